/*
 * Checks the long article page against the backend it talks to. Each test gets a fresh AppStart
 * host in setUp and closes it in tearDown, so no screen or sign-in carries over from one test to
 * the next. The display test first asks the backend directly, through Screens.ask, for the same
 * article the page will load, then compares the page's visible texts with that answer, so the
 * expectations follow the data rather than fixed strings. The collect test taps, waits for the
 * selected state, then reopens the page to see the backend kept it. The last test drives the
 * article row provider by hand to check that a reused row forgets its earlier article.
 */
package com.dream.wedding.ui.detail.article;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import unnamed.LongArticleArticleProvider;
import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A long article (攻略长文), opened as the strategy pages open it (LongArticleDetailActivity.start):
 * its title, its text blocks and its comments, as the backend answers the page's request; a
 * signed-in user's collect (收藏), counted at once and kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class LongArticleDetailActivityTest {

    /**
     * Made anew before every test; the screens a test opens live in it and go away when it is
     * closed.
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
    public void showsTheTitleTheTextBlocksAndTheComments() throws Exception {
        // The answer's resp object holds articleDetail and, beside it, commentList, so both
        // expectations are read from this one response.
        JSONObject answer = Screens.ask(host, "/app/api/article/ArticleAction_longArticleDetail", "{\"articleId\":4041}")
                .getJSONObject("resp");
        JSONObject article = answer.getJSONObject("articleDetail");

        AppStart.Screen s = Screens.open(host, a -> LongArticleDetailActivity.start(a, 4041, new PageRecord()));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(article.getString("title")));
        // Only nodes whose contentNodeIntType is 1 are matched against the shown texts; nodes of
        // any other type are skipped.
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

    @Test
    public void aSignedInUsersCollectIsCountedAndKept() throws Exception {
        SignIn.as(host, "13870000011");
        AppStart.Screen s = Screens.open(host, a -> LongArticleDetailActivity.start(a, 4042, new PageRecord()));
        // The count is read from the button's first text before the tap, so the check after it
        // holds for any starting count: 7 before means 8 after.
        int before = Integer.parseInt(Screens.texts(s.activity.findViewById(R.id.tv_collect)).get(0));

        Screens.tap(host, s.activity.findViewById(R.id.tv_collect));

        // Waiting until the button turns selected lets the request's answer arrive before the
        // toast and the count are read.
        Screens.until(host, () -> s.activity.findViewById(R.id.tv_collect).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(before + 1), Screens.texts(s.activity.findViewById(R.id.tv_collect)).get(0));
        // Finishing and reopening the page makes it load article 4042 again, so a selected button
        // there can only come from what the backend kept.
        s.activity.finish();
        Screens.settle(host);
        AppStart.Screen again = Screens.open(host, a -> LongArticleDetailActivity.start(a, 4042, new PageRecord()));
        assertTrue("the collect is not kept", again.activity.findViewById(R.id.tv_collect).isSelected());
    }

    @Test
    public void anArticleRowReusedForANodeWithoutPicturesOpensNoEarlierArticle() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> LongArticleDetailActivity.start(a, 4041, new PageRecord()));
        // The provider is built apart from the page's list, so the test can bind one row twice by
        // hand.
        LongArticleArticleProvider provider = new LongArticleArticleProvider(new PageRecord(), 4041);
        View row = LayoutInflater.from(s.activity).inflate(provider.layout(), null);
        WeddingBaseViewHolder holder = new WeddingBaseViewHolder(row);
        ContentNode earlier = new ContentNode();
        earlier.tArticle = new ArticleBase();
        earlier.tArticle.articleId = 4042;
        earlier.tArticle.pictures = Collections.singletonList(new Picture());
        // The first bind gives the row article 4042 with one picture, as the list would before the
        // row scrolls out of sight and is reused.
        provider.convert(holder, earlier, 0);
        // the list reuses the row for an article node that has no pictures
        provider.convert(holder, new ContentNode(), 1);

        // Screens.tap returns the screen a tap opens; null means that after the second bind the
        // row opens nothing, and in particular not the earlier article 4042.
        assertNull(Screens.tap(host, row));
    }
}
