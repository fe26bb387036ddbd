package com.dream.wedding.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import unnamed.ToolBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab shows the backend's floors for the chosen location (all of China at first): each
 * channel's title followed by its sellers (stubs/backend/data.json: the planner in Suzhou, the
 * three hotels in Shanghai, Nanjing and Suzhou); its banner and ad cards open what they show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TabHomeFragmentTest {

    @Test
    public void homeShowsTheFloorsOfAllChinaWithTheirSellers() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220001");
            AppStart.Screen main = Screens.home(host);
            View feedView = main.activity.findViewById(R.id.recycler_view);
            Screens.until(host, () -> Screens.texts(feedView).contains("拙园草坪婚礼"));

            assertEquals("中国", ((TextView) main.activity.findViewById(R.id.tv_location_name)).getText().toString());
            List<String> feed = Screens.texts(feedView);
            int planners = feed.indexOf("婚礼策划");
            int hotels = feed.indexOf("婚宴酒店");
            assertTrue(feed.toString(), planners >= 0 && planners < feed.indexOf("花田婚礼策划"));
            assertTrue(feed.toString(), hotels > feed.indexOf("花田婚礼策划"));
            for (String hotel : new String[]{"外滩江景酒店", "金陵饭店", "拙园草坪婚礼"}) {
                assertTrue(hotel + " not in its floor: " + feed, feed.indexOf(hotel) > hotels);
            }
        } finally {
            host.close();
        }
    }

    @Test
    public void theBannerAndTheAdCardsOpenTheirPages() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220012");
            AppStart.Screen main = Screens.home(host);
            View banner = main.activity.findViewById(R.id.home_banner_view);
            Screens.until(host, () -> banner.isShown() && banner.getWidth() > 0);

            // a finger's tap while the banner pages on by itself only stops it: tap it at rest
            ViewPager pager = ReflectionHelpers.getField(banner, "pager");
            Screens.until(host, () -> (int) ReflectionHelpers.getField(pager, "mScrollState") == ViewPager.SCROLL_STATE_IDLE);
            ToolBox.lastClickTime = 0;
            Screens.touch(banner, banner.getWidth() / 2f, banner.getHeight() / 2f);
            Screens.until(host, () -> host.top() != main);
            assertTrue(host.top().activity.toString(), Arrays.asList(PlaceDetailActivity.class, CaseDetailActivity.class,
                    ComboDetailActivity.class, TopicDetailActivity.class).contains(host.top().activity.getClass()));
            host.pressBack();
            Screens.until(host, () -> host.top() == main);

            Screens.tap(host, main.activity.findViewById(R.id.iv_ad_left));
            Screens.until(host, () -> host.top().activity instanceof PlatformActiveActivity);
            Screens.until(host, () -> Screens.texts(host.top().activity.getWindow().getDecorView()).contains("草坪婚礼季"));
        } finally {
            host.close();
        }
    }
}
