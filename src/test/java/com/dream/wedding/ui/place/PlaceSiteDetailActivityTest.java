/*
 * Checks that tapping "简介" on seller 2003's place page opens PlaceSiteDetailActivity, and that it
 * shows that seller's name, description and every feature. The expected values come from the same
 * seller record through Screens.records, so the assertions follow the data rather than fixed
 * strings. Each test runs on a fresh host made in setUp and closed in tearDown, on a fixed
 * 360x640dp xhdpi screen with native graphics.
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
 * A place's introduction (PlaceSiteDetailActivity), opened from "简介" on the place's page.
 */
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
        host.close();
    }

    @Test
    public void showsThePlacesDescriptionAndFeatures() throws Exception {
        // The filter must match the id launched on the next line, and the test depends on a seller
        // record with sellerId 2003 existing.
        JSONObject place = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2003).get(0);
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        AppStart.Screen site = Screens.tap(host, page.activity.getWindow().getDecorView(), "简介");

        assertEquals(PlaceSiteDetailActivity.class, site.activity.getClass());
        List<String> shown = Screens.texts(site.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(place.getString("sellerName")) && shown.contains(place.getString("desc")));
        // Lists are compared with contains on whole strings, so each feature must appear on screen
        // as a text of its own, not inside a longer one.
        assertTrue(shown.toString(), shown.containsAll(place.getJSONArray("features").toJavaList(String.class)));
    }
}
