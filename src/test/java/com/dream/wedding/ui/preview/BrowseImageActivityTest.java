/*
 * Checks that tapping the picture view on combo 3001's detail page opens BrowseImageActivity. The
 * browser must show the combo's title and its collected count, and its zoomable picture must
 * finish loading. The expected title and count are fetched first from the combo-detail API with
 * the same productId the page is launched with, so the assertions describe the combo actually
 * shown. A fresh host is made before each test and closed after it.
 */
package com.dream.wedding.ui.preview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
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
 * Browsing a product's pictures: a tap on the combo page's picture opens the browser, which
 * shows that picture, with the combo's title and its counts below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class BrowseImageActivityTest {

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
    public void aTapOnTheCombosPictureBrowsesItsPictures() throws Exception {
        // The resp.comboDetail object holds the title and collectedCount read below; productId
        // 3001 matches the launch on the next line.
        JSONObject combo = Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40", "{\"productId\":3001}")
                .getJSONObject("resp").getJSONObject("comboDetail");
        AppStart.Screen page = Screens.open(host, a -> ComboDetailActivity.launch(a, new PageRecord(), 3001));

        // The tap targets the page's R.id.photo_view; the browser's picture has the same id and is
        // looked up again on the new activity.
        AppStart.Screen s = Screens.tap(host, page.activity.findViewById(R.id.photo_view));

        // This is checked before s.activity is read, so a tap that opens nothing fails with this
        // message instead of an exception.
        assertNotNull("the picture opened nothing", s);
        assertEquals(BrowseImageActivity.class, s.activity.getClass());
        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(combo.getString("title")));
        // The count is compared as its decimal string (for example 12 becomes "12"), so the screen
        // must show the bare number as one text.
        assertTrue(shown.toString(), shown.contains(String.valueOf(combo.getIntValue("collectedCount"))));
        SubsamplingScaleImageView picture = s.activity.findViewById(R.id.photo_view);
        // its tiles load as the screen draws
        Screens.until(host, () -> {
            // A bitmap the view's size is drawn into on each poll; Bitmap.createBitmap rejects a
            // zero width or height, so the view must already be laid out. Polling repeats until
            // isImageLoaded is true.
            picture.draw(new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)));
            return picture.isImageLoaded();
        });
    }
}
