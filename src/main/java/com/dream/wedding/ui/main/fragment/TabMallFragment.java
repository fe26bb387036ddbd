/*
 * Shows the mall tab: a location-based header of mall ads and a product feed list, both inside a
 * pull-to-refresh scroll view. On creation it sets up the list, the header holder, hot-search
 * words and the refresh frame, then calls loadData. loadData sends two separate requests keyed by
 * the selected location: the mall-ad response fills the header, clears the loading or error state
 * and ends the refresh, while the feed response fills the product adapter. Location changes arrive
 * as EventBus events and refresh at once if the fragment is visible; otherwise needsRefresh defers
 * the refresh until onHiddenChanged shows the fragment again. Pull-to-refresh and location events
 * go through refreshData, and retry calls loadData directly.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.ADFeed;
import com.dream.wedding.bean.pojo.ADMallList;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.ADFeedResponse;
import com.dream.wedding.bean.response.ADMaillResponse;
import com.dream.wedding.ui.candy.MallCandyActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.main.LocationSelectActivity;
import com.dream.wedding.ui.main.fragment.holder.TabMallHeaderHolder;
import com.dream.wedding.ui.search.SearchActivity;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.CacheUtils;
import unnamed.EventReporter;
import unnamed.HotSearchLoader;
import unnamed.LocationHelper;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.RetryListener;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * Acts as its own PtrHandler, so pflRoot asks checkCanDoRefresh before a pull starts and calls
 * onRefreshBegin when the pull is released.
 */
