package com.dream.wedding.module.business;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.seller.SellerDetailActivity;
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
        SellerScreens.close(host);
    }

    @Test
    public void listsThePlacesTheSellerWorksWith() throws Exception {
        List<Object> partners = SellerData.seller(2001).getJSONArray("cooperateIds");
        List<JSONObject> places = SellerData.some("sellers", s -> partners.contains(s.getIntValue("sellerId")) && s.getIntValue("sellerCategoryFirstId") == 2);
        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2001L));
        View section = (View) SellerScreens.withText(page, "合作场地（" + partners.size() + "）").getParent();

        AppStart.Screen list = SellerScreens.follow(host, () -> section.findViewById(R.id.public_see_more_right).performClick());

        assertEquals(CooperateSellerListActivity.class, list.activity.getClass());
        List<String> expected = new ArrayList<>();
        for (JSONObject place : places) {
            expected.add(place.getString("sellerName"));
        }
        SellerScreens.shows(list, expected);
    }
}
