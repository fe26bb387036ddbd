/*
 * Checks that tapping the first store picture on combo 3001's page opens ImagePreviewActivity at
 * the first of the seller's store pictures, and that the shown image loads. It then checks that
 * moving the ViewPager one page on updates the indicator. The expected total is the size of
 * seller.storePictures in the combo-detail API's answer for the same product, so the indicator
 * text is built from the data rather than fixed. Each test gets its own host, closed in tearDown.
 */
package com.dream.wedding.ui.preview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The picture preview: a tap on a store picture of the combo page opens the seller's store
 * pictures at that one, shown (its place of all above it), and paging on moves the place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ImagePreviewActivityTest {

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
    public void aStorePictureOpensThePreviewAtItsPlaceAndPagingMovesIt() throws Exception {
        // Only the array's size is used, as the denominator of the "N/size" indicator: four store
        // pictures give "1/4" and then "2/4".
        JSONArray store = Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40", "{\"productId\":3001}")
                .getJSONObject("resp").getJSONObject("comboDetail").getJSONObject("seller").getJSONArray("storePictures");
        AppStart.Screen page = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), 3001));
        ViewGroup pictures = page.activity.findViewById(R.id.store_container);

        // Child 0 of the store container is the first store picture, so the preview must open at
        // index 0, shown as "1/…".
        AppStart.Screen s = Screens.tap(host, pictures.getChildAt(0).findViewById(R.id.diary_pic_iv));

        assertNotNull("the store picture opened nothing", s);
        assertEquals(ImagePreviewActivity.class, s.activity.getClass());
        assertEquals("1/" + store.size(), Screens.texts(s.activity.findViewById(R.id.tv_indicator)).get(0));
        SubsamplingScaleImageView picture = s.activity.findViewById(R.id.photo_view);
        // its tiles load as the screen draws
        Screens.until(host, () -> {
            // The offscreen bitmap matches the view's size, which must be non-zero for
            // createBitmap to succeed. Polling repeats the draw until isImageLoaded reports true.
            picture.draw(new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)));
            return picture.isImageLoaded();
        });
        ((ViewPager) s.activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The page change has to settle before the indicator text is read again.
        Screens.settle(host);
        assertEquals("2/" + store.size(), Screens.texts(s.activity.findViewById(R.id.tv_indicator)).get(0));
    }
}
