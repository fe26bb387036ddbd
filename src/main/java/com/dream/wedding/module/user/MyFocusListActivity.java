/*
 * Opens a screen that shows a MyFocusFragment below a fixed title bar. launch puts an int under
 * "open_from", and readIntent copies it into openFrom before super.onCreate. initContent then
 * passes it to MyFocusFragment.newInstance. The fragment goes into the layout's empty_container
 * through a commit that does not throw if the activity state has already been saved.
 */
package com.dream.wedding.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.discovery.MyFocusFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.StatusBarHelper;

@NBSInstrumented
public class MyFocusListActivity extends BaseFragmentActivity {

    public final static int TYPE_FOCUS = 0;
    public final static int TYPE_FANS = 1;
    public final static int TYPE_OTHER = 2;

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Stays 0, the same value as TYPE_FOCUS, when the intent carries no open_from extra.
     */
    private int openFrom = 0;


    public static void launch(BaseFragmentActivity from, int openFrom) {
        Intent intent = new Intent(from, MyFocusListActivity.class);
        intent.putExtra("open_from", openFrom);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_or_fans;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // readIntent needs only getIntent, so it runs before super.onCreate, and openFrom is ready
        // by the time initContent builds the fragment.
        readIntent();
        super.onCreate(savedInstanceState);
        disableTouch();
        initContent();
        NBSTraceEngine.exitMethod();
    }

    private void initContent() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider();
        titleView.setCenterText("我的关注");

        MyFocusFragment myFocusFragment = MyFocusFragment.newInstance(openFrom);
        // replace removes any fragment already in the container, such as one restored after
        // recreation, so only the new one stays.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_container, myFocusFragment).commitAllowingStateLoss();
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
    }

    private void readIntent() {
        openFrom = getIntent().getIntExtra("open_from", 0);
    }

    @Override
    public String getPageName() {
        return "homeMeFocus";
    }

    /**
     * These lifecycle overrides only report each stage to the tracing agent around the normal
     * super call.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
