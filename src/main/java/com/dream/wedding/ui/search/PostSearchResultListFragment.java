/*
 * Shows paged article search results in a two-column staggered grid, fetching each page through
 * WeddingApi.searchArticles. loadTabData and retry start from page one, LoadMoreListener raises
 * pageIndex for the next page, and one shared callback object handles every reply by replacing,
 * appending, or rolling pageIndex back. Views are bound in onCreateView and configured in
 * onActivityCreated; the callback skips replies once the views are unbound or the activity is
 * finishing. The adapter's bus and the search parameters are released only in onDestroy, not with
 * the view.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.FullyStaggeredGridLayoutManager;
import com.dream.wedding.bean.eventbus.ScrollStateEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.RetryListener;
import unnamed.ResponseCallback;
import unnamed.SearchParams;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class PostSearchResultListFragment extends BaseTabFragment {
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    private String keyword;

    Unbinder unbinder;
    private ArticleBaseAdapter adapter;
    /**
     * Starts at 1 and is reset to 1 by every fresh load; the callback reads its current value to
     * choose between replace, append and rollback.
     */
    private int pageIndex = 1;
    private int categoryId;
    private FullyStaggeredGridLayoutManager layoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void loadTabData() {
        showLoading(true);
        loadData(true);
    }

    private void initViews() {
        emptyView.bindView(publicRecyclerView);

        // The cast assumes the parent is a FrameLayout and throws ClassCastException otherwise;
        // the 15dp side margins are set on the existing params object before layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) publicRecyclerView.getLayoutParams();
        layoutParams.leftMargin = ToolBox.dp2px(15);
        layoutParams.rightMargin = ToolBox.dp2px(15);

        publicRecyclerView.setHasFixedSize(true);
        // Two spans in a vertical grid; the scroll listener below reads the first visible position
        // of each span.
        layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        publicRecyclerView.setLayoutManager(layoutManager);
        PageRecord currentPage = hostActivity.getCurrentPage();
        currentPage.pageName = "searchResult";
        adapter = new ArticleBaseAdapter.Builder(currentPage)
            .setHideMedia(true)
            .build();

        adapter.setPreLoadNumber(5);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), publicRecyclerView);
        publicRecyclerView.setAdapter(adapter);
        publicRecyclerView.addItemDecoration(
            new SpaceItemDecoration(ToolBox.dp2px(5), 0));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the adapter's data list directly by position and passes the article to
            // ArticleNavigator with the host's current page record.
            ArticleBase data = (ArticleBase) adapter.getData().get(position);
            ArticleNavigator.open(data, hostActivity, hostActivity.getCurrentPage());
        });

        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                showLoading(true);
                loadData(true);
            }
        });

        publicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first span's position decides: 1 is posted once it is past 0, 2
                // otherwise, on every scroll callback.
                int[] ints = layoutManager.findFirstVisibleItemPositions(new int[2]);
                if (ints[0] > 0) {
                    EventBus.getDefault().post(new ScrollStateEvent(1));
                } else {
                    EventBus.getDefault().post(new ScrollStateEvent(2));
                }
            }
        });

    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A single callback reused for all requests; it carries no page of its own, so each handler
     * acts on pageIndex as it is when the reply arrives.
     */
    private ResponseCallback<SearchArticleListResponse> responseCallback = new ResponseCallback<SearchArticleListResponse>(activityChecker) {

        @Override
        public void onError(SearchArticleListResponse object, String message, int status) {
            if (emptyView == null) {
                return;
            }
            // Skips replies arriving after the host activity is gone or closing, in addition to
            // the unbound-view check above.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failed load-more lowers pageIndex so the next scroll re-requests it, e.g. page 2
            // fails and the next request is page 2 again; a failed first page shows the empty
            // view.
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                emptyView.showEmpty();
            }
            finishLoading();
        }

        @Override
        public void onPreLoaded(String message, SearchArticleListResponse preloadedData) {
            super.onPreLoaded(message, preloadedData);
        }

        @Override
        public void onResponse(SearchArticleListResponse obj, String message, int status) {
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A null reply skips showResults and only dismisses the loading indicator, leaving the
            // list as it was.
            if (obj != null) {
                emptyView.showContent();
                showResults(obj);
            }
            finishLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                emptyView.showNoNetwork();
            }
            finishLoading();
        }
    };

    /**
     * 页面加载数据接口
     */
    private void loadData(boolean isFresh) {
        if (isFresh) {
            pageIndex = 1;
        }
        // Page, keyword and category are passed with three fixed integers as given; keyword and
        // category must be set first.
        WeddingApi.searchArticles(SearchParams.getInstance().buildCategoryParams(pageIndex, keyword, categoryId, 9, 8, 802), responseCallback);
    }

    private void finishLoading() {
        dismissLoading();
    }


    private void showResults(SearchArticleListResponse d) {
        boolean isFresh = (pageIndex == 1);
        List<ArticleBase> data = d.resp;
        if (isFresh) {
            // A fresh result set returns the grid to the top before the data is replaced.
            publicRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(data)) {
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the list and shows the empty view, keeping load-more
                // enabled.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(data)) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end so no further pages are requested.
                adapter.loadMoreEnd();
            }
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            // Raised before the request; the error and failure handlers undo it.
            pageIndex++;
            loadData(false);
        }
    }

    public static PostSearchResultListFragment newInstance() {
        return new PostSearchResultListFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the adapter from its bus and releases the shared search-parameter builder at
        // fragment destruction rather than view destruction.
        adapter.unregisterBus();
        SearchParams.getInstance().release();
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
}
