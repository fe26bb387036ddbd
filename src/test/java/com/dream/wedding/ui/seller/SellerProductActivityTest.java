package com.dream.wedding.ui.seller;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;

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
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        SellerScreens.close(host);
    }

    @Test
    public void listsTheItemsOfTheShop() throws Exception {
        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2006L));
        SellerScreens.shows(page, SellerData.seller(2006).getString("sellerName"));

        AppStart.Screen items = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.tv_appoint_count).performClick());

        assertEquals(SellerProductActivity.class, items.activity.getClass());
        List<String> expected = new ArrayList<>();
        for (JSONObject p : SellerData.some("products", p -> p.getLongValue("sellerId") == 2006 && p.getIntValue("category") == 2)) {
            expected.add(p.getString("title"));
        }
        SellerScreens.shows(items, expected);
    }
}
