/*
 * Opens seller 2006's ui page, taps its appointment count, and checks two things. The activity
 * that starts must be the product list. It must show the title of each category 2 product that the
 * test data gives that seller.
 */
package com.dream.wedding.ui.seller;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The single items of a dress shop (SellerProductActivity, category 9), opened from the
 * appointment count of its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerProductActivityTest {

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        // A new host per test, closed in tearDown, so no screen stays open between tests.
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void listsTheItemsOfTheShop() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2006L));

        // The appointment count view is the entry to the item list, so the tap targets it by id.
        AppStart.Screen items = Screens.tap(host, page.activity.findViewById(R.id.tv_appoint_count));

        assertEquals(SellerProductActivity.class, items.activity.getClass());
        List<String> shown = Screens.texts(items.activity.getWindow().getDecorView());
        // Only inclusion is checked. Other texts, including titles of other categories, are not
        // asserted either way, and an empty match list passes.
        for (JSONObject p : Screens.records("products", p -> p.getLongValue("sellerId") == 2006 && p.getIntValue("category") == 2)) {
            assertTrue(shown.toString(), shown.contains(p.getString("title")));
        }
    }
}
