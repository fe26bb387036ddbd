/*
 * Shows paged article search results in video mode, with load-more as the user nears the end of
 * the list. loadData builds the query from pageIndex, keyword, type and a fixed 7, then sends it
 * through WeddingApi with a wrapper callback. The wrapper passes the answer to the shared
 * responseCallback only if no newer request has started since. The handlers branch on pageIndex:
 * page 1 replaces the list or shows the empty or error view, and later pages append items or end
 * load-more. A failed later page rolls pageIndex back, so the next load-more asks for the same
 * page again. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.ScrollStateEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.RetryListener;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.SearchParams;
import unnamed.LoadMoreFooterView;

public class DiarySearchResultListFragment extends BaseTabFragment {

    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ArticleBaseAdapter adapter;
    private MyLayoutManager layoutManager;
    /**
     * Page being requested, starting at 1. It is raised before a load-more and lowered again if
     * that load fails; for example, a failing page 3 leaves 2, and the next load-more asks for 3
     * again.
     */
    private int pageIndex = 1;
    private int type;
    /**
     * Increases by one on every loadData call; a response counts only while its captured serial
     * still equals this value.
     */
    private int loadSerial;
    private String keyword;
    /**
     * Never handed to WeddingApi directly; the per-request wrappers in loadData forward to it only
     * for the latest request.
     */
    private ResponseCallback<SearchArticleListResponse> responseCallback = new ResponseCallback<SearchArticleListResponse>(activityChecker) {
        @Override
        public void onError(SearchArticleListResponse response, String code, int statusCode) {
            handleFailureResponse(response, code, statusCode);
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String msg, int statusCode) {
            handleSuccessResponse(response, msg, statusCode);
        }

        @Override
        public void onFailure(Throwable t) {
            // The answer arrives asynchronously and may come after the activity has gone or is
            // finishing; views are not touched then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A transport failure on a later page undoes the page increment and marks load-more as
            // failed, while on page 1 it shows the error state, whose retry reloads page 1.
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            finishLoad();
        }


        public void handleFailureResponse(SearchArticleListResponse response, String errorMsg, int errorCode) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                // Unlike a transport failure, a server-reported error on the first page shows the
                // empty state, not the error state.
                emptyView.showEmpty();
            }
            finishLoad();
        }


        public void handleSuccessResponse(SearchArticleListResponse response, String msg, int status) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A null response changes no content; it only ends the loading indicator.
            if (response != null) {
                emptyView.showContent();
                renderData(response);
            }
            finishLoad();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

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
        // Starts the first request; it needs initViews to have run first, because the response
        // handlers use adapter and emptyView.
        loadData(true);
    }

    private void initViews() {
        emptyView.bindView(publicRecyclerView);
        layoutManager = new MyLayoutManager(getActivity(), 1, false);
        publicRecyclerView.setLayoutManager(layoutManager);

        LinearPaddingItemDecoration itemDecoration = new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F),
                ToolBox.dp2px(5.0F), 0);
        publicRecyclerView.addItemDecoration(itemDecoration);

        // Sets pageName on the record returned by the host activity before passing that same
        // record to the adapter builder.
        PageRecord pageRecord = hostActivity.getCurrentPage();

        pageRecord.pageName = "searchResult";
        adapter = new ArticleBaseAdapter.
                Builder(pageRecord)
                .setVideoMode(true)
                .setFooterStyle(1)
                .build();

        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), publicRecyclerView);
        publicRecyclerView.setAdapter(adapter);
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5); //剩余5条时预加载下一页
        publicRecyclerView.setHasFixedSize(true);
        // Keeps up to 100 item views off screen without rebinding them, trading memory for
        // smoother scrolling.
        publicRecyclerView.setItemViewCacheSize(100);
        publicRecyclerView.setDrawingCacheEnabled(true);
        publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Change animations finish instantly, so items updated in place do not fade.
        publicRecyclerView.getItemAnimator().setChangeDuration(0);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry always restarts from page 1.
                showLoading(true);
                loadData(true);
            }
        });

        publicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@android.support.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // As in the all-results tab: a first visible position above 0 posts 1, and the top
                // of the list posts 2.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    EventBus.getDefault().post(new ScrollStateEvent(1));
                } else {
                    EventBus.getDefault().post(new ScrollStateEvent(2));
                }
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so onDestroyView can unbind it; after that, the bound view fields
        // are null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void refresh() {
        loadData(true);
    }

    private void loadData(boolean pullToFresh) {
        // Only a refresh resets to page 1; load-more passes false and keeps the page number
        // LoadMoreListener already raised.
        if (pullToFresh) {
            pageIndex = 1;
        }
        // Only the latest request's answer is handled, so a load-more that returns after a
        // refresh is dropped.
        final int requestSerial = ++loadSerial;
        WeddingApi.searchArticles(
                SearchParams.
                        getInstance().
                        buildCategoryParams(pageIndex, keyword, type, 7), new ResponseCallback<SearchArticleListResponse>(activityChecker) {
                    @Override
                    public void onError(SearchArticleListResponse response, String code, int statusCode) {
                        if (requestSerial == loadSerial) {
                            responseCallback.onError(response, code, statusCode);
                        }
                    }

                    @Override
                    public void onResponse(SearchArticleListResponse response, String msg, int statusCode) {
                        if (requestSerial == loadSerial) {
                            responseCallback.onResponse(response, msg, statusCode);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (requestSerial == loadSerial) {
                            responseCallback.onFailure(t);
                        }
                    }
                });
    }

    private void finishLoad() {
        dismissLoading();
    }

    private void renderData(SearchArticleListResponse response) {
        List<ArticleBase> list = response.resp;
        // The first page counts as a refresh: the list scrolls to the top and its content is
        // replaced, not appended to.
        final boolean pullToFresh = pageIndex == 1;
        if (pullToFresh) {
            publicRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(list)) {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears any old items and shows the empty state, yet
                // load-more stays enabled.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                // An empty later page ends load-more, so no further pages are requested; pageIndex
                // stays at the empty page's number.
                adapter.loadMoreEnd();
            }
        }
    }

    public static DiarySearchResultListFragment newInstance() {
        return new DiarySearchResultListFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in onDestroy, not onDestroyView, and relies on initViews having created the
        // adapter.
        adapter.unregisterBus();
        SearchParams.getInstance().release();
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Raised before the request; the failure handlers lower it again if this page does not
            // load.
            pageIndex++;
            loadData(false);
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Jumps straight to the first item, without animation.
        layoutManager.scrollToPosition(0);
    }
}
