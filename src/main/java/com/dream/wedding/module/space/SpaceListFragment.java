/*
 * Shows one space's items as a paged two-column grid, with pull-to-refresh, load-more, empty and
 * error views, and opens a detail screen on tap. A first load, a pull-down and the error-view
 * retry all call loadData(true), which resets page to 1; load-more raises page and calls
 * loadData(false). Both API calls report to the single callback, which hands data to showArticles
 * or rolls page back on failure. The page field is the state they share: its value when a response
 * arrives decides whether rows are replaced or appended. initViews runs from onViewCreated and
 * must finish before any load, since it creates the adapter and the callback.
 */
package com.dream.wedding.module.space;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.response.SpaceListResponse;
import com.dream.wedding.module.space.adapter.SpaceListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.BorderStyle;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 图冊列表
 */

public class SpaceListFragment extends BaseTabFragment implements ScrollTopChecker.ScrollableProvider, PtrHandler {

    // 最外层控件
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    // 标签页recycleview
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    /**
     * One-based page number of the next or current request; the value 1 marks a refresh, larger
     * values mark load-more pages.
     */
    private int page = 1;

    /**
     * Overwritten in onViewCreated; Bundle.getLong returns 0 when the key is absent, so the
     * single-argument factory leaves this at 0, not -1.
     */
    private long channelId = -1;

    private long spaceId;

    private SpaceListAdapter adapter;

    /**
     * Created once in initViews and passed to whichever API call loadData picks, so both endpoints
     * share the same response handling.
     */
    private ResponseCallback<SpaceListResponse> callback;

    @Override
    public void loadTabData() {
        // The loading indicator shown here is dismissed in refreshComplete, which every callback
        // path reaches unless the activity is gone.
        showLoading("", false, true);
        loadData(true);
    }

    /**
     * Stores no channel id, so loadData later reads 0 and uses the case-list endpoint.
     */
    public static SpaceListFragment newInstance(long spaceid) {
        SpaceListFragment spaceListFragment = new SpaceListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_space_id", spaceid);
        spaceListFragment.setArguments(bundle);
        return spaceListFragment;
    }


    /**
     * A positive channelid sends requests to the afflatus-spaces endpoint instead; zero or a
     * negative value behaves like the other factory.
     */
    public static SpaceListFragment newInstance(long spaceid, long channelid) {
        SpaceListFragment spaceListFragment = new SpaceListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_space_id", spaceid);
        bundle.putLong("channelId", channelid);
        spaceListFragment.setArguments(bundle);
        return spaceListFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on arguments set by a newInstance factory; a fragment created without them has
        // null arguments and fails here.
        spaceId = getArguments().getLong("intent_space_id");
        channelId = getArguments().getLong("channelId");
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }

    private void initViews() {
        // The pull-to-refresh frame asks this fragment through checkCanDoRefresh and starts loads
        // through onRefreshBegin.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        //初始化RecycleView
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The error view's click reloads page 1, so after a failed first load a tap on the error
        // view retries it.
        adapter = new SpaceListAdapter.Builder(hostActivity.getCurrentPage()).setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadData(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more triggers when the list scrolls near its end and calls LoadMoreListener.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        // Both directions get the same white 5dp border for every position, giving even gaps in
        // the two-column grid.
        dividerItemDecoration.setBorderStyleProvider(new DividerItemDecoration.BorderStyleProvider() {
            @Override
            public BorderStyle getHorizontalBorder(int position) {
                BorderStyle borderStyleBuilder = new BorderStyle.BorderStyleBuilder()
                        .setWidth((float) ToolBox.dp2px(5.0F))
                        .setColor(Color.WHITE)
                        .build();
                return borderStyleBuilder;
            }

            @Override
            public BorderStyle getVerticalBorder(int position) {
                BorderStyle borderStyleBuilder = new BorderStyle.BorderStyleBuilder()
                        .setWidth((float) ToolBox.dp2px(5.0F))
                        .setColor(Color.WHITE)
                        .build();
                return borderStyleBuilder;
            }
        });
        recyclerview.addItemDecoration(dividerItemDecoration);

        // Tells the outer scroll view which inner view scrolls, which isAtTop in checkCanDoRefresh
        // depends on.
        mScrollView.getHelper().setScrollableView(recyclerview);

        //初始化回调
        callback = new ResponseCallback<SpaceListResponse>(hostActivity.activityChecker) {
            @Override
            public void onPreLoaded(String url, SpaceListResponse result) {
                super.onPreLoaded(url, result);

            }

            @Override
            public void onResponse(SpaceListResponse result, String message, int code) {
                // A null result or body shows nothing new but still ends the refresh and the
                // loading indicator.
                if (result != null && result.resp != null) {
                    showArticles(result.resp);
                }
                refreshComplete();
            }

            @Override
            public void onError(SpaceListResponse result, String message, int code) {
                // Skips any view change when the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // Undoes the increment from onLoadMoreRequested; for example, a failed request for
                // page 3 returns page to 2, so the next load-more asks for page 3 again.
                if (page != 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    //失败显示
                    adapter.showErrorView();
                }
                refreshComplete();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (page != 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    //失败显示
                    adapter.showErrorView();
                }
                refreshComplete();
            }
        };

        // Opens the detail screen for the tapped item; a null item, such as a position outside the
        // data, is ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendSpace recommendSpace = (RecommendSpace) adapter.getItem(position);
                if (recommendSpace != null) {
                    SpaceDetailActivity.start((BaseFragmentActivity) getActivity(),
                        1,
                        recommendSpace.spaceId, recommendSpace.articleId,
                        recommendSpace.title,hostActivity.getCurrentPage());
                }
            }
        });


    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    //下拉刷新和滑动回顶部控制
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull-down only when the outer scroll view is at its top, no load-more request
        // is running and the content itself can be pulled down.
        if (mScrollView.isAtTop()) {
            if (adapter.isLoading()) {
                return false;
            }
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off so it cannot raise page during the refresh; showArticles
        // switches it back on when page 1 arrives.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void refreshComplete() {
        dismissLoading();
        // pflRoot can already be null after the view bindings are cleared, when a response arrives
        // late.
        if (pflRoot != null)
            pflRoot.refreshComplete();
    }

    //底部加载更多 上拉的确认
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Raised before the request so showArticles and the failure rollback see the page
            // being fetched.
            page++;
            loadData(false);
        }
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        // A channel id of zero or below selects the case-list endpoint; a positive one adds the
        // channel to the request.
        if (channelId <= 0) {
            WeddingApi.getCaseListBySpace(page, spaceId, callback);
        } else {
            WeddingApi.getAfflatusSpaces(page, spaceId, channelId, callback);
        }
    }

    private void showArticles(SpaceListResponse.SpaceList result) {
        List<RecommendSpace> data = result.articleList;
        // Reads page when the response arrives: 1 means replace all rows, anything larger means
        // append.
        boolean refresh = page == 1;
        if (refresh) {
            if (!ToolBox.isListEmpty(data)) {
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears old rows and shows the empty view; load-more stays
                // enabled.
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }

        } else {
            if (!ToolBox.isListEmpty(data)) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page tells the adapter there is no more data, so load-more stops
                // asking.
                adapter.loadMoreEnd();
            }
        }
    }
}
