/*
 * Shows a paged, pull-to-refresh list of articles fetched through WeddingApi.getFocusNotes, with
 * the empty view standing in for the loading, error and empty states. The shared page counter
 * drives every request: pull-to-refresh, retry and login reset it to 1, load-more increments it,
 * and failure handlers step it back so the next load-more asks for the same page again. A response
 * for page 1 replaces the adapter's data, while later pages are appended. Scroll callbacks drive
 * the back-to-top button, the optional ScrollStateCallback and the canScrollUp flag that gates
 * pull-to-refresh. The EventBus registration made in onViewCreated is undone in onDestroyView.
 */
package com.dream.wedding.ui.community.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.RetryListener;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.ScrollStateCallback;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ArticleNavigator;
import unnamed.LoadMoreFooterView;

public class CommunityFocusFragment extends BaseTabScrollFragment implements PtrHandler {

    @BindView(R.id.recyclerView)
    ObservableRecyclerView recyclerView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    LinearLayoutManager layoutManager;
    /**
     * Written on every scroll by onScrolled and read only there to toggle backToTop.
     */
    private int firstVisibleItem;
    /**
     * 1-based page number sent with each request; handlers compare it with 1 to choose between
     * replacing and appending data.
     */
    private int page = 1;
    private ArticleBaseAdapter adapter;
    /**
     * Refreshed on each scroll-state change. It starts false, so pull-to-refresh is allowed before
     * the list has ever been scrolled.
     */
    private boolean canScrollUp = false;
    /**
     * Optional receiver of UP, DOWN and STOP scroll states; every use is null-checked because it
     * may never be set.
     */
    private ScrollStateCallback stateListener;

    @Override
    public void loadTabData() {
        // Keeps the current page value, so this loads page 1 only while no other path has advanced
        // the counter.
        emptyView.showLoading();
        requestArticles();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only while the view exists, so onEvent always finds the adapter and empty
        // view already set up by initViews.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        emptyView.bindView(recyclerView);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        // Keeps the refresh header shown until refreshComplete runs at the end of every response
        // path.
        pflRoot.setKeepHeaderWhenRefresh(true);

        // The adapter must be built here before any request callback runs, because every handler
        // dereferences it.
        adapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage()).setShortVideo(true).build();
        // Load-more fires when the list is scrolled to within five items of its end.
        adapter.setPreLoadNumber(5);
        adapter.closeLoadAnimation();
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Zero change duration makes item updates redraw in place without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F)));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Advanced before the request. Error paths decrement it again, so a failed page 3
                // leaves the counter at 2 and the next load-more retries page 3.
                page++;

                requestArticles();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBase articleBase = (ArticleBase) adapter.getItem(position);
                ArticleNavigator.open(articleBase, hostActivity, hostActivity.getCurrentPage());
            }
        });
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                // Retry restarts from an empty list at page 1, whatever page had been reached.
                page = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                requestArticles();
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
        recyclerView.setScrollViewCallbacks(scrollCallback);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, reported to the listener as STOP.
                if (newState == 0) {
                    if (stateListener != null) {
                        stateListener.onResult(ScrollState.STOP);
                    }
                }
                // canScrollVertically(-1) is true whenever the list is not at its top;
                // checkCanDoRefresh reads this to refuse the pull gesture.
                canScrollUp = recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The button appears once the first visible position is 3 or more: at position 3
                // it shows, and at 2 it hides.
                if (firstVisibleItem > 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestArticles() {
        WeddingApi.getFocusNotes(page, new ResponseCallback() {
            @Override
            public void onError(Object data, String message, int code) {
                handleError((ArticleBaseListResponse) data, message, code);
            }

            @Override
            public void onResponse(Object data, String message, int code) {
                handleSuccess((ArticleBaseListResponse) data, message, code);
            }

            @Override
            public void onFailure(Throwable e) {
                // Skips UI work when the fragment has no activity or the activity is closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed first page shows the error view, while a failed later page
                        // keeps the content visible and turns the footer into a retry prompt.
                        if (page == 1) {
                            emptyView.showError();
                            adapter.loadMoreComplete();
                        } else {
                            emptyView.showContent();
                            // Offline, onNoNetwork follows and steps the page back.
                            if (e != null) {
                                page--;
                            }
                            adapter.loadMoreFail();
                        }
                        refreshComplete();
                    }
                });

            }

            // Reached from onError with the data cast to ArticleBaseListResponse; the base
            // handling runs first.
            public void handleError(ArticleBaseListResponse response, String message, int code) {
                super.onError(response, message, code);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 1) {
                            emptyView.showError();
                            adapter.loadMoreComplete();
                        } else {
                            emptyView.showContent();
                            // Unlike onFailure, this always steps the page back, undoing the
                            // increment made by load-more.
                            page--;
                            adapter.loadMoreFail();
                        }
                        refreshComplete();
                    }
                });
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 1) {
                            emptyView.showError();
                            adapter.loadMoreComplete();
                        } else {
                            emptyView.showContent();
                            page--;
                            adapter.loadMoreFail();
                        }
                        refreshComplete();
                    }
                });
            }

            public void handleSuccess(ArticleBaseListResponse response, String message, int code) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Any success clears the loading or error state before the list itself is
                // examined.
                emptyView.showContent();
                handleResponse(response);
            }
        });
    }

    private void handleResponse(ArticleBaseListResponse response) {
        List<ArticleBase> list = response.resp;
        boolean listEmpty = ToolBox.isListEmpty(list);
        // An empty first page shows the empty state and turns load-more off, while an empty later
        // page only marks the end. For example, an empty page 4 shows the end footer and leaves
        // page at 4.
        if (listEmpty) {
            if (page == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            if (page == 1) {
                // Page 1 replaces the data, so a refresh discards previously appended pages.
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // Re-enabled because an earlier empty first page may have switched load-more off.
            adapter.setEnableLoadMore(true);
        }
        // Closes the pull-to-refresh header on every result, including results of load-more
        // requests.
        refreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setStateListener(ScrollStateCallback stateListener) {
        this.stateListener = stateListener;
    }

    private ObservableScrollViewCallbacks scrollCallback = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int delta, boolean dragging, boolean fromSay) {

        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollDirection) {
            // Only UP and DOWN are forwarded here; STOP comes from the scroll-state listener.
            if (scrollDirection == ScrollState.UP) {
                if (stateListener != null) {
                    stateListener.onResult(ScrollState.UP);
                }
            } else if (scrollDirection == ScrollState.DOWN) {
                if (stateListener != null) {
                    stateListener.onResult(ScrollState.DOWN);
                }
            }
        }
    };

    /**
     * EventBus handler. Logging in reloads from page 1, while logging out clears the list and
     * shows the empty state without making a request.
     */
    public void onEvent(LoginEvent event) {
        if (event.isLogin) {
            page = 1;
            adapter.setNewData(null);
            emptyView.showLoading();
            requestArticles();
        } else {
            page = 1;
            adapter.setNewData(null);
            emptyView.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_obersever_recylerview;
    }

    public void refreshComplete() {
        // pflRoot is nulled by unbind, so a response arriving after the view is destroyed must not
        // touch it.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content,
                                     View header) {
        // Blocks the pull when the list is not at its top or a load-more is in flight, so two
        // requests never change page at the same time.
        if (canScrollUp || adapter.isLoading()) {
            return false;
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The old data stays visible until the page-1 response replaces it through setNewData.
        page = 1;
        requestArticles();
    }
}
