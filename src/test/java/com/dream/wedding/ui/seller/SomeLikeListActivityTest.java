/*
 * Opens place 2003's detail page and taps the text 同类场地推荐. The like list that opens must show
 * every seller with first category id 2 except 2003 itself, checked against the test data's seller
 * records.
 */
package com.dream.wedding.ui.seller;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.place.PlaceDetailActivity;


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
 * Places like a place (SomeLikeListActivity), opened from the like-places section's title on the
 * place's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SomeLikeListActivityTest {

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        // A new host per test, closed in tearDown.
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void listsTheOtherPlaces() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        // The title is found by its text anywhere under the window, not by a view id.
        AppStart.Screen like = Screens.tap(host, page.activity.getWindow().getDecorView(), "同类场地推荐");

        assertEquals(SomeLikeListActivity.class, like.activity.getClass());
        List<String> shown = Screens.texts(like.activity.getWindow().getDecorView());
        for (JSONObject place : Screens.records("sellers", s -> s.getIntValue("sellerCategoryFirstId") == 2)) {
            // The check runs both ways: 2003's own name appearing fails, and so does any other
            // category-2 seller missing. If 2003 is the only such seller, the list must show none.
            assertTrue(shown.toString(), shown.contains(place.getString("sellerName")) == (place.getLongValue("sellerId") != 2003));
        }
    }
}
