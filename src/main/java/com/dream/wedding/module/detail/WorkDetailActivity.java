/*
 * Shows the detail page for one work article and keeps it in step with scrolling and app events.
 * parseIntent takes the article id from an extra or from a VIEW deep-link URI. requestDetail
 * fetches the detail, and bindDetail spreads it over a header view, a content list, a combo card
 * and ViewStub sections that are inflated when first needed. Scrolling of the outer MHLScrollView
 * drives the title bar fade, the status bar color, the sticky combo card and the back-to-top
 * button. EventBus events for new comments and praises update state that is already bound.
 * Login-gated actions run again in onActivityResult once the certificate is valid.
 */
package com.dream.wedding.module.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.listview.ScrollListView;
import com.dream.wedding.base.widget.scrollview.ObservableScrollView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.bean.pojo.WorkDetailOther;
import com.dream.wedding.bean.response.WorkDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ContentNodeAdapter;
import unnamed.ImJumpHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardListener;
import unnamed.ListViewUtils;
import unnamed.NumberParser;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ToolBox;
import unnamed.ScrollTopChecker;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.WorkContentBuilder;
import unnamed.CacheUtils;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.BindNumberDialog;
import unnamed.WeddingApi;

/**
 * 作品详情
 */
@NBSInstrumented
public class WorkDetailActivity extends BaseFragmentActivity implements
        ScrollTopChecker.ScrollableProvider, PtrHandler {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.stick_combo_layout)
    CardView stickComboLayout;
    @BindView(R.id.graphic_details_list)
    ScrollListView graphicDetailsList;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.main_scrollview)
    ObservableScrollView mainScrollview;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.header_container)
    LinearLayout headerContainer;
    @BindView(R.id.iv_combo_cover)
    ImageView ivComboCover;
    @BindView(R.id.tv_combo_name)
    TextView tvComboName;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.combo_layout)
    RelativeLayout comboLayout;
    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    @BindView(R.id.cooperate_seller_layout)
    ViewStub cooperateSellerLayout;
    @BindView(R.id.seller_layout)
    ViewStub sellerLayout;
    @BindView(R.id.seller_combo_layout)
    ViewStub sellerComboLayout;
    @BindView(R.id.seller_comment_layout)
    ViewStub sellerCommentLayout;
    @BindView(R.id.seller_guess_like_layout)
    ViewStub sellerGuessLikeLayout;
    @BindView(R.id.iv_appraise)
    ImageView ivAppraise;
    /**
     * Each section holder is created the first time its ViewStub is inflated and is then reused,
     * because a ViewStub can be inflated only once; later binds must go through the stored holder.
     */
    private DetailPlanSellerHolder planSellerHolder;
    private DetailMoreComboHolder moreComboHolder;
    private DetailCooperateSellerHolder cooperateSellerHolder;
    private CaseWorkDetailGuessLikeHolder guessLikeHolder;
    private DetailCommentHolder commentHolder;

    private ContentNodeAdapter graphicAdapter;
    private WorkBottomView bottomView;
    private WorkDetailHeaderView headerView;
    /**
     * Both heights stay 0 until onWindowFocusChanged first runs; the scroll listener subtracts
     * their sum from coverHeight to get titleFadeOffset.
     */
    private int titleBarHeight;

    private int statusBarHeight;
    private int coverHeight;
    /**
     * Kept from the first bind so onEvent(NewCommentEvent) can pass its comment list and bump its
     * count; while it is null, new-comment events are ignored.
     */
    private WorkDetailOther otherDetail;
    /**
     * Both offsets are computed on the first scroll that needs them and then cached; 0 means not
     * yet computed.
     */
    private int titleFadeOffset;
    private int comboStickOffset;
    /**
     * Set only by bindDetail, so it is null until a response with a workDetail arrives; share,
     * praise, startChat and the scroll listener all read it.
     */
    private WorkDetail workDetail;
    private WorkDetailResponse.WorkDetailBean detailBean;
    /**
     * Stays 0 when neither the extra nor the deep-link URI supplies an id.
     */
    private long articleId;
    private long sellerId;
    private long sellerUserId;
    private int articleType;
    private ShareManager shareDialog;
    private BindNumberDialog bindNumberDialog;

    /**
     * A fast double click, as reported by ToolBox, drops the call so two quick taps open one page.
     * Otherwise the id travels twice: as the articleId extra that parseIntent reads back, and
     * inside the PageRecord stored under intent_page_jump. Both the enter and exit animations use
     * the do_nothing resource.
     */
    public static void launch(BaseFragmentActivity activity, long articleId,
                              PageRecord base) {
        if (ToolBox.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, WorkDetailActivity.class);
        intent.putExtra("articleId", articleId);
        // This writes the id into the caller's PageRecord as well as the intent.
        base.infoMap.put("articleId", articleId);
        intent.putExtra("intent_page_jump", base);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    /**
     * For an ACTION_VIEW intent the id comes from the articleId query parameter of the data URI,
     * and articleId keeps its old value if the URI or parameter is missing. Any other intent uses
     * the long extra, with 0 as default. This runs before super.onCreate and again from
     * onNewIntent.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_VIEW)) {

            Uri data = intent.getData();

            if (data != null) {
                String id = ToolBox.getQueryParam(data, "articleId");
                if (id != null) {
                    articleId = NumberParser.parseLong(id);
                }
            }
        } else {
            articleId = intent.getLongExtra("articleId", 0);
        }

        // A url extra replaces the launch-time PageRecord with a new one named by that url and
        // carrying the parsed id, then stores the updated intent.
        String url = intent.getStringExtra("url");
        if (!ToolBox.isStringEmpty(url)) {
            PageRecord base = new PageRecord();
            base.pageName = url;
            base.infoMap.put("articleId",articleId);

            base.infoMap.put("articleId", articleId);
            intent.putExtra("intent_page_jump", base);
            setIntent(intent);
        }

    }

    /**
     * The floating chat view gets fixed config values and starts its short timer, and its chat
     * action is routed to startChat.
     */
    private void setupFrontLetter() {
        frontLetter.setConfig(5, 15, 5);
        frontLetter.startShortTimer();
        frontLetter.setGoChatListener(() -> startChat());
    }

    /**
     * Reads the seller's user id from workDetail, so it relies on bindDetail having stored a
     * detail with a sellerMerchant.
     */
    private void startChat() {
        ImJumpHelper.getInstance().jump(this, workDetail.sellerMerchant.userId, workDetail);
    }

    /**
     * Replays the action that sent the user to login, chosen by request code; praise, for example,
     * uses REQUEST_CODE_115. If login did not produce a valid certificate, such as when the user
     * backed out, nothing is replayed. Unknown codes fall through and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!UserSession.isCertificateValid()) {
            return;
        }
        switch (requestCode) {
            case AppConstants.REQUEST_CODE_1112:
                frontLetter.goToChat();
                break;
            case AppConstants.REQUEST_CODE_111:
                bottomView.appoint();
                break;
            case AppConstants.REQUEST_CODE_112:
                bottomView.shareToSeller();
                break;
            case AppConstants.REQUEST_CODE_113:
                bottomView.chat();
                break;
            case AppConstants.REQUEST_CODE_114:
                bottomView.collect();
                break;
            case AppConstants.REQUEST_CODE_115:
                praise();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // parseIntent runs before super.onCreate so articleId is already set for everything after
        // it, including the bottom view built in initViews and the request in loadData.
        parseIntent();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; both onEvent methods depend on this
        // registration.
        EventBus.getDefault().register(this);
        // The title bar starts fully transparent, and the scroll listener raises its alpha as the
        // cover scrolls away.
        rlTitleContainer.setBackgroundColor(0);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, false, rlTitleContainer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
        disableTouch();
        initViews();
        setupFrontLetter();
        loadData();
        // Posted as soon as the page opens with the parsed id, before the detail request returns.
        EventBus.getDefault().post(new NewScanArticleEvent(articleId));
        setupKeyboardListener();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored first because parseIntent reads getIntent(). Only
        // articleId is refreshed here; no new request is made.
        setIntent(intent);
        parseIntent();
    }

    /**
     * On every global layout pass the root view is handed to KeyboardListener again, and the
     * callback decides how the floating chat view reacts.
     */
    private void setupKeyboardListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        KeyboardListener.getInstance().watchView(rootView, 0);
                    }
                });

        KeyboardListener.getInstance().setListener((evt, view) -> handleKeyboardVisibility(evt, view));
    }

    /**
     * For the appointment, send, message and phone views the floating chat view is hidden; for any
     * other view only its hide timer is stopped. Every path returns false, and the meaning of that
     * value is decided by KeyboardListener.
     */
    private boolean handleKeyboardVisibility(KeyboardListener.Listener.Event evt, View view) {
        switch (view.getId()) {
            case R.id.appoint_tv:
            case R.id.ll_send:
            case R.id.message_seller_layout:
            case R.id.phone_layout:
                if (frontLetter != null) {
                    frontLetter.hideView();
                }
                break;

            default:
                if (frontLetter != null) {
                    frontLetter.stopHideTimer();
                }
        }
        return false;
    }

    private void initViews() {
        // This activity is the refresh handler, but checkCanDoRefresh returns false, so a pull
        // never starts a refresh.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        // There are two scroll listeners: the outer MHLScrollView reports offsets to
        // ScrollListener, while the inner mainScrollview reports raw positions to onMainScroll.
        scroll.getHelper().setScrollableView(mainScrollview);
        scroll.setOnScrollListener(new ScrollListener());
        scroll.setNeedsOffset(true);
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back-to-top scrolls the outer view, the one whose offset ScrollListener tracks.
                scroll.scrollTo(0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        bindNumberDialog = BindNumberDialog.getInstance(this);
        // The bottom view takes articleId at construction, so this must run after parseIntent.
        bottomView = new WorkBottomView(this, currentPage, articleId, bindNumberDialog);
        bottomViewContainer.addView(bottomView);
        graphicAdapter = new ContentNodeAdapter(this);
        graphicDetailsList.setAdapter(graphicAdapter);
        mainScrollview.setOnScrollListener((l, t, oldl, oldt) -> onMainScroll(l, t, oldl, oldt));
    }

    /**
     * The inner scroll position t plus the top of the header's top-height view gives one offset.
     * That offset feeds the chat view counter and the back-to-top threshold. Both steps do nothing
     * until bindDetail has created headerView.
     */
    private void onMainScroll(int l, int t, int oldl, int oldt) {
        if (headerView != null && headerView.getTopHeight() != null) {
            onHeaderScroll(headerView.getTopHeight().getTop() + t);
        }

        if (headerView != null && headerView.getTopHeight() != null) {
            // The threshold is twice the screen height minus 155dp. For example, a 2000px screen
            // at 3px per dp gives (2000 - 465) * 2 = 3070, so the button shows once the combined
            // offset passes 3070px in either direction.
            if (Math.abs(t + headerView.getTopHeight().getTop()) > (ToolBox.getAppScreenHeight() - ToolBox.dp2px(155f)) * 2) {
                backToTop.setVisibility(View.VISIBLE);
            } else {
                backToTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the absolute offset and the header's top to the chat view's counter; it does nothing
     * before the header exists.
     */
    private void onHeaderScroll(int offset) {
        if (headerView != null && headerView.getTopHeight() != null) {
            frontLetter.updateCount(Math.abs(offset), headerView.getTopHeight().getTop());
        }
    }

    private void loadData() {
        showLoading("", true, true);
        requestDetail(true);
    }

    /**
     * With isFirst true the whole response is bound through bindDetail. With false, only the
     * bottom bar, the praise icon and the comments are refreshed, and the existing comment holder
     * is reused. loadData is the only caller shown and passes true.
     */
    private void requestDetail(boolean isFirst) {
        WeddingApi.getWorkDetail(articleId, new ResponseCallback<WorkDetailResponse>(activityChecker) {
            @Override
            public void onFailure(Throwable e) {
                // Loading is dismissed before the isFinishing check, so the indicator is hidden on
                // every path.
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showLong("网络异常");
            }

            @Override
            public void onPreLoaded(String json, WorkDetailResponse workDetailResponse) {
                if (isFinishing()) {
                    return;
                }
                super.onPreLoaded(json, workDetailResponse);
                if (json != null) {
                    String key = "/app/api/article/ArticleAction_workDetailInfo" + articleId;
                    CacheUtils.saveToCache(key, json);
                }
            }

            @Override
            public void onResponse(WorkDetailResponse response, String errorMsg, int errorCode) {
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                if (isFirst) {
                    if (response != null && response.resp != null) {
                        bindDetail(response.resp);
                    } else {
                        ToastUtil.showLong("暂无数据");
                    }
                } else {
                    if (response != null && response.resp != null && response.resp.workDetail != null) {
                        bottomView.setData(response.resp.workDetail);
                        ivAppraise.setSelected(response.resp.workDetail.isPraised == 1);
                    }
                    if (response != null && response.resp != null && response.resp.otherDetail != null) {
                        // The stub is inflated only if the first bind did not already create the
                        // holder.
                        if (commentHolder == null) {
                            commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
                        }
                        commentHolder.bindComments(response.resp.otherDetail.commentList,
                                response.resp.otherDetail.commentCount,
                                articleId, sellerUserId, sellerId, articleType);
                    }
                }
            }

            @Override
            public void onError(WorkDetailResponse response, String errorMsg, int errorCode) {
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                super.onError(response, errorMsg, errorCode);
            }
        }, createHeaderEvent(articleId));
    }


    /**
     * Binds a full response. The header view is rebuilt on every call after the container is
     * cleared, and coverHeight is read from it right after binding for the title fade. sellerId
     * and sellerUserId are set before the comment and combo holders receive them, and they keep
     * their old values, 0 on a first bind, when there is no seller. The loading view is hidden at
     * the end even when workDetail is null.
     */
    private void bindDetail(WorkDetailResponse.WorkDetailBean data) {
        if (data == null) {
            return;
        }
        detailBean = data;
        if (data.workDetail != null) {
            workDetail = data.workDetail;
            articleType = data.workDetail.articleType;
            // Page info values are stored as strings.
            currentPage.infoMap.put("worksId", String.valueOf(articleId));
            currentPage.infoMap.put("articleType", String.valueOf(workDetail.articleType));
            // The map passed to the header is empty at this point.
            HashMap<String, String> info = new HashMap<>();
            if (data.workDetail.sellerMerchant != null) {
                frontLetter.setCallingInfo(data.workDetail.sellerMerchant.headImage, data.frontLetter, data.workDetail.sellerMerchant.sellerId,
                        data.workDetail.sellerMerchant.userId, FrontLetterView.TYPE_TWO);
                sellerId = workDetail.sellerMerchant.sellerId;
                sellerUserId = data.workDetail.sellerMerchant.userId;
            }
            ivAppraise.setSelected(data.workDetail.isPraised == 1);
            headerContainer.removeAllViews();
            headerView = new WorkDetailHeaderView(this);
            headerContainer.addView(headerView);
            headerView.bindDetail(data.workDetail, info);

            // ScrollListener later uses this height for titleFadeOffset, which it caches on first
            // use.
            coverHeight = headerView.getIvCoverHeight();
            bottomView.setData(workDetail);
            if (workDetail.body != null && !ToolBox.isListEmpty(workDetail.body.contentNodes)) {
                graphicDetailsList.setVisibility(View.VISIBLE);
                // Nodes are rebuilt according to article type, and the pictures are gathered from
                // the built nodes for the adapter. fitHeight runs after setData so it measures the
                // new rows.
                List<ContentNode> nodes = WorkContentBuilder.buildWorkNodes(workDetail.body.contentNodes, data.workDetail.articleType);
                ArrayList<Picture> pictures = WorkContentBuilder.collectPictures(nodes);
                graphicAdapter.setData(nodes, pictures, true, 6, articleId);
                ListViewUtils.fitHeight(graphicDetailsList);
            } else {
                graphicDetailsList.setVisibility(View.GONE);
            }

            bindComboSummary();

            if (!ToolBox.isListEmpty(workDetail.relatedMerchant)) {
                if (cooperateSellerHolder == null) {
                    cooperateSellerHolder = new DetailCooperateSellerHolder(cooperateSellerLayout.inflate());
                }
                cooperateSellerHolder.bindSellers(articleId, workDetail.relatedMerchant);
            }
            if (workDetail.sellerMerchant != null) {
                if (planSellerHolder == null) {
                    planSellerHolder = new DetailPlanSellerHolder(sellerLayout.inflate());
                }
                // Besides choosing the seller role label, this writes articleTypeName back into
                // the detail; the scroll listener shows that name as the title once the cover has
                // scrolled past. The dress-photo type has a label that differs from its type name.
                // Types outside the five cases leave roleTitle empty and articleTypeName as
                // received.
                String roleTitle = "";
                switch (data.workDetail.articleType) {
                    case ArticleRoot.ARTICLE_TYPE_WEDDING_HOSTER: {
                        data.workDetail.articleTypeName = "婚礼主持";
                        roleTitle = "婚礼主持";
                        break;
                    }
                    case ArticleRoot.ARTICLE_TYPE_WEDDING_PHOTOGRAPHY: {
                        data.workDetail.articleTypeName = "婚礼摄影";
                        roleTitle = "婚礼摄影";
                        break;
                    }
                    case ArticleRoot.ARTICLE_TYPE_WEDDING_CAMERA: {
                        data.workDetail.articleTypeName = "婚礼摄像";
                        roleTitle = "婚礼摄像";
                        break;
                    }
                    case ArticleRoot.ARTICLE_TYPE_WEDDING_DRESS_PHOTO: {
                        data.workDetail.articleTypeName = "婚纱摄影";
                        roleTitle = "拍摄商家";
                        break;
                    }
                    case ArticleRoot.ARTICLE_TYPE_WEDDING_MAKEUP: {
                        data.workDetail.articleTypeName = "婚礼跟妆";
                        roleTitle = "婚礼跟妆";
                        break;
                    }
                }
                planSellerHolder.bindPlanSeller(articleId, workDetail.sellerMerchant, roleTitle);
            }
            if (!ToolBox.isListEmpty(workDetail.otherCombos)) {
                if (moreComboHolder == null) {
                    moreComboHolder = new DetailMoreComboHolder(sellerComboLayout.inflate());
                }
                moreComboHolder.bindCombos(workDetail.otherCombos, workDetail.otherCombosCount, sellerId);
            }
        }

        // The comment section is always bound when otherDetail is present, even with an empty
        // list; the recommendation section needs a non-empty list.
        if (data.otherDetail != null) {
            otherDetail = data.otherDetail;
            if (commentHolder == null) {
                commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
            }
            commentHolder.bindComments(data.otherDetail.commentList,
                    data.otherDetail.commentCount,
                    articleId, sellerUserId, sellerId, articleType);
            if (!ToolBox.isListEmpty(data.otherDetail.otherRecList)) {
                if (guessLikeHolder == null) {
                    guessLikeHolder = new CaseWorkDetailGuessLikeHolder(sellerGuessLikeLayout.inflate());
                }
                guessLikeHolder.bindData(articleId, articleType, data.otherDetail.otherRecList);
            }
        }
        loading.setVisibility(View.GONE);
    }

    /**
     * Does nothing when there is no combo summary. A missing cover or title becomes an empty
     * string. Each price row is shown only when its value is above 0 and is prefixed with ¥; an
     * old price of 0 hides the struck-through row.
     */
    private void bindComboSummary() {
        if (workDetail.combosSummaries != null) { //套餐
            final ProductBase combo = workDetail.combosSummaries;
            String url = "";
            if (combo.getCoverImage() != null) {
                url = combo.getCoverImage().url;
            }
            ImageLoader.getInstance().load(url).into(ivComboCover);

            String name = "";
            if (combo.getTitle() != null) {
                name = combo.getTitle();
            }
            tvComboName.setText(name);

            comboLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The product id comes from the final local combo, captured when the listener
                    // was set.
                    ComboDetailActivity.launch(WorkDetailActivity.this, currentPage, combo.getProductId());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (combo.getPrice() > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format("¥%s", ToolBox.formatPrice(combo.getPrice())));
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            if (combo.getOldPrice() > 0) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("¥%s", ToolBox.formatPrice(combo.getOldPrice())));
                // Strike-through is added to the paint's existing flags.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_go_back, R.id.iv_share, R.id.iv_appraise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                // Share needs a loaded detail; praise does its own check.
                if (workDetail != null) {
                    share();
                }
                break;
            case R.id.iv_appraise:
                praise();
                break;
        }
    }


    /**
     * Acts only when a detail is loaded and isPraised is 0. The click is reported before the login
     * check, so a logged-out tap is still recorded. Without a valid certificate, login starts with
     * REQUEST_CODE_115 and onActivityResult calls praise again. The seller user id sent is 0 when
     * there is no seller. isPraised is not changed here; the PriseEvent handler sets it.
     */
    private void praise() {
        if (workDetail != null && workDetail.isPraised == 0) {
            EventReporter.newEvent().addEvent("laudCaseDetail")
                    .addInfo("articleId", workDetail.articleId)
                    .onClick();
            if (!UserSession.isCertificateValid()) {
                LoginActivity.startForResult(this, AppConstants.REQUEST_CODE_115);
                return;
            }
            long userId = 0;
            if (workDetail.sellerMerchant != null) {
                userId = workDetail.sellerMerchant.userId;
            }
            WeddingApi.addPraise(articleId, userId);
        }
    }

    /**
     * The share dialog is created once and reused. A missing cover image, seller name or category
     * becomes an empty string in the share content.
     */
    private void share() {
        if (shareDialog == null) {
            shareDialog = new ShareManager(this);
        }
        if (workDetail == null) {
            return;
        }

        if (workDetail != null) {
            String coverImage = "";
            if (workDetail.coverImage != null) {
                coverImage = workDetail.coverImage.url;
            }
            EventReporter.newEvent().addEvent("shareCaseDetail")
                    .addInfo("articleId", workDetail.articleId)
                    .onClick();
            ShareContent shareContent = ShareContent
                    .createSellerCaseShareAlt(articleId, coverImage, workDetail.title,
                            workDetail.sellerMerchant != null ? workDetail.sellerMerchant.sellerName : "",
                            workDetail.sellerMerchant != null ? workDetail.sellerMerchant.sellerCategoryFirstName : "");
            shareDialog.setShareData(shareContent);
            shareDialog.showShareDialog();
        }

    }

    /**
     * Ignored unless comments were bound and the event's aId matches this article. commentCount++
     * is a post-increment: with a count of 5 the holder receives 5 and otherDetail keeps 6.
     */
    @SuppressWarnings("unused")
    public void onEvent(NewCommentEvent event) {
        if (event == null || event.newComment == null || otherDetail == null || event.aId != articleId) {
            return;
        }
        if (commentHolder != null) {
            commentHolder.addComment(event.newComment,
                    otherDetail.commentList, otherDetail.commentCount++, workDetail.articleType);
        }
    }

    /**
     * Any PriseEvent for this article marks the detail as praised, selects the icon and shows a
     * short toast. It does nothing before a detail is loaded.
     */
    @SuppressWarnings("unused")
    public void onEvent(PriseEvent event) {
        if (event == null) {
            return;
        }
        if (workDetail != null && event.articleId == articleId) {
            workDetail.isPraised = 1;
            ivAppraise.setSelected(true);
            ToastUtil.showShort("点赞成功");
        }
    }

    /**
     * Supplies the inner scroll view to ScrollTopChecker.
     */
    @Override
    public View getScrollableView() {
        return mainScrollview;
    }

    /**
     * The heights are read when the window gains focus because layout has finished by then, and
     * every later focus gain reads them again. titleBarHeight receives the app's status bar height
     * and statusBarHeight the title container's height; only their sum is used, so the fade offset
     * does not depend on which field holds which.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            titleBarHeight = BaseApplication.getInstance().getStatusBarHeight();
            statusBarHeight = rlTitleContainer.getHeight();
        }
    }


    /**
     * Each view or holder is released only if it was created, since sections are inflated only
     * when their data exists; EventBus is unregistered last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerView != null) {
            headerView.unbind();
        }
        if (bottomView != null) {
            bottomView.onHide();
        }
        if (planSellerHolder != null) {
            planSellerHolder.unbind();
        }
        if (commentHolder != null) {
            commentHolder.release();
        }
        if (guessLikeHolder != null) {
            guessLikeHolder.release();
        }
        if (moreComboHolder != null) {
            moreComboHolder.unbind();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    /**
     * Returning false keeps pull-to-refresh from ever starting, so onRefreshBegin is left empty.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    public String getPageName() {
        return "worksDetail";
    }

    /**
     * This and the following lifecycle overrides only wrap the base call with tracing
     * instrumentation hooks.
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


    /**
     * Reacts to the outer scroll view's offset, combining back-to-top visibility, the chat view
     * counter, the title bar fade and the sticky combo card in one pass.
     */
    class ScrollListener implements MHLScrollView.ScrollListener {

        private ScrollListener() {
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onScroll(int offset, int delta) {
            // This threshold uses 55dp, not the 155dp in onMainScroll. For example, a 2000px
            // screen at 3px per dp shows the button once the offset passes (2000 - 165) * 2 =
            // 3670.
            if (Math.abs(offset) > (ToolBox.getAppScreenHeight() - ToolBox.dp2px(55f)) * 2) {
                backToTop.setVisibility(View.VISIBLE);
            } else {
                backToTop.setVisibility(View.GONE);
            }
            onHeaderScroll(offset);
            // Computed on the first scroll and then cached, so it uses whatever coverHeight and
            // bar heights are set at that moment.
            if (titleFadeOffset == 0) {
                titleFadeOffset = coverHeight - statusBarHeight - titleBarHeight;
            }
            // Alpha grows linearly with offset. With coverHeight 900 and bar heights summing to
            // 216, titleFadeOffset is 684, so offset 342 gives (342 / 684) * 255 = 127, about half
            // opacity. The title stays blank while fading.
            if (offset <= titleFadeOffset) {
                int alpha = (int) ((float) offset / titleFadeOffset * 255f);
                int color = Color.argb(alpha, 255, 255, 255);
                rlTitleContainer.setBackgroundColor(color);
                StatusBarHelper.setStatusBarColorFromMarshmallow(WorkDetailActivity.this, color, false, rlTitleContainer);
                titleTv.setText("");
            } else {
                rlTitleContainer.setBackgroundColor(Color.WHITE);
                StatusBarHelper.setStatusBarColorFromMarshmallow(WorkDetailActivity.this, Color.WHITE, true, rlTitleContainer);
                if (workDetail != null && workDetail.articleTypeName != null) {
                    titleTv.setText(workDetail.articleTypeName);
                } else {
                    titleTv.setText("");
                }
            }
            // The sticky combo card is handled only when the detail has a combo summary. It
            // appears 130dp past the fade point; at 3px per dp with titleFadeOffset 684 that is
            // 684 + 390 = 1074.
            if (detailBean != null && detailBean.workDetail != null && detailBean.workDetail.combosSummaries != null) {
                if (comboStickOffset == 0) {
                    comboStickOffset = titleFadeOffset + ToolBox.dp2px(130f);
                }
                if (offset <= comboStickOffset) {
                    stickComboLayout.setVisibility(View.GONE);
                } else {
                    stickComboLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
