/*
 * Drives the app's user tab in Robolectric against the backend's records. One test signs in, opens
 * home, switches to the user tab, checks the diary and review counts, then opens the published
 * screen and moves its strip from the review page to the diary page. The other test first sends an
 * appointment through WeddingApi as the signed-in user, then opens the appointments screen from
 * the same tab. setUp builds a fresh host for each test and tearDown closes it, so no screen or
 * session carries over between tests.
 */
package com.dream.wedding.ui.main.fragment;

import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.user.MyAppointsActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.UserSession;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "mine" tab: the counts of what the user published (data.json 1004 Lily: two diaries, two
 * reviews) and the list each opens in "我的发布"; a seller the user appointed (the request its page sends) is on
 * "我的预约".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TabUserFragmentTest {

    /**
     * The app host for one test, created in setUp and closed in tearDown.
     */
    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void myPublishedCountsAndLists() throws Exception {
        // Sign-in comes before the home screen is opened, so the tab is built for this user.
        SignIn.as(host, "13800000004");
        AppStart.Screen main = Screens.home(host);
        Screens.tab(host, main, MainActivity.tabUser);
        // Both counts are compared as the literal text "2", matching the user's two diaries and
        // two reviews.
        assertEquals("2", ((TextView) main.activity.findViewById(R.id.tv_diary_num)).getText().toString());
        assertEquals("2", ((TextView) main.activity.findViewById(R.id.tv_evaluate_num)).getText().toString());

        // Tapping the review row opens the published screen on its review page, which is why
        // review texts are checked before the strip is touched.
        AppStart.Screen reviews = Screens.tap(host, main.activity.findViewById(R.id.ll_evaluate));

        assertEquals(MinePublishedActivity.class, reviews.activity.getClass());
        List<String> shown = Screens.texts(reviews.activity.findViewById(R.id.viewpager));
        assertTrue(shown.toString(), shown.contains("妆容持久，拍照很上镜。") && shown.contains("店员很热情，试穿了一下午。"));
        // The strip is tapped by its label, and the viewpager's texts are read again because it
        // now shows the diary page.
        Screens.tap(host, reviews.activity.findViewById(R.id.pagerStrip), "新娘日记");
        shown = Screens.texts(reviews.activity.findViewById(R.id.viewpager));
        assertTrue(shown.toString(), shown.contains("选婚纱：法式缎面还是蓬蓬裙") && shown.contains("婚礼当天的妆容"));
    }

    @Test
    public void anAppointedSellerIsOnMyAppointments() throws Exception {
        SignIn.as(host, "13822220016");
        // The appointment is sent and answered before home opens, so the appointments list loaded
        // later already has it; the phone comes from UserSession, so it belongs to the user signed
        // in just above.
        SignIn.<RootPojo>request(callback -> WeddingApi.appointSeller(1, 2007, 2007, UserSession.getUserPhone(), "阿明婚礼主持", callback));
        AppStart.Screen main = Screens.home(host);
        Screens.tab(host, main, MainActivity.tabUser);

        AppStart.Screen appoints = Screens.tap(host, main.activity.findViewById(R.id.my_appoints));

        assertEquals(MyAppointsActivity.class, appoints.activity.getClass());
        // The whole window is searched for the seller name passed in the request.
        assertTrue(Screens.texts(appoints.activity.getWindow().getDecorView()).contains("阿明婚礼主持"));
    }
}
