package com.dream.wedding.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dream.wedding.R;
import com.dream.wedding.ad.popups.transformer.DepthPageTransformer;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.viewpager.view.ViewPager;
import com.dream.wedding.base.widget.NavigationView;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.eventbus.HomeTabChange;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.eventbus.ReGpsEvent;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.VersionInfo;
import com.dream.wedding.bean.response.AdPopupResponse;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.ReverseRecResponse;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.reverse_rec.ReverseRecActivity;
import com.dream.wedding.ui.main.fragment.TabCommunityFragment;
import com.dream.wedding.ui.main.fragment.TabHomeFragment;
import com.dream.wedding.ui.main.fragment.TabMsgFragment;
import com.dream.wedding.ui.main.fragment.TabUserFragment;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.publish.video.PublishVideoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.taobao.sophix.SophixManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.LocationHelper;
import unnamed.FloatViewManager;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.AppVersionUtil;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.CacheStore;
import unnamed.CenterMessageDialog;
import unnamed.NotificationGuideDialog;
import unnamed.SocialProofGenerator;
import unnamed.LuckyDayDatabase;
import com.luck.picture.lib.PictureSelector;
import unnamed.TypedResponseCallback;
import unnamed.TypedApiRequest;
import unnamed.BannerClickRouter;
import unnamed.AdPopupBanner;
import unnamed.ImSdkFacade;

@NBSInstrumented
public class MainActivity extends BaseFragmentActivity implements PermissionHelper.PermissionCallback {


    /**
     * 首页
     */
    public static final int tabHome = 0;
    /**
     * 新娘社区
     */
    public static final int tabCommunity = 1;
    /**
     * 消息
     */
    public static final int tabMsg = 2;
    /**
     * 我的
     */
    public static final int tabUser = 3;


    public NBSTraceUnit traceUnit;
    /**
     * 当前页面
     */
    public static int currentTab;
    private static final String EXTRA_EXIT = "exit";

    /**
     * 底部布局导航
     */
    private NavigationView navigationView;
    /**
     * 上次点击时间
     */
    private long lastBackPressTime;

    /**
     * 未读icon
     */
    private TextView msgAlert;
    /**
     * 未读数
     */
    private int unreadCount;
    private FloatViewManager floatViewManager;

    NotificationGuideDialog notifyDialog;

