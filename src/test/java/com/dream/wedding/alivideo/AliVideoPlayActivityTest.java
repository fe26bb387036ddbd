package com.dream.wedding.alivideo;

import android.content.Intent;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.publish.Screens;
import com.dream.wedding.ui.publish.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PageRecord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Watching a post's video (post 4035 of data.json, an Aliyun VOD video): the player screen, opened
 * as the post's header opens it, fetches the play token for the video id; on mobile data it asks
 * first, and plays once the user goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AliVideoPlayActivityTest {

    @Test
    public void postVideoPlaysOnceTheUserAcceptsMobileData() throws Exception {
        AppStart host = SignedIn.as("13766660051");
        try {
            AppStart.Screen player = host.open(new Intent(host.app, AliVideoPlayActivity.class)
                    .putExtra("intent_page_jump", new PageRecord())
                    .putExtra("videoPath", "vod-4035")
                    .putExtra("videoTitle", "星河影像")
                    .putExtra("videoCover", host.backend.getBaseUrl() + "/img/video-4035.jpg"));
            host.next(3000);
            AliyunVodPlayerView video = player.activity.findViewById(R.id.video_view);
            assertTrue(player.texts.toString(), player.texts.contains("当前为非WI-FI网络，继续播放将消耗流量"));
            assertFalse(video.isPlaying());

            Screens.tap(player.activity.getWindow().getDecorView(), "继续播放");
            host.next(3000);
            assertTrue("the video is not playing", video.isPlaying());
            assertFalse(player.texts.toString(), player.texts.contains("当前为非WI-FI网络，继续播放将消耗流量"));
        } finally {
            host.close();
        }
    }
}
