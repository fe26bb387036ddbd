/*
 * Runs the screen that binds a phone number to a third-party login: the user enters an 11-digit
 * phone and a 6-digit code, requests the code, then submits both with the third-party credentials.
 * Host code sets those credentials and the login type through the setters before submit. A shared
 * text watcher calls refreshButtonStates after each edit, and a countdown handle keyed "bind"
 * drives the code button's text and enabled state between requests. A successful response saves
 * the user, navigates onward and finishes the host; back and the title's back icon open a dialog
 * that can return to the login view. The countdown listener is cleared and the views unbound when
 * the view goes away.
 */
package com.dream.wedding.module.login.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.CountdownManager;
import unnamed.CountdownManager.CountdownTask;
import unnamed.CountdownManager.TickListener;
import unnamed.CenterMessageDialog;
import unnamed.DialogHelper;
import unnamed.EventReporter;
import unnamed.LaunchNavigator;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

/**
 * @description :绑定手机号
 */

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.get_vcode)
    TextView getVcode;
    @BindView(R.id.et_cert_code)
    EditText etCertCode;
    @BindView(R.id.btn_bind_complete)
    TextView btnBindComplete;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.policy_tv)
    TextView tvServicePolicy;

    /**
     * Created on first use by showUnbindDialog and then reused for every later show.
     */
    private CenterMessageDialog confirmDialog;
    /**
     * The credential fields below are filled only through the setters and are passed unchanged to
     * thirdPartyLoginFull.
     */
    private String unionId;
    private String openId;
    private String accessToken;
    private int loginType;
    /**
     * Set in onActivityCreated, so it is null before then; click and the teardown methods
     * null-check it.
     */
    private CountdownTask countDownHandle;

    /**
     * Attached to both the phone and the code fields, so an edit to either one re-evaluates both
     * buttons.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshButtonStates();
        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title view is passed so the transparent status bar can be applied together with that
        // view.
        StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(), getResources().getColor(R.color.transparent), true, titleView);

        initTitleBar();

        setupPolicyText();

        // The handle is keyed "bind", and the same listener handles ticks and the finish, which
        // sets the button to its zero-seconds state.
        countDownHandle = CountdownManager.startCountdown("bind", new TickListener() {
            @Override
            public void onTick(int secondsLeft) {
                updateCodeButton(secondsLeft);
            }

            @Override
            public void onFinish() {
                updateCodeButton(0);
            }
        });
        // Syncs the button with the handle's remaining seconds at once, rather than waiting for
        // the first tick.
        updateCodeButton(countDownHandle.getRemainingSeconds());

        etPhoneNum.addTextChangedListener(textWatcher);
        etCertCode.addTextChangedListener(textWatcher);

        // Sets the initial button states from whatever text the fields already hold.
        refreshButtonStates();
    }

    /**
     * Styles the policy line: the colour runs from offset 8 to the end, and two clickable spans
     * cover offsets 8 to 18 and 19 to the end, so offset 18 between them opens nothing. These
     * offsets are tied to the literal text and must be changed with it.
     */
    private void setupPolicyText() {
        String privacyPolicy = "登录即表示您同意《示例站用户服务协议》、《隐私政策》";
        SpannableString span = new SpannableString(privacyPolicy);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ED3943")), 8, span.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Each click handler here is bracketed by the instrumentation enter and exit
                // calls, and the report event is sent before the web page is started.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                EventReporter.newEvent()
                        .addEvent("appPolicyClick")
                        .addFromPage("dreamWeddingLogin")
                        .addToPage("pagePolicy")
                        .onClick();
                WebViewActivity.start(hostActivity, "https://www.policy-host.example/agreement.html", "用户协议");
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline that ClickableSpan draws by default, keeping only the
                // colour span's styling.
                ds.setUnderlineText(false);
            }
        }, 8, 18,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the clickable spans.
        tvServicePolicy.setMovementMethod(LinkMovementMethod.getInstance());
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                EventReporter.newEvent()
                        .addEvent("appPolicyClick")
                        .addFromPage("dreamWeddingLogin")
                        .addToPage("pagePolicy")
                        .onClick();
                WebViewActivity.start(hostActivity, "https://www.policy-host.example/policy.html", "隐私政策");
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 19, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the span from flashing a colour when it is pressed.
        tvServicePolicy.setHighlightColor(ToolBox.getColor(R.color.transparent));
        tvServicePolicy.setText(span);
    }

    /**
     * The code button is enabled only when the phone has exactly 11 characters and the button
     * still shows the idle get_cer_code text. For example, 11 digits typed while the countdown
     * text is showing leave it disabled. The submit button needs a 6-character code and an
     * 11-character phone.
     */
    private void refreshButtonStates() {
        if (etPhoneNum.getText().length() == 11 &&
                getVcode.getText().equals(hostActivity.getResources().getString(R.string.get_cer_code))) {
            getVcode.setTextColor(getResources().getColor(R.color.white));
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
        } else {
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
        }

        if (etCertCode.getText().length() == 6 && etPhoneNum.getText().length() == 11) {
            btnBindComplete.setClickable(true);
            btnBindComplete.setSelected(true);
            btnBindComplete.setTextColor(getResources().getColor(R.color.white));

            // Hides the keyboard each time both lengths are met, so an edit that keeps them valid
            // hides it again.
            InputMethodManager mInputMethodManager = (InputMethodManager) hostActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null && mInputMethodManager.isActive()) {
                mInputMethodManager.hideSoftInputFromWindow(etCertCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            btnBindComplete.setSelected(false);
            btnBindComplete.setClickable(false);
            btnBindComplete.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * A positive value fills the get_cer_code_after format string, so 45 gives that text with 45,
     * and disables the button; zero or less restores the idle text. refreshButtonStates compares
     * against that idle text to tell whether a countdown is running.
     */
    private void updateCodeButton(int secondsLeft) {
        if (secondsLeft > 0) {
            getVcode.setText(String.format(ToolBox.getString(R.string.get_cer_code_after), secondsLeft));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        } else {
            getVcode.setText(R.string.get_cer_code);
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
            getVcode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The back icon does not leave the screen; it opens the same dialog as handleBack.
     */
    private void initTitleBar() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setLeftIcon(R.drawable.common_titlebar_back)
                .setTitleBackground(getResources().getColor(R.color.transparent))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        showUnbindDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * The first button dismisses the dialog and, only when the host is a LoginActivity, switches
     * it back to the login view. The second button only dismisses, so the user stays on this
     * screen.
     */
    private void showUnbindDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CenterMessageDialog(hostActivity);
        }

        confirmDialog.showTwoButtonsWithListeners(ToolBox.getString(R.string.unbind_tips), "暂不绑定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        confirmDialog.dismissDialog();
                        if (hostActivity instanceof LoginActivity) {
                            ((LoginActivity) hostActivity).showLogin();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, "继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        confirmDialog.dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @OnClick({R.id.btn_bind_complete, R.id.get_vcode})
    public void click(View view) {
        switch (view.getId()) {
            // The phone is checked before anything else, and on failure the method returns without
            // reporting, requesting or starting the countdown.
            case R.id.get_vcode:
                String phoneNum = etPhoneNum.getText().toString();
                if (!ToolBox.isPhoneNumber(phoneNum)) {
                    ToastUtil.showShortRes(R.string.input_phone_number);
                    return;
                }
                EventReporter.newEvent().addEvent("thethirdcaptcha").onClick();
                requestVerifyCode(phoneNum);
                etCertCode.requestFocus();
                // The countdown starts as soon as the request is sent, whatever the server
                // replies, so a failed send still locks the button until the countdown finishes.
                if (countDownHandle != null) {
                    countDownHandle.start();
                }
                break;
            case R.id.btn_bind_complete:
                String phone = etPhoneNum.getText().toString();
                String certcode = etCertCode.getText().toString();
                // The empty-code check runs first, so with both fields bad the user sees only the
                // code prompt.
                if (ToolBox.isStringEmpty(certcode)) {
                    ToastUtil.showShort(ToolBox.getString(R.string.input_v_code));
                    return;
                }
                if (!ToolBox.isPhoneNumber(phone)) {
                    ToastUtil.showShortRes(R.string.input_phone_number);
                    return;
                }
                EventReporter.newEvent().addEvent("thethirdland").onClick();
                loginWithPhone(phone, certcode);
                break;
            default:
        }
    }

    /**
     * The "code sent" toast is shown before the request goes out and only when the network is
     * available. Any later error or failure shows a second, failure toast.
     */
    private void requestVerifyCode(final String phoneNum) {
        if (ToolBox.isNetworkAvailable()) {
            ToastUtil.showShort("验证码已发送，请注意查收");
        }
        WeddingApi.getVerificationCode(phoneNum, 1, new ResponseCallback() {

            @Override
            public void onError(Object tag, String message, int code) {
                RootPojo response = (RootPojo) tag;
                handleVerifyError(response, message, code);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.showLong("获取验证码失败");
            }

            @Override
            public void onResponse(Object tag, String message, int code) {
                RootPojo response = (RootPojo) tag;
                handleVerifyResponse(response, message, code);
            }

            public void handleVerifyError(RootPojo response, String message, int code) {
                ToastUtil.showLong("获取验证码失败");
            }

            public void handleVerifyResponse(RootPojo response, String message, int code) {
                // A normal response can still carry retcode 4, which is handled here as a failure.
                if (response.retcode == 4) {
                    ToastUtil.showLong("获取验证码失败");
                }
            }
        });
    }

    private void loginWithPhone(String phone, String captcha) {
        // The loading dialog is dismissed on every path of the callback below, including an empty
        // response.
        DialogHelper.showLoading(hostActivity, "正在登录", false);

        WeddingApi.thirdPartyLoginFull(phone, captcha, accessToken, unionId, openId, loginType,
                new ResponseCallback(activityChecker) {
                    @Override
                    public void onError(Object tag, String message, int code) {
                        ThirdLoginResponse response = (ThirdLoginResponse) tag;
                        handleLoginError(response, message, code);
                    }

                    @Override
                    public void onResponse(Object tag, String message, int code) {
                        ThirdLoginResponse response = (ThirdLoginResponse) tag;
                        handleLoginResponse(response, message, code);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        DialogHelper.dismissLoading(hostActivity);
                    }

                    public void handleLoginError(ThirdLoginResponse response, String message, int code) {
                        // Passes the error to the base callback's handling before removing the
                        // loading dialog.
                        super.onError(response, message, code);
                        DialogHelper.dismissLoading(hostActivity);
                    }

                    public void handleLoginResponse(ThirdLoginResponse response, String message, int code) {
                        DialogHelper.dismissLoading(hostActivity);
                        // A missing response or missing resp ends the call quietly, so the user
                        // stays on the bind screen with no message.
                        if (response == null || response.resp == null) {
                            return;
                        }
                        saveUserAndFinish(response.resp.user);
                    }
                }, hostActivity.createHeaderEvent(-1L));
    }

    /**
     * The token is stored before the user. The steps then run in order: the navigator navigates,
     * the home badge event is posted, and the host finishes last.
     */
    private void saveUserAndFinish(User user) {
        UserSession.setUserToken(user.token);
        UserSession.saveUser(user);

        LaunchNavigator.getInstance(hostActivity).navigate();
        EventBus.getDefault().post(new HomeRedIconUpdateEvent(true));
        if (hostActivity != null) hostActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops later ticks from reaching this fragment after it is
        // destroyed.
        if (countDownHandle != null) {
            countDownHandle.clearListener();
        }
    }

    /**
     * Always returns true, so the host treats back as consumed. A first press opens the dialog and
     * a second press while it is showing closes it.
     */
    public boolean handleBack() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismissDialog();
        } else {
            showUnbindDialog();
        }

        return true;
    }

    /**
     * The setters below store values that loginWithPhone reads only at submit time, so they must
     * be called before the user taps the submit button.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Works only while the views are bound, because etCertCode is set by the binder. The new text
     * passes through the watcher, so a 6-character code can enable submit and hide the keyboard.
     */
    public void setCertCode(String certCode) {
        etCertCode.setText(certCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view, and binding it here fills every @BindView field before
        // onActivityCreated uses them.
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view) ;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared before unbinding, so a tick cannot write to a getVcode field
        // that has been nulled.
        if (countDownHandle != null) {
            countDownHandle.clearListener();
        }
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }
}
