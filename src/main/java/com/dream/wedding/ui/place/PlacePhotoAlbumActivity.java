/*
 * Shows a place's photos in two swipeable tabs, official pictures and newlywed photos, with a
 * bottom bar to follow the place, call it or book an appointment. Everything comes from the
 * PlaceDetailInfo passed in the launching intent. onCreate reads that object first, then builds
 * the tabs and the bottom-bar listeners from it. Actions that need a logged-in user open
 * LoginActivity with a request code, and onActivityResult repeats the action once the session is
 * valid. The lifecycle overrides report to the NBS agent before calling super.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ViewpagerAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.place.fragment.PlaceGalleryPhotoFragment;
import com.dream.wedding.ui.place.fragment.PlaceNewlywedPhotoFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.BindNumberDialog;
import unnamed.CustomNotifier;
import unnamed.EventReporter;
import unnamed.FocusUtils;
import unnamed.Logger;
import unnamed.PageRecord;
import unnamed.ParamCache;
import unnamed.StatusBarHelper;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.BindNumberPresenter;

/**
 * 场地的相册页面
 */
@NBSInstrumented
public class PlacePhotoAlbumActivity extends BaseFragmentActivity {
    /**
     * These view fields are filled by PlacePhotoAlbumActivity_ViewBinding, which throws if any id
     * is missing from the layout.
     */
    @BindView(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;
    @BindView(R.id.fragment_container)
    ControlSlideViewPager fragmentContainer;

    /**
     * Although named like an image, this is a TextView whose selected state mirrors
     * placeInfo.isFocused (1 selected, 0 not).
     */
    @BindView(R.id.iv_collect)
    TextView ivFocus;
    @BindView(R.id.iv_call)
    TextView ivCall;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    /**
     * Created in initBottomActions during onCreate. submitAppoint relies on it, so no appointment
     * can be sent before that.
     */
    private AppointPresenter appointDialog;

    /**
     * 场地id
     */
    private long sellerId;
    /**
     * 场地名称
     */
    private String sellerName;
    /**
     * 场景联系手机
     */
    private String phone;
    /**
     * Fetched again on every onResume with this activity, so it is set before any call click can
     * reach it.
     */
    private BindNumberDialog bindNumberDialog;
    /**
     * Read from the "data" extra; its isFocused field is changed in place after each successful
     * follow toggle.
     */
    private PlaceDetailInfo placeInfo;

    /**
     * 启动方法
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, PlaceDetailInfo info) {
        // The "data" extra is read back by initIntentData, and info must not be null there because
        // its fields are read directly.
        Intent starter = new Intent(activity, PlacePhotoAlbumActivity.class);
        starter.putExtra("intent_page_jump", pageRecord);
        starter.putExtra("data", info);
        activity.startActivity(starter);
    }

    @Override
    public String getPageName() {
        return PlacePhotoAlbumActivity.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_photo_album;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after all setup, so the trace covers view
        // binding and initialisation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        disableTouch();
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, llTitleLayout);
        // Must run before initTabs and initBottomActions, which read placeInfo and the seller
        // fields filled here.
        initIntentData();
        initTabs();
        initBottomActions();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Taking the instance here rather than in onCreate means it is bound to the activity again
        // after each pause.
        bindNumberDialog = BindNumberDialog.getInstance(this);
    }

    /**
     * 初始化点击事件
     */
    private void initBottomActions() {
        // Any isFocused value other than 0 or 1 leaves the icon in its layout default state.
        if (placeInfo.isFocused == 0) {
            ivFocus.setSelected(false);
        } else if (placeInfo.isFocused == 1) {
            ivFocus.setSelected(true);
        }
        // The presenter reports back through this view: a loading dialog while the request runs,
        // then a short toast for success, error or warning text.
        appointDialog = new AppointPresenter(this, new AppointView() {
            @Override
            public void showLoading() {
                PlacePhotoAlbumActivity.this.showLoading(true);
            }

            @Override
            public void hideLoading() {
                dismissLoading();
            }

            @Override
            public void showSuccess(String s) {
                ToastUtil.showShort(s);
            }

            @Override
            public void showError(String e) {
                ToastUtil.showShort(e);
            }

            @Override
            public void showWarning(String w) {
                ToastUtil.showShort(w);
            }
        });


        // The follow button uses the listener's default throttle interval; the call button below
        // passes its own 2000 ms.
        ivFocus.setOnClickListener(new ThrottledClickListener(this) {
            @Override
            public void onThrottledClick(View v) {
                EventReporter.newEvent()
                        .addEvent("clickFollowPlace")
                        .addInfo("sellerId", placeInfo.sellerId)
                        .onClick();
                /**
                 * 关注
                 */
                followPlace();
            }
        });
        // Repeat taps within 2000 ms are ignored, so one press does not start several
        // number-binding requests.
        ivCall.setOnClickListener(new ThrottledClickListener(this, 2000L) {
            @Override
            public void onThrottledClick(View v) {
                if (placeInfo != null) {

                    EventReporter.newEvent()
                            .addEvent("clickPhonePlace")
                            .addInfo("sellerId", placeInfo.sellerId)
                            .onClick();
                    // Without a valid login, the bind request is postponed: login starts with
                    // request code 112 and onActivityResult sends the same request afterwards.
                    if (UserSession.isCertificateValid()) {
                        bindNumberDialog.requestBind(placeInfo.sellerId, placeInfo.sellerName, BindNumberPresenter.TYPE_FIVE, placeInfo.sellerId, bindNumberDialog);
                    } else {
                        LoginActivity.startForResult(PlacePhotoAlbumActivity.this, 112);
                    }
                }
            }
        });
        // This listener has no throttling, so each tap reports an event and may submit an
        // appointment; the NBS enter and exit calls bracket the handler.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventReporter.newEvent()
                        .addEvent("clickappointPlace")
                        .addInfo("sellerId", sellerId)
                        .onClick();
                if (UserSession.isCertificateValid()) {
                    submitAppoint();
                } else {
                    // Request code 111 makes onActivityResult call submitAppoint after a
                    // successful login.
                    LoginActivity.startForResult(PlacePhotoAlbumActivity.this, 111);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the pending action runs only if the user is logged in when
        // control returns, so a cancelled login does nothing.
        if (UserSession.isCertificateValid()) {
            switch (requestCode) {
                case 110:
                    followPlace();
                    break;
                case 111:
                    submitAppoint();
                    break;
                case 112:
                    bindNumberDialog.requestBind(placeInfo.sellerId, placeInfo.sellerName, BindNumberPresenter.TYPE_FIVE, placeInfo.sellerId, bindNumberDialog);
                    break;
            }
        }
    }

    /**
     * Sends the current isFocused value so that FocusUtils switches it. On failure, placeInfo and
     * the icon stay as they were.
     */
    private void followPlace() {
        if (placeInfo == null) {
            return;
        }
        FocusUtils.getInstance().toggleFocus(this, placeInfo.sellerId, 2, placeInfo.isFocused, new FocusUtils.FocusCallback() {
            @Override
            public void onFocusResult(boolean success, boolean isFocus) {
                if (success) {
                    // Storing the new state makes the next tap toggle the other way, for example 0
                    // to 1 after following, then 1 to 0 after unfollowing.
                    placeInfo.isFocused = isFocus ? 1 : 0;
                    if (isFocus) {
                        ToastUtil.showShort("关注成功");
                        // The first write uses -1 as the user id when nobody is logged in. Each
                        // putIds is followed by ParamCache.init.
                        ParamCache.getInstance().putIds(UserSession.isCertificateValid() ? UserSession.getUserId() : -1L, 2, placeInfo.sellerId, 6, -1L);
                        ParamCache.init();
                        // The FocusEvent lets other screens listening on EventBus update their
                        // follow state for the same user id.
                        EventBus.getDefault().post(new FocusEvent(true, placeInfo.userId, true));
                        ivFocus.setSelected(true);
                        // The fan notification goes to the place owner only when the owner is not
                        // the current user.
                        if (!UserSession.isCurrentUserId(placeInfo.userId)) {
                            CustomNotifier.sendCustomNotification(String.valueOf(placeInfo.userId), "mhl_fans");
                            Logger.logError("==========", "=======IM通知" + placeInfo.userId + "被关注======");
                        }
                        // This second write uses the logged-in user id without a -1 fallback, and
                        // the place's first category instead of the fixed 2.
                        ParamCache.getInstance().putIds(UserSession.getUserId(), placeInfo.sellerCategoryFirstId, placeInfo.sellerId, 6, -1L);
                        ParamCache.init();
                    } else {
                        EventBus.getDefault().post(new FocusEvent(false, placeInfo.userId, true));
                        ToastUtil.showShort("取消关注成功");
                        ivFocus.setSelected(false);
                    }
                } else {
                    // isFocus is ignored when success is false; only the toast is shown.
                    ToastUtil.showShort("网络不给力，待会再试试吧～");
                }
            }
        });
    }

    /**
     * Requires appointDialog and placeInfo, both set during onCreate. The phone number comes from
     * the session rather than from the place.
     */
    private void submitAppoint() {
        AppointParams params = new AppointParams();
        params.appointType = 1;
        params.appointPhone = UserSession.getUserPhone();
        // sellerId fills both objectId and sellerId, because the appointment is made for the place
        // itself.
        params.objectId = sellerId;
        params.sellerId = sellerId;
        // A null place name becomes an empty title instead of null.
        params.title = placeInfo.sellerName == null ? "" : placeInfo.sellerName;
        appointDialog.submitAppointAndOrder(params, placeInfo);
    }

    /**
     * Throws NullPointerException if the "data" extra is missing, because sellerId is read
     * straight from placeInfo.
     */
    private void initIntentData() {
        placeInfo = (PlaceDetailInfo) getIntent().getSerializableExtra("data");
        sellerId = placeInfo.sellerId;
        sellerName = placeInfo.sellerName;
        phone = placeInfo.phone;
    }

    private void initTabs() {
        // The title order here must match the fragment order below; TabLayout and ViewPager are
        // linked by position.
        List<String> nameList = new ArrayList<>(2);
        nameList.add("官方图片");
        nameList.add("新人晒图");
        for (int i = 0; i < nameList.size(); i++) {
            //自定义tab样式
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tvName = (TextView) view.findViewById(R.id.home_tab_name);
            tvName.setText(nameList.get(i));
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(view);
            topTabLayout.addTab(tab);
        }

        // The callbacks are empty; tab-to-page switching is handled by
        // ViewPagerOnTabSelectedListener added at the end.
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Position 0 is the gallery and position 1 is the newlywed photos, matching the tab
        // titles; both are built from the seller fields read in initIntentData.
        List<BaseFragment> list = new ArrayList<>();
        list.add(PlaceGalleryPhotoFragment.newInstance(sellerId));
        list.add(PlaceNewlywedPhotoFragment.newInstance(sellerId, sellerName, phone));
        ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager());
        adapter.setFragments(list);

        // With a limit of 2, both pages stay loaded, so switching tabs does not rebuild either
        // fragment.
        fragmentContainer.setOffscreenPageLimit(2);
        fragmentContainer.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the listener added next makes tab taps
        // move the pager, keeping the two in sync both ways.
        fragmentContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(topTabLayout));

        topTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(fragmentContainer));
    }

    @OnClick(R.id.iv_back_btn)
    public void onViewClicked() {
        finish();
    }


    /**
     * Public so the NBS agent can attach its trace unit to this activity.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle arg0) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(arg0);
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
