/*
 * Shows one tab of a paged product list inside a scrolling tab host, loading pages from WeddingApi
 * with query parameters kept in the shared TopicParams singleton. onViewCreated reads the tab's
 * viewType. initViews then builds the adapter and picks a layout: a two-column staggered grid for
 * viewType 9, a single-column list for any other value. loadTabData, refresh, retry and the
 * adapter's load-more callback all go through loadProducts. Its callbacks pass results to
 * showProducts, or step the page counter back when a later page fails. Whether page is 1 decides
 * between a full-screen empty or error state and a footer state.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.RetryListener;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.ToolBox;
import unnamed.TopicParams;
import unnamed.LoadMoreFooterView;

// 套餐淘 Fragment
// 长，方图tab, 商品列表
public class MallCandyTabComboFragment extends BaseTabScrollFragment {

    /**
     * Filled in by the generated MallCandyTabComboFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;


    /**
     * Read from the "view_type" argument. Value 9 selects the staggered grid and price-type
     * tagging. Value 100 selects the commodity card style in the linear layout. Every value other
     * than 9 is also written into TopicParams as "type".
     */
    private int viewType;  //当前tab
    private BaseFragmentActivity baseActivity;
    /**
     * The layout managers and decorations below are created lazily in switchLayoutManager and then
     * kept, so switching back and forth reuses the same instances.
     */
    private ProductBaseAdapter productAdapter;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private SpaceItemDecoration spaceDecoration;
    private LinearPaddingItemDecoration linearPaddingDecoration;
    /**
     * Updated on every scroll-state change and restored by switchLayoutManager; a negative value
     * makes switchLayoutManager do nothing.
     */
    private int firstVisiblePosition;

    /**
     * Page numbers start at 1. Retry and scroll reset set it back to 1, and each load-more request
     * increments it before loading; a failed later page steps it back.
     */
    private int page = 1;



    /**
     * Stores viewType under "view_type", where readViewType reads it back in onViewCreated.
     */
    public static MallCandyTabComboFragment newInstance(int viewType) {
        MallCandyTabComboFragment fragment = new MallCandyTabComboFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments viewType keeps its previous value, which is 0 on a fresh instance. Tab 9
     * leaves any existing "type" entry in the shared map untouched, so its requests use whatever
     * type another tab last stored.
     */
    private void  readViewType(){
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
        }
        if(viewType != 9){
            TopicParams.getInstance().getParams().put("type", viewType);
        }
    }

    /**
     * The full-screen spinner is only for this first load; later pages rely on the adapter's
     * footer instead.
     */
    @Override
    public void loadTabData() {
        //对于第一次的加载，显示转圈圈
        emptyView.showLoading();
        loadProducts();
    }

    /**
     * Logs a Refresh event and writes the current page and position 3 into the shared TopicParams
     * map before requesting. The request therefore also carries any filters other screens left in
     * that map.
     */
    private void loadProducts() {

        EventReporter.newEvent()
                .addEvent("Refresh")
                .addInfo("tabName",hostActivity.getCurrentPage().pageName)
                .onClick();

        TopicParams.getInstance().getParams().put("pageNum", page);
        TopicParams.getInstance().getParams().put("position", 3);
        // 未设置排序时使用默认排序
        if (TopicParams.getInstance().getParams().get("sort") == null || (int)TopicParams.getInstance().getParams().get("sort") <= 0) {
            // The check casts the stored value to int, so null is tested first to avoid unboxing
            // it; a missing or non-positive sort becomes 1.
            TopicParams.getInstance().getParams().put("sort", 1);
        }
        // viewType is passed separately from the parameter map, which getParamsWithTopics builds
        // from the shared params.
        WeddingApi.getProductListByType(viewType, TopicParams.getInstance().getParamsWithTopics(),
                new ResponseCallback<ProductListResponse>() {
                    @Override
                    public void onResponse(ProductListResponse data, String message, int retCode) {


                        // Callbacks can arrive after the activity is gone; returning early keeps
                        // them from touching views of a finishing activity.
                        if (null == getActivity() || getActivity().isFinishing()) {
                            return;
                        }
                        emptyView.showContent();

                        showProducts(data);

                    }

                    @Override
                    public void onError(ProductListResponse data, String message, int errorCode) {
                        super.onError(data, message, errorCode);

                        if (null == getActivity() || getActivity().isFinishing()) {
                            return;
                        }
                        // A failed first page replaces the list with the error screen and resets
                        // the footer. A failed later page keeps the list visible and steps page
                        // back so the next load-more asks for the same number. For example,
                        // failing page 3 leaves page at 2, and the next scroll request raises it
                        // to 3 again.
                        if (page == 1) {
                            emptyView.showError();
                            productAdapter.loadMoreComplete();
                        } else {
                            emptyView.showContent();
                            page--;
                            productAdapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (null == getActivity() || getActivity().isFinishing()) {
                            return;
                        }
                        // Network failures get the same rollback as server errors in onError.
                        if (page == 1) {
                            emptyView.showError();
                            productAdapter.loadMoreComplete();
                        } else {
                            emptyView.showContent();
                            page--;
                            productAdapter.loadMoreFail();
                        }


                    }
                });

    }

    /**
     * For tab 9, each product is tagged with the priceType stored in TopicParams, or -1 when none
     * is stored, before it is appended.
     */
    private void showProducts(ProductListResponse data) {

        List<ProductBase> resp = data.resp;
        if(viewType== 9){
            HashMap<String, Object> params = TopicParams.getInstance().getParams();
            int priceType = -1;
            if(params.get("priceType")!=null){
                priceType =  (int) params.get("priceType");
            }
            for (int i = 0; resp != null && i < resp.size(); i++) {
               resp.get(i).showPriceType = priceType;
            }

        }
        // An empty first page shows the empty view and turns load-more off. An empty later page
        // only marks the footer as ended and keeps earlier items. A non-empty page appends its
        // items and turns load-more back on.
        if (ToolBox.isListEmpty(resp)) {
            if (page == 1) {
                emptyView.showEmpty();
                productAdapter.loadMoreEnd();
                productAdapter.setEnableLoadMore(false);
            } else {
                productAdapter.loadMoreEnd();
            }
        } else {
            productAdapter.addData(resp);
            productAdapter.loadMoreComplete();
            productAdapter.setEnableLoadMore(true);
        }

    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // readViewType runs first so that TopicParams holds this tab's type and initViews can
        // choose the layout from viewType.
        readViewType();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    private void initViews() {
        baseActivity = (BaseFragmentActivity) getActivity();
        emptyView.bindView(recyclerview);
        // Retry clears the items and restarts from page 1 with the full-screen spinner, so the
        // page-1 empty and error handling applies again.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                page = 1;
                productAdapter.setNewData(null);
                emptyView.showLoading();
                loadProducts();
            }
        });
        // setupRecyclerView must run before switchLayoutManager, which calls
        // productAdapter.setViewType. firstVisiblePosition is still 0 here, so the first layout
        // starts at the top.
        setupRecyclerView();
        if(viewType==9){
            switchLayoutManager(false);
        }else{
            switchLayoutManager(true);
        }

    }

    @Override
    public void refresh() {
        super.refresh();
        emptyView.showLoading();

        productAdapter.setNewData(null);
        //回到第一个位置
        RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){
            layoutManager.scrollToPosition(0);
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0,-500);
        }
        // page is reset after the items are cleared, so the reload fetches the first page and its
        // callbacks take the page-1 branches.
        page = 1;
        loadProducts();
    }


    /**
     * removeAllHeaderView runs before addHeaderView, so a repeated setup never stacks headers.
     * Load-more requests go to loadNextPage, and item clicks go to openProductDetail.
     */
    private void setupRecyclerView() {
        productAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(hostActivity.getCurrentPage())
                .build();
        productAdapter.setLoadMoreView(new LoadMoreFooterView());
        productAdapter.closeLoadAnimation();
        // Load-more fires once the list is scrolled to within 5 items of its end.
        productAdapter.setPreLoadNumber(5);
        // Load-more is disabled while the items do not fill the RecyclerView; showProducts turns
        // it back on after a non-empty page.
        productAdapter.disableLoadMoreIfNotFullPage(recyclerview);
        productAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerview);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_header_view, (ViewGroup) recyclerview.getParent(), false);
        productAdapter.removeAllHeaderView();
        productAdapter.addHeaderView(headerView);
        productAdapter.setOnItemClickListener((adapter, view, position) -> openProductDetail(adapter, view, position));

        recyclerview.setAdapter(productAdapter);

        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // requireNonNull throws if no item animator is set; a zero change duration stops changed
        // items from cross-fading.
        Objects.requireNonNull(recyclerview.getItemAnimator()).setChangeDuration(0);
        // Records the first visible position on each scroll-state change, so a later
        // switchLayoutManager can keep the user's place.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    firstVisiblePosition = manager.findFirstVisibleItemPosition();
                }else if(layoutManager instanceof StaggeredGridLayoutManager){
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    // The staggered grid reports one first-visible position per span, and the
                    // largest is kept; for example, spans at [4, 5] give 5.
                    int[] into = new int[manager.getSpanCount()];
                    manager.findFirstVisibleItemPositions(into);
                    firstVisiblePosition = findMaxPosition(into);
                }
            }
        });

    }


    /**
     * page grows before the request, and the error callbacks decrement it if this page fails.
     */
    private void loadNextPage() {
        page++;
        loadProducts();
    }

    /**
     * Category 1 opens ComboDetailActivity and any other category opens ProductDetailActivity,
     * both given this activity's current page and the product id.
     */
    private void openProductDetail(BaseQuickAdapter adapter, View view, int position) {
        ProductBase product = (ProductBase) adapter.getItem(position);
        if (product == null) {
            //防止越界
            return;
        }
        if(product.getCategory() == 1){
            ComboDetailActivity.launch(baseActivity,baseActivity.getCurrentPage(),product.getProductId());
        }else {
            ProductDetailActivity.start(baseActivity, baseActivity.getCurrentPage(), product.getProductId());
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }


    // 切换布局
    public void switchLayoutManager(boolean linear) {
        // Swaps between the single-column list and the two-column staggered grid. Before attaching
        // the new mode, it removes the other mode's decoration and sets the adapter's item style.
        if(firstVisiblePosition < 0){ //当前位置未找到
          return;
        }
        if (linear) {
            //线性布局
            if(linearLayoutManager == null || linearPaddingDecoration == null){
                linearLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
                linearPaddingDecoration = new LinearPaddingItemDecoration(ToolBox.dp2px(0), ToolBox.dp2px(5), ToolBox.dp2px(0));

            }
            // The linear mode drops the grid's side padding and replaces the space decoration with
            // the linear one.
            recyclerview.setPadding(0,0,0,0);
            recyclerview.removeItemDecoration(spaceDecoration);
            recyclerview.addItemDecoration(linearPaddingDecoration);


            //界面类型style
            if(viewType == 9){
                productAdapter.setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM);
            }else if(viewType == 100){
                productAdapter.setViewType(ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD);
            }else{
                productAdapter.setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM);
            }
            // The position is set on the manager before it is attached and again on the
            // RecyclerView afterward, so the list reopens at firstVisiblePosition.
            linearLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.scrollToPosition(firstVisiblePosition);

        } else {

            if(staggeredLayoutManager == null || spaceDecoration == null){
                //双列
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                spaceDecoration = new SpaceItemDecoration(ToolBox.dp2px(2), 0);

            }
            // Grid mode adds 5dp side padding and a 2dp space decoration, and always uses the
            // waterfall card style whatever the viewType.
            recyclerview.setPadding(ToolBox.dp2px(5),0,ToolBox.dp2px(5),0);
            recyclerview.removeItemDecoration(linearPaddingDecoration);
            recyclerview.addItemDecoration(spaceDecoration);


            //界面类型style
            productAdapter.setViewType(ProductBaseAdapter.VIEW_TYPE_WATERFALL_CARD);

            staggeredLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, 0);
            // GAP_HANDLING_NONE stops the grid from moving items between spans to close gaps.
            staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerview.setLayoutManager(staggeredLayoutManager);

        }
    }

    /**
     * Needs at least one element, because data[0] is read first; the only caller passes one entry
     * per span, which is 2. For example, [-1, 3] gives 3.
     */
    private int findMaxPosition(int[] data) {
        int max = data[0];
        for (int i : data) {
            if(i>max){
                max = i;
            }
        }
        return max;
    }

}
