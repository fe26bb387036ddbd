/*
 * Drives seller 2001's ui page inside a fresh Robolectric host, taps the text 合作婚礼场地 on it, and
 * checks the list screen that opens against the seller records of the test data. The partner ids
 * come from seller 2001's cooperateIds array. Each partner's name must be shown exactly when its
 * first category id is 2.
 */
package com.dream.wedding.ui.seller;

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
 * The places a seller works with (CooperatePlaceListActivity), opened from the cooperation
 * section's title on the seller's page: its partners that are places, not the others.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CooperatePlaceListActivityTest {

    /**
     * Created in setUp and closed in tearDown, so each test starts from a new app host.
     */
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
        // The ids are matched by contains against each record's int sellerId. That works only if
        // the array holds them as Integer values, because Integer.equals never matches a Long.
        List<Object> partners = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2001).get(0).getJSONArray("cooperateIds");
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2001L));

        AppStart.Screen places = Screens.tap(host, page.activity.getWindow().getDecorView(), "合作婚礼场地");

        assertEquals(CooperatePlaceListActivity.class, places.activity.getClass());
        List<String> shown = Screens.texts(places.activity.getWindow().getDecorView());
        for (JSONObject s : Screens.records("sellers", s -> partners.contains(s.getIntValue("sellerId")))) {
            // The check runs both ways: a category-2 partner missing from the screen fails, and so
            // does any other partner whose name appears. The shown texts are the failure message.
            assertTrue(shown.toString(), shown.contains(s.getString("sellerName")) == (s.getIntValue("sellerCategoryFirstId") == 2));
        }
    }
}
