/*
 * Lists a channel's diary articles in a vertical list, loaded page by page from
 * WeddingApi.getDiaryListWithChannel. The arguments saved by newInstance are read in
 * onViewCreated, and hasSubChannels decides how the channel's topics are sent. loadTabData,
 * refresh, retry and load-more all call loadArticles with the current pageNum. showArticles
 * appends each response, and a failed later page steps pageNum back. Cache keys of preloaded
 * responses are saved under a key built from the request path, viewType and listType.
 */
package com.dream.wedding.ui.channel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResponseCallback;
import unnamed.CacheUtils;
import unnamed.LoadMoreFooterView;
import unnamed.RetryListener;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class ChannelTabDiaryFragment extends BaseTabScrollFragment {
    public static ChannelTabDiaryFragment newInstance(int viewType, Channel channel) {
        ChannelTabDiaryFragment fragment = new ChannelTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        bundle.putSerializable("intent_channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * hasSubChannels becomes true only when the channel has at least one sub-channel, and it
     * decides which topic ids loadArticles sends.
     */
    private void initArguments() {
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
            channel = (Channel) getArguments().getSerializable("intent_channel");
        }

        if (!ToolBox.isListEmpty(channel.subChannels)) {
            hasSubChannels = true;
        }
    }

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ArticleBaseAdapter articleAdapter;
    private BaseFragmentActivity activity;
    private int pageNum = 1;//search pageNum
    /**
     * Fixed at 3. It is sent with every request and is part of the saved cache key.
     */
    private int listType = 3;
    private boolean hasSubChannels;
    private int viewType;
    private Channel channel;

    /**
     * Builds the topic map the same way as the combo tab. With sub-channels it is {big: topicId}.
     * Otherwise the parent topic goes under "big" when parentTopicId > -1, and the channel's topic
     * goes under "small": parentTopicId -1 and topicId 12 give {small:12}.
     */
    private void loadArticles() {
        HashMap<String, Integer> params = new HashMap<>();
        if (hasSubChannels) {
            params.put("big", channel.topicId);
        } else {
            if (channel.parentTopicId > -1) {
                params.put("big", channel.parentTopicId);
            }
            params.put("small", channel.topicId);
        }
        WeddingApi.getDiaryListWithChannel(channel.channelId, params, listType, viewType, true, pageNum,
                new ResponseCallback<ArticleBaseListResponse>() {

                    @Override
                    public void onPreLoaded(String cacheKey, ArticleBaseListResponse articleBaseListResponse) {
                        super.onPreLoaded(cacheKey, articleBaseListResponse);
                        // The key joins the path with viewType and listType as text, so viewType 2
                        // and listType 3 give a key ending in "searchDiaryList23".
                        CacheUtils.saveToCache("/app/api/article/searchDiaryList" + viewType + listType, cacheKey);
                    }

                    @Override
                    public void onError(ArticleBaseListResponse data, String msg, int code) {
                        super.onError(data, msg, code);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Page 1 failing shows the error view. A later page failing keeps the
                        // list, steps pageNum back and marks load-more as failed, so the same page
                        // is asked for again.
                        if (pageNum == 1) {
                            emptyView.showError();
                            articleAdapter.loadMoreComplete();
                        } else {
                            emptyView.showContent();
                            pageNum--;
                            articleAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(ArticleBaseListResponse response, String msg, int code) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The empty view switches to content first, and showArticles then switches
                        // it to empty if page 1 has no items.
                        emptyView.showContent();
                        showArticles(response);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (pageNum == 1) {
                            emptyView.showError();
                            articleAdapter.loadMoreComplete();
                        } else {
                            emptyView.showContent();
                            pageNum--;
                            articleAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Non-empty pages are always appended and load-more is re-enabled. An empty first page shows
     * the empty view and turns load-more off. An empty later page only ends load-more.
     */
    private void showArticles(ArticleBaseListResponse response) {
        List<ArticleBase> articleBaseList = response.resp;
        if (ToolBox.isListEmpty(articleBaseList)) {
            if (pageNum == 1) {
                emptyView.showEmpty();
                articleAdapter.loadMoreEnd();
                articleAdapter.setEnableLoadMore(false);
            } else {
                articleAdapter.loadMoreEnd();
            }
        } else {
            articleAdapter.addData(articleBaseList);
            articleAdapter.loadMoreComplete();
            articleAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void loadTabData() {
        emptyView.showLoading();
        loadArticles();
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initArguments();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Sets up a vertical list with 5dp item spacing, the article adapter in video mode with footer
     * style 1, item clicks, load-more and retry. disableLoadMoreIfNotFullPage is called after the
     * adapter is attached, because it measures the RecyclerView's content.
     */
    private void initViews() {
        emptyView.bindView(recyclerview);
         activity = (BaseFragmentActivity) getActivity();
        //recyclerview set
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.5f),
                ToolBox.dp2px(5f), ToolBox.dp2px(0f)));
        articleAdapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage())
                .setVideoMode(true)
                .setFooterStyle(1)
                .build();
        articleAdapter.setPreLoadNumber(5);
        recyclerview.setAdapter(articleAdapter);

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's data list directly to find the
                // article to open.
                ArticleBase articleBase = (ArticleBase) adapter.getData().get(position);
                DiaryDetailActivity.startWithArticleId(hostActivity, articleBase.articleId, hostActivity.getCurrentPage());
            }
        });
        //加载更多
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is raised before the request; onError and onFailure lower it again if
                // that page fails.
                pageNum++;
                loadArticles();
            }
        }, recyclerview);
        recyclerview.setAdapter(articleAdapter);
        articleAdapter.disableLoadMoreIfNotFullPage(recyclerview);
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry restarts from page 1 with an emptied adapter, since showArticles only
                // appends.
                pageNum = 1;
                articleAdapter.setNewData(null);
                emptyView.showLoading();
                loadArticles();
            }
        });
    }

    @Override
    public void refresh() {
        // Clears the list and resets to page 1 before reloading, because showArticles would
        // otherwise append to the old items.
        super.refresh();
        emptyView.showLoading();
        articleAdapter.setNewData(null);
        pageNum = 1;
        loadArticles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }

}
