/*
 * Plays one video whose URL, title and article id arrive as intent extras written by the static
 * launch helpers. onCreate reads the extras, links the video view to its media controller and
 * posts the layout and path setup until the layout has been measured. The playback position lives
 * in savedPosition: onPause captures it, the instance-state methods carry it across recreation,
 * and onResume seeks to it before starting. The fullscreen flag reported by the video view decides
 * whether back leaves fullscreen or closes the activity, and monitoring-agent calls wrap the
 * lifecycle methods.
 */
package com.dream.wedding.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class VideoPlayActivity extends BaseFragmentActivity implements UniversalVideoView.VideoViewCallback {
    private static final String TAG = "AliVideoPlayActivity";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    private View videoLayout;
    private UniversalVideoView videoView;
    private UniversalMediaController mediaController;

    /**
     * Position to resume from; zero means no seek, since onResume only seeks when the value is
     * positive.
     */
    private int savedPosition;
    private int videoHeight;
    private String videoUrl = "";
    private String videoName;
    private String articleId;
    /**
     * Set by onFullscreenChanged and read by onBackPressed to choose what back does.
     */
    private boolean fullscreen; // 是否全屏(竖屏和横屏)

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured, and exitMethod
        // at the end of the method closes that trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Extras are read before the layout setup is posted, so the runnable sees the URL.
        readIntentExtras();
        initBaseView();
        videoLayout = findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);

        setupVideoLayout();
        // Fullscreen changes and playback events from the video view are routed to this activity's
        // callback methods.
        videoView.setVideoViewCallback(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "onCompletion ");
            }
        });
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        // launchWithUrl puts no articleId extra, so this is null for activities started that way.
        articleId = getIntent().getStringExtra("articleId");
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoName = getIntent().getStringExtra("videoName");
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // A first launch has savedPosition 0 and plays from the start, while a restored or paused
        // activity jumps back to its recorded position; start and the title run on every resume.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
        }
        videoView.start();
        mediaController.setTitle(videoName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is recorded only while playing, so if the video was already paused,
        // savedPosition keeps its earlier value.
        if (videoView != null && videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    private void setupVideoLayout() {
        // Posting defers the work until after the layout pass, so getWidth returns the measured
        // width instead of 0.
        videoLayout.post(new Runnable() {
            public void run() {
                int w = videoLayout.getWidth();
                // 16:9 height for the measured width
                videoHeight = (int) (w * 405.0f / 720.0f);
                ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.setLayoutParams(lp);
                // With an empty URL no path is set and nothing is loaded.
                if (!ToolBox.isStringEmpty(videoUrl)) {
                    videoView.setVideoPath(videoUrl);
                }
                videoView.requestFocus();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // The bundle stores savedPosition, the value captured in onPause, not the live position
        // that is logged above.
        outState.putInt(SEEK_POSITION_KEY, savedPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // getInt yields 0 when the key is absent, which makes onResume skip the seek.
        savedPosition = outState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + savedPosition);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (!fullscreen) {
            ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(lp);
        }

    }

    @Override
    public void onVideoPause(MediaPlayer mp) {
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onVideoStart(MediaPlayer mp) {
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back first asks the video view to leave fullscreen rather than finishing
        // the activity.
        if (fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    public static void launch(BaseFragmentActivity activity, String articleId, String videoUrl, String videoName,
                              PageRecord pageJump) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        // The page record is stored under "intent_page_jump", which this class does not read
        // itself.
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoName", videoName);
        intent.putExtra("articleId", articleId);
        activity.startActivity(intent);
    }

    public static void launchWithUrl(BaseFragmentActivity activity, String videoUrl, String videoName) {
        // Unlike launch, this puts neither articleId nor a page record into the intent.
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoName", videoName);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The lifecycle overrides from here on report each event to the monitoring agent before or
        // around the superclass call.
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

	public NBSTraceUnit _nbs_trace;
}
