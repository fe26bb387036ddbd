/*
 * Checks two case lists of combo 3001 against the backend. Each test opens its screen and collects
 * every shown text. It then asks the backend endpoint for page 1 with 20 per page and requires
 * each returned title among the texts. The two answers differ in shape: one holds the list
 * directly under resp, the other under resp.articleList.
 */
package com.dream.wedding.module.combo;

import com.alibaba.fastjson.JSONObject;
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

import static org.junit.Assert.assertTrue;

/**
 * The cases made with a combo: all of them (全部案例, AllCaseActivity.launch) and the buyers'
 * showcase (更多客片, MoreCaseActivity.start), each listing the backend's cases of the combo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ComboCasesTest {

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
    public void allCasesListsTheCasesMadeWithTheCombo() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> AllCaseActivity.launch(a, new PageRecord(), 3001));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // Only the first 20 cases are expected to show; an empty answer leaves the loop with
        // nothing to assert.
        for (Object o : Screens.ask(host, "/app/api/product/ProductAction_comboRelationCaseList",
                "{\"productId\":3001,\"pageNum\":1,\"pageSize\":20}").getJSONArray("resp")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("title")));
        }
    }

    @Test
    public void moreCasesListsTheCombosShowcase() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> MoreCaseActivity.start(a, 3001, new PageRecord()));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // Here the list sits one level deeper; a missing resp or articleList makes the chain throw
        // a NullPointerException instead of failing an assertion.
        for (Object o : Screens.ask(host, "/app/api/package/PackageAction_getShowcaseListByComboId",
                "{\"comboId\":3001,\"pageNum\":1,\"pageSize\":20}").getJSONObject("resp").getJSONArray("articleList")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("title")));
        }
    }
}
