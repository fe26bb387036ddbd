/*
 * Shows a venue's detail page from the PlaceDetailInfo passed in the launching Intent. onCreate
 * reads that object, initViews fills the tag, config, feature and description sections and picks
 * the empty or content state, and bindInfo then sets the follow state and title. The follow, call,
 * appoint and share buttons all act on that same placeInfo. When no valid login exists, call and
 * appoint start LoginActivity with request codes 112 and 111, and onActivityResult repeats the
 * matching action once a login is valid. AppointPresenter reports back through the AppointView
 * methods, which show a loading dialog or toasts.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.ThrottledClickListener;
import unnamed.CustomNotifier;
import unnamed.ParamCache;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.FocusUtils;
import unnamed.Logger;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.BindNumberDialog;
import unnamed.AppointParams;
import unnamed.AppointView;
import unnamed.AppointPresenter;
import unnamed.BindNumberPresenter;
import unnamed.ToastUtil;

@NBSInstrumented
public class PlaceSiteDetailActivity extends BaseFragmentActivity implements AppointView {

    public NBSTraceUnit nbsTraceUnit;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_container)
    LinearLayout rlTitleContainer;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.ll_feture)
    LinearLayout llFeture;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_collect)
    TextView ivFocus;
    @BindView(R.id.iv_call)
    TextView ivCall;
    @BindView(R.id.order)
    FontSsTextView order;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    @BindView(R.id.rl_bottom_container)
    LinearLayout rlBottomContainer;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.config_layout)
    AutoLineLayout configLayout;
    @BindView(R.id.config_root_layout)
    LinearLayout configRootLayout;

    /**
     * Read once from the Intent in onCreate. Follow callbacks rewrite its isFocused in place, so
     * each later toggle passes the latest state.
     */
    private PlaceDetailInfo placeInfo;

    private ShareManager shareHelper;

    /**
     * Fetched again on every onResume. The call button and request code 112 use whichever instance
     * was fetched last.
     */
    private BindNumberDialog bindNumberDialog;

    /**
     * Starts true and is cleared by any initViews section that has content. At the end of
     * initViews it decides between EmptyView's empty and content states.
     */
    private boolean showEmpty = true;

    private AppointPresenter appointPresenter;

    /**
     * Adds the seller id to the caller's PageRecord info map before launching. It passes the whole
     * info object as the serializable "mData" extra that onCreate reads back.
     */
    public static void start(BaseFragmentActivity activity, PageRecord source, PlaceDetailInfo info) {
        Intent intent = new Intent(activity, PlaceSiteDetailActivity.class);
        source.infoMap.put("sellerId", info.sellerId);
        intent.putExtra("mData", info);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        bindNumberDialog = BindNumberDialog.getInstance(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0xffffffff, true, rlTitleContainer);

        // initViews reads placeInfo's lists and desc directly, so this assignment has to come
        // first.
        placeInfo = (PlaceDetailInfo) getIntent().getSerializableExtra("mData");
        initViews();
        bindClickListeners();
        // Runs after initViews, so a non-empty sellerName replaces the default title set there.
        // For example, sellerName "Lakeside Hall" ends up as the title, while a null or empty name
        // keeps the default.
        bindInfo(placeInfo);
        NBSTraceEngine.exitMethod();
    }

    private void bindClickListeners() {
        orderLayout.setOnClickListener(this::onAppointClick);
        ivFocus.setOnClickListener(new ThrottledClickListener(this) {
            @Override
            public void onThrottledClick(View v) {
                EventReporter.newEvent()
                        .addEvent("clickFollowPlace")
                        .addInfo("sellerId", placeInfo.sellerId)
                        .onClick();
                toggleFollow();
            }
        });
        // Logged-in users go straight to the bind dialog. Otherwise login starts with code 112,
        // and onActivityResult calls requestBind after the user returns.
        ivCall.setOnClickListener(new ThrottledClickListener(this, 2000) {
            @Override
            public void onThrottledClick(View v) {
                if (placeInfo != null) {
                    EventReporter.newEvent()
                            .addEvent("clickPhonePlace")
                            .addInfo("sellerId", placeInfo.sellerId)
                            .onClick();
                    if (UserSession.isCertificateValid()) {
                        bindNumberDialog.requestBind(placeInfo.sellerId, placeInfo.sellerName,
                                BindNumberPresenter.TYPE_ELEVEN, placeInfo.sellerId, bindNumberDialog);
                    } else LoginActivity.startForResult(PlaceSiteDetailActivity.this, 112);
                }
            }
        });
    }

    /**
     * Logs the click, then submits at once if logged in; otherwise it defers the submit through
     * login request code 111.
     */
    private void onAppointClick(View v) {
        EventReporter.newEvent()
                .addEvent("clickappointPlace")
                .addInfo("sellerId", placeInfo.sellerId)
                .onClick();
        if (UserSession.isCertificateValid()) {
            submitAppoint();
        } else {
            LoginActivity.startForResult(PlaceSiteDetailActivity.this, 111);
        }
    }

    private void toggleFollow() {
        if (placeInfo == null) return;
        // Passes the current isFocused so FocusUtils can tell whether this tap follows or
        // unfollows.
        FocusUtils.getInstance().toggleFocus(this, placeInfo.sellerId, 2,
                placeInfo.isFocused, new FocusUtils.FocusCallback() {
                    @Override
                    public void onFocusResult(boolean success, boolean focused) {
                        // On success the local flag is rewritten from the result, so a follow
                        // gives isFocused 1 and an unfollow gives 0. On failure the flag and the
                        // selection stay unchanged and only a toast is shown.
                        if (success) {
                            placeInfo.isFocused = focused ? 1 : 0;
                            if (focused) {
                                EventBus.getDefault().post(new FocusEvent(true, placeInfo.userId, true));
                                ToastUtil.showShort("关注成功");
                                ivFocus.setSelected(true);
                                // No notification is sent when the venue's user is the current
                                // user.
                                if (!UserSession.isCurrentUserId(placeInfo.userId)) {
                                    CustomNotifier.sendCustomNotification(String.valueOf(placeInfo.userId),
                                            "mhl_fans");
                                    Logger.logError("==========", "=======IM通知" + placeInfo.userId + "被关注======");
                                }
                                // Caches the user, first-category and seller ids, then calls
                                // ParamCache.init() after the put.
                                ParamCache.getInstance().putIds(UserSession.getUserId(), placeInfo.sellerCategoryFirstId, placeInfo.sellerId,
                                        6, -1L);
                                ParamCache.init();
                            } else {
                                EventBus.getDefault().post(new FocusEvent(false, placeInfo.userId, true));
                                ivFocus.setSelected(false);
                            }
                        } else ToastUtil.showShort("网络不给力，待会再试试吧～");
                    }
                });
    }

    private void bindInfo(PlaceDetailInfo placeInfo) {
        if (placeInfo == null) return;

        // Values other than 0 and 1 leave the selected state as the layout set it.
        if (placeInfo.isFocused == 0) ivFocus.setSelected(false);
        else if (placeInfo.isFocused == 1) ivFocus.setSelected(true);
        if (!ToolBox.isStringEmpty(placeInfo.sellerName)) tvTitle.setText(placeInfo.sellerName);
    }

    private void initViews() {
        // Created first, so it exists before the order button can reach submitAppoint.
        appointPresenter = new AppointPresenter(this, this);
        tvTitle.setText("场地简介");

        emptyView.bindView(mScrollView);

        ivGoBack.setOnClickListener(this::onBackClick);

        ivShare.setOnClickListener(new ThrottledClickListener(this, 3000) {
            @Override
            public void onThrottledClick(View v) {
                if (placeInfo == null) return;
                share();
            }
        });
        // Collects the feature topic names. A null or empty sellerFeatures leaves the list empty,
        // and the tag section is not touched.
        List<String> charTab = new ArrayList<>();
        if (!ToolBox.isListEmpty(placeInfo.sellerFeatures)) {
            for (Topic t : placeInfo.sellerFeatures) {
                charTab.add(t.name);
            }
        }
        if (charTab.size() != 0) {
            showEmpty = false;
            llTag.setVisibility(View.VISIBLE);
            // Clears old chips before adding one inflated text view per name. Inflating with
            // attach set to false means addView adds each view exactly once.
            atTag.removeAllViews();
            for (int i = 0; i < charTab.size(); i++) {
                View view = ToolBox.getActivityLayoutInflater(this).inflate(R.layout.activity_sitedetail_text_one, atTag,false);
                TextView  tv_site_detail  = (TextView) view.findViewById(R.id.tv_site_detail);
                tv_site_detail.setText(charTab.get(i));
                atTag.addView(view);
            }
        }


        // Same pattern as the tags, using sellerConfig and the config layouts.
        List<String> configTab = new ArrayList<>();
        if (!ToolBox.isListEmpty(placeInfo.sellerConfig)) {
            for (Topic t : placeInfo.sellerConfig) {
                configTab.add(t.name);
            }
        }
        if (configTab.size() != 0) {
            showEmpty = false;
            configRootLayout.setVisibility(View.VISIBLE);
            configLayout.removeAllViews();
            for (int i = 0; i < configTab.size(); i++) {
                View view = ToolBox.getActivityLayoutInflater(this).inflate(R.layout.activity_sitedetail_text_one, configLayout,false);
                TextView  tv_site_detail  = (TextView) view.findViewById(R.id.tv_site_detail);
                tv_site_detail.setText(configTab.get(i));
                configLayout.addView(view);
            }
        }


        if (placeInfo.features != null && placeInfo.features.size() > 0) {
            showEmpty = false;
            llFeture.setVisibility(View.VISIBLE);
            rv2.setLayoutManager(new LinearLayoutManager(this));
            // The cast needs features to be an ArrayList at runtime to match MyAdapter's
            // constructor.
            MyAdapter adapter = new MyAdapter((ArrayList<String>) placeInfo.features, R.layout.activity_sitedetail_text_two);
            rv2.setAdapter(adapter);
        }
        if (!ToolBox.isStringEmpty(placeInfo.desc)) {
            showEmpty = false;
            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(placeInfo.desc);
        }

        // For example, no tags, no config, an empty features list and desc "Garden hall" leave
        // only llDesc visible and call showContent. If all four are empty, showEmpty stays true.
        if (showEmpty) {
            emptyView.showEmpty();
        } else emptyView.showContent();

    }

    private void onBackClick(View view) {
        finish();
    }

    //    分享
    private void share() {
        // The ShareManager is created on the first share and reused for later shares.
        if (shareHelper == null) shareHelper = new ShareManager(this);
        ShareContent content = ShareContent.createSiteShare(placeInfo.sellerId,
                placeInfo.coverImg, placeInfo.sellerName, placeInfo.sellerCategorySecondName, placeInfo.desc);
        shareHelper.setShareData(content);
        shareHelper.showShareDialog();
    }

    /**
     * The phone number comes from the session, and sellerId fills both objectId and sellerId. A
     * null sellerName is sent as an empty title.
     */
    public void submitAppoint() {
        AppointParams params = new AppointParams();
        params.appointType = 1;
        params.appointPhone = UserSession.getUserPhone();
        params.objectId = placeInfo.sellerId;
        params.sellerId = placeInfo.sellerId;
        params.title = placeInfo.sellerName == null ? "" : placeInfo.sellerName;
        appointPresenter.submitAppointAndOrder(params, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Delegates to the base class loading dialog with an empty message.
        showLoading("", false, true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showSuccess(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void showWarning(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores resultCode: the pending action repeats only if a valid login now exists. Code
        // 110 re-runs toggleFollow.
        super.onActivityResult(requestCode, resultCode, data);
        if (UserSession.isCertificateValid()) {
            switch (requestCode) {
                case 111:
                    submitAppoint();
                    break;
                case 112:
                    bindNumberDialog.requestBind(placeInfo.sellerId, placeInfo.sellerName, BindNumberPresenter.TYPE_ELEVEN,
                            placeInfo.sellerId, bindNumberDialog);
                    break;
                case 110:
                    toggleFollow();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getPageName() {
        return "SellerSiteDetailActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sitedetail;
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * BaseQuickAdapter takes the layout id first and the data second. Each row puts one feature
     * string into that layout's tv_site_detail view.
     */
    public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(ArrayList<String> arrayList, int layoutId) {
            super(layoutId, arrayList);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_site_detail);
            textView.setText(item);
        }
    }
}
