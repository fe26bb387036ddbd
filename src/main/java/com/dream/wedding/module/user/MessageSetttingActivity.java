/*
 * Runs the message-notification settings screen. It has a master switch that mirrors whether the
 * system lets this app post notifications, and three per-kind switches for private messages,
 * comments and praise, each stored through PreferenceHelper. setupViews reads the system
 * permission once at creation and stores it under allRemindSwitchKey(). It then either shows the
 * stored per-kind values or forces them off and disables them. onRestart compares the permission
 * with that stored value after the user comes back, and resets all three to on when permission was
 * regained or to off when it was lost.
 */
package com.dream.wedding.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.ShSwitchView;
import com.dream.wedding.base.widget.TitleView;
import com.netease.nimlib.sdk.NIMClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

import unnamed.CenterMessageDialog;
import unnamed.PreferenceHelper;
import unnamed.StatusBarHelper;
import unnamed.UserSession;

import static unnamed.AppConstants.UserPrefKeys.allRemindSwitchKey;
import static unnamed.AppConstants.UserPrefKeys.commentRemindSwitchKey;
import static unnamed.AppConstants.UserPrefKeys.praiseRemindSwitchKey;
import static unnamed.AppConstants.UserPrefKeys.privateMsgRemindSwitchKey;

@NBSInstrumented
public class MessageSetttingActivity extends BaseFragmentActivity implements View.OnClickListener, ShSwitchView.OnSwitchStateChangeListener {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.all_msg_switch)
    ShSwitchView allMsgSwitch;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.personal_msg_switch)
    ShSwitchView personalMsgSwitch;
    @BindView(R.id.comment_switch)
    ShSwitchView commentSwitch;
    @BindView(R.id.praise_switch)
    ShSwitchView praiseSwitch;
    @BindView(R.id.private_msg_layout)
    RelativeLayout privateMsgLayout;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.praise_layout)
    RelativeLayout praiseLayout;
    /**
     * Created on the first tap of the master switch and reused on later taps, so the title and
     * outside-touch cancel are set only once.
     */
    private CenterMessageDialog noticeDialog;

    private HashMap<String, String> settingsMap = new HashMap<>();

    /**
     * Plain launch with no extras: the screen builds its state from PreferenceHelper and the
     * system notification permission.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageSetttingActivity.class));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // titleView is used right after super.onCreate, so the bound views must already be in
        // place by then; setupViews depends on the same.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        setupViews();
        NBSTraceEngine.exitMethod();
    }

    private void setupViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("消息设置").showDivider();

        // Uncertified users see only the master switch, but the hidden rows' switches are still
        // wired and set below, so their stored values keep being updated.
        if (!UserSession.isCertified()) {
            privateMsgLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
        }

        allMsgSwitch.setOnSwitchStateChangeListener(this);
        // Tapping the master switch only offers a jump to the system settings.
        // onSwitchStateChanged has no case for its id, so it never writes allRemindSwitchKey().
        allMsgSwitch.setOnClickListener(this);
        personalMsgSwitch.setOnSwitchStateChangeListener(this);
        commentSwitch.setOnSwitchStateChangeListener(this);
        praiseSwitch.setOnSwitchStateChangeListener(this);

        // The permission is written to allRemindSwitchKey() on every creation, which gives
        // onRestart the baseline it compares against to notice a change made in system settings.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        allMsgSwitch.setOn(notificationManagerCompat.areNotificationsEnabled());
        PreferenceHelper.putBoolean(allRemindSwitchKey(), notificationManagerCompat.areNotificationsEnabled());
        PreferenceHelper.commit();
        // With notifications allowed, each per-kind switch shows its stored value, and a key that
        // was never stored counts as on.
        if (notificationManagerCompat.areNotificationsEnabled()) {
            personalMsgSwitch.setOn(PreferenceHelper.getBoolean(privateMsgRemindSwitchKey(), true));
            commentSwitch.setOn(PreferenceHelper.getBoolean(commentRemindSwitchKey(), true));
            praiseSwitch.setOn(PreferenceHelper.getBoolean(praiseRemindSwitchKey(), true));
        } else {
            // Permission denied: the stored per-kind values are overwritten with false rather than
            // kept, so the user's earlier choices are gone when permission returns.
            PreferenceHelper.putBoolean(privateMsgRemindSwitchKey(),
                    false);
            PreferenceHelper.putBoolean(commentRemindSwitchKey(),
                    false);
            PreferenceHelper.putBoolean(praiseRemindSwitchKey(),
                    false);
            personalMsgSwitch.setOn(false);
            personalMsgSwitch.setEnabled(false);
            commentSwitch.setOn(false);
            commentSwitch.setEnabled(false);
            praiseSwitch.setOn(false);
            praiseSwitch.setEnabled(false);
            // One commit after all three puts writes them together.
            PreferenceHelper.commit();
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // Sync the stored switches with the system notification permission, which may have changed in settings
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        allMsgSwitch.setOn(notificationManagerCompat.areNotificationsEnabled());
        if (notificationManagerCompat.areNotificationsEnabled()) {
            // Stored master already true while the system allows notifications means nothing
            // changed since the last sync, so the per-kind switches keep their state; the default
            // true makes a missing key count as unchanged too.
            if (PreferenceHelper.getBoolean(allRemindSwitchKey(), true)) {
                // Each early return has to call activityRestartEndIns itself, because the closing
                // call at the bottom of the method is skipped.
                NBSAppInstrumentation.activityRestartEndIns();
                return;
            } else {
                // Permission regained (stored false, system now true): every kind is reset to on
                // and re-enabled, and NIM notifications are switched back on, instead of restoring
                // the values held before the loss.
                PreferenceHelper.putBoolean(allRemindSwitchKey(), true);
                PreferenceHelper.putBoolean(privateMsgRemindSwitchKey(),
                        true);
                NIMClient.toggleNotification(true);
                PreferenceHelper.putBoolean(commentRemindSwitchKey(),
                        true);
                PreferenceHelper.putBoolean(praiseRemindSwitchKey(),
                        true);
                PreferenceHelper.commit();

                personalMsgSwitch.setOn(true);
                personalMsgSwitch.setEnabled(true);
                commentSwitch.setOn(true);
                commentSwitch.setEnabled(true);
                praiseSwitch.setOn(true);
                praiseSwitch.setEnabled(true);
            }
        } else {
            // Permission withdrawn while the stored master was true: apply the same forced-off
            // state as setupViews, and also switch off NIM notifications. The default false means
            // a missing key counts as already off, so nothing is rewritten.
            if (PreferenceHelper.getBoolean(allRemindSwitchKey(), false)) {
                PreferenceHelper.putBoolean(allRemindSwitchKey(), false);
                PreferenceHelper.putBoolean(privateMsgRemindSwitchKey(),
                        false);
                NIMClient.toggleNotification(false);
                PreferenceHelper.putBoolean(commentRemindSwitchKey(),
                        false);
                PreferenceHelper.putBoolean(praiseRemindSwitchKey(),
                        false);
                PreferenceHelper.commit();

                personalMsgSwitch.setOn(false);
                personalMsgSwitch.setEnabled(false);
                commentSwitch.setOn(false);
                commentSwitch.setEnabled(false);
                praiseSwitch.setOn(false);
                praiseSwitch.setEnabled(false);
            } else {
                NBSAppInstrumentation.activityRestartEndIns();
                return;
            }
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Each per-kind switch commits its own key at once. Only the private-message switch also
     * passes the new state to NIMClient.toggleNotification, so comment and praise reminders are
     * stored but change nothing else here.
     */
    @Override
    public void onSwitchStateChanged(View v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.comment_switch:
                PreferenceHelper.putBoolean(commentRemindSwitchKey(), isChecked);
                PreferenceHelper.commit();
                break;
            case R.id.personal_msg_switch:
                PreferenceHelper.putBoolean(privateMsgRemindSwitchKey(), isChecked);
                PreferenceHelper.commit();
                NIMClient.toggleNotification(isChecked);
                break;
            case R.id.praise_switch:
                PreferenceHelper.putBoolean(praiseRemindSwitchKey(), isChecked);
                PreferenceHelper.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons dismiss first; confirm then picks a system settings intent by API level.
     */
    private void showNotificationDialog() {
        if (noticeDialog == null) {
            noticeDialog = new CenterMessageDialog(this);
            noticeDialog.setCanceledOnTouchOutside(true);
            noticeDialog.setTitle("通知设置");
        }
        noticeDialog.showTwoButtonsWithListeners("是否进入系统通知设置页面", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                noticeDialog.dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                noticeDialog.dismissDialog();
                // From API 26 the package goes in Settings.EXTRA_APP_PACKAGE; API 21 to 25 send
                // the same action with "app_package" and "app_uid" extras instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //8.0
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //5.0
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(intent);

                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The identity check limits the dialog to the master switch even though this activity is a
        // click listener by type.
        if (v == allMsgSwitch) {
            showNotificationDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * This and the lifecycle overrides below only report the event to the tracing agent, then
     * delegate to the base class.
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
