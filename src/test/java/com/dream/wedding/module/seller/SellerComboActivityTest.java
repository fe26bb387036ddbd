package com.dream.wedding.module.seller;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.seller.SellerData;
import com.dream.wedding.ui.seller.SellerDetailActivity;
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

import static org.junit.Assert.assertEquals;

/**
 * A seller's combos (SellerComboActivity), opened from the combo section's title on the seller's
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerComboActivityTest {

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
    public void listsEachComboOfTheSellerWithItsPrice() throws Exception {
        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));

        AppStart.Screen list = SellerScreens.follow(host, () -> SellerScreens.withText(page, "精选商品").performClick());

        assertEquals(SellerComboActivity.class, list.activity.getClass());
        List<String> expected = new ArrayList<>();
        for (JSONObject r : SellerData.some("products", p -> p.getLongValue("sellerId") == 2002 && p.getIntValue("category") == 1)) {
            expected.add(r.getString("title"));
            expected.add("¥" + r.getIntValue("price"));
        }
        SellerScreens.shows(list, expected);
    }
}
