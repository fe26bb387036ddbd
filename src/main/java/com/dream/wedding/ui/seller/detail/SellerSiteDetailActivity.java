/*
 * Shows one seller's details in a tabbed pager, with a bottom bar for following, calling, booking
 * and messaging that seller. The SellerDetail from the intent is read in onCreate and shared by
 * the click handlers and the follow callback, which updates its isFocused flag in place. Actions
 * that need a logged-in user start the login screen with a request code, and onActivityResult
 * repeats the matching action once login has succeeded. The activity passes itself to
 * AppointPresenter as its AppointView and implements the loading, success, error and warning
 * callbacks.
 */
package com.dream.wedding.ui.seller.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.fragment.SellerSiteFragment;
import com.dream.wedding.ui.seller.fragment.SellerSiteVideoFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfigHolder;
import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.BindNumberPresenter;
import unnamed.PageRecord;
import unnamed.EventReporter;
import unnamed.FocusUtils;
import unnamed.ImJumpHelper;
import unnamed.UserSession;
import unnamed.SilentLogger;
import unnamed.MessagePresenter;
import unnamed.ParamCache;
import unnamed.BindNumberDialog;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.CustomNotifier;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;

@NBSInstrumented
public class SellerSiteDetailActivity extends BaseFragmentActivity implements AppointView, TabLayout.OnTabSelectedListener {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.tv_order_btn)
    TextView tvOrderBtn;
    @BindView(R.id.siteDetail_tabs)
    TabLayout mTabs;
    @BindView(R.id.siteDetail_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    private AppointPresenter appointPresenter;
    private MessagePresenter messagePresenter;
    private ShareManager shareManager;

    private BindNumberDialog bindNumberDialog;

    /**
     * Read once from the intent in onCreate. The click handlers and the follow callback read it,
     * and the callback also rewrites its isFocused.
     */
    private SellerDetail sellerDetail;
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> tabTitles;
    /**
     * Index of the tab to open when a video tab exists; it comes from the "type" extra and
     * defaults to 1.
     */
    private int defaultTab;
    @BindView(R.id.tv_phone_btn)
    TextView tvPhoneBtn;
    @BindView(R.id.tv_focus)
    TextView tvFocus;


    /**
     * Reports a click event tagged with the seller id before starting the activity, so
     * sellerDetail must be non-null here.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord source, SellerDetail sellerDetail, int type) {
        Intent intent = new Intent(activity, SellerSiteDetailActivity.class);
        intent.putExtra("mData", sellerDetail);
        intent.putExtra("type", type);
        EventReporter.newEvent().addInfo("sellerId", sellerDetail.sellerId)
                .addToPage("SellerSiteDetailActivity")
                .onClick();
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing wraps the whole of onCreate, and exitMethod closes it after the pager is built.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, rlTitleContainer);
        disableTouch();
        // Must be set before initListeners and updateBottomBar, because both read it.
        sellerDetail = (SellerDetail) getIntent().getSerializableExtra("mData");
        defaultTab = getIntent().getIntExtra("type", 1);
        messagePresenter = new MessagePresenter();
        initListeners();
        updateBottomBar();
        setupViewPager();
        NBSTraceEngine.exitMethod();
    }


    /**
     * Builds the tab titles in step with the fragment list, so index i of each matches. With
     * videos the order is video then intro; without them only the intro remains. Example: three
     * videos and no "type" extra give two tabs, and index 1, the intro, is selected. With no
     * videos the single tab at index 0 is chosen and defaultTab is ignored.
     */
    private void setupViewPager() {
        int selectIndex = 0;
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        //根据有无视频来确定fragment和title的顺序
        if (sellerDetail.videoList != null && sellerDetail.videoList.size() > 0) {
            fragments.add(SellerSiteVideoFragment.newInstance(sellerDetail));
            tabTitles.add("视频");
        }
        tabTitles.add("简介");

        fragments.add(SellerSiteFragment.newInstance(sellerDetail));
        // The two TabLayout listener classes pair the pager and the tab strip in both directions.
        // The activity is also registered as a tab listener, for the label styling further down.
        mViewPager.setAdapter(new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, null));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));
        mTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mTabs.addOnTabSelectedListener(this);
        addTabs();
        if (sellerDetail.videoList != null && sellerDetail.videoList.size() > 0) {

            mTabs.getTabAt(defaultTab).select();
        } else {
            mTabs.getTabAt(selectIndex).select();
        }
    }

    private void addTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            addTab(mTabs, tabTitles.get(i), R.layout.home_tab_item_16);
        }
    }

    /**
     * Inflates the tab layout, sets its name label and attaches it as a custom tab view.
     * onTabSelected and onTabUnselected later find the same label by id.
     */
    private void addTab(TabLayout tabLayout, String title, int layoutResId) {
        View view = LayoutInflater.from(this).inflate(layoutResId, null, false);
        TextView tv = (TextView) view.findViewById(R.id.home_tab_name);
        tv.setText(title);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
    }

    /**
     * Hides the whole bar when the seller's user id equals the logged-in user's, so sellers
     * viewing their own page get no actions; otherwise it shows the bar with the current follow
     * state.
     */
    private void updateBottomBar() {
        //商家也有用户id
        if (sellerDetail.userId == UserSession.getUserId()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            updateFocusState(sellerDetail.isFocused);
        }

        AppConfigResponse.AppConfigBean config = AppConfigHolder.getConfig();
        // Without the app config or its description list, the order button keeps whatever text it
        // already has.
        if (config == null || config.sellerAppointDescList == null) return;
        // The config list is serialized back to JSON and parsed as a map from first-level category
        // id to button label.
        HashMap<Integer, String> typeMap = JSON.parseObject(config.sellerAppointDescList.toJSONString(),
                new TypeReference<HashMap<Integer, String>>() {
                });
        // The label for the seller's first-level category is used when present and non-empty; a
        // missing or empty entry falls back to the default booking label.
        if (!ToolBox.isStringEmpty(typeMap.get(sellerDetail.sellerCategoryFirstId))) {
            tvOrderBtn.setText(typeMap.get(sellerDetail.sellerCategoryFirstId));
        } else {
            tvOrderBtn.setText("预约商家");
        }
    }

    /**
     * Creates the appointment presenter with this activity as its view. It also applies the follow
     * indicator, which updateBottomBar applies again for non-owners straight after.
     */
    private void initListeners() {
        appointPresenter = new AppointPresenter(this, this);
        ivGoBack.setOnClickListener(v -> onBackClicked(v));
        ivShare.setOnClickListener(new ThrottledClickListener(this, 3000) {
            @Override
            public void onThrottledClick(View v) {
                if (sellerDetail == null) return;
                shareSeller();
            }
        });
        updateFocusState(sellerDetail.isFocused);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The switch sends iv_phone and tv_phone_btn down the same calling path.
     */
    @OnClick({R.id.tv_focus, 2131297096, 2131297134, R.id.tv_order_btn, R.id.tv_msg_btn, R.id.tv_phone_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_focus:
                EventReporter.newEvent().addEvent("clickFollowSeller")
                        .addInfo("sellerId", sellerDetail.sellerId)
                        .onClick();
                toggleFocus();
                break;
            case R.id.iv_phone:
            case R.id.tv_phone_btn:
                EventReporter.newEvent().addEvent("clickPhoneSeller")
                        .addInfo("sellerId", sellerDetail.sellerId)
                        .onClick();
                // A logged-in user goes straight to number binding; otherwise login starts with
                // code 112, and onActivityResult resumes the bind.
                if (UserSession.isCertificateValid()) {
                    // bindNumberDialog is assigned in onResume, so this relies on onResume having
                    // run.
                    bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter.TYPE_SIX
                            , sellerDetail.sellerId, bindNumberDialog);
                } else {
                    LoginActivity.startForResult(this, 112);
                }
                break;
            case R.id.tv_order_btn:
                EventReporter.newEvent().addEvent("clickappointSeller")
                        .addInfo("sellerId", sellerDetail.sellerId)
                        .onClick();
                submitAppointment();
                break;
            case R.id.tv_msg_btn:
                // A seller id of 0, or the logged-in user's own seller id, shows a toast and
                // returns, so no message is sent and no chat opens.
                if (sellerDetail.sellerId == 0 || sellerDetail.sellerId == UserSession.getSellerId()) {
                    ToastUtil.showShort("自己不能预约自己哦！");
                    return;
                }
                // The message goes out before openChat checks the login state.
                messagePresenter.sendMessage(sellerDetail.userId, FrontLetterView.TYPE_FIVE, null);
                openChat();
                break;
        }
    }

    private void shareSeller() {
        // The share manager is created on the first share and reused for later ones.
        if (shareManager == null) {
            shareManager = new ShareManager(this);
        }
        if (sellerDetail == null) return;
        ShareContent shareContent = ShareContent.createSellerShare(sellerDetail.sellerId,sellerDetail.coverImg,sellerDetail.sellerName,sellerDetail.sellerCategorySecondName,sellerDetail.desc);
        shareManager.setShareData(shareContent);
        shareManager.showShareDialog();
    }

    /** 关注*/
    private void toggleFocus() {
        // The current isFocused value goes to FocusUtils. The callback reports whether the request
        // succeeded and which state now holds, and a failed result changes nothing locally.
        FocusUtils.getInstance().toggleFocus(this, sellerDetail.sellerId, 2, sellerDetail.isFocused, new FocusUtils.FocusCallback() {
            @Override
            public void onFocusResult(boolean result, boolean isFocused) {
                if (result) {
                    if (isFocused) {
                        // On follow, listeners are told through EventBus and the local flag and
                        // indicator are updated. The seller's user also gets a notification,
                        // unless that user is the current one.
                        EventBus.getDefault().post(new FocusEvent(true, sellerDetail.userId, true));
                        sellerDetail.isFocused = 1;
                        updateFocusState(sellerDetail.isFocused);
                        ToastUtil.showShort("关注成功");
                        if (!UserSession.isCurrentUserId(sellerDetail.userId)) {
                            CustomNotifier.sendCustomNotification(String.valueOf(sellerDetail.userId), "mhl_fans");
                            SilentLogger.logError("==========", "=======通知" + sellerDetail.userId + "被关注======");
                        }
                        // Records the current user id, or -1 when logged out, together with the
                        // seller's category and id, before init is called.
                        ParamCache.getInstance().putIds(UserSession.isCertificateValid() ? UserSession.getUserId() : -1, sellerDetail.sellerCategoryFirstId, sellerDetail.sellerId,
                                6, -1);
                        ParamCache.init();
                    } else {
                        // Unfollow mirrors the follow path, but it sends no notification and
                        // writes nothing to the cache.
                        EventBus.getDefault().post(new FocusEvent(false, sellerDetail.userId, true));
                        ToastUtil.showShort("取消关注成功");
                        sellerDetail.isFocused = 0;
                        updateFocusState(sellerDetail.isFocused);
                    }
                }
            }
        });
    }

    /**
     * If the user is not logged in, login starts with code 111 and onActivityResult calls this
     * method again. If the user is logged in, an appointment is handed to the presenter with the
     * user's phone and the seller id as both object and seller; a null seller name becomes an
     * empty title.
     */
    private void submitAppointment() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(this, 111);
        } else {
            AppointParams params = new AppointParams();
            params.appointType = 1;
            params.appointPhone = UserSession.getUserPhone();
            params.objectId = sellerDetail.sellerId;
            params.sellerId = sellerDetail.sellerId;
            params.title = sellerDetail.sellerName == null ? "" : sellerDetail.sellerName;
            appointPresenter.submitAppointAndOrder(params, sellerDetail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when the user is now logged in, so a cancelled login does nothing. The request
        // code picks which interrupted action to repeat: 110 follow, 111 booking, 112 number
        // binding, 113 chat.
        if (UserSession.isCertificateValid()) {
            switch (requestCode) {

                case 110:
                    toggleFocus();
                    break;
                case 111:
                    submitAppointment();
                    break;
                case 112:
                    bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter.TYPE_SIX
                            , sellerDetail.sellerId, bindNumberDialog);
                    break;
                case 113:
                    // Same cache write and chat jump as the logged-in branch of openChat.
                    ParamCache.getInstance().putIds(UserSession.isCertificateValid() ? UserSession.getUserId() : -1,
                            sellerDetail.sellerCategoryFirstId, sellerDetail.sellerId, 7, -1);
                    ParamCache.init();
                    ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
                    break;
            }
        }
    }

    /**
     * Any non-zero value counts as followed; only 0 leaves the indicator unselected.
     */
    private void updateFocusState(int isFocused) {
        if (isFocused == 0) {
            //未关注
            tvFocus.setSelected(false);
        } else {
            //关注状态
            tvFocus.setSelected(true);
        }
    }


    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showSuccess(String result) {
        ToastUtil.showShort(result);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void showWarning(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Both selection states keep 16sp text; only the fake-bold flag changes, which marks the
     * selected tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tv = (TextView) view.findViewById(R.id.home_tab_name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TextPaint tp = tv.getPaint();
            tp.setFakeBoldText(true);
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.home_tab_name);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(false);
    }

    /**
     * If the user is logged in, it stores the ids in the cache and then opens the chat with the
     * seller's user. Otherwise login starts with code 113, and onActivityResult finishes the jump.
     */
    private void openChat() {
        if (UserSession.isCertificateValid()) {
            ParamCache.getInstance().putIds(UserSession.isCertificateValid() ? UserSession.getUserId() : -1,
                    sellerDetail.sellerCategoryFirstId, sellerDetail.sellerId,
                    7, -1);
            ParamCache.init();
            ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
        } else {
            LoginActivity.startForResult(this, 113);
        }
    }

    /**
     * Each lifecycle hook below reports to the tracing agent around the superclass call.
     */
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
        // This is the only assignment of bindNumberDialog. The phone button and request 112 both use
        // it.
        bindNumberDialog = BindNumberDialog.getInstance(this);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_sitedetail;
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
