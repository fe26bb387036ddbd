/*
 * Checks the diary page against the backend, opening it by article id through
 * DiaryDetailActivity.startWithArticleId and comparing what it shows with direct Screens.ask calls
 * for the same diary or its comments. Each test gets its own AppStart host, made before and closed
 * after, and signs in its own user where one is needed. Comments are typed into the dialog the
 * comment bar opens and sent with its publish button; the tests then check the page, reload it, or
 * ask the backend's comment list to see what was kept. The follow tests reach the author both from
 * the docked button and from her homepage, and check that a follow made on a diary opened from
 * that homepage shows there after going back.
 */
package com.dream.wedding.ui.detail.diary;

import android.app.Dialog;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.module.user.UserHomepageActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A diary (日记详情), opened by its id as the feeds open it (DiaryDetailActivity.startWithArticleId):
 * its title, its text blocks and its comments, as the backend answers the page's request; and a
 * signed-in user's comment, which the page shows at once and the backend keeps (a blank one is
 * not sent), a reply and the comment after it, and a follow of the author by the page's "+ 关注";
 * the author's head opens her homepage (her diaries, no post), where she is followed and unfollowed;
 * a follow from her diary opened there shows on the homepage on return.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class DiaryDetailActivityTest {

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
    public void showsTheDiaryItsTextAndItsComments() throws Exception {
        // The diary's answer comes in two parts: diaryDetail holds the title and body, and
        // otherDetail holds the comment list.
        JSONObject answer = Screens.ask(host, "/app/api/article/ArticleAction_getDiaryDetailInfo",
                "{\"articleId\":4022}").getJSONObject("resp");
        JSONObject diary = answer.getJSONObject("diaryDetail");

        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4022, new PageRecord()));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // The title is looked for only in the title_tv view, and with contains, so other text
        // shown in that same view does not fail the check.
        assertTrue(shown.toString(), Screens.texts(s.activity.findViewById(R.id.title_tv)).get(0).contains(diary.getString("title")));
        for (Object block : diary.getJSONObject("body").getJSONArray("content")) {
            String text = ((JSONObject) block).getString("text");
            // A block whose text is null passes; any other block's text must be among the page's
            // texts.
            assertTrue(shown.toString(), text == null || shown.contains(text));
        }
        for (Object c : answer.getJSONObject("otherDetail").getJSONArray("commentList")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) c).getString("commentContent")));
        }
    }

    @Test
    public void aSignedInUsersCommentShowsAndIsKept() throws Exception {
        SignIn.as(host, "13870000002");
        // System.nanoTime makes the comment differ from any an earlier run left in the backend, so
        // finding it after the reload shows this run's comment was kept.
        String comment = "外滩的江景厅真不错 " + System.nanoTime();
        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4023, new PageRecord()));

        Screens.tap(host, s.activity.findViewById(R.id.to_publish_comment));
        // The comment bar opens a dialog, and the latest dialog shown is the comment box.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_input)).setText(comment);
        Screens.tap(host, box.findViewById(R.id.tv_publish));

        // Waiting for the comment in comment_layout lets the send finish before the page is closed
        // and reopened.
        Screens.until(host, () -> Screens.texts(s.activity.findViewById(R.id.comment_layout)).contains(comment));
        s.activity.finish();
        Screens.settle(host);
        AppStart.Screen again = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4023, new PageRecord()));
        assertTrue("the comment is not kept", Screens.texts(again.activity.getWindow().getDecorView()).contains(comment));
    }

    @Test
    public void aBlankCommentIsNotSentAndTheBoxStays() throws Exception {
        SignIn.as(host, "13870000005");
        // commentCount from the comment query, read before and after, is how the test sees whether
        // a comment reached the backend.
        int before = Screens.ask(host, "/app/api/user/CommentAction_queryCommentsByArticleId",
                "{\"articleId\":4024,\"pageNum\":1,\"pageSize\":20}").getJSONObject("resp").getIntValue("commentCount");
        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4024, new PageRecord()));
        Screens.tap(host, s.activity.findViewById(R.id.to_publish_comment));
        Dialog box = ShadowDialog.getLatestDialog();

        // Publish is tapped with the input left empty.
        Screens.tap(host, box.findViewById(R.id.tv_publish));

        // The box stays open, and the backend's count after the tap must equal the one before it.
        assertTrue("the comment box closed", box.isShowing());
        assertEquals(before, Screens.ask(host, "/app/api/user/CommentAction_queryCommentsByArticleId",
                "{\"articleId\":4024,\"pageNum\":1,\"pageSize\":20}").getJSONObject("resp").getIntValue("commentCount"));
    }

    @Test
    public void aCommentAfterAReplyIsNoReply() throws Exception {
        SignIn.as(host, "13870000006");
        String comment = "新评论 " + System.nanoTime();
        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4022, new PageRecord()));
        // Tapping an existing comment's text opens the box as a reply to that comment.
        Screens.tap(host, s.activity.findViewById(R.id.comment_layout), "照片好美！哪家拍的？");
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_input)).setText("同问");
        Screens.tap(host, box.findViewById(R.id.tv_publish));
        // box is not fetched again here, so the test relies on the comment bar showing the same
        // dialog it used for the reply.
        Screens.tap(host, s.activity.findViewById(R.id.to_publish_comment));
        ((EditText) box.findViewById(R.id.et_input)).setText(comment);
        Screens.tap(host, box.findViewById(R.id.tv_publish));

        JSONArray list = Screens.ask(host, "/app/api/user/CommentAction_queryCommentsByArticleId",
                "{\"articleId\":4022,\"pageNum\":1,\"pageSize\":20}").getJSONObject("resp").getJSONArray("commentList");
        // The assertions expect newest first: index 0 is the plain comment sent last, index 1 the
        // reply sent before it.
        assertEquals(comment, list.getJSONObject(0).getString("commentContent"));
        // A null parentComment marks a top-level comment; the reply at index 1 must carry one.
        assertNull("the comment was saved as a reply", list.getJSONObject(0).get("parentComment"));
        assertEquals("同问", list.getJSONObject(1).getString("commentContent"));
        assertNotNull("the reply was saved as a comment", list.getJSONObject(1).get("parentComment"));
    }

    @Test
    public void aPraiseOnADiaryThatDidNotLoadLeavesThePageStanding() throws Exception {
        // a diary that is gone: the page shows its error, and the bar below with "赞" stays
        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4999, new PageRecord()));

        // Article 4999 has no diary, so the page shows its error; the praise tap must not close
        // the page or move to another screen.
        Screens.tap(host, s.activity.findViewById(R.id.tv_do_prise));

        assertEquals(s, host.top());
    }

    @Test
    public void followingTheAuthorFromItsButton() throws Exception {
        SignIn.as(host, "13870000007");
        // a diary whose book has sellers (the page's drawer lists them); scrolled, "+ 关注" docks up top
        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4025, new PageRecord()));
        ((NestedScrollView) s.activity.findViewById(R.id.scroll)).scrollTo(0, 2000);
        // The scroll of 2000 pixels docks the follow bar at the top, so focus_layout is visible
        // before it is tapped.
        View follow = s.activity.findViewById(R.id.focus_layout);
        assertEquals(View.VISIBLE, follow.getVisibility());

        Screens.tap(host, follow);

        // The bar is hidden once the backend has accepted the follow.
        Screens.until(host, () -> follow.getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuthorsHeadOpensTheirHomepageWhereTheyAreFollowedAndUnfollowed() throws Exception {
        SignIn.as(host, "13870000008");
        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4022, new PageRecord()));

        // Tapping the author's head opens her homepage, returned as the new screen.
        AppStart.Screen home = Screens.tap(host, s.activity.findViewById(R.id.head_img));

        assertEquals(UserHomepageActivity.class, home.activity.getClass());
        assertEquals("小雨", Screens.texts(home.activity.findViewById(R.id.user_tv_name)).get(0));
        assertTrue(Screens.texts(home.activity.findViewById(R.id.user_viewPager)).contains("光影的摄影师超会引导。"));
        // her posts' tab has none of her diaries (she wrote no post)
        Screens.tap(host, home.activity.findViewById(R.id.user_tab), "帖子");
        // Under the 帖子 tab the diary's text is gone, since she has no post to list.
        assertFalse(Screens.texts(home.activity.findViewById(R.id.user_viewPager)).contains("光影的摄影师超会引导。"));
        TextView follow = home.activity.findViewById(R.id.user_tv_focus);
        Screens.tap(host, follow);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", follow.getText().toString());
        Screens.tap(host, follow);
        // Unfollowing asks for a confirmation first; 确定 is tapped in the latest dialog's window.
        Screens.tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("+ 关注", follow.getText().toString());
    }

    @Test
    public void aFollowFromHerDiaryShowsOnHerHomepageOnReturn() throws Exception {
        SignIn.as(host, "13870000009");
        AppStart.Screen s = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4022, new PageRecord()));
        AppStart.Screen home = Screens.tap(host, s.activity.findViewById(R.id.head_img));
        TextView follow = home.activity.findViewById(R.id.user_tv_focus);
        // Before the follow, the homepage's button reads + 关注.
        assertEquals("+ 关注", follow.getText().toString());
        // her diary, opened from her homepage, and followed there by the docked "+ 关注"
        AppStart.Screen diary = Screens.tap(host, home.activity.findViewById(R.id.user_viewPager), "光影的摄影师超会引导。");
        ((NestedScrollView) diary.activity.findViewById(R.id.scroll)).scrollTo(0, 2000);
        View diaryFollow = diary.activity.findViewById(R.id.focus_layout);
        // The docked bar may not show at once after the scroll, so the test waits for it instead
        // of asserting right away.
        Screens.until(host, () -> diaryFollow.getVisibility() == View.VISIBLE);
        Screens.tap(host, diaryFollow);
        Screens.until(host, () -> diaryFollow.getVisibility() == View.GONE);

        // Going back closes the diary and returns to the homepage screen.
        host.pressBack();
        Screens.settle(host);

        assertEquals(home, host.top());
        // The same button view, not reopened, must now read 已关注, so the homepage updated itself on
        // return.
        assertEquals("已关注", follow.getText().toString());
    }
}
