package com.dream.wedding.module.discovery;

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
 * All comments of an article (全部评论), as the diary pages open it (CommentListActivity.start):
 * the count, each comment with its author, and a reply with the comment it answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CommentListActivityTest {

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
    public void showsEveryCommentWithItsAuthorAndTheCommentARepliesTo() throws Exception {
        JSONObject answer = Screens.ask(host, "/app/api/user/CommentAction_queryCommentsByArticleId",
                "{\"articleId\":4022,\"pageNum\":1,\"pageSize\":20}").getJSONObject("resp");

        AppStart.Screen s = Screens.open(host, a -> CommentListActivity.start(a, 7, 4022, new PageRecord()));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("全部评论（" + answer.getIntValue("commentCount") + "）"));
        for (Object o : answer.getJSONArray("commentList")) {
            JSONObject c = (JSONObject) o;
            assertTrue(shown.toString(), shown.contains(c.getString("commentContent")));
            assertTrue(shown.toString(), shown.contains(c.getJSONObject("user").getString("nickName")));
            if (c.getJSONObject("parentComment") != null) {
                JSONObject parent = c.getJSONObject("parentComment");
                assertTrue(shown.toString(), shown.contains(parent.getJSONObject("user").getString("nickName") + "："));
            }
        }
    }
}
