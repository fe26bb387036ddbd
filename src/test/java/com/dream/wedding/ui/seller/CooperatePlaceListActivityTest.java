package com.dream.wedding.ui.seller;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.ShadowGifInfoHandle;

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
 * The places a seller works with (CooperatePlaceListActivity), opened from the cooperation
 * section's title on the seller's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CooperatePlaceListActivityTest {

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
    public void listsThePlacesTheSellerWorksWith() throws Exception {
        List<Object> partners = SellerData.seller(2001).getJSONArray("cooperateIds");
        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2001L));

        AppStart.Screen places = SellerScreens.follow(host, () -> SellerScreens.withText(page, "合作婚礼场地").performClick());

        assertEquals(CooperatePlaceListActivity.class, places.activity.getClass());
        List<String> expected = new ArrayList<>();
        for (JSONObject place : SellerData.some("sellers", s -> partners.contains(s.getIntValue("sellerId")) && s.getIntValue("sellerCategoryFirstId") == 2)) {
            expected.add(place.getString("sellerName"));
        }
        List<String> shown = SellerScreens.shows(places, expected);
        for (JSONObject other : SellerData.some("sellers", s -> partners.contains(s.getIntValue("sellerId")) && s.getIntValue("sellerCategoryFirstId") != 2)) {
            assertTrue(shown.toString(), !shown.contains(other.getString("sellerName")));
        }
    }
}