    /**
     * 从云信通知进入时打开对应单聊，否则启动首页
     */
    public static void start(Activity context, Intent intent) {
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    EventReporter.newEvent()
                            .addInfo("userId", message.getSessionId())
                            .addToPage("letterDetail")
                            .onClick();
                    ImSdkFacade.startP2PSession(context, message.getSessionId());
                    break;
            }
        } else {
            Intent _intent = new Intent(context, MainActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (intent != null) {
                _intent.putExtras(intent);
            }

            context.startActivity(_intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        if (savedInstanceState != null) {
            Fragment savedTabHome = getSupportFragmentManager().findFragmentByTag(TabHomeFragment.class.getName());
            Fragment savedTabCommunity = getSupportFragmentManager().findFragmentByTag(TabCommunityFragment.class.getName());
            Fragment savedTabMsg = getSupportFragmentManager().findFragmentByTag(TabMsgFragment.class.getName());
            Fragment savedTabMe = getSupportFragmentManager().findFragmentByTag(TabUserFragment.class.getName());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (savedTabHome != null) {
                ft.show(savedTabHome);
            }
            if (savedTabCommunity != null) {
                ft.hide(savedTabCommunity);
            }
            if (savedTabMsg != null) {
                ft.hide(savedTabMsg);
            }
            if (savedTabMe != null) {
                ft.hide(savedTabMe);
            }
            ft.commit();
        }

        disableTouch();

        initLocation();

        BaseApplication.getInstance().setRunning(true);

        initNavigation();

        initPlaceholder();

        checkVersion();

        if (ToolBox.isDebuggable()) {
            floatViewManager = new FloatViewManager(this);
            floatViewManager.show();
        }

        fetchReverseRec();

        if (UserSession.isCertificateValid()) {
            refreshUnread();
        }

        initSocialProof();

        initLuckyDay();
        NBSTraceEngine.exitMethod();
    }

    private void initLuckyDay() {
        LuckyDayDatabase.getInstance(this).open();
    }

    private void initSocialProof() {
        SocialProofGenerator.getInstance().loadMessagePool();
    }

    /**
     * 初始化底部导航
     */
    private void initNavigation() {
        msgAlert = findViewById(R.id.msg_alert);
        msgAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // 跳转到消息列表
                navigationView.selectTab(tabMsg);
                currentTab = tabMsg;
                updateUnreadAlert();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        navigationView = findViewById(R.id.bottom_navigation_view);
        ViewPager viewPager = findViewById(R.id.main_viewpager);
        List<Fragment> fragments = createFragments();
        navigationView.setupWithViewPager(viewPager, fragments, getSupportFragmentManager())
                .setSlideEnabled(false)
                .addTab("首页", R.drawable.common_tab_home_normal, R.drawable.common_tab_home_current)
                .addTab("新娘社区", R.drawable.common_tab_community_normal, R.drawable.common_tab_community_current)
                .addTab("消息", R.drawable.common_tab_message_normal, R.drawable.common_tab_message_current)
                .addTab("我的", R.drawable.common_tab_me_normal, R.drawable.common_tab_me_current)
                .loadBitmaps();

        viewPager.setOffscreenPageLimit(1);
        navigationView.setOnTabClickListener(new NavigationView.OnTabClickListener() {
            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onClick(int index) {
                currentTab = index;
                switch (index) {
                    case tabHome:
                        setChattingAccount(true);
                        LocationHelper.useAlternateSugar = false;
                        MainActivity.this.currentPage.pageName = "homeMenghunli";
                        EventReporter.newEvent().addEvent("homeTabMenghunliClick").onClick();
                        break;
                    case tabCommunity:
                        setChattingAccount(true);
                        LocationHelper.useAlternateSugar = false;
                        MainActivity.this.currentPage.pageName = "homeFind";
                        EventReporter.newEvent().addEvent("homeTabFindClick").onClick();
                        break;
                    case tabMsg:
                        checkNotificationGuide();
                        setChattingAccount(false);
                        LocationHelper.useAlternateSugar = false;
                        MainActivity.this.currentPage.pageName = "homeletter";
                        EventReporter.newEvent().addEvent("homeTabLetterClick").onClick();
                        if (!UserSession.isCertificateValid()) {
                            LoginActivity.startForResult(MainActivity.this, loginRequestCode);
                        }
                        break;
                    case tabUser:
                        setChattingAccount(true);
                        LocationHelper.useAlternateSugar = false;
                        MainActivity.this.currentPage.pageName = "homeMe";
                        EventReporter.newEvent().addEvent("homeTabMeClick").onClick();
                        if (!UserSession.isCertificateValid()) {
                            LoginActivity.startForResult(MainActivity.this, meRequestCode);
                        }
                        break;
                }
                updateUnreadAlert();
            }
        });

    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TabHomeFragment());
        fragments.add(new TabCommunityFragment());
        fragments.add(new TabMsgFragment());
        fragments.add(new TabUserFragment());
        return fragments;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (currentTab == tabMsg) {
            setChattingAccount(false);
        } else {
            setChattingAccount(true);
        }
    }

    private void checkVersion() {
        WeddingApi.checkAppVersion(new ResponseCallback<VersionUpdateResponse>(activityChecker) {
            @Override
            public void onError(VersionUpdateResponse result, String error, int code) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onPreLoaded(String preloaded, VersionUpdateResponse result) {
                super.onPreLoaded(preloaded, result);
                PreferenceHelper.putString("app_version_info", preloaded);
                PreferenceHelper.commit();
            }

            @Override
            public void onResponse(VersionUpdateResponse result, String r, int code) {
                if (code == 0 && result != null && result.resp != null) {
                    handleVersionInfo(result.resp);
                }
            }

        });


    }

    private void handleVersionInfo(VersionInfo versionInfo) {

        if (versionInfo.isNeedHotfix == 1) {
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
        boolean availability = AppVersionUtil.isUpgradeAvailable(versionInfo);
        Logger.logError("xlf", "=" + availability);
        if (availability) {
            UpdateAppActivity.start(this, versionInfo);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        setChattingAccount(true); // 退出聊天界面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().setRunning(false);
        EventBus.getDefault().unregister(this);

        destroyLocation();

        if (floatViewManager != null) {
            floatViewManager.hide();
            floatViewManager = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime <= 1000) {
                relaunchToExit();
            } else {
                lastBackPressTime = now;
                ToastUtil.showShort("再按一次退出" + ToolBox.getString(R.string.app_name));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void relaunchToExit() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_EXIT, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isExit = intent != null && intent.getBooleanExtra(EXTRA_EXIT, false);
        if (isExit) {
            SophixManager.getInstance().killProcessSafely();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                PublishPostActivity.launch(this, PictureSelector.obtainMultipleResult(data), null, getCurrentPage());
            } else if (requestCode == 1890) {
                PublishVideoActivity.startWithImages(this, PictureSelector.obtainMultipleResult(data), null, currentPage);
            }
        } else {
            if (requestCode == loginRequestCode) {
                if (!UserSession.isCertificateValid()) {
                    return;
                }
                navigationView.selectTab(tabMsg);
            } else if (requestCode == meRequestCode) {
                if (!UserSession.isCertificateValid()) {
                    return;
                }
                navigationView.selectTab(tabUser);
            }
        }
    }

    public void onEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        if (!event.isLogin) {
            LoginActivity.start(this);
            finish();
        }
    }

    public void onEvent(HomeRedIconUpdateEvent event) {
        if (event != null && event.needUpdate) {
            refreshUnread();
        }
    }

    public void onEvent(HomeTabChange event) {
        navigationView.selectTab(event.getTabId());
    }

    public void onEvent(ReGpsEvent event) {
        //定位
        initLocation();
    }

    public void refreshUnread() {
        unreadCount = PreferenceHelper.getUserInt("mhl_msg", 0) +
                PreferenceHelper.getUserInt("mhl_comment", 0) +
                PreferenceHelper.getUserInt("mhl_praise", 0) +
                PreferenceHelper.getUserInt("mhl_fans", 0) +
                PreferenceHelper.getUserInt("mhl_at", 0);

        if (unreadCount > 0) {
            navigationView.setBadgeCount(tabMsg, unreadCount);
        } else {
            navigationView.setBadgeCount(tabMsg, -1);
        }
        updateUnreadAlert();
    }

    public void updateUnreadAlert() {
        if (unreadCount > 0 && currentTab != tabMsg) {
            msgAlert.setVisibility(View.VISIBLE);
            msgAlert.setText(String.format("您有%s条未读消息，快去瞅瞅吧～", unreadCount));
        } else {
            msgAlert.setVisibility(View.GONE);
        }
    }

    /**
     * 地址定位
     */

    private final int loginRequestCode = 11;
    private final int meRequestCode = 12;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    private PermissionHelper permissionHelper;
    private CenterMessageDialog locationDialog;

    private void initLocation() {



        String cache = CacheStore.getCache("home_select_location");
        // 定位缓存为空时使用默认值
        if (cache == null) {
            LocationItem locationItem = new LocationItem(1, 1, "中国", 1);
            LocationHelper.currentLocation = locationItem;
            LocationHelper.enabled = (locationItem.locationId == 1);
            LocationHelper.setSelectedLocation(locationItem);
        } else {
            LocationItem location = JSON.parseObject(cache, LocationItem.class);
            LocationHelper.currentLocation = location;
            if (location != null) {
                LocationHelper.enabled = (location.locationId == 1);
                LocationHelper.setSelectedLocation(location);
            } else {
                LocationItem locationItem = new LocationItem(1, 1, "中国", 1);
                LocationHelper.currentLocation = locationItem;
                LocationHelper.enabled = (locationItem.locationId == 1);
                LocationHelper.setSelectedLocation(locationItem);
            }
        }

        permissionHelper = PermissionHelper.create(this);
        permissionHelper.setCallback(this);
        boolean hasPermission = permissionHelper.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        if (!hasPermission) {
            permissionHelper.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        // 设置定位参数
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        logLocation(aMapLocation, true);
                        LocationHelper.latitude = aMapLocation.getLongitude();
                        LocationHelper.longitude = aMapLocation.getLatitude();
                        //定位成功，上报定位地址
                        reportLocation(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    } else if (aMapLocation.getErrorCode() == 12) {
                        logLocation(aMapLocation, false);
                        ToastUtil.showLong("您未开启GPS定位服务，请在设置中打开定位服务开关");
                    } else {
                        //定位失败
                        ToastUtil.showLong("定位失败");
                    }

                } else {
                    ToastUtil.showLong("定位失败");
                }

            }

        });
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 返回定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置定位间隔
        option.setInterval(10000L);
        // 设置HTTP超时时间
        option.setHttpTimeOut(30000L);
        //不优先返回GPS定位信息
        option.setGpsFirst(false);
        // 返回地址信息
        option.setNeedAddress(true);
        // 只定位一次
        option.setOnceLocation(true);
        // 设置是否等待设备wifi刷新
        option.setOnceLocationLatest(false);
        // 设置是否使用传感器
        option.setSensorEnable(false);
        // 设置是否开启wifi扫描
        option.setWifiScan(true);
        //使用https
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * 日志记录定位
     */
    private void logLocation(AMapLocation location, boolean success) {
        StringBuilder sb = new StringBuilder();

        if (success) {
            sb.append("结果:定位成功\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度: " + location.getLongitude() + "\n");
            sb.append("纬    度: " + location.getLatitude() + "\n");
            sb.append("精    度: " + location.getAccuracy() + "米\n");
            sb.append("国    家: " + location.getCountry() + "\n");
            sb.append("省      : " + location.getProvince() + "\n");
            sb.append("市      : " + location.getCity() + "\n");
            sb.append("城市编码: " + location.getCityCode() + "\n");
            sb.append("区      : " + location.getDistrict() + "\n");
            sb.append("区域 码 : " + location.getAdCode() + "\n");
            sb.append("地    址: " + location.getAddress() + "\n");
            sb.append("地址简称: " + location.getAoiName() + "\n");
            sb.append("地址描述: " + location.getDescription() + "\n");
        } else {
            //定位失败
            sb.append("定位失败: \n");
            sb.append("错 误 码: " + location.getErrorCode() + "\n");
            sb.append("错误信息: " + location.getErrorInfo() + "\n");
            sb.append("错误描述: " + location.getLocationDetail() + "\n");
        }

        sb.append("***定位质量报告***").append("\n");
        sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
        sb.append("* GPS状态：").append(getGpsStatusText(location.getLocationQualityReport().getGPSStatus())).append("\n");
        sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
        sb.append("****************").append("\n");
        Log.e("=高德地图定位信息=", sb.toString());
    }

    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 功   能: 销毁
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void reportLocation(double longitude, double latitude) {
        if (!ToolBox.isNetworkAvailable()) {
            ToastUtil.showLong("网络异常");
            stopLocation();
            return;
        }
        WeddingApi.uploadLocation(longitude, latitude, new ResponseCallback<LocationResponse>(activityChecker) {
            @Override
            public void onError(LocationResponse result, String error, int code) {
                if (ToolBox.isNetworkAvailable()) {
                    ToastUtil.showLong("定位失败");
                } else {
                    ToastUtil.showLong("网络异常");
                }
                fetchAdPopups();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (ToolBox.isNetworkAvailable()) {
                    ToastUtil.showLong("定位失败");
                } else {
                    ToastUtil.showLong("网络异常");
                }
                fetchAdPopups();
            }

            @Override
            public void onPreLoaded(String preloaded, LocationResponse result) {
                super.onPreLoaded(preloaded, result);
            }

            @Override
            public void onResponse(LocationResponse result, String response, int code) {
                if (result.resp != null) {
                    stopLocation();
                    applyLocation(result.resp);
                }
            }


        });
    }

    private void applyLocation(LocationItem locationItem) {
        LocationHelper.currentLocation = locationItem;
        if (!ToolBox.isListEmpty(locationItem.locationList)) {
            LocationHelper.selectedType = locationItem.locationList.get(0).locationId;
            if (!ToolBox.isListEmpty(locationItem.locationList.get(0).locationList)) {
                LocationHelper.selectedIndex = locationItem.locationList.get(0).locationList.get(0).locationId;
            }
        }
        if (ToolBox.isStringEmpty(CacheStore.getCache("home_select_location"))) {
            // 缓存可选地址，设置当前为选中地址
            CacheStore.setCache("home_select_location", JSON.toJSONString(locationItem));
            LocationHelper.enabled = (locationItem.locationId == 1);
            LocationHelper.setSelectedLocation(locationItem);
            EventBus.getDefault().post(new HomeLocationEvent(
                    LocationHelper.getLocationName(locationItem),
                    LocationHelper.getLocationId(locationItem)
            ));
            fetchAdPopups();
        } else {
            // 已有缓存地址，必要时弹出切换城市的提示
            boolean changed = DeviceUtils.isLoginDateChanged();
            if (changed) {
                showLocationDialog(locationItem);
            } else {
                fetchAdPopups();
            }
        }
    }

    private void showLocationDialog(LocationItem locationItem) {
        String name = LocationHelper.getLocationName(locationItem);
        if ((locationDialog != null && locationDialog.isShowing()) ||
                LocationHelper.getSelectedLocationName().equals(name)) {
            return;
        }
        locationDialog = new CenterMessageDialog(this);
        locationDialog.hideTitle();
        locationDialog.setCancelable(false);
        locationDialog.setContentColor(getResources().getColor(R.color.color_333333));
        locationDialog.showTwoButtonsWithListeners(
                "定位到您在「" + name + "」\n是否切换至该城市进行搜索？",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        locationDialog.dismissDialog();
                        fetchAdPopups();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                "切换",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocationHelper.setSelectedLocation(locationItem);
                        LocationHelper.currentLocation = locationItem;
                        CacheStore.setCache("home_select_location", JSON.toJSONString(locationItem));
                        LocationHelper.enabled = (locationItem.locationId == 1);
                        EventBus.getDefault().post(new HomeLocationEvent(
                                LocationHelper.getLocationName(locationItem),
                                LocationHelper.getLocationId(locationItem)
                        ));
                        locationDialog.dismissDialog();
                        fetchAdPopups();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String permission, int requestCode, boolean overall) {
        startLocation();
    }

    @Override
    public void onPermissionDenied(String permission, int requestCode, boolean overall) {
        ToastUtil.showLong("不开启定位权限，无法获取您的当前位置");
        fetchAdPopups();
    }

    /**
     * 请求浮窗
     */
    private void fetchAdPopups() {
        WeddingApi.getAdPopups(LocationHelper.getLastLocationId(LocationHelper.selectedLocations),
                new ResponseCallback<AdPopupResponse>() {
                    @Override
                    public void onResponse(AdPopupResponse response, String r, int code) {
                        if (response != null && response.resp != null && !ToolBox.isListEmpty(response.resp.adList)) {
                            handleAdPopup(response.resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    private void handleAdPopup(AdPopupResponse.AdPopupBean adPopupBean) {
        long publishTime = PreferenceHelper.getLong("ad_popups_publish_time", 0);
        if (publishTime == adPopupBean.adPublishTime && !DeviceUtils.isLoginDateChanged()) {
            float hours = adPopupBean.adCycleTime;
            long showTime = PreferenceHelper.getLong("ad_popups_show_time", 0);
            if (System.currentTimeMillis() - showTime >= hours * 3600 * 1000) {
                showAdPopup(adPopupBean);
            }
        } else {
            showAdPopup(adPopupBean);
        }
    }

    public void showAdPopup(AdPopupResponse.AdPopupBean adPopupBean) {
        PreferenceHelper.putLong("ad_popups_publish_time", adPopupBean.adPublishTime);
        PreferenceHelper.putLong("ad_popups_show_time", System.currentTimeMillis());
        PreferenceHelper.commit();
        new AdPopupBanner(this, adPopupBean.adList)
                .setOnBannerClickListener(new AdPopupBanner.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(View view, Banner banner) {
                        BannerClickRouter.route(banner, MainActivity.this, getCurrentPage());
                    }
                })
                .setAutoPlay(true)
                .setPageTransformer(new DepthPageTransformer())
                .setIndicatorColor(Color.parseColor("#99000000"))
                .setLoop(true)
                .showAt(-12);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getPageName() {
        return "homeMenghunli";
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        //到达首页时请求首页广告
        new TypedApiRequest<HomeBannerAdvertResponse.HomeDataBean>("/app/api/ad/AdAction_homePageAdvert")
                .addParam("event", JSON.toJSONString(createHeaderEvent(-1L))).addParam("locationId", LocationHelper.getSelectedLocationId()).enqueue(

                new TypedResponseCallback<HomeBannerAdvertResponse.HomeDataBean>() {
                    @Override
                    public void onError(int code, String reason) {
                    }

                    @Override
                    public void onSuccess(HomeBannerAdvertResponse.HomeDataBean response) {
                    }
                }

        );

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        if (currentTab == tabMsg){
            checkNotificationGuide();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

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

    private void setChattingAccount(boolean hide) {
        String account = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        if (hide){
            // 退出聊天界面
            NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.None);
        }else {
            //进入消息页
            account = "all";
            NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.None);
        }

    }

    private void initPlaceholder() {
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    private void fetchReverseRec() {
        WeddingApi.getReverseRecommend(new ResponseCallback<ReverseRecResponse>() {
            @Override
            public void onResponse(ReverseRecResponse response, String r, int code) {
                if (response != null && response.resp != null && !ToolBox.isListEmpty(response.resp.sellerList)) {
                    ReverseRecActivity.launch(MainActivity.this, getCurrentPage(), response.resp);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void checkNotificationGuide(){
        if (!NotificationManagerCompat.from(Objects.requireNonNull(this)).areNotificationsEnabled()){
            // 未开启通知
            if (!DeviceUtils.hasShownDialog()){
                //从未弹出通知框,弹出
                notifyDialog = NotificationGuideDialog.getInstance(MainActivity.this);
                notifyDialog.show();
                // 更改为已展示
                DeviceUtils.setShownDialog(true);
            }
        }else {
            if (notifyDialog!=null&&notifyDialog.isShowing()){
                notifyDialog.dismiss();
                notifyDialog.cancel();
            }
        }
    }

    /**
     * 获取当前GPS状态文本
     */
    private String getGpsStatusText(int gpsStatus) {
        String text = "";
        switch (gpsStatus) {
            case 1:
                text = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                text = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                text = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                text = "没有GPS定位权限，建议开启gps定位权限";
                break;
            case 0:
                text = "GPS状态正常";
                break;
        }
        return text;
    }

}
