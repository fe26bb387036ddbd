/*
 * Shows a paged list of fan messages (message type 3) fetched from WeddingApi, with
 * pull-to-refresh and load-more. The shared page counter drives every request: refresh resets it
 * to 1, load-more increments it before fetching, and a failed later page decrements it so the next
 * attempt repeats that page. Responses pass through handleResponse into updateList, which replaces
 * the adapter data on page 1 and appends on later pages. ButterKnife must bind the views in
 * onCreateView before onViewCreated configures them and starts the first load.
 */
package com.dream.wedding.ui.main.fragment.msgtabfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dream.wedding.adapter.other.PollMessagePojoAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.UpdateNumEvent;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.module.business.views.MyLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Objects;

import unnamed.LoadMoreFooterView;
import unnamed.PreferenceHelper;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;
import in.srain.cube.views.ptr.PtrHandler;

public class FansListFragment extends BaseFragment implements PtrHandler {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    Unbinder unbinder;

    private PollMessagePojoAdapter adapter;

    /**
     * One-based number of the page being requested, shared by refresh, load-more and error
     * handling.
     */
    private int page = 1;

    // 粉丝消息类型
    private final int msgType = 3;

    /**
     * True while the list is not at its top, which blocks pull-to-refresh in checkCanDoRefresh.
     */
    private boolean canScrollUp = false;

    public static FansListFragment newInstance() {
        return new FansListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadData(true);
    }

    private void setupViews() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerView.setLayoutManager(new MyLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PollMessagePojoAdapter();
        adapter.setPageInfo(hostActivity.getCurrentPage());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests arrive through LoadMoreListener, which advances page before fetching.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView.bindView(recyclerView);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setRetryDataListener(this::reload);
        /**
         * 当recyclerView未滚动到顶部时则禁止下拉刷新
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is true when rows remain above, i.e. the first row is
                // not fully at the top.
                canScrollUp = recyclerView.canScrollVertically(-1);
            }
        });
    }

    private void reload() {
        loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the view fields are null, so late callbacks depend on the isVisible check in
        // handleResponse and the null checks in showLoadError and finishLoading.
        unbinder.unbind();
    }

    private void loadData(boolean isFirstObtain) {
        // Only the first load shows the loading overlay; refresh and load-more use their own
        // header and footer indicators.
        if (isFirstObtain) {
            showLoading(true);
        }
        WeddingApi.getMessages(msgType, page, new ResponseCallback<PullMessageResultPojo>() {
            @Override
            public void onError(PullMessageResultPojo pojo, String error_msg, int error_code) {
                handleError(pojo, error_msg, error_code);
            }

            @Override
            public void onResponse(PullMessageResultPojo pojo, String rawData, int reqId) {
                handleResponse(pojo, rawData, reqId);
            }

            @Override
            public void onFailure(Throwable error) {
                showLoadError();
                finishLoading();
            }

            public void handleError(PullMessageResultPojo pojo, String error_msg, int error_code) {
                // Runs the base callback's own error handling before this screen's error display.
                super.onError(pojo, error_msg, error_code);
                showLoadError();
                finishLoading();
            }

            public void handleResponse(PullMessageResultPojo pojo, String rawData, int reqId) {
                // A response arriving after the fragment is no longer visible is dropped without
                // touching views, and finishLoading is skipped as well.
                if (!isVisible()) return;
                // A null result or null list leaves the rows unchanged but still ends the loading
                // state.
                if (pojo != null && pojo.resp != null) {
                    updateList(pojo.resp);
                }
                finishLoading();
            }
        });
    }

    private void updateList(List<PollMessagePojo> msgList) {
        // For example, right after a refresh page is 1 and the rows are replaced; after two
        // load-mores page is 3 and the rows are appended.
        boolean isFirstPage = (page == 1);
        emptyView.showContent();
        if (isFirstPage) {
            if (recyclerView != null)
                Objects.requireNonNull(recyclerView.getLayoutManager()).scrollToPosition(0);
            if (!ToolBox.isListEmpty(msgList)) {
                adapter.setNewData(msgList);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears any old rows and switches to the empty state.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(msgList)) {
                adapter.addData(msgList);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end so the footer stops requesting more.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headView) {
        // Refresh is allowed only at the top of the list and while no load-more is running, so the
        // two never change page at the same time.
        return !canScrollUp && !adapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headView);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset to the first page and fetch without the overlay; the pull header already shows
        // progress.
        page = 1;
        loadData(false);
        // Clears the stored "mhl_fans" count and posts an UpdateNumEvent so subscribers learn that
        // count has changed.
        PreferenceHelper.putUserInt("mhl_fans", 0);
        PreferenceHelper.commit();
        EventBus.getDefault().post(new UpdateNumEvent("mhl_fans"));
    }

    private void showLoadError() {
        // For example, if page 3 fails, page drops to 2 and the next load-more raises it back to
        // 3.
        if (page > 1) {
            // A failed later page keeps the loaded rows and lets load-more retry the same page.
            page--;
            adapter.loadMoreFail();
        } else if (emptyView != null) {
            // A first-page failure shows the error view, whose retry calls reload.
            emptyView.showError();
        }
    }

    private void finishLoading() {
        dismissLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans_list;
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // The increment happens before the request; showLoadError undoes it if the request
            // fails.
            page++;
            loadData(false);
        }
    }
}
