/*
 * Runs a one-to-one chat screen. start() puts the peer account, a customization and an optional
 * anchor message into the launch intent, and createMessageFragment hands those same extras, tagged
 * as P2P, to a MessageFragment. onCreate binds the toolbar and seller buttons, sets the title and
 * online state, subscribes to user-info, custom-notification, tag and online-state events, and
 * reads the peer's profile extension to decide whether the seller phone and home buttons appear.
 * onDestroy removes those subscriptions with the same listener objects, and the resumed flag
 * limits notification toasts to when the screen is visible. Storage permission results pass
 * through a helper and are then reported to an optional title listener.
 */
package com.dream.wedding.im.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ImExtendInfo;
import com.dream.wedding.im.uikit.business.session.fragment.MessageFragment;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AccountStore;
import unnamed.BindNumberDialog;
import unnamed.BindNumberPresenter;
import unnamed.CurrentActivityHolder;
import unnamed.ImCore;
import unnamed.ImSdkFacade;
import unnamed.Logger;
import unnamed.OnlineStatusListener;
import unnamed.PermissionHelper;
import unnamed.SessionCustomization;
import unnamed.SessionTitles;
import unnamed.StatusBarHelper;
import unnamed.TagObserver;
import unnamed.ToolBox;
import unnamed.ToolbarOptions;
import unnamed.UserListListener;

/**
 * 单聊界面
 */
