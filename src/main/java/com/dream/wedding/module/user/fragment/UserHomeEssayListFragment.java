/*
 * Shows a two-column grid of the articles that WeddingApi.getMyReleases returns for the user id
 * passed to newInstance, loaded in pages, with an empty view for its loading, error and empty
 * states. Page 1 is requested in onActivityCreated and again in onFirstShow. Scrolling to the end
 * moves the page counter on in EssayLoadMoreListener before loadData runs. The shared
 * responseCallback saves the raw JSON under a per-user cache key, uses the page counter to replace
 * or append rows or to undo a failed step, and notifies a UserHomepageActivity host through noOp.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.FullyStaggeredGridLayoutManager;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.MyPublishResponse;
import com.dream.wedding.module.user.UserHomepageActivity;

import java.util.List;

import okhttp3.Call;

import unnamed.ArticleNavigator;
import unnamed.CacheUtils;
import unnamed.ScrollTopChecker;
import unnamed.LoadMoreFooterView;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class UserHomeEssayListFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Kept from onCreateView so onDestroyView can release the views.
     */
    Unbinder unbinder;

    public static UserHomeEssayListFragment newInstance(long userId) {
        UserHomeEssayListFragment fragment = new UserHomeEssayListFragment();
        Bundle args = new Bundle();
        // The id travels in the arguments bundle, so it survives the fragment being re-created;
        // readArguments reads it back.
        args.putLong("intent_user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }


    private ArticleBaseAdapter adapter;
    private Call call;
    private long userId;
    private int page = 1;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initView();
        emptyView.showLoading();
        loadData(true);
    }

    private void readArguments() {
        Bundle arg = getArguments();
        if (null != arg) {
            // Without arguments userId stays 0, and the requests are sent with 0.
            userId = arg.getLong("intent_user_id");
        }
    }

    private void initView() {
        emptyView.bindView(recyclerview);
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new SpaceItemDecoration(ToolBox.dp2px(10f), 0));
        // The cast throws ClassCastException if the host is not a BaseFragmentActivity.
        BaseFragmentActivity hostActivity = (BaseFragmentActivity) getActivity();
        adapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage())
                .setPictureMode(true)
                .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new EssayLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        emptyView.setRetryDataListener(() -> onRetry());
    }


    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Rows are ArticleBase items, handed with the host and its current page to
        // ArticleNavigator.open.
        ArticleBase article = (ArticleBase) baseQuickAdapter.getData().get(position);
        ArticleNavigator.open(article, hostActivity, hostActivity.getCurrentPage());
    }


    private void onRetry() {
        // Called from the error view's retry; unlike the seller list, no loading state is shown
        // first.
        loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills recyclerview and emptyView from the root view the base class
        // inflates, and returns the Unbinder kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // adapter is set only once initView has run, so it may still be null here.
            adapter.unregisterBus();
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    /**
     * loadData never moves the page forward: EssayLoadMoreListener does that before calling it,
     * and clear only resets it to 1.
     */
    public void loadData(boolean clear) {
        if (clear) {
            page = 1;
        }
        WeddingApi.getMyReleases(page,userId, responseCallback);
    }


    @Override
    public void onFirstShow() {
        super.onFirstShow();
        page = 1;
        loadData(true);
    }


    /**
     * Passes activityChecker to the base callback; each handler also returns early once the
     * activity is finishing.
     */
    private ResponseCallback<MyPublishResponse> responseCallback = new ResponseCallback<MyPublishResponse>(activityChecker) {

        @Override
        public void cancel(Call call) {
            super.cancel(call);
            UserHomeEssayListFragment.this.call = call;
        }


        @Override
        public void onPreLoaded(String json, MyPublishResponse response) {
            super.onPreLoaded(json, response);
            if (!ToolBox.isStringEmpty(json)) {
                // The cache key is the request path with the user id appended, so each user's
                // releases are cached separately: user 42 is stored under the path followed by 42.
                CacheUtils.saveToCache("/app/api/user/ReleaseEssayAction_myReleaseEssay" + userId, json);
            }
        }

        @Override
        public void onError(MyPublishResponse response, String errorMsg, int errorCode) {
            super.onError(response, errorMsg, errorCode);
            // The early return applies only to a finishing activity; with no activity attached,
            // the handler goes on.
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            finishHostRefresh();
            // A failed later page steps back: page 4 fails, page returns to 3, and the next
            // load-more moves it to 4 again. A failed page 1 shows the error view instead.
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }


        }

        @Override
        public void onFailure(Throwable t) {
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            finishHostRefresh();
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
        }

        @Override
        public void onResponse(MyPublishResponse response, String msg, int errorCode) {
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            emptyView.showContent();
            // A null response or a null resp leaves the rows unchanged, although the empty view
            // has already switched to content.
            if (null != response && response.resp != null) {
                bindData(response);
            }
            finishHostRefresh();
        }
    };

    private void finishHostRefresh() {
        // Only a UserHomepageActivity host is told; any other host is left alone.
        if (getActivity() instanceof UserHomepageActivity) {
            ((UserHomepageActivity) getActivity()).noOp();
        }
    }

    private void bindData(MyPublishResponse response) {
        List<ArticleBase> articleList = response.resp;
        boolean firstPage = page == 1;
        if (firstPage) {
            if (recyclerview != null) {
                recyclerview.getLayoutManager().scrollToPosition(0);
            }
            if (!ToolBox.isListEmpty(articleList)) {
                adapter.setNewData(articleList);
                adapter.setEnableLoadMore(true);
                // When the first page does not fill the grid, the load-more footer is turned off.
                adapter.disableLoadMoreIfNotFullPage(recyclerview);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(articleList)) {
                adapter.addData(articleList);
                adapter.loadMoreComplete();
            } else {
                // An empty later page ends paging.
                adapter.loadMoreEnd();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The stored call exists only if the callback's cancel hook has run.
        if (call != null) {
            call.cancel();
        }
        unbinder.unbind();
    }


    class EssayLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private EssayLoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            // The counter moves here, before the request is made.
            page++;
            loadData(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_home_essay_recycle_list;
    }
}
