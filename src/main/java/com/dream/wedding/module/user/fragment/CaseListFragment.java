/*
 * Shows the user's collected cases as a paged list with pull-to-refresh, load-more and an empty
 * view for loading, error and empty states. onActivityCreated registers for EventBus, configures
 * the list and loads page 1; pull-to-refresh, the retry button and caseWork collect events restart
 * at page 1, while the adapter's load-more listener asks for the next page. All requests share one
 * callback, which reads pageNumber to decide whether to replace or append the items and steps it
 * back when a later page fails. pageNumber is therefore the state linking each request to its
 * response.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.CollectCaseAndEssayListResponse;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Call;

import unnamed.ScrollTopChecker;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.LoadMoreFooterView;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class CaseListFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider, PtrHandler {

	/**
	 * renderList and the callbacks compare pageNumber with the literal 1, so they rely on this
	 * staying 1.
	 */
	public static final int FIRST_PAGE = 1;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.scroll)
	MHLScrollView mScrollView;
	@BindView(R.id.pfl_root)
	PtrClassicFrameLayout pflRoot;
	@BindView(R.id.empty_view)
	EmptyView emptyView;

	private ArticleBaseAdapter adapter;
	private int pageNumber = FIRST_PAGE;
	/**
	 * Set through listCallback's cancel hook and cancelled in onDestroyView.
	 */
	private Call call;

	public static CaseListFragment newInstance() {
		return new CaseListFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with the unregister in onDestroyView; events reach onEvent below.
		EventBus.getDefault().register(this);
		setupRecyclerView();
		loadData(true);
	}

	/**
	 * Only caseWork events reload the list from page 1; other collect types are ignored.
	 */
	public void onEvent(PublicCollectEvent event) {
		if (event != null && event.type == PublicCollectEvent.collectNum.caseWork) {
			loadData(true);
		}
	}

	private void setupRecyclerView() {
		emptyView.bindView(recyclerview);
		pflRoot.setEnabledNextPtrAtOnce(true);
		pflRoot.setLastUpdateTimeRelateObject(this);
		pflRoot.setPtrHandler(this);
		// Keeps the pull header visible until finishRefresh calls refreshComplete.
		pflRoot.setKeepHeaderWhenRefresh(true);

		recyclerview.setLayoutManager(new FullyGridLayoutManager(hostActivity, 2, 1, false));
		recyclerview.addItemDecoration(new CaseItemDecoration(ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox
				.dp2px(13.0F), 0));
		adapter = new ArticleBaseAdapter.Builder(hostActivity
				.getCurrentPage()).setShowTopTag(true).build();
		adapter.setLoadMoreView(new LoadMoreFooterView());
		// Scrolling near the end calls loadData(false), which requests the next page.
		adapter.setOnLoadMoreListener(new CaseListLoadMoreListener(), recyclerview);
		recyclerview.setAdapter(adapter);
		adapter.closeLoadAnimation();
		// BaseQuickAdapter asks for more once the list is within five items of its end.
		adapter.setPreLoadNumber(5);
		recyclerview.setHasFixedSize(false);
		recyclerview.setItemViewCacheSize(100);
		recyclerview.setDrawingCacheEnabled(true);
		recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		recyclerview.getItemAnimator().setChangeDuration(0);
		// Turns load-more off when the first page does not fill the screen, so a short list does
		// not trigger paging.
		adapter.disableLoadMoreIfNotFullPage();

		mScrollView.getHelper().setScrollableView(recyclerview);
		emptyView.setRetryDataListener(this::reload);
	}

	private void reload() {
		// Shows the base class loading indicator, which finishRefresh dismisses once any response
		// arrives.
		showLoading("", false, true);
		loadData(true);
	}

	@Override
	public View getScrollableView() {
		return recyclerview;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A refresh may start only when the outer scroll view is at the top, no load-more is
		// running and the content can be pulled down, so refresh and load-more never change
		// pageNumber at the same time.
		return mScrollView.isAtTop() && !adapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Load-more stays off during the refresh; renderList turns it back on when page 1 arrives.
		adapter.setEnableLoadMore(false);
		loadData(true);
	}

	/**
	 * Reload resets to page 1 and shows the loading state; otherwise the page advances, for
	 * example from 3 to 4, before the request is sent.
	 */
	private void loadData(boolean reload) {
		if (reload) {
			emptyView.showLoading();
			pageNumber = FIRST_PAGE;
		} else {
			pageNumber++;
		}
		WeddingApi.getMyCollectCaseAndEssay(pageNumber, 1, listCallback);
	}

	/**
	 * Page 1 scrolls to the top and replaces the items, clearing them and showing the empty view
	 * when none come back; a later page appends and completes load-more, and an empty later page
	 * calls loadMoreEnd to stop paging.
	 */
	private void renderList(CollectCaseAndEssayListResponse e) {
		List<ArticleBase> artList = e.resp;
		if (pageNumber == 1) {
			recyclerview.getLayoutManager().scrollToPosition(0);
			if (!ToolBox.isListEmpty(artList)) {
				adapter.setNewData(artList);
				adapter.setEnableLoadMore(true);
			} else {
				adapter.setNewData(null);
				emptyView.showEmpty();
				adapter.setEnableLoadMore(true);
			}
		} else {
			if (!ToolBox.isListEmpty(artList)) {
				adapter.addData(artList);
				adapter.loadMoreComplete();
			} else {
				adapter.loadMoreEnd();
			}
		}
	}

	private ResponseCallback<CollectCaseAndEssayListResponse> listCallback =
			new ResponseCallback<CollectCaseAndEssayListResponse>() {

				@Override
				public void cancel(Call call) {
					super.cancel(call);
					CaseListFragment.this.call = call;
				}

				@Override
				public void onPreLoaded(String json, CollectCaseAndEssayListResponse data) {
					super.onPreLoaded(json, data);
				}

				@Override
				public void onFailure(Throwable e) {
					// Skips all UI work once the activity is gone or finishing; the refresh is
					// then not finished either.
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}
					// A failed later page steps the count back, so when page 4 fails the count
					// returns to 3 and a retry asks for 4 again; a failed first page shows the
					// error view.
					if (pageNumber != 1) {
						pageNumber--;
						adapter.loadMoreFail();
					} else {
						emptyView.showError();
					}
					finishRefresh();
				}

				@Override
				public void onError(CollectCaseAndEssayListResponse obj, String errorMessage, int errorCode) {
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}
					if (pageNumber != 1) {
						pageNumber--;
						adapter.loadMoreFail();
					} else {
						emptyView.showError();
					}
					finishRefresh();
				}

				@Override
				public void onResponse(CollectCaseAndEssayListResponse obj, String errorMessage, int errorCode) {
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}
					// Content is shown before renderList, which may switch to the empty view; a
					// null body changes nothing except ending the refresh.
					if (obj != null) {
						emptyView.showContent();
						renderList(obj);
					}
					finishRefresh();
				}
			};

	private void finishRefresh() {
		dismissLoading();
		// The bound view may already be null here, so the null check guards the call.
		if (pflRoot != null) {
			pflRoot.refreshComplete();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on setupRecyclerView having created the adapter in onActivityCreated.
		adapter.unregisterBus();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_refresh_list_common;
	}

	/**
	 * Adapts the adapter's load-more request to loadData(false).
	 */
	class CaseListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

		private CaseListLoadMoreListener() {
		}

		@Override
		public void onLoadMoreRequested() {
			loadData(false);
		}
	}

}
