/*
 * Checks the single-item picker of combo 3011. Each test first asks the backend for the combo
 * detail, which is parsed into the ProductBase the screen starts with. The first test also fetches
 * the item kinds and matches the kind names and the first kind's item titles against the shown
 * texts. The second signs in, taps one item's collect icon twice, and waits for each toast.
 * collectIcon locates that icon by climbing up from the item's title view.
 */
package com.dream.wedding.module.combo;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The single items a dress combo lets one pick (可选择的单品, SelectProductActivity.start with the
 * combo): one tab per kind of item, and the items of the first kind; a signed-in user's second tap
 * on an item's collect icon takes the collect back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SelectProductActivityTest {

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
    public void showsOneTabPerKindAndTheItemsOfTheFirst() throws Exception {
        ProductBase combo = JSON.parseObject(Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40",
                "{\"productId\":3011}").getJSONObject("resp").getString("comboDetail"), ProductBase.class);
        List<Object> kinds = Screens.ask(host, "/app/api/product/ProductAction_choicesSingleItems",
                "{\"productId\":3011}").getJSONArray("resp");

        AppStart.Screen s = Screens.open(host, a -> SelectProductActivity.start(a, new PageRecord(), combo));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        for (Object o : kinds) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("name")));
        }
        // Only the first kind's items are expected, because the first tab is the one showing after
        // start.
        for (Object item : ((JSONObject) kinds.get(0)).getJSONArray("relations")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) item).getString("title")));
        }
    }

    @Test
    public void aSecondTapOnTheCollectIconTakesTheCollectBack() throws Exception {
        // Signing in comes before the requests and before the screen opens, so both run with that
        // session.
        SignIn.as(host, "13870000151");
        ProductBase combo = JSON.parseObject(Screens.ask(host, "/app/api/product/ProductAction_comboDetailV40",
                "{\"productId\":3011}").getJSONObject("resp").getString("comboDetail"), ProductBase.class);
        String title = ((JSONObject) Screens.ask(host, "/app/api/product/ProductAction_choicesSingleItems",
                "{\"productId\":3011}").getJSONArray("resp").getJSONObject(0).getJSONArray("relations").get(0)).getString("title");
        AppStart.Screen s = Screens.open(host, a -> SelectProductActivity.start(a, new PageRecord(), combo));

        Screens.tap(host, collectIcon(s, title));
        // Waiting for the first toast ensures the second tap comes only after the collect has been
        // answered.
        Screens.until(host, () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.tap(host, collectIcon(s, title));

        // ShadowToast reports only the latest toast, so seeing the new text means the second
        // answer has arrived.
        Screens.until(host, () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The icon is looked up again here rather than kept from the taps.
        assertFalse(collectIcon(s, title).isSelected());
    }

    /** The collect icon of the shown item with this title. */
    private static View collectIcon(AppStart.Screen s, String title) {
        // Screens.text gives the view showing the title. The loop then climbs its parents until
        // one holds an iv_collect view, which is the item's row.
        View item = Screens.text(s.activity.getWindow().getDecorView(), title);
        // findViewById also checks the view itself and its descendants, so the loop stops at the
        // first ancestor holding the icon. If no ancestor holds it, getParent reaches a non-View
        // parent and the cast throws.
        while (item.findViewById(R.id.iv_collect) == null) {
            item = (View) item.getParent();
        }
        // If the ancestor holds several iv_collect views, the first in tree order is returned.
        return item.findViewById(R.id.iv_collect);
    }
}
