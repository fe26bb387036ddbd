package com.dream.wedding.ui.candy;

import android.widget.PopupWindow;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.Finder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.LocationHelper2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A channel's page as a user reaches it: the wedding-photo candy page (opened by the home page's
 * sugar item, WeddingCandyActivity.start(activity, page, 10)) lists the backend's channel of that
 * kind (韩式婚纱照, 8002); its picture opens ChannelFilterActivity, whose filter tabs ask the backend
 * again with the city / price / sort chosen. The channel's products (data.json): 韩式内景+外景婚纱照
 * ¥6999 and 三亚海边旅拍 ¥9999, both of 光影摄影 in 上海; the kind also has a seller in 北京.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ChannelFilterActivityTest {

    /** No city chosen on the home page yet (a static other screens' tests may have set): the whole country. */
    @Before
    public void wholeCountry() {
        LocationHelper2.selectedLocations.clear();
    }

    private AppStart host;

    /** The channel page, reached from the candy page's channel picture. */
    private AppStart.Screen openChannel() throws Exception {
        host = AppStart.host();
        Finder.splashConfig(host);
        AppStart.Screen candy = Finder.open(host, a -> WeddingCandyActivity.start(a, a.getCurrentPage(), 10));
        candy.activity.findViewById(R.id.channel_tree_iv).performClick();
        AppStart.Screen channel = Finder.settle(host, 5000);
        assertNotNull("the channel picture opened nothing", channel);
        assertEquals(ChannelFilterActivity.class, channel.activity.getClass());
        Finder.settle(host, 8000);
        List<String> shown = Finder.texts(channel.activity);
        assertTrue(shown.toString(), shown.contains("韩式婚纱照") && shown.contains("韩式内景+外景婚纱照"));
        return channel;
    }

    /** Taps a filter tab of the page and then an entry of the drop-down it opens. */
    private void choose(AppStart.Screen channel, String tab, String entry) throws Exception {
        Finder.tap(channel.activity.getWindow().getDecorView(), tab);
        Finder.settle(host, 3000);
        PopupWindow popup = Finder.popup();
        assertNotNull("tab " + tab + " opened no drop-down", popup);
        Finder.tap(popup.getContentView(), entry);
        Finder.settle(host, 6000);
    }

    @Test
    public void cityFilterShowsOnlyTheChannelsProductsInThatCity() throws Exception {
        try {
            AppStart.Screen channel = openChannel();
            Finder.tap(channel.activity.getWindow().getDecorView(), "全国");
            Finder.settle(host, 3000);
            PopupWindow popup = Finder.popup();
            assertNotNull(popup);
            // the cities where the backend has sellers of the kind
            List<String> cities = Finder.texts(popup);
            assertTrue(cities.toString(), cities.contains("北京") && cities.contains("上海"));
            Finder.tap(popup.getContentView(), "北京");
            Finder.settle(host, 6000);
            List<String> beijing = Finder.texts(channel.activity);
            assertTrue(beijing.toString(), beijing.contains("北京") && beijing.contains("暂无内容"));
            assertFalse(beijing.toString(), beijing.contains("韩式内景+外景婚纱照"));

            choose(channel, "北京", "上海");
            List<String> shanghai = Finder.texts(channel.activity);
            assertTrue(shanghai.toString(), shanghai.contains("韩式内景+外景婚纱照") && !shanghai.contains("暂无内容"));
        } finally {
            host.close();
        }
    }

    @Test
    public void sortByPriceDescendingPutsTheDearestFirst() throws Exception {
        try {
            AppStart.Screen channel = openChannel();
            choose(channel, "综合排序", "价格倒序");
            List<String> shown = Finder.texts(channel.activity);
            assertTrue(shown.toString(), shown.contains("价格倒序"));
            int dear = shown.indexOf("三亚海边旅拍");
            assertTrue(shown.toString(), dear >= 0 && (shown.indexOf("韩式内景+外景婚纱照") < 0 || dear < shown.indexOf("韩式内景+外景婚纱照")));
        } finally {
            host.close();
        }
    }

    @Test
    public void newCityDropsTheChosenPriceRange() throws Exception {
        try {
            AppStart.Screen channel = openChannel();
            choose(channel, "价格", "5000以下");
            List<String> cheap = Finder.texts(channel.activity);
            assertTrue(cheap.toString(), cheap.contains("5000以下") && cheap.contains("暂无内容"));

            choose(channel, "全国", "上海");
            List<String> shanghai = Finder.texts(channel.activity);
            // the price tab is back to its name and the list is the city's whole list again
            assertTrue(shanghai.toString(), shanghai.contains("价格") && !shanghai.contains("5000以下"));
            assertTrue(shanghai.toString(), shanghai.contains("韩式内景+外景婚纱照"));
        } finally {
            host.close();
        }
    }

    @Test
    public void tagFilterKeepsTheProductsWithTheTag() throws Exception {
        try {
            AppStart.Screen channel = openChannel();
            Finder.tap(channel.activity.getWindow().getDecorView(), "筛选");
            Finder.settle(host, 3000);
            PopupWindow popup = Finder.popup();
            assertNotNull(popup);
            // the backend's filter groups of the kind; 海边 is a tag of the travel shoot only
            List<String> tags = Finder.texts(popup);
            assertTrue(tags.toString(), tags.contains("场景") && tags.contains("海边"));
            Finder.tap(popup.getContentView(), "海边");
            Finder.settle(host, 1000);
            Finder.tap(popup.getContentView(), "确定");
            Finder.settle(host, 6000);
            List<String> shown = Finder.texts(channel.activity);
            assertTrue(shown.toString(), shown.contains("三亚海边旅拍") && !shown.contains("韩式内景+外景婚纱照"));
        } finally {
            host.close();
        }
    }
}
