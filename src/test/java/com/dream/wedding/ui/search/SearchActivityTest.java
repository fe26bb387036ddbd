/*
 * Exercises SearchActivity under Robolectric against the backend's data. A @Before step empties
 * the static list of selected cities so each search covers the whole country. Tests type a word
 * and read suggestions, search and switch tabs, waiting with Screens.until for the tab's page to
 * be in view and filled. Others check searching an empty field with the hint's hot word, search
 * history across reopenings and clearing, and tapping a found product to open its detail page.
 */
package com.dream.wedding.ui.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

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
import static org.junit.Assert.assertTrue;

/**
 * The search screen as the home page opens it (SearchActivity.start(activity, page, 104, 0)): a
 * user types a word, sees the backend's suggestions, searches, and reads the results of each tab,
 * which the backend computes from its data (stubs/backend/data.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SearchActivityTest {

    /** No city chosen on the home page yet (a static other screens' tests may have set): the whole country. */
    @Before
    public void wholeCountry() {
        // The static list survives between tests in one run, so it is emptied before each test.
        LocationHelper.selectedLocations.clear();
    }

    @Test
    public void keywordSearchShowsTheBackendsMatchesPerTab() throws Exception {
        // A fresh host per test; the finally block closes it even when an assertion fails.
        AppStart host = AppStart.host();
        try {
            AppStart.Screen search = Screens.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            EditText field = search.activity.findViewById(R.id.et_search_content);
            field.setText("婚纱");
            // Suggestions come from the backend after typing; settle waits for them to show.
            Screens.settle(host);
            // suggestions: the names holding the word (a product, a topic)
            List<String> suggested = Screens.texts(search.activity.getWindow().getDecorView());
            assertTrue(suggested.toString(), suggested.contains("韩式内景+外景婚纱照") && suggested.contains("晒婚纱照"));

            // Runs the search through the keyboard's search action.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.settle(host);
            List<String> all = Screens.texts(search.activity.getWindow().getDecorView());
            assertTrue(all.toString(), all.contains("商品") && all.contains("韩式内景+外景婚纱照"));
            // After searching, the suggestion that is only a topic must be gone from the screen.
            assertFalse("the suggestions stayed: " + all, all.contains("晒婚纱照"));

            TabLayout tabs = search.activity.findViewById(R.id.search_tabs);
            tabs.getTabAt(SearchActivity.TAB_SELLER).select();
            // its page comes in sight and fills once the backend has answered
            ViewPager pages = search.activity.findViewById(R.id.list_container);
            // Waits until the pager has scrolled to the seller tab, at tab index times pager width
            // (for example 2 × 720 px = 1440 if that tab were index 2), and its list holds a
            // matching seller.
            Screens.until(host, () -> pages.getScrollX() == SearchActivity.TAB_SELLER * pages.getWidth()
                    && Screens.texts(pages).contains("光影摄影"));
            List<String> sellers = Screens.texts(search.activity.getWindow().getDecorView());
            // sellers of the wedding-photo and dress kinds match, a hotel does not
            assertTrue(sellers.toString(), sellers.contains("光影摄影") && sellers.contains("白纱礼服馆"));
            // Neither a hotel nor the product may appear among the sellers.
            assertFalse(sellers.toString(), sellers.contains("金陵饭店") || sellers.contains("韩式内景+外景婚纱照"));
        } finally {
            host.close();
        }
    }

    @Test
    public void anEmptySearchSearchesTheHotWordOfTheHint() throws Exception {
        AppStart host = AppStart.host();
        try {
            // Signed in and started from the home page, so the hint comes from the home page's hot
            // words.
            SignIn.as(host, "13822220078");
            AppStart.Screen main = Screens.home(host);
            AppStart.Screen search = Screens.tap(host, main.activity.findViewById(R.id.search_tv_home));
            // the hint: the first hot word of the home's section, the most read seller (data.json)
            EditText field = search.activity.findViewById(R.id.et_search_content);
            assertEquals("外滩江景酒店", field.getHint().toString());
            // The field is left empty; the search uses the hint's word.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.settle(host);
            search.activity.<TabLayout>findViewById(R.id.search_tabs).getTabAt(SearchActivity.TAB_SELLER).select();
            ViewPager pages = search.activity.findViewById(R.id.list_container);
            Screens.until(host, () -> pages.getScrollX() == SearchActivity.TAB_SELLER * pages.getWidth()
                    && Screens.texts(pages).contains("外滩江景酒店"));
            // Only the hint's word was searched, so another hotel is absent.
            assertFalse(Screens.texts(pages).toString(), Screens.texts(pages).contains("金陵饭店"));
        } finally {
            host.close();
        }
    }

    @Test
    public void searchedWordsStayInTheHistoryUntilCleared() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen first = Screens.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            EditText field = first.activity.findViewById(R.id.et_search_content);
            field.setText("礼服");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.settle(host);
            // The back icon leaves the screen; the searched word should stay in the history.
            Screens.tap(host, first.activity.findViewById(R.id.iv_go_back));

            AppStart.Screen again = Screens.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            List<String> start = Screens.texts(again.activity.getWindow().getDecorView());
            assertTrue(start.toString(), start.contains("搜索历史") && start.contains("礼服"));
            // Tapping the clear entry empties the history on this screen at once.
            Screens.tap(host, again.activity.getWindow().getDecorView(), "清空");
            assertFalse(Screens.texts(again.activity.getWindow().getDecorView()).toString(), Screens.texts(again.activity.getWindow().getDecorView()).contains("礼服"));
            Screens.tap(host, again.activity.findViewById(R.id.btn_cancel));

            // A third opening checks that clearing was saved and not just hidden.
            AppStart.Screen last = Screens.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            assertFalse(Screens.texts(last.activity.getWindow().getDecorView()).toString(), Screens.texts(last.activity.getWindow().getDecorView()).contains("礼服"));
        } finally {
            host.close();
        }
    }

    @Test
    public void tappingAFoundProductOpensItsDetail() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen search = Screens.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            EditText field = search.activity.findViewById(R.id.et_search_content);
            field.setText("婚纱");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.settle(host);
            TabLayout tabs = search.activity.findViewById(R.id.search_tabs);
            tabs.getTabAt(SearchActivity.TAB_GOODS).select();
            ViewPager pages = search.activity.findViewById(R.id.list_container);
            // Waits until the goods tab is in view and lists the product to be tapped.
            Screens.until(host, () -> pages.getScrollX() == SearchActivity.TAB_GOODS * pages.getWidth()
                    && Screens.texts(pages).contains("胡同复古婚纱照"));

            // Tapping the product's text must open ComboDetailActivity.
            AppStart.Screen detail = Screens.tap(host, pages, "胡同复古婚纱照");
            assertEquals(ComboDetailActivity.class, detail.activity.getClass());
            List<String> shown = Screens.texts(detail.activity.getWindow().getDecorView());
            // The detail shows the product's name and its price of 4999.
            assertTrue(shown.toString(), shown.contains("胡同复古婚纱照") && shown.contains("¥4999"));
        } finally {
            host.close();
        }
    }
}
