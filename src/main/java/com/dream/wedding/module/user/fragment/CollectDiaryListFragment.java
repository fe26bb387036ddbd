/*
 * Shows the user's collected diary notes as a paged vertical list with pull-to-refresh, load-more
 * and an empty view. onActivityCreated registers for EventBus, configures the list and loads page
 * 1; pull-to-refresh, retry and diary collect events start again from page 1, and the adapter's
 * load-more listener asks for the next page. One shared callback uses pageNumber to choose between
 * replacing and appending items and steps it back when a later page fails. The raw JSON of page 1
 * is also written to a cache keyed by the web host and the request path.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.ScrollTopChecker;
import unnamed.WeddingApi;
import unnamed.AppConfig;
import unnamed.ResponseCallback;
import unnamed.CacheUtils;
import unnamed.ToolBox;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.LoadMoreFooterView;

public class CollectDiaryListFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider,
		PtrHandler {

	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.scroll)
	MHLScrollView mScrollView;
	@BindView(R.id.pfl_root)
	PtrClassicFrameLayout pflRoot;
	@BindView(R.id.empty_view)
	EmptyView emptyView;

	private ArticleBaseAdapter adapter;
	/**
	 * renderList and the callbacks treat the value 1 as the first page.
	 */
	private int pageNumber = 1;

	public static CollectDiaryListFragment newInstance() {
		return new CollectDiaryListFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with the unregister in onDestroyView; diary collect events reach onEvent.
		EventBus.getDefault().register(this);
		setupRecyclerView();
		loadData(true);
	}

	public void onEvent(PublicCollectEvent event) {
		// Only diary collect events trigger a reload; other types are ignored.
		if (event != null && event.type == PublicCollectEvent.collectNum.diary) {
			loadData(true);
		}
	}

	private void setupRecyclerView() {
		emptyView.bindView(recyclerview);
		pflRoot.setEnabledNextPtrAtOnce(true);
		pflRoot.setLastUpdateTimeRelateObject(this);
		pflRoot.setPtrHandler(this);
		pflRoot.setKeepHeaderWhenRefresh(true);

		recyclerview.setLayoutManager(new MyLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		adapter = new ArticleBaseAdapter.Builder(hostActivity
				.getCurrentPage()).setVideoMode(true).setFooterStyle(1).build();
		adapter.setLoadMoreView(new LoadMoreFooterView());
		adapter.setOnLoadMoreListener(new CollectDiaryLoadMoreListener(), recyclerview);
		recyclerview.setAdapter(adapter);
		// Adds padding around the items from the dp values, converted to pixels.
		recyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F),
				ToolBox.dp2px(0.0F)));

		mScrollView.getHelper().setScrollableView(recyclerview);
		adapter.closeLoadAnimation();
		// Load-more is requested once the list is within five items of its end.
		adapter.setPreLoadNumber(5);
		recyclerview.setHasFixedSize(false);
		recyclerview.setItemViewCacheSize(100);
		recyclerview.setDrawingCacheEnabled(true);
		recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		recyclerview.getItemAnimator().setChangeDuration(0);
		// Leaves load-more off when the first page cannot fill the screen.
		adapter.disableLoadMoreIfNotFullPage();
		emptyView.setRetryDataListener(this::reload);
	}

	/**
	 * Unlike a pull refresh, retry leaves load-more enabled while page 1 reloads.
	 */
	private void reload() {
		loadData(true);
	}

	@Override
	public View getScrollableView() {
		return recyclerview;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Pull-to-refresh is allowed only at the top of the outer scroll view, with no load-more
		// running and content that can be pulled down, keeping the two paths from changing
		// pageNumber together.
		return mScrollView.isAtTop() && !adapter.isLoading() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// renderList re-enables load-more when page 1 arrives.
		adapter.setEnableLoadMore(false);
		loadData(true);
	}

	/**
	 * A reload resets to page 1; a load-more advances the page, for example from 2 to 3, before
	 * the request.
	 */
	private void loadData(boolean reload) {
		if (reload) {
			emptyView.showLoading();
			pageNumber = 1;
		} else {
			pageNumber++;
		}
		WeddingApi.getCollectedBrideNotes(pageNumber, listCallback);
	}

	/**
	 * Page 1 scrolls to the top and replaces the items, or clears them and shows the empty view;
	 * later pages append and complete load-more, and an empty later page ends paging with
	 * loadMoreEnd.
	 */
	private void renderList(DiaryListResponse e) {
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

	private ResponseCallback<DiaryListResponse> listCallback = new ResponseCallback<DiaryListResponse>() {

		@Override
		public void onPreLoaded(String json, DiaryListResponse data) {
			// Only page 1 with a non-empty body is cached, so later pages never overwrite the
			// stored first page.
			super.onPreLoaded(json, data);
			// cache the raw first page
			if (pageNumber == 1 && !ToolBox.isStringEmpty(json)) {
				CacheUtils.saveToCache(AppConfig.getInstance().getWebHost()
						+ "/app/api/article/bride/MyCollectedBrideNoteActionList", json);
			}
		}

		@Override
		public void onFailure(Throwable e) {
			// Does nothing once the activity is gone or finishing, and the pull header is then not
			// released.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// A failed later page steps the count back so the next load-more requests the same
			// page again; a failed first page shows the error view.
			if (pageNumber != 1) {
				pageNumber--;
				adapter.loadMoreFail();
			} else {
				emptyView.showError();
			}
			finishRefresh();
		}

		@Override
		public void onError(DiaryListResponse obj, String errorMessage, int errorCode) {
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
		public void onResponse(DiaryListResponse obj, String errorMessage, int errorCode) {
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// Content is shown first and renderList may replace it with the empty view; a null
			// body only ends the refresh.
			if (obj != null) {
				emptyView.showContent();
				renderList(obj);
			}
			finishRefresh();
		}
	};

	private void finishRefresh() {
		// Guards against views cleared before the response arrives.
		if (pflRoot != null) {
			pflRoot.refreshComplete();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter exists only after setupRecyclerView has run in onActivityCreated.
		adapter.unregisterBus();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_refresh_list_common;
	}

	/**
	 * Forwards the adapter's load-more request to loadData(false).
	 */
	class CollectDiaryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

		private CollectDiaryLoadMoreListener() {
		}

		@Override
		public void onLoadMoreRequested() {
			loadData(false);
		}
	}
}
