/*
 * Checks, under Robolectric, that on item 3006's page the text "买家秀" leads to AllShowActivity
 * listing every related diary. The test opens the product page and taps that text. It expects
 * Screens.tap to return the screen the tap opened. The expected descriptions come from the
 * related-diary request for the same product, with seller 2006 and the first page of 20.
 */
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The buyers' show of a single item (买家秀): the header of the item page's show section opens
 * all the diaries that mention the item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AllShowActivityTest {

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
    public void theShowHeaderOpensEveryDiaryOfTheItem() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> ProductDetailActivity.start(a, new PageRecord(), 3006));

        // The tap finds its target by visible text anywhere in the page's window.
        AppStart.Screen s = Screens.tap(host, page.activity.getWindow().getDecorView(), "买家秀");

        assertNotNull("the show header opened nothing", s);
        // The tap must open exactly AllShowActivity, not a subclass or another screen.
        assertEquals(AllShowActivity.class, s.activity.getClass());
        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // Only the first page of 20 is checked; a diary past it is never asserted.
        for (Object o : Screens.ask(host, "/app/api/product/ProductAction_singleItemRelationDiaryList",
                "{\"productId\":3006,\"sellerId\":2006,\"pageNum\":1,\"pageSize\":20}").getJSONArray("resp")) {
            // a diary card shows the diary's text
            String text = ((JSONObject) o).getString("description");
            assertTrue(shown.toString(), shown.contains(text));
        }
    }
}
