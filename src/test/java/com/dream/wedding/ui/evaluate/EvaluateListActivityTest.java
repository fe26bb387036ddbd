/*
 * Drives the product review list through the app's own screens against the stubbed backend. One
 * test asks the backend for a combo's first review page, then opens the combo's page and taps its
 * 全部评价 link. It checks that every returned review's content shows, along with a filter tag
 * starting with 全部(, and that the error text does not. The other test fetches the combo's detail,
 * removes the active network, opens the list straight for that product and expects the error with
 * its retry text. Each test gets a fresh host from setUp, and tearDown closes it.
 */
package com.dream.wedding.ui.evaluate;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reviews of a product (用户评价), opened from the review section of the combo's page: the
 * reviews the backend keeps for it and their filter tags. The list presenter's outcomes: a page
 * that came shows the list (not the error), a refresh that cannot reach the backend shows the
 * error with its retry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class EvaluateListActivityTest {

    /**
     * Both the backend requests and the opened screens use this one id, so the reviews fetched and
     * the reviews shown belong to the same product.
     */
    private static final long COMBO = 3001;
    /**
     * A new host is made before each test, and tearDown closes it even when an assertion fails.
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
    public void theCombosReviewSectionOpensAllItsReviews() throws Exception {
        // The expected reviews come from the same query the list uses (type 1, page 1), so the
        // test compares against whatever the backend holds rather than fixed strings.
        JSONObject reviews = Screens.ask(host, "/app/api/seller/SellerAction_queryCommentList",
                "{\"productId\":" + COMBO + ",\"type\":1,\"pageNum\":1}");
        AppStart.Screen combo = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), COMBO));

        // the review section's "全部评价 n"
        AppStart.Screen list = Screens.tap(host, combo.activity.getWindow().getDecorView(), "全部评价");

        assertNotNull("the review section opened nothing", list);
        // Screens.tap returns the screen the tap opened; the class check tells the review list
        // apart from any other screen.
        assertEquals(EvaluateListActivity.class, list.activity.getClass());
        List<String> shown = Screens.texts(list.activity.getWindow().getDecorView());
        // Each review of the first page must appear by its content; a failure prints every text on
        // the screen.
        for (Object o : reviews.getJSONArray("resp")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("content")));
        }
        // The count after 全部( is not fixed, so only the tag's prefix is checked.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("全部(")));
        assertFalse("the error shows over the loaded reviews: " + shown, shown.contains("加载失败了"));
    }

    @Test
    public void withoutNetworkTheListShowsTheErrorAndItsRetry() throws Exception {
        // The product handed to the list is the combo's own detail, parsed from resp.comboDetail
        // into a ProductBase, and it is fetched before the network is taken away.
        ProductBase product = JSON.parseObject(Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40",
                "{\"productId\":" + COMBO + "}").getJSONObject("resp").getString("comboDetail"), ProductBase.class);
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network info the connectivity manager reports no connection, so the
        // list's refresh meets the offline case.
        shadowOf(cm).setActiveNetworkInfo(null);

        AppStart.Screen list = Screens.open(host, a -> EvaluateListActivity.launchForProduct(a, new PageRecord(), product, null));

        List<String> shown = Screens.texts(list.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("加载失败了"));
        assertTrue(shown.toString(), shown.contains("点击重试"));
    }
}
