package com.dream.wedding.module.seller;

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

/**
 * The seller's page of module/seller (SellerDetailActivity), opened by its start as the module's
 * cards do: the seller's info, combos, cases, diaries and the places it works with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerDetailActivityTest {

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
    public void showsTheSellersInfoCombosCasesDiariesAndPartners() throws Exception {
        long id = 2001;
        JSONObject seller = SellerData.seller(id);
        List<Object> partners = seller.getJSONArray("cooperateIds");
        List<String> expected = new ArrayList<>();
        expected.add(seller.getString("sellerName"));
        expected.add(seller.getString("address"));
        for (JSONObject p : SellerData.some("products", p -> p.getLongValue("sellerId") == id && p.getIntValue("category") == 1)) {
            expected.add(p.getString("title"));
        }
        for (JSONObject a : SellerData.some("articles", a -> a.getLongValue("sellerId") == id && a.getIntValue("category") == 4)) {
            expected.add(a.getString("title"));
        }
        for (JSONObject d : SellerData.some("articles", a -> a.getIntValue("category") == 7
                && a.getJSONArray("sellerIds") != null && a.getJSONArray("sellerIds").contains((int) id))) {
            expected.add(d.getString("content").split("\\n")[0]);
        }
        expected.add(SellerData.first("sellers", s -> partners.contains(s.getIntValue("sellerId")) && s.getIntValue("sellerCategoryFirstId") == 2)
                .getString("sellerName"));

        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), id));

        SellerScreens.shows(page, expected);
    }
}
