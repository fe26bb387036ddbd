package com.dream.wedding.ui.search;

import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
        LocationHelper2.selectedLocations.clear();
    }

    @Test
    public void keywordSearchShowsTheBackendsMatchesPerTab() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen search = Finder.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            EditText field = search.activity.findViewById(R.id.et_search_content);
            field.setText("婚纱");
            Finder.settle(host, 5000);
            // suggestions: the names holding the word (a product, a topic)
            List<String> suggested = Finder.texts(search.activity);
            assertTrue(suggested.toString(), suggested.contains("韩式内景+外景婚纱照") && suggested.contains("晒婚纱照"));

            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Finder.settle(host, 8000);
            List<String> all = Finder.texts(search.activity);
            assertTrue(all.toString(), all.contains("商品") && all.contains("韩式内景+外景婚纱照"));
            assertFalse("the suggestions stayed: " + all, all.contains("晒婚纱照"));

            TabLayout tabs = search.activity.findViewById(R.id.search_tabs);
            tabs.getTabAt(SearchActivity.TAB_SELLER).select();
            Finder.settle(host, 8000);
            List<String> sellers = Finder.texts(search.activity);
            // sellers of the wedding-photo and dress kinds match, a hotel does not
            assertTrue(sellers.toString(), sellers.contains("光影摄影") && sellers.contains("白纱礼服馆"));
            assertFalse(sellers.toString(), sellers.contains("金陵饭店") || sellers.contains("韩式内景+外景婚纱照"));
        } finally {
            host.close();
        }
    }

    @Test
    public void searchedWordsStayInTheHistoryUntilCleared() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen first = Finder.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            EditText field = first.activity.findViewById(R.id.et_search_content);
            field.setText("礼服");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Finder.settle(host, 5000);
            first.activity.findViewById(R.id.iv_go_back).performClick();
            Finder.settle(host, 2000);

            AppStart.Screen again = Finder.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            List<String> start = Finder.texts(again.activity);
            assertTrue(start.toString(), start.contains("搜索历史") && start.contains("礼服"));
            Finder.tap(again.activity.getWindow().getDecorView(), "清空");
            Finder.settle(host, 2000);
            assertFalse(Finder.texts(again.activity).toString(), Finder.texts(again.activity).contains("礼服"));
            again.activity.findViewById(R.id.btn_cancel).performClick();
            Finder.settle(host, 2000);

            AppStart.Screen last = Finder.open(host, a -> SearchActivity.start(a, a.getCurrentPage(), 104, 0));
            assertFalse(Finder.texts(last.activity).toString(), Finder.texts(last.activity).contains("礼服"));
        } finally {
            host.close();
        }
    }
}
