package com.dream.wedding.ui.detail.product;

import com.alibaba.fastjson.JSONObject;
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
 * The combo's page (套餐详情), opened as the lists open a category-1 product
 * (ComboDetailActivity.launch): its price and old price, its params, the first review, the
 * buyers' show and the real cases made with it, as the backend answers the page's request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ComboDetailActivityTest {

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
        assertTrue(shown.toString(), shown.contains("¥" + combo.getIntValue("price")));
        assertTrue(shown.toString(), shown.contains("原价 ¥" + combo.getIntValue("oldPrice")));
        for (Object o : combo.getJSONArray("paramsList")) {
            JSONObject p = (JSONObject) o;
            assertTrue(shown.toString(), shown.contains(p.getString("name") + p.getString("value") + p.getString("unit")));
        }
        assertTrue(shown.toString(), shown.contains(detail.getJSONArray("appraiseList").getJSONObject(0).getString("content")));
        assertTrue(shown.toString(), shown.contains(detail.getJSONArray("diaryBookList").getJSONObject(0).getString("title")));
        assertTrue(shown.toString(), shown.contains(
                detail.getJSONObject("comboCaseList").getJSONArray("packageCaseRespList").getJSONObject(0).getString("title")));
    }
}
