/*
 * Shows a paged, pull-to-refresh list of RecSellerUser entries in a tab and keeps the first page
 * in a local cache whose key is an API path plus sourceType. The first tab load shows the cached
 * page if there is one and also sends a request through refreshCallback, which mainly rewrites the
 * cache. Without a cached list it also fetches through fetchCallback, which displays the result.
 * Pulling down reloads page 1 and pulling up requests pageIndex, both through fetchCallback.
 * showRecommend merges each page into the adapter and advances pageIndex, and FocusEvent posts
 * update the follow flag of matching users in the cached copy.
 */
package com.dream.wedding.module.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.RecSellerUser;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.SellerRecommendResponse;
import com.dream.wedding.module.homepage.adapter.RecommendSellerUserViewAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.DialogHelper;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 推荐大咖tab
 */
public class RecMasterFragment extends BaseTabFragment
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * Assigned by RecMasterFragment_ViewBinding and set back to null by its unbind, which is why
     * the refresh helpers check it for null before use.
     */
    @BindView(R.id.pull_to_refresh_view)
    PullToRefreshRecyclerView pullToRefreshView;

    private RecommendSellerUserViewAdapter adapter;
    private View.OnClickListener clickListener;
    /**
     * Next page to request: reset to 1 on every refresh and raised by one after each non-empty
     * page.
     */
    private int pageIndex = 1;
    /**
     * True while the current load is a page-1 refresh; fetchCallback reads it to decide whether
     * the received JSON may replace the cache.
     */
    private boolean refreshing;
    /**
     * Appended to the cache key so this tab (1) and the merchant tab (2) keep separate cache
     * entries under the same API path.
     */
    private final int sourceType = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created more than once for the same fragment, and EventBus throws when
        // an already registered subscriber registers again, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void loadTabData() {
        // The loading dialog opened here is closed by showRecommend or by the error handlers of
        // fetchCallback.
        DialogHelper.showLoading((BaseFragmentActivity) getActivity(),
                "", true);
        loadRecommend(true, true);
    }

    private void initView() {
        pullToRefreshView.setOnRefreshListener(this);
        // BOTH enables pull-down to refresh and pull-up to load the next page; showRecommend
        // narrows this once no more pages come back.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        RecyclerView listView = pullToRefreshView.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Given to the adapter so a tap on one of its views puts the list into its refreshing
        // state, starting a reload as a pull would.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                pullToRefreshView.setRefreshing();
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        adapter = new RecommendSellerUserViewAdapter(hostActivity,
                clickListener, ((BaseFragmentActivity) getActivity()).getCurrentPage(), 102);
        listView.setAdapter(adapter);
    }

    /**
     * Three cases: a refresh with cache (first tab load) resets the page, schedules a cache read
     * and sends the refreshCallback request; a refresh without cache (pull-down) resets the page
     * and fetches page 1 through fetchCallback; no refresh (pull-up) fetches the current pageIndex
     * through fetchCallback.
     */
    private void loadRecommend(final boolean refresh, boolean useCache) {
        refreshing = refresh;
        if (refresh) {
            pageIndex = 1;
            if (useCache) {
                // The cache is read off the main thread, and the result is posted back through the
                // application handler because showRecommend touches the adapter and views.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final SellerRecommendResponse cacheResponse = CacheUtils.getCachedObject(
                                "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType, SellerRecommendResponse.class);
                        BaseApplication.getInstance().handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With no cached list nothing is on screen yet, so
                                            // page 1 is fetched through fetchCallback, which
                                            // displays it; refreshCallback shows a response only
                                            // when the cache held an empty list.
                                            if (cacheResponse == null || cacheResponse.resp == null) {
                                                WeddingApi.getRecommendedSellers(pageIndex, fetchCallback);
                                            } else {
                                                showRecommend(cacheResponse);
                                            }
                                        }
                                    });
                    }
                });
            }
        }
        // Sent at once rather than after the cache read, so on a first load it runs alongside the
        // cache lookup and any fallback fetch.
        if (useCache) {
            WeddingApi.getRecommendedSellers(pageIndex, refreshCallback);
        } else {
            WeddingApi.getRecommendedSellers(pageIndex, fetchCallback);
        }
    }

    /**
     * Applies one page to the list. Example: after a refresh pageIndex is 1, ten items replace the
     * list and pageIndex becomes 2; a pull-up with ten more appends them and makes it 3; an empty
     * page after that keeps the twenty items, shows the no-more footer and turns off pull-up.
     */
    private void showRecommend(SellerRecommendResponse response) {
        List<RecSellerUser> newRecList = response.resp;
        // Read before pageIndex is raised, so only the first page after a reset replaces the
        // adapter contents.
        boolean needReplaceAllData = pageIndex == 1;

        if (!ToolBox.isListEmpty(newRecList)) {
            pageIndex++;

            if (pullToRefreshView != null) {
                pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setData(newRecList, needReplaceAllData);
        } else {
            // The empty list still reaches the adapter with the replace flag before the remaining
            // items are checked.
            adapter.setData(newRecList, needReplaceAllData);
            // Items left from earlier pages mean the end was reached, so only pull-down stays
            // enabled; with no items the empty view is shown.
            if (!ToolBox.isListEmpty(adapter.getItems())) {
                if (pullToRefreshView != null) {
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                adapter.showNoMore();
            } else {
                adapter.showEmpty(1);
            }
        }
        DialogHelper.dismissLoading(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down reloads page 1 from the network only, skipping the cache read and
        // refreshCallback.
        loadRecommend(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadRecommend(false, false);
    }

    private void finishRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * Called by EventBus for each posted FocusEvent. On a successful event, each cached entry
     * whose user guid equals the event id gets isFocused set to 1 or 0 from isFocus(), and the
     * list is written back; only the cache changes here, not the adapter's items.
     */
    public void onEvent(FocusEvent event) {
        if (event != null && event.getResult()) {
            SellerRecommendResponse cacheResponse = CacheUtils.getCachedObject(
                    "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType, SellerRecommendResponse.class);
            if (cacheResponse != null && !ToolBox.isListEmpty(cacheResponse.resp)) {
                List<RecSellerUser> cacheData = cacheResponse.resp;
                int cacheDataSize = cacheData.size();
                for (int i = 0; i < cacheDataSize; i++) {
                    User user = cacheData.get(i).user;
                    if (user != null && user.guid == event.getId()) {
                        if (event.isFocus()) {
                            user.isFocused = 1;
                        } else {
                            user.isFocused = 0;
                        }
                        // The whole list, including the changed user, is copied into a new
                        // response and saved as JSON; with several matches the cache is saved once
                        // per match.
                        SellerRecommendResponse newResponse = new SellerRecommendResponse();
                        newResponse.resp = new ArrayList<>();
                        newResponse.resp.addAll(cacheData);
                        CacheUtils.saveToCache("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType,
                                JSON.toJSONString(newResponse));
                    }
                }
            }
        }
    }

    /**
     * Used for each load whose result must be shown: pull-down, pull-up and the fallback when no
     * cached list exists.
     */
    private ResponseCallback<SellerRecommendResponse> fetchCallback = new ResponseCallback<SellerRecommendResponse>() {
        @Override
        public void onPreLoaded(String cacheJson, SellerRecommendResponse cacheInfo) {
            cacheLoaded(cacheJson, cacheInfo);
        }

        // Only page-1 loads store the JSON given to onPreLoaded, so a pull-up page never replaces
        // the cached first page.
        public void cacheLoaded(String cacheJson, SellerRecommendResponse cacheInfo) {
            super.onPreLoaded(cacheJson, cacheInfo);
            if (refreshing) {
                CacheUtils.saveToCache("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType,
                        cacheJson);
            }
        }

        @Override
        public void onResponse(SellerRecommendResponse response, String url, int hashCode) {
            handleSuccess(response, url, hashCode);
        }

        // Stops the pull indicator before showing the page; a null response is skipped.
        public void handleSuccess(SellerRecommendResponse response, String url, int hashCode) {
            finishRefresh();
            if (response != null) {
                showRecommend(response);
            }
        }

        @Override
        public void onError(SellerRecommendResponse response, String url, int hashCode) {
            handleFailure(response, url, hashCode);
        }

        // A server error or a failed request both end the refresh, show the adapter's empty state
        // with argument 0 rather than the 1 used for an empty result, and close the loading
        // dialog.
        public void handleFailure(SellerRecommendResponse response, String url, int hashCode) {
            finishRefresh();
            adapter.showEmpty(0);
            DialogHelper.dismissLoading(getActivity());
        }

        @Override
        public void onFailure(Throwable throwable) {
            finishRefresh();
            adapter.showEmpty(0);
            DialogHelper.dismissLoading(getActivity());
        }
    };

    /**
     * Used only on the first tab load to refresh the cache behind the page already shown from it.
     */
    private ResponseCallback<SellerRecommendResponse> refreshCallback = new ResponseCallback<SellerRecommendResponse>() {
        @Override
        public void onPreLoaded(String cacheJson, SellerRecommendResponse cacheInfo) {
            cacheLoaded(cacheJson, cacheInfo);
        }

        public void cacheLoaded(String cacheJson, SellerRecommendResponse cacheInfo) {
            super.onPreLoaded(cacheJson, cacheInfo);
        }

        @Override
        public void onResponse(SellerRecommendResponse response, String url, int hashCode) {
            saveResponse(response, url, hashCode);
        }

        public void saveResponse(SellerRecommendResponse response, String url, int hashCode) {
            //display data if cache empty before
            SellerRecommendResponse cacheResponse = CacheUtils.getCachedObject(
                    "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType, SellerRecommendResponse.class);
            // The cache is checked before it is overwritten. If it held an empty list, no items
            // came from the cache, so this response is shown; a missing cache or list is left to
            // the fallback fetch.
            if (cacheResponse != null && cacheResponse.resp != null && ToolBox.isListEmpty(cacheResponse.resp)) {
                if (response != null && response.resp != null) {
                    showRecommend(response);
                }
            }
            // Stored even when not shown, so the next first load reads this response from the
            // cache.
            CacheUtils.saveToCache("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType,
                    JSON.toJSONString(response));

        }

        @Override
        public void onError(SellerRecommendResponse response, String url, int hashCode) {
            ignoreError(response, url, hashCode);
        }

        // Failures of this request are dropped, so the screen keeps what the cache or
        // fetchCallback put there.
        public void ignoreError(SellerRecommendResponse response, String url, int hashCode) {
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    };

    /**
     * Releases the adapter's event registrations and this fragment's EventBus subscription, and
     * closes any loading dialog still open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterEvents();
        }

        EventBus.getDefault().unregister(this);
        DialogHelper.dismissLoading(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_recycler_list;
    }
}
