package com.dream.wedding.ui.publish.video;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Posting a video (PublishVideoActivity): a post needs its video. The upload itself is not tested:
 * the video's cover goes first through the real Aliyun OSS library, to Aliyun's own endpoint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PublishVideoActivityTest {

    @Test
    public void postWithoutAVideoIsNotSent() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660042");
            SignIn.config();
            AppStart.Screen post = Screens.open(host, a -> PublishVideoActivity.start(a, a.getCurrentPage()));
            ((TitleView) post.activity.findViewById(R.id.title_view)).getRightView().performClick();
            host.next(2000);
            assertEquals("请选择一个视频", ShadowToast.getTextOfLatestToast());
            assertFalse(post.activity.isFinishing());
        } finally {
            host.close();
        }
    }
}
