/*
 * Bottom-docked dialog where the user types a phone number and an SMS code on an on-screen number
 * keyboard, requests the code, logs in, and can submit a booking for a place. initArgs or
 * initArgsWithType must run before the dialog shows, since activity and placeId are read later
 * without checks. onCreateView inflates the layout, and initViews wires the keyboard, the text
 * watcher, the click listener and a countdown keyed "login" that drives the code button. onClick
 * routes to the code request or to login through WeddingApi, and submitOrder sends the booking
 * with the stored placeId, orderType and remark.
 */
package com.dream.wedding.module.discovery.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.NumberKeyBoardView;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.LoginResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.CountdownManager;
import unnamed.DialogHelper;
import unnamed.PageRecord;
import unnamed.UserSession;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.ToastUtil;
import unnamed.WeddingApi;

@NBSInstrumented
public class OrderViewFragment extends DialogFragment implements TextWatcher, View.OnClickListener, NumberKeyBoardView.OnNumberClickListener {
    private FontSsEdittext authEdit, phoneEdit;
    private TextView hintText, commitButton, authCodeButton;
    private NumberKeyBoardView keyboardView;
    /**
     * Countdown task obtained under the key "login"; its remaining seconds decide whether the code
     * button is enabled.
     */
    private CountdownManager.CountdownTask smsCountdown;
    private BaseFragmentActivity activity;
    private PageRecord orderData;
    private long placeId;
    /**
     * Picks the first argument of appointSeller: any positive value sends 4, otherwise 1.
     */
    private int orderType;
    private String remark;// : 备注

    /**
     * Unlike initArgsWithType, this leaves orderType and remark at their current values, which are
     * 0 and null on a fresh instance.
     */
    public void initArgs(BaseFragmentActivity baseFragmentActivity, long placeId, String remark, PageRecord
            orderData) {
        this.orderData = orderData;
        this.activity = baseFragmentActivity;
        this.placeId = placeId;
    }

