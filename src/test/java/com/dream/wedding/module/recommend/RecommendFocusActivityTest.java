/*
 * Drives the follow-recommendation screen in a simulated host. Each test signs in, opens
 * RecommendFocusActivity on its masters tab, finds the views of the master and merchant tab
 * fragments through the fragment manager, and waits on the texts those views show. The first test
 * scrolls a user's nested post row, then switches tabs and checks that each tab shows only its own
 * accounts. The second test reads the adapters behind both pull-to-refresh lists and looks for
 * repeated user ids. Both tests close the host in finally, so it is released even when an
 * assertion fails.
 */
package com.dream.wedding.module.recommend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.bean.pojo.RecSellerUser;
import com.dream.wedding.module.homepage.adapter.RecommendSellerUserViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The follow recommendations (opened from the community's follow page on its users' tab, 达人)
 * list users with their latest posts, a post by its text (data.json 4031 by 阿杰), never its
 * body; the "商家" tab lists the sellers' accounts (光影摄影) with their posts' text (4035). Opened
 * for the first time (nothing cached yet), each tab lists each account once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class RecommendFocusActivityTest {

    @Test
    public void eachTabListsTheAccountsItsTitleNamesWithTheTextOfTheirPosts() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220011");
            // Both fragments are looked up right after opening, before the 商家 tab is tapped, so
            // the pager must already hold the merchant fragment; otherwise tab() throws
            // NoSuchElementException.
            AppStart.Screen s = Screens.open(host, a -> RecommendFocusActivity.start(a, a.getCurrentPage(), RecommendFocusActivity.TAB_MASTER));
            View masters = tab(s, RecMasterFragment.class);
            View sellers = tab(s, RecMerchantFragment.class);
            Screens.until(host, () -> Screens.texts(masters).contains("阿杰"));
            // the user swipes 阿杰's row on to his post (after his review)
            View row = Screens.text(masters, "阿杰");
            // Climbs from the name's text view through its ancestors until it reaches the row that
            // contains the nested post list.
            while (row.findViewById(R.id.recommend_recyclerView) == null) {
                row = (View) row.getParent();
            }
            ((RecyclerView) row.findViewById(R.id.recommend_recyclerView)).scrollToPosition(1);
            Screens.until(host, () -> Screens.texts(masters).contains("有没有人推荐上海的婚礼主持？"));

            Screens.tap(host, s.activity.getWindow().getDecorView(), "商家");
            // The wait needs both the account name and one of its post texts before the cross-tab
            // checks run, so the merchant tab's posts are bound as well as its names.
            Screens.until(host, () -> Screens.texts(sellers).contains("光影摄影") && Screens.texts(sellers).contains("婚礼快剪视频，一分钟看完整场婚礼。"));
            // Each message is the tab's full text list, so a failure shows everything the tab
            // held.
            assertFalse(Screens.texts(masters).toString(), Screens.texts(masters).contains("光影摄影"));
            assertFalse(Screens.texts(sellers).toString(), Screens.texts(sellers).contains("阿杰"));
        } finally {
            host.close();
        }
    }

    @Test
    public void aFirstOpeningListsEachAccountOnce() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220011");
            AppStart.Screen s = Screens.open(host, a -> RecommendFocusActivity.start(a, a.getCurrentPage(), RecommendFocusActivity.TAB_MASTER));
            View masters = tab(s, RecMasterFragment.class);
            View sellers = tab(s, RecMerchantFragment.class);
            Screens.until(host, () -> Screens.texts(masters).contains("阿杰"));
            // Counting right after the first name appears could miss items that arrive later, so
            // settle comes between the wait and the check.
            Screens.settle(host);
            assertListedOnce(masters);

            Screens.tap(host, s.activity.getWindow().getDecorView(), "商家");
            Screens.until(host, () -> Screens.texts(sellers).contains("光影摄影"));
            Screens.settle(host);
            assertListedOnce(sellers);
        } finally {
            host.close();
        }
    }

    /**
     * Reads the items from the adapter rather than from the visible texts, so rows scrolled out of
     * view are checked too. It compares the count of distinct user.guid values with the list size:
     * ids [7, 9, 7] give 2 against 3 and fail. It expects a PullToRefreshRecyclerView whose
     * adapter is a RecommendSellerUserViewAdapter; either cast throws ClassCastException
     * otherwise.
     */
    private static void assertListedOnce(View tab) {
        View list = tab.findViewById(R.id.pull_to_refresh_view);
        List<RecSellerUser> items = ((RecommendSellerUserViewAdapter) ((PullToRefreshRecyclerView) list).getRefreshableView().getAdapter()).getItems();
        List<Long> ids = items.stream().map(i -> i.user.guid).collect(Collectors.toList());
        assertEquals(ids.toString(), ids.stream().distinct().count(), ids.size());
    }

    /** The view of the screen's tab fragment of the given class. */
    private static View tab(AppStart.Screen s, Class<?> type) {
        // Only fragments the manager holds at this moment are searched, and the first one of the
        // given class is used. get() throws if none is attached, and getView is null until that
        // fragment's view exists.
        List<Fragment> tabs = ((FragmentActivity) s.activity).getSupportFragmentManager().getFragments();
        return tabs.stream().filter(type::isInstance).findFirst().get().getView();
    }
}
