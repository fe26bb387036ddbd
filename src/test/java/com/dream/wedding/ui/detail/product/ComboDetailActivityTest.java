/*
 * Tests, under Robolectric, the combo detail screen: its contents, its similar combos and its
 * collect button. Each test has its own host. Expected texts are read from the combo detail
 * request and compared with the texts collected from the opened window. The collect test signs in
 * first. It then opens the page three times to see the state after collecting and after
 * uncollecting. It closes the host between opens, so each check reads a fresh page.
 */
package com.dream.wedding.ui.detail.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The combo's page (套餐详情), opened as the lists open a category-1 product
 * (ComboDetailActivity.launch): its price and old price, its params, the first review, the
 * buyers' show and the real cases made with it, as the backend answers the page's request; a
 * signed-in user collects it and takes the collect back, each kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ComboDetailActivityTest {

    /**
     * Used by the display and similar-combo tests. The collect test uses 3002, so it never changes
     * this combo's collect state.
     */
    private static final long COMBO = 3001;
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
    public void showsPriceParamsReviewShowAndCases() throws Exception {
        JSONObject detail = Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40",
                "{\"productId\":" + COMBO + "}").getJSONObject("resp");
        JSONObject combo = detail.getJSONObject("comboDetail");

        AppStart.Screen s = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), COMBO));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(combo.getString("title")));
        // The price is shown as "¥" followed by the integer value: a price of 5999 must appear as
        // "¥5999".
        assertTrue(shown.toString(), shown.contains("¥" + combo.getIntValue("price")));
        // Unlike the price above, the old price carries a "原价 " prefix with a space before "¥".
        assertTrue(shown.toString(), shown.contains("原价 ¥" + combo.getIntValue("oldPrice")));
        for (Object o : combo.getJSONArray("paramsList")) {
            JSONObject p = (JSONObject) o;
            // A param is one text of name, value and unit joined with no separator: name "A",
            // value "3", unit "B" must appear as "A3B".
            assertTrue(shown.toString(), shown.contains(p.getString("name") + p.getString("value") + p.getString("unit")));
        }
        // Only the first review, first diary book and first case are checked; an empty list fails
        // at getJSONObject(0) before any assertion.
        assertTrue(shown.toString(), shown.contains(detail.getJSONArray("appraiseList").getJSONObject(0).getString("content")));
        assertTrue(shown.toString(), shown.contains(detail.getJSONArray("diaryBookList").getJSONObject(0).getString("title")));
        assertTrue(shown.toString(), shown.contains(
                detail.getJSONObject("comboCaseList").getJSONArray("packageCaseRespList").getJSONObject(0).getString("title")));
    }

    @Test
    public void aSignedInUserCollectsAndUncollectsTheCombo() throws Exception {
        // Sign-in comes before the page opens, so the page loads for that user.
        SignIn.as(host, "13870000021");
        AppStart.Screen s = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), 3002));
        View collect = s.activity.findViewById(R.id.collect);
        // The combo must start uncollected, or the test fails here before tapping.
        assertFalse(collect.isSelected());

        Screens.tap(host, s.activity.findViewById(R.id.collect_layout));
        // The selected state is waited for rather than asserted at once; the toast is checked only
        // after it holds.
        Screens.until(host, collect::isSelected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Closing the host and opening the page again means the selected state read next comes
        // from a new load, not from the view tapped above.
        host.close();
        AppStart.Screen again = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), 3002));
        View collected = again.activity.findViewById(R.id.collect);
        assertTrue("the collect is not kept", collected.isSelected());

        Screens.tap(host, again.activity.findViewById(R.id.collect_layout));
        // Watches the second screen's view, the one just tapped, until it leaves the selected
        // state.
        Screens.until(host, () -> !collected.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        host.close();
        // A third open must show the combo uncollected again.
        assertFalse(Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), 3002))
                .activity.findViewById(R.id.collect).isSelected());
    }

    @Test
    public void aSimilarComboShowsItsOldPrice() throws Exception {
        JSONObject similar = Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40",
                "{\"productId\":" + COMBO + "}").getJSONObject("resp").getJSONArray("similarComboList").getJSONObject(0);
        // Guards the data: with an old price of 0 the check below would not be testing a shown old
        // price.
        assertTrue("no old price in the data", similar.getIntValue("oldPrice") > 0);

        AppStart.Screen s = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), COMBO));
        ViewGroup rec = s.activity.findViewById(R.id.rec_recyclerView);
        // The similar list may fill after the screen opens, so the test waits for its first child.
        Screens.until(host, () -> rec.getChildCount() > 0);
        TextView oldPrice = rec.getChildAt(0).findViewById(R.id.tv_old_price);
        assertEquals(View.VISIBLE, oldPrice.getVisibility());
        // On a similar combo card the old price is "¥" and the value, with no "原价" prefix.
        assertEquals("¥" + similar.getIntValue("oldPrice"), oldPrice.getText().toString());
    }
}
