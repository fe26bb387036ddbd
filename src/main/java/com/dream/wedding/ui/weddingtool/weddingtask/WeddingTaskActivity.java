/*
 * Shows the user's wedding task checklist. On creation it styles the title, wires the list adapter
 * and the hide toggle, then requests the task groups and wedding date from the server. The
 * response is flattened into header and task rows for the adapter, and the count of chosen tasks
 * drives the round progress view, which is recounted whenever the adapter reports changes. Tapping
 * the date label opens a year-month-day picker, and the picked date updates the label, the server
 * and the countdown text. Lifecycle overrides report to a tracing agent before delegating to the
 * superclass.
 */
package com.dream.wedding.ui.weddingtool.weddingtask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RoundProgressView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.UserTask;
import com.dream.wedding.bean.pojo.UserTaskDataItem;
import com.dream.wedding.bean.pojo.UserTaskItem;
import com.dream.wedding.bean.response.UserTaskResponse;
import com.dream.wedding.ui.all.AllComboActivity;
import com.dream.wedding.ui.all.AllPlaceActivity;
import com.dream.wedding.ui.all.AllProductTabActivity;
import com.dream.wedding.ui.tools.hdjr.HDJRToolActivity;
import com.dream.wedding.ui.weddingtool.weddingtask.adpater.LinearRecyclerAdapter;
import com.dream.wedding.ui.weddingtool.weddingtask.pinnedheader.PinnedHeaderItemDecoration;
import com.dream.wedding.ui.weddingtool.weddingtask.pinnedheader.PinnedHeaderRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityPicker;
import unnamed.DateUtil;
import unnamed.EventReporter;
import unnamed.MarriageBudgetPresenter;
import unnamed.PageRecord;
import unnamed.PreferenceHelper;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 婚礼任务
 */
@NBSInstrumented
public class WeddingTaskActivity extends BaseFragmentActivity {

