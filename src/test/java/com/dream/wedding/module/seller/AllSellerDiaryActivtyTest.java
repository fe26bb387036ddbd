/*
 * Opens seller 2002's detail page in a fresh host and taps the 精选日记 section title. It checks that
 * the screen this opens is AllSellerDiaryActivty and that it shows the first line of every
 * category-7 article record whose sellerIds contains 2002. Each test gets a new host in setUp,
 * which is closed in tearDown.
 */
package com.dream.wedding.module.seller;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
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
 * The diaries that name a seller (AllSellerDiaryActivty), opened from the diary section's title on
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AllSellerDiaryActivtyTest {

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
    public void listsTheDiariesThatNameTheSeller() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));

        AppStart.Screen list = Screens.tap(host, page.activity.getWindow().getDecorView(), "精选日记");

        assertEquals(AllSellerDiaryActivty.class, list.activity.getClass());
        List<String> shown = Screens.texts(list.activity.getWindow().getDecorView());
        // The null check skips records that have no sellerIds before contains runs; the int
        // literal 2002 is boxed to Integer for the comparison.
        for (JSONObject r : Screens.records("articles", a -> a.getIntValue("category") == 7
                && a.getJSONArray("sellerIds") != null && a.getJSONArray("sellerIds").contains(2002))) {
            // Only the content's first line is expected on screen: a content of "a\nb" must appear
            // as the text "a". If no record matches, the loop checks nothing and passes.
            assertTrue(shown.toString(), shown.contains(r.getString("content").split("\n")[0]));
        }
    }
}
