/*
 * Checks the post page against the backend: each test opens the page through
 * PostDetailActivity.start with a post id and reads what it shows, often comparing it with a
 * direct Screens.ask for the same post. A fresh AppStart host is made before each test and closed
 * after it, so a sign-in made in one test is not there in the next. The praise and follow tests
 * act, wait for the change to show, then finish and reopen the page, so the second load shows what
 * the backend kept. The login test takes the other path, where the backend's count stays as it
 * was. The share test checks that a failed share closes its dialog and leaves the post on top.
 */
package com.dream.wedding.ui.detail.article;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.R;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import com.dream.wedding.module.login.LoginActivity;

/**
 * A post (帖子详情), opened as the feeds open it (PostDetailActivity.start): its text (the post's
 * body, a JSON text the header parses), its topic and its comments, as the backend answers the
 * page's request; a signed-in user's praise, counted at once and kept by the backend, and the
 * login a praise asks for first; the follow of an author who is a seller, kept; a share to Weibo,
 * which goes to the share service (here its stand-in, which answers that it failed) and leaves the
 * user on the post.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PostDetailActivityTest {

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
    public void showsThePostsTextTopicAndComments() throws Exception {
        JSONObject answer = Screens.ask(host, "/app/api/article/ArticleAction_postDetail", "{\"articleId\":4031}")
                .getJSONObject("resp");
        JSONObject post = answer.getJSONObject("essayDetail");

        AppStart.Screen s = Screens.open(host, a -> PostDetailActivity.start(a, 4031, new PageRecord(), false));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // The post's content field is itself a JSON text, and the page shows the content string
        // inside it, so the expected line is parsed out once more here.
        assertTrue(shown.toString(), shown.contains(JSON.parseObject(post.getString("content")).getString("content")));
        // The page shows a topic as its name after a hash and a space, so a topic named 婚礼 reads
        // "# 婚礼". Only the first topic is checked.
        assertTrue(shown.toString(), shown.contains("# " + post.getJSONArray("topics").getJSONObject(0).getString("name")));
        for (Object c : answer.getJSONArray("commentList")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) c).getString("commentContent")));
        }
    }

    @Test
    public void aSignedInUsersPraiseIsCountedAndKept() throws Exception {
        SignIn.as(host, "13870000003");
        // The count comes from the backend before the page opens, so both the page's first reading
        // and the one after the tap can be checked against it.
        int before = Screens.ask(host, "/app/api/article/ArticleAction_postDetail", "{\"articleId\":4032}")
                .getJSONObject("resp").getJSONObject("essayDetail").getIntValue("praisedCount");
        AppStart.Screen s = Screens.open(host, a -> PostDetailActivity.start(a, 4032, new PageRecord(), false));
        assertEquals(String.valueOf(before), Screens.texts(s.activity.findViewById(R.id.tv_do_prise)).get(0));

        Screens.tap(host, s.activity.findViewById(R.id.tv_do_prise));

        // The praise goes through the backend; waiting for the selected state keeps the count
        // check from running before the answer is in.
        Screens.until(host, () -> s.activity.findViewById(R.id.tv_do_prise).isSelected());
        assertEquals(String.valueOf(before + 1), Screens.texts(s.activity.findViewById(R.id.tv_do_prise)).get(0));
        s.activity.finish();
        Screens.settle(host);
        // Reopening loads the post anew, so both the count of before + 1 and the selected state
        // here come from the backend's record.
        AppStart.Screen again = Screens.open(host, a -> PostDetailActivity.start(a, 4032, new PageRecord(), false));
        assertEquals(String.valueOf(before + 1), Screens.texts(again.activity.findViewById(R.id.tv_do_prise)).get(0));
        assertTrue("the praise is not kept", again.activity.findViewById(R.id.tv_do_prise).isSelected());
    }

    @Test
    public void praiseWithoutSigningInOpensTheLoginAndCountsNothing() throws Exception {
        // Read with no one signed in; the backend must still give this same count after the tap.
        int before = Screens.ask(host, "/app/api/article/ArticleAction_postDetail", "{\"articleId\":4031}")
                .getJSONObject("resp").getJSONObject("essayDetail").getIntValue("praisedCount");
        AppStart.Screen s = Screens.open(host, a -> PostDetailActivity.start(a, 4031, new PageRecord(), false));

        // Without a sign-in the praise tap opens a screen instead of counting, and Screens.tap
        // returns that screen.
        AppStart.Screen next = Screens.tap(host, s.activity.findViewById(R.id.tv_do_prise));

        assertNotNull("praise opened nothing", next);
        assertEquals(LoginActivity.class, next.activity.getClass());
        // The count is asked again after the tap; equal to before, it shows that no praise reached
        // the backend.
        assertEquals(before, Screens.ask(host, "/app/api/article/ArticleAction_postDetail", "{\"articleId\":4031}")
                .getJSONObject("resp").getJSONObject("essayDetail").getIntValue("praisedCount"));
    }

    @Test
    public void theFollowOfAnAuthorWhoIsASellerIsKept() throws Exception {
        SignIn.as(host, "13870000006");
        AppStart.Screen s = Screens.open(host, a -> PostDetailActivity.start(a, 4033, new PageRecord(), false));

        Screens.tap(host, s.activity.findViewById(R.id.focus_btn_in_detail));

        // The toast 关注成功 is waited for rather than read at once, since the follow ends only when
        // the backend answers.
        Screens.until(host, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        s.activity.finish();
        Screens.settle(host);
        AppStart.Screen again = Screens.open(host, a -> PostDetailActivity.start(a, 4033, new PageRecord(), false));
        // On the reopened page a user who already follows this seller author is not shown the
        // follow button.
        assertNotEquals(View.VISIBLE, again.activity.findViewById(R.id.focus_btn_in_detail).getVisibility());
    }

    @Test
    public void theAuthorSeesNoFollowButtonOnTheirOwnPost() throws Exception {
        // This user wrote post 4031, so the page must not offer a follow of themselves.
        SignIn.as(host, "13800000002");
        AppStart.Screen s = Screens.open(host, a -> PostDetailActivity.start(a, 4031, new PageRecord(), false));

        assertNotEquals(View.VISIBLE, s.activity.findViewById(R.id.focus_btn_in_detail).getVisibility());
    }

    @Test
    public void aShareGoesToTheShareServiceAndLeavesTheUserOnThePost() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> PostDetailActivity.start(a, 4031, new PageRecord(), false));
        Screens.tap(host, s.activity.findViewById(R.id.share_ibtn));
        // The share button opens a dialog; ShadowDialog.getLatestDialog returns the last one
        // Robolectric saw shown.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue("no share dialog", share.isShowing());

        Screens.tap(host, share.findViewById(R.id.shareto_sinaweibo));

        // The share service answers that it failed: the dialog has closed, a 分享失败 toast shows, and
        // the post is still the top screen.
        assertFalse(share.isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(s, host.top());
    }
}
