/*
 * Launches the web video screen for one video id and checks, through the WebView's shadow, which
 * address it loaded.
 */
package com.dream.wedding.video;

import android.webkit.WebView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's web video (post 4036 of data.json, a videoId): the page plays it in the web host's
 * player page for that id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class VideoH5ActivityTest {

    @Test
    public void webVideoOpensTheHostsPlayerPageForItsId() throws Exception {
        // The host is made and closed inside the test, the finally ensuring it is closed even when
        // the assertion fails.
        AppStart host = AppStart.host();
        try {
            AppStart.Screen page = Screens.open(host, a -> VideoH5Activity.launch(a, "yk-4036"));
            WebView web = page.activity.findViewById(R.id.webView);
            // The address is the backend's base URL, then the player page path, then the id as the
            // videoId query, e.g. "yk-4036" gives ".../player.html?videoId=yk-4036".
            assertEquals(host.backend.getBaseUrl() + "/app_h5/youku/player.html?videoId=yk-4036", shadowOf(web).getLastLoadedUrl());
        } finally {
            host.close();
        }
    }
}
