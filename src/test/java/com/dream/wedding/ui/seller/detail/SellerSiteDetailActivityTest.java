/*
 * Checks the introduction screen in two ways. First, it taps the tags row of seller 2002's ui
 * page; the description, services and features of that seller record must all be shown. Second, it
 * launches the screen directly with the page's own SellerDetail after multiplying its video list.
 * It then scrolls straight to the last video and fires that player's completion listener by
 * reflection. After a second of app time, no attached player may be in the Started state.
 */
package com.dream.wedding.ui.seller.detail;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.ui.seller.SellerDetailActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seller's introduction (SellerSiteDetailActivity), opened from the tags row of the seller's
 * page; the last of its videos ending after a jump down the list starts no other.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerSiteDetailActivityTest {

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        // A new host per test; tearDown closes it after the video playback check too.
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void showsTheSellersDescriptionServicesAndFeatures() throws Exception {
        JSONObject seller = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2002).get(0);
        AppStart.Screen page = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));

        AppStart.Screen site = Screens.tap(host, page.activity.findViewById(R.id.ll_tag));

        assertEquals(SellerSiteDetailActivity.class, site.activity.getClass());
        List<String> shown = Screens.texts(site.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(seller.getString("desc")));
        // toJavaList turns each JSON array into strings, and every entry must appear as one whole
        // text.
        assertTrue(shown.toString(), shown.containsAll(seller.getJSONArray("services").toJavaList(String.class)));
        assertTrue(shown.toString(), shown.containsAll(seller.getJSONArray("features").toJavaList(String.class)));
    }

    @Test
    public void theLastVideoEndingAfterAJumpDownTheListStopsThere() throws Exception {
        // on Wi-Fi, where a video that ends hands on to the next
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Reads the private sellerDetail field once the page has loaded it. The same object is
        // then handed to the introduction screen below.
        SellerDetail detail = ReflectionHelpers.getField(Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), 2002L)).activity, "sellerDetail");
        // 16 videos: the jump leaves the middle ones unbound
        for (int i = 0; i < 3; i++) {
            // Each pass appends a copy of the list to itself, doubling it: 2 videos become 4, 8,
            // then 16 after three passes.
            detail.videoList.addAll(new ArrayList<>(detail.videoList));
        }
        AppStart.Screen site = Screens.open(host, a -> SellerSiteDetailActivity.launch(a, a.getCurrentPage(), detail, 0));
        RecyclerView videos = site.activity.findViewById(R.id.recycler_view);
        // The index of the last video, 15 for 16 videos.
        int last = detail.videoList.size() - 1;
        videos.scrollToPosition(last);
        // Waits until the last item is laid out and bound, because the jump binds it only on a
        // later layout pass.
        Screens.until(host, () -> videos.findViewHolderForLayoutPosition(last) != null);

        AliyunVodPlayerViewItem player = videos.findViewHolderForLayoutPosition(last).itemView.findViewById(R.id.video_view);
        // the player reports the end of its video, as the SDK's does
        IAliyunVodPlayer.OnCompletionListener ended = ReflectionHelpers.getField(player.getmAliyunVodPlayer(), "onCompletionListener");
        ended.onCompletion();
        // Gives the app a second to act on the completion, including any delayed start of another
        // video.
        AppStart.run(1000);

        // Only the children attached after the jump are checked, and none of them may be playing.
        for (int i = 0; i < videos.getChildCount(); i++) {
            AliyunVodPlayerViewItem shown = videos.getChildAt(i).findViewById(R.id.video_view);
            assertNotEquals(IAliyunVodPlayer.PlayerState.Started, shown.getmAliyunVodPlayer().getPlayerState());
        }
    }
}
