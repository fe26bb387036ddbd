package com.dream.wedding.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab shows the backend's floors for the chosen location (all of China at first): each
 * channel's title followed by its sellers (stubs/backend/data.json: the planner in Suzhou, the
 * three hotels in Shanghai, Nanjing and Suzhou).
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
}
