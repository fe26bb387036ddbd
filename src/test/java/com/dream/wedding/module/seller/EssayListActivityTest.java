/*
 * Opens seller 2002's page and finds the posts section by the title prefix 商家帖子（, then taps 全部
 * inside that title's parent. It checks that the screen this opens is EssayListActivity and that
 * it shows the title of every post in the backend's answer. The test gets that answer itself with
 * Screens.ask, asking for page 1 of that seller's posts.
 */
package com.dream.wedding.module.seller;

import android.view.View;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A seller's posts (EssayListActivity, 商家动态), opened from "全部" of the posts section on the
 * module's seller page: the list the backend answers the page's request with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class EssayListActivityTest {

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
    public void allOfThePostsSectionOpensTheSellersPosts() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));
        ArrayList<View> title = new ArrayList<>();
        // findViewsWithText matches by substring and ignores case, so the prefix finds the title
        // whatever count follows the bracket.
        page.activity.getWindow().getDecorView().findViewsWithText(title, "商家帖子（", View.FIND_VIEWS_WITH_TEXT);

        // Searching only the title's parent ties the 全部 tap to this section rather than to another
        // one on the page; title.get(0) throws if no title was found.
        AppStart.Screen list = Screens.tap(host, (View) title.get(0).getParent(), "全部");

        assertEquals(EssayListActivity.class, list.activity.getClass());
        List<String> shown = Screens.texts(list.activity.getWindow().getDecorView());
        // The expected titles come from the same endpoint and page the screen requests, so the
        // check holds whatever posts exist. If resp is empty, the loop checks nothing.
        for (Object o : Screens.ask(host, "/app/api/seller/SellerAction_queryPostsList",
                "{\"sellerId\":2002,\"pageNum\":1}").getJSONArray("resp")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("title")));
        }
    }
}
