package com.dream.wedding.alivideo;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660051");
            SignIn.config();
            AppStart.Screen player = Screens.open(host, a -> AliVideoPlayActivity.start(a, a.getCurrentPage(), "vod-4035",
                    "星河影像", host.backend.getBaseUrl() + "/img/video-4035.jpg"));
            AliyunVodPlayerView video = player.activity.findViewById(R.id.video_view);
            assertTrue(player.texts.toString(), player.texts.contains("当前为非WI-FI网络，继续播放将消耗流量"));
            assertFalse(video.isPlaying());

            Screens.tap(host, player.activity.getWindow().getDecorView(), "继续播放");
            assertTrue("the video is not playing", video.isPlaying());
            assertFalse(player.texts.toString(), player.texts.contains("当前为非WI-FI网络，继续播放将消耗流量"));
        } finally {
            host.close();
        }
    }
}
