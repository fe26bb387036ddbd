/*
 * Shows paged seller search results for a keyword and category in a recycler list, loading each
 * page through WeddingApi.searchSellers. Callers set keyword and category before loadTabData or
 * the empty view's retry sends the first request; the load-more listener raises page and asks for
 * the next one. A single callback handles every reply: the first page replaces the list or shows
 * the empty or error state, later pages are appended or end paging, and a failed later page rolls
 * page back. Each scroll posts a ScrollStateEvent telling whether the first item has left the
 * screen.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.ScrollStateEvent;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ResponseCallback;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.SearchParams;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 搜索结果
 */
public class SellerSearchResultListFragment extends BaseTabFragment {
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Page numbers start at 1; load-more raises this before the request and a failed request
     * lowers it again, so it names the last page shown or being fetched.
     */
    private int page = 1;
    private String keyword;
    private SellerBaseAdapter adapter;
    private int categoryId;

    private MyLayoutManager layoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void loadTabData() {
        showLoading(true);
        requestData(true);
    }

    private void initViews() {
        emptyView.bindView(publicRecyclerView);
        layoutManager = new MyLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        publicRecyclerView.setLayoutManager(layoutManager);
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(5.0F), 0));

        PageRecord pageRecord = hostActivity.getCurrentPage();
        // The adapter receives the host activity's current page record after its name is set here.
        pageRecord.pageName = "searchResult";

        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(pageRecord).setCategorized(true).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), publicRecyclerView);
        publicRecyclerView.setAdapter(adapter);
        // Called after setAdapter because it checks the list attached to this recycler view.
        adapter.disableLoadMoreIfNotFullPage(publicRecyclerView);
        adapter.closeLoadAnimation();
        // Makes the adapter ask for the next page while 5 items are still left below the visible
        // ones, instead of waiting for the last item.
        adapter.setPreLoadNumber(5);
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setItemViewCacheSize(100);
        publicRecyclerView.setDrawingCacheEnabled(true);
        publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        publicRecyclerView.getItemAnimator().setChangeDuration(0);
        emptyView.setRetryDataListener(() -> refresh());

        publicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A position above 0 means the first row has scrolled off and posts state 1;
                // position 0, or -1 on an empty list, posts state 2. The event is posted on every
                // scroll callback, not only when the state changes.
                if(layoutManager.findFirstVisibleItemPosition()>0){
                    EventBus.getDefault().post(new ScrollStateEvent(1));
                }else{
                    EventBus.getDefault().post(new ScrollStateEvent(2));
                }
            }
        });

    }

    private void refresh() {
        showLoading(true);
        requestData(true);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A refresh resets page to 1; a load-more keeps the page already raised by LoadMoreListener.
     * Keyword, category and page go into the request through the SearchParams singleton.
     */
    private void requestData(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        WeddingApi.searchSellers(SearchParams.getInstance().buildLocationParams(page, keyword, categoryId), requestCallback);
    }

    /**
     * Each handler returns early when the activity is gone or finishing, so no view is touched
     * after the screen closes.
     */
    private ResponseCallback<SellerListResponse> requestCallback = new ResponseCallback<SellerListResponse>(activityChecker) {
        @Override
        public void onError(SellerListResponse response, String errorMsg, int statusCode) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            // A page other than 1 means a load-more failed; lowering page lets the next load-more
            // ask for the same page again. Example: page 3 fails, page drops to 2, the next
            // request raises it back to 3.
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showEmpty();
            }
            hideLoading();
        }

        @Override
        public void onResponse(SellerListResponse response, String errorMsg, int statusCode) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            // A null body is treated like an empty result; loading is hidden on every path.
            if (response != null) {
                emptyView.showContent();
                showResult(response);
            } else {
                emptyView.showEmpty();
            }
            hideLoading();
        }

        @Override
        public void onFailure(Throwable e) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            hideLoading();
        }
    };

    private void hideLoading() {
            dismissLoading();
    }

    private void showResult(SellerListResponse response) {
        List<SellerBase> resp = response.resp;
        if (page == 1) {
            // A first page always starts from the top, so a new search does not keep the old
            // scroll offset.
            publicRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(resp)) {
                adapter.setNewData(resp);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears any earlier results before the empty view is shown.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(resp)) {
                adapter.addData(resp);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end, so the adapter stops asking for more.
                adapter.loadMoreEnd();
            }
        }
    }

    public static SellerSearchResultListFragment newInstance() {
        return new SellerSearchResultListFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared search parameters are released along with the view, before the bound fields
        // are cleared.
        SearchParams.getInstance().release();
        unbinder.unbind();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        layoutManager.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // page is raised before requestData(false), which sends it unchanged.
            page++;
            requestData(false);
        }
    }
}
