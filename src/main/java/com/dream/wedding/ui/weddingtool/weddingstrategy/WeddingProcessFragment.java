/*
 * Shows the fixed first tab: a single, non-paged list of wedding-process steps. onViewCreated sets
 * up the views and starts loadData at once, because loadTabData is empty. loadData reads the cache
 * on the calling thread and posts the cached list to the main handler, and it also requests the
 * network. Every completion path sends a message to handler, which hides the loading indicator.
 * Pull-to-refresh never starts and load-more is off. Tapping an item opens its article and reports
 * a click event.
 */
package com.dream.wedding.ui.weddingtool.weddingstrategy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.WeddingProcessResponse;
import com.dream.wedding.module.business.adapter.WeddingProcessAdapter;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Objects;

import unnamed.CacheUtils;
import unnamed.EventReporter;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ResponseCallback;
import unnamed.ScrollTopChecker;
import unnamed.WeddingApi;

/**
 * 筹备流程tab
 */
public class WeddingProcessFragment extends BaseTabFragment implements ScrollTopChecker.ScrollableProvider, PtrHandler {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    /**
     * Also read by StrategyActivity only indirectly, through getScrollableView below; it holds the
     * process steps.
     */
    private WeddingProcessAdapter adapter;


    public static WeddingProcessFragment newInstance() {
        return new WeddingProcessFragment();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Data loads as soon as the view exists, not when the tab is selected.
        loadData();
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    private void initViews() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new MyLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        adapter = new WeddingProcessAdapter.Builder()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener only runs tracing hooks; item taps are handled by
                        // setOnItemClickListener below.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .build();

        // The whole process list comes in one response, so no paging is needed.
        adapter.setEnableLoadMore(false);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity()).build());

        mScrollView.getHelper().setScrollableView(recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is mapped to the item's articleId; requireNonNull throws if that
                // position has no item.
                long articleId = ((WeddingProcessResponse.WeddingProcessBean) Objects.requireNonNull(adapter.getItem(position))).articleId;
                LongArticleDetailActivity.start((BaseFragmentActivity) getActivity(), articleId, ((BaseFragmentActivity) getActivity()).getCurrentPage());
                // The event carries the page record's info map, including the tab label set by
                // StrategyActivity, plus the article id.
                EventReporter.newEvent().addEvent("clickarticle")
                        .addInfo(((BaseFragmentActivity) getActivity()).getCurrentPage().infoMap)
                        .addInfo("articleId", articleId)
                        .onClick();
            }
        });

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false, so a pull never begins and the empty onRefreshBegin is never reached from
        // a pull.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void loadTabData() {

    }

    private void loadData() {
        showLoading("", true, true);
        // The cache is read on the calling thread under a fixed key, the same key onPreLoaded
        // writes below.
        final WeddingProcessResponse cachedResponse = CacheUtils.getCachedObject("/app/api/article/ArticleAction_weddingProcess", WeddingProcessResponse.class);
        // Posting defers showing the cached list until after this method returns and the request
        // has started.
        BaseApplication.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                if (cachedResponse != null && cachedResponse.resp != null) {
                    adapter.setNewData(cachedResponse.resp.weddingProcess);
                    // Every path sends message 0, so the loading indicator may be dismissed more
                    // than once.
                    handler.sendEmptyMessage(0);
                }
            }
        });

        WeddingApi.getWeddingProcess(new ResponseCallback<WeddingProcessResponse>(activityChecker) {
            @Override
            public void onError(WeddingProcessResponse entry, String notice, int statCode) {
                super.onError(entry, notice, statCode);
                adapter.showErrorView();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Throwable err) {
                handler.sendEmptyMessage(0);
                adapter.showErrorView();
            }


            @Override
            public void onPreLoaded(String url, WeddingProcessResponse entry) {
                super.onPreLoaded(url, entry);
                // Stores the request url under the fixed key read at the start of loadData.
                CacheUtils.saveToCache("/app/api/article/ArticleAction_weddingProcess", url);
            }

            @Override
            public void onResponse(WeddingProcessResponse response, String notice, int statCode) {
                handler.sendEmptyMessage(0);
                // A null response or resp leaves the current list, which may be the cached one.
                if (response != null && response.resp != null) {
                    adapter.setNewData(response.resp.weddingProcess);
                }
            }
        });
    }

    /**
     * Any message hides the loading indicator. Returning false lets Handler's own handleMessage
     * run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoading();
            return false;
        }

    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }
}
