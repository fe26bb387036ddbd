/*
 * Shows one seller's detail page. Startup reads the seller id from a deep-link query or an extra,
 * builds a list with a header view, and requests the detail through WeddingApi. A full response
 * fills the header, bottom bar, focus button, appointment label and title, and keeps the bean in
 * sellerDetail, which the click, focus and appointment handlers then read. List scrolling fades
 * the title bar, feeds the floating letter view, and pauses or restarts the header video. Actions
 * that need login start LoginActivity with a request code, and onActivityResult repeats the action
 * once the certificate is valid.
 */
package com.dream.wedding.module.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.SellerDetailEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.view.SellerDetailHeaderView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.BindNumberDialog;
import unnamed.EventReporter;
import unnamed.FocusUtils;
import unnamed.CacheUtils;
import unnamed.KeyboardListener;
import unnamed.MessagePresenter;
import unnamed.Logger;
import unnamed.NumberParser;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.SellerDetailAdapter;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.CustomNotifier;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ToolBox;
import unnamed.StatusBarHelper;
import unnamed.AppConfigHolder;
import unnamed.WeddingApi;
import unnamed.ImJumpHelper;
import unnamed.BindNumberPresenter;
import unnamed.BindNumberDialog;
import unnamed.AppointView;
import unnamed.AppointPresenter;
import unnamed.AppointParams;

@NBSInstrumented
public class SellerDetailActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, AppointView {

    /**
     * TYPE_2 is the type passed to FocusUtils when following; TYPE_1 is passed to the
     * appointment helper.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    @BindView(R.id.tv_msg_btn)
    TextView tvMsgBtn;
    @BindView(R.id.tv_phone_btn)
    TextView tvPhoneBtn;
    @BindView(R.id.tv_order_btn)
    TextView tvOrderBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.loading_bg)
    View loadingBg;
    @BindView(R.id.seller_detail_list)
    ListView sellerDetailList;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Set by parseIntent from the deep link or the "intent_seller_id" extra; stays 0 when neither
     * supplies one on first creation. Used for the request, its cache key, focus and analytics.
     */
    private long sellerId;

    /**
     * Zero doubles as the initial status-bar color and as the header top that means "list not
     * scrolled" in onScroll.
     */
    private final int defaultValue = 0;
    private SellerDetailHeaderView headerView;
    private AppointPresenter appointmentHelper;
    private BindNumberDialog bindNumberDialog;
    private ShareManager shareDialog;
    private MessagePresenter letterSender;
    /**
     * Computed lazily on the first onScroll; 0 means not computed yet.
     */
    private int scrollThreshold;
    /**
     * 视频播放状态
     */
    private int playState = 1;
    /**
     * Null until showSellerDetail runs; share and showAppointment return early while it is null.
     */
    private SellerDetail sellerDetail;

    /**
     * Same as the four-argument form with scanIndex 0.
     */
    public static void start(Context context, PageRecord pageJump, long sellerId) {
        start(context, pageJump, sellerId, 0);
    }

    /**
     * The seller id goes into pageJump.infoMap before pageJump is put on the intent, so the extra
     * carries it.
     */
    public static void start(Context context, PageRecord pageJump, long sellerId, int scanIndex) {
        Intent intent = new Intent(context, SellerDetailActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        pageJump.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_scan_index", scanIndex);
        context.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        // Runs before super.onCreate so sellerId is set and any PageRecord built from a "url" extra
        // is already on the intent when the base class runs.
        parseIntent();
        super.onCreate(savedInstanceState);
        initBaseView();

        // Paired with unregister in onDestroy; delivers FocusEvent to onEvent.
        EventBus.getDefault().register(this);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, defaultValue, true, rlTitleContainer);

        // The activity is passed as the AppointView, so presenter progress and messages come back
        // to showLoading, hideLoading and the show* methods below.
        appointmentHelper = new AppointPresenter(this, this);
        letterSender = new MessagePresenter();
        setupFrontLetter();

        setupKeyboardWatcher();
        setupListView();

        // true asks for a full bind with the loading spinner; false would only refresh the focus
        // button.
        loadData(true);
        NBSTraceEngine.exitMethod();
    }

