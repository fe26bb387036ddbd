/*
 * Checks that the shop-picture gallery shows one list child per picture in a seller's record. It
 * reads seller 2002's stored record, opens that seller's detail page, and taps the tag row to
 * reach the site detail page. It then taps that page's cover and compares the record's picture
 * count with the gallery list's children. Each test gets a host made in setUp and closed in
 * tearDown.
 */
package com.dream.wedding.module.business;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.seller.SellerDetailActivity;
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

    /**
     * Made anew for each test and closed after it, so no screen outlives its test.
     */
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
    public void showsEachPictureOfTheShop() throws Exception {
        JSONObject seller = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2002).get(0);
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));
        AppStart.Screen site = Screens.tap(host, page.activity.findViewById(R.id.ll_tag));
        // Checked before the next tap, so a wrong first hop fails here and not at the gallery.
        assertEquals(SellerSiteDetailActivity.class, site.activity.getClass());

        AppStart.Screen gallery = Screens.tap(host, site.activity.findViewById(R.id.iv_cover));

        assertEquals(BusinessGalleryActivity.class, gallery.activity.getClass());
        RecyclerView pictures = gallery.activity.findViewById(R.id.rc_img_list);
        // getChildCount counts only laid-out children, so this holds only while every picture fits
        // the 360x640dp screen set in @Config; for example, 3 pictures need 3 children on screen.
        assertEquals(seller.getJSONArray("pictures").size(), pictures.getChildCount());
    }
}
