/*
 * Loads article lists for one tag id into a paged RecyclerView, with an EmptyView that shows
 * loading, empty and error states. lazyLoadData and loadData ask ArticlePresenter for a page, and
 * the presenter answers through the ArticleView callbacks (showData, showError, onLoadMoreFailed
 * and the others). Scrolling near the end runs LoadMoreListener, which raises the page number
 * before it requests. The page field is shared by the request and the response side, so showData
 * uses it to choose between replacing the list and appending to it. When this fragment's views are
 * not built yet, refresh requests go to a parent TabHomeFragment.
 */
package com.dream.wedding.ui.home.fragment;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.framework.BaseMvpLazyloadFragment;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.main.fragment.TabHomeFragment;

import java.util.List;

import unnamed.ArticlePresenter;
import unnamed.ArticleView;
import unnamed.LoadMoreFooterView;
import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.RetryListener;
import unnamed.ScrollTopChecker;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.LocationHelper;

public class HomeTabPublicFragment extends BaseMvpLazyloadFragment implements ArticleView, ScrollTopChecker.ScrollableProvider, RetryListener {

    /**
     * Bundle key that newInstance writes the tag id under and onActivityCreated reads it back
     * from.
     */
    public static String TAG_ID_KEY = "tagId";

    public static int DEFAULT_TYPE_ID = 43;

    private RecyclerView recyclerView;

    private EmptyView emptyView;

    /**
     * The page index starts at 1. When page is 1, the next response replaces the list; any higher
     * page is appended. retry and refreshData set it back to 1, and a failed later page steps
     * it back.
     */
    private int page = 1;

    /**
     * Sent with every article request; it stays 0 if the fragment was created without arguments.
     */
    private int tagId;

    private ArticleBaseAdapter adapter;

    /**
     * Must be set before onActivityCreated, because initView hands the list view to it only once,
     * at that point.
     */
    private RecyclerViewCallback viewCallback;

    private boolean isFirstLoad = true;

    private boolean isLoaded;

    @Override
    public BaseView getBaseView() {
        return getMvpView();
    }

    public BasePresenter providePresenter() {
        return createPresenter();
    }

    public static HomeTabPublicFragment newInstance(int tagId) {
        HomeTabPublicFragment fragment = new HomeTabPublicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_ID_KEY, tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getProxy() {
        return R.layout.fragment_recycle_list_home_tabs;
    }


    public ArticleView getMvpView() {
        return this;
    }

    public ArticlePresenter createPresenter() {
        return new ArticlePresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The views are built here, so response callbacks that arrive earlier find emptyView null
        // and return without doing anything.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getInt(TAG_ID_KEY);
        }
        initView(rootView);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void lazyLoadData() {
        loadData();
    }

    public void setViewCallback(RecyclerViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * The EmptyView is bound to the list before the adapter is attached, and the load-more
     * listener is given the same RecyclerView that receives the adapter.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.home_tabs_recycleview);
        if (viewCallback != null) {
            viewCallback.getView(recyclerView);
        }
        emptyView = (EmptyView) view.findViewById(R.id.emptyview);
        emptyView.bindView(recyclerView);
        emptyView.setRetryDataListener(this);
        MyLayoutManager manager = new MyLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(0.0F)));
        recyclerView.setLayoutManager(manager);
        // The host activity must be a BaseFragmentActivity, or this cast throws
        // ClassCastException.
        adapter = new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getCurrentPage()).setVideoMode(true).setFooterStyle(0).build();
        adapter.closeLoadAnimation();
        // Asks for the next page while five items are still left below the visible ones, rather
        // than waiting for the very end.
        adapter.setPreLoadNumber(5);

        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Item changes are redrawn at once, without a change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);

        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void retry() {
        page = 1;
        loadData();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * The page is raised before the request. If that page fails, onLoadMoreFailed lowers it again:
     * page 3 fails, page goes back to 2, and the next scroll asks for 3 again.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            page++;
            ((ArticlePresenter) getPresenter()).loadArticles(page, tagId, LocationHelper.getSelectedLocationId());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after initView, so a fragment that never built its views has no
        // bus to unregister.
        if (adapter != null) {
            adapter.unregisterBus();
        }
    }

    /**
     * A null adapter means initView has not run, so there is no list to clear here and the refresh
     * is passed to the parent tab fragment.
     */
    public void refreshData() {
        if (adapter != null) {
            page = 1;
            adapter.setNewData(null);
            loadData();
        } else {
            if (getParentFragment() instanceof TabHomeFragment) {
                ((TabHomeFragment) getParentFragment()).refreshData();
            }
        }
    }

    @Override
    public void showData(List<ArticleBase> data) {
        // A response that arrives before the views exist is dropped.
        if (emptyView == null) {
            return;
        }
        emptyView.showContent();
        if (page == 1) {
            // On the first page the list scrolls to the top and the data replaces the old list. If
            // that page does not fill the screen, load-more is switched off so it does not fire on
            // its own.
            recyclerView.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(data)) {
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(data)) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end of the list, so the footer stops asking for
                // more.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showError(String msg) {
        if (emptyView == null) {
            return;
        }
        emptyView.showError();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onLoadMoreFailed() {
        // Undoes the increment made in LoadMoreListener, so the failed page is requested again
        // next time.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        if (emptyView == null) {
            return;
        }
        emptyView.showEmpty();
    }

    @Override
    public void showNetError() {
        if (emptyView == null) {
            return;
        }
        emptyView.showError();
    }

    @Override
    public void onRequestRefresh() {
        // Refresh is handled by the parent TabHomeFragment; without that parent the call does
        // nothing.
        if (getParentFragment() instanceof TabHomeFragment) {
            ((TabHomeFragment) getParentFragment()).refreshData();
        }
    }

    protected void loadData() {
        // No request is made once the activity is gone or finishing. The page is not reset here,
        // so callers set it first.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (emptyView != null) {
            emptyView.showLoading();
        }
        ((ArticlePresenter) getPresenter()).loadArticles(page, tagId, LocationHelper.getSelectedLocationId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees Glide's in-memory image cache when this list's views are torn down.
        Glide.get(getContext()).clearMemory();
    }

    /**
     * Hands the list's RecyclerView to the owner once, while initView runs.
     */
    public interface RecyclerViewCallback {
        void getView(RecyclerView recyclerView);
    }
}
