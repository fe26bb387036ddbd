/*
 * Shows a seller's venue availability by month for lunch or dinner, lists the venues free on a
 * chosen day, and submits a viewing appointment for a venue or for the seller. Each visible
 * calendar month is fetched once from WeddingApi and merged into four maps keyed by
 * "year.month.day" strings; the calendar colouring, the auto-selected day and the venue list are
 * all read back from those maps. The lunch/dinner switch picks which pair of maps is used, and
 * every date change goes through showChosenDate, which rebuilds the list after a one-second delay.
 * Appointments need a valid login and a phone number; otherwise login is started and the request
 * is retried in onActivityResult.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.CalendarDayInfo;
import unnamed.CityPicker;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.OnPagerChangeListener;
import unnamed.OnSingleChooseListener;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;
import unnamed.DateUtil;

@NBSInstrumented
public class PlaceQueryCalendarActivity extends BaseFragmentActivity {

    /**
     * Extra keys shared by start() and initIntentData(); INTENT_PAGE_JUMP is written by start()
     * but never read back in this activity.
     */
    private static final String INTENT_SELLER_ID = "intent_seller_id";
    private static final String INTENT_PAGE_JUMP = "intent_page_jump";
    private static final String INTENT_PLACE_LIST = "intent_place_list";
    private static final String INTENT_SELLER_NAME = "intent_seller_name";
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.week_view)
    WeekView weekView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.order_to_see_place)
    LinearLayout orderToSeePlace;
    @BindView(R.id.lunch_dinner_switch)
    SwitchButton lunchDinnerSwitch;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.place_layout)
    RelativeLayout placeLayout;
    @BindView(R.id.month_title)
    TextView tvMonthTitle;
    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    private AppointPresenter appointPresenter;
    /**
     * Each date array holds year, month, day in that order (displayedMonth only holds year and
     * month). The code only ever replaces these arrays and never writes into their elements, so
     * several fields can share one array.
     */
    private int[] minDate;
    private int[] maxDate;
    private int[] startDate;
    private int[] endDate;
    private int[] currentDate;
    private int[] selectedDate;
    private int[] displayedMonth;
    /**
     * Sent with every month request and used as the object id when the bottom "order to see place"
     * button is pressed.
     */
    private long sellerId;
    /**
     * All venues of the seller passed in by the caller; loadPlaces filters this list by the ids
     * the server returns for a day.
     */
    private ArrayList<PlaceItem> placeItems;
    private String sellerName;
    /**
     * Object id and title of an appointment held back while the user logs in; onActivityResult
     * replays them.
     */
    private long pendingObjectId;
    private String pendingTitle;
    private String remark;
    /**
     * Order type per day for lunch, as a decimal string keyed by formatDate output such as year +
     * ".3.5" for month 3, day 5. Negative values mean the day cannot be booked. LinkedHashMap
     * keeps the server's order, which the auto-select loops depend on when they pick the first
     * match.
     */
    private HashMap<String, String> lunchOrderTypes = new LinkedHashMap<String, String>();
    private HashMap<String, String> dinnerOrderTypes = new LinkedHashMap<String, String>();
    /**
     * Venue ids free on each day, keyed like the order-type maps and filled in the same loop, so a
     * key is present in both maps or in neither.
     */
    private HashMap<String, List<Long>> lunchItemIds = new LinkedHashMap<String, List<Long>>();
    private HashMap<String, List<Long>> dinnerItemIds = new LinkedHashMap<String, List<Long>>();
    /**
     * True while the lunch side of the switch is selected; decides which pair of maps is read by
     * the calendar, the venue list and appoint().
     */
    private boolean lunchMode = true;
    private PlaceAdapter placeAdapter;

    /**
     * Entry point for callers. placeItems travels as a Serializable extra, so PlaceItem must
     * remain serializable for the cast in initIntentData to work.
     */
    public static void start(BaseFragmentActivity baseActivity, PageRecord pageFrom, long sellerId, String sellerName, ArrayList<PlaceItem> placeItems) {
        Intent intent = new Intent(baseActivity, PlaceQueryCalendarActivity.class);
        intent.putExtra(INTENT_SELLER_ID, sellerId);
        intent.putExtra(INTENT_PLACE_LIST, placeItems);
        intent.putExtra(INTENT_PAGE_JUMP, pageFrom);
        intent.putExtra(INTENT_SELLER_NAME, sellerName);
        baseActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace start and exitMethod bracket the whole creation for the NBS agent.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, this.titleView);
        setTouchEnabled(false);
        // Order matters: intent data supplies sellerId for the request, dates must exist before
        // initViews configures the calendar range, and views must be bound before loadMonth's
        // response touches calendarView.
        initIntentData();
        initDates();
        initAppointPresenter();
        initViews();
        // autoSelect is true only for this first load, so only the opening month may move the
        // selection to a bookable day.
        loadMonth(currentDate[0], currentDate[1], true);
        NBSTraceEngine.exitMethod();
    }

    private void initAppointPresenter() {
        // The presenter reports progress and results through this view; every outcome is shown as
        // a short toast and loading uses the activity's own dialog.
        this.appointPresenter = new AppointPresenter(this, new AppointView() {
            @Override
            public void showLoading() {
                PlaceQueryCalendarActivity.this.showLoading("", false, true);
            }

            @Override
            public void hideLoading() {
                PlaceQueryCalendarActivity.this.dismissLoading();
            }

            @Override
            public void showSuccess(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void showError(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void showWarning(String message) {
                ToastUtil.showShort(message);

            }
        });
    }

    private void initDates() {
        // selectedDate and startDate start as the very same array as currentDate.
        currentDate = DateUtil.getCurrentDate();
        selectedDate = currentDate;
        displayedMonth = new int[]{currentDate[0], currentDate[1]};

        // 日历范围：前一年到后五年
        minDate = new int[]{currentDate[0] - 1, currentDate[1], currentDate[2]};
        maxDate = new int[]{currentDate[0] + 5, currentDate[1], currentDate[2]};

        // 可选日期：从当前日期到最大日期
        startDate = currentDate;
        endDate = maxDate;
    }

    private void initIntentData() {
        sellerId = getIntent().getLongExtra(INTENT_SELLER_ID, 0);
        // Null when the caller passed no list; loadPlaces treats that like an empty list.
        placeItems = (ArrayList<PlaceItem>) getIntent().getSerializableExtra(INTENT_PLACE_LIST);
        sellerName = getIntent().getStringExtra(INTENT_SELLER_NAME);
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("场地档期")
                .setTitleBackground(Color.WHITE);

        lunchDinnerSwitch.setOnSwitchListener(new SwitchButton.SwitchListener() {
            @Override
            public void onLeftSelected() {
                lunchMode = true;
                // 当前选中日期不可预订时，在当前显示的月份中重新选择一个可预订的日期
                if (selectedDate[0] == displayedMonth[0] && selectedDate[1] == displayedMonth[1]) {
                    String key = selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2];
                    if (lunchOrderTypes.containsKey(key) && Integer.parseInt(lunchOrderTypes.get(key)) < 0) {
                        // Scans days in insertion order and takes the first one in the displayed
                        // month whose month number equals today's, whose day is today or later,
                        // and whose order type is not negative. If the displayed month is not
                        // today's month, nothing matches and the unbookable day stays selected.
                        for (String k : lunchOrderTypes.keySet()) {
                            String[] dateStrings = k.split("\\.");
                            int year = Integer.parseInt(dateStrings[0]);
                            int month = Integer.parseInt(dateStrings[1]);
                            // 当前日历索引的日历月份与选择的月份相同时
                            if (year == displayedMonth[0] && month == displayedMonth[1]) {
                                String orderType = lunchOrderTypes.get(k);
                                // 比较时间，今天之前的日期不能重新选择
                                int month1 = Integer.parseInt(dateStrings[1]);
                                int day1 = Integer.parseInt(dateStrings[2]);
                                if (month1 == currentDate[1] && day1 >= currentDate[2] && Integer.parseInt(orderType) >= 0) {
                                    selectedDate = new int[]{Integer.parseInt(dateStrings[0]), Integer.parseInt(dateStrings[1]), Integer.parseInt(dateStrings[2])};
                                    calendarView.setSingleDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Recolours the calendar with lunch statuses and reloads the venue list for
                // whatever day is now selected.
                calendarView.setDayStatus(lunchOrderTypes, true);
                showChosenDate(selectedDate[0], selectedDate[1], selectedDate[2]);
            }

            @Override
            public void onRightSelected() {
                lunchMode = false;
                // Mirror of the lunch branch, using the dinner maps.
                if (selectedDate[0] == displayedMonth[0] && selectedDate[1] == displayedMonth[1]) {
                    String key = selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2];
                    if (dinnerOrderTypes.containsKey(key) && Integer.parseInt(dinnerOrderTypes.get(key)) < 0) {
                        for (String k : dinnerOrderTypes.keySet()) {
                            String[] dateStrings = k.split("\\.");
                            int year = Integer.parseInt(dateStrings[0]);
                            int month = Integer.parseInt(dateStrings[1]);
                            // 当前日历索引的日历月份与选择的月份相同时
                            if (year == displayedMonth[0] && month == displayedMonth[1]) {
                                String orderType = dinnerOrderTypes.get(k);
                                int month1 = Integer.parseInt(dateStrings[1]);
                                int day1 = Integer.parseInt(dateStrings[2]);
                                if (month1 == currentDate[1] && day1 >= currentDate[2] && Integer.parseInt(orderType) >= 0) {
                                    selectedDate = new int[]{Integer.parseInt(dateStrings[0]), Integer.parseInt(dateStrings[1]), Integer.parseInt(dateStrings[2])};
                                    calendarView.setSingleDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                                    break;
                                }
                            }
                        }
                    }
                }
                calendarView.setDayStatus(dinnerOrderTypes, true);
                showChosenDate(selectedDate[0], selectedDate[1], selectedDate[2]);
            }
        });

        // 设置日历范围和初始月份（当前月）
        calendarView.setStartDate(minDate[0] + "." + minDate[1] + "." + minDate[2])
                .setEndDate(maxDate[0] + "." + maxDate[1] + "." + maxDate[2])
                .setSelectableStartDate(startDate[0] + "." + startDate[1] + "." + startDate[2])
                .setSelectableEndDate(endDate[0] + "." + endDate[1] + "." + endDate[2])
                .setInitDate(currentDate[0] + "." + currentDate[1])
                .init();

        // 设置日历页面变化监听
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Remembered so the lunch/dinner switch knows which month is on screen.
                displayedMonth = new int[]{date[0], date[1]};
                // 更新左右箭头的状态
                updateArrows(date);
                tvMonthTitle.setText(date[0] + "年" + date[1] + "月");
                // autoSelect false: paging only fetches statuses for a new month and does not move
                // the selected day.
                loadMonth(date[0], date[1], false);
            }
        });

        // 设置日期单选监听
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, CalendarDayInfo date) {
                tvMonthTitle.setText(date.getDate()[0] + "年" + date.getDate()[1] + "月");
                // Copies the calendar's array into a fresh one rather than keeping the reference,
                // then highlights it and reloads the venue list.
                selectedDate = new int[]{date.getDate()[0], date.getDate()[1], date.getDate()[2]};
                calendarView.setSingleDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                showChosenDate(date.getDate()[0], date.getDate()[1], date.getDate()[2]);
            }
        });
        tvMonthTitle.setText(currentDate[0] + "年" + currentDate[1] + "月");
        // Shows today right away; the first month's data may still be loading, in which case the
        // list is rebuilt once handleCalendarData calls showChosenDate again.
        showChosenDate(currentDate[0], currentDate[1], currentDate[2]);


        // The empty view is bound to the list so showLoading/showContent toggle between them.
        emptyView.bindView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls with its parent layout instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

        placeAdapter = new PlaceAdapter(R.layout.place_calendar_query_place_item_layout);
        recyclerView.setAdapter(placeAdapter);

    }

    /**
     * Month picker limited to the calendar range and opening on today's month; picking a month
     * jumps the calendar there, which is then handled like any other page change.
     */
    private void showFilterDialog() {
        final CityPicker picker = new CityPicker(this, 1);
        picker.setCycleDisable(false);
        picker.setOffset(2);
        picker.setTextColor(getResources().getColor(R.color.S1));
        picker.setTextColor(getResources().getColor(R.color.S1));
        picker.setDividerVisible(true);
        picker.setContentPadding(10, 0);
        picker.setTextPadding(10);
        picker.setStartMonth(minDate[0], minDate[1]);
        picker.setEndMonth(maxDate[0], maxDate[1]);
        picker.setDefaultMonth(currentDate[0], currentDate[1]);
        picker.setTitleText("");
        picker.setShadowColor(getResources().getColor(R.color.b2));
        picker.setDividerColor(getResources().getColor(R.color.S1));
        picker.setTextColor(getResources().getColor(R.color.S1), getResources().getColor(R.color.b2));
        picker.setDividerColor(getResources().getColor(R.color.S1));
        picker.setPickListener(new CityPicker.MonthPickListener() {
            @Override
            public void onPicked(String year, String month) {
                // Both wheels must have a value; otherwise a toast asks the user to complete the
                // date and the calendar does not move.
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) {
                    ToastUtil.showShort("请完善日期！");
                } else {
                    calendarView.jumpToMonth(Integer.valueOf(year), Integer.valueOf(month));
                }
            }
        });

        // 添加滚轮选择监听器
        picker.setWheelChangeListener(new CityPicker.WheelChangeListener() {
            // Keeps the picker title in "year-month" form while the wheels move; which wheel each
            // callback belongs to is inferred from which part it replaces.
            @Override
            public void onItemSelected(int position, String item) {
                String changedText = item + "-" + picker.getSelectedMonth();
                picker.setTitleText(changedText);
            }

            @Override
            public void onItemScrolled(int position, String item) {
                String changedText = picker.getSelectedYear() + "-" + item;
                picker.setTitleText(changedText);
            }

            @Override
            public void onItemChanged(int position, String item) {
                String changedText = picker.getSelectedYear() + "-" + picker.getSelectedMonth();
                picker.setTitleText(changedText);
            }
        });

        picker.show();
    }

    /**
     * Shows both arrows first, then hides the right one on the last month of the range and the
     * left one on the first, so an arrow reappears as soon as the user leaves an edge month.
     */
    private void updateArrows(int[] date) {
        if (rightArrow.getVisibility() == View.VISIBLE) {

        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
        if (leftArrow.getVisibility() == View.VISIBLE) {

        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
        if (date[0] == maxDate[0] && date[1] == maxDate[1]) {
            rightArrow.setVisibility(View.GONE);
        }
        if (date[0] == minDate[0] && date[1] == minDate[1]) {
            leftArrow.setVisibility(View.GONE);
        }
    }

    /**
     * A month counts as loaded when the lunch map already has a key for its first day; both
     * branches check the lunch map, so a month already fetched is not requested again in either
     * mode.
     */
    public void loadMonth(int year, int month, boolean autoSelect) {

        if (lunchMode) {
            // 请求时去重
            if (!lunchOrderTypes.containsKey(year + "." + month + ".1")) {
                requestCalendar(year, month, autoSelect);
            }
        } else {
            if (!lunchOrderTypes.containsKey(year + "." + month + ".1")) {
                requestCalendar(year, month, autoSelect);
            }
        }
    }

    private void requestCalendar(final int year, final int month, final boolean autoSelect) {
        // The loading dialog is dismissed in every callback path, including failure and error.
        showLoading("", false, true);
        WeddingApi.searchPlaceOrders(sellerId, year, month, new ResponseCallback<PlaceCalendarResponse>() {
            @Override
            public void onFailure(Throwable throwable) {
                dismissLoading();
            }

            @Override
            public void onError(PlaceCalendarResponse data, String message, int errorType) {
                super.onError(data, message, errorType);
                dismissLoading();
            }

            @Override
            public void onResponse(PlaceCalendarResponse data, String message, int errorType) {
                dismissLoading();
                if (null == data || null == data.resp) {
                    return;
                }
                // On the first load, picks the first lunch day in the server's list that is in
                // today's month, is today or later, and has a non-negative order type. The lunch
                // list is used even when dinner mode is active; if nothing matches, today stays
                // selected.
                if (autoSelect) {
                    List<PlaceCalendarData.PlaceData> lunch = data.resp.lunch;
                    for (int i = 0; i < lunch.size(); i++) {
                        PlaceCalendarData.PlaceData lunchData = lunch.get(i);
                        long dayTime = lunchData.dayTime;
                        // Server days come as epoch milliseconds and are turned into map keys with
                        // the device's default time zone.
                        String key = formatDate(dayTime);
                        String[] dateStrings = key.split("\\.");
                        int month1 = Integer.parseInt(dateStrings[1]);
                        int day1 = Integer.parseInt(dateStrings[2]);
                        if (month1 == currentDate[1] && day1 >= currentDate[2] && lunchData.orderType >= 0)   {
                            selectedDate = new int[]{Integer.parseInt(dateStrings[0]), Integer.parseInt(dateStrings[1]), Integer.parseInt(dateStrings[2])};
                            calendarView.setSingleDate(selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2]);
                            break;
                        }
                    }
                }
                // Stores the data and redraws after any auto-selection, so the highlighted day and
                // the statuses match.
                handleCalendarData(data.resp, year, month, autoSelect);
            }
        });
    }

    /**
     * Merges one month into the maps; a day already present is overwritten with the newer value.
     * Empty lunch or dinner lists leave that map unchanged.
     */
    private void handleCalendarData(PlaceCalendarData data, int year, int month, boolean autoSelect) {
        List<PlaceCalendarData.PlaceData> lunch = data.lunch;
        if (!ToolBox.isListEmpty(lunch)) {
            for (int i = 0; i < lunch.size(); i++) {
                PlaceCalendarData.PlaceData lunchData = lunch.get(i);
                String key = formatDate(lunchData.dayTime);
                lunchOrderTypes.put(key, String.valueOf(lunchData.orderType));
                lunchItemIds.put(key, lunchData.itemIds);
            }
        }

        List<PlaceCalendarData.PlaceData> dinner = data.dinner;
        if (!ToolBox.isListEmpty(dinner)) {
            for (int i = 0; i < dinner.size(); i++) {
                PlaceCalendarData.PlaceData dinnerData = dinner.get(i);
                String key = formatDate(dinnerData.dayTime);
                dinnerOrderTypes.put(key, String.valueOf(dinnerData.orderType));
                dinnerItemIds.put(key, dinnerData.itemIds);
            }
        }

        // Only the active mode's map is pushed to the calendar; the other one is applied when the
        // switch is toggled.
        if (lunchMode) {
            calendarView.setDayStatus(lunchOrderTypes, true);
        } else {
            calendarView.setDayStatus(dinnerOrderTypes, true);
        }

        // Only the first load refreshes the venue list here; page changes keep the current list.
        if (autoSelect) {
            showChosenDate(selectedDate[0], selectedDate[1], selectedDate[2]);
        }

    }

    /**
     * Pattern "yyyy.M.d" has no zero padding, which matches the keys built elsewhere by joining
     * ints with dots.
     */
    public String formatDate(long dayTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.M.d");
        return simpleDateFormat.format(new Date(dayTime));
    }

    /**
     * If the key cannot be parsed the exception is printed and the time at the moment of the call
     * is returned instead.
     */
    public static long parseDate(String key, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(key);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all cached months when the activity is destroyed.
        lunchOrderTypes.clear();
        dinnerOrderTypes.clear();
        lunchItemIds.clear();
        dinnerItemIds.clear();
    }

    private void showChosenDate(final int year, final int month, final int day) {
        // The list area shows a loading state immediately, and the venue list is rebuilt one
        // second later. Each call posts its own delayed task, so rapid date changes each run
        // loadPlaces in turn, and the last one decides what is shown.
        emptyView.showLoading();
        tvChooseTime.setText(year + "年" + month + "月" + day + "日");
        recyclerView.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPlaces(year, month, day);
            }
        }, 1000);
    }

    /**
     * Looks up the order type and free venue ids for the day in the active mode's maps; a day with
     * no data keeps an empty id list, so no venues match.
     */
    public void loadPlaces(int year, int month, int day) {
        List<PlaceItem> places = new ArrayList<PlaceItem>();
        String ordertype = null;
        List<Long> itemIds = new ArrayList<Long>();

        if (lunchMode) {
            if (lunchItemIds.containsKey(year + "." + month + "." + day)) {
                ordertype = lunchOrderTypes.get(year + "." + month + "." + day);
                itemIds = lunchItemIds.get(year + "." + month + "." + day);
            }
        } else {
            if (dinnerItemIds.containsKey(year + "." + month + "." + day)) {
                ordertype = dinnerOrderTypes.get(year + "." + month + "." + day);
                itemIds = dinnerItemIds.get(year + "." + month + "." + day);
            }
        }
        // A venue is added once for each matching id in the day's list.
        if (!ToolBox.isListEmpty(placeItems)) {
            for (int i = 0; i < placeItems.size(); i++) {
                PlaceItem placeItem = placeItems.get(i);
                for (int j = 0; j < itemIds.size(); j++) {
                    if (placeItem.guid == itemIds.get(j)) {
                        places.add(placeItem);
                    }
                }
            }
            // When venues match, the list and its description are shown and the bottom appointment
            // button is hidden.
            if (!ToolBox.isListEmpty(places)) {
                placeLayout.setVisibility(View.VISIBLE);
                orderToSeePlace.setVisibility(View.GONE);

                recyclerView.scrollToPosition(0);
                placeAdapter.setNewData(places);

                recyclerView.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.VISIBLE);
                emptyView.showContent();
                tvDesc.setVisibility(View.VISIBLE);
                // A positive order type gives "仅余N厅" with N the number of matching venues; zero or
                // unknown gives "有档期". For example, order type 1 with two matching venues reads
                // "仅余2厅".
                if (null != ordertype && Integer.parseInt(ordertype) > 0) {
                    tvDesc.setText(String.format("仅余%s厅", places.size()));
                } else {
                    tvDesc.setText("有档期");
                }
            } else {
                // No venue free that day: the appointment button is shown and the list block stays
                // in the layout but invisible.
                emptyView.showContent();
                orderToSeePlace.setVisibility(View.VISIBLE);
                placeLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a venue list the list block is removed from the layout entirely.
            emptyView.showContent();
            orderToSeePlace.setVisibility(View.VISIBLE);
            placeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a valid login and a stored phone. Without a login the request is saved and login
     * starts with request code 11; without a phone only a toast is shown.
     */
    public void appoint(long objectId, String title) {
        if (!UserSession.isCertificateValid()) {
            this.pendingObjectId = objectId;
            this.pendingTitle = title;
            LoginActivity.startForResult(this, 11);
            return;
        }

        if (!ToolBox.isStringEmpty(UserSession.getUserPhone())) {

            List<Long> lunchList = null;
            List<Long> dinnerList = null;

            // The appointment always uses selectedDate, and only the active meal's list is filled;
            // the other list stays null.
            String key = selectedDate[0] + "." + selectedDate[1] + "." + selectedDate[2];
            if (lunchMode) {
                lunchList = new ArrayList<Long>();
                lunchList.add(parseDate(key, "yyyy.M.d"));
            } else {
                dinnerList = new ArrayList<Long>();
                dinnerList.add(parseDate(key, "yyyy.M.d"));
            }

            AppointParams appointParams = new AppointParams();
            // appointType is fixed at 6 for this screen.
            appointParams.appointType = 6;
            appointParams.appointPhone = UserSession.getUserPhone();
            appointParams.objectId = objectId;
            appointParams.sellerId = sellerId;
            appointParams.title = title;
            appointParams.lunchDateList = lunchList;
            appointParams.dinnerDateList = dinnerList;
            appointPresenter.submitAppoint(appointParams);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.please_register));
        }
    }

    /**
     * Called when the activity has become visible.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    /**
     * Called when the activity start-up is complete (after onStart() and onRestoreInstanceState(Bundle) have been called).
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    /**
     * Called when activity start-up is complete (after onStart(), onRestoreInstanceState(Bundle), and onPostCreate(Bundle) have been called).
     */
    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Field read by the NBS instrumentation agent; nothing in this class assigns it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Called when the activity is no longer visible.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries the saved appointment only for the login request code and only if the login is
        // now valid; any result code is accepted.
        if (requestCode == 11
                && UserSession.isCertificateValid()) {
            this.appoint(pendingObjectId, pendingTitle);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_calendar_query;
    }

    @OnClick({R.id.month_title, R.id.right_arrow, R.id.left_arrow, R.id.order_to_see_place})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The bottom button books the seller as a whole, passing the seller id and name as
            // object id and title.
            case R.id.order_to_see_place:
                EventReporter.newEvent().addEvent("clickappointPlace").addInfo("sellerId", sellerId).onClick();
                appoint(sellerId, sellerName);
                break;
            case R.id.month_title:
                showFilterDialog();
                break;
            case R.id.right_arrow:
                // Arrows move the calendar one page; arrow visibility and data loading follow from
                // the page-change listener.
                calendarView.nextMonth();
                break;
            case R.id.left_arrow:
                calendarView.lastMonth();
                break;
        }
    }

    /**
     * Inner class so that its click handlers can call appoint() and launch screens from this
     * activity.
     */
    public class PlaceAdapter extends BaseQuickAdapter<PlaceItem, WeddingBaseViewHolder> {

        public PlaceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder helper, final PlaceItem item) {
            LinearLayout placeLayout = helper.getView(R.id.place_item_layout);
            ImageView cover = helper.getView(R.id.iv_cover);
            // Tapping the cover opens the venue detail screen for the item's seller; tapping the
            // rest of the row starts an appointment for that venue.
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    PlaceDetailActivity.launch(PlaceQueryCalendarActivity.this, getCurrentPage(), item.sellerId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            TextView name = helper.getView(R.id.txt_name);
            TextView table = helper.getView(R.id.txt_table);
            // The cover is requested at 72x53 dp converted to pixels.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.coverImage, ToolBox.dp2px(72), ToolBox.dp2px(53))).into(cover);
            placeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventReporter.newEvent().addEvent("clickappointPlace").addInfo("sellerId", item.guid).onClick();
                    appoint(item.guid, item.name);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (null != item.name && item.name.length() > 0) {
                name.setVisibility(View.VISIBLE);
                name.setText(item.name);
            } else {
                name.setVisibility(View.GONE);
            }

            // Builds the table line: location type 1 or 2 becomes a label followed by "|", then
            // the table range. For example, type 1 with tableMin 10 and tableMax 20 gives
            // "室内|10-20桌", and only tableMin 8 gives "8桌".
            StringBuilder builder = new StringBuilder();
            switch (item.locationType) {
                case 1:
                    builder.append("室内");
                    break;
                case 2:
                    builder.append("室外");
                    break;
            }

            // The separator is added whenever a location label exists, even if no table count
            // follows.
            if (builder.length() > 0) {
                builder.append("|");
            }

            if (item.tableMin > 0 && item.tableMax > 0) {
                builder.append(item.tableMin);
                builder.append("-");
                builder.append(item.tableMax);
                builder.append("桌");
            } else if (item.tableMin > 0) {
                builder.append(item.tableMin);
                builder.append("桌");
            } else if (item.tableMax > 0) {
                builder.append(item.tableMax);
                builder.append("桌");
            }

            // The line is hidden when neither a location nor a table count is known.
            if (builder.length() > 0) {
                table.setVisibility(View.VISIBLE);
                table.setText(builder.toString());
            } else {
                table.setVisibility(View.GONE);
            }
        }
    }
}
