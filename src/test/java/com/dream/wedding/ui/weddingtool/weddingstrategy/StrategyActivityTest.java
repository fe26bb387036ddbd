package com.dream.wedding.ui.weddingtool.weddingstrategy;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.tools.SignedIn;
import com.dream.wedding.ui.tools.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wedding strategy (攻略): a process tab, then one tab per guide type of the app config
 * (stubs/backend/data.json "strategyTypes"), each listing the backend's long articles of its type;
 * a tapped article opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class StrategyActivityTest {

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
    public void guideTabListsItsArticlesAndOpensOne() throws Exception {
        SignedIn.as(host, "13700000401");
        AppStart.Screen s = host.open(new Intent(host.app, StrategyActivity.class)
                .putExtra("intent_page_jump", new PageRecord()));
        View strip = s.activity.findViewById(R.id.discover_pagerStrip);
        assertTrue(Ui.texts(strip).containsAll(Arrays.asList("筹婚流程", "婚礼流程", "婚宴", "妆容")));

        Ui.withText(strip, "婚宴").performClick();
        ViewPager pager = s.activity.findViewById(R.id.discover_viewpager);
        assertEquals(2, pager.getCurrentItem());
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // its first page, then the end of the list (a second page that is empty)
        SignedIn.runUntil(() -> tab.getView() != null && Ui.texts(tab.getView()).contains("没有更多了"), 8000);
        View page = tab.getView();
        // the type's one article, once (titles are shown after their tag)
        String shown = Ui.texts(page).toString();
        assertEquals(shown, 1, shown.split("如何挑选婚宴酒店", -1).length - 1);
        assertFalse(shown, shown.contains("婚礼当天流程表"));

        row(Ui.containing(page, "如何挑选婚宴酒店")).performClick();
        AppStart.Screen detail = host.next(5000);
        assertEquals(LongArticleDetailActivity.class, detail.activity.getClass());
        assertEquals(4042L, detail.activity.getIntent().getLongExtra("articleId", 0));
    }

    /** The list row holding the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
