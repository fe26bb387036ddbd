/*
 * Lets the user pick months of 2018, 2019 or 2020 on a grid and send them, together with a phone
 * number, to one seller. onCreate reads the seller id, sets up the title and the phone field, then
 * builds the month grid. Picks from all three years live in one selectedDates list; a year tab
 * changes only which year the grid shows and which year new picks get. The commit button is
 * enabled only while at least one month is picked and the trimmed phone text is a valid mobile
 * number. Committing needs a valid login; otherwise the login screen opens with request 11 and
 * onActivityResult submits afterwards.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceCalendar;
import com.dream.wedding.bean.pojo.PlaceCalendarTemp;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.MonthCalendarAdapter;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

@NBSInstrumented
public class PlaceCalendarActivity extends BaseFragmentActivity
        implements TextWatcher {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.year_2018_txt)
    TextView year2018Txt;
    @BindView(R.id.year_2019_txt)
    TextView year2019Txt;
    @BindView(R.id.year_2020_txt)
    TextView year2020Txt;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    /**
     * Year the grid currently shows, and the year new picks are stored with. It starts at 2018 to
     * match the first updateCalendar call in initCalendar.
     */
    private int selectedYear = 2018;

    //档期的列表
    private List<PlaceCalendarTemp> selectedDates;
    /**
     * Month grid adapter; each year switch calls updateCalendar with a new year but the same
     * shared pick list.
     */
    private MonthCalendarAdapter calendarAdapter;

    //卖家的id
    private long sellerId;

    /**
     * The two extras written here are the ones readIntent reads back.
     */
    public static void start(BaseFragmentActivity activity, long sellerId, PageRecord pageRecord) {
        Intent intent = new Intent(activity, PlaceCalendarActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_calendar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
        initCalendar();
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        // The left icon closes the screen without setting a result.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText("查询档期")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setBackgroundColor(getResources().getColor(R.color.white));
        // The button starts disabled. updateCommitButton treats this as the "no valid input" state
        // and flips it only when the state changes.
        btnCommit.setClickable(false);
        btnCommit.setSelected(false);
        // A logged-in user with a stored phone number gets it prefilled, with the cursor placed
        // after the last digit.
        if (UserSession.isCertificateValid() && !ToolBox.isStringEmpty(UserSession.getUserPhone())) {
            edtPhone.setText(UserSession.getUserPhone());
            edtPhone.setSelection(edtPhone.getText().length());
        }
        // The watcher is added after the prefill, so the setText call above does not run
        // afterTextChanged; the hint is refreshed by hand on the next line instead.
        edtPhone.addTextChangedListener(this);
        updatePhoneHint();
    }

    private void initCalendar() {
        //2018年的档期日期
        selectedDates = new ArrayList<>();
        calendarAdapter = new MonthCalendarAdapter(this);
        calendarAdapter.updateCalendar(2018, selectedDates);
        calendarAdapter.setOnMonthClickListener(new MonthCalendarAdapter.OnMonthClickListener() {
            @Override
            public void onMonthClick(View v, int month) {
                TextView textView = (TextView) v.findViewById(R.id.month_text);
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);
                // The key joins year and month as text: year 2019 with month 3 gives 20193, and
                // month 11 gives 201911. A new PlaceCalendarTemp is built on each click, so
                // contains and remove match an earlier pick only through that class's equality.
                int date =
                        Integer.parseInt(String.valueOf(selectedYear) + String.valueOf(month));
                PlaceCalendarTemp searchDate =
                        new PlaceCalendarTemp(date, selectedYear, month);
                // A second click on a picked month removes it and resets its color and check box;
                // otherwise the month is added and marked.
                if (selectedDates.contains(searchDate)) {
                    selectedDates.remove(searchDate);
                    textView.setTextColor(getResources().getColor(R.color.b1));
                    checkBox.setChecked(false);
                } else {
                    selectedDates.add(searchDate);
                    textView.setTextColor(getResources().getColor(R.color.S1));
                    checkBox.setChecked(true);
                }
                // Each toggle can make the list empty or non-empty, so the button state is checked
                // again.
                updateCommitButton();
            }
        });
        gridview.setAdapter(calendarAdapter);
    }

    private void submit() {
        // With nothing picked, the method returns without sending a request or showing a message.
        if (ToolBox.isListEmpty(selectedDates)) {
            return;
        } else {
            // Only the year and month of each pick are sent; the joined key is used only for
            // matching on this screen.
            List<PlaceCalendar> temp = new ArrayList<>();
            for (int i = 0; i < selectedDates.size(); i++) {
                temp.add(new PlaceCalendar(selectedDates.get(i).calendar_year,
                        selectedDates.get(i).calendar_month));
            }
            // Each of the three callback paths dismisses this loading view.
            showLoading("", true, true);
            //给卖家发送档期信息
            List<Long> sellerIdList = new ArrayList<>();
            sellerIdList.add(sellerId);
            // The phone text is trimmed the same way as in updateCommitButton, so the number sent
            // is the one that passed the check.
            WeddingApi.appointSellerWithCalendar(edtPhone.getText().toString().trim(), sellerIdList,
                    temp, new ResponseCallback() {
                        @Override
                        public void onError(Object result, String reason, int retCode) {
                            showError((RootPojo) result, reason, retCode);
                        }

                        @Override
                        public void onResponse(Object result, String reason, int retCode) {
                            showResponse((RootPojo) result, reason, retCode);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            dismissLoading();
                            ToastUtil.showLong("服务异常，请稍后再试");
                        }

                        public void showError(RootPojo errResponse, String reason, int retCode) {
                            // Keeps the base callback's error handling before showing the screen's
                            // own message; the reason from the reply is not shown.
                            super.onError(errResponse, reason, retCode);
                            dismissLoading();
                            ToastUtil.showLong("服务异常，请稍后再试");
                        }

                        public void showResponse(RootPojo response, String reason, int retCode) {
                            dismissLoading();
                            // On success the screen closes right after the toast.
                            ToastUtil.showLong("您的婚期已提交给商家");
                            finish();
                        }
                    });
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves sellerId at 0; the page record is stored in previousPage,
            // which comes from the base class.
            sellerId = intent.getLongExtra("intent_seller_id", 0);
            previousPage = (PageRecord) getIntent().getSerializableExtra("intent_page_jump");
        }
    }

    public void afterTextChanged(Editable s) {
        // Every edit checks both the button and the hint again.
        updateCommitButton();
        updatePhoneHint();
    }

    @OnClick({R.id.year_2018_layout, R.id.year_2019_layout, R.id.year_2020_layout, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each year case highlights and underlines its own label, clears the other two, then
            // shows that year's months. selectedDates is passed unchanged, so picks made under
            // other years stay in the list and are still submitted.
            case R.id.year_2018_layout:
                year2018Txt.setTextColor(getResources().getColor(R.color.S1));
                year2019Txt.setTextColor(getResources().getColor(R.color.b1));
                year2020Txt.setTextColor(getResources().getColor(R.color.b1));
                setUnderline(year2018Txt, true);
                setUnderline(year2019Txt, false);
                setUnderline(year2020Txt, false);

                calendarAdapter.updateCalendar(2018, selectedDates);
                selectedYear = 2018;
                updateCommitButton();
                break;
            case R.id.year_2019_layout:
                year2018Txt.setTextColor(getResources().getColor(R.color.b1));
                year2019Txt.setTextColor(getResources().getColor(R.color.S1));
                year2020Txt.setTextColor(getResources().getColor(R.color.b1));

                setUnderline(year2018Txt, false);
                setUnderline(year2019Txt, true);
                setUnderline(year2020Txt, false);

                calendarAdapter.updateCalendar(2019, selectedDates);
                selectedYear = 2019;
                updateCommitButton();
                break;
            case R.id.year_2020_layout:
                year2018Txt.setTextColor(getResources().getColor(R.color.b1));
                year2019Txt.setTextColor(getResources().getColor(R.color.b1));
                year2020Txt.setTextColor(getResources().getColor(R.color.S1));

                setUnderline(year2018Txt, false);
                setUnderline(year2019Txt, false);
                setUnderline(year2020Txt, true);

                calendarAdapter.updateCalendar(2020, selectedDates);
                selectedYear = 2020;
                updateCommitButton();
                break;
            case R.id.btn_commit:
                // Without a valid login the picks are kept and the login screen opens with request
                // 11; onActivityResult then calls submit.
                if (UserSession.isCertificateValid()) {
                    submit();
                } else {
                    LoginActivity.startForResult(this, 11);
                }
                break;
        }
    }

    /**
     * Required by TextWatcher; all handling happens in afterTextChanged.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //---------------- 给指定的textview加下划线
    private void setUnderline(TextView tvYear, boolean isSetUnderline) {
        // Draws line_checked_short under the text at its minimum size; passing false removes every
        // compound drawable on that view, not only the line.
        if (isSetUnderline) {
            Drawable drawable =
                    getResources().getDrawable(R.drawable.line_checked_short);// 下划线
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvYear.setCompoundDrawables(null, null, null, drawable);
        } else {
            tvYear.setCompoundDrawables(null, null, null, null);
        }
    }

    //----------------- 更新提交按钮状态
    private void updateCommitButton() {
        // Selected state and clickability always change together. They change only when a
        // non-empty selection with a valid phone number starts or stops being present.
        if (!ToolBox.isListEmpty(selectedDates)
                && ToolBox.isMobileNumber(edtPhone.getText().toString().trim())) {
            // The isSelected checks skip redundant updates, since this runs on every keystroke,
            // every month click and every year switch.
            if (btnCommit.isSelected() == false) {
                btnCommit.setClickable(true);
                btnCommit.setSelected(true);
            }
        } else {
            if (btnCommit.isSelected() == true) {
                btnCommit.setClickable(false);
                btnCommit.setSelected(false);
            }
        }
    }

    private void updatePhoneHint() {
        String phone = edtPhone.getText().toString();
        // Uses the raw text rather than the trimmed one. Ten digits keep the hint hidden, eleven
        // characters that fail the mobile check show it, and any other length hides it again.
        if (phone.length() == 11 && !ToolBox.isMobileNumber(phone)) {
            /*输入满11位但不是有效的手机号码时显示提示*/
            tvHint.setVisibility(View.VISIBLE);
        } else {
            if (tvHint.getVisibility() == View.VISIBLE) {
                tvHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 matches the commit path. The result code is not checked, so submit runs
        // whenever the session is valid on return, and it still does nothing if no month is
        // picked.
        if (requestCode == 11 && UserSession.isCertificateValid()) {
            //登录成功后再次提交
            submit();
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Each lifecycle override below reports its event, with this class name, to the tracing agent
     * next to the matching super call.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
