package com.dream.wedding.ui.place;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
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

/** A place's introduction (PlaceSiteDetailActivity), opened from "简介" on the place's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PlaceSiteDetailActivityTest {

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
    public void showsThePlacesDescriptionAndFeatures() throws Exception {
        JSONObject place = SellerData.seller(2003);
        AppStart.Screen page = SellerScreens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        AppStart.Screen site = SellerScreens.follow(host, () -> SellerScreens.withText(page, "简介").performClick());

        assertEquals(PlaceSiteDetailActivity.class, site.activity.getClass());
        List<String> expected = new ArrayList<>();
        expected.add(place.getString("sellerName"));
        expected.add(place.getString("desc"));
        expected.addAll(place.getJSONArray("features").toJavaList(String.class));
        SellerScreens.shows(site, expected);
    }
}
