/*
 * Runs the launch screen. If the app is already running and the intent carries exactly one
 * instant-message notification, it starts a P2P session for that message's session id and closes.
 * Otherwise it sets a splash layout chosen by AppStyle.style, opens a per-user database, issues
 * icon, app, filter and seller-question config requests, and checks phone-state, storage and
 * fine-location permissions. Once those are granted, SplashLauncher runs and its finish callback
 * reports startup events, then goes to LaunchNavigator when the session certificate is valid or to
 * LoginActivity otherwise. Each config request caches its URL when preloaded and stores a non-null
 * response in a shared holder; failures are ignored.
 */
package com.dream.wedding.ui.main;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.IconValue;
import com.dream.wedding.bean.response.ExtFilterConfigResponse;
import com.dream.wedding.bean.response.IconConfigResponse;
import com.dream.wedding.bean.response.SellerMsgQueListResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.QaQuestionCache;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.ReportUploader;
import unnamed.AppConfigHolder;
import unnamed.DeviceUtils;
import unnamed.ExtFilterConfigHolder;
import unnamed.IconConfigManager;
import unnamed.SilentLogger;
import unnamed.PermissionHelper;
import unnamed.PreferenceHelper;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.DatabaseManager;
import unnamed.CacheStore;
import unnamed.LaunchNavigator;
import unnamed.SplashLauncher;
import unnamed.AppStyle;
import unnamed.WeddingApi;
import unnamed.ImSdkFacade;