public class TabMallFragment extends BaseFragment implements PtrHandler {


    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.search_tv_home)
    FontSsTextView searchTvHome;
    @BindView(R.id.search_view_front)
    LinearLayout searchViewFront;
    @BindView(R.id.tab_mall_header_root)
    LinearLayout tabMallHeaderRoot;
    @BindView(R.id.product_recylerview)
    RecyclerView productRecylerview;
    @BindView(R.id.scroll)
    MHLScrollView mScroll;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    /**
     * Supplies the store keywords for the search hint and is asked for hot-search words again on
     * every refreshData.
     */
    private HotSearchLoader searchManager = new HotSearchLoader();
    private TabMallHeaderHolder headerHolder;
    private BaseFragmentActivity activity;
    /**
     * Created in initRecyclerView; bindFeed and checkCanDoRefresh use it, so neither may run
     * before that setup.
     */
    ProductBaseAdapter productAdapter;
    /**
     * Set when a location event arrives while the fragment is not visible; onHiddenChanged clears
     * it and refreshes once.
     */
    private boolean needsRefresh;
    /**
     * Holds the last non-empty sugar list from a mall-ad response, so a later response with an
     * empty or missing list keeps the previous one. The feed footer opens the candy page with the
     * first item's beanId.
     */
    private List<SugarItem> sugarItems;
    @Override
    public int getLayoutId() {
        return R.layout.tab_fragment_mall;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseFragmentActivity) getActivity();
        // Needed for onEvent to receive HomeLocationEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColorFromMarshmallow(hostActivity, getResources().getColor(R.color.white), true,searchViewFront);
        // These setup calls must run before loadData, because its callbacks bind into the adapter,
        // the header holder and the refresh frame.
        initRecyclerView();
        initHeaderHolder();
        initSearchWords();
        initPtrFrame();
        initViews();
        loadData(true);
    }

    /**
     * Only the first load and retries pass true and show the loading state, so refreshes keep the
     * current content on screen. The two requests are independent, so the header and the feed can
     * arrive in either order.
     */
    private void loadData(boolean firstLoad) {
        if(firstLoad)emptyView.showLoading();
        WeddingApi.getMailAds(LocationHelper.getSelectedLocationId(), new ResponseCallback<ADMaillResponse>() {

            @Override
            public void onError(ADMaillResponse data, String msg, int code) {
                super.onError(data, msg, code);
                // A callback can arrive after the host activity has started finishing, and view
                // updates are skipped then.
                if (activity.isFinishing()) return;
                // Only the mall-ad request puts the screen into the error state; feed failures
                // just end the refresh.
                emptyView.showError();
                finishRefresh();
            }

            @Override
            public void onFailure(Throwable e) {
                if (activity.isFinishing()) return;
                emptyView.showError();
                finishRefresh();
            }

            @Override
            public void onResponse(ADMaillResponse data, String msg, int code) {
                if (activity.isFinishing()) return;
                if (data.getResp() != null) {
                    bindHeader(data.getResp());
                }else {
                    // A response without a body is handled the same way as a failed request.
                    emptyView.showError();
                    finishRefresh();
                }
            }

            // The cache key is the request path with the location id appended, e.g. id 12 gives
            // the key ending in adActionMailList12, so each location keeps its own copy.
            @Override
            public void onPreLoaded(String cacheString, ADMaillResponse data) {
                // cache the raw response per selected location
                CacheUtils.saveToCache("/app/api/mall/ad/adActionMailList" + LocationHelper.getSelectedLocationId(), cacheString);
            }
        });
        WeddingApi.getFeedAds(LocationHelper.getSelectedLocationId(), new ResponseCallback<ADFeedResponse>() {

            @Override
            public void onError(ADFeedResponse data, String msg, int code) {
                super.onError(data, msg, code);
                if (activity.isFinishing()) return;
                finishRefresh();
            }

            @Override
            public void onFailure(Throwable e) {
                if (activity.isFinishing()) return;
                finishRefresh();
            }

            @Override
            public void onResponse(ADFeedResponse data, String msg, int code) {
                if (activity.isFinishing()) return;
                // A feed response without a body leaves the list unchanged and does not end the
                // refresh here.
                if (data.getResp() != null) {
                    bindFeed(data.getResp());
                }

            }

            @Override
            public void onPreLoaded(String cacheString, ADFeedResponse data) {
                // cache the raw response per selected location
                CacheUtils.saveToCache("/app/api/mall/ad/adActionFeedList" + LocationHelper.getSelectedLocationId(), cacheString);
            }
        });

    }


    /**
     * Removes the old header and footer views first, so repeated refreshes do not stack them. Adds
     * the title header only for a non-empty title and the "more" footer only for a non-empty
     * product list, then replaces the list data.
     */
    private void bindFeed(ADFeed data) {
        productAdapter.removeAllHeaderView();
        productAdapter.removeAllFooterView();
        if (!ToolBox.isStringEmpty(data.getTitle())) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.mall_feed_title_header, (ViewGroup) productRecylerview.getParent(), false);
            TextView title = inflate.findViewById(R.id.title_tv);
            title.setText(data.getTitle() + "");
            productAdapter.addHeaderView(inflate);
        }
        if (!ToolBox.isListEmpty(data.getProductList())) {
            productAdapter.removeAllFooterView();
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.foot_mall_list, (ViewGroup) productRecylerview.getParent(), false);
            TextView moreText = inflate.findViewById(R.id.more_tv);
            productAdapter.addFooterView(inflate);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing until a mall-ad response has supplied a non-empty sugar list.
                    if (!ToolBox.isListEmpty(sugarItems)) {
                        EventReporter.newEvent()
                                .addFromPage("homeSeller")
                                .addToPage("mailBean")
                                .addInfo("beanType", sugarItems.get(0).beanId)
                                .addEvent("mailBeanClick").onClick();
                        MallCandyActivity.start(activity, activity.getCurrentPage(), sugarItems.get(0).beanId, sugarItems);
                    }
                }
            });


        }
        productAdapter.setNewData(data.getProductList());
    }

    /**
     * The header holder receives the data even when it is null; only the sugar list is guarded.
     */
    private void bindHeader(ADMallList data) {
        if (data != null) {
            if (!ToolBox.isListEmpty(data.getSugarBaseList())) {
                sugarItems = data.getSugarBaseList();
            }
        }
        tabMallHeaderRoot.setVisibility(View.VISIBLE);
        headerHolder.bindData(data);
        emptyView.showContent();
        // A successful mall-ad response also ends a pull-to-refresh.
        finishRefresh();
    }

    public void finishRefresh() {
        // pflRoot becomes null after the views are unbound, so a late callback skips the call.
        if (pflRoot != null) pflRoot.refreshComplete();
    }

    private void initRecyclerView() {
        // Retry passes true, so the loading state shows again.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                loadData(true);
            }
        });
        // The outer scroll view does the scrolling, so the list is registered with its helper and
        // its own nested scrolling is turned off.
        mScroll.getHelper().setScrollableView(productRecylerview);
        productRecylerview.setHasFixedSize(true);
        productRecylerview.setNestedScrollingEnabled(false);
        productRecylerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Keeps up to 100 off-screen item views ready without rebinding them.
        productRecylerview.setItemViewCacheSize(100);
        productRecylerview.setDrawingCacheEnabled(true);
        productRecylerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        productRecylerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10), 0, ToolBox.dp2px(0)));
        productAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage())
                .setViewType(ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD)
                .build();
        productRecylerview.setAdapter(productAdapter);
        productAdapter.bindToRecyclerView(productRecylerview);

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductBase productBase = (ProductBase) adapter.getItem(position);
                if (productBase != null) {
                    // Category 1 opens the combo detail page; every other category opens the
                    // regular product page.
                    if (productBase.getCategory() == 1) {
                        ComboDetailActivity.launch(activity, activity.getCurrentPage(), productBase.getProductId());
                    } else {
                        ProductDetailActivity.start(activity, activity.getCurrentPage(), productBase.getProductId());
                    }
                }
            }
        });

    }

    private void initHeaderHolder() {
        headerHolder = new TabMallHeaderHolder(tabMallHeaderRoot, activity);
    }

    private void initSearchWords() {
        // Requests hot-search words only when none are loaded yet.
        if (searchManager.getHotSearchWrapper() == null) {
            searchManager.requestHotSearch();
        }
    }

    private void initPtrFrame() {
        pflRoot.setEnabledNextPtrAtOnce(true); //循环刷新
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
    }

    private void initViews() {
        updateSearchHint();
        tvLocationName.setText(LocationHelper.getSelectedLocationName());

        mScroll.setOnScrollListener((scrollY, deltaY) -> updateBackToTopVisibility(scrollY, deltaY));

        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mScroll.scrollTo(0, 0);
            }
        });
    }

    /**
     * Shows the button when scrollY is at least deltaY. For example, scrollY 400 with deltaY 12
     * shows it, and scrollY 5 with deltaY 12 hides it.
     */
    private void updateBackToTopVisibility(int scrollY, int deltaY) {
        if (scrollY >= deltaY) {
            backToTop.setVisibility(View.VISIBLE);
        } else {
            backToTop.setVisibility(View.GONE);
        }
    }


    private void updateSearchHint() {
        // Without store keywords the hint from the layout stays; otherwise the hint reads
        // "everyone is searching" followed by the keyword in brackets.
        if (searchManager.getStoreKeywords() != null) {
            String keyword = searchManager.getStoreKeywords().title;
            searchTvHome.setText("大家都在搜[" + keyword + "]");
        }
    }

    @OnClick({R.id.tv_location_name, R.id.search_tv_home, R.id.search_view_front})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location_name:
                // Tapping the location name opens the location picker; tapping the search text
                // opens the store search.
                LocationSelectActivity.start(hostActivity, hostActivity.getCurrentPage());
                break;
            case R.id.search_tv_home:
                SearchActivity.start(hostActivity, hostActivity.getCurrentPage(), SearchActivity.TYPE_STORE, 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each HomeLocationEvent. The label changes only when the event
     * carries a name, but the refresh or deferral happens in every case.
     */
    public void onEvent(HomeLocationEvent event) {
        if (event != null && event.locationName != null) {
            tvLocationName.setText(event.locationName);
        }
        if (isVisible()) {
            refreshData();
        } else {
            needsRefresh = true;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the flag before refreshing keeps a deferred location change to a single reload.
        if (!hidden) {
            if (needsRefresh) {
                needsRefresh = false;
                refreshData();
            }
        }
    }


    /**
     * Asks for hot-search words again and updates the hint when its listener fires. Reloads both
     * ad requests without the loading state, then scrolls back to the top.
     */
    public void refreshData() {
        searchManager.requestHotSearch().setListener(() -> updateSearchHint());
        loadData(false);
        mScroll.scrollTo(0, 0);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Blocks a pull while the scroll view is not at the top or the adapter is loading;
        // otherwise uses the library's default pull-down check on the content view.
        if (!mScroll.isAtTop() || productAdapter.isLoading()) return false;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData();
    }

}