    @BindView(R.id.task_list)
    PinnedHeaderRecyclerView taskListView;
    @BindView(R.id.rest_time)
    TextView restTime;
    @BindView(R.id.round_view)
    RoundProgressView roundView;
    @BindView(R.id.merry_date)
    TextView merryDate;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.hide_text)
    TextView hideText;
    @BindView(R.id.hide_box)
    CheckBox hideBox;

    private LinearRecyclerAdapter adapter;
    /**
     * Both arrays hold year, month and day in slots 0, 1 and 2 and start as today's date when the
     * activity is constructed; minDate is never reassigned, so it fixes the picker's lower bound
     * for the activity's whole life.
     */
    int[] minDate = DateUtil.getCurrentDate();
    /**
     * Default position for the picker wheels; onDatePicked overwrites it, so reopening the picker
     * starts at the last picked date.
     */
    int[] selectedDate = DateUtil.getCurrentDate();

    /**
     * Opens this screen, passing the caller's page record under the "intent_page_jump" extra.
     */
    public static void start(Activity ctx, PageRecord page) {
        Intent intent = new Intent(ctx, WeddingTaskActivity.class);
        intent.putExtra("intent_page_jump", page);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wedding_task;
    }

    @Override
    public String getPageName() {
        return "weddinglist";
    }

    public NBSTraceUnit traceUnit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, false, titleView);
        setupTitle();
        setupList();
        loadTasks();
        NBSTraceEngine.exitMethod();
    }

    private void setupTitle() {
        // A transparent background lets the header content show behind the title, so the text and
        // back icon are white.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("结婚任务")
                .setCenterTextColor(Color.WHITE)
                .setLeftIcon(R.drawable.icon_back_white)
                .setBackgroundColor(Color.TRANSPARENT);
    }


    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        taskListView.setLayoutManager(manager);
        adapter = new LinearRecyclerAdapter(this);
        final MarriageBudgetPresenter presenter = new MarriageBudgetPresenter(this);
        adapter.setOnTaskActionListener(new LinearRecyclerAdapter.OnTaskActionListener() {
            @Override
            public void onJumpClick(int type) {
                // Jump types 1 to 11 each map to one destination and any other value is ignored;
                // type 1 requests the budget through the presenter instead of opening a screen,
                // types 2 and 4 open the same place list with only 2 passing today's date, 5 to 10
                // open the combo list with different numeric arguments, and 11 opens the product
                // tab.
                switch (type){
                    case 1:
                        presenter.requestBudget();
                        break;
                    case 2:
                        AllPlaceActivity.launchWithDate(WeddingTaskActivity.this, getCurrentPage(), DateUtil.getCurrentDate());
                        break;
                    case 3:
                        HDJRToolActivity.start(WeddingTaskActivity.this, getCurrentPage());
                        break;
                    case 4:
                        AllPlaceActivity.launch(WeddingTaskActivity.this, getCurrentPage());
                        break;
                    case 5:
                        AllComboActivity.startWithJump(WeddingTaskActivity.this, getCurrentPage(), 10);
                        break;
                    case 6:
                        AllComboActivity.startWithJump(WeddingTaskActivity.this, getCurrentPage(), 1);
                        break;
                    case 7:
                        AllComboActivity.startWithJump(WeddingTaskActivity.this, getCurrentPage(), 3);
                        break;
                    case 8:
                        AllComboActivity.startWithJump(WeddingTaskActivity.this, getCurrentPage(), 5);
                        break;
                    case 9:
                        AllComboActivity.startWithJump(WeddingTaskActivity.this, getCurrentPage(), 4);
                        break;
                    case 10:
                        AllComboActivity.startWithJump(WeddingTaskActivity.this, getCurrentPage(), 8);
                        break;
                    case 11:
                        AllProductTabActivity.start(WeddingTaskActivity.this, getCurrentPage(), AllProductTabActivity.TAB_PRODUCT);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemsChanged(List<UserTaskDataItem> changedItems) {
                updateProgress(changedItems);
            }
        });
        taskListView.setAdapter(adapter);
        taskListView.addItemDecoration(new PinnedHeaderItemDecoration());
        merryDate.setOnClickListener(this::onAddDateClick);

        // The saved flag is applied to the checkbox and the adapter before the checked-change
        // listener is attached below, so restoring it does not fire onHideToggled and rewrite the
        // preference.
        hideBox.setChecked(PreferenceHelper.getBoolean("hideTask", false));
        adapter.setChooseMode(PreferenceHelper.getBoolean("hideTask", false));
        hideBox.setOnCheckedChangeListener(this::onHideToggled);
        // Label and checkbox flip the same state: a label tap calls setChecked, which fires
        // onHideToggled, and a box tap toggles itself and then runs onHideBoxClick, so each path
        // reports the event once.
        hideText.setOnClickListener(this::onHideTextClick);
        hideBox.setOnClickListener(this::onHideBoxClick);
    }

    private void onAddDateClick(View view) {
        openDatePicker();
        EventReporter.newEvent().addEvent("clickadddate").onClick();
    }

    /**
     * Runs on every check change, whether it comes from the box or the label; it switches the
     * adapter and commits the flag so the next launch restores it.
     */
    private void onHideToggled(CompoundButton button, boolean checked) {
        adapter.setChooseMode(checked);
        PreferenceHelper.putBoolean("hideTask", checked);
        PreferenceHelper.commit();
    }

    private void onHideTextClick(View view) {
        // setChecked fires onHideToggled synchronously, so isChecked below already reads the new
        // state; for example, going from unchecked to checked reports isHide 1.
        hideBox.setChecked(!hideBox.isChecked());
        EventReporter.newEvent().addEvent("HiddenTasks")
                .addInfo("isHide", hideBox.isChecked() ? 1 : 0)
                .onClick();
    }

    private void onHideBoxClick(View view) {
        // CompoundButton toggles itself before calling its click listener, so the reported isHide
        // is the state after the tap.
        EventReporter.newEvent().addEvent("HiddenTasks")
                .addInfo("isHide", hideBox.isChecked() ? 1 : 0)
                .onClick();
    }

    private void updateProgress(List<UserTaskDataItem> items) {
        // Counts rows whose isChoose equals 1; for example, five task rows with three chosen give
        // progress 3 against the maximum set in buildTaskItems.
        int process = 0;
        for (UserTaskDataItem item : items) {
            if (item.isChoose == 1) {
                process++;
            }
        }
        roundView.setProgress(process);
    }

    private void loadTasks() {
        WeddingApi.getUserTasks(new ResponseCallback<UserTaskResponse>() {
            @Override
            public void onResponse(UserTaskResponse response, String msg, int code) {
                // A null response or body skips every update, and a failure is ignored too, so the
                // screen keeps its current content.
                if (response != null && response.resp != null) {
                    // An empty list leaves the adapter's existing rows and the progress untouched.
                    if (!ToolBox.isListEmpty(response.resp.list)) {
                        adapter.setItems(buildTaskItems(response.resp.list));
                    }
                    // A date of zero or less keeps the label as laid out; updateRestTime still
                    // runs but returns early for such values.
                    if (response.resp.marryDate > 0) {
                        merryDate.setTextColor(Color.WHITE);
                        merryDate.setText(DateUtil.formatWithPattern(response.resp.marryDate,
                                "yyyy年MM月dd日"));
                    }
                    updateRestTime(response.resp.marryDate);
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 1个月20天
     *
     * @param date 婚礼日期
     */
    private void updateRestTime(long date) {
        // A wedding date at or before now returns at once and leaves the countdown text as it was.
        if (date <= System.currentTimeMillis()) {
            return;
        }
        int[] dv = DateUtil.getDateDiff(System.currentTimeMillis(), date);
        StringBuilder sb = new StringBuilder();
        // Years are folded into months: a difference of 1, 2 and 20 gives 14 months and 20 days,
        // shown as "14个月20天".
        int month = dv[0] * 12;
        month = month + dv[1];
        int day = dv[2];
        if (month > 0) {
            sb.append(month).append("个月");
        }
        if (day > 0) {
            sb.append(day).append("天");
        }
        // When both the month and day parts are zero, the text is left as it was.
        if (sb.length() > 0) {
            restTime.setText(String.format("距婚礼还有%s，继续加油哦！", sb));
        }
    }

    private List<UserTaskDataItem> buildTaskItems(List<UserTask> list) {
        // Flattens each group into a header row built from its time and title, followed by one row
        // per task; for example, groups of 3 and 2 tasks give 7 rows.
        List<UserTaskDataItem> items = new ArrayList<>();
        int totalCount = 0;
        for (int i = 0; i < list.size(); i++) {
            UserTask task = list.get(i);
            items.add(new UserTaskDataItem(task.time, task.title, true));
            if (!ToolBox.isListEmpty(task.tasks)) {
                for (int j = 0; j < task.tasks.size(); j++) {
                    UserTaskItem taskItem = task.tasks.get(j);
                    items.add(new UserTaskDataItem(taskItem.guid, taskItem.text, taskItem.isChoose,
                            taskItem.note, taskItem.state, taskItem.jumpType));
                    // Only task rows are counted, so in the example above the maximum is 5, not 7.
                    totalCount++;
                }
            }
        }
        // The maximum is set before progress is recounted, so the chosen count is measured against
        // this list's total.
        roundView.setMaxProgress(totalCount);
        updateProgress(items);
        return items;
    }

    private void openDatePicker() {
        final CityPicker picker = new CityPicker(this, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setOffset(2);
        picker.setTopLineColor(getResources().getColor(R.color.color_ED3943));
        picker.setLabelTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setDividerVisible(true);
        picker.setContentPadding(10, 0);
        picker.setTextSize(15);
        // Selectable dates run from the activity's start date to the same month and day five years
        // later.
        picker.setRangeStart(minDate[0], minDate[1], minDate[2]);
        picker.setRangeEnd(minDate[0] + 5, minDate[1], minDate[2]);
        picker.setDefaultDate(selectedDate[0], selectedDate[1], selectedDate[2]);
        picker.setCycleDisable(false);
        picker.setCancelTextColor(getResources().getColor(R.color.b2));
        picker.setSubmitTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setDividerColor(getResources().getColor(R.color.b2));
        picker.setTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setPickListener((CityPicker.DatePickListener) this::onDatePicked);

        // keep the title in sync with the wheels as they move
        picker.setWheelChangeListener(new CityPicker.WheelChangeListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Each wheel callback puts its own value s into one slot and reads the other two
                // from the picker, so the title stays in year-month-day order.
                picker.setTitleText(s + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onItemScrolled(int i, String s) {
                picker.setTitleText(picker.getSelectedYear() + "-" + s + "-" + picker.getSelectedDay());
            }

            @Override
            public void onItemChanged(int i, String s) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + s);
            }
        });
        picker.show();
    }

    private void onDatePicked(String year, String month, String day) {
        // selectedDate is stored before the network check, so the next picker opens at this date
        // even when the update below is skipped offline.
        selectedDate[0] = Integer.parseInt(year);
        selectedDate[1] = Integer.parseInt(month);
        selectedDate[2] = Integer.parseInt(day);
        if (ToolBox.isNetworkAvailable()) {
            // The picked strings are joined as year.month.day and parsed into one timestamp, which
            // feeds both the server update and the countdown.
            final long time = DateUtil.parseDate(year + "." + month + "." + day, "yyyy.MM.dd");
            merryDate.setTextColor(Color.WHITE);
            merryDate.setText(String.format("%s年%s月%s日", year, month, day));
            // No callback is passed, so the label and countdown change at once without waiting for
            // the server.
            WeddingApi.updateMarryDate(time);
            updateRestTime(time);
        } else {
            // Offline, the label, the server and the countdown all stay unchanged; only a toast is
            // shown.
            ToastUtil.showLong("网络连接失败");
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the tracing agent first and then delegates to the
        // superclass.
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
        // Restart is bracketed by begin and end reports around the superclass call.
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
