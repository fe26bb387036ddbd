/*
 * Shows a paged, sortable list of articles for one tag and drives loading through an
 * ArticleListPresenter, which calls back into the ArticleListView methods here. onActivityCreated
 * reads the tag id, builds the list in initViews, and starts the first load only if the fragment
 * is already visible. Later loads come from lazyLoadData, the two sort buttons, retry, or the
 * adapter's load-more callback. All requests share pageIndex and sortType: page 1 means a fresh
 * list that replaces the adapter data, and higher pages are appended. A ViewReadyListener must be
 * set before onActivityCreated to receive the RecyclerView.
 */
package com.dream.wedding.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.framework.BaseMvpLazyloadFragment;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.ArticleListPresenter;
import unnamed.ArticleListView;
import unnamed.BaseView;
import unnamed.HttpClientFactory;
import unnamed.LoadMoreFooterView;
import unnamed.BasePresenter;
import unnamed.RetryListener;
import unnamed.ScrollTopChecker;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class BrideDiaryTabPublicFragment extends BaseMvpLazyloadFragment implements ScrollTopChecker.ScrollableProvider,
        RetryListener, ArticleListView {
    /**
     * Bundle key under which newInstance stores the tag id and onActivityCreated reads it back.
     */
    public static String TAG_ID_KEY = "tagId";
    private int tagId;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ArticleBaseAdapter adapter;
    /**
     * Receives the RecyclerView once initViews has found it; it stays null unless
     * setViewReadyListener was called first.
     */
    private ViewReadyListener listener;

    @BindView(R.id.rb_hot)
    RadioButton rbHot;
    @BindView(R.id.rb_time)
    RadioButton rbTime;
    @BindView(R.id.rg)
    RadioGroup rg;


    @Override
    public BaseView getBaseView() {
        return getViewInterface();
    }

    /**
     * Returns a new presenter on every call rather than a cached one.
     */
    public BasePresenter getModelProxy() {
        return createPresenter();
    }

    /**
     * Passes the tag id through fragment arguments, which Android keeps when it re-creates the
     * fragment.
     */
    public static BrideDiaryTabPublicFragment newInstance(int tagId){
        BrideDiaryTabPublicFragment fragment = new BrideDiaryTabPublicFragment();
        final Bundle args = new Bundle();
        args.putInt(TAG_ID_KEY, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ViewReadyListener{
        void getView(RecyclerView recyclerView);
    }

    /**
     * Supplies the layout resource, which must contain the home_tabs_recycleview and emptyview ids
     * that initViews looks up.
     */
    @Override
    public int getProxy() {
        return R.layout.fragment_recycle_list_home_tabs;
    }

    @Override
    public String getPageName() {
        return null;
    }

    public ArticleListPresenter createPresenter(){
        return new ArticleListPresenter();
    }

    public ArticleListView getViewInterface() {
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, tagId keeps its default 0, and that value is sent with every request.
        if(getArguments() != null){
            tagId = getArguments().getInt(TAG_ID_KEY);
        }
        initViews(rootView);
        // Loads at once only when the fragment is visible; otherwise the first load waits for a
        // later lazyLoadData call.
        if(getUserVisibleHint()){
            lazyLoadData();
        }
    }

    @Override
    public void lazyLoadData() {
        // Loads with the stored sort type, which starts as 8, the value the hot button also sets.
        loadPage(sortType);
    }

    public void setViewReadyListener(ViewReadyListener listener){
        this.listener = listener;
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_tabs_recycleview);
        // The listener is notified before the adapter and layout manager are attached, so it gets
        // the bare RecyclerView.
        if(listener != null){
            listener.getView(recyclerView);
        }
        emptyView = (EmptyView) rootView.findViewById(R.id.emptyview);
        // The empty view is switched between loading, content, empty and error states by the
        // callbacks below, and its retry action calls retry() here.
        emptyView.bindView(recyclerView);
        emptyView.setRetryDataListener(this);

        MyLayoutManager manager = new MyLayoutManager(getActivity(), 1, false);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(0.0F)));
        recyclerView.setLayoutManager(manager);
        // Requires the host activity to be a BaseFragmentActivity; any other host throws
        // ClassCastException here.
        adapter = new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getCurrentPage())
                .setVideoMode(true)
                .setFooterStyle(0)
                .setShowCommentCount(false)
                .build();
        adapter.closeLoadAnimation();
        // BaseQuickAdapter asks for the next page when the list scrolls to within 5 items of its
        // end.
        adapter.setPreLoadNumber(5);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests go through LoadMoreRequester, which raises pageIndex before calling
        // the presenter.
        adapter.setOnLoadMoreListener(new LoadMoreRequester(), recyclerView);
        recyclerView.setAdapter(adapter);
        rbHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The hot button selects sort type 8 and the time button selects 4. Both set the
                // checked states by hand and then restart from page 1 through changeSortType.
                sortType = 8;
                rbHot.setChecked(true);
                rbTime.setChecked(false);
                changeSortType(sortType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rbTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                sortType = 4;
                rbTime.setChecked(true);
                rbHot.setChecked(false);
                changeSortType(sortType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Page number of the last request. A value of 1 marks a refresh in showArticles; load-more
     * raises it, and a failed load-more lowers it back.
     */
    private int pageIndex = 1;
    private int sortType = 8;
    /**
     * Called from the empty view's retry action; restarts from page 1 with the current sort type.
     */
    @Override
    public void retry() {
        pageIndex = 1;
        loadPage(sortType);
    }

    public void changeSortType(int sortType){
        pageIndex = 1;
        this.sortType = sortType;
        // Clearing the adapter before the request keeps rows from the old sort order out of the
        // new list.
        adapter.setNewData(null);
        loadPage(sortType);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter is created in initViews, so it is null if the view was never built.
            adapter.unregisterBus();
        }
    }

    @Override
    public void showArticles(List<ArticleBase> articleBases) {
        // Presenter callbacks can arrive before initViews has run; with no empty view yet, the
        // result is dropped.
        if (emptyView == null) return;
        emptyView.showContent();
        boolean isRefresh = pageIndex == 1;
        if (isRefresh) {
            // On a refresh, the list jumps back to the top before its data is replaced.
            recyclerView.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(articleBases)) {
                adapter.setNewData(articleBases);
                adapter.setEnableLoadMore(true);
                // Leaves load-more on only when the first page fills the screen, so a short list
                // does not request page 2 by itself.
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                // An empty first page shows the empty state instead of the list.
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(articleBases)) {
                adapter.addData(articleBases);
                adapter.loadMoreComplete();
            } else {
                // An empty later page tells the adapter there is nothing more to load, which ends
                // further load-more requests.
                adapter.loadMoreEnd();
            }
        }
    }
    @Override
    public void showError(String errorResult) {
        if (emptyView == null) return;
        emptyView.showError();
        ToastUtil.showLong(errorResult);
    }

    @Override
    public void showLoadMoreError() {
        // Undoes the increment from onLoadMoreRequested so the next attempt asks for the same page
        // again. For example, if page 3 fails, pageIndex returns to 2 and the retry requests 3.
        pageIndex--;
        adapter.loadMoreFail();
    }

    @Override
    public void showEmptyState() {
        if (emptyView == null) return;
        emptyView.showEmpty();
    }
    @Override
    public void showLoadError() {
        if (emptyView == null) return;
        emptyView.showError();
    }

    @Override
    public void hideLoading() {

    }


    /**
     * Adapter load-more hook; it is an inner class so it can read and update the fragment's paging
     * fields.
     */
    class LoadMoreRequester implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreRequester() {
        }

        @Override
        public void onLoadMoreRequested() {
            pageIndex++;
            ((ArticleListPresenter) getPresenter()).loadArticles(pageIndex, tagId, sortType);
        }
    }

    /**
     * Does nothing once the activity is gone or finishing, so no request is sent for a closing
     * screen.
     */
    protected void loadPage(int sortType) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (emptyView != null) {
            emptyView.showLoading();
        }
        ((ArticleListPresenter) getPresenter()).loadArticles(pageIndex, tagId, sortType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpClientFactory.cancelAll();
    }
}
