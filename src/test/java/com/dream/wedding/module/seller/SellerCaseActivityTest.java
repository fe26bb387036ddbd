/*
 * Covers two things. The first test checks that the 精选案例 title on seller 2002's page opens
 * SellerCaseActivity, showing the title of every article record of that seller in category 4 or 6.
 * The second test measures a CaseListImageView on its own at an exact width of 1000 px and checks
 * how it places five pictures. That layout test builds its own activity with Robolectric and does
 * not use the host, though setUp still creates one for it.
 */
package com.dream.wedding.module.seller;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.base.widget.CaseListImageView;
import com.dream.wedding.ui.seller.SellerDetailActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A seller's cases and works (SellerCaseActivity), opened from the case section's title on the
 * seller's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerCaseActivityTest {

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
    public void listsEachCaseOfTheSeller() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));

        AppStart.Screen list = Screens.tap(host, page.activity.getWindow().getDecorView(), "精选案例");

        assertEquals(SellerCaseActivity.class, list.activity.getClass());
        List<String> shown = Screens.texts(list.activity.getWindow().getDecorView());
        // getLongValue gives 0 when a record has no sellerId, so such records are left out instead
        // of causing an error.
        for (JSONObject r : Screens.records("articles", a -> a.getLongValue("sellerId") == 2002
                && (a.getIntValue("category") == 4 || a.getIntValue("category") == 6))) {
            assertTrue(shown.toString(), shown.contains(r.getString("title")));
        }
    }

    /** Five pictures without a collect button: the last of the four small ones sits square at the bottom right. */
    @Test
    public void theLastOfFivePicturesSitsInTheRowOfSmallOnes() {
        // Screens.Caller only supplies a context for the view; no screen of the app is opened.
        CaseListImageView pictures = new CaseListImageView(Robolectric.buildActivity(Screens.Caller.class).setup().get());
        pictures.setImages(Arrays.asList("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"), 5);
        // The width is fixed at 1000 and the height is left unspecified, so the view chooses its
        // own height. layout then uses that measured height, so getHeight is the bottom edge the
        // last picture must reach.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        pictures.layout(0, 0, 1000, pictures.getMeasuredHeight());

        View last = pictures.getChildAt(4);
        // Child 1 serves as the reference small picture. The last child (index 4) must match its
        // width, end at the right edge (1000) and end at the view's bottom.
        assertEquals(pictures.getChildAt(1).getWidth(), last.getWidth());
        assertEquals(1000, last.getRight());
        assertEquals(pictures.getHeight(), last.getBottom());
    }
}
