/*
 * Drives the community tab, index 1 of the main screen, as a signed-in user. The first test loops
 * over the publish dialog's three choices. Each round touches the publish button's centre, waits
 * for the newest dialog to show and be laid out, taps the choice and checks the screen it opened.
 * It then finishes that screen and waits for the main screen to be on top again, so the next round
 * starts from the same state. The second test switches to the 关注 page and finds its list through
 * two fragment managers. It scrolls to article 4035's row and follows that row's video into the
 * post detail and then to the player.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.ui.community.fragment.CommunityFocusFragment;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The community tab's publish button offers 发布日记, 写帖子 and 发视频 (PublishSelectionDialog);
 * a tap on each opens its screen: the diary's stage choice, the picture picker, the video picker.
 * Its 关注 page lists what the user follows: 小雨 follows 光影摄影, whose video post (4035) shows
 * there without the delete button of one's own posts, and its video opens the player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TabCommunityFragmentTest {

    @Test
    public void eachPublishChoiceOpensItsScreen() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660041");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, 1);
            String[] choices = {"发布日记", "写帖子", "发视频"};
            // Indexed like choices; entry 0 is never read, because the diary choice is checked by
            // its screen's class only.
            String[] pickers = {null, "完成(0/30)", "完成(0/1)"}; // up to 30 pictures, or one video
            for (int i = 0; i < choices.length; i++) {
                View button = main.activity.findViewById(R.id.publish_ibtn);
                Screens.touch(button, button.getWidth() / 2f, button.getHeight() / 2f);
                // Besides being non-null, the newest dialog must be showing, so a dialog from an
                // earlier round cannot satisfy the wait.
                Screens.until(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                // Tapping by text needs the dialog's views measured, so the wait also requires a
                // height above zero.
                Screens.until(host, () -> Screens.text(dialog, "发视频") != null && dialog.getHeight() > 0);
                AppStart.Screen opened = Screens.tap(host, dialog, choices[i]);
                // Only the diary choice opens the stage screen; the other two both open the
                // picture picker and are told apart by its 完成 counter.
                if (i == 0) {
                    assertEquals(SelectStageActivity.class, opened.activity.getClass());
                } else {
                    assertEquals(PictureSelectorActivity.class, opened.activity.getClass());
                    assertTrue(Screens.texts(opened.activity.getWindow().getDecorView()).contains(pickers[i]));
                }
                // Finishing the opened screen and waiting for main to be on top keeps screens from
                // stacking, so the next round's findViewById reads main's button.
                opened.activity.finish();
                Screens.until(host, () -> host.top() == main);
            }
        } finally {
            host.close();
        }
    }

    @Test
    public void theFocusPageListsAFollowedSellersVideoPostWhoseVideoOpensThePlayer() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13800000001");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, 1);
            Screens.tap(host, main.activity.findViewById(R.id.pager_strip), "关注");
            // The community tab is a fragment of the main activity's support manager, and its 关注
            // page is a child fragment of it, so the list is reached through both managers.
            Fragment community = ((FragmentActivity) main.activity).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof TabCommunityFragment).findFirst().get();
            RecyclerView list = community.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CommunityFocusFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
            // Rows are read from the adapter's data rather than the screen, because the wanted row
            // may not be laid out yet.
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            // If article 4035 is not in the loaded data, getAsInt throws and the test fails.
            int video = IntStream.range(0, rows.size()).filter(i -> ((ArticleBase) rows.get(i)).articleId == 4035).findFirst().getAsInt();
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
            // list is scrolled and settled first.
            list.scrollToPosition(video);
            Screens.settle(host);
            View row = list.findViewHolderForAdapterPosition(video).itemView;
            assertTrue(Screens.texts(row).toString(), Screens.texts(row).contains("婚礼快剪视频，一分钟看完整场婚礼。"));
            // The row has a delete button view, but it must not be shown on a post by another
            // user.
            assertFalse("a delete button on another's post", row.findViewById(R.id.delete_ibtn).isShown());

            AppStart.Screen post = Screens.tap(host, row.findViewById(R.id.video_layout));
            assertEquals(PostDetailActivity.class, post.activity.getClass());
            // The player opens from the post detail's video cover, not directly from the list row.
            AppStart.Screen player = Screens.tap(host, post.activity.findViewById(R.id.video_cover_img));
            assertEquals(AliVideoPlayActivity.class, player.activity.getClass());
        } finally {
            host.close();
        }
    }
}
