/*
 * Lets the user enter a wedding budget, then either hands it back to a caller or moves on to the
 * budget result screen. Which path runs depends on whether the launching intent carried a
 * MarriageStage under "data": startForResult supplies one, start does not. On confirm, the trimmed
 * text is checked against the 20000 floor. It is then written into the stage and returned with
 * result code 110, or passed to MarriageBudgetActivitySecond.startWithMoney. The lifecycle
 * overrides report each event to the NBS instrumentation around the super call.
 */
package com.dream.wedding.ui.tools.jhys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.MarriageStage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;

@NBSInstrumented
public class MarriageBudgetActivity extends BaseFragmentActivity {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.rl_title_container)
    RelativeLayout titleView;

    @BindView(R.id.etMoney)
    EditText etMoney;

    @BindView(R.id.btStart)
    TextView btStart;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Non-null only when the launching or latest intent carried a "data" extra; onConfirmClick
     * uses its presence to choose between returning a result and opening the second screen.
     */
    private MarriageStage stage;

    /**
     * Launches with no stage, so confirming forwards the amount to MarriageBudgetActivitySecond
     * instead of returning a result.
     */
    public static void start(Context context, PageRecord pageRecord) {
        Intent intent = new Intent(context, MarriageBudgetActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        context.startActivity(intent);
    }

    /**
     * Request code 2 matches the case in MarriageBudgetActivitySecond.onActivityResult that reads
     * the returned MarriageStage from "data" and recomputes the total from it.
     */
    public static void startForResult(BaseFragmentActivity activity, PageRecord pageRecord, MarriageStage stage) {
        Intent intent = new Intent(activity, MarriageBudgetActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("data", stage);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, true, titleView);

        btStart.setOnClickListener(this::onConfirmClick);
        ivBack.setOnClickListener(this::onBackClick);

        readStage(getIntent());
        NBSTraceEngine.exitMethod();
    }

    /**
     * Reads and trims the text up to three times; e.g. "15000" fails the floor check and shows the
     * toast, while "20000" passes and proceeds.
     */
    private void onConfirmClick(View v) {
        // the budget must be at least 20000
        if (ToolBox.isStringEmpty(etMoney.getText().toString().trim())
                || Long.valueOf(etMoney.getText().toString().trim()) == 0
                || Long.valueOf(etMoney.getText().toString().trim()) < 20000) {
            ToastUtil.showLong("金额不能为小于2万!");
            return;
        }
        // Only totalPrice is replaced; the stage's stages list goes back as received, and the
        // caller rescales it to the new amount.
        if (stage != null) {
            stage.totalPrice = Long.valueOf(etMoney.getText().toString().trim());
            Intent intent = new Intent();
            intent.putExtra("data", stage);
            setResult(110, intent);
            finish();
            return;
        }
        // startWithMoney finishes the calling activity unless it is MainActivity or
        // WeddingTaskActivity, so this screen closes once the result screen opens.
        MarriageBudgetActivitySecond.startWithMoney(this, currentPage, Long.valueOf(etMoney.getText().toString().trim()));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A later intent without "data" leaves the previous stage in place rather than clearing it.
     */
    private void readStage(Intent intent) {
        if (intent.getSerializableExtra("data") != null)
            stage = (MarriageStage) intent.getSerializableExtra("data");
    }

    /**
     * Only the stage is refreshed; getIntent() still returns the first intent because setIntent is
     * not called.
     */
    @Override
    public void onNewIntent(Intent intent) {
        readStage(intent);
    }

    @Override
    public String getPageName() {
        return "budget";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_marriage_budget;
    }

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

    /**
     * super.onRestart is bracketed by begin and end calls, while the other hooks only report
     * before delegating.
     */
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
