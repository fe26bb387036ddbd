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
        SellerScreens.close(host);
    }

    @Test
    public void listsThePlannersThePlaceWorksWith() throws Exception {
        List<Object> partners = SellerData.seller(2003).getJSONArray("cooperateIds");
        AppStart.Screen page = SellerScreens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        AppStart.Screen planners = SellerScreens.follow(host, () -> SellerScreens.withText(page, "合作策划商家").performClick());

        assertEquals(CooperateSellerListActivity.class, planners.activity.getClass());
        List<String> expected = new ArrayList<>();
        for (JSONObject s : SellerData.some("sellers", s -> partners.contains(s.getIntValue("sellerId")) && s.getIntValue("sellerCategoryFirstId") == 1)) {
            expected.add(s.getString("sellerName"));
        }
        SellerScreens.shows(planners, expected);
    }
}
