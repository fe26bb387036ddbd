/*
 * Checks the home tab and the screens it leads to, using a fresh host per test, each signed in
 * with its own phone number and closed in finally. Tests wait on the screen's texts with
 * Screens.until instead of fixed delays, then compare the presence or order of texts in a view's
 * flattened text list. Three helpers do the shared steps. choose switches the city through the
 * location list and waits for the home to be on top again. listed gathers only the texts of each
 * floor's inner rv_feed list, and appointed reads a seller's appointment count from the texts
 * after its last mention.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.all.AllDiaryBookActivity;
import com.dream.wedding.ui.all.AllSellerActivity;
import com.dream.wedding.ui.candy.WeddingCandyActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ToolBox;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab shows the backend's floors for the chosen location (all of China at first): each
 * channel's title followed by its sellers (stubs/backend/data.json: the planner in Suzhou, the
 * three hotels in Shanghai, Nanjing and Suzhou), then by its combos and its single products;
 * its banner, ad cards and entries open what they show.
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
            // 拙园草坪婚礼 is one of the hotels checked below, so the feed has loaded at least as far as
            // the hotel floor.
            Screens.until(host, () -> Screens.texts(feedView).contains("拙园草坪婚礼"));

            // Before any city is chosen, the location reads 中国.
            assertEquals("中国", ((TextView) main.activity.findViewById(R.id.tv_location_name)).getText().toString());
            List<String> feed = Screens.texts(feedView);
            int planners = feed.indexOf("婚礼策划");
            int hotels = feed.indexOf("婚宴酒店");
            // Floor order is read from positions in the text list: the planner channel's title
            // must exist and come before its seller 花田婚礼策划.
            assertTrue(feed.toString(), planners >= 0 && planners < feed.indexOf("花田婚礼策划"));
            // indexOf gives -1 for a missing text; requiring the hotel title to come after a
            // present 花田婚礼策划 also proves the title is there.
            assertTrue(feed.toString(), hotels > feed.indexOf("花田婚礼策划"));
            for (String hotel : new String[]{"外滩江景酒店", "金陵饭店", "拙园草坪婚礼"}) {
                // Each of the three hotels must come after the hotel channel's title, that is,
                // inside its floor.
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
            // The private fields are read by name through reflection, so renaming them in the
            // banner or ViewPager breaks this wait.
            Screens.until(host, () -> (int) ReflectionHelpers.getField(pager, "mScrollState") == ViewPager.SCROLL_STATE_IDLE);
            ToolBox.lastClickTime = 0;
            Screens.touch(banner, banner.getWidth() / 2f, banner.getHeight() / 2f);
            // The banner may rest on any of its slides, so any of the four detail screens it can
            // lead to is accepted.
            Screens.until(host, () -> host.top() != main);
            assertTrue(host.top().activity.toString(), Arrays.asList(PlaceDetailActivity.class, CaseDetailActivity.class,
                    ComboDetailActivity.class, TopicDetailActivity.class).contains(host.top().activity.getClass()));
            // Going back and waiting for main lets the ad card tap start from the home.
            host.pressBack();
            Screens.until(host, () -> host.top() == main);

            Screens.tap(host, main.activity.findViewById(R.id.iv_ad_left));
            Screens.until(host, () -> host.top().activity instanceof PlatformActiveActivity);
            // The activity comes up before its content loads, so the page's text gets a separate
            // wait.
            Screens.until(host, () -> Screens.texts(host.top().activity.getWindow().getDecorView()).contains("草坪婚礼季"));
        } finally {
            host.close();
        }
    }

    @Test
    public void theDressEntryOpensTheDressPageWithItsDresses() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220023");
            AppStart.Screen dresses = Screens.homeEntry(host, "婚纱礼服");
            assertEquals(WeddingCandyActivity.class, dresses.activity.getClass());
            // the page's goods tab lists the dresses (data.json: 白纱礼服馆's single products)
            View goods = dresses.activity.findViewById(R.id.fragment_viewpager);
            Screens.until(host, () -> Screens.texts(goods).contains("法式缎面主纱"));
            // The goods pager must fill more than half the window's height, so the list is not
            // squeezed into a strip.
            assertTrue(Screens.texts(goods).toString(), goods.getHeight() > goods.getRootView().getHeight() / 2);
        } finally {
            host.close();
        }
    }

    @Test
    public void aFloorsMoreLinkListsTheSellersOfItsChannel() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220034");
            AppStart.Screen main = Screens.home(host);
            RecyclerView floors = main.activity.findViewById(R.id.recycler_view);
            Screens.until(host, () -> Screens.texts(floors).contains("时光婚纱摄影"));
            // the wedding-photo sellers' floor (婚纱摄影; its combos' floor follows): its "查看更多"
            View floor = null;
            // Only the first matching floor is kept, because the combos' floor that follows may
            // name the same seller.
            for (int i = 0; i < floors.getChildCount(); i++) {
                if (floor == null && Screens.texts(floors.getChildAt(i)).contains("时光婚纱摄影")) {
                    floor = floors.getChildAt(i);
                }
            }
            // If no floor matched, floor stays null and this lookup throws, failing the test.
            AppStart.Screen sellers = Screens.tap(host, floor.findViewById(R.id.tv_more));
            assertEquals(AllSellerActivity.class, sellers.activity.getClass());
            List<String> shown = Screens.texts(sellers.activity.getWindow().getDecorView());
            // The channel's list names its title and both photo sellers, and it leaves out the
            // dress shop.
            assertTrue(shown.toString(), shown.contains("婚纱照商家") && shown.contains("光影摄影") && shown.contains("时光婚纱摄影"));
            assertFalse(shown.toString(), shown.contains("白纱礼服馆"));
        } finally {
            host.close();
        }
    }

    @Test
    public void pullingTheFeedDownShowsTheBackendsNewCounts() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220045");
            AppStart.Screen main = Screens.home(host);
            View feed = main.activity.findViewById(R.id.recycler_view);
            Screens.until(host, () -> Screens.texts(feed).contains("外滩江景酒店"));
            // The starting count is read only once the hotel's card shows.
            int before = appointed(Screens.texts(feed), "外滩江景酒店");
            // meanwhile the user has appointed the hotel (2003): the backend counts it
            SignIn.<RootPojo>request(cb -> WeddingApi.appointSeller(1, 0, 2003, "13822220045", "外滩江景酒店", cb));

            View frame = main.activity.findViewById(R.id.pfl_root);
            // A drag is built by hand: down at y 300, then 20 moves 16 ms apart and 30 px lower
            // each, ending at y 300 + 20 × 30 = 900, then up at 400 ms, a 600 px pull.
            long t = SystemClock.uptimeMillis();
            float x = frame.getWidth() / 2f;
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
            for (int i = 1; i <= 20; i++) {
                frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 300 + i * 30, 0));
                // Each move is followed by running 16 ms of the app's clocks, so the pull frame
                // sees time pass between events.
                AppStart.run(16);
            }
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 900, 0));
            // The refreshed card must show exactly one more appointment than before, the one made
            // through the API.
            Screens.until(host, () -> appointed(Screens.texts(feed), "外滩江景酒店") == before + 1);
        } finally {
            host.close();
        }
    }

    @Test
    public void eachCitysFloorsListItsSellersAndProductsAndAProductOpens() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220056");
            AppStart.Screen main = Screens.home(host);
            RecyclerView floors = main.activity.findViewById(R.id.recycler_view);
            // data.json: Shanghai's hotel (a place floor), its photographer and his combos
            choose(host, main, "上海");
            // listed excludes the floors' strips, so these names must show inside the floors'
            // lists for Shanghai.
            Screens.until(host, () -> listed(floors).containsAll(Arrays.asList("外滩江景酒店", "光影摄影", "韩式内景+外景婚纱照")));
            // The Beijing dress shop must not be listed while Shanghai is chosen.
            assertFalse(listed(floors).toString(), listed(floors).contains("白纱礼服馆"));
            // Beijing's dress shop, its combo and its single dresses
            choose(host, main, "北京");
            Screens.until(host, () -> listed(floors).containsAll(Arrays.asList("白纱礼服馆", "婚礼礼服三件套餐（可选款）", "法式缎面主纱")));
            // The tap is aimed at the rv_feed list that shows the dress. If several lists show it,
            // the last one wins; if none do, dresses stays null.
            View dresses = null;
            for (int i = 0; i < floors.getChildCount(); i++) {
                View list = floors.getChildAt(i).findViewById(R.id.rv_feed);
                dresses = list != null && Screens.texts(list).contains("法式缎面主纱") ? list : dresses;
            }
            AppStart.Screen product = Screens.tap(host, dresses, "法式缎面主纱");
            assertEquals(ProductDetailActivity.class, product.activity.getClass());
            // The product page loads its content after opening, so the test waits for the dress's
            // name.
            Screens.until(host, () -> Screens.texts(product.activity.getWindow().getDecorView()).contains("法式缎面主纱"));
        } finally {
            host.close();
        }
    }

    /**
     * The home's 新娘日记 entry (beanId 13) opens the bride-diary page: its banner shows the diary
     * books, and its pager takes the page under the banner, the diary books and the stage tabs; a
     * finger swiping the page up moves those away, then its list of all stages to the end, where
     * the next page comes (data.json: 11 diaries).
     */
    @Test
    public void theBrideDiaryEntryOpensItsPageWhoseDiariesFillItAndScrollToTheNextPage() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220067");
            AppStart.Screen diaries = Screens.homeEntry(host, "新娘日记");
            assertEquals(WeddingCandyActivity.class, diaries.activity.getClass());
            // its banner shows the backend's diary books (data.json: the first, 小雨的外滩婚礼)
            View banner = diaries.activity.findViewById(R.id.banner_view);
            Screens.until(host, () -> Screens.texts(banner).contains("小雨的外滩婚礼"));

            View scroll = diaries.activity.findViewById(R.id.scroll);
            ViewPager pager = diaries.activity.findViewById(R.id.home_viewPager);
            // The pager must take more than half the window's height, so the diary list beneath
            // the banner has room.
            assertTrue(pager.getHeight() + " of " + scroll.getRootView().getHeight(), pager.getHeight() > scroll.getRootView().getHeight() / 2);

            // The pager's first page holds the list of all stages.
            RecyclerView list = pager.getChildAt(0).findViewById(R.id.home_tabs_recycleview);
            BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // The first page of the list brings 10 diaries.
            assertEquals(10, shown.getData().size());
            // Swiping up first moves the banner and tabs away, then scrolls the list to its end,
            // which asks for the next page.
            Screens.swipeUpUntil(host, scroll, () -> shown.getData().size() > 10);
            // The next page brings exactly the eleventh diary, so 10 + 1 = 11.
            assertEquals(11, shown.getData().size());
        } finally {
            host.close();
        }
    }

    @Test
    public void theBrideDiaryPageShowsItsAllBooksEntryAndItsStageTabsWhole() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220067");
            AppStart.Screen diaries = Screens.homeEntry(host, "新娘日记");
            Screens.until(host, () -> Screens.texts(diaries.activity.findViewById(R.id.banner_view)).contains("小雨的外滩婚礼"));

            // each stage's name (全部, then the backend's weddingStageConfig) reads whole: one line, nothing cut
            TabLayout tabs = diaries.activity.findViewById(R.id.home_tabs);
            // Seven tabs: 全部 plus six stages from the backend's config.
            assertEquals(7, tabs.getTabCount());
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.home_tab_name);
                assertTrue(name.getText() + ": " + name.getLineCount() + " lines",
                        name.getLineCount() == 1 && name.getLayout().getEllipsisCount(0) == 0);
            }
            AppStart.Screen books = Screens.tap(host, diaries.activity.findViewById(R.id.fl_all_diary), "全部日记本");
            assertEquals(AllDiaryBookActivity.class, books.activity.getClass());
        } finally {
            host.close();
        }
    }


    /** Once the home has its floors, the user chooses a city (a municipality, by its own row) in the list its location opens. */
    private static void choose(AppStart host, AppStart.Screen main, String city) throws Exception {
        // The city is switched only after the home's first load shows some floor list, so that
        // load is done before the switch.
        Screens.until(host, () -> !listed(main.activity.findViewById(R.id.recycler_view)).isEmpty());
        AppStart.Screen cities = Screens.tap(host, main.activity.findViewById(R.id.tv_location_name));
        View page = cities.activity.getWindow().getDecorView();
        // The city list's rows arrive after the screen opens, so the test waits for the city's own
        // text before tapping it.
        Screens.until(host, () -> Screens.text(page, city) != null);
        Screens.tap(host, page, city);
        // The location list closes on the choice, and the helper returns once the home is on top
        // again.
        Screens.until(host, () -> host.top() == main);
    }

    /** The texts of the floors' lists (not of their strips). */
    private static List<String> listed(RecyclerView floors) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < floors.getChildCount(); i++) {
            // Floor rows without an rv_feed list, such as title strips, add nothing.
            View list = floors.getChildAt(i).findViewById(R.id.rv_feed);
            out.addAll(list == null ? Collections.emptyList() : Screens.texts(list));
        }
        return out;
    }

    /** The "N人预约" of the seller's card (its name's last mention; the floor's strip names it first). */
    private static int appointed(List<String> feed, String seller) {
        // Counting starts at the seller's last mention, its card, because the strip names it
        // earlier. If the seller is missing, lastIndexOf gives -1 and subList throws.
        for (String text : feed.subList(feed.lastIndexOf(seller), feed.size())) {
            if (text.endsWith("人预约")) {
                // Strips the three characters 人预约: for example, 12人预约 has length 5, so
                // substring(0, 2) gives 12.
                return Integer.parseInt(text.substring(0, text.length() - 3));
            }
        }
        // If no count follows the seller's card, the test fails and prints the whole feed.
        throw new AssertionError("no count for " + seller + ": " + feed);
    }
}
