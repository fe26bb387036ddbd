/*
 * Hosts one detail fragment in an empty container and picks it from the open_from extra. start
 * sends a space id and title, and startFromModule sends a module id. parseIntent reads all of
 * these before super.onCreate. onCreate then builds a SpaceDetailFragment or ModuleDetailFragment,
 * or finishes the activity if open_from matches neither, and activity results are passed on to
 * ShareManager.
 */
package com.dream.wedding.module.space;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.space.fragment.BaseDetailFragment;
import com.dream.wedding.module.space.fragment.ModuleDetailFragment;
import com.dream.wedding.module.space.fragment.SpaceDetailFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.ShareManager;

@NBSInstrumented
public class SpaceDetailActivity extends BaseFragmentActivity {
    BaseDetailFragment detailFragment;

    /**
     * These are the values of the open_from extra; any other value makes onCreate close the
     * activity.
     */
    public final static int FROM_SPACE = 1;//从封面进入
    public final static int FROM_MODULE = 2;//从模块进入

    private int openFrom;
    private String spaceName;
    private String title;
    private long articleId;
    private long moduleId;//模块id
    private long spaceId;

    /**
     * openFrom is passed through unchecked, and no module id extra is put, so passing FROM_MODULE
     * here opens the module fragment with moduleId -1.
     */
    public static void start(BaseFragmentActivity activity, int openFrom, long spaceId, long articleId, String title, PageRecord pageRecord) {
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("open_from", openFrom);
        intent.putExtra("articleId", articleId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_space_id", spaceId);
        activity.startActivity(intent);
    }

    /**
     * Sets neither intent_title nor intent_space_id, so title reads back as null and spaceId as
     * -1. The module path does not pass them to its fragment.
     */
    public static void startFromModule(BaseFragmentActivity activity,long moudleId, long articleId,PageRecord pageRecord) {
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("open_from", FROM_MODULE);
        intent.putExtra("articleId", articleId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_module_id", moudleId);
        activity.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        parseIntent();
        super.onCreate(savedInstanceState);
        // openFrom defaults to FROM_SPACE, so an intent without open_from opens the space
        // fragment.
        if (openFrom == FROM_SPACE) {
            detailFragment = SpaceDetailFragment.newInstance(spaceName, spaceId, articleId, title, previousPage);
        } else if (openFrom == FROM_MODULE) {
            detailFragment = ModuleDetailFragment.newInstance(spaceName, moduleId, articleId, previousPage);
        }

        // Example: open_from 3 matches neither branch, detailFragment stays null, and the activity
        // finishes without adding a fragment. exitMethod is called here too so the trace is closed
        // on this early return.
        if (detailFragment == null) {
            finish();
            NBSTraceEngine.exitMethod();
            return;
        }

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.empty_container, detailFragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
        // been saved, at the cost that the change may not survive a state restore.
        trans.commitAllowingStateLoss();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.onActivityResult(this, requestCode, resultCode, data);
    }

    private void parseIntent() {
        openFrom = getIntent().getIntExtra("open_from", FROM_SPACE);
        // Neither start method in this class puts intent_space_name, so spaceName is null for
        // their intents.
        spaceName = getIntent().getStringExtra("intent_space_name");
        title = getIntent().getStringExtra("intent_title");
        // -1 is the value used for any id the intent does not carry.
        articleId = getIntent().getLongExtra("articleId", -1);
        moduleId = getIntent().getLongExtra("intent_module_id", -1);
        spaceId = getIntent().getLongExtra("intent_space_id", -1);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_container;
    }

    /**
     * These overrides only report lifecycle events to the NBS monitoring hooks around the super
     * calls.
     */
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
