/*
 * Checks the follows screen. The first test signs in, reads topic 6102's name from the backend,
 * and follows the topic on its page. It waits for the follow button's text to change, then opens
 * the follows screen, switches to the topic tab, and expects the name inside the pager. The second
 * test detaches and reattaches the follows fragment so its view is built again, and expects the
 * pager to still have three pages.
 */
package com.dream.wedding.module.discovery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dream.wedding.R;
import com.dream.wedding.module.user.MyFocusListActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My follows (我的关注, MyFocusFragment in MyFocusListActivity): a user follows a topic on its page
 * (+ 关注), and the topic tab of the follows then lists it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class MyFocusFragmentTest {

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
    public void aTopicFollowedOnItsPageIsListedUnderTheTopicTab() throws Exception {
        SignIn.as(host, "13870000004");
        String name = Screens.ask(host, "/app/api/topic/findArticleTopicCorrelation", "{\"topicId\":6102,\"type\":0}")
                .getJSONObject("resp").getString("name");
        AppStart.Screen topic = Screens.open(host, a -> TopicDetailActivity.start(false, a, 6102, new PageRecord(), 1));
        Screens.tap(host, topic.activity.findViewById(R.id.tv_focus));
        // Waiting for the button's text means the follow has been answered before the follows
        // screen opens and loads its list.
        Screens.until(host, () -> Screens.texts(topic.activity.findViewById(R.id.tv_focus)).contains("已关注"));

        AppStart.Screen s = Screens.open(host, a -> MyFocusListActivity.launch(a, 0));
        Screens.tap(host, s.activity.findViewById(R.id.focus_topic_tab));

        // Only texts inside the pager are read, so the topic name elsewhere on the screen cannot
        // satisfy the check.
        List<String> shown = Screens.texts(s.activity.findViewById(R.id.my_focus_viewPager));
        assertTrue(shown.toString(), shown.contains(name));
    }

    @Test
    public void theFollowsKeepThreeTabsWhenTheirViewIsMadeAgain() throws Exception {
        // A different user from the first test keeps the two tests' follows apart.
        SignIn.as(host, "13870000005");
        AppStart.Screen s = Screens.open(host, a -> MyFocusListActivity.launch(a, 0));
        FragmentManager fm = ((MyFocusListActivity) s.activity).getSupportFragmentManager();
        // The fragment is looked up in empty_container, so the activity must have added it there.
        Fragment follows = fm.findFragmentById(R.id.empty_container);

        // detached and attached again, as on a return from the back stack: its view is made again
        fm.beginTransaction().detach(follows).commitNow();
        // commitNow runs each transaction at once, so the detach has finished before the attach
        // begins and the view is rebuilt.
        fm.beginTransaction().attach(follows).commitNow();
        Screens.settle(host);

        // Exactly three pages are required, so either fewer or more pages after the rebuild fail.
        assertEquals(3, ((ViewPager) s.activity.findViewById(R.id.my_focus_viewPager)).getAdapter().getCount());
    }
}
