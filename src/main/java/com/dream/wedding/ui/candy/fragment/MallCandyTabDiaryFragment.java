/*
 * Shows one tab of a paged, single-column list of diary articles, fetched through
 * WeddingApi.getDiaryListByOptions for the tab's viewType. onViewCreated reads viewType, then
 * initViews sets up the list, adapter, item clicks, load-more and retry. loadTabData, refresh,
 * retry and load-more all go through loadArticles. Its callbacks pass results to showArticles, or
 * step page back after a failed later page. Whether page is 1 decides between full-screen empty or
 * error states and footer states.
 */
package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

import java.util.List;

import unnamed.RetryListener;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.ToolBox;
import unnamed.LoadMoreFooterView;

// 婚礼日记视图 Fragment
public class MallCandyTabDiaryFragment extends BaseTabScrollFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Read from the "view_type" argument and passed straight to the request; unlike the combo tab,
     * this fragment does not write it into TopicParams.
     */
    private int viewType;  //当前tab
    private BaseFragmentActivity baseActivity;
    private ArticleBaseAdapter articleAdapter;
    /**
     * Page numbers start at 1. Retry and scroll reset set it back to 1, and each load-more request
     * increments it before loading; a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Sent as the data-type argument of every request and never changed here.
     */
    private int dataType = 3;



    /**
     * Stores viewType under "view_type", where readViewType reads it back in onViewCreated.
     */
    public static MallCandyTabDiaryFragment newInstance(int viewType) {
        MallCandyTabDiaryFragment fragment = new MallCandyTabDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments viewType keeps its previous value, which is 0 on a fresh instance.
     */
    private void  readViewType(){
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
        }
    }


    @Override
    public void loadTabData() {
        //对于第一次的加载，显示转圈圈
        emptyView.showLoading();
        loadArticles();
    }

    /**
     * Logs a Refresh event, then requests the current page; apart from page, the request arguments
     * stay the same for this fragment.
     */
    private void loadArticles() {

        EventReporter.newEvent()
                .addEvent("Refresh")
                .addInfo("tabName",hostActivity.getCurrentPage().pageName)
                .onClick();

        WeddingApi.getDiaryListByOptions(-1, dataType, viewType, true, page, new ResponseCallback<ArticleBaseListResponse>() {
            @Override
            public void onResponse(ArticleBaseListResponse data, String message, int retCode) {

                // Skips callbacks that arrive after the activity is gone or finishing, so no views
                // of a closing screen are touched.
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                emptyView.showContent();
                showArticles(data);

            }

            @Override
            public void onError(ArticleBaseListResponse data, String message, int errorCode) {
                super.onError(data, message, errorCode);

                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                // A failed first page shows the error screen. A failed later page keeps the list,
                // steps page back so the next load-more asks for the same number (4 becomes 3,
                // then 4 again), and shows the footer's failure state.
                if (page == 1) {
                    emptyView.showError();
                    articleAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    articleAdapter.loadMoreFail();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                // Network failures get the same rollback as server errors.
                if (page == 1) {
                    emptyView.showError();
                    articleAdapter.loadMoreComplete();
                } else {
                    emptyView.showContent();
                    page--;
                    articleAdapter.loadMoreFail();
                }


            }
        });

    }

    /**
     * An empty first page shows the empty view and turns load-more off. An empty later page only
     * marks the footer as ended and keeps earlier items. A non-empty page is appended and
     * load-more is turned back on.
     */
    private void showArticles(ArticleBaseListResponse data) {
        List<ArticleBase> resp = data.resp;
        if (ToolBox.isListEmpty(resp)) {
            if (page == 1) {
                emptyView.showEmpty();
                articleAdapter.loadMoreEnd();
                articleAdapter.setEnableLoadMore(false);
            } else {
                articleAdapter.loadMoreEnd();
            }
        } else {
            articleAdapter.addData(resp);
            articleAdapter.loadMoreComplete();
            articleAdapter.setEnableLoadMore(true);
        }

    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // readViewType runs before the base setup and initViews, so viewType is set before
        // anything below uses it.
        readViewType();
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {

        emptyView.bindView(recyclerview);
        baseActivity =(BaseFragmentActivity) getActivity();
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration( ToolBox.dp2px(0.5f), ToolBox.dp2px(5), ToolBox.dp2px(0)));
        articleAdapter = new ArticleBaseAdapter.Builder(hostActivity.getCurrentPage())
                .setVideoMode(true)
                .setFooterStyle(1)
                .build();
        // Load-more fires once the list is scrolled to within 5 items of its end.
        articleAdapter.setPreLoadNumber(5);
        recyclerview.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's data list directly, and that
                // article's id opens DiaryDetailActivity with the current page as source.
                ArticleBase article = (ArticleBase) adapter.getData().get(position);
                DiaryDetailActivity.startWithArticleId(hostActivity,
                        article.articleId,
                        hostActivity.getCurrentPage());
            }
        });
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page grows before the request, and the error callbacks decrement it if this page
                // fails.
                page++;
                loadArticles();
            }
        },recyclerview);

        recyclerview.setAdapter(articleAdapter);
        //一页没满的时候关闭加载更多
        articleAdapter.disableLoadMoreIfNotFullPage(recyclerview);

        // Retry clears the items and restarts from page 1 with the full-screen spinner.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                page = 1;
                articleAdapter.setNewData(null);
                emptyView.showLoading();
                loadArticles();
            }
        });

    }

    /**
     * Clears the items and reloads page 1; unlike the combo tab, it does not scroll back to the
     * top first.
     */
    @Override
    public void refresh() {
        super.refresh();
        emptyView.showLoading();
        articleAdapter.setNewData(null);
        page = 1;
        loadArticles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_list;
    }
}
