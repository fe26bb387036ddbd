/*
 * Shows a calendar that covers a range starting today, with the auspicious days from a local
 * almanac database marked on it, and a horizontal card strip of days below it. onCreate wires the
 * click listeners, registers with EventBus, sets up the calendar and the card adapter, then
 * fetches the user's collected dates from the server. The list collectedDates is shared by all of
 * these steps: it backs the card adapter, holds the collected days, and keeps the currently
 * selected uncollected day at index 0. Tapping a day on the calendar scrolls the cards, and
 * swiping a card scrolls the calendar. A CollectDateEvent toggles whether a card is collected and
 * swaps its calendar marks.
 */
package com.dream.wedding.ui.tools.hdjr;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.bean.eventbus.CollectDateEvent;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.response.CollectDateResponse;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.haibin.calendarview.Calendar;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.SmallFilterListAdapter;
import unnamed.ItemClickListener;
import unnamed.WeddingApi;
import unnamed.CompatPopupWindow;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.LuckyDayDatabase;
import unnamed.LuckyDay;
import unnamed.LunarUtil;
import unnamed.TimeUtil;
import unnamed.UntaggedLogger;
import unnamed.ToolBox;
import unnamed.DateUtil;

@NBSInstrumented
public class HDJRToolActivity extends BaseFragmentActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener,
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.current_time_tv)
    TextView curTimeTv;

    @BindView(R.id.filter_tv)
    TextView filterTv;
    /**
     * Built by initFilterPopup, which initListeners calls. The popup therefore exists before the
     * filter text can be clicked.
     */
    CompatPopupWindow filterPopup;
    public NBSTraceUnit traceUnit;

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;

    @BindView(R.id.collected_view)
    DiscreteScrollView recyclerView;

    private HDJRCollectAdapter adapter;

    /**
     * Card positions from the adapter, from scroll callbacks and from CollectDateEvent index
     * straight into this list. It must stay aligned with the adapter's data, which is why every
     * change is followed by setNewData or a notify call.
     */
    List<LuckyDay> collectedDates = new ArrayList<>();//已收藏日期

    /**
     * The PageRecord travels as an extra under the key "intent_page_jump".
     */
    public static void start(Context context, PageRecord pr) {
        Intent intent = new Intent(context, HDJRToolActivity.class);
        intent.putExtra("intent_page_jump", pr);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hdjr_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        disableTouch();
        initListeners();
        EventBus.getDefault().register(this);

        // Order matters. initRecyclerView must create the adapter before requestCollectDates,
        // because the response callback uses it. addTodayIfNeeded, which runs in that callback,
        // reads today from the calendar that initCalendar has already set up.
        initCalendar();
        initRecyclerView();
        requestCollectDates();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "luckyday";
    }


    private void initListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        curTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //修改日期
                EventReporter.newEvent().addEvent("switchmonth").onClick();
                // DatePickerDialog months are zero-based, while DateUtil and the calendar view are
                // one-based. The current month is passed as month - 1 and the picked month comes
                // back as month + 1. Example: March is passed in as 2, and picking it calls
                // scrollToCalendar with month 3.
                DatePickerDialog datePickerDialog = new DatePickerDialog(HDJRToolActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                mCalendarView.scrollToCalendar(year, month + 1, day);
                            }
                        }, DateUtil.getCurrentDate()[0], DateUtil.getCurrentDate()[1] - 1,
                        DateUtil.getCurrentDate()[2]);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // The picker's limits match the calendar range set in initCalendar, so any date
                // the user picks can be scrolled to.
                datePicker.setMinDate(System.currentTimeMillis());
                datePicker.setMaxDate(DateUtil.parseDate("2030-12-31 23:59:59", "yyyy-MM-dd HH:mm:ss"));
                datePickerDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                filterPopup.showDropDown(filterTv,-20, 0, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        initFilterPopup();
    }

    private void initFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.date_filter_pop_layout, null);
        SingleListView listView = (SingleListView) view.findViewById(R.id.list_view);
        // The list starts with null data; setList at the end of initFilterPopup fills it. Each row
        // is labelled with its ItemBean name.
        listView.adapter(new SmallFilterListAdapter(null, this) {
            @Override
            public String getLabel(Object data) {
                ItemBean bean = (ItemBean) data;
                return bean.name;

            }
        });
        listView.onItemClick(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                ItemBean bean = (ItemBean) data;
                //处理筛选的点击事件
                loadSchemeDates(bean.tagId);
                if (filterPopup != null)
                    filterPopup.dismiss();
            }
        });
        filterPopup = new CompatPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // Tapping the popup's background, outside the list rows, closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (filterPopup != null)
                    filterPopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        listView.setList(createFilterItems(), 0);
    }

    /**
     * @param type 0全部。1嫁娶 2 订婚 3 彩礼 4纳婿
     */
    private void loadSchemeDates(int type) {
        // Clearing also removes the collected "藏" marks, so refreshCollectedMarks has to add them
        // back at the end. A type outside 0 to 4 leaves only the collected marks on the calendar.
        mCalendarView.clearSchemeDate();
        switch (type) {
            case 0:
                Map<String, Calendar> all = LuckyDayDatabase.getInstance(this).getAllWeddingDays();
                mCalendarView.setSchemeDate(all);
                break;
            case 1:
                Map<String, Calendar> menArr = LuckyDayDatabase.getInstance(this).getWeddingDays();
                mCalendarView.setSchemeDate(menArr);
                break;
            case 2:
                Map<String, Calendar> engagementArr = LuckyDayDatabase.getInstance(this).getEngagementDays();
                mCalendarView.setSchemeDate(engagementArr);
                break;
            case 3:
                Map<String, Calendar> proposalArr = LuckyDayDatabase.getInstance(this).getProposalDays();
                mCalendarView.setSchemeDate(proposalArr);
                break;
            case 4:
                Map<String, Calendar> grooArr = LuckyDayDatabase.getInstance(this).getGroomDays();
                mCalendarView.setSchemeDate(grooArr);

                break;
        }
        //添加收藏的日期
        refreshCollectedMarks();
    }

    /**
     * The ids 0 to 4 must match the cases in loadSchemeDates. The labels are what the popup rows
     * show.
     */
    private List<ItemBean> createFilterItems() {
        List<ItemBean> beans = new ArrayList<>();
        beans.add(new ItemBean(0, "全部吉日"));
        beans.add(new ItemBean(1, "嫁娶吉日"));
        beans.add(new ItemBean(2, "订婚吉日"));
        beans.add(new ItemBean(3, "彩礼吉日"));
        beans.add(new ItemBean(4, "纳婿吉日"));
        return beans;
    }

    private void requestCollectDates() {
        // On success the collected list is replaced only when the response is non-empty, but
        // today's card is added in either case. On failure a toast is shown and no today card is
        // added.
        WeddingApi.getAuspiciousDays(UserSession.getUserId(),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Object object, String msg, int state) {
                        CollectDateResponse response = (CollectDateResponse) object;
                        if (!ToolBox.isListEmpty(response.resp)) {
                            setCollectedDates(response.resp);
                            adapter.notifyDataSetChanged();
                        }
                        addTodayIfNeeded();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtil.showShort("获取数据失败");
                    }
                });
    }


    /**
     * Fills in the display fields of each server item in place, derived from its collectDate.
     * These are the year, month, day and lunar text, a weekday number from 0 to 6 with Sunday as
     * 0, and the yi and ji texts copied from the local almanac when it has that day. Example: a
     * weekday label of "周三" gives week 3. An unrecognized label leaves week unchanged. After that
     * the items replace the list contents, the uncollected ones are dropped, the rest are sorted,
     * and they are then pushed to the adapter and marked on the calendar.
     */
    private void setCollectedDates(List<LuckyDay> days) {
        collectedDates.clear();
        for (LuckyDay item : days) {
            item.year = TimeUtil.yearOf(item.collectDate);
            item.month = TimeUtil.monthOf(item.collectDate);
            item.day = TimeUtil.dayOf(item.collectDate);
            item.nongli = LunarUtil.toLunarText(item.year, item.month, item.day);
            String week = TimeUtil.weekDayOf(item.collectDate);
            if (!ToolBox.isStringEmpty(week)) {
                switch (week) {
                    case "周一":
                        item.week = 1;
                        break;
                    case "周二":
                        item.week = 2;
                        break;
                    case "周三":
                        item.week = 3;
                        break;
                    case "周四":
                        item.week = 4;
                        break;
                    case "周五":
                        item.week = 5;
                        break;
                    case "周六":
                        item.week = 6;
                        break;
                    case "周日":
                        item.week = 0;
                        break;
                }
            }
            // A missing almanac entry leaves yi and ji as the server sent them.
            LuckyDay luckyDay = LuckyDayDatabase.getInstance(this).getLuckyDay(item.year, item.month, item.day);
            if (luckyDay != null) {
                item.ji = luckyDay.ji;
                item.yi = luckyDay.yi;
            }

        }

        collectedDates.addAll(days);
        //去掉未收藏的日期

        pruneUncollected();

        adapter.setNewData(collectedDates);

        refreshCollectedMarks();
    }

    /**
     * Adds a "藏" mark, with scheme color 0, for each day whose isCollected flag is non-zero. Days
     * that are not collected get no mark.
     */
    private void refreshCollectedMarks() {
        for (LuckyDay item : collectedDates) {
            if (item.isCollected == 0) continue;
            mCalendarView.addSchemeDate(createScheme(item.year, item.month, item.day, 0, "藏"));
        }
    }

    /**
     * 当天的日期永远是存在的
     */
    private void addTodayIfNeeded() {
        // Builds a card for today from the calendar view, with yi and ji taken from the almanac.
        Calendar calendarDay = mCalendarView.getCurCalender();
        LuckyDay luckyDay = new LuckyDay();
        luckyDay.year = calendarDay.getYear();
        luckyDay.month = calendarDay.getMonth();
        luckyDay.day = calendarDay.getDay();
        luckyDay.nongli = calendarDay.getLunarCalendar().getLunar();
        luckyDay.week = calendarDay.getWeek();
        luckyDay.collectDate = calendarDay.getTimeInMillis();
        LuckyDay storedDay = LuckyDayDatabase.getInstance(this).getLuckyDay(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        if (storedDay != null) {
            luckyDay.ji = storedDay.ji;
            luckyDay.yi = storedDay.yi;
        }
        // Only index 0 is checked. If the first card is already today, nothing is inserted, so
        // today never appears twice at the head of the list.
        if (!ToolBox.isListEmpty(collectedDates)) {
            if (collectedDates.get(0).year == calendarDay.getYear()
                    && collectedDates.get(0).month == calendarDay.getMonth()
                    && collectedDates.get(0).day == calendarDay.getDay()) return;
        }
        collectedDates.add(0, luckyDay);
        adapter.setNewData(collectedDates);
        adapter.notifyDataSetChanged();
    }


    private void initRecyclerView() {
        adapter = new HDJRCollectAdapter(R.layout.item_hdjr_select);
        recyclerView.setOrientation(DSVOrientation.HORIZONTAL);
        recyclerView.addOnItemChangedListener(this);
        recyclerView.setOverScrollEnabled(false);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemTransitionTimeMillis(150);
        recyclerView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(1.0f).build());

    }


    private void initCalendar() {
        // The range starts today and ends on the almanac's last day (res/raw/hdjr), the same day as
        // the date picker's maximum.
        mCalendarView.setRange(DateUtil.getCurrentDate()[0], DateUtil.getCurrentDate()[1], DateUtil.getCurrentDate()[2], 2030, 12, 31);
        mCalendarView.scrollToCurrent();

        Map<String, Calendar> all = LuckyDayDatabase.getInstance(this).getAllWeddingDays();
        mCalendarView.setSchemeDate(all);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 日期选中回调
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isLongClick) {
        if (isLongClick) {
            EventReporter.newEvent().addEvent("choosedate").onClick();
        }
        // An empty list is swapped for a fresh one. The adapter picks up the new reference through
        // setNewData further down.
        if (ToolBox.isListEmpty(collectedDates)) collectedDates = new ArrayList<>();
        LuckyDay luckyDay = new LuckyDay();
        luckyDay.year = calendar.getYear();
        luckyDay.month = calendar.getMonth();
        luckyDay.day = calendar.getDay();
        luckyDay.nongli = calendar.getLunar();
        luckyDay.week = calendar.getWeek();
        luckyDay.collectDate = calendar.getTimeInMillis();
        //如果存在已收藏的日期中，则移动到指定位置
        if (collectedDates.contains(luckyDay)) {
            recyclerView.smoothScrollToPosition(collectedDates.indexOf(luckyDay));
            return;
        }
        // The adapter's first item is checked, but the item is removed from collectedDates. This
        // only works because both hold the same order. Removing an uncollected head drops the
        // previous selection's temporary card, so taps do not pile up cards.
        if (!ToolBox.isListEmpty(adapter.getData())) {
            LuckyDay d = adapter.getData().get(0);
            if (d.isCollected == 0) {
                collectedDates.remove(0);//将上一个浮动的日期移除
            }
        }
        LuckyDay storedDay = LuckyDayDatabase.getInstance(this).getLuckyDay(calendar.getYear(), calendar.getMonth(),
                calendar.getDay());
        if (storedDay != null) {
            luckyDay.ji = storedDay.ji;
            luckyDay.yi = storedDay.yi;
        }
        //添加到 收藏日期队列的开头
        pruneUncollected();
        collectedDates.add(0, luckyDay);
        adapter.setNewData(collectedDates);
        adapter.notifyDataSetChanged();
        //滚动到开头
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 200);
    }

    /**
     * 月份改变事件
     *
     * @param year  新的年份
     * @param month 新的月份
     */
    @Override
    public void onMonthChange(int year, int month) {
        // Only the month number is compared with the current month, not the year. Any other month
        // clears the single selection.
        if (month != DateUtil.getCurrentDate()[1]) {
            mCalendarView.clearSingleSelect();
        }
        // Example: year 2026 and month 5 give the header text "2026年5月".
        curTimeTv.setText(year + "年" + month + "月");
    }


    public void onEvent(CollectDateEvent event) {

        // event.position indexes collectedDates directly. The flag flips between 0 and 1.
        if (collectedDates.get(event.position).isCollected == 0) {
            collectedDates.get(event.position).isCollected = 1;
        } else {
            collectedDates.get(event.position).isCollected = 0;
        }
        adapter.notifyDataSetChanged();

        UntaggedLogger.debug((Object) ("schame : " + mCalendarView.getCurCalender().getScheme()));
        LuckyDay luckyDay = collectedDates.get(event.position);
        if (luckyDay.isCollected == 0) {
            // Un-collecting removes both the "藏" mark and the "吉" mark for that date. It then puts
            // "吉" back only if yi names one of the four wedding activities and ji names none of
            // them. Example: yi "嫁娶 祭祀" with ji "动土" gets "吉" again, while ji "嫁娶" leaves the day
            // unmarked.
            mCalendarView.removeSchemeDate(createScheme(luckyDay.year, luckyDay.month, luckyDay.day, 0, "藏"));
            mCalendarView.removeSchemeDate(createScheme(luckyDay.year, luckyDay.month, luckyDay.day, 0, "吉"));
            if (!ToolBox.isStringEmpty(luckyDay.yi) && (luckyDay.yi.contains("嫁娶") || luckyDay.yi.contains("纳采")
                    || luckyDay.yi.contains("订盟") || luckyDay.yi.contains("纳婿"))) {
                if (ToolBox.isStringEmpty(luckyDay.ji) || (!luckyDay.ji.contains("嫁娶") && !luckyDay.ji.contains("纳采")
                        && !luckyDay.ji.contains("订盟") && !luckyDay.ji.contains("纳婿")))
                    mCalendarView.addSchemeDate(createScheme(luckyDay.year, luckyDay.month, luckyDay.day, 0, "吉"));
            }

        } else {
            mCalendarView.addSchemeDate(createScheme(luckyDay.year, luckyDay.month, luckyDay.day, 0, "藏"));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register call in onCreate. The almanac database is closed at the same
        // point.
        EventBus.getDefault().unregister(this);
        LuckyDayDatabase.getInstance(this).close();
    }


    /**
     * Iterator.remove drops uncollected days while looping without raising
     * ConcurrentModificationException. The remaining days are then sorted by LuckyDay's natural
     * ordering.
     */
    private void pruneUncollected() {
        Iterator<LuckyDay> iterator = collectedDates.iterator();
        while (iterator.hasNext()) {
            LuckyDay item = iterator.next();
            if (item.isCollected == 0) iterator.remove();//删除所有未收藏的日期
        }
        Collections.sort(collectedDates);
    }


    /**
     * Builds a calendar entry that carries only a date, a scheme color and a mark text. It is used
     * both to add marks and to remove them by date.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // A negative position means no card is current, such as RecyclerView.NO_POSITION, and is
        // ignored.
        if (adapterPosition < 0) return;
        LuckyDay luckyDay = collectedDates.get(adapterPosition);
        mCalendarView.scrollToCalendar(luckyDay.year, luckyDay.month, luckyDay.day);
        EventReporter.newEvent().addEvent("cardsliding").onClick();
    }

    /**
     * Each lifecycle override reports to the performance instrumentation around its call to super.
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
