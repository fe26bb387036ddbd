/*
 * Shows a paged, pull-to-refresh list of user evaluations for one product or one seller, with a
 * row of filter tags above it and a sliding button for writing a new evaluation. Callers start it
 * through launchForProduct or launchForSeller, and readIntentExtras turns the extras into two
 * parameter maps: one for the list, one for the filter tags. Every reload goes through
 * requestList, which adds the chosen tag and asks AppraiseListPresenter for page pageNum. The
 * presenter's callbacks then fill or extend the adapter and settle the empty view, the footer and
 * the refresh header. pageNum is shared state: tag choice, retry, pull-to-refresh and
 * NewEvaluateEvent reset it to 1, while the footer's load-more raises it.
 */
package com.dream.wedding.ui.evaluate;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SellerEvaluateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.EvalutateEventHolder;
import com.dream.wedding.bean.eventbus.NewEvaluateEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.GetFilterWordsResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import unnamed.AppraiseListPresenter;
import unnamed.EventReporter;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RetryListener;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;

/**
 * 商家/商品 全部评价页
 */
@NBSInstrumented
public class EvaluateListActivity extends BaseFragmentActivity implements PtrHandler {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.evaluate)
    LinearLayout evaluateLayout;
    @BindView(R.id.tagFlow)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    private SellerBase seller; // 商家信息
    private ProductBase product; // 商品信息
    private FilterItemBean selectedFilter; // 筛选
    private int selectedFilterIndex;
    private AppraiseListPresenter appraisePresenter;

    private SellerEvaluateAdapter evaluateAdapter;
    private TagAdapter filterAdapter;
    private int pageNum = 1;
    private boolean isListAtTop = false; // 列表是否还能向上滚动

    private String listType = "sellerevaluateALL";
    private Bundle savedBundle;

    // 请求参数
    private HashMap<String, Object> requestParams = new HashMap<>(); // 列表请求
    private HashMap<String, Object> filterParams = new HashMap<>(); // 筛选条件请求

    /**
     * Adds the product id to the caller's pageRecord.infoMap before the record is put in the
     * intent. The extra keys used here must match the ones readIntentExtras reads. A null filter
     * leaves tag 0 shown as selected, and no tag is sent in the request.
     */
    public static void launchForProduct(BaseFragmentActivity context, PageRecord pageRecord, ProductBase product, FilterItemBean filter) {
        Intent intent = new Intent(context, EvaluateListActivity.class);
        intent.putExtra("product_data", product);
        pageRecord.infoMap.put("productId", product.productId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_bean", filter);
        context.startActivity(intent);
    }

    /**
     * Works like launchForProduct but for a seller. readIntentExtras reads this seller extra only
     * when no product extra is present.
     */
    public static void launchForSeller(BaseFragmentActivity context, PageRecord pageRecord, SellerBase seller, FilterItemBean filter) {
        Intent intent = new Intent(context, EvaluateListActivity.class);
        intent.putExtra("seller_filter", seller);
        pageRecord.infoMap.put("sellerId", seller.sellerId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_bean", filter);
        context.startActivity(intent);
    }

    /**
     * Returns "commodityevaluateALL" for a product list and "sellerevaluateALL" for a seller list,
     * as set in readIntentExtras.
     */
    @Override
    public String getPageName() {
        return listType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Runs before super.onCreate, so seller or product, both parameter maps and listType are
        // already set when the base class and the rest of this method run.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        // Registering lets onEvent(NewEvaluateEvent) reload the list; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The empty view shows loading until a presenter callback replaces it with the list, an
        // empty state or an error.
        emptyView.showLoading();
        initPresenter();
        // The list's adapter is made in initViews; offline the request answers at once, so it
        // is sent once the adapter exists.
        initViews();
        requestList();
        // Added after initViews, so the list ends up with two scroll listeners: this one moves the
        // evaluate button, and the other tracks isListAtTop.
        initScrollAnimation();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Creates the presenter and wires its callbacks to this screen, then asks once for the filter
     * tags with filterParams. The tags are loaded only here, while the list itself is requested
     * later through requestList.
     */
    private void initPresenter() {
        appraisePresenter = new AppraiseListPresenter(this, new AppraiseListPresenter.AppraiseListView() {
            @Override
            public void onAppraisesLoaded(AppraiseListResponse appraiseListResponse) {
                // The event holder is posted only for a non-empty page, and before this activity
                // updates its own list. Every response, empty or not, is then handled by
                // onAppraiseLoaded.
                if (appraiseListResponse != null && appraiseListResponse.resp != null && appraiseListResponse.resp.size() > 0) {
                    EventBus.getDefault().post(new EvalutateEventHolder(appraiseListResponse.resp));
                }
                onAppraiseLoaded(appraiseListResponse);
            }

            @Override
            public void onRefreshStart() {
                // The presenter calls this when a refresh fails and onLoadError after a page
                // arrived (and when a later page fails), so the error shows here.
                emptyView.showError();
            }

            @Override
            public void onLoadMoreStart() {
                // Offline the presenter reports a failed later page twice; the page that failed
                // is stepped back once, while the footer is still loading.
                if (evaluateAdapter.isLoading()) {
                    pageNum--;
                }
                evaluateAdapter.loadMoreFail();
            }

            @Override
            public void onRefreshFinished() {
                evaluateAdapter.loadMoreComplete();
            }

            @Override
            public void onLoadFinished() {
                finishRefresh();
            }

            @Override
            public void onLoadError() {
                emptyView.showContent();
            }
        });
        appraisePresenter.setFilterWordsListener(new AppraiseListPresenter.FilterWordsListener() {
            @Override
            public void onFilterWordsLoaded(GetFilterWordsResponse.FilterItem filter) {
                setupFilterTags(filter);
            }
        });
        appraisePresenter.loadFilterWords(filterParams);
    }

    /**
     * Slides the evaluate button out when the list is scrolled down and back in when it is
     * scrolled up, once the movement in that direction passes the touch slop.
     */
    private void initScrollAnimation() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int touchSlop;
            private int scrolledDistance;
            private boolean isEvaluateShown = true;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                touchSlop = ViewConfiguration.get(EvaluateListActivity.this).getScaledTouchSlop();

                // The threshold is checked before this callback's dy is added, so the switch comes
                // one callback after the total passes the slop. For example, with slop 16 and dy
                // 10 each time, the totals go 10, then 20, and the third callback sees 20 > 16 and
                // hides the button.
                if (scrolledDistance < -touchSlop && !isEvaluateShown) {
                    showAnimation(evaluateLayout);
                    // Resetting to 0 means the next switch needs a full slop of movement the other
                    // way.
                    scrolledDistance = 0;
                    isEvaluateShown = true;
                } else if (scrolledDistance > touchSlop && isEvaluateShown) {
                    hideAnimation(evaluateLayout);
                    scrolledDistance = 0;
                    isEvaluateShown = false;
                }

                // Only movement towards the other state is summed: down while shown, up while
                // hidden. Movement the other way is ignored, not subtracted, so a shown button
                // still hides after enough total downward scroll even with upward scrolls in
                // between.
                if ((dy > 0 && isEvaluateShown) || (dy < 0 && !isEvaluateShown)) {
                    scrolledDistance += dy;
                }

            }
        });
    }

    /**
     * Does nothing when the tag list is empty, leaving the tag row at its layout visibility.
     * Otherwise it shows the tags, preselects one and installs the select and click handlers that
     * reload the list from page 1.
     */
    private void setupFilterTags(GetFilterWordsResponse.FilterItem filter) {
        if (!ToolBox.isListEmpty(filter.evaluateFilterList)) {
            tagFlowLayout.setVisibility(View.VISIBLE);

            filterAdapter = new TagAdapter<FilterItemBean>(filter.evaluateFilterList) {
                @Override
                public View getView(FlowLayout parent, int position, FilterItemBean filter) {
                    View view = ToolBox.getActivityLayoutInflater(EvaluateListActivity.this).inflate(R.layout.comment_tag2, tagFlowLayout, false);
                    TextView text = (TextView) view.findViewById(R.id.text);

                    // A tag with a positive count shows it; for example, name "A" with count 12
                    // gives "A(12)". A count of 0 or less shows the name alone.
                    if (filter.count > 0) {
                        text.setText(filter.name + "(" + filter.count + ")");
                    } else {
                        text.setText(filter.name);
                    }
                    return view;
                }
            };

            // The caller's filter is located with indexOf, so this depends on FilterItemBean's
            // equality. Without a caller filter, tag 0 is shown as selected while selectedFilter
            // stays null, so no tagId is sent until a tag is picked.
            if (selectedFilter != null) {
                selectedFilterIndex = filter.evaluateFilterList.indexOf(selectedFilter);
                filterAdapter.setSelectedList(new int[]{selectedFilterIndex});
            } else {
                filterAdapter.setSelectedList(new int[]{0});
            }

            tagFlowLayout.setAdapter(filterAdapter);

            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                        // Each selected position clears the list, resets pageNum to 1 and sends a
                        // request; the last position visited stays in selectedFilter.
                        for (Integer position : selectPosSet) {
                            selectedFilter = filter.evaluateFilterList.get(position);
                            evaluateAdapter.setNewData(null);
                            pageNum = 1;
                            emptyView.showLoading();
                            requestList();
                        }

                        // Reports tag clicks only on seller pages: pageType 1 when
                        // sellerCategoryFirstId is 2, otherwise 2, with the tag id sent under
                        // "articleId".
                        if (seller!=null && selectedFilter != null) {
                            if (seller.sellerCategoryFirstId == 2) {
                                EventReporter.newEvent().addEvent("evaluatetagClick")
                                        .addInfo("pageType", 1)
                                        .addInfo("sellerId",seller.sellerId)
                                        .addInfo("articleId",selectedFilter.tagId)
                                        .onClick();
                            } else  {
                                EventReporter.newEvent().addEvent("evaluatetagClick")
                                        .addInfo("pageType", 2)
                                        .addInfo("sellerId",seller.sellerId)
                                        .addInfo("articleId",selectedFilter.tagId)
                                        .onClick();
                            }
                        }
                }
            });

            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Checks whether any tag is still checked after the click; if none is, the
                    // current tag has just been unchecked.
                    boolean selected = false;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        TagView mChild = (TagView) parent.getChildAt(i);
                        if (mChild.isChecked()) {
                            selected = true;
                        }
                    }

                    // With nothing checked, tag 0 is checked again and the list reloads from page
                    // 1 with the first filter, so the row never stays without a selection.
                    if (!selected) {
                        evaluateAdapter.setNewData(null);
                        filterAdapter.setSelectedList(new int[]{0});
                        selectedFilter = filter.evaluateFilterList.get(0);
                        pageNum = 1;
                        emptyView.showLoading();
                        requestList();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 读取上个页面传过来的参数
     */
    private void readIntentExtras() {
        // A product extra takes priority. The seller extra is read only when the product extra is
        // absent, and it must then be present, because its fields are read directly.
        product = (ProductBase) getIntent().getSerializableExtra("product_data");

        if (product != null) {  // 商品
            requestParams.put("productId", product.productId);
            filterParams.put("productId", product.productId);
            requestParams.put("type", 1);
            filterParams.put("type", 2);
            listType = "commodityevaluateALL";
        } else { // 商家
            seller = (SellerBase) getIntent().getSerializableExtra("seller_filter");
            requestParams.put("sellerId", seller.sellerId);
            requestParams.put("type", 2); // 类型：1：商品、2：商家
            requestParams.put("category", seller.sellerCategoryFirstId); // 商家类别
            filterParams.put("sellerId", seller.sellerId);
            filterParams.put("category", seller.sellerCategoryFirstId); // 商家类别
            filterParams.put("type", 1); // 类型：1：商家、2：商品
            listType = "sellerevaluateALL";
        }
        // May be null, in which case requestList sends no tagId or tagType.
        selectedFilter = (FilterItemBean) getIntent().getSerializableExtra("intent_bean");
        // Stored once with the initial value 1. Later pages reach the presenter through the page
        // argument of loadAppraises, not through this map entry.
        requestParams.put("pageNum", pageNum);
    }

    private void initViews() {
        titleView
                .setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("用户评价");

        // The evaluate button is hidden when the seller's userId equals the logged-in user's id,
        // so sellers cannot open it on their own page; product pages always show it.
        if (seller != null && seller.userId == UserSession.getUserId()) {
            evaluateLayout.setVisibility(View.GONE);
        } else {
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The click is reported only for sellers: "clickAssessPlace" when
                    // sellerCategoryFirstId is 2, otherwise "clickAssessSeller".
                    if (seller != null) {
                        if (seller.sellerCategoryFirstId == 2) {
                            EventReporter.newEvent().addEvent("clickAssessPlace")
                                    .addInfo("sellerId",seller.sellerId)
                                    .onClick();
                        } else  {
                            EventReporter.newEvent().addEvent("clickAssessSeller")
                                    .addInfo("sellerId",seller.sellerId)
                                    .onClick();
                        }
                    }
                    // Without a valid login certificate the user is sent to login and no publish
                    // screen opens. Otherwise the publish screen gets the seller id or the product
                    // id, with -1 for the other. The kind code is 1 for a seller, 4 for a product
                    // with category 1, and 3 for any other product.
                    if (!UserSession.isCertificateValid()) {
                        LoginActivity.start(EvaluateListActivity.this);
                    } else {
                        if (seller != null) {
                            PublishEvaluateActivity.launch(EvaluateListActivity.this, currentPage, seller.sellerId, -1L, 1);
                        } else if (product != null) {
                            PublishEvaluateActivity.launch(EvaluateListActivity.this, currentPage, -1L, product.productId, product.category == 1 ? 4 : 3);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        emptyView.bindView(recyclerView);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        evaluateAdapter = new SellerEvaluateAdapter(R.layout.layout_appraise_list_item, currentPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(1.0F)));
        recyclerView.setAdapter(evaluateAdapter);

        evaluateAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the footer calls loadNextPage, which raises pageNum before requesting.
        evaluateAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        evaluateAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                pageNum = 1;
                evaluateAdapter.setNewData(null);
                emptyView.showLoading();
                requestList();
            }
        });

        // isListAtTop is true when the list can still scroll up, meaning it is not at its top. It
        // changes only when the scroll state changes, and checkCanDoRefresh reads it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                isListAtTop = recyclerView.canScrollVertically(-1);
            }
        });
    }

    /**
     * pageNum is raised before the request. onLoadMoreStart lowers it again when that page fails
     * while the footer is loading, so the next load-more asks for the same page.
     */
    private void loadNextPage() {
        pageNum++;
        requestList();
    }

    /**
     * Opens the detail for the tapped article, passing -1 for a product or seller the article
     * lacks.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArticleBase article = (ArticleBase) adapter.getItem(position);
        EvaluateDetailActivity.start(this, currentPage, article.guid,
                article.product != null ? article.product.productId : -1L,
                article.seller != null ? article.seller.sellerId : -1L);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    /**
     * Once set, tagId and tagType stay in requestParams; the next chosen filter overwrites them.
     */
    private void requestList() {
        if (selectedFilter != null) {
            requestParams.put("tagId", selectedFilter.tagId);
            requestParams.put("tagType", selectedFilter.tagType);
        }

        appraisePresenter.loadAppraises(requestParams, pageNum);
    }

    /**
     * An empty page 1 shows the empty state and turns load-more off, while an empty later page
     * only marks the footer as at its end. Data on page 1 replaces the list, and data on later
     * pages is appended. Load-more is turned back on whenever data arrives, undoing the switch-off
     * from an empty first page. The refresh header is closed in every case.
     */
    private void onAppraiseLoaded(AppraiseListResponse response) {
        ArrayList<ArticleBase> data = response.resp;
        if (ToolBox.isListEmpty(data)) {
            if (pageNum == 1) {
                emptyView.showEmpty();
                evaluateAdapter.loadMoreEnd();
                evaluateAdapter.setEnableLoadMore(false);
            } else {
                evaluateAdapter.loadMoreEnd();
            }
        } else {
            if (pageNum == 1) {
                evaluateAdapter.setNewData(data);
            } else {
                evaluateAdapter.addData(data);
            }

            evaluateAdapter.loadMoreComplete();
            evaluateAdapter.setEnableLoadMore(true);
        }

        finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves the view up over 500 ms, from its height plus dp2px(20) below its place to its place.
     * For example, a 120 px tall view with dp2px(20) returning 60 starts 180 px down.
     */
    public void showAnimation(View targetView) {
        PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat(
                "translationY", targetView.getHeight() + ToolBox.dp2px(20.0F), 0.0F);
        ObjectAnimator.ofPropertyValuesHolder(targetView, translationHolder)
                .setDuration(500L)
                .start();
    }

    /**
     * Reverses showAnimation: the view moves from its place to its height plus dp2px(20) below,
     * which takes it past its own bottom edge.
     */
    public void hideAnimation(View targetView) {
        PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat(
                "translationY", 0.0F, targetView.getHeight() + ToolBox.dp2px(20.0F));
        ObjectAnimator.ofPropertyValuesHolder(targetView, translationHolder)
                .setDuration(500L)
                .start();
    }

    /**
     * Pull-to-refresh is allowed only when the list cannot scroll further up and no page is
     * loading in the footer. The library's default check then decides from the content view.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (!isListAtTop && !evaluateAdapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads page 1 without clearing the adapter, so the old rows stay visible until
        // onAppraiseLoaded replaces them.
        pageNum = 1;
        requestList();
    }

    public void finishRefresh() {
        // pflRoot is null once the binding's unbind has run, so the header is completed only while
        // the views are bound.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * EventBus calls this for each NewEvaluateEvent posted while the activity is registered. It
     * reloads page 1 with the current filter without clearing the shown rows first.
     */
    public void onEvent(NewEvaluateEvent event) {
        pageNum = 1;
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apprasise_list;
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
