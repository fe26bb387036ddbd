package com.dream.wedding.module.business;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.seller.SellerData;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.seller.SellerScreens;
import com.dream.wedding.ui.seller.detail.SellerSiteDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * A seller's shop pictures (BusinessGalleryActivity), opened from the cover of the seller's
 * introduction.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class BusinessGalleryActivityTest {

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
    public void showsEachPictureOfTheShop() throws Exception {
        JSONObject seller = SellerData.seller(2002);
        AppStart.Screen page = SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));
        SellerScreens.shows(page, seller.getString("sellerName"));
        AppStart.Screen site = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.ll_tag).performClick());
        assertEquals(SellerSiteDetailActivity.class, site.activity.getClass());
        SellerScreens.shows(site, seller.getString("desc"));

        AppStart.Screen gallery = SellerScreens.follow(host, () -> site.activity.findViewById(R.id.iv_cover).performClick());

        assertEquals(BusinessGalleryActivity.class, gallery.activity.getClass());
        RecyclerView pictures = gallery.activity.findViewById(R.id.rc_img_list);
        int count = seller.getJSONArray("pictures").size();
        SellerScreens.until(() -> pictures.getChildCount() == count);
        assertEquals(count, pictures.getChildCount());
    }
}
