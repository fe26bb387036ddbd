/*
 * Shows a paged list of recommended topics with pull-to-refresh at both ends, keeping a cached
 * copy of the first page under one fixed key. loadTabData takes a cache-first path: the cached
 * reply is read in the background and rendered, and the network reply is rendered only when
 * nothing usable is cached, though it is always written to the cache. Pull gestures go to the
 * network through loadMoreCallback. renderTopics is the shared sink that advances pageIndex, feeds
 * the adapter and picks the refresh mode. Focus changes posted on EventBus are written back into
 * the cached copy.
 */
package com.dream.wedding.module.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.RecTopic;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.TopicRecommendResponse;
import com.dream.wedding.module.homepage.adapter.RecommendTopicViewAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.CacheUtils;
import unnamed.ToolBox;
import unnamed.DialogHelper;
import unnamed.BackgroundExecutor;

public class RecTopicsFragment extends BaseTabFragment implements
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private RecommendTopicViewAdapter topicAdapter;
    private PullToRefreshRecyclerView pullToRefreshView;
    /**
     * Records whether the latest request is a first-page reload; renderTopics passes it to the
     * adapter, and loadMoreCallback checks it to decide whether to re-cache.
     */
    private boolean refreshing;
    /**
     * Next page to request; reset to 1 on every refresh and advanced only when a reply with at
     * least one topic is rendered.
     */
    private int pageIndex = 1;
    private final int pageSize = 3;

    private View.OnClickListener retryClickListener;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_recycler_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second registration when the view is recreated, since EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        pullToRefreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_refresh_view);
        pullToRefreshView.setOnRefreshListener(this);
        // BOTH allows pull-down reload and pull-up paging; renderTopics narrows this to
        // PULL_FROM_START once a page comes back empty, and restores BOTH when topics arrive.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView refreshableView = pullToRefreshView.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Starts the widget's refresh from code, so a retry goes through the same
                // OnRefreshListener2 callbacks as a user pull.
                pullToRefreshView.setRefreshing();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // The adapter gets the retry listener, so its error and empty views can restart a load.
        topicAdapter = new RecommendTopicViewAdapter(hostActivity, retryClickListener, ((BaseFragmentActivity) getActivity()).getCurrentPage());
        refreshableView.setAdapter(topicAdapter);
    }


    /**
     * refresh restarts from page 1, and fromHost selects the cache-first path with
     * refreshCallback; otherwise loadMoreCallback handles the reply. A pull-down is refresh
     * without fromHost, so it skips the cached render.
     */
    private void loadTopics(boolean refresh, boolean fromHost) {
        refreshing = refresh;
        if (refresh) {
            pageIndex = 1;
            if (fromHost) {
                // Show cached topics first; the network reply is rendered only when nothing is cached
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is read on a BackgroundExecutor thread, and the render is
                        // posted to the application handler because renderTopics touches views.
                        final TopicRecommendResponse result = CacheUtils.getCachedObject("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo3", TopicRecommendResponse.class);
                        BaseApplication.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null && result.resp != null) {
                                    renderTopics(result);
                                }
                            }
                        });
                    }
                });
            }
        }
        // The request is sent before the posted cached render runs, so a refresh always asks for
        // page 1; if the cached copy is then rendered, pageIndex goes to 2 and the next pull-up
        // asks for page 2.
        if (fromHost)
            WeddingApi.getRecommendedTopics(pageIndex, refreshCallback);
        else WeddingApi.getRecommendedTopics(pageIndex, loadMoreCallback);
    }


    /**
     * Handles replies to the cache-first load started by loadTabData; unlike loadMoreCallback it
     * does not call stopRefresh.
     */
    private ResponseCallback<TopicRecommendResponse> refreshCallback = new ResponseCallback<TopicRecommendResponse>() {
        @Override
        public void onPreLoaded(String content, TopicRecommendResponse response) {
            super.onPreLoaded(content, response);
        }

        @Override
        public void onFailure(Throwable t) {
            DialogHelper.dismissLoading(getActivity());
            // A failure keeps whatever is already listed, such as a cached render, and shows the
            // error state with code 0 only when the adapter holds no items.
            if (ToolBox.isListEmpty(topicAdapter.getItems()))
                topicAdapter.showEmpty(0);
        }

        @Override
        public void onError(TopicRecommendResponse response, String info, int statusCode) {
            DialogHelper.dismissLoading(getActivity());
            if (ToolBox.isListEmpty(topicAdapter.getItems()))
                topicAdapter.showEmpty(0);
        }

        @Override
        public void onResponse(TopicRecommendResponse data, String info, int statusCode) {
            // The cache is re-read to tell whether a cached list was already rendered; only a
            // missing or empty cached list lets this reply be shown.
            TopicRecommendResponse result = CacheUtils.getCachedObject("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo3", TopicRecommendResponse.class);
            if ((result == null || ToolBox.isListEmpty(result.resp))&& data != null && data.resp != null) {
                renderTopics(data);
            }
            // The reply is cached even when it was not displayed, so the next cache-first load
            // shows it.
            CacheUtils.saveToCache("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo3", JSON.toJSONString(data));
        }

    };
    /**
     * Handles pull-down and pull-up replies; every outcome ends the widget's refresh animation
     * first.
     */
    private ResponseCallback<TopicRecommendResponse> loadMoreCallback = new ResponseCallback<TopicRecommendResponse>() {
        @Override
        public void onPreLoaded(String content, TopicRecommendResponse response) {
            super.onPreLoaded(content, response);
            // On a pull-down reload the raw reply text is cached, so the cache follows the latest
            // first page; pull-up pages are not cached because refreshing is false for them.
            if (refreshing)
                CacheUtils.saveToCache("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo3", content);
        }

        @Override
        public void onFailure(Throwable t) {
            stopRefresh();
            // Unlike refreshCallback, a failure here shows the error state with code 0 even when
            // items are already listed.
            topicAdapter.showEmpty(0);
        }

        @Override
        public void onError(TopicRecommendResponse response, String info, int statusCode) {
            stopRefresh();
            topicAdapter.showEmpty(0);
        }

        @Override
        public void onResponse(TopicRecommendResponse data, String info, int statusCode) {
            stopRefresh();
            if (data != null && data.resp != null) {
                renderTopics(data);
            }

        }

    };

    /**
     * A non-empty list advances the page, re-enables pull-up and goes to the adapter with the
     * refreshing flag. An empty list still goes to the adapter; then, if items remain, "no more"
     * is shown and only pull-down is allowed, otherwise the empty state with code 1 is shown. For
     * example, an empty pull-up reply on page 3 leaves pageIndex at 3 and turns off pull-up until
     * a refresh brings topics back.
     */
    private void renderTopics(TopicRecommendResponse data) {
        List<RecTopic> resp = data.resp;
        if (!ToolBox.isListEmpty(resp)) {
            pageIndex++;
            if (pullToRefreshView != null)
                pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            topicAdapter.setData(resp, refreshing);
        } else {
            topicAdapter.setData(resp, refreshing);
            if (!ToolBox.isListEmpty(topicAdapter.getItems())) {
                if (pullToRefreshView != null)
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                topicAdapter.showNoMore();
            } else {
                topicAdapter.showEmpty(1);
            }
        }
        // Closes the dialog opened by loadTabData, whatever the render outcome.
        DialogHelper.dismissLoading(getActivity());
    }

    @Override
    public void loadTabData() {
        // Opens the loading dialog, which a render or a refreshCallback failure later dismisses,
        // then starts the cache-first first-page load.
        DialogHelper.showLoading((BaseFragmentActivity) getActivity(), "", true);
        loadTopics(true, true);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        loadTopics(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        loadTopics(false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onViewCreated and lets the adapter drop its own event
        // subscriptions; the dialog is dismissed in case a load is still pending.
        EventBus.getDefault().unregister(this);
        if (topicAdapter != null)
            topicAdapter.unregisterEvents();
        DialogHelper.dismissLoading(getActivity());
    }

    private void stopRefresh() {
        if (pullToRefreshView != null)
            pullToRefreshView.onRefreshComplete();
    }

    /**
     * EventBus calls this for each FocusEvent, and only a successful one changes anything: the
     * cached topic with the same topicId gets isFocused 1 or 0, so the next cache-first render
     * shows the new state. The list on screen is not touched here.
     */
    public void onEvent(FocusEvent event) {
        if (event != null && event.getResult()) {
            TopicRecommendResponse result = CacheUtils.getCachedObject("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo3", TopicRecommendResponse.class);
            if (result != null && !ToolBox.isListEmpty(result.resp)) {
                int size;
                List<RecTopic> temp = result.resp;
                size = temp.size();

                for (int i = 0; i < size; i++) {
                    Topic pay = temp.get(i).topic;
                    if (pay != null && pay.topicId == event.getId()) {
                        if (event.isFocus())
                            pay.isFocused = 1;
                        else
                            pay.isFocused = 0;
                        // A fresh response holding only a copy of the list is serialised back
                        // under the same key; this is written once for each matching topic.
                        TopicRecommendResponse midTopicListResponse = new TopicRecommendResponse();
                        midTopicListResponse.resp =new ArrayList<RecTopic>();
                        midTopicListResponse.resp.addAll(temp);
                        CacheUtils.saveToCache("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo3", JSON.toJSONString(midTopicListResponse));
                    }
                }
            }

        }
    }

}
