package com.dream.wedding.ui.detail.article;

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
 * A long article (攻略长文), opened as the strategy pages open it (LongArticleDetailActivity.start):
 * its title, its text blocks and its comments, as the backend answers the page's request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class LongArticleDetailActivityTest {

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
    public void showsTheTitleTheTextBlocksAndTheComments() throws Exception {
        JSONObject answer = Screens.ask(host, "/app/api/article/ArticleAction_longArticleDetail", "{\"articleId\":4041}")
                .getJSONObject("resp");
        JSONObject article = answer.getJSONObject("articleDetail");

        AppStart.Screen s = Screens.open(host, a -> LongArticleDetailActivity.start(a, 4041, new PageRecord()));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(article.getString("title")));
        for (Object o : article.getJSONObject("body").getJSONArray("contentNodes")) {
            JSONObject node = (JSONObject) o;
            if (node.getIntValue("contentNodeIntType") == 1) {
                assertTrue(shown.toString(), shown.contains(node.getString("content")));
            }
        }
        for (Object c : answer.getJSONArray("commentList")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) c).getString("commentContent")));
        }
    }
}