@NBSInstrumented
public class SplashActivity extends AppCompatActivity {
    public NBSTraceUnit nbsTraceUnit;
    /**
     * Created in initPermissions and needed by onRequestPermissionsResult, which forwards the
     * system's answer to it.
     */
    private PermissionHelper permissionHelper;
    /**
     * Kept as a field so the launcher stays referenced while it runs; it is set each time the ad
     * flow starts.
     */
    private SplashLauncher adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The notification shortcut applies only to a running app. On a cold start the same intent
        // falls through to the normal splash.
        if (BaseApplication.getInstance().isRunning()) {
            if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                ArrayList<IMMessage> message = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                // A null list, or one with zero or several messages, skips the shortcut and shows
                // the splash as usual.
                if (message != null && message.size() == 1) {
                    IMMessage immMessage = message.get(0);
                    if (!ToolBox.isStringEmpty(immMessage.getSessionId())) {
                        EventReporter.newEvent().addInfo("userId", immMessage.getSessionId()).addToPage("letterDetail").onClick();
                        EventReporter.newEvent().addEvent("headerClick").onClick();
                        ImSdkFacade.startP2PSession(this, immMessage.getSessionId());
                    }
                    // The activity finishes even when the session id is empty, so a one-message
                    // notification never shows the splash.
                    finish();
                    NBSTraceEngine.exitMethod();
                    return;
                }
            }
        }
        SilentLogger.logError("xlf", "=当前设备DeviceId=" + DeviceUtils.getInstance().getUniqueId());
        switch (AppStyle.style) {
            case 1:
                setContentView(R.layout.activity_splash);
                break;
            case 2:
                setContentView(R.layout.activity_splash_bride);
                break;
            case 3:
                setContentView(R.layout.activity_splash_topspeed);
                break;
        }
        // Passes 0, the fully transparent color int, and no title view, since this screen has
        // none.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, true, null);
        initData();
        NBSTraceEngine.exitMethod();
    }

    /**
     * The config and question requests are issued before the permission check, so they do not
     * depend on the user's answer.
     */
    private void initData() {
        initDatabase();
        loadConfigs();
        loadSellerQuestions();
        initPermissions();
    }

    private void initPermissions() {
        permissionHelper = PermissionHelper.create(this);
        // Both callbacks lead to the ad flow. A grant starts it when isGranted is true, and the
        // denial path starts it only when allPermissionsGranted reports every permission granted.
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission, int requestCode, boolean isGranted) {
                if (isGranted) {
                    startAdFlow();
                }
            }

            @Override
            public void onPermissionDenied(String permission, int requestCode, boolean allPermissionsGranted) {
                if (allPermissionsGranted) {
                    startAdFlow();
                }
            }
        });
        // All three permissions must already be held to skip the request dialog and start at once.
        boolean permissionGranted = permissionHelper.hasPermissions(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionGranted) {
            startAdFlow();
        } else {
            permissionHelper.requestPermissions(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            );
        }
    }

    private void startAdFlow() {
        adHelper = new SplashLauncher(this);
        // The launcher calls onAdFinished back when it is done, which leads to jumpToNext.
        adHelper.start(this::onAdFinished);
    }

    private void onAdFinished() {
        jumpToNext();
    }

    /**
     * Startup events are reported on every call before navigating. Only the login branch finishes
     * this activity here.
     */
    public void jumpToNext() {
        reportStartup();
        if (UserSession.isCertificateValid()) {
            LaunchNavigator.getInstance(this).navigate();
        } else {
            LoginActivity.start(this);
            finish();
        }
    }

    private void initDatabase() {
        // Each user gets a separate database because the name is the user id followed by a fixed
        // suffix. For example, user id 42 gives "42mhl_db".
        DatabaseManager.initInstance(UserSession.getUserId() + "mhl_db");
    }

    /**
     * Reports the activation, active and startup events.
     */
    private void reportStartup() {
        // One map is reused for all three events. "time" is added first, so every event carries
        // it, while osVersion and phoneType are added later and go only with "startup".
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis()));

        // 应用升级发送一次激活
        ReportUploader.checkPendingReports();
        int appVercode = PreferenceHelper.getInt("appVercode", -1);
        // The activation event is sent whenever the stored marker differs from this constant,
        // including the first run, where the default -1 is read. Storing the constant afterwards
        // prevents a repeat on later launches.
        if (appVercode != 20190717) {
            // 发送激活事件
            ReportUploader.uploadEvent("activation", params);
            PreferenceHelper.putInt("appVercode", 20190717);
            PreferenceHelper.commit();
        }
        // The "active" event goes out only when DeviceUtils reports a changed login date, and the
        // dialog-shown flag is reset at the same time.
        if (DeviceUtils.isLoginDateChanged()) {
            DeviceUtils.setShownDialog(false);
            ReportUploader.uploadEvent("active", params);
        }

        params.put("osVersion", DeviceUtils.getInstance().getOsVersion());
        params.put("phoneType", DeviceUtils.getInstance().getModel());
        ReportUploader.uploadEvent("startup", params);
    }

    private void loadConfigs() {
        //加载图标配置
        WeddingApi.getIconConfig(new ResponseCallback<IconConfigResponse>() {
            @Override
            public void onPreLoaded(String url, IconConfigResponse response) {
                saveIconConfig(url, response);
            }

            @Override
            public void onResponse(IconConfigResponse result, String url, int flag) {
                applyIconConfig(result, url, flag);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            // The URL is cached only when non-empty here and in the seller-question callback. The
            // app-config and filter callbacks cache it unconditionally.
            void saveIconConfig(String url, IconConfigResponse response) {
                super.onPreLoaded(url, response);
                if (!ToolBox.isStringEmpty(url)) {
                    CacheStore.setCache("/app/api/config/AppConfigAction_getPackageParamIcon", url);
                }
            }

            void applyIconConfig(IconConfigResponse response, String url, int flag) {
                if (response != null && response.getResp() != null) {
                    // The response is serialized back to JSON and parsed with a TypeReference, so
                    // the Integer keys and IconValue values survive generic type erasure.
                    HashMap<Integer, IconValue> hashMap = JSON.parseObject(response.getResp().toJSONString(), new TypeReference<HashMap<Integer, IconValue>>() {
                    });
                    IconConfigManager.getInstance().setIcons(hashMap);
                }
            }
        });

        WeddingApi.getAppConfig(new ResponseCallback<AppConfigResponse>() {
            @Override
            public void onPreLoaded(String url, AppConfigResponse response) {
                saveAppConfig(url, response);
            }

            @Override
            public void onResponse(AppConfigResponse result, String url, int flag) {
                applyAppConfig(result, url, flag);
            }

            @Override
            public void onFailure(Throwable t) {

            }

            void saveAppConfig(String url, AppConfigResponse response) {
                super.onPreLoaded(url, response);
                CacheStore.setCache("/app/api/config/AppConfigAction_appconfig", url);
            }

            void applyAppConfig(AppConfigResponse response, String url, int flag) {
                if (response != null && response.resp != null) {
                    AppConfigHolder.setConfig(response.resp);
                    // Only a positive reportSize replaces the stored "eventReportSize". Zero or a
                    // negative value keeps the previous preference.
                    if (response.resp.reportSize > 0) {
                        PreferenceHelper.putInt("eventReportSize", response.resp.reportSize);
                        PreferenceHelper.commit();
                    }
                }
            }
        });

        WeddingApi.getExtFilterConfig(new ResponseCallback<ExtFilterConfigResponse>() {
            @Override
            public void onPreLoaded(String url, ExtFilterConfigResponse response) {
                saveExtFilterConfig(url, response);
            }

            @Override
            public void onResponse(ExtFilterConfigResponse result, String url, int flag) {
                applyExtFilterConfig(result, url, flag);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            void saveExtFilterConfig(String url, ExtFilterConfigResponse response) {
                super.onPreLoaded(url, response);
                CacheStore.setCache("/app/api/config/getExtPageFilter", url);
            }

            void applyExtFilterConfig(ExtFilterConfigResponse response, String url, int flag) {
                if (response != null && response.resp != null) {
                    ExtFilterConfigHolder.setExtFilterConfig(response.resp);
                }
            }
        });
    }

    private void loadSellerQuestions() {
        WeddingApi.getSellerQuestions(new ResponseCallback<SellerMsgQueListResponse>() {
            @Override
            public void onPreLoaded(String url, SellerMsgQueListResponse response) {
                saveSellerMsgQueList(url, response);
            }

            @Override
            public void onResponse(SellerMsgQueListResponse response, String url, int flag) {
                applySellerMsgQueList(response, url, flag);
            }

            @Override
            public void onFailure(Throwable t) {
            }

            void saveSellerMsgQueList(String url, SellerMsgQueListResponse response) {
                super.onPreLoaded(url, response);
                if (!ToolBox.isStringEmpty(url)) {
                    CacheStore.setCache("/app/api/seller/sellerCategoryQuestion", url);
                }
            }

            void applySellerMsgQueList(SellerMsgQueListResponse response, String url, int flag) {
                if (response != null && response.resp != null) {
                    QaQuestionCache.updateCache(response.resp);
                }
            }
        });

    }

    /**
     * Forwards the grant results so the helper can call the PermissionCallback set in
     * initPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The analytics onResume here is paired with the onPause below so session time is measured
     * while the splash is visible.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        SilentLogger.logError("xlf", "onResume");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns true for every key, consuming Back and all other keys, so the splash cannot be left
     * by key presses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * This and the remaining overrides only notify the tracing agent around the superclass
     * lifecycle calls.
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
