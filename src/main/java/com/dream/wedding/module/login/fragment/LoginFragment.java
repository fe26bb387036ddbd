/*
 * Drives a login screen that signs in by phone number plus SMS code, or through WeChat, QQ or
 * Sina. A presenter is attached in onActivityCreated and does the login work, reporting back
 * through the loginListener callbacks, which toggle the three social buttons. Text edits and
 * countdown ticks both feed the enabled state of the code and login buttons. The code button's own
 * label doubles as countdown state: refreshButtonStates only enables it while the label equals the
 * idle string.
 */
package com.dream.wedding.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.user.SettingActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Objects;

import unnamed.CountdownManager;
import unnamed.EventReporter;
import unnamed.LoginPresenterImpl;
import unnamed.SplashLauncher;
import unnamed.StatusBarHelper;
import android.text.TextUtils;
import unnamed.ToastUtil;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_cert_code)
    EditText etCertCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @BindView(R.id.btn_login_qq)
    ImageView btnLoginQq;
    @BindView(R.id.btn_login_wx)
    ImageView btnLoginWx;

    @BindView(R.id.btn_login_sina)
    ImageView btnLoginSina;

    @BindView(R.id.policy_tv)
    TextView tvServicePolicy;

    @BindView(R.id.get_vcode)
    TextView getVcode;

    @BindView(R.id.title_container)
    RelativeLayout titleView;
    private BaseFragmentActivity activity;
    private CountdownManager.CountdownTask countdownTimer;
    /**
     * Stays -1 when the fragment has no arguments bundle; it is forwarded to the presenter as its
     * result code.
     */
    private int requestCode = -1;
    /**
     * 登录结果回调
     */
    private LoginPresenterImpl.LoginView loginListener = new LoginPresenterImpl.LoginView() {
        @Override
        public void onLoginStart() {
            setLoginButtonsEnabled(false);
        }

        @Override
        public void onLoginFailed(int code) {
            switch (code) {
                // Codes 1001 and 1002 each show their own long toast; any other code shows
                // nothing.
                case 1001:
                    ToastUtil.showLongRes(R.string.nin_wei_anzhuang_wx);
                    break;

                case 1002:
                    ToastUtil.showLongRes(R.string.nin_wei_anzhuang_qq);
                    break;

                default:
                    break;
            }

            setLoginButtonsEnabled(true);
        }

        @Override
        public void onAuthComplete(SHARE_MEDIA platform, int code, Map<String, String> data) {
            setLoginButtonsEnabled(true);
        }

        @Override
        public void onAuthError(SHARE_MEDIA platform, int code, Throwable errMsg) {
            setLoginButtonsEnabled(true);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int code) {
            setLoginButtonsEnabled(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    private LoginPresenterImpl loginManager;

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the social buttons on return, in case an attempt left them disabled without a
        // callback.
        setLoginButtonsEnabled(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(), Objects.requireNonNull(getActivity()).getResources().
                getColor(R.color.transparent), true, titleView);

        // Runs before the presenter is built so setResultCode below receives the value read from
        // the arguments.
        readRequestCode();

        // Assigned before initViews, which reads activity in refreshButtonStates and in the policy
        // link handlers.
        activity = (BaseFragmentActivity) getActivity();
        initViews();
        loginManager = new LoginPresenterImpl();

        splashLauncher = new SplashLauncher(getActivity());

        // The presenter is released, then bound to the host activity and the loginListener, before
        // any button can reach it.
        loginManager.release();
        loginManager.attachView(activity, loginListener);
        loginManager.setResultCode(requestCode);

    }

    private void readRequestCode() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the bundle exists but lacks the key, getInt yields 0 rather than -1.
            requestCode = arguments.getInt("requestCode");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Repeats the status bar setup from onActivityCreated each time the fragment is shown
            // again.
            StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(), getActivity().getResources().
                    getColor(R.color.transparent), true, titleView);
        }
    }

    /**
     * 初始化窗口控件
     */
    private void initViews() {
        getVcode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLoginWx.setOnClickListener(this);
        btnLoginQq.setOnClickListener(this);
        btnLoginSina.setOnClickListener(this);
        ivSet.setOnClickListener(this);

        // Being selected is one of the three conditions refreshButtonStates needs to enable the
        // login button; nothing here clears it.
        tvServicePolicy.setSelected(true);
        String servicePolicyF = "登录即表示您同意《星月缘用户服务协议》、《隐私政策》";
        SpannableString servicePolicy = new SpannableString(servicePolicyF);
        // The 26-character text is coloured from index 8 to its end; the two clickable spans below
        // split that range at 8 to 18 and 19 to 26, end exclusive.
        servicePolicy.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#ED3943")), 8, servicePolicy.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        servicePolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.newEvent().addEvent("appPolicyClick")
                        .addFromPage("dreamWeddingLogin")
                        .addToPage("pagePolicy")
                        .onClick();

                WebViewActivity.start(activity, "https://www.wedding-app.example/agreement.html", "用户协议");
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 8, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvServicePolicy.setMovementMethod(LinkMovementMethod.getInstance());
        servicePolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.newEvent().addEvent("appPolicyClick")
                        .addFromPage("dreamWeddingLogin")
                        .addToPage("pagePolicy")
                        .onClick();

                WebViewActivity.start(activity, "https://www.wedding-app.example/policy.html", "隐私政策");
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 19, servicePolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvServicePolicy.setHighlightColor(ToolBox.getColor(R.color.transparent));
        tvServicePolicy.setText(servicePolicy);

        // The label is set at once from getRemainingSeconds rather than waiting for the first
        // tick, so a countdown already under way is shown immediately.
        countdownTimer = CountdownManager.startCountdown("login", new CountdownManager.TickListener() {
            @Override
            public void onTick(int seconds) {
                updateCountdown(seconds);
            }

            @Override
            public void onFinish() {
                updateCountdown(0);
            }
        });

        updateCountdown(countdownTimer.getRemainingSeconds());

        etPhoneNum.addTextChangedListener(inputWatcher);
        etCertCode.addTextChangedListener(inputWatcher);

        // Prefills the phone field from the stored session; setText triggers inputWatcher, which
        // refreshes the button states.
        if (!TextUtils.isEmpty((CharSequence) UserSession.getUserPhone())) {
            etPhoneNum.setText(UserSession.getUserPhone());
        }

        refreshButtonStates(true);
    }

    /**
     * Any value of 0 or less restores the idle label; for example onFinish passes 0 and re-enables
     * the button in white.
     */
    private void updateCountdown(int seconds) {
        if (seconds > 0) {
            getVcode.setText(String.format(ToolBox.getString(R.string.get_cer_code_after), seconds));
            getVcode.setEnabled(false);
            getVcode.setClickable(false);
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        } else {
            getVcode.setText(R.string.get_cer_code);
            getVcode.setEnabled(true);
            getVcode.setClickable(true);
            getVcode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private SplashLauncher splashLauncher;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButtonStates(true);
        }
    };

    /**
     * Example: 11 phone digits with the idle label enable the code button; 11 digits while the
     * countdown label shows keep it grey and disabled. The login button needs a 6-character code,
     * an 11-character phone and the selected policy text.
     */
    private void refreshButtonStates(boolean hideKeyboard) {
        if (etPhoneNum.getText().length() == 11
                && getVcode.getText().equals(activity.getResources().getString(R.string.get_cer_code))) {
            getVcode.setTextColor(getResources().getColor(R.color.white));
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
        } else {
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
        }
        if (etCertCode.getText().length() == 6
                && etPhoneNum.getText().length() == 11
                && tvServicePolicy.isSelected()) {
            btnLogin.setClickable(true);
            btnLogin.setSelected(true);
            btnLogin.setTextColor(getResources().getColor(R.color.white));

            if (hideKeyboard) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    // Hides the keyboard. It is called on every edit while all three conditions
                    // hold.
                    imm.hideSoftInputFromWindow(etCertCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else {
            btnLogin.setSelected(false);
            btnLogin.setClickable(false);
            btnLogin.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter drops its view, and the countdown task loses the listener registered in
        // initViews, so later ticks stop reaching this fragment's views.
        loginManager.detachView();
        if (countdownTimer != null) {
            countdownTimer.clearListener();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = etPhoneNum.getText().toString();
                String certCode = etCertCode.getText().toString();
                // Only the phone is validated here; the code length was already required for the
                // login button to be clickable.
                if (ToolBox.isPhoneNumber(phone)) {
                    if (loginManager != null) {
                        EventReporter.newEvent().addEvent("land").onClick();
                        loginManager.loginByPhone(phone, certCode);
                    }
                } else {
                    ToastUtil.showShort("手机号码不正确.");
                }
                break;

            case R.id.btn_login_qq:
                if (loginManager != null) {
                    EventReporter.newEvent().addEvent("qqLogin").onClick();
                    loginManager.loginWithQq(activity);
                }
                break;

            case R.id.btn_login_wx:
                if (loginManager != null) {
                    EventReporter.newEvent().addEvent("wechatLogin").onClick();
                    loginManager.loginWithWeixin(activity);
                }
                break;

            case R.id.btn_login_sina:
                if (loginManager != null) {
                    EventReporter.newEvent().addEvent("sinaLogin").onClick();
                    loginManager.loginWithSina(activity);
                }
                break;
            case R.id.get_vcode:
                String phoneNum = etPhoneNum.getText().toString();
                if (ToolBox.isPhoneNumber(phoneNum)) {
                    if (loginManager != null) {
                        EventReporter.newEvent().addEvent("captcha").onClick();
                        loginManager.sendVerifyCode(phoneNum);
                    }
                    // Focus and countdown start whenever the phone is valid, even when no
                    // presenter is set to send the code.
                    etCertCode.requestFocus();
                    if (countdownTimer != null) {
                        countdownTimer.start();
                    }
                } else {
                    ToastUtil.showShort("手机号码不正确.");
                }
                break;
            case R.id.iv_set:
                SettingActivity.start(activity, activity.getCurrentPage());
                break;
            default:
                break;
        }

    }

    /**
     * The host activity must call this for activity results to reach the presenter.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginManager != null) {
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setLoginButtonsEnabled(boolean enabled) {
        btnLoginWx.setEnabled(enabled);
        btnLoginQq.setEnabled(enabled);
        btnLoginSina.setEnabled(enabled);
    }

    public void setCertCode(String certCode) {
        // setText fires inputWatcher, so a filled-in code can enable the login button right away.
        etCertCode.setText(certCode);
    }
}
