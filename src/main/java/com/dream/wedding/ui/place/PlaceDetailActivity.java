/*
 * Shows the detail page for one venue seller. onCreate reads the seller id from a deep-link URI or
 * the launch intent, builds a list with a header view, and requests the detail from the server.
 * When the response arrives, bindPlaceDetail stores it in placeDetail, creates the presenters and
 * fills the header. The share, follow, call and appointment actions return early until placeDetail
 * is set. Scrolling fades in the title bar and toggles a back-to-top button, and for venues with
 * more than five appointments a timer shows up to three message popups. Login is started for
 * result when needed, and onActivityResult repeats the interrupted action.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.StartEvent;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.module.discovery.view.PlaceDetailHeaderView;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.BindNumberDialog;
import unnamed.BindNumberPresenter;
import unnamed.CacheUtils;
import unnamed.CircleCropTransformation;
import unnamed.CollectionUtil;
import unnamed.CustomNotifier;
import unnamed.EventReporter;
import unnamed.FocusUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.NumberParser;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ParamCache;
import unnamed.PlaceArticleAdapter;
import unnamed.ResponseCallback;
import unnamed.SameLikePresenter;
import unnamed.ToolBox;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.SocialProofGenerator;
import unnamed.SocialProofMessage;
import unnamed.StatusBarHelper;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

@NBSInstrumented
public class PlaceDetailActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, AppointView {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.article_list)
    ListView mDetailList;
    @BindView(R.id.iv_call)
    TextView ivCall;
    @BindView(R.id.iv_collect)
    TextView ivFocus;
    @BindView(R.id.iv_share)
    View ivShare;

    @BindView(R.id.header_iv)
    CircleImageView msgHeaderIv;
    @BindView(R.id.content_tv)
    TextView msgContentTv;

    @BindView(R.id.msg_pop_layout)
    LinearLayout msgPopLayout;

    private ShareManager shareDialog;
    private PlaceDetailHeaderView headerView;
    private PlaceDetailInfo placeDetail;

    /**
     * Stays 0 if neither the URI nor the intent extras supply an id.
     */
    private long sellerId;

    /**
     * Computed lazily on the first onScroll call; 0 means not yet computed.
     */
    private int scrollThreshold;

    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_bottom_container)
    LinearLayout rlBottomContainer;

    /**
     * Counts showMessagePopup calls; the third call stops the timer.
     */
    private int msgPopCount = 0;

    private SameLikePresenter sameLikePresenter;

    /**
     * Single-thread scheduler created by startRefreshTimer. It is shut down after three popups or
     * in onDestroy, but the field is never reset to null.
     */
    private ScheduledExecutorService refreshExecutor;

    /**
     * Replaced on every onResume.
     */
    private BindNumberDialog bindNumberDialog;

    /**
     * Null until the first detail response is bound, so appoint does nothing before then.
     */
    private AppointPresenter appointPresenter;

    /**
     * Ignored on a fast double tap. The caller's pageRecord is changed in place: sellerId is added
     * to its infoMap before it travels as intent_page_jump.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord, long sellerId) {
        if (ToolBox.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, PlaceDetailActivity.class);
        // Stored as a string because readIntentExtras reads it back with getStringExtra and
        // Long.parseLong.
        intent.putExtra("intent_seller_id", sellerId + "");
        pageRecord.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    /**
     * A view-action intent takes the id from the URI's sellerId query parameter; any other intent
     * uses the string extra written by launch. When a url extra is present, a new page record
     * named by that url replaces intent_page_jump, and the intent is set back on the activity.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.getAction() == Intent.ACTION_VIEW) {
            Uri uri = intent.getData();
            if (uri != null) {
                sellerId = NumberParser.parseLong(ToolBox.getQueryParam(uri, "sellerId"));
            }
        } else {
            String strId = intent.getStringExtra("intent_seller_id");
            if (!ToolBox.isStringEmpty(strId)) {
                sellerId = Long.parseLong(strId);
            }
        }
        String url = intent.getStringExtra("url");
        if (!ToolBox.isStringEmpty(url)) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.pageName = url;
            pageRecord.infoMap.put("sellerId", sellerId);
            intent.putExtra("intent_page_jump", pageRecord);
            setIntent(intent);
        }

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // Fetched on each resume, so the call button and onActivityResult use the instance current
        // at that moment.
        bindNumberDialog = BindNumberDialog.getInstance(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Runs before super.onCreate, so sellerId and the rewritten intent are already in place
        // while the base class's creation runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.TRANSPARENT, false, rlTitleContainer);

        EventBus.getDefault().register(this);
        disableTouch();
        initViews();

        // Needs initViews to have run first, because the response handlers write into headerView
        // and the title views.
        loadPlaceDetail();
        NBSTraceEngine.exitMethod();
    }

    // 按随机间隔定时弹出消息提示
    private void startRefreshTimer() {
        // The frequency list holds a lower and an upper bound in seconds, and the period is a
        // random value in that range plus the show duration. Example: bounds 10 and 20 with a 3 s
        // duration can give (3 + 10) * 1000 + 3000 = 16000 ms. The first run comes after 1 to 5 s.
        if (!ToolBox.isListEmpty(SocialProofGenerator.getInstance().getFrequency())) {
            List<Integer> list = SocialProofGenerator.getInstance().getFrequency();
            long timerInterval = (new Random().nextInt(list.get(1) - list.get(0)) + list.get(0)) * 1000;
            refreshExecutor = Executors.newScheduledThreadPool(1);
            // Adding the show duration to the period lets each popup hide before the next one
            // appears.
            refreshExecutor.scheduleAtFixedRate(new RefreshTask(), (new Random().nextInt(5) + 1) * 1000,
                    timerInterval + SocialProofGenerator.getInstance().getShowDuration() * 1000, TimeUnit.MILLISECONDS);
        }
    }

    class RefreshTask implements Runnable {

        @Override
        public void run() {
            // The task runs on the executor's thread, so the popup work is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessagePopup(SocialProofGenerator.getInstance().buildSellerMessage());
                }
            });
        }
    }

    /**
     * Counts every call, including one with a null message. The executor is shut down on the third
     * call, so each timer shows at most three popups.
     */
    private void showMessagePopup(SocialProofMessage socialProofMessage) {
        if (isFinishing()) {
            return;
        }
        msgPopCount++;
        if (!CollectionUtil.isNull(socialProofMessage)) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(socialProofMessage.headerImg, ToolBox.dp2px(22.0F), ToolBox.dp2px(22.0F))).transform(new CircleCropTransformation()).placeholder(R.drawable.headicon_default).into(msgHeaderIv);
            msgContentTv.setText(socialProofMessage.content + "");
            msgPopLayout.setVisibility(View.VISIBLE);

            // The Handler is created on the UI thread and hides the popup after the show duration.
            // The null check skips the hide if the view field has been cleared by then.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(msgPopLayout!=null){
                                msgPopLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }, SocialProofGenerator.getInstance().getShowDuration() * 1000);
        }

        if (msgPopCount >= 3) {
            if (refreshExecutor != null) {
                refreshExecutor.shutdown();
            }
        }

    }

    /**
     * Called from bindPlaceDetail, so the same-like request uses the loaded sellerId and binds its
     * result into the existing headerView. An empty result changes nothing.
     */
    private void initPresenters() {
        sameLikePresenter = new SameLikePresenter(this, new SameLikePresenter.SameLikeView() {
            @Override
            public void showSameLike(SameLikeResponse.SameLikeBean data) {
                headerView.bindLikePlace(data, sellerId, 2);
            }

            @Override
            public void showEmpty() {

            }
        });
        sameLikePresenter.loadSameLike(sellerId);
        appointPresenter = new AppointPresenter(this, this);
    }

    private void initViews() {
        LayoutInflater inflater = ToolBox.getActivityLayoutInflater(this);
        // Inflated against mDetailList without attaching, so the header gets list layout params
        // before addHeaderView adds it.
        View headerRoot = inflater.inflate(R.layout.fragment_place_detail_header, mDetailList, false);
        headerView = new PlaceDetailHeaderView(headerRoot);
        // The header is added before setAdapter, which older Android versions require.
        mDetailList.addHeaderView(headerRoot);
        PlaceArticleAdapter adapter = new PlaceArticleAdapter(this);
        mDetailList.setAdapter(adapter);
        // Share is throttled to one click per 3 s and call to one per 2 s; follow uses the
        // listener's default interval.
        ivShare.setOnClickListener(new ThrottledClickListener(this, 3 * 1000L) {
            @Override
            public void onThrottledClick(View v) {
                if (placeDetail == null) {
                    return;
                }
                shareSeller();
            }
        });

        ivFocus.setOnClickListener(new ThrottledClickListener(this) {
            @Override
            public void onThrottledClick(View v) {
                if (placeDetail == null) {
                    return;
                }
                EventReporter.newEvent().addEvent("clickFollowPlace")
                        .addInfo("sellerId", placeDetail.sellerId).onClick();
                toggleFocus();
            }
        });

        ivCall.setOnClickListener(new ThrottledClickListener(this, 2 * 1000L) {
            @Override
            public void onThrottledClick(View v) {
                // Without a valid login, LoginActivity opens with request code 112, and
                // onActivityResult turns that result back into this bind request.
                if (UserSession.isCertificateValid()) {
                    if (placeDetail != null) {
                        EventReporter.newEvent().addEvent("clickPhonePlace")
                                .addInfo("sellerId", placeDetail.sellerId).onClick();
                        bindNumberDialog.requestBind(placeDetail.sellerId, placeDetail.sellerName,
                                BindNumberPresenter.TYPE_FOUR, placeDetail.sellerId, bindNumberDialog);
                    }
                } else {
                    LoginActivity.startForResult(PlaceDetailActivity.this, 112);
                }
            }
        });

        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mDetailList.smoothScrollToPositionFromTop(0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The title bar starts fully transparent and onScroll raises its alpha as the header
        // scrolls away. mutate keeps the alpha change off other users of the same drawable.
        rlTitleContainer.getBackground().mutate().setAlpha(0);
        tvTitle.setAlpha(0);
        tvTitle.setVisibility(View.VISIBLE);
        //拦截标题栏点击，避免事件穿透
        rlTitleContainer.setOnClickListener(null);
        mDetailList.setOnScrollListener(this);
    }

    /**
     * Sends the current isFocused state so the toggle goes the other way. In the callback, result
     * reports success and isFocus reports the new state.
     */
    private void toggleFocus() {
        if (placeDetail == null) {
            return;
        }
        FocusUtils.getInstance().toggleFocus(this, placeDetail.sellerId, 2,
                placeDetail.isFocused, new FocusUtils.FocusCallback() {

                    @Override
                    public void onFocusResult(boolean result, boolean isFocus) {
                        if (result) {
                            if (isFocus) {
                                ToastUtil.showShort("关注成功");
                                ParamCache.getInstance().putIds(UserSession.isCertificateValid() ? UserSession.getUserId() : -1L, 2, placeDetail.sellerId,
                                        6, -1L);
                                ParamCache.init();

                                // This event also reaches this activity's own onEvent, which
                                // copies the new state into placeDetail.isFocused.
                                EventBus.getDefault().post(new FocusEvent(true, placeDetail.userId, true));
                                ivFocus.setSelected(true);
                                // The followed user is notified only when that user is not the one
                                // logged in.
                                if (!UserSession.isCurrentUserId(placeDetail.userId)) {
                                    CustomNotifier.sendCustomNotification(String.valueOf(placeDetail.userId), "mhl_fans");
                                    Logger.logError("==========", "=======IM通知" + placeDetail.userId + "被关注======");
                                }
                                ParamCache.getInstance().putIds(UserSession.getUserId(), placeDetail.sellerCategoryFirstId, placeDetail.sellerId,
                                        6, -1L);
                                ParamCache.init();
                            } else {
                                EventBus.getDefault().post(new FocusEvent(false, placeDetail.userId, true));
                                ToastUtil.showShort("取消关注成功");
                                ivFocus.setSelected(false);
                            }
                        } else {
                            ToastUtil.showShort("网络不给力，待会再试试吧～");
                        }
                    }
                });
    }

    /**
     * Shows the loading dialog, then always requests from the network with isLoadForeign true, so
     * the whole response is bound.
     */
    private void loadPlaceDetail() {
        showLoading("", true, true);
        String key = "/app/api/seller/SellerAction_placeDetailInfoV1" + sellerId;
        PlaceDetailResponse response = CacheUtils.getCachedObject(key, PlaceDetailResponse.class);
        boolean isLoadForeign = true;
        loadDetailData(isLoadForeign);
    }

    /**
     * With isLoadForeign false, only the follow state and title are refreshed; true also binds the
     * full detail. Every result callback returns early once the activity is finishing, so no views
     * are touched after finish.
     */
    private void loadDetailData(final boolean isLoadForeign) {

        WeddingApi.getPlaceDetail(sellerId, new ResponseCallback<PlaceDetailResponse>() {

            @Override
            public void onResponse(PlaceDetailResponse response, String url, int responseId) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (response != null && response.resp != null) {
                    updateFocusState(response.resp);
                    if (isLoadForeign) {
                        bindPlaceDetail(response.resp);
                    }
                }
            }

            @Override
            public void onError(PlaceDetailResponse response, String url, int responseId) {
                super.onError(response, url, responseId);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtil.showShort("网络异常");
            }

            @Override
            public void onPreLoaded(String response, PlaceDetailResponse data) {
                super.onPreLoaded(response, data);
                if (!ToolBox.isStringEmpty(response)) {
                    String key = "/app/api/seller/SellerAction_placeDetailInfoV1" + sellerId;
                    CacheUtils.saveToCache(key, response);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtil.showShort("网络异常");
            }
        }, createHeaderEvent(sellerId));
    }


    /**
     * Setting placeDetail enables the share, follow, call and appointment actions. It also records
     * the seller in the current page info for event reports and hides the bg cover. Popups start
     * only when appointTotalCount exceeds 5.
     */
    private void bindPlaceDetail(PlaceDetailInfo info) {
        if (info == null) {
            return;
        }
        // Runs on every bind, so the presenters are created only once a detail has arrived.
        initPresenters();
        placeDetail = info;
        currentPage.infoMap.put("objectId", sellerId);
        getCurrentPage().infoMap.put("nickName", info.sellerName);
        getCurrentPage().infoMap.put("sellerId", String.valueOf(sellerId));
        headerView.bindDetail(info);
        updateFocusState(info);
        bg.setVisibility(View.GONE);
        if (info.appointTotalCount > 5) {
            startRefreshTimer();
        }
    }

    /**
     * isFocused 0 deselects the follow button and 1 selects it; any other value leaves it
     * unchanged. An empty name keeps the previous title.
     */
    private void updateFocusState(PlaceDetailInfo info) {
        if (info.isFocused == 0) {
            ivFocus.setSelected(false);
        } else if (info.isFocused == 1) {
            ivFocus.setSelected(true);
        }

        if (!ToolBox.isStringEmpty(info.sellerName)) {
            tvTitle.setText(info.sellerName);
        }
    }

    private void shareSeller() {
        // Created lazily on the first share and reused afterwards.
        if (shareDialog == null) {
            shareDialog = new ShareManager(this);
        }

        if (placeDetail == null) {
            return;
        }

        EventReporter.newEvent().addEvent("clickSharePlace")
                .addInfo("sellerId", placeDetail.sellerId).onClick();

        ShareContent shareContent = ShareContent.createSiteShare(placeDetail.sellerId, placeDetail.coverImg, placeDetail.sellerName, placeDetail.sellerCategorySecondName, placeDetail.desc);
        shareDialog.setShareData(shareContent);
        shareDialog.showShareDialog();
    }

    @OnClick({R.id.iv_go_back, R.id.order_layout})
    void onTitleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.order_layout:
                EventReporter.newEvent().addEvent("clickappointPlace")
                        .addInfo("sellerId", sellerId).onClick();
                if (UserSession.isCertificateValid()) {
                    appoint();
                } else {
                    // Request code 111 makes onActivityResult retry the appointment after login.
                    LoginActivity.startForResult(PlaceDetailActivity.this, 111);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity stops receiving FocusEvent and StartEvent callbacks here.
        EventBus.getDefault().unregister(this);
        if (headerView != null) {
            headerView.releaseHolders();
        }
        // Shutting down the executor stops further scheduled popup runs after the activity is
        // destroyed.
        if (refreshExecutor != null) {
            if (!refreshExecutor.isShutdown()) {
                refreshExecutor.shutdown();
            }
        }
    }

    /**
     * Requires both placeDetail and appointPresenter, so it has no effect before the detail is
     * bound. A null seller name is sent as an empty title.
     */
    private void appoint() {
        if (placeDetail == null || appointPresenter == null) {
            return;
        }
        AppointParams params = new AppointParams();
        params.appointType = 1;
        params.appointPhone = UserSession.getUserPhone();
        params.objectId = sellerId;
        params.sellerId = sellerId;
        params.title = placeDetail.sellerName == null ? "" : placeDetail.sellerName;
        appointPresenter.submitAppointAndOrder(params, null);
    }

    //视图滚动状态
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    //视图滚动中
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollThreshold == 0) {
            // Example: screen width 1080, status bar 63 and 55 dp = 165 px give 1080 * 9 / 16 =
            // 607, then 607 - 63 - 165 = 379.
            scrollThreshold = ToolBox.getScreenWidth(this) * 9 / 16 - StatusBarHelper.getStatusBarHeight() - ToolBox.dp2px(55.0F);
        }
        int top = headerView.getRootView().getTop();
        if (top == 0) {
            rlTitleContainer.setBackgroundColor(Color.TRANSPARENT);
            tvTitle.setAlpha(0);
            StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.TRANSPARENT, true, rlTitleContainer);
        } else {
            // Example: top -190 with a threshold of 379 gives alpha 0.5 and color argb(127, 255,
            // 255, 255). Past the threshold, alpha is capped at 1.
            float alpha = (float) Math.abs(top) / scrollThreshold;
            if (alpha > 1) {
                alpha = 1;
            }
            int color = Color.argb((int) (255 * alpha), 255, 255, 255);
            rlTitleContainer.setBackgroundColor(color);
            tvTitle.setAlpha(alpha);
            StatusBarHelper.setStatusBarColorFromMarshmallow(this, color, true, rlTitleContainer);
        }

        // Example: width 1080 and 155 dp = 465 px make the button appear once the header has moved
        // more than (1080 - 465) * 2 = 1230 px.
        if (Math.abs(top) > (ToolBox.getAppScreenWidth() - ToolBox.dp2px(155.0F)) * 2) {
            backToTop.setVisibility(View.VISIBLE);
        } else {
            backToTop.setVisibility(View.GONE);
        }
    }

    /**
     * Acts whenever a login is now valid, whatever resultCode is. 110 toggles the follow state,
     * 111 retries the appointment and 112 repeats the bind request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (UserSession.isCertificateValid()) {
            if (requestCode == 110) {
                toggleFocus();
            } else if (requestCode == 111) {
                appoint();
            } else if (requestCode == 112 && placeDetail != null) {
                bindNumberDialog.requestBind(placeDetail.sellerId, placeDetail.sellerName,
                        BindNumberPresenter.TYPE_FOUR, placeDetail.sellerId, bindNumberDialog);
            }
        }
    }

    public void onEvent(FocusEvent event) {
        // Only a successful change for this place's user applies here.
        if (event != null && event.getResult() && placeDetail != null && placeDetail.userId == event.getId()) {
            if (event.isFocus()) {
                placeDetail.isFocused = 1;
            } else {
                placeDetail.isFocused = 0;
            }
            updateFocusState(placeDetail);
        }
    }

    public void onEvent(StartEvent event) {
        // Starts popups only if no executor was ever created. A shut-down executor keeps the field
        // non-null, so this never starts a second timer.
        if (refreshExecutor == null && placeDetail != null && placeDetail.appointTotalCount > 5) {
            startRefreshTimer();
        }
    }


    /**
     * The AppointView callbacks from appointPresenter map to the loading dialog and short toasts.
     */
    @Override
    public void showLoading() {
        showLoading("", false, true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showSuccess(String msg) {
        ToastUtil.showShort(msg);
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
    public String getPageName() {
        return "placeDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    /**
     * This lifecycle override and the ones below report to the tracing instrumentation around the
     * super call and otherwise keep the base behavior.
     */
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
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
