/*
 * Shows a block of help text passed in by the caller, with a close button that finishes the
 * screen. start puts the text under "help_info" and launches without expecting a result. onCreate
 * reads the text back once super.onCreate has run. The remaining overrides report lifecycle events
 * to the performance agent.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;

@NBSInstrumented
public class PublishDiaryHelpActivty extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * The record goes under "intent_page_jump", the same key AddTopicActivity.start uses. A null
     * helpString leaves the text view empty.
     */
    public static void start(BaseFragmentActivity activity, PageRecord record, String helpString) {
        Intent intent = new Intent(activity, PublishDiaryHelpActivty.class);
        intent.putExtra("intent_page_jump", record);
        intent.putExtra("help_info", helpString);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because infoTv is used here and has to be set by then.
        String tempString = getIntent().getStringExtra("help_info");
        infoTv.setText(tempString);
        NBSTraceEngine.exitMethod();
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests the alpha-out animation for both the entering and the leaving screen as this
        // one is torn down.
        overridePendingTransition(R.anim.anim_alpha_out, R.anim.anim_alpha_out);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_diary_help_dialog;
    }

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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
