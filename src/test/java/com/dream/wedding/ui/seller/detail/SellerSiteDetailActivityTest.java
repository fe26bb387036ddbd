package com.dream.wedding.ui.seller.detail;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.seller.SellerDetailActivity;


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
 * A seller's introduction (SellerSiteDetailActivity), opened from the tags row of the seller's
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerSiteDetailActivityTest {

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
    public void showsTheSellersDescriptionServicesAndFeatures() throws Exception {
        JSONObject seller = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2002).get(0);
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));

        AppStart.Screen site = Screens.tap(host, page.activity.findViewById(R.id.ll_tag));

        assertEquals(SellerSiteDetailActivity.class, site.activity.getClass());
        List<String> shown = Screens.texts(site.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(seller.getString("desc")));
        assertTrue(shown.toString(), shown.containsAll(seller.getJSONArray("services").toJavaList(String.class)));
        assertTrue(shown.toString(), shown.containsAll(seller.getJSONArray("features").toJavaList(String.class)));
    }
}
