package com.dream.wedding.ui.all;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.candy.WeddingCandyActivity;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.LocationHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The all-places list as the candy page's place tab opens it (AllPlaceActivity.launch): its
 * drop-down city filter lists the provinces and cities where the backend has wedding places and
 * asks again for the city picked. Places (data.json): 外滩江景酒店 in 上海, 金陵饭店 in 南京,
 * 拙园草坪婚礼 in 苏州 (both of 江苏).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AllPlaceActivityTest {

    /** No city chosen on the home page yet (a static other screens' tests may have set): the whole country. */
    @Before
    public void wholeCountry() {
        LocationHelper.selectedLocations.clear();
    }

    @Test
    public void dropDownCityFilterShowsThatCitysPlaces() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen places = Screens.open(host, a -> AllPlaceActivity.launch(a, a.getCurrentPage()));
            View page = places.activity.getWindow().getDecorView();
            assertTrue(Screens.texts(page).toString(), Screens.texts(page).contains("外滩江景酒店"));
            TextView label = Screens.text(page, "全国");
            assertEquals("the filter's label is cut", 0, label.getLayout().getEllipsisCount(0));
            assertTrue("the filter's label is cut", label.getHeight() >= label.getLayout().getHeight() + label.getTotalPaddingTop() + label.getTotalPaddingBottom());

            Screens.tap(host, page, "全国");
            List<String> provinces = Screens.texts(page);
            assertTrue(provinces.toString(), provinces.contains("上海") && provinces.contains("江苏"));
            Screens.tap(host, page, "江苏");
            List<String> cities = Screens.texts(page);
            assertTrue(cities.toString(), cities.contains("南京") && cities.contains("苏州"));
            Screens.tap(host, page, "南京");

            List<String> nanjing = Screens.texts(page);
            assertTrue(nanjing.toString(), nanjing.contains("南京") && nanjing.contains("金陵饭店"));
            assertFalse(nanjing.toString(), nanjing.contains("外滩江景酒店") || nanjing.contains("拙园草坪婚礼"));
        } finally {
            host.close();
        }
    }

    /**
     * The filter tab's panel (场地类型 ...) stands on white, hiding the list under it, while below it
     * the mask shows and a tap there closes the menu: pixels of the drawn screen at the panel's empty
     * bottom-right corner and just under it.
     */
    @Test
    public void anOpenPanelHidesTheListUnderItAndATapBelowItClosesIt() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen places = Screens.open(host, a -> AllPlaceActivity.launch(a, a.getCurrentPage()));
            View page = places.activity.getWindow().getDecorView();
            DropDownMenu menu = places.activity.findViewById(R.id.drop_down_menu);
            Screens.tap(host, menu, "筛选");
            View panel = Screens.text(page, "场地类型");
            while (!(panel instanceof SugarFilterView)) {
                panel = (View) panel.getParent();
            }
            int[] at = new int[2];
            panel.getLocationInWindow(at);
            Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(drawn));
            int x = at[0] + panel.getWidth() - 10;
            assertEquals(Color.WHITE, drawn.getPixel(x, at[1] + panel.getHeight() - 10));
            assertNotEquals(Color.WHITE, drawn.getPixel(x, at[1] + panel.getHeight() + 10));

            int[] menuAt = new int[2];
            menu.getLocationInWindow(menuAt);
            Screens.touch(menu, x - menuAt[0], at[1] + panel.getHeight() + 10 - menuAt[1]);
            Screens.settle(host);
            assertFalse(menu.isMenuOpen());
        } finally {
            host.close();
        }
    }

    /**
     * The other all-lists, as the wedding-photo candy page's tab row opens them: each lists the
     * backend's records of the kind (data.json: the sellers 光影摄影 and 时光婚纱摄影, the combo
     * 三亚海边旅拍, 光影摄影's case 《蓝》, 朵朵's diary of the Beijing shoot).
     */
    @Test
    public void theCandyPagesTabsOpenTheAllListsOfTheirKind() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.config();
            AppStart.Screen candy = Screens.open(host, a -> WeddingCandyActivity.start(a, a.getCurrentPage(), 10));
            int[] tabs = {R.id.tab_seller, R.id.tab_goods, R.id.tab_case, R.id.tab_diary};
            Class<?>[] lists = {AllSellerActivity.class, AllComboActivity.class, AllCaseActivity.class, AllDiaryActivity.class};
            String[][] items = {{"婚纱照商家", "光影摄影", "时光婚纱摄影"}, {"婚纱照商品", "三亚海边旅拍"},
                    {"婚纱照案例", "海边旅拍作品《蓝》"}, {"婚纱照新娘日记", "南锣鼓巷一早去拍，人很少。"}};
            for (int i = 0; i < tabs.length; i++) {
                AppStart.Screen list = Screens.tap(host, candy.activity.findViewById(tabs[i]));
                assertEquals(lists[i], list.activity.getClass());
                List<String> shown = Screens.texts(list.activity.getWindow().getDecorView());
                for (String item : items[i]) {
                    assertTrue(item + " not in " + shown, shown.contains(item));
                }
                list.activity.finish();
                Screens.until(host, () -> host.top() == candy);
            }
        } finally {
            host.close();
        }
    }

    /** The dress page's goods tab opens the products list on its singles: 白纱礼服馆's three dresses. */
    @Test
    public void theDressPagesGoodsTabListsTheSingleDresses() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.config();
            AppStart.Screen candy = Screens.open(host, a -> WeddingCandyActivity.start(a, a.getCurrentPage(), 9));
            AppStart.Screen goods = Screens.tap(host, candy.activity.findViewById(R.id.tab_goods));
            assertEquals(AllProductTabActivity.class, goods.activity.getClass());
            List<String> shown = Screens.texts(goods.activity.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("单品", "法式缎面主纱", "手工刺绣秀禾服", "新郎西装三件套")));
            assertFalse(shown.toString(), shown.contains("婚礼礼服三件套餐（可选款）"));
        } finally {
            host.close();
        }
    }

    /** The products list opened on its combos (a home dress floor's 查看更多): its 单品 tab shows the single dresses. */
    @Test
    public void theProductsListOpenedOnItsCombosTurnsToItsSingles() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.config();
            AppStart.Screen goods = Screens.open(host, a -> AllProductTabActivity.start(a, a.getCurrentPage(), AllProductTabActivity.TAB_COMBO));
            View page = goods.activity.getWindow().getDecorView();
            Screens.until(host, () -> Screens.texts(page).contains("婚礼礼服三件套餐（可选款）"));
            Screens.tap(host, goods.activity.findViewById(R.id.top_tab_layout), "单品");
            Screens.until(host, () -> Screens.texts(page).contains("法式缎面主纱"));
        } finally {
            host.close();
        }
    }

    /**
     * The bride-diary page's "all diary books" link lists the books with their diaries' first
     * pictures as covers (data.json: 朵朵的北京婚礼, the latest, shows 4061's and 4062's); a cover
     * opens the book's show room.
     */
    @Test
    public void theDiaryBooksListShowsEachBooksCoversWhichOpenTheBook() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.config();
            AppStart.Screen diaries = Screens.open(host, a -> WeddingCandyActivity.start(a, a.getCurrentPage(), 13));
            AppStart.Screen books = Screens.tap(host, diaries.activity.findViewById(R.id.fl_all_diary));
            assertEquals(AllDiaryBookActivity.class, books.activity.getClass());
            android.support.v7.widget.RecyclerView covers = books.activity.findViewById(R.id.diary_card_recycler);
            assertEquals(3, covers.getChildCount());
            AppStart.Screen book = Screens.tap(host, covers.getChildAt(0));
            assertEquals(DiaryShowRoomActivity.class, book.activity.getClass());
            assertTrue(Screens.texts(book.activity.getWindow().getDecorView()).contains("朵朵的北京婚礼"));
        } finally {
            host.close();
        }
    }
}
