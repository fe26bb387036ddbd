/*
 * Shows one seller's detail page and routes the user's actions on it (follow, appointment, phone
 * binding, chat, share). onCreate reads the seller id from the intent, builds the header and
 * listeners, and then requests the detail. When the detail arrives, bindDetail builds the tabs
 * from whichever sections exist, fills the header and the bottom bar, and may start timed
 * social-proof pop-ups. Scroll position and tab taps drive each other, and a flag keeps a tap's
 * smooth scroll from fighting the scroll listener. Actions that need login open LoginActivity for
 * a result, and onActivityResult replays the action once the session is valid.
 */
package com.dream.wedding.ui.seller;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.scrollview.DistanceScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.SellerDetailEvent;
import com.dream.wedding.bean.eventbus.StartEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.view.SellerDetailHeaderView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfigHolder;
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
import unnamed.ImJumpHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardListener;
import unnamed.Logger;
import unnamed.MessagePresenter;
import unnamed.NumberParser;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.RoundedCornersTransformation;
import unnamed.SameLikePresenter;
import unnamed.ToolBox;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.SocialProofGenerator;
import unnamed.SocialProofMessage;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

@NBSInstrumented
public class SellerDetailActivity extends BaseFragmentActivity implements AppointView {


    public static final int MODE_DEFAULT = 1;
    public static final int MODE_PRODUCT = 2;
    public static final int MODE_COMMENT = 3;

