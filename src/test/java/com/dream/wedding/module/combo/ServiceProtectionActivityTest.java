/*
 * Checks that the guarantee row of combo 3001's detail page opens the service-protection screen
 * listing every guarantee. The test reads the seller object inside the combo detail first, then
 * opens the combo page and taps the row. It then looks for each sellerServiceDict entry's title
 * and desc among the new screen's texts.
 */
package com.dream.wedding.module.combo;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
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
 * The seller's service guarantees (服务介绍): the guarantee row of a combo's seller section opens
 * them, each with its title and description.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ServiceProtectionActivityTest {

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
    public void theSellersGuaranteeRowOpensEveryGuarantee() throws Exception {
        JSONObject seller = Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40", "{\"productId\":3001}")
                .getJSONObject("resp").getJSONObject("comboDetail").getJSONObject("seller");
        AppStart.Screen combo = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), 3001));

        AppStart.Screen s = Screens.tap(host, combo.activity.findViewById(R.id.protection_layout));

        // The null check comes first, so a tap that opened nothing fails with this message instead
        // of a NullPointerException on the next line.
        assertNotNull("the guarantee row opened nothing", s);
        assertEquals(ServiceProtectionActivity.class, s.activity.getClass());
        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        for (Object o : seller.getJSONArray("sellerServiceDict")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("title")));
            // The title and desc must each be a whole entry of the shown texts, so a desc that is
            // split or shortened on screen fails here.
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("desc")));
        }
    }
}
