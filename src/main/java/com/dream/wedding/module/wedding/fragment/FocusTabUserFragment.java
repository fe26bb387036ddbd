/*
 * Shows the list of users the current user follows, fetched page by page from WeddingApi into a
 * compact UserAdapter with a load-more footer. A refresh comes from onVisible, from onRefresh or
 * from the error view's retry, and each one calls loadData(true). Load-more comes from the
 * adapter's listener. Every request's callbacks end in setUsers, which replaces the rows for page
 * 1 and appends them for later pages. The shared page field is advanced by load-more, reset by
 * refresh and stepped back on failure, and each request records its own page so that stale replies
 * are ignored. A FocusEvent with a true result only sets needRefresh, which causes a reload the
 * next time the tab becomes visible.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.user.UserAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.discovery.MyFocusFragment;
import com.dream.wedding.module.recommend.RecommendFocusActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.DialogHelper;

public class FocusTabUserFragment extends BaseLazyFragment {
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private RecyclerView recyclerView;

    /**
     * One-based page of the latest request: load-more increments it before sending, a refresh
     * resets it to 1, and a failed later page decrements it.
     */
    private int page = 1;
    private UserAdapter adapter;
    /**
     * Set by onEvent and cleared in setUserVisibleHint once the reload has started.
     */
    private boolean needRefresh;
    /**
     * Holds only the most recent page received, not the whole list, because setUsers assigns it on
     * every reply.
     */
    private List<User> users;

    private RelativeLayout seeMoreLayout;

    private FragmentActivity activity;

    Unbinder unbinder;

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // The registration is guarded because onViewCreated runs again each time the view is
        // recreated, while unregistering happens only once, in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
    }

    private void initViews(View view) {
        final BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_view);
        seeMoreLayout = (RelativeLayout) view.findViewById(R.id.my_focus_see_more);

        MyLayoutManager layoutManager = new MyLayoutManager(getActivity(), MyLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserAdapter.UserAdapterBuilder(activity.getCurrentPage()).setCompact(true).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        recyclerView.setAdapter(adapter);
        // emptyView was bound in onCreateView, which runs before onViewCreated, so it is non-null
        // here.
        emptyView.bindView(recyclerView);
        emptyView.setRetryDataListener(() -> retry());
        seeMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecommend(activity, v);
            }
        });
        emptyView.setNoDataTips("你还没有关注用户哦！");
        /*close load animation*/
        adapter.closeLoadAnimation();
        // The adapter asks for the next page once the list is scrolled to within 5 items of its
        // end.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0);
        // Load-more stays off while the rows do not fill the screen, so a short first page does
        // not trigger an immediate request for page 2.
        adapter.disableLoadMoreIfNotFullPage();
    }

    private static void openRecommend(BaseFragmentActivity activity, View v) {
        RecommendFocusActivity.start(activity, activity.getCurrentPage(), 2);
    }

    /**
     * The error view's retry always reloads from page 1, because it is shown only when page 1
     * fails.
     */
    private void retry() {
        loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // After onDestroyView unbinds, emptyView is null, and the callbacks in loadData check for
        // that before touching any view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advances the shared page before requesting it, so the error paths in loadData must step it
     * back to keep the page in line with what is shown.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            page++;
            loadData(false);
        }
    }

    /**
     * The callbacks drop a reply whose requested page is no longer the field page, so a late
     * load-more reply cannot replace a refreshed list.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // Example: a load-more sends page 3, and then a refresh resets page to 1. When the page-3
        // reply arrives, its requestPage of 3 no longer matches page 1, so it is discarded.
        final int requestPage = page;
        WeddingApi.getFocusSellerUsers(page, new ResponseCallback<MyFocusSellerUserResponse>() {

            @Override
            public void onError(MyFocusSellerUserResponse response, String msg, int errorCode) {
                // Replies arriving while the host is finishing or after the views are unbound are
                // dropped, so no views are touched.
                if ((activity != null && activity.isFinishing()) || emptyView == null || requestPage != page) {
                    return;
                }
                // A failed later page steps the page back and marks the footer failed, letting the
                // user retry that page. A failed first page shows the error view, whose retry reloads page 1.
                if (page != 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showError();
                }
                onDataLoaded();
            }

            @Override
            public void onPreLoaded(String msg, MyFocusSellerUserResponse response) {
                super.onPreLoaded(msg, response);
            }

            @Override
            public void onResponse(MyFocusSellerUserResponse response, String msg, int errorCode) {
                if ((activity != null && activity.isFinishing()) || emptyView == null || requestPage != page) {
                    return;
                }
                // The "see more" layout is toggled only on a refresh: it is shown when the first
                // page is null or empty and hidden otherwise. Later pages never change it.
                if (refresh) {
                    if (response == null || response.resp == null || ToolBox.isListEmpty(response.resp)) {
                        seeMoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        seeMoreLayout.setVisibility(View.GONE);
                    }
                }

                // A null response leaves the adapter unchanged but still stops the parent's
                // refresh indicator and dismisses the dialog.
                if (response != null) {
                    FocusTabUserFragment.this.setUsers(response.resp);
                }
                onDataLoaded();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if ((activity != null && activity.isFinishing()) || emptyView == null || requestPage != page) {
                    return;
                }
                if (page != 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showError();
                }
                onDataLoaded();
            }
        });
    }

    private void setUsers(List<User> users) {
        this.users = users;
        // page still equals this reply's requestPage, because every callback drops replies whose
        // page no longer matches.
        boolean isFirstPage = page == 1;

        if (isFirstPage) {
            if (recyclerView != null) {
                // Scrolls to the top so that a refreshed list starts from its first row.
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            if (!ToolBox.isListEmpty(this.users)) {
                adapter.setNewData(this.users);
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the rows and shows the no-data tip, and load-more is
                // re-enabled all the same.
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(this.users)) {
                adapter.addData(this.users);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end of the data, so the footer stops requesting
                // further pages.
                adapter.loadMoreEnd();
            }
        }
        onDataLoaded();
        DialogHelper.dismissLoading(getActivity());
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onDataLoaded() {
        // Only a parent MyFocusFragment has its pull-to-refresh stopped. With any other parent,
        // only the loading dialog is dismissed.
        if (getParentFragment() instanceof MyFocusFragment) {
            ((MyFocusFragment) getParentFragment()).stopRefresh();
        }
        DialogHelper.dismissLoading(getActivity());
    }

    /**
     * Called through EventBus. It only sets a flag, and the reload is deferred until the tab next
     * becomes visible.
     */
    public void onEvent(FocusEvent event) {
        if (event != null && event.getResult()) {
            needRefresh = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared once the reload starts, so one focus event causes at most one
        // reload.
        if (isVisibleToUser && needRefresh) {
            DialogHelper.showLoading((BaseFragmentActivity) getActivity(), "", true);
            loadData(true);
            needRefresh = false;
        }
    }

    @Override
    protected void onVisible() {
        // Each time this runs, it shows a cancelable loading dialog and reloads from page 1.
        // onDataLoaded dismisses the dialog when the reply arrives.
        DialogHelper.showLoading((BaseFragmentActivity) getActivity(), "", true);
        loadData(true);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_recycler_view, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
