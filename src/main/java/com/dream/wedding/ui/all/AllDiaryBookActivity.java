/*
 * Shows a pull-to-refresh, paged list of diary book ads, with load-more at the bottom. onCreate
 * shows a loading state, then wires the refresh layout, creates the loader and requests page 1,
 * then sets up the adapter. The loader reports back through the DiaryBookAdView callbacks:
 * onAdsLoaded, showError, showEmpty, onNoMoreData and hideProgress. pageNum is shared by refresh,
 * which resets it to 1, by load-more, which increments it, and by onAdsLoaded, which uses it to
 * choose between replacing and appending the list. Lifecycle overrides forward events to tracing
 * instrumentation before calling super.
 */
package com.dream.wedding.ui.all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.DiaryBookAdLoader;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

/**
 * 全部日记本页面
 */
@NBSInstrumented
public class AllDiaryBookActivity extends BaseFragmentActivity implements
    DiaryBookAdLoader.DiaryBookAdView, PtrHandler
{
  /**
   * These view fields are filled from their ids by AllDiaryBookActivity_ViewBinding, and set back
   * to null by its unbind.
   */
  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.public_recycler_view)
  RecyclerView publicRecyclerView;
  @BindView(R.id.empty_view)
  EmptyView emptyView;
  @BindView(R.id.scroll)
  MHLScrollView mScrollView;
  @BindView(R.id.pfl_root)
  PtrClassicFrameLayout pflRoot;
  private ADDiaryBookAdapter adapter;
  /**
   * Gets this activity both as context and as the view, so every load result comes back through
   * this class's callbacks.
   */
  private DiaryBookAdLoader presenter;
  /**
   * One-based page index of the latest request. A value of 1 means the result replaces the whole
   * list.
   */
  int pageNum = 1;
  public NBSTraceUnit _nbs_trace;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Tracing opened here is closed by exitMethod at the end of onCreate.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);

    StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);

    titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
        .setCenterText((CharSequence) "全部日记本");

    emptyView.bindView(publicRecyclerView);
    // The loading state stays up until the first callback switches it to content, error or empty.
    emptyView.showLoading();
    initRefreshLayout();
    initPresenter();
    initRecyclerView();
    bindEmptyAndScroll();
    NBSTraceEngine.exitMethod();
  }

  private void initRefreshLayout() {
    // The header stays visible while refreshing until hideProgress calls refreshComplete.
    pflRoot.setEnabledNextPtrAtOnce(true);
    pflRoot.setLastUpdateTimeRelateObject(this);
    pflRoot.setPtrHandler(this);
    pflRoot.setKeepHeaderWhenRefresh(true);
  }

  private void initPresenter() {
    presenter = new DiaryBookAdLoader(this, this);
    // Starts fetching page 1 right away.
    presenter.loadDiaryBookAds(pageNum);
  }

  private void initRecyclerView() {
    publicRecyclerView.setLayoutManager(new LinearLayoutManager(
        this, LinearLayoutManager.VERTICAL, false));
    publicRecyclerView.addItemDecoration(new
        LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
    adapter = new ADDiaryBookAdapter(ADDiaryBookAdapter.ListOrientation.VERTICAL, R.layout.feed_home_diary_ad,
        currentPage);
    adapter.closeLoadAnimation();
    // Load-more is requested once the user scrolls within 5 items of the end, not only at the last
    // item.
    adapter.setPreLoadNumber(5);
    publicRecyclerView.setHasFixedSize(true);
    publicRecyclerView.setNestedScrollingEnabled(false);
    publicRecyclerView.setItemViewCacheSize(100);
    publicRecyclerView.setDrawingCacheEnabled(true);
    publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    // A zero change duration makes item updates redraw at once instead of cross-fading.
    publicRecyclerView.getItemAnimator().setChangeDuration(0);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    // The listener is attached to this RecyclerView, so scrolling it triggers pageNum increments.
    adapter.setOnLoadMoreListener(new LoadMoreListener(), publicRecyclerView);
    publicRecyclerView.setAdapter(adapter);
  }

  private void bindEmptyAndScroll() {
    emptyView.bindView(publicRecyclerView);
    // Lets the scroll view's helper track the list as its inner scrollable, which isAtTop in
    // checkCanDoRefresh relies on.
    mScrollView.getHelper().setScrollableView(publicRecyclerView);
  }

  @Override
  public void onAdsLoaded(List<DiaryBookADs> diaryBookADs) {
    // Page 1 covers both the first load and any refresh. For example, after pages 1 to 3 are
    // shown, a pull resets pageNum to 1, and the result replaces all three pages. Load-more,
    // turned off by onRefreshBegin, is enabled again here.
    if (pageNum == 1) {
      adapter.setNewData(diaryBookADs);
      adapter.setEnableLoadMore(true);
      /**
       * 数据加载未满一页关闭上拉加载
       */
      adapter.disableLoadMoreIfNotFullPage(publicRecyclerView);
    } else {
      // Later pages are appended, and the footer is told the request finished so it can ask for
      // the next one.
      adapter.addData(diaryBookADs);
      adapter.loadMoreComplete();
    }
    emptyView.showContent();
  }

  @Override
  public int getLayoutId() {
    return R.layout.public_recycleview_list;
  }

  @Override
  public void showError() {
    emptyView.showError();
  }

  @Override
  public void showEmpty() {
    emptyView.showEmpty();
  }

  @Override
  public void hideProgress() {
    // Guarded because unbind nulls pflRoot, and a result may still arrive after that.
    if (pflRoot != null) {
      pflRoot.refreshComplete();
    }
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View
      header) {
    // Refresh is allowed only when the outer scroll view is at its top and no load-more is in
    // flight. This keeps a refresh and a load-more from both changing pageNum.
    if (mScrollView.isAtTop() && !adapter.isLoading()) {
      return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
          header);
    } else {
      return false;
    }
  }

  @Override
  public void onNoMoreData() {
    // Puts the footer in its end state and stops further load-more requests.
    adapter.loadMoreEnd();
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // Load-more is off until page 1 arrives, so it cannot increment pageNum during the refresh.
    adapter.setEnableLoadMore(false);
    pageNum = 1;
    presenter.loadDiaryBookAds(pageNum);
  }

  class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private LoadMoreListener() {}

    @Override
    public void onLoadMoreRequested() {
      // For example, after page 1 is shown, reaching the end requests page 2, and onAdsLoaded
      // appends it.
      pageNum++;
      presenter.loadDiaryBookAds(pageNum);
    }
  }

  @Override
  public String getPageName() {
    return "homeAllDiarybook";
  }

  public static void start(Context context, PageRecord record) {
    Intent intent = new Intent(context, AllDiaryBookActivity.class);
    // The PageRecord travels under the "intent_page_jump" key, for whatever reads that extra.
    intent.putExtra("intent_page_jump", record);
    context.startActivity(intent);
  }
  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    // Each lifecycle override reports its event to the tracing agent by class name, then calls
    // super.
    NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onPostResume() {
    NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass
        ().getName());
    super.onStart();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
