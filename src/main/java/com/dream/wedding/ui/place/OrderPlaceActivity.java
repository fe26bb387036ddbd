/*
 * Runs the venue date-booking screen, where a user marks lunch or dinner days on a calendar and
 * submits them as one appointment. On creation it reads the seller from the launching intent,
 * fixes a date window from one year back to five years ahead, sets up the views, and fetches the
 * booking status of the current month. Each month shown later is fetched once and merged into a
 * per-meal status map. Picked days are kept per meal as both millisecond values for the request
 * and "yyyy.M.d" keys for the calendar. The order button is live only while some day is picked.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.CalendarDayInfo;
import unnamed.CityPicker;
import unnamed.PageRecord;
import unnamed.UserSession;
import unnamed.OnMultiChooseListener;
import unnamed.OnPagerChangeListener;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ToastUtil;
import unnamed.ToastUtil;
import unnamed.WeddingApi;
import unnamed.DateUtil;

/**
 * 场地预约
 */
@NBSInstrumented
public class OrderPlaceActivity extends BaseFragmentActivity {

    public NBSTraceUnit nbsTraceUnit;

    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.lunch_dinner_switch)
    SwitchButton lunchDinnerSwitch;
    @BindView(R.id.calendar_title_layout)
    RelativeLayout calendarTitleLayout;
    @BindView(R.id.week_view)
    WeekView weekView;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.btn_order)
    TextView btnOrder;
    @BindView(R.id.title_view)
    TitleView titleView;

    private long sellerId;
    private long guid;
    private String sellerName;
    /**
     * Read as {year, month, day}: index 0 is the year and index 1 the month, as the "年…月" title
     * text shows.
     */
    private int[] currentDate;
    /**
     * One year before the current date, same month and day. It is the earliest page the calendar,
     * the arrows and the month picker allow.
     */
    private int[] minDate;
    /**
     * Five years after the current date, same month and day. It is the latest page the calendar,
     * the arrows and the month picker allow.
     */
    private int[] maxDate;
    /**
     * Set by initDates to the same array object as currentDate, not to a copy.
     */
    private int[] startDate;
    private int[] endDate;
    /**
     * Picks which status map and which pair of selection lists the calendar and the multi-choose
     * handler use. The lunch/dinner switch sets it, and it starts on lunch.
     */
    private boolean isLunch = true;
    /**
     * Keyed by unpadded "yyyy.M.d" text, which matches formatDate and the keys built in the
     * multi-choose handler, with orderType as a string. applyCalendarData only adds or overwrites
     * entries and never removes any.
     */
    private HashMap<String, String> lunchStatusMap = new HashMap<>();
    private HashMap<String, String> dinnerStatusMap = new HashMap<>();
    /**
     * Millisecond values of the picked days, which are sent with the booking.
     */
    private List<Long> lunchDateList = new ArrayList<>();
    private List<Long> dinnerDateList = new ArrayList<>();
    /**
     * The same picked days as the date lists, held as "yyyy.M.d" text so the calendar can show
     * them as selected. Each key list is changed in the same step as its date list.
     */
    private List<String> lunchDateKeys = new ArrayList<>();
    private List<String> dinnerDateKeys = new ArrayList<>();
    private AppointPresenter appointPresenter;

    /**
     * Starts this screen. The extra keys here must match the ones read back in readIntentExtras.
     * The seller id and guid are sent with both the calendar query and the booking.
     */
    public static void open(BaseFragmentActivity activity, PageRecord diarySource, long guid, String sellerName, long sellerId) {
        Intent i = new Intent(activity, OrderPlaceActivity.class);
        i.putExtra("intent_page_jump", diarySource);
        i.putExtra("intent_seller_name", sellerName);
        i.putExtra("intent_guid", guid);
        i.putExtra("intent_seller_id", sellerId);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setTouchEnabled(false);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        readIntentExtras();
        initDates();
        initViews();
        // Fetches the first visible month. Later months are fetched from the pager listener.
        ensureMonthLoaded(currentDate[0], currentDate[1]);
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        // A missing extra leaves the id and guid at 0 and the name null; initViews then shows the
        // default title.
        sellerId = data.getLongExtra("intent_seller_id", 0);
        guid = data.getLongExtra("intent_guid", 0);
        sellerName = data.getStringExtra("intent_seller_name");
    }

    /**
     * With a current date of {Y, M, D}, the window runs from {Y-1, M, D} to {Y+5, M, D}, and the
     * range that can be picked starts today.
     */
    private void initDates() {
        currentDate = DateUtil.getCurrentDate();
        minDate = new int[]{currentDate[0] - 1, currentDate[1], currentDate[2]};
        maxDate = new int[]{currentDate[0] + 5, currentDate[1], currentDate[2]};
        startDate = currentDate;
        endDate = maxDate;
    }

    private void initViews() {
        if (!ToolBox.isStringEmpty(sellerName)) {
            titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                    .setCenterText(sellerName)
                    .setTitleBackground(Color.WHITE);
        } else {
            titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                    .setCenterText("档期查询")
                    .setTitleBackground(Color.WHITE);
        }
        setOrderEnabled(false);
        // Each meal keeps its own status map and its own selections, so switching only points the
        // calendar at the other set of data. Nothing is fetched here.
        lunchDinnerSwitch.setOnSwitchListener(new SwitchButton.SwitchListener() {
            @Override
            public void onLeftSelected() {
                isLunch = true;
                calendarView.setStatusMap(lunchStatusMap, false);
                calendarView.setSelectedDates(lunchDateKeys, true);
            }

            @Override
            public void onRightSelected() {
                isLunch = false;
                calendarView.setStatusMap(dinnerStatusMap, false);
                calendarView.setSelectedDates(dinnerDateKeys, true);
            }
        });
        // All bounds are passed as unpadded "year.month.day" text, built from the int arrays.
        calendarView.setMinDate(minDate[0] + "." + minDate[1] + "." + minDate[2])
                .setMaxDate(maxDate[0] + "." + maxDate[1] + "." + maxDate[2])
                .setStartDate(startDate[0] + "." + startDate[1] + "." + startDate[2])
                .setEndDate(endDate[0] + "." + endDate[1] + "." + endDate[2])
                .setCurrentMonth(currentDate[0] + "." + currentDate[1])
                .setCurrentDate(currentDate[0] + "." + currentDate[1] + "." + currentDate[2])
                .init();

        // On each page turn, updateArrows runs, the title is set to the new year and month, and
        // the month is fetched if it is not yet cached.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {

            @Override
            public void onPagerChanged(int[] date) {
                updateArrows(date);
                // 显示当前年月
                tvTitleTime.setText(date[0] + "年" + date[1] + "月");
                ensureMonthLoaded(date[0], date[1]);
            }

        });
        calendarView.setOnMultiChooseListener(new OnMultiChooseListener() {
            @Override
            public void onMultiChoose(View v, CalendarDayInfo day, boolean holiday) {
                // Built unpadded, so it matches the keys in the status maps and the key lists.
                String dateText = day.getDate()[0] + "." + day.getDate()[1] + "." + day.getDate()[2];
                // Uses the same pattern to get the local-midnight millisecond value of the tapped
                // day.
                long timeLong = parseDate(dateText, "yyyy.M.d");
                // A true flag means the day was just picked; a false flag means it was just
                // unpicked.
                if (holiday) {//进行选中
                    if (isLunch) {
                        lunchDateList.add(timeLong);
                        lunchDateKeys.add(dateText);
                    } else {
                        dinnerDateList.add(timeLong);
                        dinnerDateKeys.add(dateText);
                    }
                } else {
                    if (isLunch) {
                        lunchDateKeys.remove(dateText);
                        // timeLong is boxed to a Long, so this removes that value and not an
                        // index. Only the first equal entry goes.
                        lunchDateList.remove(timeLong);
                    } else {
                        dinnerDateKeys.remove(dateText);
                        dinnerDateList.remove(timeLong);
                    }
                }
                // The button stays live while either meal has a picked day, even when the meal on
                // screen has none.
                boolean selected = !ToolBox.isListEmpty(dinnerDateList) || !ToolBox.isListEmpty(lunchDateList);
                setOrderEnabled(selected);
            }
        });
        tvTitleTime.setText(currentDate[0] + "年" + currentDate[1] + "月");
        // Passes the presenter callbacks that map its states to this screen's loading dialog and
        // toasts.
        appointPresenter = new AppointPresenter(this, new AppointView() {
            @Override
            public void showLoading() {
                OrderPlaceActivity.this.showLoading("", false, true);
            }

            @Override
            public void hideLoading() {
                dismissLoading();
            }

            @Override
            public void showSuccess(String msg) {
                ToastUtil.showShort(msg);
                // After a booking succeeds, both meals' picks are cleared. The calendar is then
                // given the now-empty key list of the meal on screen, so its marks go away.
                lunchDateList.clear();
                dinnerDateList.clear();
                lunchDateKeys.clear();
                dinnerDateKeys.clear();
                calendarView.setSelectedDates(isLunch ? lunchDateKeys : dinnerDateKeys, true);
                setOrderEnabled(false);
            }

            @Override
            public void showError(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void showWarning(String msg) {
                ToastUtil.showShort(msg);
            }

        });
    }

    /**
     * Both arrows are shown first and then hidden at the edges. With a max of {Y+5, M, D}, the
     * right arrow is gone only on the page for year Y+5, month M; the left arrow is gone only on
     * year Y-1, month M.
     */
    private void updateArrows(int[] date) {
        if (rightArrow.getVisibility() != View.VISIBLE)
            rightArrow.setVisibility(View.VISIBLE);

        if (leftArrow.getVisibility() != View.VISIBLE)
            leftArrow.setVisibility(View.VISIBLE);

        if (date[0] == maxDate[0] && date[1] == maxDate[1]) {
            rightArrow.setVisibility(View.GONE);
        }

        if (date[0] == minDate[0] && date[1] == minDate[1]) {
            leftArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a blocking loading dialog. Every callback below dismisses it, but only a response with
     * a non-null body changes the status maps.
     */
    private void loadMonthData(int year, int month) {
        showLoading("", false, true);
        WeddingApi.getPlaceItemOrders(sellerId, guid, year, month, new ResponseCallback<PlaceCalendarResponse>() {

            @Override
            public void onResponse(PlaceCalendarResponse response, String url, int statusCode) {
                dismissLoading();
                if (response != null && response.resp != null) {
                    applyCalendarData(response.resp);
                }
            }

            @Override
            public void onError(PlaceCalendarResponse response, String url, int statusCode) {
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoading();
            }

        });
    }

    /**
     * The order button can only be tapped while setOrderEnabled has made it clickable. The arrows
     * turn the calendar page, which fires the pager listener.
     */
    @OnClick({R.id.btn_order, R.id.left_arrow, R.id.right_arrow, R.id.tv_title_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                submitOrder();
                break;
            case R.id.left_arrow:
                calendarView.showLastMonth();
                break;
            case R.id.right_arrow:
                calendarView.showNextMonth();
                break;
            case R.id.tv_title_time:
                showDatePicker();
                break;
            default:
        }
    }

    /**
     * Request code 11 is the one onActivityResult checks, so a successful login sends the same
     * booking again.
     */
    private void submitOrder() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(this, 11);
            return;
        }
        // A valid login with no phone number is not enough to book.
        if (ToolBox.isStringEmpty(UserSession.getUserPhone())) {//用户未注册
            ToastUtil.showShort(getResources().getString(R.string.please_register));
            return;
        }

        AppointParams appointParams = new AppointParams();
        // Sends the two picked-date lists themselves, not copies. They are the same objects
        // showSuccess clears later.
        appointParams.appointType = 6;
        appointParams.appointPhone = UserSession.getUserPhone();
        appointParams.objectId = guid;
        appointParams.sellerId = sellerId;
        appointParams.title = sellerName;
        appointParams.lunchDateList = lunchDateList;
        appointParams.dinnerDateList = dinnerDateList;
        appointPresenter.submitAppoint(appointParams);
    }

    /**
     * Opens a year/month wheel picker limited to the min and max months, with the current month as
     * the default.
     */
    private void showDatePicker() {
        final CityPicker picker = new CityPicker(this, 1);
        picker.setUseWeight(true);
        picker.setOffset(2);
        picker.setDividerColor(getResources().getColor(R.color.S1));
        picker.setTopLineColor(getResources().getColor(R.color.S1));
        picker.setCycleDisable(false);
        picker.setContentPadding(10, 0);
        picker.setTextSize(10);
        picker.setStartMonth(minDate[0], minDate[1]);
        picker.setEndMonth(maxDate[0], maxDate[1]);
        picker.setDefaultMonth(currentDate[0], currentDate[1]);
        picker.setDate("", "", "");
        picker.setCancelTextColor(getResources().getColor(R.color.b2));
        picker.setSubmitTextColor(getResources().getColor(R.color.S1));
        picker.setLabelTextColor(getResources().getColor(R.color.b2));
        picker.setTitleTextColor(getResources().getColor(R.color.S1));
        picker.setPickListener(new CityPicker.MonthPickListener() {
            @Override
            public void onPicked(String year, String month) {
                // If the year or the month is empty, a toast is shown and the calendar does not
                // move.
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month))
                    ToastUtil.showShort("请完善日期！");
                else {
                    calendarView.jumpToMonth(Integer.valueOf(year), Integer.valueOf(month));
                }
            }
        });
        picker.setWheelChangeListener(new CityPicker.WheelChangeListener() {
            @Override
            public void onItemSelected(int position, String item) {
                // Keeps the picker title as "year-month" while either wheel changes, using the
                // other wheel's current value.
                picker.setTitleText(item + "-" + picker.getSelectedMonth());
            }

            @Override
            public void onItemScrolled(int position, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item);
            }

            @Override
            public void onItemChanged(int position, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth());
            }
        });
        picker.show();
    }

    /**
     * A month counts as fetched only if the lunch map holds a key for its first day. If a response
     * has no entry for day 1, that month is fetched again each time it is shown.
     */
    public void ensureMonthLoaded(int year, int month) {
        if (isLunch) {
            if (!lunchStatusMap.containsKey(year + "." + month + ".1")) {
                loadMonthData(year, month);
            }
        } else {
            if (!lunchStatusMap.containsKey(year + "." + month + ".1")) {
                loadMonthData(year, month);
            }
        }
    }

    /**
     * Merges both meal lists of a response into their maps, so months fetched earlier stay. Only
     * the map of the meal on screen is then applied to the calendar.
     */
    private void applyCalendarData(PlaceCalendarData placeCalendarData) {
        if (placeCalendarData == null) return;

        if (!ToolBox.isListEmpty(placeCalendarData.lunch)) {
            List<PlaceCalendarData.PlaceData> tempLunch = placeCalendarData.lunch;
            for (int i = 0; i < tempLunch.size(); i++) {
                PlaceCalendarData.PlaceData placeData = tempLunch.get(i);
                String date = formatDate(placeData.dayTime);
                int orderType = placeData.orderType;
                // A day that comes back again overwrites its earlier status.
                lunchStatusMap.put(date, String.valueOf(orderType));
            }
        }
        if (!ToolBox.isListEmpty(placeCalendarData.dinner)) {
            List<PlaceCalendarData.PlaceData> tempDin = placeCalendarData.dinner;
            for (int i = 0; i < tempDin.size(); i++) {
                PlaceCalendarData.PlaceData placeData = tempDin.get(i);
                String date = formatDate(placeData.dayTime);
                int orderType = placeData.orderType;
                dinnerStatusMap.put(date, String.valueOf(orderType));
            }
        }
        if (isLunch) {
            calendarView.setStatusMap(lunchStatusMap, true);
        } else {
            calendarView.setStatusMap(dinnerStatusMap, true);
        }
    }

    /**
     * Formats in the default time zone with the unpadded pattern used for every key. The result is
     * the inverse of parseDate on "yyyy.M.d".
     */
    public String formatDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.M.d");
        return formatter.format(new Date(time));
    }

    /**
     * Makes a new formatter on each call, so no formatter is shared between calls.
     */
    public static long parseDate(String dateText, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = formatter.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries the booking only when the login screen started by submitOrder returns and the
        // login is now valid. The result code is not checked.
        if (requestCode == 11 && UserSession.isCertificateValid()) {
            submitOrder();
        }
    }

    /**
     * selected sets how the button looks; clickable sets whether taps reach onViewClicked.
     */
    private void setOrderEnabled(boolean enabled) {
        btnOrder.setSelected(enabled);
        btnOrder.setClickable(enabled);
    }

    @Override
    public String getPageName() {
        // Returns an empty page name for the base class.
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_place;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The NBS hooks in these lifecycle methods each report the class name to the tracer around
        // the matching super call.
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
        // Restart is reported with a begin call before super and an end call after it.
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
        // Start and stop report to the app state monitor, not the trace engine.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
