/*
 * Shows a paged, vertically scrolling list of diary articles for one tab, optionally narrowed to a
 * channel. The arguments supply viewType and channel, and initViews builds the list, the adapter
 * and their listeners. Every load (first tab load, refresh, retry, load-more) goes through
 * requestList, whose callbacks feed showResponse or undo a page step. The shared page field is the
 * cursor: refresh and retry reset it to 1, load-more increments it before requesting, and a failed
 * later page decrements it again.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;

import unnamed.CacheUtils;
import unnamed.EventReporter;
import unnamed.LoadMoreFooterView;
import unnamed.ResponseCallback;
import unnamed.RetryListener;
import unnamed.ScrollResetCallback;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

public class SugarTabDiaryFragment extends BaseTabScrollFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;

    private ArticleBaseAdapter adapter;
    private BaseFragmentActivity activity;
    /**
     * Read from the "view_type" argument. It is sent with each request and is part of the cache
     * key, and a value of 2 lets the scroll listener keep the back-to-top button hidden.
     */
    private int viewType;
    private Channel channel;
    /**
     * 1-based number of the page being requested; 1 means the list is being filled from scratch.
     */
    private int page = 1;
    /**
     * Sent unchanged with every request and appended to the cache key; nothing in this class
     * changes it.
     */
    private int sortType = 3;
    private int firstVisiblePosition;
    public ScrollResetCallback scrollListener;

    /**
     * With no channel, requests go out with channel id -1 and an empty topic map.
     */
    public static SugarTabDiaryFragment newInstanceByType(int viewType) {
        SugarTabDiaryFragment fragment = new SugarTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SugarTabDiaryFragment newInstance(int viewType, Channel channel) {
        SugarTabDiaryFragment fragment = new SugarTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        bundle.putSerializable("intent_channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    private void readArguments() {
        if (this.getArguments() != null) {
            this.viewType = getArguments().getInt("view_type");
            this.channel = (Channel) getArguments().getSerializable("intent_channel");
        }
    }

    @Override
    public void loadTabData() {
				// This does not reset page or clear the adapter, so on the first load page is
				// still its initial value of 1.
				emptyView.showLoading();
        requestList();
    }

    private void requestList() {
      // Every request, load-more pages included, reports a Refresh event tagged with the current
      // page name.
      EventReporter.newEvent()
          .addEvent("Refresh")
          .addInfo("tabName", hostActivity.getCurrentPage().pageName)
          .onClick();
        HashMap<String, Integer> map = new HashMap<>();
        // A channel with sub-channels sends only its own topic as "big". A leaf channel sends its
        // topic as "small", and its parent as "big" when parentTopicId is not negative. Example:
        // parentTopicId 7 and topicId 12 give {big=7, small=12}; parentTopicId -1 gives
        // {small=12}.
        if (channel != null) {
            if (!ToolBox.isListEmpty(channel.subChannels)) {
                map.put("big", channel.topicId);
            } else {
                if (channel.parentTopicId > -1) {
                    map.put("big", channel.parentTopicId);
                }
                map.put("small", channel.topicId);
            }
        }

        WeddingApi.getDiaryListWithChannel(channel != null ? channel.channelId : -1, map, sortType, viewType, true, page, new ResponseCallback<ArticleBaseListResponse>() {
            @Override
            public void onResponse(ArticleBaseListResponse response, String msg, int status) {
                // The response can arrive after the screen has closed, and then the views are left
                // untouched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                emptyView.showContent();
                showResponse(response);

            }

            @Override
            public void onError(ArticleBaseListResponse response, String msg, int status) {
                super.onError(response, msg, status);

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed first page shows the error view. A failed later page steps page back so
                // the next load-more asks for the same page again; for example, a failed page 3
                // leaves page at 2.
                if (page == 1) {
                    emptyView.showError();
                    adapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    adapter.loadMoreFail();
                }
            }


            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (page == 1) {
                    emptyView.showError();
                    adapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onPreLoaded(String cacheKey, ArticleBaseListResponse response) {
                super.onPreLoaded(cacheKey, response);
                // Stores the cache key under a name built from viewType and sortType; viewType 1
                // and sortType 3 give "/app/api/article/searchDiaryList13".
                CacheUtils.saveToCache("/app/api/article/searchDiaryList" + viewType + "" + sortType, cacheKey);
            }
        });
    }

    /**
     * Always appends, so page-1 reloads must clear the adapter first, which refresh and retry do
     * with setNewData(null). An empty page 1 shows the empty view and turns load-more off, while
     * an empty later page only marks the end.
     */
    private void showResponse(ArticleBaseListResponse response) {

        List<ArticleBase> resp = response.resp;
        if (ToolBox.isListEmpty(resp)) {
            if (page == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.addData(resp);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The arguments are read before the base setup and initViews, so viewType and channel are
        // already set when they run.
        readArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerview.scrollToPosition(0);
                if (scrollListener != null) {
                    scrollListener.onScrollReset();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        emptyView.bindView(recyclerview);
        activity = (BaseFragmentActivity) this.getActivity();
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
      recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.5f), ToolBox.dp2px(5f), ToolBox.dp2px(0f)));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For viewType 2, while UserSession reports a pending strategy collect, the button
                // stays hidden whatever the scroll position.
                if (viewType == 2) {
                    if (UserSession.isStrategyCollectPending()) {
                        backToTop.setVisibility(View.GONE);
                        return;
                    }
                }
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // The button shows from the fourth row on: first visible position 3 shows it, and
                // 2 hides it.
                if (firstVisiblePosition > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }
        });

        adapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage())
                .setVideoMode(true)
                .setFooterStyle(1)
                .build();
        // Load-more fires once the list is within five items of its end.
        adapter.setPreLoadNumber(5);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBase articleBase = (ArticleBase) adapter.getData().get(position);
                DiaryDetailActivity.startWithArticleId(hostActivity, articleBase.articleId, hostActivity.getCurrentPage());
            }
        });
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the callbacks' page checks see the page being
                // loaded.
                ++page;
                requestList();
            }
        }, recyclerview);


        recyclerview.setAdapter(adapter);

        // Turns load-more off while the current items don't fill the visible list.
        adapter.disableLoadMoreIfNotFullPage(recyclerview);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                page = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                requestList();
            }
        });

    }

    @Override
    public void refresh() {
      super.refresh();

      emptyView.showLoading();
      adapter.setNewData(null);
      page = 1;
      requestList();
    }

    /**
     * The callback runs each time the back-to-top button scrolls the list back to the top.
     */
    public void setScrollListener(ScrollResetCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

}
