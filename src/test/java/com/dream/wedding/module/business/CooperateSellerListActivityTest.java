/*
 * Checks that the cooperation list shows every partner place of seller 2001. It takes the partner
 * ids from the seller's stored record and opens the seller page. It then finds the section title
 * that carries the partner count and taps the see-more view beside it. Finally it looks for each
 * partner place's name among the opened screen's texts.
 */
package com.dream.wedding.module.business;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.seller.SellerDetailActivity;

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
import static org.junit.Assert.assertTrue;

/**
 * The places a seller works with (module/business/CooperateSellerListActivity), opened from "全部"
 * of the cooperation section on the module's seller page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CooperateSellerListActivityTest {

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
    public void listsThePlacesTheSellerWorksWith() throws Exception {
        List<Object> partners = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2001).get(0).getJSONArray("cooperateIds");
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2001L));
        ArrayList<View> title = new ArrayList<>();
        // The title embeds the count, so two ids give 合作场地（2）. The full-width brackets must match
        // the layout's text exactly, or no view is found and get(0) throws.
        page.activity.getWindow().getDecorView().findViewsWithText(title, "合作场地（" + partners.size() + "）", View.FIND_VIEWS_WITH_TEXT);

        // The see-more view is searched only under the title's parent, so it must sit in the same
        // row as the title.
        AppStart.Screen list = Screens.tap(host, ((View) title.get(0).getParent()).findViewById(R.id.public_see_more_right));

        assertEquals(CooperateSellerListActivity.class, list.activity.getClass());
        List<String> shown = Screens.texts(list.activity.getWindow().getDecorView());
        // Only records with first category 2 are expected by name; if none match, the loop asserts
        // nothing.
        for (JSONObject place : Screens.records("sellers", s -> partners.contains(s.getIntValue("sellerId")) && s.getIntValue("sellerCategoryFirstId") == 2)) {
            assertTrue(shown.toString(), shown.contains(place.getString("sellerName")));
        }
    }
}
