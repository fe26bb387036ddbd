/*
 * Tests, under Robolectric, the review detail screen for review 4051. Its texts are checked
 * against the answer to the detail comment request for guid 4051. A tap on the first picture must
 * open the preview at picture 1. With no active network the screen must show an error whose retry
 * loads the review. Collect taps on one product footer card must not change another card. Each
 * test has its own host, made in setUp and closed in tearDown.
 */
package com.dream.wedding.ui.evaluate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.evaluate.holder.EvaluateProductHolder;
import com.dream.wedding.ui.preview.ImagePreviewActivity;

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
 * One review (评价详情), as the review lists open it (EvaluateDetailActivity.start): the author,
 * the text, the seller it is about and its comments, as the backend answers the page's request; a
 * tap on one of its pictures opens the picture preview at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class EvaluateDetailActivityTest {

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
    public void showsTheReviewItsAuthorTheSellerAndItsComments() throws Exception {
        // The answer holds the review in detailComment and its comments in commentList.
        JSONObject answer = Screens.ask(host, "/app/api/seller/SellerAction_queryDetailComment", "{\"guid\":4051}")
                .getJSONObject("resp");
        JSONObject review = answer.getJSONObject("detailComment");

        // The review id, 4051, matches the guid in the request above.
        AppStart.Screen s = Screens.open(host, a -> EvaluateDetailActivity.start(a, new PageRecord(), 4051, 3001, 2002));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(review.getString("content")));
        assertTrue(shown.toString(), shown.contains(review.getJSONObject("user").getString("nickName")));
        // The seller's name comes from the review's nested seller object.
        assertTrue(shown.toString(), shown.contains(review.getJSONObject("seller").getString("sellerName")));
        // Every comment in commentList must show its commentContent.
        for (Object c : answer.getJSONArray("commentList")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) c).getString("commentContent")));
        }
    }

    @Test
    public void aPictureOfTheReviewOpensThePreviewAtIt() throws Exception {
        // The picture count is only used for the indicator's total below.
        int pictures = Screens.ask(host, "/app/api/seller/SellerAction_queryDetailComment", "{\"guid\":4051}")
                .getJSONObject("resp").getJSONObject("detailComment").getJSONArray("pictures").size();
        AppStart.Screen s = Screens.open(host, a -> EvaluateDetailActivity.start(a, new PageRecord(), 4051, 3001, 2002));
        RecyclerView list = s.activity.findViewById(R.id.recyclerview);

        // the list's header (author, text) comes first, then the pictures
        AppStart.Screen preview = Screens.tap(host, list.getLayoutManager().findViewByPosition(1));

        // A null tap result means the tap opened no screen.
        assertNotNull("the picture opened nothing", preview);
        assertEquals(ImagePreviewActivity.class, preview.activity.getClass());
        // The indicator reads "1/" and the total: with 3 pictures it must read "1/3", the first
        // picture being current.
        assertEquals("1/" + pictures, Screens.texts(preview.activity.findViewById(R.id.tv_indicator)).get(0));
    }

    @Test
    public void withoutNetworkTheReviewShowsTheErrorAndItsRetryLoadsIt() throws Exception {
        String content = Screens.ask(host, "/app/api/seller/SellerAction_queryDetailComment", "{\"guid\":4051}")
                .getJSONObject("resp").getJSONObject("detailComment").getString("content");
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With the shadow's active network set to null, the screen opens as if offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        AppStart.Screen s = Screens.open(host, a -> EvaluateDetailActivity.start(a, new PageRecord(), 4051, 3001, 2002));

        // not a loading view that never ends
        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // The error text must be on screen right after opening.
        assertTrue(shown.toString(), shown.contains("加载失败了"));

        // The network is restored before the retry, or the retry would fail the same way.
        shadowOf(cm).setActiveNetworkInfo(network);
        // The retry is found by its text and tapped; the review's text must then appear.
        Screens.tap(host, s.activity.getWindow().getDecorView(), "点击重试");
        shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(content));
    }

    @Test
    public void aProductCollectedAndUncollectedChangesOnlyItsOwnCard() throws Exception {
        // Collecting needs a signed-in user, so sign-in comes before the page opens.
        SignIn.as(host, "13870000021");
        AppStart.Screen s = Screens.open(host, a -> EvaluateDetailActivity.start(a, new PageRecord(), 4051, 3001, 2002));
        View[] cards = new View[2];
        for (int i = 0; i < 2; i++) {
            // Each card is inflated with no parent, outside the page's list, and bound by its own
            // holder.
            cards[i] = LayoutInflater.from(s.activity).inflate(R.layout.evaluate_product_footer_layout, null);
            ProductBase product = new ProductBase();
            // Card 0 gets product 3001 and card 1 gets 3006, so the two cards stand for different
            // products.
            product.productId = i == 0 ? 3001 : 3006;
            new EvaluateProductHolder(cards[i], (BaseFragmentActivity) s.activity).bindData(product);
        }

        Screens.tap(host, cards[0].findViewById(R.id.collect_ibtn));
        Screens.until(host, () -> cards[0].findViewById(R.id.collect_ibtn).isSelected());
        // Only the tapped card may change; card 1 must stay unselected after card 0 is collected.
        assertFalse("another product's card shows it collected", cards[1].findViewById(R.id.collect_ibtn).isSelected());
        // A second tap uncollects product 3001, and the test waits until card 0 is unselected
        // again.
        Screens.tap(host, cards[0].findViewById(R.id.collect_ibtn));
        Screens.until(host, () -> !cards[0].findViewById(R.id.collect_ibtn).isSelected());
    }
}
