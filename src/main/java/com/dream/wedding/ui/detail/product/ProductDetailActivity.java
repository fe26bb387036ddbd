/*
 * Shows one product's detail page inside a nested scroll view. The product id comes from a
 * deep-link URI or an intent extra, one API request fetches the detail, and bindDetail hands the
 * response to section holders inflated from view stubs, a RecyclerView of content nodes and a
 * bottom action bar. Scrolling fades in the title bar, selects the matching top tab, fires one
 * tracking event per section and posts a pause event past one screen height, while tab taps scroll
 * back to each section. Sellers with more than five appointments get timed social-proof popups
 * from a one-thread scheduler. EventBus events and activity results re-fetch appraisals, open the
 * parameter dialog, or resume appointment and chat actions.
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
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.AppointEvent;
import com.dream.wedding.bean.eventbus.NewEvaluateEvent;
import com.dream.wedding.bean.eventbus.ParamEvent;
import com.dream.wedding.bean.eventbus.PauseEvent;
import com.dream.wedding.bean.eventbus.StartEvent;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SingleProductDetail;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.ui.detail.product.holder.ProductAlbumHolder;
import com.dream.wedding.ui.detail.product.holder.ProductAppraiseHolder;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BindNumberDialog;
import unnamed.CircleCropTransformation;
import unnamed.PageRecord;
import unnamed.EventReporter;
import unnamed.ImJumpHelper;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.UserSession;
import unnamed.KeyboardListener;
import unnamed.NumberParser;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.SocialProofGenerator;
import unnamed.SocialProofMessage;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ToastUtil;
import unnamed.WorkContentBuilder;
import unnamed.WorkDetailDialog;
import unnamed.CollectionUtil;
import unnamed.WeddingApi;
import unnamed.BindNumberPresenter;

/**
 * 商品详情
 */
