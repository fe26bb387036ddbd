package com.dream.wedding.ui.candy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.DressFilterTopic;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.ui.candy.view.ChannelDressFilterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ChannelQueryParams;
import unnamed.LocationHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    private AppStart host;
    private View page;

    /** No city chosen on the home page yet (a static other screens' tests may have set): the whole country. */
    @Before
    public void openChannel() throws Exception {
        LocationHelper.selectedLocations.clear();
        host = AppStart.host();
        SignIn.config();
        AppStart.Screen candy = Screens.open(host, a -> WeddingCandyActivity.start(a, a.getCurrentPage(), 10));
        AppStart.Screen channel = Screens.tap(host, candy.activity.findViewById(R.id.channel_tree_iv));
        assertEquals(ChannelFilterActivity.class, channel.activity.getClass());
        page = channel.activity.getWindow().getDecorView();
        assertTrue(shown().toString(), shown().contains("韩式婚纱照") && shown().contains("韩式内景+外景婚纱照"));
    }

    @After
    public void tearDown() {
        host.close();
    }

    private List<String> shown() {
        return Screens.texts(page);
    }

    /** Taps a filter tab of the page and then an entry of the drop-down it opens. */
    private void choose(String tab, String entry) throws Exception {
        Screens.tap(host, page, tab);
        Screens.tap(host, Screens.popup().getContentView(), entry);
    }

    @Test
    public void cityFilterShowsOnlyTheChannelsProductsInThatCity() throws Exception {
        Screens.tap(host, page, "全国");
        PopupWindow popup = Screens.popup();
        // the cities where the backend has sellers of the kind
        List<String> cities = Screens.texts(popup.getContentView());
        assertTrue(cities.toString(), cities.contains("北京") && cities.contains("上海"));
        Screens.tap(host, popup.getContentView(), "北京");
        assertTrue(shown().toString(), shown().contains("北京") && shown().contains("暂无内容"));
        assertFalse(shown().toString(), shown().contains("韩式内景+外景婚纱照"));

        choose("北京", "上海");
        assertTrue(shown().toString(), shown().contains("韩式内景+外景婚纱照") && !shown().contains("暂无内容"));
    }

    @Test
    public void sortByPriceDescendingPutsTheDearestFirst() throws Exception {
        choose("综合排序", "价格倒序");
        List<String> shown = shown();
        int dear = shown.indexOf("三亚海边旅拍");
        assertTrue(shown.toString(), shown.contains("价格倒序") && dear >= 0
                && (shown.indexOf("韩式内景+外景婚纱照") < 0 || dear < shown.indexOf("韩式内景+外景婚纱照")));
    }

    @Test
    public void newCityDropsTheChosenPriceRange() throws Exception {
        choose("价格", "5000以下");
        assertTrue(shown().toString(), shown().contains("5000以下") && shown().contains("暂无内容"));

        choose("全国", "上海");
        // the price tab is back to its name and the list is the city's whole list again
        assertTrue(shown().toString(), shown().contains("价格") && !shown().contains("5000以下"));
        assertTrue(shown().toString(), shown().contains("韩式内景+外景婚纱照"));
    }

    @Test
    public void titleOfAChannelWithSubChannelsOpensTheirListToChooseFrom() throws Exception {
        Channel sub = new Channel();
        sub.channelId = 8004;
        sub.channelName = "中式礼服";
        sub.sugarId = 9;
        sub.subChannels = new ArrayList<>();
        Channel parent = new Channel();
        parent.channelId = 8002;
        parent.channelName = "韩式婚纱照";
        parent.sugarId = 10;
        parent.subChannels = new ArrayList<>(Collections.singletonList(sub));
        AppStart.Screen screen = Screens.open(host, a -> ChannelFilterActivity.start(a, a.getCurrentPage(), 10, parent));

        Screens.tap(host, screen.activity.findViewById(R.id.channel_title_tv));
        PopupWindow popup = Screens.popup();
        assertTrue("the sub-channel list closed at once", popup != null);
        AppStart.Screen chosen = Screens.tap(host, popup.getContentView(), "中式礼服");
        assertEquals(ChannelFilterActivity.class, chosen.activity.getClass());
        assertTrue(chosen.texts.toString(), chosen.texts.contains("中式礼服"));
    }

    @Test
    public void tagFilterKeepsTheProductsWithTheTag() throws Exception {
        Screens.tap(host, page, "筛选");
        View popup = Screens.popup().getContentView();
        // the backend's filter groups of the kind; 海边 is a tag of the travel shoot only
        assertTrue(Screens.texts(popup).toString(), Screens.texts(popup).contains("场景") && Screens.texts(popup).contains("海边"));
        Screens.tap(host, popup, "海边");
        Screens.tap(host, popup, "确定");
        assertTrue(shown().toString(), shown().contains("三亚海边旅拍") && !shown().contains("韩式内景+外景婚纱照"));
    }

    /** The channel's dress filter: a group's tag chosen before its row left sight stays chosen beside the next one. */
    @Test
    public void dressFilterKeepsAGroupsTagAfterItsRowComesBack() throws Exception {
        BaseFragmentActivity activity = Robolectric.buildActivity(Screens.Caller.class).setup().get();
        ChannelDressFilterView filter = new ChannelDressFilterView(activity, false);
        filter.setData(twentyTopicGroups());
        activity.setContentView(filter);
        Screens.settle(host);
        chooseTagsAcrossARebind(host, filter);
        assertEquals(Arrays.asList(1, 2), ChannelQueryParams.getInstance().getTopics().remove("topic0"));
    }

    /** Twenty topic groups of two tags each: 甲g and 乙g, ids g*10+1 and g*10+2. */
    static DotFilterInfo twentyTopicGroups() {
        DotFilterInfo info = new DotFilterInfo();
        info.topic = new ArrayList<>();
        for (int g = 0; g < 20; g++) {
            DressFilterTopic group = new DressFilterTopic();
            group.name = "组" + g;
            group.topicList = Arrays.asList(new ItemBean(g * 10 + 1, "甲" + g), new ItemBean(g * 10 + 2, "乙" + g));
            info.topic.add(group);
        }
        return info;
    }

    /** Chooses 甲0, scrolls its row out of sight and back, checks it still shows chosen, then chooses 乙0 and confirms. */
    static void chooseTagsAcrossARebind(AppStart host, View filter) throws Exception {
        RecyclerView groups = filter.findViewById(R.id.topic_recycler);
        Screens.tap(host, filter, "甲0");
        groups.scrollToPosition(19);
        Screens.settle(host);
        groups.scrollToPosition(0);
        Screens.settle(host);
        assertTrue("the chosen tag shows unchosen", Screens.text(filter, "甲0").isSelected());
        Screens.tap(host, filter, "乙0");
        Screens.tap(host, filter, "确定");
    }
}
