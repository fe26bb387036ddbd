package com.dream.wedding.ui.weddingtool.weddingstrategy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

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
        SignIn.config();
        SignIn.as(host, "13700000401");
        AppStart.Screen s = Screens.open(host, a -> StrategyActivity.start(a, a.getCurrentPage()));
        View strip = s.activity.findViewById(R.id.discover_pagerStrip);
        assertTrue(Screens.texts(strip).containsAll(Arrays.asList("筹婚流程", "婚礼流程", "婚宴", "妆容")));

        Screens.tap(host, strip, "婚宴");
        ViewPager pager = s.activity.findViewById(R.id.discover_viewpager);
        assertEquals(2, pager.getCurrentItem());
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // its first page, then the end of the list (a second page that is empty)
        Screens.until(host, () -> tab.getView() != null && Screens.texts(tab.getView()).contains("没有更多了"));
        // the type's one article, once (titles are shown after their tag)
        String shown = Screens.texts(tab.getView()).toString();
        assertEquals(shown, 1, shown.split("如何挑选婚宴酒店", -1).length - 1);
        assertFalse(shown, shown.contains("婚礼当天流程表"));

        AppStart.Screen detail = Screens.tap(host, tab.getView(), "如何挑选婚宴酒店");
        assertEquals(LongArticleDetailActivity.class, detail.activity.getClass());
        assertEquals(4042L, detail.activity.getIntent().getLongExtra("articleId", 0));
    }
}
