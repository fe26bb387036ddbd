/*
 * Shows a wedding budget as a pie chart and an expandable per-stage list, and lets the user edit,
 * reset or save it. The shared state is totalMoney and stages. readBudget fills them from a
 * MarriageStage in "data", or derives stages from a plain "money" amount. handleIntent runs it
 * before initChart and initRecyclerView, which both read that pair. Edits in the list, results
 * from the modify and reset screens, and the back actions all update or persist the pair through
 * MoneyPercent and MarriageBudgetPresenter, after which the chart, total label and list are
 * redrawn.
 */
package com.dream.wedding.ui.tools.jhys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ExpandableItemAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.scrollview.DistanceNestScrollView;
import com.dream.wedding.bean.response.MarriageStage;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.weddingtool.weddingtask.WeddingTaskActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.MoneyPercent;
import unnamed.EventReporter;
import unnamed.ImSdkFacade;
import unnamed.MarriageBudgetPresenter;
import unnamed.PageRecord;
import kotlin.Pair;
import unnamed.PieChartHelper;

@NBSInstrumented
public class MarriageBudgetActivitySecond extends BaseFragmentActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.scrollView)
    DistanceNestScrollView scrollView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.rvLegend)
    RecyclerView rvLegend;

    private PieChartHelper pieChartHelper;

    @BindView(R.id.pieChart)
    PieChart mChart;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;

    @BindView(R.id.tvModify)
    TextView tvModify;

    @BindView(R.id.tvRest)
    TextView tvRest;

    @BindView(R.id.tvGoodChoose)
    TextView tvGoodChoose;

    private ExpandableItemAdapter adapter;
    /**
     * Latest result of getStageTotalPercent: each key starts a slice label, the pair's first value
     * is the slice size and shown percent, and its second is the amount text.
     */
    private Map<String, Pair<Float, String>> pieData;
    private MoneyPercent budgetCalculator;
    /**
     * Current per-stage breakdown; reassigned by list edits, activity results and onNewIntent, and
     * read by every chart and list refresh.
     */
    private List<MarriageStage.MarriageStages> stages;
    /**
     * Total shown and saved by onSaveClick; onBackPressed and the total label after an activity
     * result use the sum recomputed from stages instead, so the two can differ.
     */
    private long totalMoney;
    private MarriageStage budgetStage;
    private MarriageBudgetPresenter budgetSaver;

    /**
     * The caller is finished unless it is MainActivity or WeddingTaskActivity, so those stay
     * beneath this screen while others, such as MarriageBudgetActivity, are closed.
     */
    public static void start(BaseFragmentActivity activity, PageRecord record, MarriageStage stage) {
        Intent intent = new Intent(activity, MarriageBudgetActivitySecond.class);
        intent.putExtra("intent_page_jump", record);
        intent.putExtra("data", stage);
        activity.startActivity(intent);
        if (!(activity instanceof MainActivity) && !(activity instanceof WeddingTaskActivity))
            activity.finish();
    }

    /**
     * Without a "data" extra, readBudget takes this amount and builds default stages from it; the
     * same caller-finishing rule applies.
     */
    public static void startWithMoney(BaseFragmentActivity activity, PageRecord record, long money) {
        Intent intent = new Intent(activity, MarriageBudgetActivitySecond.class);
        intent.putExtra("intent_page_jump", record);
        intent.putExtra("money", money);
        activity.startActivity(intent);
        if (!(activity instanceof MainActivity) && !(activity instanceof WeddingTaskActivity))
            activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Created before handleIntent because readBudget calls it on the "money" path, and the
        // chart and list both depend on it.
        budgetCalculator = new MoneyPercent();
        budgetSaver = new MarriageBudgetPresenter(this);
        applyStatusBarColor();
        disableTouch();
        handleIntent(getIntent());
        bindListeners();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Rereads the budget and rebuilds the chart helper and list adapter from scratch, discarding
     * edits that were not saved.
     */
    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        readBudget(intent);
        initChart();
        initRecyclerView();
    }

    /**
     * The "data" path takes totalPrice and stages as stored; otherwise "money" defaults to 0, and
     * for e.g. 50000 the stages come from getModifyPercentMoney(50000).
     */
    private void readBudget(Intent intent) {
        if (intent.getSerializableExtra("data") != null) {
            budgetStage = (MarriageStage) intent.getSerializableExtra("data");
            totalMoney = budgetStage.totalPrice;
            stages = budgetStage.stages;
        } else {
            totalMoney = intent.getLongExtra("money", 0);
            stages = budgetCalculator.getModifyPercentMoney(totalMoney);
        }
        tvTotalMoney.setText(String.valueOf(totalMoney));
    }

    private void applyStatusBarColor() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_ED3943));
    }

    private void initChart() {
        // A new helper is made on each call, so onNewIntent replaces the previous one bound to the
        // same chart and legend.
        pieChartHelper = new PieChartHelper(this, mChart, rvLegend);
        refreshPieChart(stages, totalMoney);
    }

    private void initRecyclerView() {
        adapter = new ExpandableItemAdapter(budgetCalculator.getExpandableList(stages));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Nested scrolling is off so the list moves with the enclosing scroll view, whose offset
        // drives onScrollChanged.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.expandAll();
        // The listener reports a money delta together with the edited sections.
        adapter.setOnChangeListener((changeMoney, sections) -> addMoneyAndRefresh(changeMoney, sections));
    }

    /**
     * Applies the delta and rebuilds stages from the list's sections; e.g. a total of 50000 with
     * changeMoney -2000 becomes 48000, and the chart is redrawn with it.
     */
    private void addMoneyAndRefresh(long changeMoney, List sections) {
        totalMoney = totalMoney + changeMoney;
        tvTotalMoney.setText(String.valueOf(totalMoney));
        stages = budgetCalculator.Multi2Stages(sections);
        refreshPieChart(stages, totalMoney);
    }

    private void bindListeners() {
        ivBack.setOnClickListener(this::onSaveClick);
        tvModify.setOnClickListener(this::onModifyClick);
        tvRest.setOnClickListener(this::onResetClick);
        tvGoodChoose.setOnClickListener(this::onGoodChooseClick);
        scrollView.setScrollDistaceListener(this::onScrollChanged);
    }

    /**
     * Bound to the back icon: persists totalMoney and stages, then closes without going through
     * onBackPressed.
     */
    private void onSaveClick(View v) {
        budgetSaver.saveStages(totalMoney, stages);
        finish();
    }

    /**
     * Passes the current total and stages to the modify screen.
     */
    private void onModifyClick(View v) {
        EventReporter.newEvent().addEvent("Amendmentamount").onClick();
        MarriageBudgetModifyActivity.launch(MarriageBudgetActivitySecond.this, getCurrentPage(), totalMoney, stages);
    }

    /**
     * Opens the amount-entry screen for a result with a fresh stage holding the current state; its
     * confirm returns code 110, which lands in case 2 of onActivityResult.
     */
    private void onResetClick(View v) {
        EventReporter.newEvent().addEvent("clickbudgetReset").onClick();
        MarriageStage stage = new MarriageStage();
        stage.totalPrice = (totalMoney);
        stage.stages = stages;
        MarriageBudgetActivity.startForResult(this, getCurrentPage(), stage);
    }

    private void onGoodChooseClick(View v) {
        ImSdkFacade.startP2PSession(this, AppConfig.getInstance().getAppId());
    }

    // switches the title bar to a light style once the content is scrolled
    private void onScrollChanged(int x, int y) {
        // The threshold is a scroll offset of 10: at 11 the bar turns white with dark title text,
        // and at 10 or less it returns to red with a transparent bar.
        if (y > 10) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            rlTitleContainer.setBackgroundColor(getResources().getColor(R.color.white));
            tvTitle.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_ED3943));
            rlTitleContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvTitle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Adds one PieEntry per map entry, labelled with key, percent and amount; e.g. key "A", 25.0
     * and "12500" give "A25.0%,￥12500". Slice order follows the map's iteration order.
     */
    public void refreshPieChart(List<MarriageStage.MarriageStages> stages, long totalMoney) {
        ArrayList entries = new ArrayList<>();
        pieData = budgetCalculator.getStageTotalPercent(stages, totalMoney);
        for (Map.Entry<String, Pair<Float, String>> pair : pieData.entrySet()) {
            entries.add(new PieEntry(pair.getValue().getFirst(), pair.getKey() + pair.getValue().getFirst() + "%," + "￥" + pair.getValue().getSecond()));
        }
        pieChartHelper.showData(entries);
    }

    /**
     * Results are handled by request code alone. After the switch, the chart, total label and list
     * are redrawn for every request code, including a null data intent. The label shows the sum of
     * stages rather than totalMoney.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    List<MarriageStage.MarriageStages> result = (List<MarriageStage.MarriageStages>) data.getSerializableExtra("data");
                    // An empty list returns before the redraw, leaving everything as it was;
                    // otherwise stages are rescaled to the unchanged totalMoney.
                    if (result.size() == 0)
                        return;
                    stages = budgetCalculator.getCurrentMoney(totalMoney, result);
                }
                break;
            case 2:
                if (data != null) {
                    // Takes the amount and stages sent back from MarriageBudgetActivity, rescales
                    // the stages to that amount, and recomputes totalMoney as their sum.
                    MarriageStage result = (MarriageStage) data.getSerializableExtra("data");
                    stages = budgetCalculator.getCurrentMoney(result.totalPrice, result.stages);
                    totalMoney = budgetCalculator.getStageTotalMoney(stages);
                }
                break;
        }
        refreshPieChart(stages, totalMoney);
        tvTotalMoney.setText(String.valueOf(budgetCalculator.getStageTotalMoney(stages)));
        adapter.setNewData(budgetCalculator.getExpandableList(stages));
        adapter.expandAll();
    }

    /**
     * Saves the sum recomputed from stages rather than totalMoney, then finishes directly instead
     * of calling super.
     */
    @Override
    public void onBackPressed() {
        budgetSaver.saveStages(budgetCalculator.getStageTotalMoney(stages), stages);
        finish();
    }

    @Override
    public String getPageName() {
        return "budgetresult";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_marriage_budget_second;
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
     * Restart is bracketed by NBS begin and end calls; the other hooks report once before
     * delegating.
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