    /**
     * Full setup for when the booking type and remark matter; it must run before showing, because
     * onClick and submitOrder use activity.
     */
    public void initArgsWithType(BaseFragmentActivity baseFragmentActivity, int orderType
            , long placeId, String remark, PageRecord orderData) {
        this.orderData = orderData;
        this.activity = baseFragmentActivity;
        this.placeId = placeId;
        this.orderType = orderType;
        this.remark = remark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.pop_anim_style);
        // requestWindowFeature has to be called before the dialog's content view is set, and at
        // this point the DialogFragment has not set it yet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_order_seller,
                container, false);
        initViews(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
        // Attributes are applied after super.onStart, which shows the dialog: bottom gravity, full
        // width, wrap-content height and a transparent window background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown task comes from CountdownManager rather than this view, so its listener is
        // cleared once the views that updateCountdown touches are gone.
        if (smsCountdown != null) {
            smsCountdown.clearListener();
        }
    }

    private void initViews(View view) {
        keyboardView = (NumberKeyBoardView) view.findViewById(R.id.number_keyboard);
        keyboardView.setOnNumberClickListener(this);

        phoneEdit = (FontSsEdittext) view.findViewById(R.id.edt_phone);
        phoneEdit.setTextIsSelectable(true);

        hintText = (TextView) view.findViewById(R.id.tv_hint);
        commitButton = (TextView) view.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        authEdit = (FontSsEdittext) view.findViewById(R.id.edt_auth);
        // Only the code field gets this watcher, so afterTextChanged always receives the code
        // text.
        authEdit.addTextChangedListener(this);
        authCodeButton = (TextView) view.findViewById(R.id.get_auth_code);
        authCodeButton.setOnClickListener(this);

        // With a valid session and a known phone, the number is prefilled with the cursor at its
        // end and commit starts enabled; the first edit of the code field re-evaluates this in
        // afterTextChanged.
        if (UserSession.isCertificateValid() && UserSession.getUserPhone() != null) {
            commitButton.setClickable(true);
            commitButton.setSelected(true);
            phoneEdit.setText(UserSession.getUserPhone());
            phoneEdit.setSelection(phoneEdit.getText().length());
        } else {
            commitButton.setClickable(false);
            commitButton.setSelected(false);
        }

        // Both the tick and the finish callbacks go to updateCountdown; finish passes 0 to restore
        // the button.
        smsCountdown = CountdownManager.startCountdown("login", new CountdownManager.TickListener() {
            @Override
            public void onTick(int i) {
                updateCountdown(i);
            }

            @Override
            public void onFinish() {
                updateCountdown(0);
            }
        });

        // Applies the task's current remaining seconds at once, so the button is right before the
        // first tick arrives.
        updateCountdown(smsCountdown.getRemainingSeconds());
        disableSoftInput();
    }

    /**
     * A positive count fills the wait-text format and disables the button, e.g. 42 shows the text
     * with 42; zero or less restores the request label and enables it.
     */
    private void updateCountdown(int left) {
        if (left > 0) {
            authCodeButton.setText(String.format(ToolBox.getString(R.string
                    .get_cer_code_after), left));
            authCodeButton.setEnabled(false);
        } else {
            authCodeButton.setText(R.string.get_cer_code);
            authCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // Only authCodeButton and commitButton register this listener, so the else branch handles
        // commit.
        if (view == authCodeButton) {
            String phone = phoneEdit.getText().toString();
            if (ToolBox.isStringEmpty(phone)) {
                ToastUtil.showShort("请输入手机号");
            } else if (phoneEdit.getText().length() > 0 && phoneEdit.length() < 11) {
                ToastUtil.showShort("手机号位数不够");
            } else if (ToolBox.isNetworkAvailable()) {
                //发送验证码
                if (ToolBox.isMobileNumber(phoneEdit.getText().toString())) {
                    // The toast and countdown start before the request returns; a later error only
                    // shows a toast and leaves the countdown running.
                    ToastUtil.showShort("验证码已发送，请注意查收");
                    if (smsCountdown != null) {
                        smsCountdown.start();
                    }
                    WeddingApi.getVerificationCode(phone, 0, new ResponseCallback() {
                        @Override
                        public void onError(Object data, String errorMsg, int errorCode) {
                            handleSmsError((RootPojo) data, errorMsg, errorCode);
                        }

                        //                获取验证码失败
                        @Override
                        public void onFailure(Throwable error) {
                            ToastUtil.showShort("获取验证码失败");
                        }

                        @Override
                        public void onResponse(Object data, String msg, int retCode) {
                            handleSmsResponse((RootPojo) data, msg, retCode);
                        }

                        public void handleSmsError(RootPojo data, String errorMsg, int errorCode) {
                            ToastUtil.showShort("获取验证码失败");
                        }

                        public void handleSmsResponse(RootPojo data, String msg, int retCode) {
                            // Only retcode 4 is treated as a failure here; any other response
                            // shows nothing.
                            if (data.retcode == 4) {
                                ToastUtil.showShort("获取验证码失败");
                            }
                        }
                    });
                } else {
                    // A network is available but isMobileNumber rejected the text, so the inline
                    // hint shows; onDeleteClick hides it on the next phone deletion.
                    hintText.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort("网络异常，请检查您的网络设置");
            }
        } else {
            // Unlike the code branch, an empty phone is not caught here and goes on to
            // isMobileNumber.
            if (phoneEdit.getText().length() > 0 && phoneEdit.length() < 11) {
                ToastUtil.showShort("手机号位数不够");
            } else if (ToolBox.isNetworkAvailable()) {
                //登录
                if (ToolBox.isMobileNumber(phoneEdit.getText().toString())) {
                    // The onError, onFailure and no-user response paths below dismiss this
                    // loading; a response that carries a user does not touch it here.
                    activity.showLoading("", true, true);
                    HashMap<String, Object> option = new HashMap<>();
                    option.put("phone", phoneEdit.getText().toString());
                    option.put("code", authEdit.getText().toString());
                    //                    用户登陆
                    WeddingApi.userLogin(option, new ResponseCallback(activity.activityChecker) {
                        @Override
                        public void onError(Object data, String errorMsg, int errorCode) {
                            handleLoginError((LoginResponse) data, errorMsg, errorCode);
                        }

                        @Override
                        public void onPreLoaded(String msg, Object data) {
                            handlePreLoaded(msg, (LoginResponse) data);
                        }

                        //                登陆失败
                        @Override
                        public void onFailure(Throwable error) {
                            ToastUtil.showShort("登录失败");
                            DialogHelper.dismissLoading(activity);
                        }

                        @Override
                        public void onResponse(Object data, String msg, int retCode) {
                            handleLoginResponse((LoginResponse) data, msg, retCode);
                        }

                        public void handlePreLoaded(String msg, LoginResponse data) {
                            super.onPreLoaded(msg, data);
                        }

                        public void handleLoginError(LoginResponse data, String errorMsg, int errorCode) {
                            // The base onError runs first, then the server message or a default
                            // text is shown.
                            super.onError(data, errorMsg, errorCode);
                            if (errorMsg != null) {
                                ToastUtil.showShort(errorMsg);
                            } else {
                                ToastUtil.showShort("登录失败");
                            }
                            DialogHelper.dismissLoading(activity);
                        }

                        public void handleLoginResponse(LoginResponse data, String msg, int retCode) {
                            // Only a response lacking data, resp or user is handled: a non-empty
                            // data.msg is shown, otherwise a default text.
                            if (data == null || data.resp == null || data.resp.user == null) {
                                if (data != null && !ToolBox.isStringEmpty(data.msg)) {
                                    DialogHelper.dismissLoading(activity);
                                    ToastUtil.showShort(data.msg);
                                } else {
                                    DialogHelper.dismissLoading(activity);
                                    ToastUtil.showShort("登陆失败");
                                }
                            }
                        }
                    }, activity.createHeaderEvent(-1L));
                } else {
                    hintText.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort("预约失败，请检查您的网络设置");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onNumberClick(String number) {
        // Digits go into the focused field at its cursor, but only while the cursor is before
        // index 11, so once it reaches 11 further digits are ignored.
        if (phoneEdit.isFocused()) {
            int i = phoneEdit.getSelectionStart();
            if (i < 11) {
                phoneEdit.getText().insert(i, number);
            }
        } else if (authEdit.isFocused()) {
            int i = authEdit.getSelectionStart();
            if (i < 11) {
                authEdit.getText().insert(i, number);
            }
        }
    }

    @Override
    public void onDeleteClick() {
        // Removes the character before the cursor, and nothing happens at index 0; a deletion in
        // the phone field also hides the invalid-number hint.
        if (phoneEdit.isFocused()) {
            int i = phoneEdit.getSelectionStart();
            if (i > 0) {
                phoneEdit.getText().delete(i - 1, i);
                if (hintText.getVisibility() == View.VISIBLE) {
                    hintText.setVisibility(View.INVISIBLE);
                }
            }
        } else if (authEdit.isFocused()) {
            int i = authEdit.getSelectionStart();
            if (i > 0) {
                authEdit.getText().delete(i - 1, i);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Commit is enabled only when both the code and the phone are non-empty; for example, a
        // filled phone with a cleared code disables it.
        if (editable.length() > 0 && phoneEdit.getText().toString().length() > 0) {
            commitButton.setSelected(true);
            commitButton.setClickable(true);
        } else {
            commitButton.setSelected(false);
            commitButton.setClickable(false);
        }
    }

    /**
     * setShowSoftInputOnFocus(false) is invoked through reflection on both fields, so focusing
     * them does not raise the system keyboard and NumberKeyBoardView is the input. Any exception,
     * such as the method being absent, is swallowed and the fields keep their default behavior.
     */
    public void disableSoftInput() {
        Method method = null;
        try {
            method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(authEdit, false);
            method.invoke(phoneEdit, false);
        } catch (Exception ignored) {
            // ignore
        }
    }

    /**
     * Every completion path dismisses the activity's loading, and only a successful RootPojo
     * closes this dialog; errors and failures show the retry toast.
     */
    public void submitOrder() {
        WeddingApi.appointSeller(orderType > 0 ? 4 : 1, orderType, placeId,
                phoneEdit.getText().toString(), remark, new ResponseCallback() {
                    @Override
                    public void onError(Object data, String errorMsg, int errorCode) {
                        handleSubmitError((RootPojo) data, errorMsg, errorCode);
                    }

                    @Override
                    public void onResponse(Object data, String msg, int retCode) {
                        handleSubmitResponse((RootPojo) data, msg, retCode);
                    }

                    public void handleSubmitError(RootPojo data, String errorMsg, int errorCode) {
                        super.onError(data, errorMsg, errorCode);
                        activity.dismissLoading();
                        ToastUtil.showShort("预约失败，请重试");
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        activity.dismissLoading();
                        ToastUtil.showShort("预约失败，请重试");
                    }

                    public void handleSubmitResponse(RootPojo data, String msg, int retCode) {
                        activity.dismissLoading();
                        if (data.isSuccess()) {
                            ToastUtil.showShort("提交成功。商家会尽快和您取得联系");
                            OrderViewFragment.this.dismiss();
                        } else {
                            ToastUtil.showShort("预约失败，请重试");
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Ends the fragment session begun in onStart, passing whether the fragment is still
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }
    public NBSTraceUnit _nbs_trace;
}
