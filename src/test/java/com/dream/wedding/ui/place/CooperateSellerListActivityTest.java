/*
 * Checks that the planners list opened from place 2003's page names each partner planner the
 * backend records give for that place. The expected names come from the same records: the place's
 * cooperateIds, kept to sellers whose sellerCategoryFirstId is 1. The test therefore follows the
 * data rather than fixed names. Partners in other categories are not checked.
 */
package com.dream.wedding.ui.place;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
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
 * The planners a place works with (ui/place/CooperateSellerListActivity), opened from the
 * cooperation section's title on the place's page.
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
    public void listsThePlannersThePlaceWorksWith() throws Exception {
        // Kept as List<Object> because the loop below passes boxed int ids from getIntValue to
        // contains.
        List<Object> partners = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2003).get(0).getJSONArray("cooperateIds");
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        // The section title is found by its text anywhere in the page's window, not by id.
        AppStart.Screen planners = Screens.tap(host, page.activity.getWindow().getDecorView(), "合作策划商家");

        assertEquals(CooperateSellerListActivity.class, planners.activity.getClass());
        List<String> shown = Screens.texts(planners.activity.getWindow().getDecorView());
        // Only partners of first category 1 are expected in the list; each one's sellerName must
        // be among the shown texts.
        for (JSONObject s : Screens.records("sellers", s -> partners.contains(s.getIntValue("sellerId")) && s.getIntValue("sellerCategoryFirstId") == 1)) {
            assertTrue(shown.toString(), shown.contains(s.getString("sellerName")));
        }
    }
}
