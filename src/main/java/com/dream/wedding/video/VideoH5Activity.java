/*
 * Plays a video by loading a web player page into a WebView, keyed by a video id that arrives
 * through the Intent built in launch. onCreate builds the page URL from the configured web host
 * plus that id. It then configures the WebView settings and installs a client that keeps every
 * navigation inside the view. Last, it makes the back button finish the activity. The pause,
 * resume and destroy overrides pass those lifecycle steps on to the WebView. The other overrides
 * report each lifecycle event to the NBS monitoring classes around the call to super.
 */
package com.dream.wedding.video;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import unnamed.AppConfig;

@NBSInstrumented
public class VideoH5Activity extends BaseFragmentActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * The id travels under the "videoId" extra key, and onCreate reads it back under that same
     * key, so the two strings must match.
     */
    public static void launch(BaseFragmentActivity activity, String videoId) {
        Intent intent = new Intent(activity, VideoH5Activity.class);
        intent.putExtra("videoId", videoId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null, and string concatenation then
        // writes the text "null" into the URL.
        String videoId = intent.getStringExtra("videoId");
        // The id is appended as given after "?videoId=", with no URL encoding applied.
        String url = AppConfig.getInstance().getWebHost() + "/app_h5/youku/player.html?videoId=" + videoId;

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so this guard keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        NBSWebViewClient webViewClient = new NBSWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true means the navigation is
                // handled here and not handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // The field is typed WebView, so this test is false whenever webView is non-null, and the
        // client is then installed through NBSWebLoadInstrument.
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
        webView.loadUrl(url);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the click so that the monitoring agent records
                // it.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                VideoH5Activity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Closes the trace that startTracing opened at the top of onCreate.
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_h5;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onDestroy sets the field to null, so this check and the one in onResume skip a WebView
        // that has already been released.
        if (webView != null){
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one, and onResume undoes it with resumeTimers.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (webView != null){
            webView.resumeTimers();
            webView.onResume();
        }
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is destroyed first and the field nulled after, so later callbacks see null
            // and do not touch the released view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // onStart and onStop tell the NBS state monitor that this activity started or stopped
        // before the framework handles the event.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
