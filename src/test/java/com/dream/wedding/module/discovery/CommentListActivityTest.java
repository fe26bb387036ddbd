/*
 * Checks the all-comments list of article 4022. The first test asks the backend for page 1 with 20
 * per page. It expects the count heading, each comment's text and author, and for a reply its
 * parent's author followed by a full-width colon. The second test signs in, taps one commenter's
 * row, checks that the dialog's hint names that commenter, posts a uniquely suffixed reply, and
 * expects the parent's author label right after it.
 */
package com.dream.wedding.module.discovery;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.AppStart;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * All comments of an article (全部评论), as the diary pages open it (CommentListActivity.start):
 * the count, each comment with its author, and a reply with the comment it answers; a tap on a
 * comment answers it, and the reply is listed with it.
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
        // The heading embeds the backend's total, so 12 gives 全部评论（12）; the total may exceed the
        // 20 comments fetched.
        assertTrue(shown.toString(), shown.contains("全部评论（" + answer.getIntValue("commentCount") + "）"));
        for (Object o : answer.getJSONArray("commentList")) {
            JSONObject c = (JSONObject) o;
            assertTrue(shown.toString(), shown.contains(c.getString("commentContent")));
            assertTrue(shown.toString(), shown.contains(c.getJSONObject("user").getString("nickName")));
            // Only replies carry parentComment; for them the parent's author must show as the name
            // followed by a full-width colon.
            if (c.getJSONObject("parentComment") != null) {
                JSONObject parent = c.getJSONObject("parentComment");
                assertTrue(shown.toString(), shown.contains(parent.getJSONObject("user").getString("nickName") + "："));
            }
        }
    }

    @Test
    public void aTappedCommentIsAnsweredAndTheReplyListedWithIt() throws Exception {
        SignIn.as(host, "13870000008");
        // The nanoTime suffix makes each run's reply unique, so contains and indexOf below find
        // this reply and not an older one.
        String reply = "同问，想知道 " + System.nanoTime();
        AppStart.Screen s = Screens.open(host, a -> CommentListActivity.start(a, 7, 4022, new PageRecord()));

        ListView list = s.activity.findViewById(android.R.id.list);
        View row = null;
        // Every laid-out row is checked, and the last row whose first text is the commenter's name
        // wins. If no row matches, row stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            row = Screens.texts(list.getChildAt(i)).indexOf("晴天") == 0 ? list.getChildAt(i) : row;
        }
        // Only rows the ListView has laid out are searched, so the commenter's row must be on the
        // first screen.
        Screens.tap(host, row);
        Dialog box = ShadowDialog.getLatestDialog();
        EditText input = box.findViewById(R.id.et_input);
        // The hint shows the dialog answers the tapped comment rather than the article.
        assertEquals("回复晴天：", input.getHint().toString());
        input.setText(reply);
        Screens.tap(host, box.findViewById(R.id.tv_publish));

        // The wait ends only once the reply shows, so the order checked below is read after the
        // list has updated.
        Screens.until(host, () -> Screens.texts(s.activity.getWindow().getDecorView()).contains(reply));
        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // The parent's author label must be the very next text after the reply, as in [..., reply,
        // name：, ...].
        assertEquals(shown.toString(), "晴天：", shown.get(shown.indexOf(reply) + 1));
    }
}
