/*
 * Lists the sellers the user follows, page by page, in a RecyclerView tab fed by
 * WeddingApi.getFocusShopUsers. The first visible moment, pull-to-refresh, the empty view's retry
 * and a pending focus event all call requestData(true) to restart at page 1. The adapter's
 * load-more listener bumps the shared page field and asks for the next page. showUsers replaces
 * the list for page 1 and appends for later pages. Error and response handlers end in onDataLoaded
 * unless the activity is finishing; it stops the parent's refresh and dismisses the loading
 * dialog.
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

import unnamed.DialogHelper;
import unnamed.LoadMoreFooterView;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class FocusTabSellerFragment extends BaseLazyFragment {

    Unbinder unbinder;

    private RecyclerView recyclerView;
    private RelativeLayout seeMoreLayout;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Page to request, starting at 1; load-more increments it first and failures roll it back.
     */
    private int page = 1;

    private UserAdapter adapter;
    private List<User> users;
    /**
     * Set by onEvent and consumed by setUserVisibleHint to reload the next time the tab is shown.
     */
    private boolean hasNewFocus;
    private FragmentActivity activity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because onViewCreated runs again whenever the view is rebuilt, and
        // EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = getActivity();
        initViews(view);
    }

    private void initViews(View view) {
        // The host must be a BaseFragmentActivity; its current page feeds both the adapter and the
        // recommend screen.
        final BaseFragmentActivity baseActivity = (BaseFragmentActivity) getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_view);
        seeMoreLayout = (RelativeLayout) view.findViewById(R.id.my_focus_see_more);

        MyLayoutManager linear = new MyLayoutManager(getActivity(), MyLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linear);

        adapter = new UserAdapter.UserAdapterBuilder(baseActivity.getCurrentPage()).setCompact(true).build();
        //init并实现加载更多接口
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new SellerLoadMoreListener(), recyclerView);
        recyclerView.setAdapter(adapter);
        // emptyView is already bound here, since ButterKnife binds it in onCreateView, which runs
        // before onViewCreated.
        emptyView.bindView(recyclerView);
        emptyView.setRetryDataListener(this::reloadData);

        // handleResponse shows this row only when a pull returns no sellers.
        seeMoreLayout.setOnClickListener(v -> openRecommend(baseActivity, v));

        emptyView.setNoDataTips("你还没有关注商户哦！");
        adapter.closeLoadAnimation();
        // The next page is requested once the user scrolls within five items of the end.
        adapter.setPreLoadNumber(5);
//      RecyclerView优化
        recyclerView.setHasFixedSize(false);

        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // No change animation, so updated rows are not faded.
        recyclerView.getItemAnimator().setChangeDuration(0);
        //判断是否支持加载更多并且初始数据页面不满
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void reloadData() {
        requestData(true);
    }

    private static void openRecommend(BaseFragmentActivity activity, View view) {
        RecommendFocusActivity.start(activity, activity.getCurrentPage(), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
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

    @Override
    protected void initData() {
    }

    /**
     * isPull resets to page 1 and also decides the see-more row. Load-more passes false and uses
     * the page the listener already incremented.
     */
    private void requestData(boolean isPull) {

        if (isPull) {
            page = 1;
        }

        // The callbacks use the page value sent with this request, so a load-more started
        // meanwhile does not change which branch handles this response.
        final int requestPage = page;
        WeddingApi.getFocusShopUsers(page, new ResponseCallback<MyFocusSellerUserResponse>() {
            @Override
            public void onError(MyFocusSellerUserResponse result, String errorMsg, int errCode) {
                handleError(result, errorMsg, errCode);
            }

            @Override
            public void onPreLoaded(String tag, MyFocusSellerUserResponse result) {
                onPreLoadedResponse(tag, result);
            }

            @Override
            public void onResponse(MyFocusSellerUserResponse result, String tag, int fromNetOrCache) {
                handleResponse(result, tag, fromNetOrCache);
            }

            public void onPreLoadedResponse(String tag, MyFocusSellerUserResponse result) {
                super.onPreLoaded(tag, result);
            }

            @Override
            public void onFailure(Throwable t) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                // Example: page 2 is shown, the listener bumps page to 3 and the call fails, so
                // page returns to 2 and loadMoreFail lets a retry ask for 3 again. A failed first
                // page shows the empty view's error and retry instead. Nothing runs while the
                // activity is finishing.
                if (requestPage != 1) {
                    page = requestPage - 1;
                    adapter.loadMoreFail();
                } else if (emptyView != null) {
                    emptyView.showError();
                }
                onDataLoaded();
            }

            // Error responses take the same path as transport failures in onFailure.
            public void handleError(MyFocusSellerUserResponse result, String errorMsg, int errCode) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (requestPage != 1) {
                    page = requestPage - 1;
                    adapter.loadMoreFail();
                } else if (emptyView != null) {
                    emptyView.showError();
                }
                onDataLoaded();
            }

            public void handleResponse(MyFocusSellerUserResponse result, String tag, int fromNetOrCache) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
	            // Only pulls touch the see-more row: it is hidden when sellers come back and shown
	            // for a null or empty result.
	            if (isPull) {
                    if (result != null && !ToolBox.isListEmpty(result.resp)) {
                        seeMoreLayout.setVisibility(View.GONE);
                    } else {
                        seeMoreLayout.setVisibility(View.VISIBLE);
                    }
                }

	            if (result != null && result.resp != null) {
                    // page is restored to the requested page before showUsers branches on it. A
                    // null result updates nothing but still clears the loading state.
                    page = requestPage;
                    showUsers(result.resp);
	            }
	            onDataLoaded();
            }
        });

    }

    class SellerLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            page++;
            requestData(false);
        }
    }

    private void showUsers(List<User> results) {
        users = results;

        // Page 1 scrolls to the top, replaces the list and re-enables load-more. A later empty
        // page calls loadMoreEnd so no further pages are requested.
        if (page == 1) {
            //有缓存监听器会回调多次,让其滚到顶部显示
            if(recyclerView != null){
                recyclerView.getLayoutManager().scrollToPosition(0);
            }

            if (!ToolBox.isListEmpty(users)) {
                adapter.setNewData(users);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                // Old rows are cleared before the empty state is shown.
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else if (!ToolBox.isListEmpty(users)) {
            adapter.addData(users);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

	    onDataLoaded();
	    DialogHelper.dismissLoading(getActivity());
    }

    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    public void onDataLoaded() {
        // Only a MyFocusFragment parent has its refresh indicator stopped; the dialog is dismissed
        // either way.
        if (getParentFragment() instanceof MyFocusFragment) {
            ((MyFocusFragment) getParentFragment()).stopRefresh();
        }
        DialogHelper.dismissLoading(getActivity());
    }

    public void onEvent(FocusEvent event) {
        // Only a focus event whose result is true marks the list stale.
        if (event != null && event.getResult()) {
            hasNewFocus = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super runs first, so on the first visible hint lazyLoad may already have started a pull.
        // A pending focus event then starts another pull and clears the flag.
        if (isVisibleToUser && hasNewFocus) {
            DialogHelper.showLoading((BaseFragmentActivity) getActivity(), "", true);
            requestData(true);
            hasNewFocus = false;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
        // The blocking dialog shown here is dismissed from onDataLoaded or showUsers.
        DialogHelper.showLoading((BaseFragmentActivity) getActivity(), "", true);
        requestData(true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_recycler_view, container, false);
    }

    @Override
    public View getScrollableView() {
        // Null until initViews has run.
        return recyclerView;
    }

}
