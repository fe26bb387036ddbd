package com.dream.wedding.ui.seller.detail;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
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
        SellerScreens.close(host);
    }

    @Test
    public void showsTheSellersDescriptionServicesAndFeatures() throws Exception {
        JSONObject seller = SellerData.seller(2002);
        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));
        SellerScreens.shows(page, seller.getString("sellerName"));

        AppStart.Screen site = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.ll_tag).performClick());

        assertEquals(SellerSiteDetailActivity.class, site.activity.getClass());
        List<String> expected = new ArrayList<>();
        expected.add(seller.getString("desc"));
        expected.addAll(seller.getJSONArray("services").toJavaList(String.class));
        expected.addAll(seller.getJSONArray("features").toJavaList(String.class));
        SellerScreens.shows(site, expected);
    }
}
