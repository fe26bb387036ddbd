/*
 * Shows a paged, pull-to-refresh list of RecSellerUser entries from the company recommendation
 * request and caches the first page under an API path plus sourceType 2. A first tab load shows
 * the cached page when present and sends a refreshCallback request that mainly updates the cache,
 * falling back to a displayed fetchCallback load when no cached list exists. Pull-down reloads
 * page 1 and pull-up asks for pageIndex through fetchCallback, and showRecommend merges pages and
 * advances pageIndex. FocusEvent posts rewrite the follow flag of matching users in the cached
 * list.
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
 * 推荐商家tab
 */
public class RecMerchantFragment extends BaseTabFragment implements
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * Assigned by RecMerchantFragment_ViewBinding and nulled by its unbind, hence the null checks
     * before refresh calls.
     */
    @BindView(R.id.pull_to_refresh_view)
    PullToRefreshRecyclerView pullToRefreshView;

    private RecommendSellerUserViewAdapter adapter;
    private View.OnClickListener clickListener;
    /**
     * Next page to request; set to 1 on each refresh and raised after each non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Marks a page-1 load; fetchCallback only writes the cache while it is true.
     */
    private boolean refreshing;
    /**
     * Keeps this tab's cache entry apart from the master tab, which uses 1 with the same path.
     */
    private final int sourceType = 2;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws on a second registration of the same subscriber, and the view may be
        // created again, so this is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void loadTabData() {
        // Closed later by showRecommend or by fetchCallback when no page can be shown.
        DialogHelper.showLoading((BaseFragmentActivity) getActivity(),
                "", true);
        loadRecommend(true, true);
    }

    private void initView() {
        pullToRefreshView.setOnRefreshListener(this);
        // Allows both pull-down refresh and pull-up paging until showRecommend finds the end of
        // the list.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        RecyclerView listView = pullToRefreshView.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Lets the adapter start the list's refreshing state from a tap, which reloads as a pull
        // would.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                pullToRefreshView.setRefreshing();
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        adapter = new RecommendSellerUserViewAdapter(hostActivity,
                clickListener, ((BaseFragmentActivity) getActivity()).getCurrentPage(), 0);
        listView.setAdapter(adapter);
    }

    /**
     * A refresh with cache runs on the first tab load, a refresh without cache on pull-down (page
     * 1, fetchCallback), and no refresh on pull-up (current pageIndex, fetchCallback); only the
     * first case reads the cache and uses refreshCallback.
     */
    private void loadRecommend(final boolean refresh, boolean useCache) {
        refreshing = refresh;
        if (refresh) {
            pageIndex = 1;
            if (useCache) {
                // The cache read happens on a background thread and its result is handed back to
                // the main thread through the application handler before any view work.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final SellerRecommendResponse cacheResponse = CacheUtils.getCachedObject(
                                "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType, SellerRecommendResponse.class);
                        BaseApplication.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // No cached list means nothing has been shown, so page 1 is
                                // fetched through fetchCallback, which displays it.
                                if (cacheResponse == null || cacheResponse.resp == null) {
                                    WeddingApi.getRecommendedCompanies(pageIndex, fetchCallback);
                                } else {
                                    showRecommend(cacheResponse);
                                }
                            }
                        });
                    }
                });
            }
        }

        // Fired immediately, in parallel with the cache read scheduled above.
        if (useCache) {
            WeddingApi.getRecommendedCompanies(pageIndex, refreshCallback);
        } else {
            WeddingApi.getRecommendedCompanies(pageIndex, fetchCallback);
        }
    }

    /**
     * Example: pageIndex 1 with eight items replaces the list and moves to 2; page 2 empty leaves
     * the eight items, shows the no-more footer and allows only pull-down; page 1 empty with no
     * items shows the empty view.
     */
    private void showRecommend(SellerRecommendResponse response) {
        List<RecSellerUser> newRecList = response.resp;
        // Taken before the increment so only the first page after a reset replaces existing items.
        boolean needReplaceAllData = pageIndex == 1;

        if (!ToolBox.isListEmpty(newRecList)) {
            pageIndex++;

            if (pullToRefreshView != null) {
                pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setData(newRecList,needReplaceAllData);
        } else {
            // The empty page is passed on with the replace flag before the adapter's remaining
            // items decide the footer.
            adapter.setData(newRecList,needReplaceAllData);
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
     * Runs for each posted FocusEvent; when the result is true, each cached user whose guid equals
     * the event id gets isFocused 1 for follow or 0 otherwise, and the cached list is saved back.
     * The adapter's items are not changed here.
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
                        // A fresh response holding all cached entries is serialized; the save
                        // repeats for each matching user.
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
     * Handles loads whose data is shown: pull-down, pull-up and the empty-cache fallback.
     */
    private ResponseCallback<SellerRecommendResponse> fetchCallback = new ResponseCallback<SellerRecommendResponse>() {
        @Override
        public void onPreLoaded(String cacheJson, SellerRecommendResponse cacheInfo) {
            cacheLoaded(cacheJson, cacheInfo);
        }

        // The JSON from onPreLoaded is cached only during a page-1 load, keeping pull-up pages out
        // of the cache.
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

        public void handleSuccess(SellerRecommendResponse response, String url, int hashCode) {
            finishRefresh();
            if (response != null) {
                showRecommend(response);
            } else {
                DialogHelper.dismissLoading(getActivity());
            }
        }

        @Override
        public void onError(SellerRecommendResponse response, String url, int hashCode) {
            handleFailure(response, url, hashCode);
        }

        // Both error paths end the refresh, show the empty state with argument 0 (showRecommend
        // uses 1 for an empty result) and close the dialog.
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
     * Only for the first tab load: keeps the cache current behind the page already shown from it.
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
            // If the cache held an empty list, nothing useful was shown from it, so this response
            // is displayed. A missing cache or null list is left to the fallback fetch.
            if (cacheResponse != null && cacheResponse.resp != null && ToolBox.isListEmpty(cacheResponse.resp)) {
                if (response != null && response.resp != null) {
                    showRecommend(response);
                }
            }
            // Saved whether or not it was shown, ready for the next first load.
            CacheUtils.saveToCache("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo" + sourceType,
                    JSON.toJSONString(response));

        }

        @Override
        public void onError(SellerRecommendResponse response, String url, int hashCode) {
            ignoreError(response, url, hashCode);
        }

        // Errors of this request change nothing on screen, since it is not the one that displays
        // data.
        public void ignoreError(SellerRecommendResponse response, String url, int hashCode) {
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    };

    /**
     * Drops the adapter's event registrations and the EventBus subscription and closes a
     * still-open loading dialog.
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
