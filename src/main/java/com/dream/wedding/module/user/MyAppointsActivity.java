/*
 * Shows a paged list of SellerAppointed entries fetched through WeddingApi.getAppointSellerInfo,
 * with pull-to-refresh, load-more and an empty view. onCreate sets up the views and then asks for
 * page 1. Pull-to-refresh and the empty view's retry both reset page to 1, and the adapter's
 * load-more raises it by one. Every path ends in loadPage, whose reply goes to showAppoints. The
 * shared page field decides whether a reply replaces or appends, and onLoadFailed steps it back.
 * canScrollUp and the adapter's loading state decide when a pull may start a refresh.
 */
package com.dream.wedding.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.SellerAppointed;
import com.dream.wedding.bean.response.SellerAppointResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.user.adapter.SellerAppointAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.RetryListener;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * Description: 我的预约列表
 */

@NBSInstrumented
public class MyAppointsActivity extends BaseFragmentActivity implements PtrHandler {

	@BindView(R.id.title_view)
	TitleView titleView;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.pfl_root)
	PtrClassicFrameLayout pflRoot;
	@BindView(R.id.emptyview)
	EmptyView emptyView;
	private SellerAppointAdapter adapter;
	/**
	 * Current page number, shared by every request path, where 1 means a refresh. showAppoints
	 * reads this field when a reply arrives rather than taking the requested page, so a reply is
	 * classed by the value page has at that moment.
	 */
	public int page = 1;
	/**
	 * Whether the list could still scroll toward its top at the last scroll-state change; when
	 * true, checkCanDoRefresh refuses to start a pull.
	 */
	private boolean canScrollUp = false;

	/**
	 * Passes the record under the "intent_page_jump" extra, the same key
	 * MyCollectListActivity.launch uses.
	 */
	public static void launch(Activity activity, PageRecord record) {
		Intent intent = new Intent(activity, MyAppointsActivity.class);
		intent.putExtra("intent_page_jump", record);
		activity.startActivity(intent);
	}

	@Override
	public String getPageName() {
		return "homeMeAppoint";
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_appoint_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
		initViews();
		// Asks for page 1, the page field's start, so showAppoints handles this first reply as a
		// refresh and the first load-more asks for page 2.
		loadPage(page);
		NBSTraceEngine.exitMethod();
	}

	/**
	 * Requests one page and routes the reply. Success stops the spinners and hands the list to
	 * showAppoints. An error or failure goes to onLoadFailed. No network switches the empty view
	 * to its no-network state. Each callback checks isFinishing first so that no view of a closing
	 * screen is touched.
	 */
	private void loadPage(int curPage) {
		showLoading(true);
		WeddingApi.getAppointSellerInfo(curPage, new ResponseCallback<SellerAppointResponse>() {
			@Override
			public void onResponse(SellerAppointResponse data, String errMsg, int code) {
				if (isFinishing()) {
					return;
				}
				finishRefresh();
				// A reply with null data or null resp leaves the rows and the load-more footer as
				// they were, though the spinners have already been stopped.
				if (data != null && data.resp != null) {
					showAppoints(data.resp);
				}
			}

			@Override
			public void onError(SellerAppointResponse data, String errMsg, int code) {
				super.onError(data, errMsg, code);
				if (isFinishing()) {
					return;
				}
				onLoadFailed();
			}

			@Override
			public void onFailure(Throwable e) {
				if (isFinishing()) {
					return;
				}
				onLoadFailed();
			}

			@Override
			public void onNoNetwork() {
				super.onNoNetwork();
				if (isFinishing()) {
					return;
				}
				emptyView.showNoNetwork();
			}
		});

	}

	/**
	 * For page 1, replaces the adapter's data, clearing it and showing the empty state when the
	 * list is empty, and re-enables load-more. For later pages, appends the rows and marks
	 * load-more complete, or ends load-more on an empty page. For example, page 3 with 10 items
	 * adds them after the rows of pages 1 and 2.
	 */
	private void showAppoints(List<SellerAppointed> list) {
		boolean isReFresh = page == 1;
		if (isReFresh) {
			if (ToolBox.isListEmpty(list)) {
				emptyView.showEmpty();
				adapter.setNewData(null);
				adapter.setEnableLoadMore(true);
			} else {
				adapter.setNewData(list);
				adapter.setEnableLoadMore(true);
			}
		} else {
			if (ToolBox.isListEmpty(list)) {
				adapter.loadMoreEnd();
			} else {
				adapter.addData(list);
				adapter.loadMoreComplete();
			}
		}
	}

	private void initViews() {
		titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).showDivider().setCenterText("我的预约");
		emptyView.bindView(recyclerView);
		pflRoot.setEnabledNextPtrAtOnce(true);
		pflRoot.setLastUpdateTimeRelateObject(this);
		pflRoot.setPtrHandler(this);
		pflRoot.setKeepHeaderWhenRefresh(true);
		adapter = new SellerAppointAdapter(new ArrayList<>());
		adapter.setLoadMoreView(new LoadMoreFooterView());
		// The adapter calls LoadMoreListener when the user nears the end of recyclerView; that
		// bumps page and loads the next page.
		adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new MyLayoutManager(this, 1, false));
		emptyView.setRetryDataListener(new RetryListener() {
			@Override
			public void retry() {
				// Retry restarts from page 1 so that showAppoints treats the reply as a refresh.
				page = 1;
				loadPage(page);
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
											 int newState) {
				// canScrollVertically(-1) is true while content lies above the visible top. It is
				// sampled only on scroll-state changes, not on every scroll step.
				canScrollUp = recyclerView.canScrollVertically(-1);
			}
		});

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		//下拉刷新的时候要加载 没有加载完成重复拉 防止重复加载请求
		if (canScrollUp || adapter.isLoading()) {
			return false;
		}
		// Otherwise the library's default check decides whether the content can be pulled down.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Resetting page before loading makes showAppoints replace the list instead of appending
		// to it.
		page = 1;
		loadPage(page);
	}

	private void finishRefresh() {
		dismissLoading();
		if (pflRoot != null) {
			pflRoot.refreshComplete();
		}
	}

	/**
	 * A failed load-more steps page back so that the next attempt asks for the same page again.
	 * For example, if page 3 fails, page returns to 2 and the next load-more requests 3. A failed
	 * page 1 shows the empty state only when no rows are listed, so old rows stay visible after a
	 * failed refresh.
	 */
	private void onLoadFailed() {
		finishRefresh();
		if (page > 1) {
			page--;
			adapter.loadMoreFail();
		} else if (adapter.getData().isEmpty()) {
			emptyView.showEmpty();
		}
	}

	class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

		@Override
		public void onLoadMoreRequested() {
			page++;
			loadPage(page);
		}
	}

	public NBSTraceUnit _nbs_trace;

	/**
	 * This and the lifecycle overrides below report each event to the NBS instrumentation around
	 * the superclass call and add no other behaviour.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
	}

	@Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

	@Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

	@Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

	@Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
