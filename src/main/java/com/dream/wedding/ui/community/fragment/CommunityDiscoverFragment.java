/*
 * Shows a two-column staggered grid of recommended articles, paged from WeddingApi, under a
 * horizontal strip of topics, with pull-to-refresh, load-more and a back-to-top button. The views
 * must be bound and initViews must run in onViewCreated before loadTabData, because loadTabData
 * shows loading and starts the topic and article requests, whose callbacks use the adapters built
 * there. The shared pageIndex drives paging: load-more raises it, refresh and retry reset it to 1,
 * and failed later pages step it back. showArticles replaces the list on page 1 and appends on
 * later pages. Scroll listeners report direction to an optional ScrollStateCallback, toggle
 * back-to-top and record canScrollUp, which gates pull-to-refresh.
 */
package com.dream.wedding.ui.community.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.TopicResultPojo;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.EventReporter;
import unnamed.LoadMoreFooterView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RetryListener;
import unnamed.ResponseCallback;
import unnamed.ScrollStateCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class CommunityDiscoverFragment extends BaseTabScrollFragment implements PtrHandler{

    /**
     * Assigned by the generated binding class after the view is inflated, and cleared to null
     * again by its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Created in initViews and used by every article callback, by the scroll listeners and by
     * checkCanDoRefresh.
     */
    private ArticleBaseAdapter articleAdapter;
    private TopicAdapter topicAdapter;
    /**
     * First visible adapter position in the first column, as last seen by onScrolled; only the
     * back-to-top toggle reads it.
     */
    private int firstVisiblePosition;

    @BindView(R.id.topic_recyclerview)
    RecyclerView topicsRecyclerview;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    private StaggeredGridLayoutManager staggeredLayoutManager;

    /**
     * Optional listener, null until setScrollCallback is called, so every use is null-checked.
     */
    private ScrollStateCallback scrollCallback;
    /**
     * One-based number of the article page last requested; showArticles and the failure callbacks
     * use it to tell the first page from later ones.
     */
    private int pageIndex = 1;
    /**
     * Whether the grid can still scroll toward its top, sampled only on scroll state changes.
     */
    private boolean canScrollUp =false;

    @Override
    public void loadTabData() {
        // The loading state covers both requests, but only the article callbacks switch emptyView
        // away from it.
        emptyView.showLoading();
        loadTopics();
        loadArticles();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initViews();
    }

    private void initViews() {
        emptyView.bindView(rootLayout);
        // Hands pull decisions to checkCanDoRefresh and refresh starts to onRefreshBegin on this
        // fragment.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // showTopics overwrites these margins with 15dp sides and a zero top when no topics
        // arrive.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, ToolBox.dp2px(44.0F), 0, 0);//设置距离主体内容的位置高度哦

        articleAdapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage()).setLive(true).build();
        articleAdapter.closeLoadAnimation();
        // BaseQuickAdapter asks for the next page once the list comes within five items of its
        // end.
        articleAdapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0);
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns by itself, so the scroll listener invalidates span assignments instead.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredLayoutManager);
        recyclerView.setAdapter(articleAdapter);
        SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F));
        recyclerView.addItemDecoration(dividerItemDecoration);
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        // If the first page does not fill the screen, load-more stays off until the data changes.
        articleAdapter.disableLoadMoreIfNotFullPage(recyclerView);

        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; on failure the callbacks lower it again, so the next
                // load-more asks for the same page.
                pageIndex++;
                loadArticles();
            }
        }, recyclerView);

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBase articleBase = (ArticleBase) adapter.getItem(position);
                ArticleNavigator.open(articleBase, hostActivity, hostActivity.getCurrentPage());
            }
        });

        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Restarts from page 1 with an empty list, so showArticles will replace the data
                // rather than append.
                pageIndex = 1;
                articleAdapter.setNewData(null);
                emptyView.showLoading();
                loadArticles();
            }
        });
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerView.scrollToPosition(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Size 2 matches the column count set above.
                int[] position = new int[2];
                staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(position);
                // When the list settles with item 1 fully visible at the top of either column,
                // span assignments are reset so the columns realign.
                if (newState == 0 && (position[0] == 1 || position[1] == 1)) {
                    staggeredLayoutManager.invalidateSpanAssignments();
                }
                staggeredLayoutManager.invalidateSpanAssignments();
                // STOP is reported only when the list becomes idle, not on drag or settle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && null != scrollCallback) {
                    scrollCallback.onResult(ScrollState.STOP);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Movement above 30 pixels toward the end counts as UP and any movement toward the
                // top as DOWN; for example dy = 12 reports nothing.
                if (dy > 30) {
                    if (null != scrollCallback)
                        scrollCallback.onResult(ScrollState.UP);
                } else if (dy < 0) {
                    if (null != scrollCallback)
                        scrollCallback.onResult(ScrollState.DOWN);
                }
                // Array sized by the span count, though only the first column's position is read.
                int[] positions = new int[staggeredLayoutManager.getSpanCount()];
                int[] visiblePositions = staggeredLayoutManager.findFirstVisibleItemPositions(positions);
                firstVisiblePosition = visiblePositions[0];
                // Shows the button once the first visible item is at position 6 or beyond, e.g.
                // position 6 shows it and position 5 hides it.
                if (firstVisiblePosition > 5) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }
        });

        topicsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topicAdapter = new TopicAdapter(R.layout.community_recmmend_topic);
        topicsRecyclerview.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs the click with the topic id, then opens the topic's detail screen on its
                // post tab.
                Topic topicBean = (Topic) topicAdapter.getData().get(position);
                EventReporter.newEvent()
                        .addEvent("homeFindTopicClick")
                        .addInfo("topicId", topicBean.topicId)
                        .onClick();
                // Assumes the hosting activity is a BaseFragmentActivity.
                TopicDetailActivity.start(false, (BaseFragmentActivity) getActivity(), topicBean.topicId, hostActivity.getCurrentPage(), TopicDetailActivity.TAB_POST);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Refreshed only at state changes, so checkCanDoRefresh sees the value from the
                // last change.
                canScrollUp = recyclerView.canScrollVertically(-1);
            }
        });
    }

    private void loadTopics() {
        // Every failure path hides the topic strip through showTopics(null), and a response does
        // too when its list is empty.
        WeddingApi.getTopicBanners(new ResponseCallback<TopicResultPojo>() {
            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                // Callbacks can arrive after the activity is gone or finishing, so they return
                // without touching any views.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                showTopics(null);
            }

            @Override
            public void onError(TopicResultPojo result, String message, int code) {
                super.onError(result, message, code);
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                showTopics(null);
            }

            @Override
            public void onResponse(TopicResultPojo result, String message, int code) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                showTopics(result.resp);
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                showTopics(null);
            }
        });
    }

    private void showTopics(final List<Topic> topics) {

        // Posts the change to the UI thread; callers have already checked that the activity still
        // exists.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ToolBox.isListEmpty(topics)) {
                    topicsRecyclerview.setVisibility(View.GONE);
                    // With no topics the strip is hidden and the grid's margins change to 15dp on
                    // each side with no top offset.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    params.setMargins(ToolBox.dp2px(15.0F), 0, ToolBox.dp2px(15.0F), 0);
                    recyclerView.setLayoutParams(params);
                } else {
                    topicAdapter.setNewData(topics);
                }
            }
        });
    }

    private void loadArticles() {
        // Requests page pageIndex; the three failure callbacks share the same page-1 and
        // later-page handling.
        WeddingApi.getRecommendNotes(pageIndex, new ResponseCallback<ArticleBaseListResponse>() {
            @Override
            public void onNoNetwork() {

                super.onNoNetwork();
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // A failed first page shows the error screen, whose retry restarts at page 1. A
                // failed later page keeps the content, steps pageIndex back and shows the failure
                // footer; for example, a failed page 3 leaves pageIndex at 2.
                if (pageIndex == 1) {
                    emptyView.showError();
                    articleAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    pageIndex--;
                    articleAdapter.loadMoreFail();
                }
                // Each outcome closes the pull-to-refresh header, even when the load came from
                // load-more.
                finishRefresh();
            }

            @Override
            public void onError(ArticleBaseListResponse result, String message, int code) {
                super.onError(result, message, code);
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (pageIndex == 1) {
                    emptyView.showError();
                    articleAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    pageIndex--;
                    articleAdapter.loadMoreFail();
                }
                finishRefresh();
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (pageIndex == 1) {
                    emptyView.showError();
                    articleAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    // Offline, onNoNetwork follows and steps the page back.
                    if (t != null) {
                        pageIndex--;
                    }
                    articleAdapter.loadMoreFail();
                }
                finishRefresh();
            }

            @Override
            public void onResponse(ArticleBaseListResponse result, String message, int code) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // Content is shown first; showArticles may still switch to the empty screen for an
                // empty first page.
                emptyView.showContent();
                showArticles(result);
            }
        });

    }

    /**
     * An empty first page shows the empty screen and turns load-more off, while an empty later
     * page only shows the end footer. A non-empty first page replaces the list (refresh or retry)
     * and a later one appends, and load-more is turned on again.
     */
    private void showArticles(ArticleBaseListResponse result) {
        List<ArticleBase> articles = result.resp;
        if (ToolBox.isListEmpty(articles)) {
            if (pageIndex == 1) {
                emptyView.showEmpty();
                articleAdapter.loadMoreEnd();
                articleAdapter.setEnableLoadMore(false);
            } else
                articleAdapter.loadMoreEnd();
        } else {
            if (pageIndex == 1)
                articleAdapter.setNewData(articles);
            else
                articleAdapter.addData(articles);
            articleAdapter.loadMoreComplete();
            articleAdapter.setEnableLoadMore(true);
        }
        finishRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setScrollCallback(ScrollStateCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Blocks a pull when the list is away from its top or a load-more is running; otherwise
        // the library's default check decides.
        if(canScrollUp)return false;
        if (articleAdapter.isLoading()) {
            return false;
        } else {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Restarts article paging at page 1 so showArticles replaces the list; topics are not
        // reloaded.
        pageIndex = 1;
        loadArticles();
    }

    public void finishRefresh() {
        // pflRoot is null after the binding's unbind, so late callbacks skip it.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_discover;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * Untyped adapter whose items are Topic objects, bound to the strip's item layout.
     */
    class TopicAdapter extends BaseQuickAdapter {

        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // Assumes each holder is a WeddingBaseViewHolder and each item a Topic.
            bindTopic((WeddingBaseViewHolder) helper, (Topic) item);
        }

        protected void bindTopic(WeddingBaseViewHolder helper, Topic topicBean) {
            TextView tv = (TextView) helper.getView(R.id.topic_name_tv);
            String prefix = "# ";
            String topicName = prefix + topicBean.name;
            SpannableString spannableString = new SpannableString(topicName);
            // The span runs from 0 to prefix.length() - 1 = 1, so only the "#" is colored and the
            // space after it is not.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ED3943)), 0, prefix.length() -1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        }

    }
}
