/*
 * Shows a paged list of articles that mention the user, with pull-to-refresh and load-more. When
 * the view is created, it first shows any cached first-page response, read on a background thread,
 * and then requests page 1 from WeddingApi. Every page request goes through the one shared
 * callback, which either fills the adapter through showList or rolls back pageIndex on failure.
 * pageIndex is the shared state: load-more raises it before requesting, failures on later pages
 * lower it, and showList replaces the list when it is 1 and appends otherwise.
 */
package com.dream.wedding.ui.main.fragment.msgtabfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.eventbus.UpdateNumEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.GetHomeAtListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.AppConfig;
import unnamed.CacheUtils;
import unnamed.BackgroundExecutor;
import unnamed.LoadMoreFooterView;
import unnamed.PreferenceHelper;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class AtMeListFragment extends BaseFragment implements PtrHandler {

	@BindView(R.id.recycler_view)
	RecyclerView recyclerview;

	@BindView(R.id.pfl_root)
	PtrClassicFrameLayout pflRoot;

	private ArticleBaseAdapter adapter;

    /**
     * Page number the next request asks for, where 1 is the first page; loadPage, the load-more
     * listener and the failure paths all change it.
     */
    private int pageIndex =1;

	/**
	 * True when the list can still scroll upward, so its first row is not at the top. It is
	 * updated only when the scroll state changes, and checkCanDoRefresh reads it to block the
	 * pull-down header.
	 */
	private boolean notAtTop;

    public static AtMeListFragment newInstance() {
        return new AtMeListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        requestData();
    }

	private void initRecyclerView() {
		pflRoot.setEnabledNextPtrAtOnce(true);
		pflRoot.setLastUpdateTimeRelateObject(this);
		pflRoot.setPtrHandler(this);
		pflRoot.setKeepHeaderWhenRefresh(true);
		recyclerview.setLayoutManager(new MyLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		adapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage()).setErrorClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clicking the error view does nothing here
			}
		}).build();
		recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				notAtTop = recyclerView.canScrollVertically(-1);
			}
		});
		adapter.setLoadMoreView(new LoadMoreFooterView());
		// The adapter needs the RecyclerView so it can call LoadMoreListener when the user reaches
		// the end of the list.
		adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
		recyclerview.setAdapter(adapter);
		recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext()).build());
	}

    private void requestData() {
        showLoading(true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The cache key is the web host plus the mention-list
                // path, which is the same key handlePreLoaded writes under.
                final GetHomeAtListResponse response = CacheUtils.getCachedObject(AppConfig.getInstance().getWebHost() + "/app/api/user/AtMeAction_atMeList", GetHomeAtListResponse.class);
                // Adapter changes must be made on the main thread, so the cached result is posted
                // to the application's handler.
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cached copy is shown only when one exists. The page-1 request starts
                        // either way, so its response replaces the cached rows.
                        if (response != null){
                            showList(response);
                        }
                        loadPage(true,true);
                    }
                });
            }
        });
    }

    /**
     * Resets to page 1 for a first load, optionally shows the loading indicator, and sends the
     * request with the shared callback. Callers that want a later page must raise pageIndex before
     * calling.
     */
    private void loadPage(final boolean isFirst, boolean showLoading) {
        if (isFirst){
            pageIndex =1;
        }
        if (showLoading)showLoading(true);
        WeddingApi.getAtMeList(pageIndex,callback);
    }
    /**
     * Shared by every page request, so the callback tells a first page from a load-more only by
     * the current pageIndex.
     */
    ResponseCallback<GetHomeAtListResponse> callback = new ResponseCallback<GetHomeAtListResponse>() {
        @Override
        public void onError(GetHomeAtListResponse result, String error, int errorCode) {
            handleError(result,error,errorCode);
        }
        @Override
        public void onPreLoaded(String error, GetHomeAtListResponse result) {
            handlePreLoaded(error, result);
        }
        @Override
        public void onResponse(GetHomeAtListResponse result, String error, int errorCode) {
            handleResponse(result,error,errorCode);
        }
        @Override
        public void onFailure(Throwable ex){
            // A failed later page is undone. For example, if load-more raised pageIndex from 2 to
            // 3 and the request fails, it drops back to 2, so the next load-more asks for page 3
            // again. A failed first page shows the error view instead.
            if (pageIndex != 1) {
                adapter.loadMoreFail();
                pageIndex--;
            }else{
                adapter.showErrorView();
            }
            finishRefresh();
        }
        // Only on page 1, the error string from the pre-load step is written under the cache key
        // that requestData reads at startup.
        public void handlePreLoaded(String error, GetHomeAtListResponse result) {
            super.onPreLoaded(error, result);
			boolean isFirst =  pageIndex ==1;
            if (isFirst && error != null){
                CacheUtils.saveToCache(AppConfig.getInstance().getWebHost() + "/app/api/user/AtMeAction_atMeList", error);
            }
        }
        // Same rollback as onFailure, but the base callback handles the error first.
        public void handleError(GetHomeAtListResponse result, String error, int errorCode) {
            super.onError(result,error,errorCode);
            if (pageIndex != 1) {
                adapter.loadMoreFail();
                pageIndex--;
            }else{
                adapter.showErrorView();
            }
            finishRefresh();
        }
        public void handleResponse(GetHomeAtListResponse result, String error, int errorCode) {
            // A null result leaves the list unchanged but still ends the refresh and hides the
            // loading indicator.
            if (result != null) showList(result);
            finishRefresh();
        }
    };


    /**
     * Page 1 scrolls to the top and replaces all rows, while later pages append. For example, a
     * third page with zero rows calls loadMoreEnd, so the footer stops asking for more.
     */
    private void showList(GetHomeAtListResponse result) {
        List<ArticleBase> resp =  result.resp;
		boolean isFirst = pageIndex == 1;
		if (isFirst) {
			if (recyclerview != null) recyclerview.getLayoutManager().scrollToPosition(0);
			if (!ToolBox.isListEmpty(resp)) {
				adapter.setNewData(resp);
				adapter.setEnableLoadMore(true);
			} else {
				// An empty first page clears the old rows before showing the empty view; load-more
				// stays enabled.
				adapter.setNewData(null);
				adapter.showEmptyView();
				adapter.setEnableLoadMore(true);
			}
		} else if (!ToolBox.isListEmpty(resp)){
			adapter.addData(resp);
			adapter.loadMoreComplete();
		} else adapter.loadMoreEnd();

    }



    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{

        private LoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            // Raised before loadPage so that loadPage(false, ...) requests the next page; the
            // callback lowers it again if that request fails.
            pageIndex++;
            loadPage(false,true);
        }
    }

    /**
     * Called on each completion path so that the loading indicator and the pull-to-refresh header
     * both close.
     */
    private void finishRefresh() {
		dismissLoading();
		// pflRoot is null once the view binding's unbind has cleared it.
		if (pflRoot != null) pflRoot.refreshComplete();
	}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_at_me_list_item;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adapter!=null)adapter.unregisterBus();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Pull-down is refused while the list is scrolled away from the top or a load-more is
		// running, so a refresh does not start during a page load.
		if (notAtTop || adapter.isLoading()) return false;
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Load-more is switched off while page 1 reloads; showList turns it back on when page 1
		// arrives.
		adapter.setEnableLoadMore(false);
		loadPage(true,false);
		// Clears the stored unread mention count and posts an UpdateNumEvent with the same key, so
		// subscribers learn that the count under that key changed.
		PreferenceHelper.putUserInt("mhl_at",0);
		PreferenceHelper.commit();
		EventBus.getDefault().post(new UpdateNumEvent("mhl_at"));
    }

}
