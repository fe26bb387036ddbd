package com.dream.wedding.module.space;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.seller.SellerData;
import com.dream.wedding.ui.seller.SellerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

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
        SellerScreens.close(host);
    }

    @Test
    public void showsTheCasesOfTheSpaceAndOpensOne() throws Exception {
        List<JSONObject> cases = SellerData.some("articles", a -> a.getIntValue("spaceId") == 1);
        List<String> tabs = new ArrayList<>();
        for (JSONObject space : SellerData.some("spaces", s -> true)) {
            tabs.add(space.getString("name"));
        }
        AppStart.Screen spaces = SellerScreens.open(host, a -> AllSpaceListActivity.start(a, 1L, a.getCurrentPage()));
        SellerScreens.shows(spaces, tabs);
        RecyclerView list = shownPage(spaces).findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        SellerScreens.until(() -> adapter.getData().size() >= cases.size());
        assertEquals(cases.size(), adapter.getData().size());

        AppStart.Screen detail = SellerScreens.follow(host, () -> list.getChildAt(0).performClick());

        assertEquals(SpaceDetailActivity.class, detail.activity.getClass());
        SellerScreens.until(() -> cases.stream().anyMatch(c -> SellerScreens.texts(detail).contains(c.getString("title"))));
        JSONObject opened = cases.stream().filter(c -> SellerScreens.texts(detail).contains(c.getString("title"))).findFirst().get();
        SellerScreens.shows(detail, SellerData.seller(opened.getLongValue("sellerId")).getString("sellerName"));
    }

    /** The page of the pager in sight. */
    private static View shownPage(AppStart.Screen screen) {
        ViewGroup pager = screen.activity.findViewById(R.id.vp_container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in sight");
    }
}