@NBSInstrumented
public class P2PMessageActivity extends BaseMessageActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    public NBSTraceUnit traceUnit;
    private TextView titleView;
    private AppBarLayout appBarLayout;
    private ImageView sellerPhoneButton;
    private ImageView sellerHomeButton;
    private BindNumberDialog bindNumberDialog;
    /**
     * Stays 0 until loadSellerInfo parses a seller id from the peer's profile, and onClick ignores
     * both seller buttons while it is not positive.
     */
    private long sellerId;
    /**
     * Parsed from the profile extension; only the value 4 makes the phone and home buttons
     * visible.
     */
    private int certificateStatus;

    /**
     * Set in onResume and cleared in onStop, so handleCommand shows toasts only between those two
     * calls.
     */
    private boolean resumed = false;

    /**
     * Created once in addUserListener and kept, so removeUserListener can unregister the same
     * instance that was registered.
     */
    private UserListListener userListener;
    /**
     * Optional, set from outside; it receives permission names from the permission callbacks, not
     * chat titles.
     */
    private TitleListener titleListener;

    // permission
    private PermissionHelper permissionHelper;

    /**
     * Storage read and write permissions that initPermissions requests when either is missing.
     */
    private final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * The anchor extra is added only when non-null, so the receiving side must handle its absence;
     * the account extra becomes the peer id the rest of this class filters events on.
     */
    public static void start(Context context, String contactId, SessionCustomization customization,
                             IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the layout from getLayoutId exists before findViewById, and
        // bindViews must precede refreshTitle and loadSellerInfo because both write to the views
        // it finds. The in-P2P-session flag set here is cleared again in onDestroy.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        appBarLayout =  (AppBarLayout) findViewById(R.id.app_bar_layout);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, appBarLayout);
        AccountStore.setInP2PSession(true);
        bindViews();
        CurrentActivityHolder.currentActivity.set(this);
        initPermissions();
        refreshTitle();
        refreshSessionState();
        registerObservers(true);
        registerOnlineStatus(true);
        loadSellerInfo();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Uses the locally cached profile when there is one; otherwise it asks the server for the
     * single account and runs the same parsing in the callback. For an extension whose seller_id
     * is 12 and certificate_status is 4, sellerId becomes 12 and both buttons show; any other
     * status hides them. A missing or non-numeric field throws, which is caught and logged, and
     * the buttons keep the visibility they had.
     */
    private void loadSellerInfo() {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        if (user != null) {
            try {
                ImExtendInfo imExtendInfo = JSON.parseObject(user.getExtension(), ImExtendInfo.class);
                if (imExtendInfo != null) {
                    sellerId = Long.parseLong(imExtendInfo.seller_id);
                    certificateStatus = Integer.parseInt(imExtendInfo.certificate_status);
                    if (certificateStatus == 4) {
                        sellerPhoneButton.setVisibility(View.VISIBLE);
                        sellerHomeButton.setVisibility(View.VISIBLE);
                    } else {
                        sellerPhoneButton.setVisibility(View.GONE);
                        sellerHomeButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Logger.logError("=RecentViewHolder=", "=用户扩展信息解析失败=" + e.getMessage());
            }
        } else {
            List<String> accounts = new ArrayList<>();
            accounts.add(sessionId);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Only one account was requested, so only the first element of the result is
                    // read.
                    List<NimUserInfo> userSarray = (List<NimUserInfo>) o;
                    if (!ToolBox.isListEmpty(userSarray)) {
                        NimUserInfo user = userSarray.get(0);
                        if(user!=null){
                            try {
                                ImExtendInfo imExtendInfo = JSON.parseObject(user.getExtension(), ImExtendInfo.class);
                                if (imExtendInfo != null) {
                                    sellerId = Long.parseLong(imExtendInfo.seller_id);
                                    certificateStatus = Integer.parseInt(imExtendInfo.certificate_status);
                                    if (certificateStatus == 4) {
                                        sellerPhoneButton.setVisibility(View.VISIBLE);
                                        sellerHomeButton.setVisibility(View.VISIBLE);
                                    } else {
                                        sellerPhoneButton.setVisibility(View.GONE);
                                        sellerHomeButton.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logError("=RecentViewHolder=", "=用户扩展信息解析失败=" + e.getMessage());
                            }
                        }
                    }
                }

                // Failure and exception results are ignored, which leaves sellerId at 0 and the
                // seller buttons inert.
                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });

        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.toolbar_title);
        sellerPhoneButton = (ImageView) findViewById(R.id.seller_phone);
        sellerPhoneButton.setOnClickListener(this);
        sellerHomeButton = (ImageView) findViewById(R.id.seller_home);
        sellerHomeButton.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_activity;
    }

    @Override
    public void onDestroy() {
        // Unregisters with false, using the same listener fields that onCreate registered, so
        // nothing stays subscribed after the screen closes.
        super.onDestroy();
        AccountStore.setInP2PSession(false);
        registerObservers(false);
        registerOnlineStatus(false);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // bindNumberDialog is obtained on each resume, and onClick depends on it being set, which
        // holds because clicks arrive only after resume.
        bindNumberDialog = BindNumberDialog.getInstance(this);
        resumed = true;
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        resumed = false;
    }

    @Override
    public String getSessionId() {
        return "";
    }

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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    private void refreshTitle() {
        // The title is recomputed from the session id each time, so user-info and tag changes only
        // need to call this again.
        titleView.setText(SessionTitles.getTitle(sessionId, SessionTypeEnum.P2P));
    }

    /**
     * One boolean drives all three subscriptions, keeping registration and removal paired: user
     * info, custom notifications and tag changes.
     */
    private void registerObservers(boolean register) {
        if (register) {
            addUserListener();
        } else {
            removeUserListener();
        }

        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(commandObserver, register);
        ImSdkFacade.getNotifierHub().setObserver(teamListener, register);
    }

    private void registerOnlineStatus(boolean register) {
        // When the online-state feature is off nothing is subscribed, and refreshSessionState also
        // returns early, so the two stay consistent.
        if (!ImCore.isOnlineStateEnabled()) {
            return;
        }
        ImCore.getOnlineStateObservable().observe(onlineStatusListener, register);
    }

    private void refreshSessionState() {
        if (!ImCore.isOnlineStateEnabled()) {
            return;
        }
        boolean online = ImCore.getOnlineStateProvider().isOnline(sessionId);
        showOnlineState(online);
    }

    /**
     * Each of the four callbacks ignores which tags changed and simply recomputes the P2P title,
     * passing it to setTitle.
     */
    TagObserver teamListener = new TagObserver() {
        @Override
        public void onTagsAdded(List<String> tags) {
            setTitle(SessionTitles.getTitle(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onTagsRemoved(List<String> tags) {
            setTitle(SessionTitles.getTitle(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onTagsUpdated(List<String> tags) {
            setTitle(SessionTitles.getTitle(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onTagsChanged(List<String> tags) {
            setTitle(SessionTitles.getTitle(sessionId, SessionTypeEnum.P2P));
        }
    };

    OnlineStatusListener onlineStatusListener = new OnlineStatusListener() {
        @Override
        public void onOnlineStateChanged(Set<String> accounts) {
            // The event may list many accounts; the state is refreshed only when this chat's peer
            // is among them.
            if (accounts.contains(sessionId)) {
                refreshSessionState();
            }
        }
    };

    /**
     * Notifications that arrive while the screen is not resumed are dropped rather than queued.
     * Content such as {"topicId":1} shows the typing toast; any other id, including a missing
     * topicId that getIntValue reads as 0, echoes the raw content. Content that does not parse
     * throws, and the exception is swallowed without a toast.
     */
    protected void handleCommand(CustomNotification message) {
        if (!resumed) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("topicId");
            if (id == 1) {
                Toast.makeText(P2PMessageActivity.this, "对方正在输入...", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(P2PMessageActivity.this, "command: " + content, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 命令消息接收观察者
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Only P2P notifications from this chat's peer reach handleCommand; those for other
            // sessions or session types are ignored.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            handleCommand(message);
        }
    };

    @Override
    protected MessageFragment createMessageFragment() {
        // Reuses the launch intent's extras, so the fragment receives the account, customization
        // and anchor from start() plus the P2P session type.
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(extras);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected void initToolbar() {
        ToolbarOptions options = new ToolbarOptions();
        // The title resource is set here, while the visible text comes later from refreshTitle
        // into titleView.
        options.showNavigation = true;
        options.titleId = R.string.msg_null;
        options.navigationIconId = R.drawable.comm_back_wbg_selector;
        setToolbar(R.id.toolbar, options);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initPermissions() {
        // A request is made only when at least one permission is missing; results come back
        // through onRequestPermissionsResult and then the helper's callbacks on this activity.
        permissionHelper = PermissionHelper.create(this);
        permissionHelper.setCallback(this);
        if (!permissionHelper.hasPermissions(permissions)) {
            permissionHelper.requestPermissions(permissions);
        }
    }

    private void addUserListener() {
        // The listener is built only on the first call, and any user-info change that includes
        // this chat's peer refreshes the title.
        if (userListener == null) {
            userListener = new UserListListener() {

                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                        refreshTitle();
                    }
                }
            };
        }

        ImSdkFacade.getNimOptions().observe(userListener, true);
    }

    private void removeUserListener() {
        // The guard avoids unregistering when addUserListener never ran.
        if (userListener != null) {
            ImSdkFacade.getNimOptions().observe(userListener, false);
        }
    }

    /**
     * Its two methods are called from the permission callbacks with a permission name: granted
     * maps to update, denied to reset.
     */
    public interface TitleListener {
        void onTitleUpdated(String title);

        void onTitleReset(String title);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing until a positive sellerId is loaded. Phone asks the dialog
        // fetched in onResume for a TYPE_TEN number binding with this seller, and home opens the
        // seller detail page.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.seller_phone) {
            if (sellerId > 0l) {
                bindNumberDialog.requestBind(0l, "", BindNumberPresenter.TYPE_TEN, sellerId, bindNumberDialog);
            }

        } else if (i == R.id.seller_home) {
            if (sellerId > 0l) {
                SellerDetailActivity.start(this, getCurrentPage(), sellerId);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded only if initPermissions has created the helper; the helper then
        // calls onPermissionGranted or onPermissionDenied.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(String permission, int requestCode, boolean isFinish) {
        if (titleListener != null) {
            titleListener.onTitleUpdated(permission);
        }
    }

    @Override
    public void onPermissionDenied(String permission, int requestCode, boolean showTip) {
        if (titleListener != null) {
            titleListener.onTitleReset(permission);
        }
    }
}
