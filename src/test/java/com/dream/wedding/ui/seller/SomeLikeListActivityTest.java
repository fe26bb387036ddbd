package com.dream.wedding.ui.seller;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.place.PlaceDetailActivity;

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
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        SellerScreens.close(host);
    }

    @Test
    public void listsTheOtherPlaces() throws Exception {
        AppStart.Screen page = SellerScreens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        AppStart.Screen like = SellerScreens.follow(host, () -> SellerScreens.withText(page, "同类场地推荐").performClick());

        assertEquals(SomeLikeListActivity.class, like.activity.getClass());
        List<String> expected = new ArrayList<>();
        for (JSONObject place : SellerData.some("sellers", s -> s.getIntValue("sellerCategoryFirstId") == 2 && s.getLongValue("sellerId") != 2003)) {
            expected.add(place.getString("sellerName"));
        }
        List<String> shown = SellerScreens.shows(like, expected);
        assertTrue(shown.toString(), !shown.contains(SellerData.seller(2003).getString("sellerName")));
    }
}
