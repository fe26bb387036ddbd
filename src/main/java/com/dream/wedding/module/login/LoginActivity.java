/*
 * Runs the login flow by showing one of two fragments in R.id.container, a login fragment and a
 * bind-phone fragment, and switching between them with hide and show so each keeps its state.
 * currentFragment records which one is shown, and onKeyDown uses it to route the back key. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and in between it
 * passes SMS verification codes to the matching fragment. A request code from the starting intent
 * goes to the login fragment's arguments, and activity results go to that fragment as well. The
 * lifecycle overrides call the performance-monitoring hooks and then the superclass.
 */
package com.dream.wedding.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.SMSCodeEvent;
import com.dream.wedding.module.login.fragment.BindPhoneFragment;
import com.dream.wedding.module.login.fragment.LoginFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import unnamed.ActivityTransitions;
import unnamed.PageRecord;

/**
 * 登录
 */
@NBSInstrumented
public class LoginActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;
    private LoginFragment loginFragment;
    private BindPhoneFragment bindPhoneFragment;
    /**
     * Stays -1 unless the intent has a "requestCode" extra, which only startForResult puts there.
     */
    public int requestCode = -1;

    /**
     * Compared by identity with the two fragment fields; null until showLogin first runs.
     */
    private BaseFragment currentFragment;

    /**
     * A null activity is ignored. The extra "intent_page_jump" holds the caller's current page, or
     * a new record named "splash" when the caller is not a BaseFragmentActivity.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        if (activity instanceof BaseFragmentActivity) {
            PageRecord record = ((BaseFragmentActivity) activity).getCurrentPage();
            intent.putExtra("intent_page_jump", record);
        } else {
            PageRecord record = new PageRecord();
            record.pageName = "splash";
            intent.putExtra("intent_page_jump", record);
        }
        activity.startActivity(intent);
    }

    /**
     * The request code is also put in the extras so onCreate can pass it to the login fragment;
     * this path adds no page record.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        disableTouch();
        // This must run before the fragment's argument bundle is built below, or the fragment
        // would always get -1.
        readRequestCode();
        EventBus.getDefault().register(this);
        ActivityTransitions.transitionSlideUp(this);
        // On API 21 and up the layout extends under a fully transparent status bar (color 0). API
        // 19 and 20 only get the translucent-status flag, and older versions keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        loginFragment.setArguments(bundle);
        // showLogin calls isAdded on loginFragment, so the fragment must be created first.
        showLogin();
        NBSTraceEngine.exitMethod();
    }

    private void readRequestCode() {
        Intent intent = getIntent();
        if (intent != null) {
            requestCode = intent.getIntExtra("requestCode", -1);
        }
    }

    /**
     * 验证码填充
     */
    public void onEvent(SMSCodeEvent event) {
        if (event == null) {
            return;
        }
        // Type 2 codes go to the login fragment and type 1 codes to the bind-phone fragment. Any
        // other type, or a fragment not yet created, is ignored.
        if (event.type == 2) {
            if (loginFragment != null) {
                loginFragment.setCertCode(event.code);
            }
        } else if (event.type == 1) {
            if (bindPhoneFragment != null) {
                bindPhoneFragment.setCertCode(event.code);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login fragment gets results; the bind-phone fragment is never passed them.
        if (loginFragment != null) {
            loginFragment.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the bind-phone screen, back is handled by handleBack alone and its return value is
        // returned, so super never sees that key.
        if (currentFragment != null && currentFragment == bindPhoneFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return bindPhoneFragment.handleBack();
            }
        }
        // On the login screen, back finishes every activity through the application and still
        // falls through to super.
        if (currentFragment != null && currentFragment == loginFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                BaseApplication.getInstance().finishAllActivities();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The slide-down animation runs after finishing, the reverse of the slide-up set in
        // onCreate.
        super.finish();
        ActivityTransitions.transitionSlideDown(this);
    }

    /**
     * Keeps one bind-phone instance and refreshes its credentials on every call. It is added only
     * once, so repeated calls show it again without adding a duplicate. commitAllowingStateLoss
     * lets the switch go through even after the state has been saved, at the cost of the change
     * being lost if that state is restored.
     */
    public void showBindPhone(String accessToken, String unionId, String openId, int loginTypeInt) {
        if (bindPhoneFragment == null) {
            bindPhoneFragment = new BindPhoneFragment();
        }
        bindPhoneFragment.setAccessToken(accessToken);
        bindPhoneFragment.setUnionId(unionId);
        bindPhoneFragment.setOpenId(openId);
        bindPhoneFragment.setLoginType(loginTypeInt);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(loginFragment);
        if (!bindPhoneFragment.isAdded()) {
            ft.add(R.id.container, bindPhoneFragment);
        }
        ft.show(bindPhoneFragment);
        ft.commitAllowingStateLoss();
        currentFragment = bindPhoneFragment;
    }

    /**
     * Mirror of showBindPhone. The bind-phone fragment is hidden only if it exists, and the login
     * fragment is added on first use and shown after that.
     */
    public void showLogin() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (bindPhoneFragment != null) {
            ft.hide(bindPhoneFragment);
        }
        if (!loginFragment.isAdded()) {
            ft.add(R.id.container, loginFragment);
        }
        ft.show(loginFragment);
        ft.commitAllowingStateLoss();
        currentFragment = loginFragment;
    }

    @Override
    public String getPageName() {
        return "dreamWeddingLogin";
    }

    /**
     * The layout returned here must contain R.id.container, because both fragments are added to
     * it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Each lifecycle override below reports to the monitoring agent before calling the superclass,
     * and onRestart also marks its end after super returns.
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
