/*
 * Tests, under Robolectric, the product detail screen for a dress (3006). The first test reads
 * prices, params, the first review and the seller's other items from the dress detail request and
 * finds each among the window's texts. The collect test signs in and taps collect on item 3007. It
 * waits for the selected state and the toast, then finishes the screen and reopens it to see the
 * state kept. Two tests check regressions. Tapping a review tag again after returning from its
 * list must not close the page. A card of the seller's other items, reached through the private
 * recHolder field, must drop an earlier price when it is bound again.
 */
package com.dream.wedding.ui.detail.product;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.holder.ProductRecHolder;
import com.dream.wedding.ui.evaluate.EvaluateListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The single item's page (商品详情; a dress: category 2), opened as the lists open it
 * (ProductDetailActivity.start): its prices to rent and to buy, its params, the first review and
 * the seller's other items, as the backend answers the page's own request; and collecting it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ProductDetailActivityTest {

    /**
     * The dress used by the display, review tag and rebind tests; the collect test uses 3007.
     */
    private static final long DRESS = 3006;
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
    public void showsPricesParamsFirstReviewAndTheSellersOtherItems() throws Exception {
        JSONObject detail = Screens.ask(host, "/app/api/product/ProductAction_weddingDressDetailV40",
                "{\"productId\":" + DRESS + "}").getJSONObject("resp");
        JSONObject product = detail.getJSONObject("productDetail");
        // Both prices are read from content.workPrice in the product detail.
        JSONObject price = product.getJSONObject("content").getJSONObject("workPrice");
        JSONObject param = product.getJSONArray("paramsList").getJSONObject(0);

        AppStart.Screen s = Screens.open(host, a -> ProductDetailActivity.start(a, new PageRecord(), DRESS));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(product.getString("title")));
        // The rent price is read as an int and the sale price as a long; both are shown as "¥" and
        // the integer, so 1200 appears as "¥1200".
        assertTrue(shown.toString(), shown.contains("¥" + price.getIntValue("priceRent")));
        assertTrue(shown.toString(), shown.contains("¥" + price.getLongValue("priceSale")));
        // A dress param is its name followed by its type, with no unit, unlike a combo param.
        assertTrue(shown.toString(), shown.contains(param.getString("name") + param.getString("type")));
        assertTrue(shown.toString(), shown.contains(detail.getJSONArray("appraiseList").getJSONObject(0).getString("content")));
        // Every one of the seller's other items must show its title.
        for (Object other : product.getJSONArray("sellerSelectProductList")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) other).getString("title")));
        }
    }

    @Test
    public void aSignedInUserCollectsTheItemAndTheBackendKeepsIt() throws Exception {
        SignIn.as(host, "13870000001");
        AppStart.Screen s = Screens.open(host, a -> ProductDetailActivity.start(a, new PageRecord(), 3007));
        // Item 3007 must start uncollected, or the test fails before the tap.
        assertTrue(!s.activity.findViewById(R.id.collect).isSelected());

        Screens.tap(host, s.activity.findViewById(R.id.collect_layout));

        Screens.until(host, () -> s.activity.findViewById(R.id.collect).isSelected());
        // The toast is also waited for, not read once, since it may come after the selected state.
        Screens.until(host, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is finished and the host settled before reopening; the host itself stays
        // open, unlike in the combo test.
        s.activity.finish();
        Screens.settle(host);
        AppStart.Screen again = Screens.open(host, a -> ProductDetailActivity.start(a, new PageRecord(), 3007));
        assertTrue("the collect is not kept", again.activity.findViewById(R.id.collect).isSelected());
    }

    @Test
    public void tappingAReviewTagAgainAfterComingBackDoesNotCrash() throws Exception {
        JSONObject tag = Screens.ask(host, "/app/api/product/ProductAction_weddingDressDetailV40",
                "{\"productId\":" + DRESS + "}").getJSONObject("resp").getJSONArray("evaluateFilterList").getJSONObject(0);
        // A tag's label is its name, followed by its count in parentheses when the count is
        // positive: name "A" with count 12 gives "A(12)", with count 0 just "A".
        String name = tag.getIntValue("count") > 0 ? tag.getString("name") + "(" + tag.getIntValue("count") + ")" : tag.getString("name");
        AppStart.Screen s = Screens.open(host, a -> ProductDetailActivity.start(a, new PageRecord(), DRESS));

        // The first tap on the tag must open the review list.
        AppStart.Screen list = Screens.tap(host, s.activity.getWindow().getDecorView(), name);
        assertTrue("the tag opened nothing", list != null && list.activity instanceof EvaluateListActivity);
        // Finishing the list and settling returns to the product page with the tag still selected.
        list.activity.finish();
        Screens.settle(host);

        // the same tag, still selected, is tapped again: the selection is cleared
        Screens.tap(host, s.activity.getWindow().getDecorView(), name);
        // The only check is that the page is not finishing after the second tap on the same tag.
        assertTrue(!s.activity.isFinishing());
    }

    /** A card of the seller's other items, bound again to a combo whose active sets no price, shows no price of the combo before. */
    @Test
    public void aReusedOtherItemCardShowsNoPriceOfTheItemBefore() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> ProductDetailActivity.start(a, new PageRecord(), DRESS));
        // recHolder is read by reflection, so renaming that private field breaks this test.
        ProductRecHolder rec = ReflectionHelpers.getField(s.activity, "recHolder");
        // The first bind gives the card a category-1 combo priced 888, whose price text would be
        // "¥888", the text later required to be absent.
        ProductBase before = new ProductBase();
        before.category = 1;
        before.title = "前一个套餐";
        before.price = 888;
        rec.bindData(new ArrayList<>(Collections.singletonList(before)));
        // Each bind is settled before the next, so the second bind reuses the card as the first
        // left it.
        Screens.settle(host);
        ProductBase combo = new ProductBase();
        combo.category = 1;
        combo.title = "活动套餐";
        // The second combo sets no price and has one active whose priceType is 1.
        combo.actives = new ArrayList<>(Collections.singletonList(new PlatformActive()));
        combo.actives.get(0).priceType = 1;
        rec.bindData(new ArrayList<>(Collections.singletonList(combo)));
        Screens.settle(host);

        // Texts are collected from the holder's own view only, not the whole page.
        List<String> shown = Screens.texts(rec.view);
        assertTrue(shown.toString(), shown.contains("活动套餐"));
        assertFalse(shown.toString(), shown.contains("¥888"));
    }
}