    public NBSTraceUnit traceUnit;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.seller_tabLayout)
    TabLayout sellerTabLayout;
    @BindView(R.id.distance_scrollview)
    DistanceScrollView mScrollView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    @BindView(R.id.tv_order_btn)
    TextView tvOrderBtn;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.loading_bg)
    View loadingBg;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.header_iv)
    CircleImageView msgHeaderIv;
    @BindView(R.id.content_tv)
    TextView msgContentTv;
    @BindView(R.id.msg_pop_layout)
    LinearLayout msgPopLayout;

    /**
     * Set only by parseIntent; stays 0 when neither the deep link nor the extra supplies it. It
     * feeds the detail request, the same-like load, the preload cache key and the analytics
     * events.
     */
    private long sellerId;

    private ShareManager shareHelper;
    private BindNumberDialog bindNumberDialog;
    private AppointPresenter appointHelper;
    private MessagePresenter letterSender;
    /**
     * Null until the first successful detail response reaches bindDetail. The click, chat and
     * follow paths read its fields directly, so they expect the detail to have loaded.
     */
    private SellerDetail sellerDetail;

    private SellerDetailHeaderView headerView;
    private View headerRootView;
    /**
     * Tab labels in display order. The scroll and tab code treat index i here and index i of
     * headerView.getHeaderViews() as the same section.
     */
    private ArrayList<String> tabNames;
    /**
     * Starts at -1 so the first section matched while scrolling always counts as a change. That
     * match fires trackTab and setSelectedTab.
     */
    private int selectedTabIndex = -1;
    /**
     * True from a tab tap until the next ACTION_MOVE in handleTouch. While it is true,
     * scroll-driven tab updates are ignored, so the tap's smooth scroll does not reselect every
     * section it passes.
     */
    private boolean tabSelecting = false;
    private SameLikePresenter sameLikeLoader;
    /**
     * The scroll listener pauses the header video only while this is 1 and restarts it only while
     * it is -1. Each time, it stores whatever pause() or onReStart() returns.
     */
    private int focusState = 1;
    private String trackEventName;
    private SellerDetailResponse sellerDetailResponse;
    /**
     * Created by startMessagePolling and shut down after the third pop or in onDestroy. It is
     * never reset to null, so the null check in onEvent(StartEvent) allows at most one scheduler
     * per activity.
     */
    private ScheduledExecutorService msgScheduler;
    /**
     * Counts every showMessagePop call that gets past the isFinishing check, including calls with
     * a null message.
     */
    private int popCount = 0;

    /**
     * Same as the four-argument start with scanIndex 0.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long sellerId) {
        start(activity, pageRecord, sellerId, 0);
    }

    /**
     * A fast repeated tap is dropped entirely. The caller's pageRecord gets sellerId written into
     * its infoMap before it travels as the intent_page_jump extra.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long sellerId, int scanIndex) {
        if (!ToolBox.isFastDoubleClick()) {
            Intent intent = new Intent(activity, SellerDetailActivity.class);
            intent.putExtra("intent_seller_id", sellerId);
            pageRecord.infoMap.put("sellerId", sellerId);
            intent.putExtra("intent_page_jump", pageRecord);
            intent.putExtra("intent_scan_index", scanIndex);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_detail_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing wraps the whole create sequence and is closed by exitMethod after loadDetail.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration happens before any loading, so FocusEvent and StartEvent posts that arrive
        // while the page builds reach the onEvent methods.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, rlTitleContainer);

        disableTouch();

        // parseIntent must come before initHelpers and loadDetail, because both send sellerId.
        // initHeader must come before initListeners and initHelpers, because their callbacks read
        // headerView.
        parseIntent();

        initFrontLetter();

        initLayoutListeners();

        initHeader();

        initListeners();

        initHelpers();

        // Passing true shows the blocking loading dialog until the response handler or a failure
        // dismisses it.
        loadDetail(true);
        NBSTraceEngine.exitMethod();
    }

    /**
     * Does nothing when the generator has no frequency list, and onEvent(StartEvent) can then try
     * again later.
     */
    private void startMessagePolling() {

        if (!ToolBox.isListEmpty(SocialProofGenerator.getInstance().getFrequency())) {
            List<Integer> frequencys = SocialProofGenerator.getInstance().getFrequency();

            // Picks one gap, in whole seconds, from the first entry up to but not including the
            // second. Random.nextInt needs the second entry to be greater than the first. Example:
            // frequency [10, 20] gives 10 to 19 seconds, so delay is 10000 to 19000 ms.
            long delay = (new Random().nextInt(frequencys.get(1) - frequencys.get(0)) + frequencys.get(0)) * 1000;
            msgScheduler = Executors.newScheduledThreadPool(1);
            // The first pop comes after 1 to 5 seconds. After that the period is fixed at delay
            // plus the show duration, so each pop stays visible for its full duration before the
            // next gap. With delay 12000 and a duration of 3, pops repeat every 15000 ms.
            msgScheduler.scheduleAtFixedRate(new MessagePollTask(), ((new Random().nextInt(5) + 1) * 1000), delay
                    + SocialProofGenerator.getInstance().getShowDuration() * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs on the scheduler's background thread and only hops to the UI thread, because
     * showMessagePop changes views.
     */
    class MessagePollTask implements Runnable {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessagePop(SocialProofGenerator.getInstance().buildSellerMessage());
                }
            });
        }

    }

    /**
     * Shows one pop-up with a 22dp circular avatar and the message text, then hides it after the
     * show duration. A null message shows nothing but still counts toward the limit of three.
     */
    private void showMessagePop(SocialProofMessage msg) {
        // A finishing activity returns before popCount is raised, so those calls do not use up one
        // of the three pops.
        if (isFinishing()) {
            return;
        }
        popCount++;
        if (!CollectionUtil.isNull(msg)) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(msg.headerImg, ToolBox.dp2px(22), ToolBox.dp2px(22))).transform(new CircleCropTransformation()).placeholder(R.drawable.headicon_default)
                    .into(msgHeaderIv);
            msgContentTv.setText(msg.content + "");
            msgPopLayout.setVisibility(View.VISIBLE);
            // This Handler is created on the UI thread, so it posts to the main looper and the
            // delayed hide runs there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against the bound view being gone by the time the hide runs.
                            if (msgPopLayout != null) {
                                msgPopLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }, SocialProofGenerator.getInstance().getShowDuration() * 1000);
        }
        // Shutting down cancels the periodic task under the executor's default policy, so no more
        // than three pops are shown per page.
        if (popCount >= 3 && msgScheduler != null) {
            msgScheduler.shutdown();
        }
    }

    private void initListeners() {
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Jumps straight to the top without animating, unlike the smoothScrollTo used for
                // tab taps.
                mScrollView.scrollTo(0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The player and card fields below are fetched lazily on the first scroll that finds a
        // video, then reused for the listener's lifetime.
        mScrollView.setScrollDistaceListener(new DistanceScrollView.ScrollDistanceListener() {

            private AliyunVodPlayerViewItem playerView;
            private CardView cardView;

            @Override
            public void onScrollChanged(int x, int y) {
                // The back-to-top button appears only after scrolling past twice the screen width
                // less 155dp. Example: a 1080px screen at density 3 gives (1080 - 465) * 2 =
                // 1230px.
                int paddingMax = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(155)) * 2;
                if (y > paddingMax) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }

                if (!ToolBox.isListEmpty(tabNames)) {
                    // Walks from the last section to the first and stops at the first one whose
                    // top, less 30dp, is above y, so the deepest section reached wins. Example:
                    // tops 0, 800 and 1600 with 30dp = 90px and y = 1000 select index 1.
                    for (int i = tabNames.size() - 1; i >= 0; i--) {
                        if (headerView.getHeaderViews() != null && headerView.getHeaderViews().size() > 0) {
                            if (y > headerView.getHeaderViews().get(i).getTop() - ToolBox.dp2px(30)) {
                                updateSelectedTab(i);
                                break;
                            }
                        }
                    }

                    // The sticky tab bar and small avatar appear once the scroll passes the seller
                    // header's height less 45dp, and hide again above it. The visibility checks
                    // mean each change is applied once per crossing, not on every scroll event.
                    int offset = headerView.getSellerHeaderView().getHeight() - ToolBox.dp2px(45);
                    if (y > offset && sellerTabLayout.getVisibility() == View.GONE && !ToolBox.isListEmpty(tabNames)) {
                        ivHead.setVisibility(View.VISIBLE);
                        sellerTabLayout.setVisibility(View.VISIBLE);
                    } else if (y <= offset && sellerTabLayout.getVisibility() == View.VISIBLE) {

                        ivHead.setVisibility(View.GONE);
                        sellerTabLayout.setVisibility(View.GONE);
                    }
                }

                if (headerView.getSellerHeaderView() != null && headerView.getSellerHeaderView() != null) {
                    // Passes the scroll distance and the seller header height to frontLetter on
                    // every scroll change.
                    frontLetter.updateCount(Math.abs(y), headerView.getSellerHeaderView().getHeight());
                }

                if (headerView.getHeadActiveHolder() != null) {
                    if (headerView.getHeadActiveHolder().getVideoView() != null) {
                        // The player view and its card are cached on first sight. The pause and
                        // resume checks below compare y against that cached card's top.
                        if (playerView == null) {
                            playerView = headerView.getHeadActiveHolder().getVideoView();
                        }

                        if (cardView == null) {
                            cardView = headerView.getHeadActiveHolder().getVideoCard();
                        }

                        // pause the video once its card scrolls out of view, resume when it comes back
                        if (Math.abs(y) > cardView.getTop() && focusState == 1) {
                            focusState = playerView.pause();
                        } else if (Math.abs(y) < cardView.getTop() & focusState == -1) {
                            focusState = 1;
                            focusState = playerView.onReStart();
                        }
                    }
                }
            }

            // Tracks and selects a tab only when the scroll reaches a new section and no
            // tap-driven scroll is running.
            private void updateSelectedTab(int tabIndex) {
                if (SellerDetailActivity.this.selectedTabIndex != tabIndex && !tabSelecting) {
                    trackTab(tabIndex);
                    // Assigned before setSelectedTab, so the tab listener sees the same index and
                    // returns early instead of scrolling back to the section.
                    SellerDetailActivity.this.selectedTabIndex = tabIndex;
                    sellerTabLayout.setSelectedTab(tabIndex);
                }
            }
        });
        // Always returns false, so the scroll view still handles every touch. The listener only
        // watches for drags.
        mScrollView.setOnTouchListener((v, event) -> handleTouch(v, event));
        sellerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the current index does nothing. This is also how setSelectedTab calls
                // from the scroll listener are ignored.
                int index = tab.getPosition();
                if (selectedTabIndex == index) {
                    return;
                }
                // Set before the smooth scroll starts so onScrollChanged leaves the selection
                // alone during the animation. Only a later drag clears it.
                tabSelecting = true;
                if (headerView.getHeaderViews() != null && headerView.getHeaderViews().size() > 0) {
                    selectedTabIndex = index;
                    int top = headerView.getHeaderViews().get(index).getTop();
                    // Brings the tapped section 30dp below the top edge of the scroll view.
                    mScrollView.smoothScrollTo(0, top - ToolBox.dp2px(30));
                    trackTab(index);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            tabSelecting = false;
        }
        return false;
    }

    /**
     * The same-like sellers load alongside the detail request. When they arrive they are handed to
     * headerView, and an empty result leaves the header unchanged.
     */
    private void initHelpers() {
        appointHelper = new AppointPresenter(this, this);
        letterSender = new MessagePresenter();
        sameLikeLoader = new SameLikePresenter(this, new SameLikePresenter.SameLikeView() {
            @Override
            public void showSameLike(SameLikeResponse.SameLikeBean likeBean) {
                headerView.bindLikeSellers(likeBean);
            }

            @Override
            public void showEmpty() {
            }
        });
        sameLikeLoader.loadSameLike(sellerId);
    }

    private void initLayoutListeners() {
        // Runs on every layout pass of rootView, so rootView is handed to KeyboardListener again
        // each time.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardListener.getInstance().watchView(rootView, 0);
            }
        });
        // Action views such as send, order, phone and message hide frontLetter. Any other view
        // only stops its hide timer, and false is returned in both cases.
        KeyboardListener.getInstance().setListener((action, view) -> handleActionClick(action, view));
    }

    private boolean handleActionClick(KeyboardListener.Listener.Event action, View view) {
        switch (view.getId()) {
            case R.id.ll_send:
            case R.id.tv_order_btn:
            case R.id.iv_phone:
            case R.id.tv_phone_btn:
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

    private void initFrontLetter() {
        frontLetter.setConfig(5, 30, 2);
        frontLetter.startShortTimer();
        // Tapping the frontLetter chat opens IM with the loaded seller's user, so it relies on
        // sellerDetail being set.
        frontLetter.setGoChatListener(() -> openChat());
    }

    private void openChat() {
        ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
    }

    /**
     * Reads the id from the seller_id query parameter when the intent is a VIEW action with data,
     * and otherwise from intent_seller_id, with 0 as the default. A deep link without the
     * parameter leaves the previous sellerId in place.
     */
    private void parseIntent() {

        Intent intent = getIntent();
        if (intent != null) {//scheme跳过来的，获取seller_id
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String sellerId = ToolBox.getQueryParam(uri, "seller_id");
                    if (sellerId != null) {
                        this.sellerId = NumberParser.parseLong(sellerId);
                    }
                }
            } else {
                this.sellerId = intent.getLongExtra("intent_seller_id", 0);
            }

        }

        String url = intent.getStringExtra("url");
        // A non-empty url extra replaces any page record from start() with one named after the url
        // and carrying sellerId. The modified intent is then stored back with setIntent.
        if (!ToolBox.isStringEmpty(url)) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.pageName = url;
            pageRecord.infoMap.put("sellerId", sellerId);
            intent.putExtra("intent_page_jump", pageRecord);
            setIntent(intent);
        }
    }

    private void initHeader() {
        // Inflated with no parent and then appended to llContainer. headerView keeps the root and
        // binds the detail and same-like data into it later.
        headerRootView = ToolBox.getActivityLayoutInflater(this).inflate(R.layout.fragment_seller_detail_header, null, false);
        headerView = new SellerDetailHeaderView(headerRootView);
        llContainer.addView(headerRootView);
    }

    /**
     * Each call replaces tabNames and appends one custom tab view per name to sellerTabLayout.
     */
    private void addTabs(SellerDetail bean) {
        tabNames = buildTabNames(bean);
        for (String tab : tabNames) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item_14, null, false);
            TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
            textView.setText(tab);
            sellerTabLayout.addTab(sellerTabLayout.newTab().setCustomView(view));
        }
    }

    /**
     * The 评价 tab is always added, so after a load the list is never empty. 案例 is skipped for
     * first-level category 9. Example: sellerActives present, no products, diaries present and
     * category 9 with cases gives [优惠, 评价, 日记].
     */
    private ArrayList<String> buildTabNames(SellerDetail bean) {
        ArrayList<String> tabNames = new ArrayList<>();
        if (bean.platformProductInfo != null || !ToolBox.isListEmpty(bean.sellerActives)) {
            tabNames.add("优惠");
        }
        if (!ToolBox.isListEmpty(bean.productList) || !ToolBox.isListEmpty(bean.comboList)) {
            tabNames.add("商品");
        }
        tabNames.add("评价");
        if (!ToolBox.isListEmpty(bean.diaryList)) {
            tabNames.add("日记");
        }
        if (!ToolBox.isListEmpty(bean.caseList) && bean.sellerCategoryFirstId != 9) {
            tabNames.add("案例");
        }
        return tabNames;
    }

    public void loadDetail(boolean showDialog) {
        if (showDialog) {
            showLoading("", false, true);
        }
        // ResponseCallback gets activityChecker, and the request carries the header event from
        // createHeaderEvent(sellerId).
        WeddingApi.getSellerDetailPage(sellerId,
                new ResponseCallback<SellerDetailResponse>(activityChecker) {

                    @Override
                    public void onResponse(SellerDetailResponse response, String status, int errorCode) {
                        handleResponse(response, status, errorCode);

                    }

                    @Override
                    public void onError(SellerDetailResponse response, String status, int errorCode) {
                        cachePreLoaded2(response, status, errorCode);

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The early return skips the dialog and the toast when the page is already
                        // closing.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        ToastUtil.showShort("加载失败");
                    }

                    @Override
                    public void onPreLoaded(String requestMd5, SellerDetailResponse response) {
                        cachePreLoaded(requestMd5, response);
                    }

                    public void cachePreLoaded(String requestMd5, SellerDetailResponse response) {
                        super.onPreLoaded(requestMd5, response);
                        // The md5 is stored under the endpoint path with sellerId appended. Seller
                        // 42 uses the key ending in SellerAction_businessHeaderInfo42.
                        if (!ToolBox.isStringEmpty(requestMd5)) {
                            CacheUtils.saveToCache("/app/api/seller/SellerAction_businessHeaderInfo" + sellerId, requestMd5);
                        }
                    }

                    public void handleResponse(SellerDetailResponse response, String status, int errorCode) {
                        if (isFinishing()) {
                            return;
                        }
                        // With no detail body, only the loading background and dialog are removed,
                        // so the page stays empty rather than covered.
                        if (response != null && response.resp != null) {
                            bindDetail(response.resp);
                        } else {
                            loadingBg.setVisibility(View.GONE);
                            dismissLoading();
                        }
                    }

                    public void cachePreLoaded2(SellerDetailResponse response, String status, int errorCode) {
                        // The base error handling runs first, then the dialog is dismissed so it
                        // does not stay up after an error response.
                        super.onError(response, status, errorCode);
                        dismissLoading();
                    }
                }, createHeaderEvent(sellerId));
    }

    private void bindDetail(@NonNull SellerDetail bean) {
        if (bean == null) {
            return;
        }

        // Tabs are built first so the scroll listener has tabNames once the header sections exist.
        addTabs(bean);


        frontLetter.setCallingInfo(bean.headImage, bean.frontLetter, sellerId, bean.userId, FrontLetterView.TYPE_FOUR);
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(bean.headImage, ToolBox.dp2px(50), ToolBox.dp2px(50))).transform(new RoundedCornersTransformation(ivHead.getContext(), 8))
                .into(ivHead);
        // Records the seller as objectId on currentPage's info map for page tracking.
        currentPage.infoMap.put("objectId", sellerId);

        if (loadingBg.getVisibility() == View.VISIBLE) {
            loadingBg.setVisibility(View.GONE);
        }
        dismissLoading();
        // Subscribers get the bean before this page binds its own header and stores sellerDetail.
        EventBus.getDefault().post(new SellerDetailEvent(bean));

        headerView.bindDetail(bean);
        sellerDetail = bean;
        // On the current user's own seller page, the follow button and the action bar are hidden.
        if (bean.userId == UserSession.getUserId()) {
            bottomLayout.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            tvFocus.setVisibility(View.VISIBLE);
            updateFocusButton(bean.isFocused);
        }

        AppConfigResponse.AppConfigBean config = AppConfigHolder.getConfig();
        if (config != null) {
            if (config.sellerAppointDescList != null) {
                // The config list is turned back into JSON and parsed into a map keyed by
                // first-level category id. Example: {3: "X"} with category 3 labels the button
                // "X". A missing or empty entry falls back to the default label, and a null list
                // leaves the layout's text.
                HashMap<Integer, String> appointButtoneContentMap = JSON.parseObject(config.sellerAppointDescList.toJSONString(), new TypeReference<HashMap<Integer, String>>() {

                });
                if (!ToolBox.isStringEmpty(appointButtoneContentMap.get(bean.sellerCategoryFirstId))) {
                    tvOrderBtn.setText(appointButtoneContentMap.get(bean.sellerCategoryFirstId));
                } else {
                    tvOrderBtn.setText("预约商家");
                }
            }
        }
        // Only sellers with more than 5 appointments get pop-ups: 6 starts polling, 5 does not.
        if (bean.appointTotalCount > 5) {
            startMessagePolling();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent comes first so parseIntent reads the new intent. Only sellerId changes here,
        // and no new detail request is made.
        setIntent(intent);
        parseIntent();
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked. Any return with a valid session resumes the pending
        // action, and without one nothing happens.
        if (!UserSession.isCertificateValid()) {
            return;
        }

        // Codes 111, 112 and 113 match the startForResult calls in this class and resume the
        // appointment, phone binding and chat. 110 resumes following, and 1112 resumes the
        // frontLetter chat.
        switch (requestCode) {
            case 1112:
                frontLetter.goToChat();
                break;
            case 110:
                toggleFocus();
                break;
            case 111:
                openAppoint();
                break;
            case 112:
                bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter.TYPE_THREE, sellerDetail.sellerId, bindNumberDialog);
                break;
            case 113:
                ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
                break;
        }
    }


    /**
     * tv_msg_btn refuses when sellerId is 0 or is the user's own seller id. The phone views need a
     * valid session, otherwise they open login with code 112, and onActivityResult then opens the
     * binding request.
     */
    @OnClick({2131298297, 2131297096, 2131297134, 2131298352, 2131298371, 2131298367})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.tv_focus:
                EventReporter.newEvent().addEvent("clickFollowSeller")
                        .addInfo("sellerId", sellerDetail.sellerId).onClick();
                toggleFocus();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_order_btn:
                EventReporter.newEvent().addEvent("clickappointSeller")
                        .addInfo("sellerId", sellerId).onClick();
                openAppoint();
                break;
            case R.id.tv_msg_btn:
                if (sellerId == 0 || sellerId == UserSession.getSellerId()) {
                    ToastUtil.showShort("自己不能预约自己哦！");
                    return;
                }
                EventReporter.newEvent().addEvent("clickLetterSeller")
                        .addInfo("sellerId", sellerDetail.sellerId).onClick();
                // The message is sent before openChatOrLogin checks the session, so it goes out
                // whether or not the chat screen opens.
                letterSender.sendMessage(sellerDetail.userId, FrontLetterView.TYPE_FIVE, null);
                openChatOrLogin();
                break;
            case R.id.tv_phone_btn:
                EventReporter.newEvent().addEvent("clickPhoneSeller")
                        .addInfo("sellerId", sellerDetail.sellerId).onClick();
                if (UserSession.isCertificateValid()) {
                    // bindNumberDialog is obtained in onResume, so it exists by the time any tap
                    // arrives.
                    bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter.TYPE_THREE, sellerDetail.sellerId, bindNumberDialog);
                } else {
                    LoginActivity.startForResult(this, 112);
                }
                break;
            case R.id.iv_phone:
                EventReporter.newEvent().addEvent("clickPhoneSeller")
                        .addInfo("sellerId", sellerDetail.sellerId).onClick();
                if (UserSession.isCertificateValid()) {
                    bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter.TYPE_THREE, sellerDetail.sellerId, bindNumberDialog);
                } else {
                    LoginActivity.startForResult(this, 112);
                }
                break;
        }
    }

    /**
     * Opens the IM chat with the seller's user when logged in. Otherwise it starts login with 113,
     * which onActivityResult turns back into the same jump.
     */
    private void openChatOrLogin() {
        if (UserSession.isCertificateValid()) {
            ImJumpHelper.getInstance().jump(this, sellerDetail.userId, sellerDetail);
        } else {
            LoginActivity.startForResult(this, 113);
        }
    }

    /**
     * The ShareManager is created on first use and reused. With no detail loaded, the method
     * returns after creating it and shows no dialog.
     */
    private void share() {
        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
        }
        if (sellerDetail == null) {
            return;
        }
        EventReporter.newEvent().addEvent("clickShareSeller").addInfo("sellerId", sellerDetail.sellerId).onClick();
        ShareContent shareContent = ShareContent.createSellerShare(sellerDetail.sellerId, sellerDetail.headImage, sellerDetail.sellerName, sellerDetail.sellerCategoryFirstName, sellerDetail.desc);
        shareHelper.setShareData(shareContent);
        shareHelper.showShareDialog();
    }


    /**
     * Sends the current isFocused state with type 2, and FocusUtils decides which way to toggle. A
     * failed result leaves the bean and the button unchanged.
     */
    private void toggleFocus() {
        FocusUtils.getInstance().toggleFocus(SellerDetailActivity.this, sellerId, 2, sellerDetail.isFocused, new FocusUtils.FocusCallback() {
            @Override
            public void onFocusResult(boolean isSuccess, boolean focused) {
                if (isSuccess) {
                    if (focused) {
                        EventBus.getDefault().post(new FocusEvent(true, sellerDetail.userId, true));
                        sellerDetail.isFocused = 1;
                        updateFocusButton(1);
                        ToastUtil.showShort("关注成功");
                        // The custom fans notification is sent only when someone other than the
                        // seller's own user follows.
                        if (!UserSession.isCurrentUserId(sellerDetail.userId)) {
                            CustomNotifier.sendCustomNotification(String.valueOf(sellerDetail.userId), "mhl_fans");
                            Logger.logError("==========", "=======通知" + sellerDetail.userId + "被关注======");
                        }
                    } else {
                        EventBus.getDefault().post(new FocusEvent(false, sellerDetail.userId, true));
                        ToastUtil.showShort("取消关注成功");
                        sellerDetail.isFocused = 0;
                        updateFocusButton(0);
                    }
                }
            }
        });
    }

    /**
     * Only 0 counts as not followed, and any other value shows the button as selected.
     */
    private void updateFocusButton(int isFocused) {
        if (isFocused == 0) {
            tvFocus.setSelected(false);
        } else {
            tvFocus.setSelected(true);
        }
    }

    /**
     * Login comes before the detail check, so a logged-out tap goes to login even before the page
     * has loaded. Code 111 brings the user back here.
     */
    private void openAppoint() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(this, 111);
            return;
        }
        if (sellerDetail == null) {
            return;
        }
        AppointParams params = new AppointParams();
        params.appointType = 1;
        params.appointPhone = UserSession.getUserPhone();
        params.objectId = sellerDetail.sellerId;
        params.sellerId = sellerDetail.sellerId;
        // A null seller name becomes an empty title. objectId and sellerId both carry the seller
        // id, and appointType is 1.
        params.title = sellerDetail.sellerName == null ? "" : sellerDetail.sellerName;
        appointHelper.submitAppointAndOrder(params, sellerDetail);
    }


    /**
     * Keeps the follow button in step with follows made on other pages. It matches on the seller's
     * user id, not sellerId.
     */
    public void onEvent(FocusEvent event) {
        // Only a successful change for this seller's user applies here.
        if (event == null || !event.getResult() || sellerDetail == null || sellerDetail.userId != event.getId()) {
            return;
        }
        if (event.isFocus()) {
            sellerDetail.isFocused = 1;
            updateFocusButton(1);
        } else {
            sellerDetail.isFocused = 0;
            updateFocusButton(0);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering from EventBus stops the onEvent callbacks. Shutting down the scheduler
        // stops pops that are still queued.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (msgScheduler != null && !msgScheduler.isShutdown()) {
            msgScheduler.shutdown();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Fetched again on every resume, so the phone and result paths always use the instance
        // from getInstance(this).
        bindNumberDialog = BindNumberDialog.getInstance(this);
    }

    public void onEvent(StartEvent startEvent) {
        // Starts polling only when no scheduler has been made yet and the loaded seller has more
        // than 5 appointments. When the frequency list was empty earlier, a later StartEvent can
        // start it.
        if (msgScheduler == null && sellerDetail != null && sellerDetail.appointTotalCount > 5) {
            startMessagePolling();
        }
    }

    /**
     * The AppointView callbacks below turn presenter states into the loading dialog or short
     * toasts.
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
    public void showSuccess(String successMessage) {
        ToastUtil.showShort(successMessage);
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void showWarning(String warningMessage) {
        ToastUtil.showShort(warningMessage);
    }


    /**
     * Maps the label at index to an analytics event name and reports it with the seller id.
     * Example: index 1 in [优惠, 商品, 评价] reports TOproductClick.
     */
    private void trackTab(int index) {
        // A tab name not listed below leaves the previous event name in place.
        switch (tabNames.get(index)) {
            case "优惠":
                trackEventName = "TOsaleproductClick";
                break;
            case "商品":
                trackEventName = "TOproductClick";
                break;
            case "日记":
                trackEventName = "TOdiaryClick";
                break;

            case "评价":
                trackEventName = "TOevaluateSellerClick";
                break;
            case "案例":
                trackEventName = "TOcaseClick";
                break;

        }
        EventReporter.newEvent().addEvent(trackEventName)
                .addInfo("sellerId", sellerDetail.sellerId)
                .onClick();
    }

    @Override
    public String getPageName() {
        // Fixed page name used for this screen by the base activity.
        return "sellerDetail";
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The instrumentation hooks in the lifecycle methods below each wrap the matching super
        // call with begin and end events.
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
