/*
 * Exercises the messages tab (MainActivity.tabMsg) of the user signed in as 13800000001. Where
 * another user has to act, the test signs in as 13800000002 first and either praises a diary on
 * its screen or posts through WeddingApi.publishEssay. It then signs back in as the recipient and
 * opens the tab's pages by tapping their names on msg_tab_layout. The last test finishes the main
 * screen, clears the active network and starts main again, expecting the @我 page to still list the
 * mention it showed before going offline.
 */
package com.dream.wedding.ui.main.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.PageRecord;
import unnamed.WeddingApi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab lists what others did to the user's posts (data.json, user 1001 小雨): the
 * comments (朵朵's on the hotel diary, under the diary's title, as live posts, not as taken down)
 * and, on its own page, the new fans (晴天, 阿杰 and 朵朵 follow her); and what another user does
 * after: 阿杰's praise of her first diary under 赞, his post that mentions her under @我.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TabMsgFragmentTest {

    @Test
    public void messagesListTheCommentsAndTheFansOfTheUser() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13800000001");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabMsg);
            View page = main.activity.findViewById(R.id.main_viewpager);
            // The comment list counts as loaded once both the commenter's name and the comment
            // text show.
            Screens.until(host, () -> Screens.texts(page).containsAll(Arrays.asList("朵朵", "外滩的夜景绝了")));
            List<String> comments = Screens.texts(page);
            // The commented diary shows under its title, not as the offline label.
            assertFalse(comments.toString(), comments.contains("该日记已下线"));
            assertTrue(comments.toString(), comments.contains("终于定下外滩酒店"));

            Screens.tap(host, main.activity.findViewById(R.id.msg_tab_layout), "粉丝");
            // The fans page loads after its tab is tapped, hence the separate wait.
            Screens.until(host, () -> Screens.texts(page).containsAll(Arrays.asList("晴天", "阿杰", "朵朵", "关注了你")));
        } finally {
            host.close();
        }
    }

    @Test
    public void anotherUsersPraiseAndMentionAreListedUnderPraisesAndAtMe() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13800000002");
            // The diary is opened directly by its id, without going through a list.
            AppStart.Screen diary = Screens.open(host, a -> DiaryDetailActivity.startWithArticleId(a, 4021, new PageRecord()));
            Screens.tap(host, diary.activity.findViewById(R.id.tv_do_prise));
            // The test moves on only once the praise button shows selected.
            Screens.until(host, () -> diary.activity.findViewById(R.id.tv_do_prise).isSelected());
            HashMap<String, Object> post = new HashMap<>();
            post.put("content", "主持人定了吗？@小雨");
            SignIn.<RootPojo>request(callback -> WeddingApi.publishEssay(post, callback));
            // The diary screen is finished and the host settled before switching users, so nothing
            // from the first user's screen is still running.
            diary.activity.finish();
            Screens.settle(host);

            SignIn.as(host, "13800000001");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabMsg);
            View page = main.activity.findViewById(R.id.main_viewpager);
            Screens.tap(host, main.activity.findViewById(R.id.msg_tab_layout), "赞");
            // The praise page must name the praiser, the action and a line of the praised diary.
            Screens.until(host, () -> Screens.texts(page).containsAll(Arrays.asList("阿杰", "赞了这篇文章", "和阿杰翻了好久黄历，终于定在明年秋天。")));
            Screens.tap(host, main.activity.findViewById(R.id.msg_tab_layout), "@我");
            Screens.until(host, () -> Screens.texts(page).containsAll(Arrays.asList("阿杰", "主持人定了吗？@小雨")));
        } finally {
            host.close();
        }
    }

    /**
     * The @我 page keeps its last list: offline, a new start shows it still.
     */
    @Test
    public void theMentionsShownLastStayWhenOffline() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13800000002");
            HashMap<String, Object> post = new HashMap<>();
            post.put("content", "伴娘服选哪套？@小雨");
            // The mention is posted before the recipient signs in, so her @我 page has it to show.
            SignIn.<RootPojo>request(callback -> WeddingApi.publishEssay(post, callback));
            SignIn.as(host, "13800000001");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabMsg);
            Screens.tap(host, main.activity.findViewById(R.id.msg_tab_layout), "@我");
            // The mention must show while online first, so the page has loaded this list at least
            // once.
            Screens.until(host, () -> Screens.texts(main.activity.findViewById(R.id.main_viewpager)).contains("伴娘服选哪套？@小雨"));
            // Finishing main makes the next open create a fresh main screen.
            main.activity.finish();
            // the phone goes offline
            shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

            // This new main screen starts with no network, so the mention can only come from the
            // list kept earlier.
            AppStart.Screen again = Screens.open(host, a -> MainActivity.start(a, null));
            Screens.tab(host, again, MainActivity.tabMsg);
            Screens.tap(host, again.activity.findViewById(R.id.msg_tab_layout), "@我");
            Screens.until(host, () -> Screens.texts(again.activity.findViewById(R.id.main_viewpager)).contains("伴娘服选哪套？@小雨"));
        } finally {
            host.close();
        }
    }
}
