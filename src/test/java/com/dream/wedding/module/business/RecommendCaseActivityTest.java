/*
 * Checks that the recommended-case list of place 2003 shows the title of every stored article of
 * that seller with category 4. It opens the place page, taps the view carrying the section title
 * text, and compares the opened screen's texts with the matching article records.
 */
package com.dream.wedding.module.business;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.place.PlaceDetailActivity;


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
 * The cases a place has held (RecommendCaseActivity), opened from the case section's title on the
 * place's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class RecommendCaseActivityTest {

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
    public void listsTheCasesOfThePlace() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        // The tap finds its target by text, so a changed section title breaks this navigation step
        // rather than the assertion.
        AppStart.Screen cases = Screens.tap(host, page.activity.getWindow().getDecorView(), "精选案例");

        assertEquals(RecommendCaseActivity.class, cases.activity.getClass());
        List<String> shown = Screens.texts(cases.activity.getWindow().getDecorView());
        // If no article has this seller and category 4, the loop asserts nothing and the test
        // passes on the activity class alone.
        for (JSONObject a : Screens.records("articles", a -> a.getLongValue("sellerId") == 2003 && a.getIntValue("category") == 4)) {
            assertTrue(shown.toString(), shown.contains(a.getString("title")));
        }
    }
}
