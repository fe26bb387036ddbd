/*
 * Lets the user edit a wedding budget's stages and sends the result back to the calling screen.
 * launch starts it for a result with a total sum and a stage list. onCreate reads those extras,
 * builds an expandable list from them and wires the back and OK controls. Each change the adapter
 * reports rebuilds modifiedStages from the list and restyles the OK button by how many children
 * are checked. OK saves and returns modifiedStages with result code 110, while back asks for
 * confirmation and leaves without a result.
 */
package com.dream.wedding.ui.tools.jhys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ExpandableModifyItemAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.MarriageStage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.List;

import unnamed.DayGroupItem;
import unnamed.ExpandableChildItem;
import unnamed.MoneyPercent;
import unnamed.MarriageBudgetPresenter;
import unnamed.MarriageDialog;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

@NBSInstrumented
public class MarriageBudgetModifyActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvOk)
    TextView tvOk;

    /**
     * Stages as received in the intent; they are also what OK saves and returns when no edit has
     * produced modifiedStages.
     */
    private List<MarriageStage.MarriageStages> stages;
    /**
     * Stages rebuilt from the adapter list on each change; null until the first non-empty change
     * arrives.
     */
    private List<MarriageStage.MarriageStages> modifiedStages;
    private MoneyPercent budgetHelper;
    private MarriageBudgetPresenter budgetRepo;
    private MarriageDialog exitDialog;
    /**
     * Total budget from the "money" extra, 0 when the extra is absent.
     */
    private long money;

    /**
     * Uses request code 1; the list is cast to Serializable, so a list class that is not
     * Serializable throws ClassCastException here. The caller gets result code 110 only when OK is
     * pressed.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord page, long sum, List<MarriageStage.MarriageStages> list) {
        Intent intent = new Intent(activity, MarriageBudgetModifyActivity.class);
        intent.putExtra("money", sum);
        intent.putExtra("data", (Serializable) list);
        intent.putExtra("intent_page_jump", page);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // These steps use bound view fields, so they follow super.onCreate; loadIntentData must
        // run before initRecyclerView because the adapter is built from money and stages.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, rlTitleContainer);
        this.budgetRepo = new MarriageBudgetPresenter(this);
        loadIntentData(getIntent());
        initDialog();
        initRecyclerView();
        initOkButton();
        NBSTraceEngine.exitMethod();
    }

    private void loadIntentData(Intent intent) {
        this.stages = (List<MarriageStage.MarriageStages>) intent.getSerializableExtra("data");
        this.money = intent.getLongExtra("money", 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the stages and money fields are replaced here; the adapter built in onCreate keeps
        // the rows it was created with.
        loadIntentData(intent);
    }

    private void initOkButton() {
        tvOk.setOnClickListener(this::onOkClicked);
    }

    /**
     * 点击确定，保存数据并将修改后的阶段返回上一页。
     */
    private void onOkClicked(View view) {
        Intent intent = new Intent();
        // A null or empty modifiedStages, as before any non-empty change, falls back to the stages
        // passed in, so pressing OK without edits saves and returns the original list.
        if (ToolBox.isListEmpty(modifiedStages)) {
            modifiedStages = stages;
        }
        // Saves modifiedStages, the same list that is returned.
        this.budgetRepo.saveStages(money, modifiedStages);
        intent.putExtra("data", (Serializable) modifiedStages);
        setResult(110, intent);
        finish();
    }

    private void initDialog() {
        this.exitDialog = new MarriageDialog(this);
        this.exitDialog.setActionListener(new MarriageDialog.ActionListener() {
            // Confirm finishes without saving or calling setResult, so the caller receives the
            // default cancelled result.
            @Override
            public void onConfirm() {
                exitDialog.cancel();
                exitDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                exitDialog.cancel();
                exitDialog.dismiss();
            }
        });
        ivBack.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        this.exitDialog.show();
    }

    private void initRecyclerView() {
        this.budgetHelper = new MoneyPercent();
        // The rows come from MoneyPercent's default expansion of the received stages at this
        // total; expandAll then opens every group so all children are visible.
        ExpandableModifyItemAdapter adapter = new ExpandableModifyItemAdapter(budgetHelper.getDefaultExpandableList(this.money, this.stages));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.expandAll();
        // Every change the adapter reports goes through refreshOkButton with the adapter's current
        // list.
        adapter.setOnChangeListener(list -> refreshOkButton(adapter, list));
    }

    /**
     * 刷新“确定”按钮的样式。
     */
    private void refreshOkButton(ExpandableModifyItemAdapter adapter, List list) {
        // Redraws first, so an empty list still refreshes the rows before the early return, which
        // leaves modifiedStages and the button style unchanged.
        adapter.notifyDataSetChanged();
        if (ToolBox.isListEmpty(list)) {
            return;
        }
        this.modifiedStages = budgetHelper.Multi2Stages(list);
        int checkedCount = 0;

        // 统计分组下状态为 1 的子项数量
        for (int i = 0; i < list.size(); i++) {
            // Only type-0 rows are treated as groups and cast to DayGroupItem; other rows are
            // skipped, and children are counted through their group's sub-items.
            if (((MultiItemEntity) list.get(i)).getItemType() == 0) {
                List<ExpandableChildItem> subItems = ((DayGroupItem) list.get(i)).getSubItems();
                for (ExpandableChildItem childItem : subItems) {
                    if (childItem.checked == 1) {
                        checkedCount++;
                    }
                }
            }
        }

        // At least two checked children enable OK: one checked child in each of two groups gives 2
        // and turns the button red, while a single checked child gives 1 and greys it out.
        if (checkedCount >= 2) {
            tvOk.setBackgroundColor(getResources().getColor(R.color.color_ED3943));
            tvOk.setClickable(true);
        } else {
            tvOk.setClickable(false);
            tvOk.setBackgroundColor(getResources().getColor(R.color.gray_999));
        }
    }

    @Override
    public void onBackPressed() {
        // The back key also goes through the confirmation dialog instead of finishing directly.
        this.exitDialog.show();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_marriage_budget_modify;
    }

    /**
     * These lifecycle overrides only report events to the tracing library around the superclass
     * call.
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
