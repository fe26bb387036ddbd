/*
 * Shows the user's collected articles in a two-column staggered grid with pull-to-refresh and
 * paging. onActivityCreated registers on the EventBus, builds the views and loads page 1. After
 * that, pulls, scroll-to-end, retries and post-type PublicCollectEvents all go through loadData.
 * loadData sets the shared page counter before calling WeddingApi, and the one callback reads that
 * counter to replace, append or roll back the grid.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.FullyStaggeredGridLayoutManager;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.CollectCaseAndEssayListResponse;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.AppConfig;
import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class EssayListFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider, PtrHandler {

    /**
     * Passed as the second argument of every getMyCollectCaseAndEssay request made here.
     */
    public static final int essayType = 2;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Page of the request in flight or last loaded. A refresh sets it to 1, a load-more raises it,
     * and a failed load-more lowers it back.
     */
    private int page = 1;

    private ArticleBaseAdapter adapter;

    public static EssayListFragment newInstance() {
        return new EssayListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        loadData(true);
    }

    public void onEvent(PublicCollectEvent event) {
        // Only post-type collect events reload the grid from page 1.
        if (event != null && event.type == PublicCollectEvent.collectNum.post) {
            loadData(true);
        }
    }

    private void initView() {
        emptyView.bindView(recyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        final FullyStaggeredGridLayoutManager manager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The cast requires the list's layout params to be FrameLayout params. The 15dp side
        // margins are then written into that existing params object.
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        layoutParams.leftMargin = ToolBox.dp2px(15.0F);
        layoutParams.rightMargin = ToolBox.dp2px(15.0F);
        recyclerview.addItemDecoration(new SpaceItemDecoration(ToolBox.dp2px(10.0f), 0));
        recyclerview.setLayoutManager(manager);
        // getActivity must be a BaseFragmentActivity or this cast fails. The adapter is built to
        // hide media in article items.
        adapter = new ArticleBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getCurrentPage()).setHideMedia(true).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new EssayLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);

        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
        mScrollView.getHelper().setScrollableView(recyclerview);

        emptyView.setRetryDataListener(() -> {
            retryLoad();
        });
    }

    private void retryLoad() {
        emptyView.showLoading();
        loadData(true);
    }

    class EssayLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the outer scroll view is at its top and the adapter is not
        // loading a page. After that, the library's default content check decides.
        return mScrollView.isAtTop() && !adapter.isLoading() ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off while page 1 is fetched so no page increment overlaps the
        // refresh. showResult re-enables it.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * 获取数据
     *
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // Refresh sets page to 1. Load-more increments first, so after page 2 the next request
        // asks for page 3.
        if (isRefresh) {
            emptyView.showLoading();
            page = 1;
        } else {
            page++;
        }
        WeddingApi.getMyCollectCaseAndEssay(page, essayType, callback);
    }

    /**
     * A single shared callback serves every request and uses the current page value to tell a
     * refresh reply from a load-more reply.
     */
    private ResponseCallback<CollectCaseAndEssayListResponse> callback = new ResponseCallback<CollectCaseAndEssayListResponse>() {
        @Override
        public void onPreLoaded(String str, CollectCaseAndEssayListResponse response) {
            super.onPreLoaded(str, response);
            if (page == 1 && !ToolBox.isStringEmpty(str)) {
                // Only non-empty first-page text is cached, under the web host plus the
                // case-and-essay path.
                CacheUtils.saveToCache(AppConfig.getInstance().getWebHost() + "/app/api/user/CollectAction_myCollectCaseAndEssay2", str);
            }
        }

        @Override
        public void onError(CollectCaseAndEssayListResponse response, String message, int statusCode) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failed load-more calls loadMoreFail and steps page back, so a failure on page 4
            // leaves page at 3 and the next scroll asks for 4 again. A failed first page shows the
            // error view.
            if (page != 1) {
                adapter.loadMoreFail();
                page--;
            } else {
                emptyView.showError();
            }
            refreshComplete();
        }

        @Override
        public void onFailure(Throwable t) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (page != 1) {
                adapter.loadMoreFail();
                page--;
            } else {
                emptyView.showError();
            }
            refreshComplete();
        }

        @Override
        public void onResponse(CollectCaseAndEssayListResponse response, String message, int statusCode) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (response != null) {
                emptyView.showContent();
                showResult(response);
            }
            refreshComplete();
        }


    };

    private void showResult(CollectCaseAndEssayListResponse resp) {
        List<ArticleBase> list = resp.resp;
        boolean empty = page == 1;
        if (empty) {
            // A refreshed first page returns the grid to its top before the new data is set.
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!ToolBox.isListEmpty(list)) {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the grid, shows the empty state and still turns
                // load-more back on.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end, so no further pages are requested.
                adapter.loadMoreEnd();
            }
        }
    }

    private void refreshComplete() {
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's own bus registration is released here in onDestroy, after the fragment's
        // unregister in onDestroyView.
        adapter.unregisterBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
