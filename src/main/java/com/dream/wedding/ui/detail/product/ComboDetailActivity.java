/*
 * Shows a combo package detail page. The combo id comes from a deep link's query or from an extra,
 * and it is read before the base class is created. After that, every section holder is inflated
 * from its ViewStub, one WeddingApi request fetches the detail, and bindDetail fills each section
 * or hides it when it has no data. A single scroll listener fades the title bar, picks the
 * selected tab, toggles back-to-top, fires one-shot tracking events and posts a PauseEvent.
 * Choosing a tab scrolls back to its section. EventBus events reload appraisals, open the
 * parameter dialog or start an appointment. A scheduled executor shows up to three timed
 * social-proof popups.
 */
package com.dream.wedding.ui.detail.product;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.base.widget.scrollview.VerticalScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.AppointEvent;
import com.dream.wedding.bean.eventbus.NewEvaluateEvent;
import com.dream.wedding.bean.eventbus.ParamEvent;
import com.dream.wedding.bean.eventbus.PauseEvent;
import com.dream.wedding.bean.eventbus.StartEvent;
import com.dream.wedding.bean.pojo.ComboDetail;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ComboDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.ui.detail.product.holder.ProductAlbumHolder;
import com.dream.wedding.ui.detail.product.holder.ProductAppraiseHolder;
import com.dream.wedding.ui.detail.product.holder.ProductCaseHolder;
import com.dream.wedding.ui.detail.product.holder.ProductPublicHeaderHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecFooterHolder;
import com.dream.wedding.ui.detail.product.holder.ProductRecHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerHolder;
import com.dream.wedding.ui.detail.product.holder.ProductShowHolder;
import com.dream.wedding.ui.detail.product.holder.ProductStoreFooterHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ComboSummaryDialog;
import unnamed.BindNumberDialog;
import unnamed.BindNumberPresenter;
import unnamed.CircleCropTransformation;
import unnamed.CollectionUtil;
import unnamed.EventReporter;
import unnamed.ImJumpHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardListener;
import unnamed.NumberParser;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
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
public class ComboDetailActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    /**
     * Floating front-letter widget: configured in setupFrontLetter, fed scroll offsets by the
     * scroll listener, and hidden or kept visible by handleViewEvent.
     */
    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    /**
     * Outer scroller for the whole page; every section test and tab jump is worked out in its
     * scroll offsets.
     */
    @BindView(R.id.scroll_view)
    VerticalScrollView scrollView;
    @BindView(R.id.rl_title_container)
    LinearLayout rlTitleContainer;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    /**
     * Each ViewStub here is inflated exactly once, in initHolders; a second inflate of the same
     * stub would fail because the stub removes itself from the layout.
     */
    @BindView(R.id.show_header_viewsub)
    ViewStub showHeaderSub;
    @BindView(R.id.header_iv)
    CircleImageView msgHeaderIv;
    @BindView(R.id.content_tv)
    TextView msgContentTv;
    @BindView(R.id.msg_pop_layout)
    LinearLayout msgPopLayout;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.appraise_header_viewsub)
    ViewStub appraiseSub;
    @BindView(R.id.detail_hint_tv)
    TextView detailHintTv;
    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;
    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.seller_viewsub)
    ViewStub sellerHeaderSub;
    @BindView(R.id.case_viewsub)
    ViewStub caseSub;
    @BindView(R.id.rec_viewsub)
    ViewStub likeSub;
    @BindView(R.id.publc_header_viewsub)
    ViewStub publicHeaderSub;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    /**
     * Marker view for the graphic content section; its position drives tab 2 and the content
     * tracking event.
     */
    @BindView(R.id.header_tv)
    View detailheaderTv;
    @BindView(R.id.product_rec_viewsub)
    ViewStub productRecSub;
    @BindView(R.id.store_viewsub)
    ViewStub storeSub;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Ignores fast double clicks. It writes productId into the caller's record under "articleId",
     * so the record must be non-null and is changed in place, then passes both the record and the
     * id as extras.
     */
    public static void launch(BaseFragmentActivity activity,PageRecord record, long productId) {
        if (!ToolBox.isFastDoubleClick()) {
            Intent intent = new Intent(activity, ComboDetailActivity.class);
            record.infoMap.put("articleId", productId);
            intent.putExtra("intent_page_jump", record);
            intent.putExtra(INTENT_COMBO_ID, productId);
            activity.startActivity(intent);
        }
    }

    /**
     * -1 when the extra is missing; left at 0 when a VIEW intent has no data.
     */
    private long comboId;
    private ProductRecHolder recHolder;
    private ProductSellerHolder sellerHolder;
    private ComboSummaryDialog paramDialog;
    private ProductShowHolder showHolder;
    private ProductStoreFooterHolder storeFooterHolder;
    private BindNumberDialog bindNumberDialog;
    private GraphicMultiAdapter graphicAdapter;
    private ComboDetailBottomView bottomView;
    private ProductPublicHeaderHolder publicHeaderHolder;
    private ProductRecFooterHolder recFooterHolder;
    private ProductCaseHolder caseHolder;
    private ShareManager shareDialog;
    /**
     * Read once at construction: scrolling past one screen width posts a PauseEvent.
     */
    private int pauseScrollThreshold = ToolBox.getAppScreenWidth();
    /**
     * Recomputed on every scroll event rather than cached, so it follows the current screen width
     * and status bar height.
     */
    private int alphaScrollThreshold;
    /**
     * Makes PauseEvent fire once per downward crossing; cleared when scrolling back above the
     * threshold or on StartEvent.
     */
    private boolean pauseEventSent;
    private ProductAppraiseHolder appraiseHolder;
    private ProductBase currentProduct;
    /**
     * Counts every popup tick, including ticks with a null message; the scheduler is shut down
     * once it reaches 3.
     */
    private int messageCount = 0;
    private ScheduledExecutorService scheduler;
    /**
     * These four flags make each tracking event or strategy call fire at most once per activity
     * instance.
     */
    private boolean evaluateClickSent;
    private boolean contentClickSent;
    private boolean recommendClickSent;
    private boolean backClickSent;
    /**
     * Null until the first full load binds a comboDetail; every handler that reads it checks this
     * first, or runs only after binding. currentProduct points to the same object.
     */
    private ProductBase comboDetailInfo;
    private static final String INTENT_COMBO_ID = "combo_id";
    /**
     * For ACTION_VIEW the id is parsed from the "comboId" query parameter; otherwise the extra is
     * read. A non-empty "url" extra replaces the "intent_page_jump" record with one whose page
     * name is that url, and setIntent keeps that change for later getIntent calls.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    comboId = NumberParser.parseLong(ToolBox.getQueryParam(uri, "comboId"));
                }
            } else {
                comboId = getIntent().getLongExtra(INTENT_COMBO_ID,-1);
            }
            String url = intent.getStringExtra("url");
            if(!ToolBox.isStringEmpty(url)){
                PageRecord pageRecord = new PageRecord();
                pageRecord.pageName=url;
                pageRecord.infoMap.put("articleId",comboId);
                intent.putExtra("intent_page_jump", pageRecord);
                setIntent(intent);
            }
        }
    }
    /**
     * parseIntent runs before super.onCreate, so the rewritten intent is already in place when the
     * base class starts. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        parseIntent();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, true,rlTitleContainer);
        disableTouch();
        initHolders();
        setupFrontLetter();
        emptyView.showLoading();
        // true asks for a full bind; the loading state stays up until the callback switches the
        // empty view.
        loadDetail(true);
        setupGlobalLayoutListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * The frequency list is read as [min, max] seconds and needs at least two entries. Example:
     * [10, 20] with showDuration 3 gives length 10 and a random 10..19 s, so the period is
     * 13000..22000 ms; the first tick comes after 1..5 s. The random value is drawn once, so every
     * later tick uses the same period.
     */
    private void startRefreshTimer() {
        if (!ToolBox.isListEmpty(SocialProofGenerator.getInstance().getFrequency())) {
            List<Integer> integerList = SocialProofGenerator.getInstance().getFrequency();
            long length = integerList.get(1) - integerList.get(0);
            length = (new Random().nextInt((int) length) + integerList.get(0)) * 1000;
            scheduler = Executors.newScheduledThreadPool(1);
            // A single worker thread is enough because each tick only posts work back to the UI
            // thread.
            scheduler.scheduleAtFixedRate(new ScheduledMessageTask(),
                    (new Random().nextInt(5) + 1) * 1000,
                    length + SocialProofGenerator.getInstance().getShowDuration() * 1000,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs on the scheduler's background thread, so the popup update is moved onto the UI thread
     * before touching views.
     */
    class ScheduledMessageTask implements Runnable {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 更新UI
                    showMessagePop(SocialProofGenerator.getInstance().buildProductMessage());
                }
            });
        }
    }

    /**
     * Loads the avatar at 22dp with a circle crop, shows the popup text and hides it again after
     * showDuration seconds. Returns without counting when the activity is finishing.
     */
    private void showMessagePop(SocialProofMessage message) {
        if (isFinishing()) return;
        messageCount++;
        if (!CollectionUtil.isNull(message)) {
            ImageLoader.getInstance().
                    load(OssImageUrlBuilder.getImageUrl(message.headerImg, ToolBox.dp2px(22), ToolBox.dp2px(22))).
                    transform(new CircleCropTransformation()).
                    placeholder(R.drawable.headicon_default).
                    into(msgHeaderIv);
            msgContentTv.setText("" + message.content);
            msgPopLayout.setVisibility(View.VISIBLE);
            // This runs on the UI thread, so the Handler is bound to the main looper and the inner
            // runOnUiThread executes at once. The null check protects the hide if the field has
            // been cleared by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msgPopLayout != null)
                                msgPopLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }, SocialProofGenerator.getInstance().getShowDuration() * 1000);
        }
        // On the third tick no further ticks are scheduled; the popup already shown still hides on
        // its timer.
        if (messageCount >= 3 && scheduler != null) {
            scheduler.shutdown();
        }
    }
    /**
     * watchView is called again on every global layout pass, not just once. Keyboard-listener
     * events are routed to handleViewEvent.
     */
    private void setupGlobalLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardListener.getInstance().watchView(rootView, 0);
            }
        });
        KeyboardListener.getInstance().setListener(this::handleViewEvent);
    }
    /**
     * The four bottom-bar actions hide the front letter; any other view only stops its hide timer.
     * It always returns false.
     */
    private boolean handleViewEvent(KeyboardListener.Listener.Event event, View v) {
        switch (v.getId()) {
            case R.id.appoint_tv:
            case R.id.ll_send:
            case R.id.message_seller_layout:
            case R.id.phone_layout:
                if (frontLetter != null)
                    frontLetter.hideView();
                break;
            default:
                if (frontLetter != null)
                    frontLetter.stopHideTimer();
                break;
        }
        return false;
    }
    /**
     * The go-chat action ends in openChat, which needs the detail to have been bound with a
     * seller.
     */
    private void setupFrontLetter() {
        frontLetter.setConfig(5, 15, 3);
        frontLetter.startShortTimer();
        frontLetter.setGoChatListener(this::openChat);
    }
    /**
     * Dereferences comboDetailInfo.seller, so it relies on a completed full load that had a
     * seller.
     */
    private void openChat() {
        ImJumpHelper.getInstance().jump(this, comboDetailInfo.seller.userId,
                comboDetailInfo);
    }
    /**
     * Tabs come first so the tab listener added in setupListeners has tabs to report.
     */
    private void initHolders() {
        initTabs();

        bindNumberDialog =  BindNumberDialog.getInstance(this);

        // The layout manager refuses vertical scrolling and nested scrolling is off, so the
        // recycler measures all its items at full height and the outer scroll view does all
        // scrolling. The cache of 100 keeps laid-out item views around instead of rebinding them.
        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        detailRecyclerView.setItemViewCacheSize(100);
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(false);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
       detailRecyclerView.setLayoutManager(manager);
       manager.setAutoMeasureEnabled(true);
       // The adapter starts with null data; updateContentNodes supplies the nodes after the detail
       // loads.
       graphicAdapter =  new GraphicMultiAdapter(null,this, comboId);
       detailRecyclerView.setAdapter(graphicAdapter);
       detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0,0,ToolBox.dp2px(0)));

        // The public header's refresh callback scrolls detailHintTv to 100dp plus the status bar
        // below the top. Example: top 2000 px, status bar 72 px, 100dp = 300 px gives a target of
        // 1628.
        publicHeaderHolder = new ProductPublicHeaderHolder(publicHeaderSub.inflate(), this);
        publicHeaderHolder.setListener(new ProductAlbumHolder.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int top = detailHintTv.getTop();
                scrollView.smoothScrollTo(0,(top - (StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(100))));

            }
        });
        //精彩视频
        showHolder = new ProductShowHolder(showHeaderSub.inflate(), this);
        //卖家信息
        sellerHolder = new ProductSellerHolder(sellerHeaderSub.inflate(), this);
        //store
        storeFooterHolder = new ProductStoreFooterHolder(storeSub.inflate(), this);
        //更多推荐
        recFooterHolder = new ProductRecFooterHolder(likeSub.inflate(), this);
        //创始人推荐
        recHolder = new ProductRecHolder(productRecSub.inflate(), this);
        //成片案例
        caseHolder = new ProductCaseHolder(caseSub.inflate(), this);
        //客户评论
        appraiseHolder = new ProductAppraiseHolder(appraiseSub.inflate(), this);


        // Built once here, filled in bindDetail and shown on ParamEvent.
        paramDialog = new ComboSummaryDialog(this);


        setupListeners();

    }
    /**
     * With all=true a successful response binds every section and shows content. With all=false
     * only the appraisal section is refreshed, and the count and other sections are left as they
     * were. A null response or resp shows the error state. Each callback checks emptyView and
     * isFinishing before touching views.
     */
    private void loadDetail(boolean all) {
        WeddingApi.getComboDetail(comboId, new ResponseCallback<ComboDetailResponse>() {
            @Override
            public void onError(ComboDetailResponse response, String errorMsg, int statusCode) {
                super.onError(response, errorMsg, statusCode);
                if (emptyView != null && !isFinishing()) {
                    emptyView.showError();
                    ToastUtil.showShort(errorMsg);
                }
            }

            @Override
            public void onResponse(ComboDetailResponse response, String message, int statusCode) {
                if (emptyView != null && !isFinishing()) {

                    if (!isFinishing() && response != null && response.resp != null && all) {
                        bindDetail(response.resp);
                        emptyView.showContent();
                    } else if(!isFinishing() && response != null && response.resp != null && !all){
                        if (ToolBox.isListEmpty(response.resp.appraiseList)) {
                            appraiseHolder.showEmptyState();
                        } else {
                            appraiseHolder.bindData(response.resp.appraiseList.get(0));
                            if (ToolBox.isListEmpty(response.resp.evaluateFilterList)) {
                                appraiseHolder.hideTags();
                            } else {
                                appraiseHolder.setTags(response.resp.evaluateFilterList);
                            }
                        }
                    }else {
                        emptyView.showError();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (emptyView != null && !isFinishing() ) {
                    emptyView.showNoNetwork();
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                }
            }
        }, createHeaderEvent(comboId));

    }
    /**
     * Adds one tab per string in product_detail. The scroll and tab listeners assume positions
     * 0..3 are header, appraisals, content and recommendations.
     */
    private void initTabs() {
        String[] tabs = getResources().getStringArray(R.array.product_detail);
        for (String s : tabs) {
            addTab(tabLayout, s, R.layout.home_tab_item_14);
        }
    }
    /**
     * Inflated with a null parent and no attach; the tab gets the view as its custom view.
     */
    private void addTab(TabLayout tabLayout, String title, int layout) {
        View view = LayoutInflater.from(this).inflate(layout, null, false);
        TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
        textView.setText(title);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
    }
    private void setupListeners() {
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                scrollView.scrollTo(0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The checks below run in order for tabs 0, 1, 2 and 3, and each later match overrides an
        // earlier setSelectedTab. The last section whose top has passed the line therefore stays
        // selected.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                if (ComboDetailActivity.this.isFinishing()) return;
                // Only fed once the show section's layout exists.
                if (showHolder.getShowLayout() != null) {
                    frontLetter.updateCount(Math.abs(scrollY), showHolder.getShowLayout().getTop());
                }

                // Example: screen width 1080 px and 55dp = 165 px puts the back-to-top threshold
                // at (1080-165)*2 = 1830 px.
                if (Math.abs(scrollY) > (ToolBox.getAppScreenWidth() - ToolBox.dp2px(55)) * 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }

                int[] pubLoc = new int[2];
                publicHeaderHolder.view.getLocationOnScreen(pubLoc);
                // The centered title appears and tab 0 is selected once the public header's screen
                // top rises above half the screen width below the status bar.
                if (pubLoc[1] < StatusBarHelper.getStatusBarHeight() + ToolBox.getAppScreenWidth() / 2) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                    tabLayout.setSelectedTab(0);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }
                int[] appraiseLoc = new int[2];
                appraiseHolder.view.getLocationOnScreen(appraiseLoc);
                // The same line, status bar plus 105dp, is used for appraisals, content and
                // recommendations; each first crossing also sends its tracking event once.
                if (appraiseLoc[1] < StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(105)) {
                    if (!evaluateClickSent) {
                        trackEvent("TOevaluateClick");
                        evaluateClickSent = true;
                    }
                    tabLayout.setSelectedTab(1);
                }

                int[] contentLoc = new int[2];
                detailheaderTv.getLocationOnScreen(contentLoc);
                if (contentLoc[1] < StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(105)) {
                    if (!contentClickSent) {
                        trackEvent("TOcontentClick");
                        contentClickSent = true;
                    }
                    tabLayout.setSelectedTab(2);
                }
                int[] recLoc = new int[2];
                recFooterHolder.view.getLocationOnScreen(recLoc);
                if (recLoc[1] < StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(105)) {
                    if (!recommendClickSent) {
                        trackEvent("TOrecommendClick");
                        recommendClickSent = true;
                    }
                    tabLayout.setSelectedTab(3);
                }
                // Example: width 1080, status bar 72 and 55dp = 165 gives 303; at scrollY 150 the
                // alpha is about 0.495, so the tab and title backgrounds become white at alpha
                // 126.
                alphaScrollThreshold = ToolBox.getAppScreenWidth() / 2 - StatusBarHelper.getStatusBarHeight() - ToolBox.dp2px(55);
                if (scrollY < alphaScrollThreshold) {
                    float alpha = (float) scrollY / ((float) alphaScrollThreshold);

                    int a = 255;
                    int r = 255;
                    int g = 255;
                    int b = 255;
                    int argb = Color.argb((int) (a * alpha), r, g, b);
                    tabLayout.setAlpha(alpha);
                    tabLayout.setBackgroundColor(argb);
                    titleLayout.setBackgroundColor(argb);
                    // At the very top the centered title is hidden again even if the header check
                    // above just showed it.
                    if (scrollY <= 0) {
                        tvCenterTitle.setVisibility(View.GONE);
                    }
                    StatusBarHelper.setStatusBarColorFromMarshmallow(ComboDetailActivity.this, argb, false,rlTitleContainer);
                } else {
                    tabLayout.setAlpha(1f);
                    titleLayout.setBackgroundResource(R.color.white);
                    tabLayout.setBackgroundResource(R.color.white);
                    StatusBarHelper.setStatusBarColorFromMarshmallow(ComboDetailActivity.this, 0xffffffff, true,rlTitleContainer);
                }


                // Resetting the flag below the threshold lets the next downward crossing post a
                // new PauseEvent.
                if (scrollY > pauseScrollThreshold) {
                    if (!pauseEventSent) {
                        EventBus.getDefault().post(new PauseEvent());
                        pauseEventSent = true;
                    }
                } else {
                    pauseEventSent = false;
                }
            }
        });
        // Each tab scrolls so its section top sits 100dp plus the status bar below the screen top;
        // tab 0 returns to the very top.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        scrollView.smoothScrollTo(0,0);
                        break;
                    case 1:
                        int evaluateTop = appraiseHolder.view.getTop();
                        scrollView.smoothScrollTo(0,(evaluateTop - (StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(100))));
                        break;
                    case 2:
                        int contentTop = detailheaderTv.getTop();

                       scrollView.smoothScrollTo(0,(contentTop - (StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(100))));


                        break;
                    case 3:
                        int recTop = recFooterHolder.view.getTop();
                        scrollView.smoothScrollTo(0,(recTop - (StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(100))));

                        break;
                }
            }

            // Unselect and reselect do nothing, so tapping the current tab does not scroll.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The object id is recorded on the base page record even when comboDetail is null and the
     * method returns early; loadDetail still switches to content afterward.
     */
    private void bindDetail(ComboDetail detail) {
        currentPage.infoMap.put("objectId", comboId);
        if (detail.comboDetail == null) return;
        comboDetailInfo = detail.comboDetail;
        //前置弹窗
        if (detail.comboDetail.seller != null) {
            // Only runs when a seller is present; it also reads comboDetail.user for the seller id
            // and guid.
            frontLetter.setCallingInfo(detail.comboDetail.seller.headImage, detail.frontLetter,
                    detail.comboDetail.user.sellerId,
                    detail.comboDetail.user.guid, FrontLetterView.TYPE_ONE);
        }


        // currentProduct and comboDetailInfo refer to the same object; tracking and share read
        // currentProduct.
        currentProduct = detail.comboDetail;

        //状态是1，说明失效
        if (currentProduct.status == 1) {
            invaliableHintTv.setVisibility(View.VISIBLE);
        }
        if(!ToolBox.isStringEmpty(detail.comboDetail.title)){
            tvCenterTitle.setText(detail.comboDetail.title);

        }
        publicHeaderHolder.bindData(detail.comboDetail);
        // Each section below follows the same rule: bind when its data is present, otherwise hide
        // the holder.
        if (!ToolBox.isListEmpty(detail.diaryBookList)) {
            showHolder.bindData(detail.diaryBookList, detail.diaryBookCount, detail.comboDetail);
        } else {
            showHolder.hide();
        }

        if (detail.comboDetail.seller != null) {
            sellerHolder.setProduct(detail.comboDetail);
            sellerHolder.bindData(detail.comboDetail.seller);
        } else {
            sellerHolder.hide();
        }

        // The parameter dialog is only filled when the content has a non-empty setParam list.
        if (!CollectionUtil.isNull(comboDetailInfo.getContent()) && !ToolBox.isListEmpty(comboDetailInfo.getContent().getSetParam())) {
            paramDialog.showSummaries(comboDetailInfo.getContent().getSetParam(), comboDetailInfo.detailRelationSellers);
        }
        //店铺风采
        if (comboDetailInfo.getSeller() == null || ToolBox.isListEmpty(comboDetailInfo.getSeller().storePictures)) {
            storeFooterHolder.hide();
        } else {
            storeFooterHolder.bindData(comboDetailInfo.getSeller().storePictures);
        }
        //你可能还喜欢
       if(ToolBox.isListEmpty(detail.similarComboList)){
           recFooterHolder.hide();
       }else {
           // The column count depends on the combo's category.
           recFooterHolder.setColumnCount(detail.comboDetail.category);
           recFooterHolder.bindData(detail.similarComboList);

       }
        //创始人推荐服务
        if (ToolBox.isListEmpty(detail.comboDetail.sellerSelectProductList)) {
            recHolder.hide();
        } else {
            recHolder.setProduct(detail.comboDetail);
            recHolder.bindData(detail.comboDetail.sellerSelectProductList);
        }
        //成片案例
        if (CollectionUtil.isNull(detail.comboCaseList) || ToolBox.isListEmpty(detail.comboCaseList.getPackageCaseRespList())) {
            caseHolder.hide();
        } else {
            caseHolder.bindData(detail.comboCaseList.getPackageCaseRespList());
        }

        //客户评论
        appraiseHolder.bindCount(detail.appraiseCount, detail.comboDetail);
        if(ToolBox.isListEmpty(detail.appraiseList)){
            appraiseHolder.showEmptyState();
        }else {
            appraiseHolder.bindData(detail.appraiseList.get(0));
            if (ToolBox.isListEmpty(detail.evaluateFilterList)) {
                appraiseHolder.hideTags();
            } else {
                appraiseHolder.setTags(detail.evaluateFilterList);
            }
        }
        updateContentNodes();

        // The bottom view is created on the first bind only and reused; setData refreshes it on
        // every bind.
        if (bottomView == null) {
            bottomViewContainer.removeAllViews();
            bottomView = new ComboDetailBottomView(this, currentPage, detail.comboDetail.getProductId(), false, frontLetter);
            bottomViewContainer.addView(bottomView);
        }
        bottomView.setData(detail.comboDetail);

        // The social-proof timer starts only for sellers with more than 5 appointments.
        if(detail.comboDetail.seller != null && detail.comboDetail.seller.appointTotalCount > 5){
            startRefreshTimer();
        }
    }
    /**
     * Returns without touching the adapter when content or its nodes are null, so the list stays
     * empty.
     */
    private void updateContentNodes() {
        if(comboDetailInfo.content ==null || comboDetailInfo.getContent().getWorkInfo().getContentNodes()==null ){
            return;
        }
        graphicAdapter.setNewData(comboDetailInfo.getContent().getWorkInfo().getContentNodes());
    }
    /**
     * Back records strategy 3 before finishing; share needs a loaded product.
     */
    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                trackBackClick(3);
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }
    /**
     * Does nothing until a product has been bound.
     */
    private void trackEvent(String event) {
        if (currentProduct != null) {
            EventReporter.newEvent().addEvent(event).addInfo("articleId", currentProduct.productId).onClick();
        }
    }
    /**
     * The ShareManager is created lazily and reused. The cover url falls back to an empty string,
     * and currentProduct.seller must be non-null for the seller name.
     */
    private void share() {
        if (currentProduct == null) return;
        if (shareDialog == null) {
            shareDialog = new ShareManager(this);
        }
        String shareImage = "";
        if (currentProduct.getCoverImage() != null) {
            shareImage = currentProduct.getCoverImage().url;
        }
        EventReporter.newEvent().addEvent("shareComboDetail").addInfo("articleId", currentProduct.productId).onClick();
        ShareContent content = ShareContent.createPackageShare(currentProduct.getProductId(),
                shareImage,
                currentProduct.getTitle(),
                currentProduct.seller.sellerName,
                currentProduct.getTypeName());

        shareDialog.setShareData(content);
        shareDialog.showShareDialog();
    }

    /**
     * Every case is skipped unless UserSession reports a valid certificate. 111 appoints, single
     * when there are no actives and combo otherwise; 112 starts number binding; 113 opens chat
     * with the seller; 114 collects; 1112 continues the front-letter chat. resultCode is not
     * examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!UserSession.isCertificateValid()) return;
        switch (requestCode) {
            case 111:
                if (comboDetailInfo == null) return;
                if (ToolBox.isListEmpty(comboDetailInfo.actives)) {
                    bottomView.appointSingle();
                } else {
                    bottomView.appointCombo();
                }
                break;
            case 112:
                if (comboDetailInfo == null) return;
                bindNumberDialog.requestBind(comboDetailInfo.productId, comboDetailInfo.title, BindNumberPresenter.TYPE_ONE, comboDetailInfo.getUser().sellerId, bindNumberDialog);
                break;
            case 113:
                if (comboDetailInfo == null) return;
                ImJumpHelper.getInstance().jump(this, comboDetailInfo.getSeller().userId,
                        comboDetailInfo);
                break;
            case 114:
                bottomView.collect();
                break;
            case 1112:
                frontLetter.goToChat();
                break;
        }
    }
    /**
     * Records strategy 2, then shows the dialog only if it is not already showing.
     */
    public void onEvent(ParamEvent event){
        trackBackClick(2);
        if (!paramDialog.isShowing()) {
            paramDialog.show();
        }
    }

    /**
     * A new evaluation triggers only the appraisal refresh, not a full rebind.
     */
    public void onEvent(NewEvaluateEvent event) {
        loadDetail(false);

    }
    /**
     * shutdown stops future popup ticks, but a hide runnable already posted to a Handler still
     * runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (scheduler != null && !scheduler.isShutdown())
            scheduler.shutdown();
    }

    /**
     * The tracking event fires whenever a detail is loaded. The appointment then follows the same
     * single-or-combo rule as request 111, and needs the bottom view too.
     */
    public void onEvent(AppointEvent event) {
        if (comboDetailInfo != null) {
            EventReporter.newEvent().addEvent("preferentialfirstClick")
                    .addInfo("articleId", comboDetailInfo.productId).onClick();
        }
        if (comboDetailInfo == null || bottomView == null) return;
        if (ToolBox.isListEmpty(comboDetailInfo.actives)) {
            bottomView.appointSingle();
        } else {
            bottomView.appointCombo();
        }
    }
    /**
     * Sends at most once per activity, and only for product type 1 or 10. Example: for type 10 a
     * ParamEvent first sends strategy 2 and sets the flag, so a later back press sends no strategy
     * 3.
     */
    public void trackBackClick(int strategy) {
        if (comboDetailInfo == null) return;
        if (backClickSent) return;
        if (comboDetailInfo.type == 1 || comboDetailInfo.type == 10) {
            EventReporter.newEvent().addEvent("backClick").addInfo("articleId", currentProduct.productId).onClick();
            backClickSent = true;
        } else {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("strategyId", strategy);
        if (comboDetailInfo != null) {
            map.put("productId", comboDetailInfo.productId);
            map.put("productType", comboDetailInfo.type);
            map.put("sellerId", comboDetailInfo.sellerId);
        }
        WeddingApi.triggerStrategy(map);
    }

    /**
     * These lifecycle overrides only report to the NBS agent around the usual super calls.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate( savedInstanceState);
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
     * Clears the pause flag so the next crossing posts again. The timer is restarted only if none
     * was ever created; since scheduler is never set back to null, a shut-down timer stays off.
     */
    public void onEvent(StartEvent event) {
        pauseEventSent = false;
        if(scheduler == null && comboDetailInfo != null && comboDetailInfo.seller != null && comboDetailInfo.seller.appointTotalCount > 5) {
            startRefreshTimer();
        }
    }
    /**
     * Page name reported for this screen.
     */
    @Override
    public String getPageName() {
        return "comboDetail";
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_v43;
    }

}
