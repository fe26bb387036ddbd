/*
 * One onClick handler dispatches on the view id to navigation, clipboard copy, dialing, cache
 * clearing or logout. The signed-in rows have their visibility recomputed in onResume, and the
 * cache size is read on create and again after clearing. Logout calls the server and then runs
 * signOut on success, server error or failure alike, so local sign-out does not depend on the
 * server's answer.
 */
package com.dream.wedding.module.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import de.greenrobot.event.EventBus;

import unnamed.AccountCleaner;
import unnamed.AppConfig;
import unnamed.CacheUtils;
import unnamed.ImSdkFacade;
import unnamed.ImSdkFacade;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.WeddingApi;

/**
 * Settings: profile editing and sign-out (signed in only), message reminders, cache size and
 * clearing, feedback to the app's service account, about, and the app's contact channels (QQ
 * group, phone, public account, WeChat), which a tap copies or dials.
 */
public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.view_modify_infos)
    TextView viewModifyInfos;
    @BindView(R.id.tv_clear)
    TextView tvCacheSize;
    @BindView(R.id.view_logout)
    View viewLogout;
    @BindView(R.id.rl_msg_setting)
    TextView rlMsgSetting;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;

    /**
     * Passes the caller's page record under the "intent_page_jump" extra.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String getPageName() {
        return "setting";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText("设置");
        showCacheSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the profile and sign-out rows follow a sign-in or sign-out
        // made on another screen.
        int signedIn = UserSession.isCertificateValid() ? View.VISIBLE : View.GONE;
        viewModifyInfos.setVisibility(signedIn);
        viewLogout.setVisibility(signedIn);
    }

    private void showCacheSize() {
        // Any exception while measuring the cache leaves the size text blank instead of crashing
        // the screen.
        try {
            tvCacheSize.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            tvCacheSize.setText("");
        }
    }

    /**
     * Ids with no matching case fall through to the default branch and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_modify_infos:
                MyInfoActivity.launch(this, getCurrentPage());
                break;
            case R.id.view_logout:
                logout();
                break;
            case R.id.rl_msg_setting:
                MessageSetttingActivity.start(this);
                break;
            case R.id.feedback:
                // Feedback opens a one-to-one IM session with the account given by the app id.
                ImSdkFacade.startP2PSession(this, AppConfig.getInstance().getAppId());
                break;
            case R.id.rl_qq:
                copy(getString(R.string.setting_qq_group));
                break;
            case R.id.rl_clear:
                CacheUtils.clearCache(this);
                // The size is read again after clearing, so the row shows what is left.
                showCacheSize();
                ToastUtil.showShort("缓存已清除");
                break;
            case R.id.rl_about:
                AboutActivity.start(this, getCurrentPage());
                break;
            case R.id.tv_contact:
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.setting_contact_phone))));
                break;
            case R.id.copy_public:
                copy(getString(R.string.setting_public_account));
                break;
            case R.id.copy_weChat:
                copy(getString(R.string.setting_wechat));
                break;
            default:
                break;
        }
    }

    private void copy(String text) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's primary clip with plain text labelled "text".
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showShort("已复制：" + text);
    }

    /**
     * Tells the server, then drops the session, the account's data and the IM login whatever the
     * server answered, and tells the other screens.
     */
    private void logout() {
        // The loading dialog stays up until signOut dismisses it.
        showLoading("", false, false);
        WeddingApi.logout(new ResponseCallback<RootPojo>(activityChecker) {
            @Override
            public void onResponse(RootPojo response, String msg, int code) {
                // Each of the three outcomes runs the same signOut, so the local sign-out does not
                // depend on what the server answered.
                signOut();
            }

            @Override
            public void onError(RootPojo response, String msg, int code) {
                signOut();
            }

            @Override
            public void onFailure(Throwable throwable) {
                signOut();
            }
        });
    }

    /**
     * The loading dialog is dismissed first so it does not outlive the activity. LoginEvent(false)
     * is posted only after all local state is cleared, so subscribers reacting to it already see a
     * signed-out user.
     */
    private void signOut() {
        dismissLoading();
        UserSession.clearUserInfo();
        AccountCleaner.clearSessionData();
        AccountCleaner.clearPreferences();
        ImSdkFacade.logout();
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().post(new LoginEvent(false));
        finish();
    }
}
