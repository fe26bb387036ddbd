/*
 * Opens the space list on space 1 and checks that every space record's name is among the screen's
 * texts. It then checks that the page in view lists as many cases as there are article records
 * with spaceId 1. Finally it taps the first case row and confirms that SpaceDetailActivity shows a
 * matching title and the name of that case's seller. shownPage picks the visible pager page by
 * comparing each child's left edge with the pager's scroll offset.
 */
package com.dream.wedding.module.space;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The inspiration spaces (AllSpaceListActivity): a tab for each space, the cases of the opened
 * space; a case opens its detail (SpaceDetailActivity) with its seller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AllSpaceListActivityTest {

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
    public void showsTheCasesOfTheSpaceAndOpensOne() throws Exception {
        // These records are read before the screen opens. They serve both for the count check and
        // for finding which case the tap opened.
        List<JSONObject> cases = Screens.records("articles", a -> a.getIntValue("spaceId") == 1);
        AppStart.Screen spaces = Screens.open(host, a -> AllSpaceListActivity.start(a, 1L, a.getCurrentPage()));
        List<String> shown = Screens.texts(spaces.activity.getWindow().getDecorView());
        for (JSONObject space : Screens.records("spaces", s -> true)) {
            assertTrue(shown.toString(), shown.contains(space.getString("name")));
        }
        // A pager can keep neighbouring pages as children, so the list is looked up only inside
        // the page in sight.
        RecyclerView list = shownPage(spaces).findViewById(R.id.recyclerview);
        assertEquals(cases.size(), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // The records do not say which case child 0 is, so the opened case is identified
        // afterwards by its title on the detail page.
        AppStart.Screen detail = Screens.tap(host, list.getChildAt(0));

        assertEquals(SpaceDetailActivity.class, detail.activity.getClass());
        List<String> page = Screens.texts(detail.activity.getWindow().getDecorView());
        // The first record whose title appears on the detail page is taken as the opened case;
        // get() throws if no title matches.
        JSONObject opened = cases.stream().filter(c -> page.contains(c.getString("title"))).findFirst().get();
        long seller = opened.getLongValue("sellerId");
        // get(0) requires a sellers record with that sellerId, and its sellerName must be among
        // the detail page's texts.
        assertTrue(page.toString(), page.contains(Screens.records("sellers", s -> s.getLongValue("sellerId") == seller).get(0).getString("sellerName")));
    }

    /** The page of the pager in sight. */
    private static View shownPage(AppStart.Screen screen) {
        ViewGroup pager = screen.activity.findViewById(R.id.vp_container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is in sight when its left edge equals the pager's horizontal scroll: with 360
            // px pages and scrollX 360, the page whose left is 360 matches.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in sight");
    }
}