    private void setupKeyboardWatcher() {
        // On every global layout pass the root view is handed to KeyboardListener again with 0.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardListener.getInstance().watchView(rootView, 0);
            }
        });

        KeyboardListener.getInstance().setListener(this::onKeyboardAction);
    }

    /**
     * Views in the contact and appointment group hide the floating letter view; any other view
     * only stops its hide timer. Always returns false.
     */
    private boolean onKeyboardAction(KeyboardListener.Listener.Event state, View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
            case R.id.tv_phone_btn:
            case R.id.tv_order_btn:
            case R.id.ll_send:
            case R.id.tv_msg_btn:
                if (frontLetter != null) {
                    frontLetter.hideView();
                }
                break;
            default:
                if (frontLetter != null) {
                    frontLetter.stopHideTimer();
                }
                break;
        }
        return false;
    }

    private void setupFrontLetter() {
        frontLetter.setConfig(5, 30, 2);
        frontLetter.startShortTimer();
        // Chat from the letter view goes through goChat, which reads sellerDetail.userId and so
        // needs a loaded detail.
        frontLetter.setGoChatListener(this::goChat);
    }

    private void goChat() {
        ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Deep links take the id from the "seller_id" query parameter, e.g. a URI ending in
            // "?seller_id=42" gives 42; a link without it leaves sellerId unchanged.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String id = ToolBox.getQueryParam(uri, "seller_id");
                    if (id != null) {
                        sellerId = NumberParser.parseLong(id);
                    }
                }
            } else {
                // Non-link launches use the extra written by start(), defaulting to 0.
                sellerId = intent.getLongExtra("intent_seller_id", 0L);
            }
        }

        // A "url" extra becomes this page's PageRecord, replacing one passed by start().
        String url = intent.getStringExtra("url");
        // A non-empty "url" becomes the page name, with the just-parsed sellerId in its infoMap.
        if (!ToolBox.isStringEmpty(url)) {
            PageRecord pageJump = new PageRecord();
            pageJump.pageName = url;
            pageJump.infoMap.put("sellerId", sellerId);
            intent.putExtra("intent_page_jump", pageJump);
            setIntent(intent);
        }
    }

    private void setupListView() {
        // Inflated against the list for layout params but not attached; addHeaderView must run
        // before setAdapter for older ListView versions to accept the header.
        View headerV = ToolBox.getActivityLayoutInflater(this).inflate(R.layout.fragment_seller_detail_header, sellerDetailList, false);
        headerView = new SellerDetailHeaderView(headerV);
        sellerDetailList.addHeaderView(headerV);
        SellerDetailAdapter adapter = new SellerDetailAdapter(this);
        sellerDetailList.setAdapter(adapter);
        // Scroll callbacks drive onScroll below.
        sellerDetailList.setOnScrollListener(this);
    }

    /**
     * withRequestLoading selects the mode. true shows the spinner and binds the whole page. false
     * only updates the focus button from the fresh isFocused value.
     */
    public void loadData(final boolean withRequestLoading) {
        if (withRequestLoading) {
            showLoading("", false, true);
        }
        // The callback is built with the base class's activityChecker; createHeaderEvent(sellerId)
        // goes with the request as its last argument.
        WeddingApi.getSellerDetailPage(sellerId, new ResponseCallback<SellerDetailResponse>(activityChecker) {

            @Override
            public void onPreLoaded(String rawData, SellerDetailResponse response) {
                handlePreLoaded(rawData, response);
            }

            public void handlePreLoaded(String rawData, SellerDetailResponse entity) {
                super.onPreLoaded(rawData, entity);
                // The raw JSON is cached under the path plus the id, e.g. seller 42 gives the key
                // ending "businessHeaderInfo42".
                CacheUtils.saveToCache("/app/api/seller/SellerAction_businessHeaderInfo" + sellerId, rawData);
            }

            @Override
            public void onFailure(Throwable error) {
                // A finishing activity skips UI work; otherwise the spinner is closed and a short
                // failure toast is shown.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtil.showShort("加载失败");
            }

            @Override
            public void onError(SellerDetailResponse entity, String message, int code) {
                handleError(entity, message, code);
            }

            public void handleError(SellerDetailResponse entity, String message, int code) {
                // The base class handles the error first, then the spinner is closed.
                super.onError(entity, message, code);
                dismissLoading();
            }

            @Override
            public void onResponse(SellerDetailResponse response, String rawData, int code) {
                handleResponse(response, rawData, code);
            }

            public void handleResponse(SellerDetailResponse entity, String rawData, int code) {
                if (isFinishing()) {
                    return;
                }
                // A null entity or null resp leaves the page as it is.
                if (entity != null && entity.resp != null) {
                    if (withRequestLoading) {
                        showSellerDetail(entity.resp);
                    } else {
                        updateFocusState(entity.resp.isFocused);
                    }
                }
            }
        }, createHeaderEvent(sellerId));
    }

    private void showSellerDetail(@NonNull SellerDetail entity) {
        if (entity == null) return;
        frontLetter.setCallingInfo(entity.headImage, entity.frontLetter, sellerId, entity.userId, FrontLetterView.TYPE_FOUR);
        // currentPage comes from the base activity; objectId tags this page's record with the
        // seller.
        currentPage.infoMap.put("objectId", sellerId);
        // The loading cover is removed only the first time; later reloads skip this block.
        if (loadingBg.getVisibility() == View.VISIBLE) {
            StatusBarHelper.setStatusBarColorFromMarshmallow(this, defaultValue, true, rlTitleContainer);
            loadingBg.setVisibility(View.GONE);
        }

        dismissLoading();
        // The SellerDetailEvent is posted before the header is bound and before sellerDetail is
        // replaced.
        EventBus.getDefault().post(new SellerDetailEvent(entity));
        headerView.bindSellerDetail(entity);
        sellerDetail = entity;
        // On the user's own seller page the contact bar and focus button are hidden; otherwise
        // both show and the focus state is applied.
        if (entity.userId == UserSession.getUserId()) {
            bottomLayout.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            tvFocus.setVisibility(View.VISIBLE);
            updateFocusState(entity.isFocused);
        }

        AppConfigResponse.AppConfigBean appConfig = AppConfigHolder.getConfig();
        if (appConfig != null && appConfig.sellerAppointDescList != null) {
            // The config list is re-serialized and parsed as a map from first category id to
            // label. For example, category 3 with {3: "A"} shows "A". A missing or empty entry
            // falls back to the default text, and a null config leaves the label untouched.
            HashMap<Integer, String> map = JSON.parseObject(appConfig.sellerAppointDescList.toJSONString(), new TypeReference<HashMap<Integer, String>>() {
            });
            if (!ToolBox.isStringEmpty(map.get(entity.sellerCategoryFirstId))) {
                tvOrderBtn.setText(map.get(entity.sellerCategoryFirstId));
            } else {
                tvOrderBtn.setText("预约商家");
            }
        }

        // An empty name keeps whatever title is already shown.
        if (!ToolBox.isStringEmpty(entity.sellerName)) {
            tvTitle.setText(entity.sellerName);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come first so parseIntent reads the new intent; then the page reloads
        // fully.
        setIntent(intent);
        parseIntent();
        super.onNewIntent(intent);
        loadData(true);
    }

    @Override
    public String getPageName() {
        return "sellerDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_detail_page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code stands for an action started before login and repeats it only if the
        // user is now logged in: 110 focus, 111 appointment, 1112 letter-view chat, 112 phone
        // binding, 113 chat. Other codes are ignored.
        if (UserSession.isCertificateValid()) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODE_110:
                    toggleFocus();
                    break;
                case AppConstants.REQUEST_CODE_111:
                    showAppointment();
                    break;
                case AppConstants.REQUEST_CODE_1112:
                    frontLetter.goToChat();
                    break;
                case AppConstants.REQUEST_CODE_112:
                    bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter.TYPE_THREE, sellerDetail.sellerId, bindNumberDialog);
                    break;
                case AppConstants.REQUEST_CODE_113:
                    ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
                    break;
            }
        }
    }

    @OnClick({R.id.tv_msg_btn, R.id.tv_phone_btn, R.id.tv_order_btn, R.id.iv_go_back,R.id.iv_share,R.id.tv_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.tv_msg_btn:
                // Blocked when no seller id is known or it equals the current user's own seller
                // id.
                if (sellerId == 0 || sellerId == UserSession.getSellerId()) {
                    ToastUtil.showShort("自己不能预约自己哦！");
                    return;
                }
                EventReporter.newEvent().addEvent("clickLetterSeller").addInfo("sellerId", sellerDetail.sellerId).onClick();
                // The message is sent before startChat, so it goes out whether or not the user is
                // logged in.
                letterSender.sendMessage(sellerDetail.userId, FrontLetterView.TYPE_FIVE, null);
                startChat();
                break;
            case R.id.tv_phone_btn:
            // Shares the phone path with tv_phone_btn; it is not in the @OnClick list.
            case R.id.iv_phone:
                EventReporter.newEvent().addEvent("clickPhoneSeller").addInfo("sellerId", sellerDetail.sellerId).onClick();
                // Logged-in users bind through the dialog made in onResume; others log in with
                // 112, which onActivityResult resumes.
                if (UserSession.isCertificateValid()) {
                    bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter.TYPE_THREE, sellerDetail.sellerId, bindNumberDialog);
                } else {
                    LoginActivity.startForResult(this, AppConstants.REQUEST_CODE_112);
                }
                break;
            case R.id.tv_order_btn:
                EventReporter.newEvent().addEvent("clickappointSeller").addInfo("sellerId", sellerId).onClick();
                showAppointment();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_focus:
                EventReporter.newEvent().addEvent("clickFollowSeller").addInfo("sellerId", sellerDetail.sellerId).onClick();
                toggleFocus();
                break;
        }
    }

    private void startChat() {
        if (UserSession.isCertificateValid()) {
            ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
        } else {
            LoginActivity.startForResult(this, AppConstants.REQUEST_CODE_113);
        }
    }

    private void share() {
        // The share manager is created once and reused; it is created even if the detail is not
        // loaded yet.
        if (shareDialog == null) {
            shareDialog = new ShareManager(this);
        }
        if (sellerDetail == null) return;
        EventReporter.newEvent().addEvent("clickShareSeller").addInfo("sellerId", sellerDetail.sellerId).onClick();
        ShareContent shareContent = ShareContent.createSellerShare(sellerDetail.sellerId, sellerDetail.headImage, sellerDetail.sellerName, sellerDetail.sellerCategoryFirstName, sellerDetail.desc);
        shareDialog.setShareData(shareContent);
        shareDialog.showShareDialog();
    }

    private void toggleFocus() {
        // The current isFocused tells FocusUtils which way to switch. sellerDetail and the
        // button change only when operateSuc is true. The FocusEvent posted here also reaches this
        // activity's own onEvent.
        FocusUtils.getInstance().toggleFocus(this, sellerId, TYPE_2, sellerDetail.isFocused, new FocusUtils.FocusCallback() {
            @Override
            public void onFocusResult(boolean operateSuc, boolean focus) {
                if (operateSuc)
                    if (focus) {
                        EventBus.getDefault().post(new FocusEvent(true, sellerDetail.userId, true));
                        sellerDetail.isFocused = 1;
                        updateFocusState(1);
                        ToastUtil.showShort("关注成功");
                        // The followed user gets a custom notification unless they are the current
                        // user.
                        if (!UserSession.isCurrentUserId(sellerDetail.userId)) {
                            CustomNotifier.sendCustomNotification(String.valueOf(sellerDetail.userId), "mhl_fans");
                            Logger.e("==========", "=======通知" + sellerDetail.userId + "被关注======");
                        }
                    } else {
                        EventBus.getDefault().post(new FocusEvent(false, sellerDetail.userId, true));
                        ToastUtil.showShort("取消关注成功");
                        sellerDetail.isFocused = 0;
                        updateFocusState(0);
                    }
            }
        });
    }

    /**
     * Any nonzero value counts as focused.
     */
    private void updateFocusState(int isFocused) {
        if (isFocused == 0) {
            tvFocus.setSelected(false);
        } else {
            tvFocus.setSelected(true);
        }
    }

    private void showAppointment() {
        // Login is checked before the detail, so a logged-out user goes to login even before
        // loading; code 111 brings them back here.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(this, AppConstants.REQUEST_CODE_111);
            return;
        }
        if (sellerDetail == null) return;
        AppointParams params = new AppointParams();
        params.appointType = TYPE_1;
        params.objectId = sellerDetail.sellerId;
        params.sellerId = sellerDetail.sellerId;
        params.appointPhone = UserSession.getUserPhone();
        // A null seller name becomes an empty title.
        params.title = sellerDetail.sellerName == null ? "" : sellerDetail.sellerName;
        appointmentHelper.submitAppointAndOrder(params, sellerDetail);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollThreshold == 0) {
            // Integer math, e.g. width 1080, status bar 72 and 55dp = 165px gives 1080*9/16 = 607,
            // minus 72, minus 165 = 370.
            scrollThreshold = ToolBox.getScreenWidth(this) * 9 / 16 - StatusBarHelper.getStatusBarHeight() - ToolBox.dp2px(55.0F);
        }

        // The header's top is 0 at rest and becomes negative as the list scrolls up.
        int top = headerView.getRootView().getTop();
        if (headerView.getHeadActiveHolder() != null && headerView.getHeadActiveHolder().getTopHeightView() != null) {
            frontLetter.updateCount(Math.abs(top), headerView.getHeadActiveHolder().getTopHeightView().getTop());
        }

        // At the very top the bar is transparent, the title hidden, and the status bar reset.
        if (top == defaultValue) {
            rlTitleContainer.setBackgroundColor(0);
            tvTitle.setAlpha(0f);
            StatusBarHelper.setStatusBarColorFromMarshmallow(this, defaultValue, true, rlTitleContainer);
        } else {
            // Scroll distance over the threshold, capped at 1. For example, top -185 with
            // threshold 370 gives 0.5, so alpha byte 127 on white.
            float alpha = Math.abs(top) / (float) scrollThreshold;

            if (alpha > 1f) {
                alpha = 1f;
            }
            int bgColor = Color.argb((int) (alpha * 255), 255, 255, 255);
            rlTitleContainer.setBackgroundColor(bgColor);
            tvTitle.setAlpha(alpha);
            StatusBarHelper.setStatusBarColorFromMarshmallow(this, bgColor, true, rlTitleContainer);
        }

        // Without a video holder only the title bar and letter view are updated.
        if (headerView.getHeadActiveHolder() == null || headerView.getHeadActiveHolder().getVideoView() == null) {
            return;
        }
        AliyunVodPlayerViewItem alivcPlayerView = headerView.getHeadActiveHolder().getVideoView();
        LinearLayout videoViewContainer = headerView.getHeadActiveHolder().getVideoContainer();
        // pause once the video scrolls out of view, restart when it comes back after a pause
        if (Math.abs(top) > videoViewContainer.getTop()) {
            playState = alivcPlayerView.pause();
        } else if (playState == -1) {
            playState = alivcPlayerView.onReStart();
        }
    }

    /**
     * Called by EventBus for FocusEvent posted here or by other screens; a successful change for
     * this seller's user keeps the stored state and the button in step, any other is ignored.
     */
    public void onEvent(FocusEvent event) {
        if (event != null && event.getResult() && sellerDetail != null && sellerDetail.userId == event.getId()) {
            if (event.isFocus()) {
                sellerDetail.isFocused = 1;
                updateFocusState(1);
            } else {
                sellerDetail.isFocused = 0;
                updateFocusState(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // A new BindNumberDialog is created on every resume; phone actions use the latest one.
        bindNumberDialog = BindNumberDialog.getInstance(this);
    }

    /**
     * AppointView callbacks map onto the progress dialog and toasts.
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
    public void showWarning(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(msg);
    }

    public ListView getListView() {
        return sellerDetailList;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The instrumentation hook runs before the base class callback, as in the other lifecycle
        // overrides below.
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
        // Restart is bracketed by begin and end instrumentation calls around super.onRestart.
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
