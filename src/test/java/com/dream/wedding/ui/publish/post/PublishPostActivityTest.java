/*
 * Exercises the post editor, PublishPostActivity, under Robolectric. Each test signs a user in,
 * opens the editor and closes the host in finally. Most tests open the editor through open(),
 * which launches it with a given picked list; one test starts from the home page's publish dialog
 * instead. Picker, topic, friend and seller screens are driven by setting or tapping their result
 * and delivering it back with Screens.result, and input() reads the editor's text to check what
 * each choice wrote. Further tests cover publishing, the single-seller limit, refusal without
 * pictures, the emoji panel and the leave-confirmation dialog.
 */
package com.dream.wedding.ui.publish.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.publish.FriendSelectActivity;
import com.dream.wedding.module.publish.SearchSellerActivity;
import com.dream.wedding.module.publish.adapter.GridImageAdapter;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.dream.wedding.ui.publish.diary.AddTopicActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Writing a post (PublishPostActivity, opened as the home page's publish button opens it, with the
 * pictures picked first): published with its pictures, uploaded to the backend stand-in; more
 * pictures from the picker, a topic, a friend to mention and a seller to recommend, each chosen on
 * its own screen from the backend's data; an emoji tapped in the emoji panel is the one it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PublishPostActivityTest {

    @Test
    public void postWithTwoPicturesFromTheCommunityTabShowsInMyPosts() throws Exception {
        // A fresh host per test; the finally block closes it even when an assertion fails.
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660036");
            SignIn.config();
            // The home screen's tab 1 holds the publish button this flow starts from.
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, 1);
            main.activity.findViewById(R.id.publish_ibtn).performClick();
            // The publish button opens a dialog; its post entry opens the picker before the
            // editor.
            ShadowDialog.getLatestDialog().findViewById(R.id.publish_post_layout).performClick();
            AppStart.Screen picker = host.next(3000);
            // Two pictures are returned under the picker library's result key, then delivered to
            // the home activity, which launches the editor with them.
            picker.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_result_media",
                    new ArrayList<>(Arrays.asList(Screens.picture(host, "two-1"), Screens.picture(host, "two-2")))));
            picker.activity.finish();
            Screens.result(picker, main);
            // The editor can take up to 5 s to appear after the picker result.
            AppStart.Screen post = host.next(5000);
            assertEquals(PublishPostActivity.class, post.activity.getClass());
            ((EditText) post.activity.findViewById(R.id.et_input)).setText("两张婚纱照");
            ((TitleView) post.activity.findViewById(R.id.title_view)).getRightView().performClick();
            // Eight seconds cover uploading both pictures and then publishing.
            host.next(8000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            // The editor is expected to be gone entirely once publishing succeeds.
            assertTrue(post.activity.isDestroyed());

            // My posts, launched with TYPE_POST, must show the new text and exactly two pictures.
            AppStart.Screen mine = Screens.open(host, a -> MinePublishedActivity.launch(a, MinePublishedActivity.TYPE_POST, a.getCurrentPage()));
            assertTrue(mine.texts.toString(), mine.texts.contains("两张婚纱照"));
            assertEquals(2, Screens.picked(mine.activity.getWindow().getDecorView()));
        } finally {
            host.close();
        }
    }

    @Test
    public void picturesPickedAgainReplaceTheGridAndOpenFullScreen() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660031");
            SignIn.config();
            // The same LocalMedia is kept so it can be handed back to the picker alongside the new
            // ones.
            LocalMedia first = Screens.picture(host, "post-1");
            AppStart.Screen post = open(host, Arrays.asList(first));
            RecyclerView grid = post.activity.findViewById(R.id.recycler);
            // The grid's adapter starts with exactly the one picture passed to open().
            assertEquals(1, ((GridImageAdapter) grid.getAdapter()).getMediaList().size());

            // The add-picture icon opens the picture selector.
            post.activity.findViewById(R.id.add_pic_iv).performClick();
            AppStart.Screen picker = host.next(3000);
            assertNotNull("the picker did not open", picker);
            assertEquals(PictureSelectorActivity.class, picker.activity.getClass());
            // The returned list holds the first picture again plus two new ones, and the grid is
            // expected to take this list as it is: three pictures, not four.
            picker.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_result_media",
                    new ArrayList<>(Arrays.asList(first, Screens.picture(host, "post-2"), Screens.picture(host, "post-3")))));
            picker.activity.finish();
            Screens.result(picker, post);
            host.next(3000);
            assertEquals(3, ((GridImageAdapter) grid.getAdapter()).getMediaList().size());
            assertEquals(4, grid.getChildCount()); // three pictures and the add cell

            // Position 1 is a picture, not the add cell, so the click opens the full-screen
            // preview.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            AppStart.Screen preview = host.next(3000);
            assertNotNull("the picture did not open", preview);
            assertEquals(PictureExternalPreviewActivity.class, preview.activity.getClass());
        } finally {
            host.close();
        }
    }

    @Test
    public void topicChosenIsWrittenIntoThePost() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660032");
            SignIn.config();
            AppStart.Screen post = open(host, Arrays.asList(Screens.picture(host, "topic-1")));
            post.activity.findViewById(R.id.add_topic_iv).performClick();
            // The topic list can take up to 5 s to open, and the extra wait lets it load the
            // backend's topics.
            AppStart.Screen topics = host.next(5000);
            assertNotNull("the topic list did not open", topics);
            assertEquals(AddTopicActivity.class, topics.activity.getClass());
            host.next(3000);
            // the backend's topics (data.json "topics" of type 2)
            assertTrue(topics.texts.toString(), topics.texts.contains("# 晒婚纱照 #"));
            // Taps the row whose text matches exactly; the editor then receives the topic through
            // Screens.result.
            Screens.tap(host, topics.activity.getWindow().getDecorView(), "# 晒婚纱照 #");
            Screens.result(topics, post);
            host.next(3000);
            assertTrue(topics.activity.isDestroyed());
            // The topic is written without the spaces it shows in the list, wrapped in # signs.
            assertEquals("#晒婚纱照#", input(post));
        } finally {
            host.close();
        }
    }

    @Test
    public void friendFoundByNameIsMentioned() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660033");
            SignIn.config();
            AppStart.Screen post = open(host, Arrays.asList(Screens.picture(host, "at-1")));
            post.activity.findViewById(R.id.add_at_iv).performClick();
            // The @ icon opens the friend list.
            AppStart.Screen friends = host.next(5000);
            assertNotNull("the friend list did not open", friends);
            assertEquals(FriendSelectActivity.class, friends.activity.getClass());
            host.next(3000);
            ((EditText) friends.activity.findViewById(R.id.et_search_content)).setText("晴天");
            friends.activity.findViewById(R.id.btn_serach).performClick();
            host.next(3000);
            Screens.tap(host, friends.activity.getWindow().getDecorView(), "晴天");
            Screens.result(friends, post);
            host.next(3000);
            assertTrue(friends.activity.isDestroyed());
            // A mention is inserted as @ plus the name plus a trailing space.
            assertEquals("@晴天 ", input(post));
        } finally {
            host.close();
        }
    }

    @Test
    public void typingAtMentionsTheFriendChosen() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660037");
            SignIn.config();
            AppStart.Screen post = open(host, Arrays.asList(Screens.picture(host, "typed-at-1")));
            ((EditText) post.activity.findViewById(R.id.et_input)).append("谢谢@");
            AppStart.Screen friends = host.next(5000);
            assertEquals(FriendSelectActivity.class, friends.activity.getClass());
            ((EditText) friends.activity.findViewById(R.id.et_search_content)).setText("晴天");
            friends.activity.findViewById(R.id.btn_serach).performClick();
            host.next(3000);
            Screens.tap(host, friends.activity.getWindow().getDecorView(), "晴天");
            Screens.result(friends, post);
            host.next(3000);
            // The chosen name follows the typed @ without a second @ being added, so the text
            // reads the typed part plus name and space.
            assertEquals("谢谢@晴天 ", input(post));
        } finally {
            host.close();
        }
    }

    @Test
    public void sellerFoundByNameIsRecommendedOnce() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660034");
            SignIn.config();
            AppStart.Screen post = open(host, Arrays.asList(Screens.picture(host, "seller-1")));
            post.activity.findViewById(R.id.add_seller_iv).performClick();
            AppStart.Screen search = host.next(5000);
            assertNotNull("the seller search did not open", search);
            assertEquals(SearchSellerActivity.class, search.activity.getClass());
            host.next(3000);
            // The seller search runs on the keyboard's search action rather than on a button.
            EditText field = search.activity.findViewById(R.id.et_search_content);
            field.setText("摄影");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            host.next(3000);
            assertTrue(search.texts.toString(), search.texts.contains("光影摄影"));
            Screens.tap(host, search.activity.getWindow().getDecorView(), "光影摄影");
            Screens.result(search, post);
            host.next(3000);
            // The chosen seller's name is shown in the editor.
            assertTrue(post.texts.toString(), post.texts.contains("光影摄影"));

            post.activity.findViewById(R.id.add_seller_iv).performClick();
            // A second tap must open no screen within 2 s and instead show a toast saying only one
            // seller can be added.
            assertNull("a second seller search opened", host.next(2000));
            assertEquals("只可以添加一个商家", ShadowToast.getTextOfLatestToast());
        } finally {
            host.close();
        }
    }

    @Test
    public void postWithoutPicturesIsNotSent() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660035");
            SignIn.config();
            // Opened with an empty picked list, so publishing lacks a picture.
            AppStart.Screen post = open(host, new ArrayList<LocalMedia>());
            ((EditText) post.activity.findViewById(R.id.et_input)).setText("只有文字的帖子");
            ((TitleView) post.activity.findViewById(R.id.title_view)).getRightView().performClick();
            host.next(2000);
            // Text alone is refused with a toast asking for at least one picture, and the editor
            // stays open.
            assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
            assertFalse(post.activity.isFinishing());
        } finally {
            host.close();
        }
    }

    @Test
    public void emojiTappedAfterTheEmptyRecentTabIsTheOneShown() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660037");
            SignIn.config();
            AppStart.Screen post = open(host, new ArrayList<LocalMedia>());
            // Opens the emoji panel.
            Screens.tap(host, post.activity.findViewById(R.id.add_emotion_iv));
            ViewPager pages = post.activity.findViewById(R.id.face_pager);
            // Moves off the first page, then taps the recents tab; settle lets the page change
            // finish first.
            pages.setCurrentItem(1);
            Screens.settle(host);
            Screens.tap(host, post.activity.findViewById(R.id.emojis_tab_0_recents));

            // Finds the page on screen: the ViewPager lays its pages side by side, so the shown
            // one has its left edge at the pager's scroll offset.
            GridView shown = null;
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                    shown = (GridView) pages.getChildAt(i);
                }
            }
            // The first emoji cell of the page in view; tapping it must insert exactly that cell's
            // icon text.
            View cell = shown.getChildAt(0);
            Screens.tap(host, cell);
            assertEquals(((TextView) cell.findViewById(R.id.emojicon_icon)).getText().toString(), input(post));
        } finally {
            host.close();
        }
    }

    @Test
    public void backAsksBeforeThePostIsLeft() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660038");
            SignIn.config();
            // Unsent text is what makes leaving ask for confirmation.
            AppStart.Screen post = open(host, new ArrayList<LocalMedia>());
            ((EditText) post.activity.findViewById(R.id.et_input)).setText("还没写完");
            // Back must not close the editor; a dialog warns that the edited content will be
            // cleared.
            host.pressBack();
            assertFalse(post.activity.isFinishing());
            assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退出后您编辑的内容将被清空，是否确认退出？"));
        } finally {
            host.close();
        }
    }

    /** The post screen as the home page opens it after the picker (PublishPostActivity.launch). */
    private static AppStart.Screen open(AppStart host, List<LocalMedia> picked) throws Exception {
        // The list is copied so the editor is handed its own list.
        return Screens.open(host, a -> PublishPostActivity.launch(a, new ArrayList<>(picked), null, a.getCurrentPage()));
    }

    /**
     * The editor's current text, used to check what topic, mention and emoji choices wrote.
     */
    private static String input(AppStart.Screen post) {
        return ((EditText) post.activity.findViewById(R.id.et_input)).getText().toString();
    }
}
