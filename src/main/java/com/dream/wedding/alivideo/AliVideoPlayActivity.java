/*
 * Plays one video in a player view and keeps its layout in step with the screen orientation. A
 * caller launches it through start(), which packs a page record, a video path or id, a title and a
 * cover into the intent. onCreate reads these back, configures caching and playback, then picks a
 * source. Paths ending in .mp4 are given to the player directly; any other value is treated as a
 * video id and needs an STS token from the server first. Lifecycle and key callbacks are forwarded
 * to the player view, and resume, configuration and focus changes all re-run one layout routine.
 */
package com.dream.wedding.alivideo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class AliVideoPlayActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    /**
     * Filled in by the generated view binding and set to null in onDestroy, which is why later
     * callbacks null-check it.
     */
    @BindView(R.id.video_view)
    AliyunVodPlayerView videoView;

    private String videoPath;
    private String videoTitle;
    private String videoCover;

    /**
     * The extras use literal keys that readIntentExtras() must match. The "videoPath" key carries
     * either a local .mp4 path or a server video id.
     */
    public static void start(BaseFragmentActivity activity, PageRecord jumptarget, String videoId,
                             String videoTitle, String videoCover) {
        Intent start = new Intent(activity, AliVideoPlayActivity.class);
        start.putExtra("intent_page_jump", jumptarget);
        start.putExtra("videoPath", videoId);
        start.putExtra("videoCover", videoCover);
        start.putExtra("videoTitle", videoTitle);
        activity.startActivity(start);
    }

    /**
     * Compares Build.DEVICE case-insensitively against a fixed list of device names, and two
     * entries also require a matching manufacturer. A match makes the landscape layout skip the
     * fullscreen flag and system-bar hiding. The result is logged on every call.
     */
    private boolean isStrangePhone() {
        boolean strangePhone = false;
        if (Build.DEVICE.equalsIgnoreCase("mx5") || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1") || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes") || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu"))
                || (Build.DEVICE.equalsIgnoreCase("m1metal") && Build.MANUFACTURER.equalsIgnoreCase("Meizu"))) {
            strangePhone = true;
        } else {
            strangePhone = false;
        }

        com.alivc.player.VcPlayerLog.e("lfj1115 ", " Build.Device = "+ Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        videoTitle = intent.getStringExtra("videoTitle");
        // A title that ToolBox reports as empty is replaced by a fixed default string, while the
        // path and cover may stay null.
        if (ToolBox.isStringEmpty(videoTitle)) {
            videoTitle = "示例应用";
        }
        videoCover = intent.getStringExtra("videoCover");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by exitMethod() at the end,
        // bracketing the whole setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        disableTouch();

        // 解析传进来的参数
        readIntentExtras();

        videoView.setKeepScreenOn(true);
        videoView.setTheme(AliyunVodPlayerView.Theme.Blue);

        //设置播放缓存配置
        String dir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/mhl_video_save_cache";
        // Turns on playback caching into a fixed folder under external storage, passing 60 * 60
        // and 500L as the player API's remaining cache arguments.
        videoView.setPlayingCache(true, dir, 60 * 60, 500L);
        // Looping is off, so playback ends after one pass.
        videoView.setCirclePlay(false);
        videoView.setOnFirstFrameStartListener(new FirstFrameListener(this));
        // Runs after readIntentExtras() so the source uses the parsed path, title and cover.
        setupVideoSource();
        NBSTraceEngine.exitMethod();
    }

    static class FirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener{

        public FirstFrameListener(AliVideoPlayActivity activity) {
        }

        @Override
        public void onFirstFrameStart() {

        }
    }

    /**
     * Chooses the source by the suffix of videoPath: "clip.mp4" becomes a direct source with title
     * and cover. Any other value, such as a plain id string, is sent to the server, and the player
     * gets a source only when the token reply arrives.
     */
    private void setupVideoSource() {
        // A null or empty path leaves the player with no source at all.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        if (videoPath.endsWith(".mp4")) {
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(videoPath);
            alsb.setTitle(videoTitle);
            alsb.setCoverPath(videoCover);

            AliyunLocalSource mLocalSource = alsb.build();
            videoView.setLocalSource(mLocalSource);
        }
        else{
            WeddingApi.getUploadVideoTokenById(videoPath, new ResponseCallback() {
                @Override
                public void onResponse(Object result, String msg, int state) {
                    handleStsToken((STSTokenResponse)result, msg, state);
                }
                @Override
                public void onFailure(Throwable t) {
                    // On a network failure the user sees a toast and the activity closes rather
                    // than staying on an empty player.
                    ToastUtil.showLong(AliVideoPlayActivity.this.getResources().getString(R.string.networkError));
                    AliVideoPlayActivity.this.finish();
                }

                public void handleStsToken(STSTokenResponse result, String message,
                                        int state) {
                    // videoView may already be null if onDestroy ran before the reply arrived. A
                    // null result or resp also leaves the player without a source and raises no
                    // error.
                    if (videoView != null && result != null && result.resp != null) {
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(videoPath);
                        aliyunVidSts.setAcId(result.resp.accessKeyId);
                        aliyunVidSts.setAkSceret(result.resp.accessKeySecret);
                        aliyunVidSts.setTitle(videoTitle);
                        aliyunVidSts.setSecurityToken(result.resp.security);
                        videoView.setVidSts(aliyunVidSts);
                    }
                }
            });


        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // Re-applies the layout so that returning to the screen restores the state matching the
        // current orientation.
        updateOrientationLayout();

        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (videoView != null) {
            videoView.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d("lfj1019", " orientation = " + getResources().getConfiguration().orientation );

        updateOrientationLayout();
    }

    /**
     * Shared by onResume, onConfigurationChanged and onWindowFocusChanged. It edits the view's
     * existing params in place, so the cast requires the player's parent to be a LinearLayout. It
     * returns early once the view has been released.
     */
    private void updateOrientationLayout() {
        if(null == videoView) {
            return;
        }

        // In portrait the fullscreen window flag is cleared, the system bars are shown again, and
        // the player takes its natural height at full width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // 收起全屏
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //隐藏状态栏
            if (!isStrangePhone()){
                // Devices matched by isStrangePhone() skip this block and keep their system bars,
                // but they still get the full-size layout below.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Immersive sticky mode hides the status and navigation bars while letting a swipe
                // show them briefly. The layout flags keep the content from shifting when the bars
                // appear.
                int uiOptions =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                videoView.setSystemUiVisibility(uiOptions);
            }

            // 直接全屏
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            // In landscape the player fills its parent in both dimensions.
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onDestroy() {
        // The player is released and the reference dropped before super.onDestroy, so a late token
        // callback finds null and does nothing.
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the view exists and its onKeyDown returns false, this returns false without calling
        // super. If there is no view, or the player returns true, the activity's default key
        // handling runs.
        return videoView != null && !videoView.onKeyDown(keyCode, event)
                ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        VcPlayerLog.d("lfj1030", "onWindowFocusChanged = " + hasFocus);

        // Focus changes also re-run the layout, so the hidden bars are re-applied after the window
        // regains focus.
        updateOrientationLayout();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skin;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
        // The restart is bracketed by begin and end instrumentation calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }
}
