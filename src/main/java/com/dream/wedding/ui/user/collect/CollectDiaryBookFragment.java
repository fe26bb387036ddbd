/*
 * Shows the user's collected diary books as a paged list with pull-to-refresh and load-more, and
 * reloads it whenever a diary-book collect event is posted. onActivityCreated creates
 * DiaryBookAdPresenter, registers on EventBus, requests page 1 and then sets up the list and the
 * refresh layout. The presenter answers through showAds, showEmpty, showSingleAd, showError and
 * hideLoading. showAds uses the shared page field to decide whether to replace the list or append
 * to it. The EventBus registration is paired with the unregister call in onDestroyView.
 */
package com.dream.wedding.ui.user.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.module.user.MyCollectListActivity;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.DiaryBookAdPresenter;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ToolBox;

public class CollectDiaryBookFragment extends BaseFragment implements DiaryBookAdPresenter.DiaryBookAdView, PtrHandler {
    @BindView(R.id.recyclerview)    RecyclerView              mRecyclerview;
    @BindView(R.id.empty_view)      EmptyView                 emptyView;
    @BindView(R.id.scroll)          MHLScrollView             mScrollView;
    @BindView(R.id.pfl_root)        PtrClassicFrameLayout     pflRoot;
    private ADDiaryBookAdapter adapter;
    /**
     * Page number of the last request, counting from 1; showAds treats 1 as a refresh.
     */
    int          page = 1;
    private DiaryBookAdPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }
    public static BaseFragment newInstance() {
        return new CollectDiaryBookFragment();
    }

    /**
     * Opens MyCollectListActivity and passes pageRecord under the extra key intent_page_jump.
     */
    public static void start(Context context, PageRecord pageRecord) {
        Intent intent = new Intent(context, MyCollectListActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        context.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onActivityCreated so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new DiaryBookAdPresenter(getActivity(), this);
        EventBus.getDefault().register(this);
        emptyView.bindView(mRecyclerview);
        loadData(true);
        initRecyclerView();
        initPullRefresh();
    }

    /**
     * EventBus delivers PublicCollectEvent here by the onEvent method name; a null event is
     * ignored, and only the diarybook type triggers a reload from page 1.
     */
    public void onEvent(PublicCollectEvent event) {
        if (event == null) return;
        if (event.type == PublicCollectEvent.collectNum.diarybook) {
            loadData(true);
        }
    }

    /**
     * A refresh shows the loading state and resets page to 1; otherwise page advances, for example
     * from 1 to 2.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            emptyView.showLoading();
            page = 1;
        } else {
            page++;
        }
        presenter.loadAds(page);
    }


    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(5.0F), 0, ToolBox.dp2px(10.0F)));
        adapter =new ADDiaryBookAdapter(ADDiaryBookAdapter.ListOrientation.VERTICAL, R.layout.feed_home_diary_ad, ((BaseFragmentActivity) getActivity()).getCurrentPage());
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);
        mRecyclerview.setHasFixedSize(true);
        // Nested scrolling is off because the list sits inside mScrollView, whose helper is given
        // the list as its scrollable view in initPullRefresh.
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setItemViewCacheSize(100);
        mRecyclerview.setDrawingCacheEnabled(true);
        mRecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerview.getItemAnimator().setChangeDuration(0);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new CollectLoadMoreListener(), mRecyclerview);
        mRecyclerview.setAdapter(adapter);
        // The empty view's retry action reloads from page 1.
        emptyView.setRetryDataListener(() -> retry());
    }

    private void retry() {
        loadData(true);
    }

    private void initPullRefresh() {
        emptyView.bindView(mRecyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        mScrollView.getHelper().setScrollableView(mRecyclerview);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down is allowed only while the scroll view is at its top and no load-more is
        // running.
        if (!mScrollView.isAtTop() || adapter.isLoading()) {
            return false;
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Turns off load-more so a next-page request does not overlap the page-1 reload.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    @Override
    public void showAds(List<DiaryBookADs> list) {
        // Page 1 replaces the rows and re-enables load-more, then disables it again if the rows do
        // not fill the list.
        if (page == 1) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);
            adapter.disableLoadMoreIfNotFullPage(mRecyclerview);
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
        emptyView.showContent();
    }

    @Override
    public void showError() {
        emptyView.showError();
    }

    @Override
    public void showEmpty() {
        // Here "empty" only ends paging through the footer; the empty-state view is shown by
        // showSingleAd.
        adapter.loadMoreEnd();
    }

    @Override
    public void showSingleAd() {
        emptyView.showEmpty();
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh header once the presenter finishes a request.
        pflRoot.refreshComplete();
    }

    /**
     * Receives the adapter's load-more request and fetches the next page.
     */
    class CollectLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private CollectLoadMoreListener() {}

        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    }
}
