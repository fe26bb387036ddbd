/*
 * Stand-in for PictureSelector's PictureVideoPlayActivity: plays a video file full screen and
 * closes when it ends. Declared in the app's manifest.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class PictureVideoPlayActivity extends Activity {

    static final String EXTRA_VIDEO_PATH = "video_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        video.setMediaController(new MediaController(this));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        video.setVideoPath(getIntent().getStringExtra(EXTRA_VIDEO_PATH));
        video.start();
    }
}