@NBSInstrumented
public class ProductDetailActivity extends BaseFragmentActivity {
    /**
     * Floating chat prompt set up in initFrontLetter. Its go-chat callback opens the seller chat,
     * the keyboard listener hides it or stops its hide timer, and the scroll listener feeds it the
     * scroll position.
     */
    @BindView(R.id.front_letter)
    FrontLetterView frontLetter;
    /**
     * Built on the first bindDetail that has a product and then kept, so later binds only call
     * setData on it. It stays null until then.
     */
    private ComboDetailBottomView bottomView;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.rl_title_container)
    LinearLayout rlTitleContainer;
    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    /**
     * Made visible by bindDetail when the product status is 1, and never hidden again here.
     */
    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Marks where the content section starts. Tab 2, the header's refresh callback and the scroll
     * handler all measure from this view's position.
     */
    @BindView(R.id.detail_hint_tv)
    TextView detailHintTv;

    //顶部的tab
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    /**
     * The outer scroller that holds every section and the list. Its scroll listener drives the
     * title fade, tab selection, tracking and the pause event.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Each flag lets its section-reached tracking event fire at most once per activity instance.
     * The event fires the first time that section scrolls under the title area.
     */
    private boolean evaluateTracked;
    private boolean contentTracked;
    private boolean recommendTracked;

    /**
     * Read once when the activity object is built. Scrolling beyond this many pixels posts the
     * PauseEvent.
     */
    private int screenHeight = ToolBox.getAppScreenHeight();
    /**
     * Set after a PauseEvent is posted, so only one is sent each time the page scrolls below a
     * screen height. It is cleared on scrolling back above that line or on a StartEvent.
     */
    private boolean pauseSent;

    //动态生成的各个模块
    @BindView(R.id.publc_header_viewsub)
    ViewStub publicHeaderSub;
    @BindView(R.id.show_header_viewsub)
    ViewStub showHeaderSub;
    @BindView(R.id.seller_viewsub)
    ViewStub sellerHeaderSub;
    @BindView(R.id.store_viewsub)
    ViewStub storeSub;
    @BindView(R.id.rec_viewsub)
    ViewStub likeSub;
    @BindView(R.id.appraise_header_viewsub) ViewStub appraiseSub;
    @BindView(R.id.product_rec_viewsub)
    ViewStub productRecSub;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    /**
     * Small popup that shows a social-proof message with an avatar. showMessagePop fills it and
     * hides it again after the configured show duration.
     */
    @BindView(R.id.msg_pop_layout)
    LinearLayout msgPopLayout;
    @BindView(R.id.content_tv)
    TextView msgContentTv;
    @BindView(R.id.header_iv)
    CircleImageView msgHeaderIv;

    /**
     * Ignored when ToolBox reports a fast double click. The id travels twice: as the combo_id
     * extra that parseIntent reads, and inside the PageRecord passed under intent_page_jump.
     */
    public static void start(BaseFragmentActivity activity, PageRecord diarySource, long articleId) {
        if (!ToolBox.isFastDoubleClick()) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            // Writes the id into the caller's own PageRecord map, so the caller sees the change
            // too.
            diarySource.infoMap.put("articleId", articleId);
            intent.putExtra("intent_page_jump", diarySource);
            intent.putExtra("combo_id", articleId);
            activity.startActivity(intent);
        }
    }

    /**
     * Set by parseIntent. It is -1 when the combo_id extra is missing, and 0 when a view intent
     * carries no URI. It keys the detail request, the adapter and the page record.
     */
    private long comboId;
    private GraphicMultiAdapter adapter;
    private ProductRecHolder recHolder;
    private ProductSellerHolder sellerHolder;
    private ProductShowHolder showHolder;
    private ProductPublicHeaderHolder publicHeaderHolder;
    private ProductStoreFooterHolder storeHolder;
    private ProductRecFooterHolder recFooterHolder;
    private ProductAppraiseHolder appraiseHolder;
    /**
     * productDetail and currentProduct point to the same object after bindDetail. share and
     * trackEvent read the first, everything else reads the second, and both stay null until a
     * response has a product.
     */
    private ProductBase productDetail;
    private ProductBase currentProduct;
    private BindNumberDialog bindNumberDialog;
    private WorkDetailDialog paramPopup;
    /**
     * Scroll distance over which the title bar fades from transparent to opaque white. It is
     * recomputed on every scroll event.
     */
    private int titleAlphaDistance;

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent runs first so comboId is set before anything reads it. initRecyclerView must
        // come before loadDetail because the holders it creates are what the response callback
        // fills.
        NBSTraceEngine.startTracing(getClass().getName());
        parseIntent();
        super.onCreate(savedInstanceState);
        // Registers the onEvent methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, true, rlTitleContainer);
        disableTouch();
        initRecyclerView();
        initFrontLetter();
        // The loading state stays up until onResponse switches to the content or an error state,
        // or a failure callback shows the network or error view.
        emptyView.showLoading();
        loadDetail(true);
        setupListeners();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Null until startMessagePolling runs, and never reset to null after shutdown. A StartEvent
     * therefore cannot start polling a second time.
     */
    private ScheduledExecutorService pollExecutor;

    /**
     * Reads the generator's frequency as a [min, max) pair in seconds and picks one random gap in
     * that range for the life of this executor. The period is that gap plus the show duration, and
     * the first run comes after a random 1 to 5 seconds.
     */
    private void startMessagePolling() {
        if (!ToolBox.isListEmpty(SocialProofGenerator.getInstance().getFrequency())) {
            List<Integer> times = SocialProofGenerator.getInstance().getFrequency();
            // Example: frequency [10, 20] gives nextInt(10) in 0..9, so delay is 10000 to 19000
            // ms. With a show duration of 3, the period becomes 13000 to 22000 ms.
            long delay = (long) (1000 * (new Random().nextInt(times.get(1) - times.get(0)) + times.get(0)));

            // A single worker thread runs MessagePollTask, which moves the UI work onto the main
            // thread.
            pollExecutor = Executors.newScheduledThreadPool(1);
            pollExecutor.scheduleAtFixedRate(new MessagePollTask(),
                    1000 * (new Random().nextInt(5) + 1),
                    delay + (1000 * SocialProofGenerator.getInstance().getShowDuration()),
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Counts showMessagePop calls, including ones that received no message. The scheduler is shut
     * down when the count reaches three.
     */
    private int msgShownCount = 0;

    /**
     * Runs on the UI thread through MessagePollTask. It returns without counting once the activity
     * is finishing.
     */
    private void showMessagePop(SocialProofMessage message) {
        if (isFinishing()) return;

        msgShownCount++;
        if (!CollectionUtil.isNull(message)) {
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(message.headerImg, ToolBox.dp2px(22.0F), ToolBox.dp2px(22.0F)))
                    .transform(new CircleCropTransformation())
                    .placeholder(R.drawable.headicon_default)
                    .into(msgHeaderIv);
            msgContentTv.setText("" + message.content);
            msgPopLayout.setVisibility(View.VISIBLE);
            // The Handler is created on the UI thread here. The popup is hidden after
            // getShowDuration seconds, and the null check covers a layout field that is no longer
            // set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msgPopLayout != null) {
                                msgPopLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }, SocialProofGenerator.getInstance().getShowDuration() * 1000);
        }
        // After the third call the executor is shut down, which stops its periodic task. Because
        // pollExecutor stays non-null, StartEvent will not restart it.
        if (msgShownCount >= 3) {
            if (pollExecutor != null) {
                pollExecutor.shutdown();
            }
        }
    }

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * The global-layout listener calls watchView again on every layout pass of rootView. The
     * keyboard callback hides the floating prompt for the appointment, send, message-seller and
     * phone views, and only stops its hide timer for any other view.
     */
    private void setupListeners() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardListener.getInstance().watchView(rootView, 0);
            }
        });
        KeyboardListener.getInstance().setListener((action, v) -> {
            int id = v.getId();
            switch (id) {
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
                    break;
            }
            return false;
        });
    }

    /**
     * Configures the floating prompt, starts its short timer and routes its chat request to
     * openChat.
     */
    private void initFrontLetter() {
        frontLetter.setConfig(5, 15, 4);
        frontLetter.startShortTimer();
        frontLetter.setGoChatListener(() -> openChat());
    }

    /**
     * Reads currentProduct.seller, so it expects a loaded product that has a seller.
     */
    private void openChat() {
        ImJumpHelper.getInstance().jump(this,
                currentProduct.seller.userId,
                currentProduct);
    }

    /**
     * A VIEW-action intent takes the id from the URI's productId query parameter; any other intent
     * uses the combo_id extra. When a url extra is present, a fresh PageRecord named after that
     * url replaces intent_page_jump and the intent is set again.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    comboId = NumberParser.parseLong(ToolBox.getQueryParam(uri, "productId"));
                }
            } else {
                comboId = getIntent().getLongExtra("combo_id", -1);
            }

            String url = intent.getStringExtra("url");
            if (!ToolBox.isStringEmpty(url)) {
                PageRecord source = new PageRecord();
                source.pageName = url;
                source.infoMap.put("articleId", comboId);
                intent.putExtra("intent_page_jump", source);
                setIntent(intent);
            }
        }
    }

    /**
     * Each ViewStub can be inflated only once, and a second inflate throws IllegalStateException.
     * This method must therefore run exactly once per activity.
     */
    private void initRecyclerView() {
        initTabs();
        bindNumberDialog = BindNumberDialog.getInstance(this);

        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        detailRecyclerView.setItemViewCacheSize(100);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the list together
        // with the sections and receives all scroll callbacks.
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailRecyclerView.setLayoutManager(layoutManager);
        // Auto-measure lets the list report its full content height inside the scroll view rather
        // than a viewport-limited height.
        layoutManager.setAutoMeasureEnabled(true);

        // Starts with no data. bindContentNodes later replaces it through setNewData.
        adapter = new GraphicMultiAdapter(null, this, comboId);
        detailRecyclerView.setAdapter(adapter);
        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0.0F)));

        publicHeaderHolder = new ProductPublicHeaderHolder(publicHeaderSub.inflate(), this);
        // The header's refresh callback scrolls so the content marker lands 100dp below the status
        // bar, the same target tab 2 uses.
        publicHeaderHolder.setListener(new ProductAlbumHolder.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int bottom = detailHintTv.getTop();
                scrollView.smoothScrollTo(0, bottom - (StatusBarHelper.getStatusBarHeight() +
                        ToolBox.dp2px(100.0F)));
            }
        });
        showHolder = new ProductShowHolder(showHeaderSub.inflate(), this);
        sellerHolder = new ProductSellerHolder(sellerHeaderSub.inflate(), this);
        storeHolder = new ProductStoreFooterHolder(storeSub.inflate(), this);
        recFooterHolder = new ProductRecFooterHolder(likeSub.inflate(), this);
        recHolder = new ProductRecHolder(productRecSub.inflate(), this);
        appraiseHolder = new ProductAppraiseHolder(appraiseSub.inflate(), this);

        // Called after all holders exist, because the scroll and tab listeners read their views.
        setupScrollAndTabs();
        paramPopup = new WorkDetailDialog(this);
    }

    /**
     * Adds one tab per entry of the product_detail array. The scroll handler and onTabSelected
     * assume positions 0 to 3 are top, appraisals, content and recommendations, in that order.
     */
    private void initTabs() {
        String[] tabItems = getResources().getStringArray(R.array.product_detail);

        for (int i = 0; i < tabItems.length; i++) {
            String name = tabItems[i];
            addTab(tabLayout, name, R.layout.home_tab_item_14);
        }
    }

    /**
     * Inflates the tab's custom view without a parent and sets its label text before adding it.
     */
    private void addTab(TabLayout tab, String tabName, int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
        textView.setText(tabName);
        tab.addTab(tab.newTab().setCustomView(view));
    }

    /**
     * With refresh true the whole page is bound; with false only the appraisal section is rebound.
     * Each callback does nothing if emptyView is null or the activity is finishing, so a late
     * reply after finish changes no views.
     */
    private void loadDetail(final boolean refresh) {
        WeddingApi.getSingleProductDetail(comboId, new ResponseCallback() {

            @Override
            public void onFailure(Throwable t) {
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                }
            }

            @Override
            public void onError(Object domain, String msg, int code) {
                super.onError(domain, msg, code);
                if (emptyView != null && !isFinishing()) {
                    emptyView.showError();
                    ToastUtil.showShort(msg);
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNoNetwork();
                }
            }

            @Override
            public void onResponse(Object domain, String msg, int code) {
                if (emptyView != null && !isFinishing()) {
                    // The full path binds everything and then reveals the content.
                    if (!isFinishing() && domain != null && ((SingleProductDetailResponse) domain).getResp() != null && refresh) {
                        bindDetail(((SingleProductDetailResponse) domain).getResp());
                        emptyView.showContent();
                    } else if (!isFinishing() && domain != null && ((SingleProductDetailResponse) domain).getResp()
                            != null && !refresh) {
                        // The partial path repeats the appraisal part of bindDetail: an empty list
                        // shows the empty state, otherwise the first appraisal is shown with tags
                        // or with tags hidden. It leaves the count untouched.
                        if (ToolBox.isListEmpty(((SingleProductDetailResponse) domain).getResp().appraiseList)) {
                            appraiseHolder.showEmptyState();
                        } else {
                            appraiseHolder.bindData(((SingleProductDetailResponse) domain).getResp().appraiseList.get(0));
                            if (ToolBox.isListEmpty(((SingleProductDetailResponse) domain).getResp().evaluateFilterList)) {
                                appraiseHolder.hideTags();
                            } else {
                                appraiseHolder.setTags(((SingleProductDetailResponse) domain).getResp().evaluateFilterList);
                            }
                        }
                    } else {
                        // A null response or a null getResp shows the error view in both modes.
                        emptyView.showError();
                    }
                }
            }
        }, createHeaderEvent(comboId));
    }

    /**
     * Does nothing when the response has no productDetail; the caller still shows content
     * afterwards. Each section is either bound with data or hidden, and bottomView is created only
     * on the first bind.
     */
    private void bindDetail(SingleProductDetail detail) {
        if (detail.productDetail != null) {
            productDetail = detail.productDetail;
            currentProduct = detail.productDetail;
            if (detail.productDetail.seller != null) {
                frontLetter.setCallingInfo(detail.productDetail.seller.headImage, detail.frontLetter, detail.productDetail.user.sellerId, detail.productDetail.user.guid, FrontLetterView.TYPE_ONE);
            }

            // Records comboId as objectId in the base class's current page record.
            currentPage.infoMap.put("objectId", comboId);
            // 相册
            this.publicHeaderHolder.bindData(detail.productDetail);
            // Status 1 reveals invaliableHintTv; other values leave its visibility as it is.
            if (currentProduct.status == 1) {
                invaliableHintTv.setVisibility(View.VISIBLE);
            }

            if (!ToolBox.isStringEmpty(detail.productDetail.getTitle())) {
                tvCenterTitle.setText(detail.productDetail.getTitle());
            }

            if (!ToolBox.isListEmpty(detail.diaryBookList)) {
                showHolder.bindData(detail.diaryBookList, detail.diaryBookCount, detail.productDetail);
            } else {
                showHolder.hide();
            }

            if (detail.productDetail.seller != null) {
                sellerHolder.setProduct(detail.productDetail);
                sellerHolder.bindData(detail.productDetail.seller);
            } else {
                sellerHolder.hide();
            }

            //设置参数
            if (currentProduct.getContent() != null) {
                // workParas may be null here; bindWorkParams handles that.
                bindWorkParams(currentProduct.getContent().getWorkParas());
            }

            //相关门店
            if (currentProduct.getSeller() == null || ToolBox.isListEmpty(currentProduct.getSeller().storePictures)) {
                storeHolder.hide();
            } else {
                storeHolder.bindData(currentProduct.getSeller().storePictures);
            }

            // 你可能还喜欢这类商品
            if (ToolBox.isListEmpty(detail.similarList)) {
                recFooterHolder.hide();
            } else {
                recFooterHolder.setColumnCount(detail.productDetail.category);
                recFooterHolder.bindData(detail.similarList);
            }

            // 卖家精选
            if (ToolBox.isListEmpty(detail.productDetail.sellerSelectProductList)) {
                recHolder.hide();
            } else {
                recHolder.setProduct(detail.productDetail);
                recHolder.bindData(detail.productDetail.sellerSelectProductList);
            }

            // 评价
            appraiseHolder.bindCount(detail.appraiseCount, detail.productDetail);
            if (ToolBox.isListEmpty(detail.appraiseList)) {
                appraiseHolder.showEmptyState();
            } else {
                appraiseHolder.bindData(detail.appraiseList.get(0));
                if (ToolBox.isListEmpty(detail.evaluateFilterList)) {
                    appraiseHolder.hideTags();
                } else {
                    appraiseHolder.setTags(detail.evaluateFilterList);
                }
            }

            bindContentNodes();

            if (bottomView == null) {
                bottomViewContainer.removeAllViews();
                bottomView = new ComboDetailBottomView(this, currentPage, detail.productDetail.getProductId(), true, frontLetter);
                bottomViewContainer.addView(bottomView);
            }
            bottomView.setData(detail.productDetail);

            // Polling starts only for sellers with more than five appointments: a count of 5 does
            // not start it, 6 does.
            if (detail.productDetail.seller != null &&
                    detail.productDetail.seller.appointTotalCount > 5) {
                startMessagePolling();
            }
        }
    }

    /**
     * Builds a leading entry named 服装类别 whose single sub-entry lists the names of every distinct
     * category id across up to five levels. It then appends the server's parasList and hands a
     * copy to paramPopup, which ParamEvent shows later.
     */
    private void bindWorkParams(WorkDetailParas workParas) {
        List<WorkDetailParas.WorkParams> params = new ArrayList<>();
        List<Object> nameList = new ArrayList<>();

        if (workParas != null && !ToolBox.isListEmpty(workParas.workCategory)) {
            List<WorkDetailParas.WorkCategory> workCategories = workParas.workCategory;
            WorkDetailParas.WorkParams param = new WorkDetailParas.WorkParams();
            param.treeName = "服装类别";

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < workCategories.size(); i++) {
                // nameList is shared across all levels and rows, so an id already seen at any
                // level suppresses its name even when it appears at another level. Each added name
                // is followed by a space.
                if (!nameList.contains(workCategories.get(i).firstId)) {
                    nameList.add(workCategories.get(i).firstId);
                    sb.append(workCategories.get(i).firstName).append(" ");
                }
                if (!nameList.contains(workCategories.get(i).secondId)) {
                    nameList.add(workCategories.get(i).secondId);
                    sb.append(workCategories.get(i).secondName).append(" ");
                }
                if (!nameList.contains(workCategories.get(i).thirdId)) {
                    nameList.add(workCategories.get(i).thirdId);
                    sb.append(workCategories.get(i).thirdName).append(" ");
                }
                if (!nameList.contains(workCategories.get(i).fourthId)) {
                    nameList.add(workCategories.get(i).fourthId);
                    sb.append(workCategories.get(i).fourthName).append(" ");
                }
                if (!nameList.contains(workCategories.get(i).fifthId)) {
                    nameList.add(workCategories.get(i).fifthId);
                    sb.append(workCategories.get(i).fifthName).append(" ");
                }
            }

            // Example, looking only at levels one and two: rows {first 1 Dress, second 2 Gown} and
            // {first 1 Dress, second 3 Veil} build "Dress Gown Veil ". That string is then passed
            // through ToolBox.removeDuplicateWords.
            if (sb.length() > 0) {
                List<WorkDetailParas.WorkParams> subParams = new ArrayList<>();
                WorkDetailParas.WorkParams sub = new WorkDetailParas.WorkParams();
                sub.treeName = ToolBox.removeDuplicateWords(sb.toString());
                subParams.add(sub);
                param.subParams = subParams;

                params.add(param);
            }
        }

        if (workParas != null && !ToolBox.isListEmpty(workParas.parasList)) {
            params.addAll(workParas.parasList);
        }
        // Nothing is handed to the dialog when neither categories nor parameters exist, so it
        // keeps whatever list it had.
        if (!ToolBox.isListEmpty(params)) {
            paramPopup.showWorkList(new ArrayList<>(params));
        }
    }

    /**
     * Converts the product's content nodes with WorkContentBuilder and replaces the adapter data.
     * Without content, the list keeps its earlier data.
     */
    private void bindContentNodes() {
        if (currentProduct.content != null && currentProduct.getContent().getContentNodes() != null) {
            List<ContentNode> nodes = WorkContentBuilder.buildWorkNodes(currentProduct.getContent().getContentNodes(), 9);
            adapter.setNewData(nodes);
        }
    }

    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Wires the back-to-top button, the scroll listener and tab taps. All three measure against
     * the same title area: the status bar plus roughly 100dp.
     */
    private void setupScrollAndTabs() {
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Jumps straight to the top with no animation, unlike the tab taps.
                scrollView.scrollTo(0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isFinishing()) return;

                if (showHolder.getShowLayout() != null) {
                    frontLetter.updateCount(Math.abs(scrollY), showHolder.getShowLayout().getTop());
                }
                // The back-to-top button appears past twice the screen height minus 55dp. Example:
                // a 1920px screen at 3x density has 55dp as 165px, so the threshold is 2 × 1755 =
                // 3510px.
                if (Math.abs(scrollY) > 2 * (ToolBox.getAppScreenHeight() - ToolBox.dp2px(55.0F))) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }

                // The center title shows while the header's top is above the middle of the screen,
                // measured below the status bar.
                int[] pubLoc = new int[2];
                publicHeaderHolder.view.getLocationOnScreen(pubLoc);
                if (pubLoc[1] < (StatusBarHelper.getStatusBarHeight() + ToolBox.getAppScreenHeight() / 2)) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }

                // Sections are checked in order: appraisals, content, recommendations. When
                // several have passed the 105dp line, the last match selects its tab. Tab taps
                // scroll sections to 100dp, 5dp past this line, so a tap and the scroll handler
                // pick the same tab.
                int[] appraiseLoc = new int[2];
                appraiseHolder.view.getLocationOnScreen(appraiseLoc);

                if (appraiseLoc[1] < (StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(105.0F))) {
                    tabLayout.setSelectedTab(1);
                    if (!evaluateTracked) {
                        trackEvent("TOevaluateClick");
                        evaluateTracked = true;
                    }
                }

                int[] contentLoc = new int[2];
                detailHintTv.getLocationOnScreen(contentLoc);

                if (contentLoc[1] < (StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(105.0F))) {
                    tabLayout.setSelectedTab(2);
                    if (!contentTracked) {
                        trackEvent("TOcontentClick");
                        contentTracked = true;
                    }
                }

                int[] recLoc = new int[2];
                recFooterHolder.view.getLocationOnScreen(recLoc);
                if (recLoc[1] < (StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(105.0F))) {
                    tabLayout.setSelectedTab(3);
                    if (!recommendTracked) {
                        trackEvent("TOrecommendClick");
                        recommendTracked = true;
                    }
                }
                // Example: screen 1920, status bar 72, 55dp at 3x is 165, so the distance is 960 −
                // 72 − 165 = 723. scrollY 361 gives alpha about 0.5 and a white color with alpha
                // 127.
                titleAlphaDistance = ToolBox.getAppScreenHeight() / 2 - StatusBarHelper.getStatusBarHeight() - ToolBox.dp2px(55.0F);
                if (scrollY < titleAlphaDistance) {
                    float alpha = scrollY / (float) titleAlphaDistance;
                    int color = Color.argb((int) (255 * alpha), 255, 255, 255);
                    tabLayout.setAlpha(alpha);
                    tabLayout.setBackgroundColor(color);
                    titleLayout.setBackgroundColor(color);
                    // At the very top the center title is hidden, even if the header check above
                    // showed it.
                    if (scrollY <= 0) {
                        tvCenterTitle.setVisibility(View.GONE);
                    }
                    StatusBarHelper.setStatusBarColorFromMarshmallow(ProductDetailActivity.this, color,
                            false, rlTitleContainer);
                } else {
                    tabLayout.setAlpha(1f);
                    titleLayout.setBackgroundResource(R.color.white);
                    tabLayout.setBackgroundResource(R.color.white);
                    StatusBarHelper.setStatusBarColorFromMarshmallow(ProductDetailActivity.this, Color.WHITE,
                            true, rlTitleContainer);
                }

                // Posts a PauseEvent once each time the page goes below one screen height;
                // scrolling back above re-arms it.
                if (scrollY > screenHeight) {
                    if (!pauseSent) {
                        EventBus.getDefault().post(new PauseEvent());
                        pauseSent = true;
                    }
                } else {
                    pauseSent = false;
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each target is the section's top minus the status bar and 100dp, so the section
                // settles just under the title bar and tabs.
                switch (tab.getPosition()) {
                    case 0:
                        scrollView.smoothScrollTo(0, 0);
                        break;
                    case 1:
                        int evaluateTop = appraiseHolder.view.getTop();
                        scrollView.smoothScrollTo(0, evaluateTop - (StatusBarHelper.getStatusBarHeight() +
                                ToolBox.dp2px(100.0F)));
                        break;
                    case 2:
                        int bottom = detailHintTv.getTop();
                        scrollView.smoothScrollTo(0, bottom - (StatusBarHelper.getStatusBarHeight() +
                                ToolBox.dp2px(100.0F)));
                        break;

                    case 3:
                        int recTop = recFooterHolder.view.getTop();
                        scrollView.smoothScrollTo(0, recTop - (StatusBarHelper.getStatusBarHeight() +
                                ToolBox.dp2px(100.0F)));
                        break;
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

    private ShareManager shareDialog;

    /**
     * The share dialog is created once and reused. Before a product has loaded, the method returns
     * without reporting or sharing.
     */
    private void share() {
        if (shareDialog == null) {
            shareDialog = new ShareManager(this);
        }

        if (productDetail == null) {
            return;
        }

        // An absent cover image is shared as an empty string.
        String coverImage = productDetail.getCoverImage() != null ? productDetail.getCoverImage().url : "";
        // The share event is reported before the dialog is shown.
        EventReporter.newEvent()
                .addEvent("shareSingleDetail")
                .addInfo("articleId", Long.valueOf(productDetail.productId))
                .onClick();
        ShareContent content = ShareContent.createProductShare(
                productDetail.getProductId(),
                coverImage,
                productDetail.getTitle(),
                productDetail.seller.sellerName,
                productDetail.getTypeName());
        shareDialog.setShareData(content);
        shareDialog.showShareDialog();
    }

    /**
     * The parameter is used as the event name. The method does nothing until a product has loaded.
     */
    private void trackEvent(String number) {
        if (productDetail != null) {
            EventReporter.newEvent()
                    .addEvent(number)
                    .addInfo("articleId", Long.valueOf(productDetail.productId))
                    .onClick();
        }
    }

    /**
     * Shows the parameter dialog unless it is already showing. Its list comes from bindWorkParams.
     */
    public void onEvent(ParamEvent event) {
        if (!paramPopup.isShowing()) {
            paramPopup.show();
        }
    }

    /**
     * Returns early unless UserSession.isCertificateValid. Otherwise each request code resumes one
     * action: appointment, binding a number, chatting with the seller, or the floating prompt's
     * chat.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!UserSession.isCertificateValid()) return;

        switch (requestCode) {
            case 111:
                // A product with no actives books a single appointment, otherwise a combo; the
                // AppointEvent handler uses the same rule.
                if (currentProduct != null) {
                    if (ToolBox.isListEmpty(currentProduct.actives)) {
                        bottomView.appointSingle();
                    } else {
                        bottomView.appointCombo();
                    }
                }
                break;
            case 112:
                if (currentProduct != null) {
                    bindNumberDialog.requestBind(currentProduct.getUser().sellerId,
                            currentProduct.seller.sellerName,
                            BindNumberPresenter.TYPE_TWO,
                            currentProduct.getUser().sellerId,
                            bindNumberDialog);
                }
                break;
            case 113:
                if (currentProduct != null) {
                    ImJumpHelper.getInstance().jump(this,
                            currentProduct.getSeller().userId,
                            currentProduct);
                }
                break;
            case 1112:
                frontLetter.goToChat();
                break;
        }
    }

    /**
     * Unregisters from EventBus and stops the poll scheduler if it is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            pollExecutor.shutdown();
        }
    }

    /**
     * Reloads with refresh false, so only the appraisal section is updated.
     */
    public void onEvent(NewEvaluateEvent event) {
        loadDetail(false);
    }

    /**
     * The click is reported whenever a product is loaded, even when the booking below is then
     * skipped because bottomView is missing.
     */
    public void onEvent(AppointEvent event) {
        if (currentProduct != null) {
            EventReporter.newEvent()
                    .addEvent("preferentialfirstClick")
                    .addInfo("articleId", Long.valueOf(currentProduct.productId))
                    .onClick();
        }
        if (currentProduct == null || bottomView == null) return;

        if (ToolBox.isListEmpty(currentProduct.actives)) {
            bottomView.appointSingle();
        } else {
            bottomView.appointCombo();
        }
    }

    /**
     * Re-arms the PauseEvent. Polling starts here only if it never started before and the seller
     * has more than five appointments.
     */
    public void onEvent(StartEvent event) {
        pauseSent = false;

        if (pollExecutor == null &&
                currentProduct != null && currentProduct.seller != null &&
                currentProduct.seller.appointTotalCount > 5) {
            startMessagePolling();
        }
    }

    @Override
    public String getPageName() {
        return "dressSingleDetail";
    }

    /**
     * Runs on the scheduler thread. The message is built and shown inside the UI-thread runnable.
     */
    class MessagePollTask implements Runnable {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessagePop(SocialProofGenerator.getInstance().buildProductMessage());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_v43;
    }

    /**
     * These lifecycle overrides wrap the base calls with performance-tracing hooks. Begin and end
     * calls surround the super call where both exist.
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

    /**
     * The state monitor is told about the start and stop before the base class handles them.
     */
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
