/*
 * Checks, under Robolectric, that the seller review list shows each review's text and author's
 * nickname. The seller is taken from combo 3001's detail: its "seller" string is parsed into
 * SellerBase, so the test fixes no seller id. The expected reviews come from that seller's post
 * list request, first page. Each test has its own host, made in setUp and closed in tearDown.
 */
package com.dream.wedding.ui.detail.seller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.SellerBase;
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

import unnamed.PageRecord;

import static org.junit.Assert.assertTrue;

/**
 * A seller's reviews (用户评价, SellerEvaluateListActivity.start with the seller, as the seller
 * page's review section opens it): each review's author and text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerEvaluateListActivityTest {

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
    public void listsTheSellersReviews() throws Exception {
        // getString on the seller object yields its JSON text, which JSON.parseObject turns into a
        // SellerBase.
        SellerBase seller = JSON.parseObject(Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40",
                "{\"productId\":3001}").getJSONObject("resp").getJSONObject("comboDetail").getString("seller"), SellerBase.class);

        AppStart.Screen s = Screens.open(host, a -> SellerEvaluateListActivity.start(a, new PageRecord(), seller, 1));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // The request uses the parsed seller's sellerId, so both sides refer to the same seller.
        for (Object o : Screens.ask(host, "/app/api/seller/SellerAction_queryPostsList",
                "{\"sellerId\":" + seller.sellerId + ",\"pageNum\":1}").getJSONArray("resp")) {
            JSONObject review = (JSONObject) o;
            assertTrue(shown.toString(), shown.contains(review.getString("content")));
            // The author's nickname sits in each review's nested user object.
            assertTrue(shown.toString(), shown.contains(review.getJSONObject("user").getString("nickName")));
        }
    }
}
