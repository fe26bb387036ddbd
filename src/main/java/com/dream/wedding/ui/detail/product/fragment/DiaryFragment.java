/*
 * Lists diary articles related to one product, page by page, behind an empty view that shows
 * loading, empty and error states. loadTabData requests the current page, the adapter's load-more
 * listener advances pageIndex and requests again, and the shared callback binds each page or rolls
 * pageIndex back on error. pageIndex is the shared state: the request, the error handlers and
 * bindResponse all branch on whether it is 1.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.DetailRecyclerView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

import java.util.List;

import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;
import unnamed.LoadMoreFooterView;

public class DiaryFragment extends BaseTabFragment {

    @BindView(R.id.recyclerView)
    DetailRecyclerView diaryRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * One-based page of the latest request. It is incremented before a load-more request and
     * decremented when that page fails, so the next attempt retries it.
     */
    private int pageIndex = 1;
    private ProductBase productBase;
    private ArticleBaseAdapter adapter;
    private BaseFragmentActivity activity;

    public static DiaryFragment newInstance(ProductBase base) {
        DiaryFragment fragment = new DiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_data", base);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initArguments();
        super.onActivityCreated(savedInstanceState);
        activity = (BaseFragmentActivity) getActivity();

        initRecyclerView();
    }

    private void initArguments() {
        if (getArguments() != null) {
            productBase = (ProductBase) getArguments().getSerializable("product_data");
        }
    }

    /**
     * Shows the loading state, then fetches the page at pageIndex, which is 1 on first load.
     */
    @Override
    public void loadTabData() {
        emptyView.showLoading();
        requestDiaries();
    }

    private void initRecyclerView() {
        emptyView.bindView(diaryRecyclerView);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) diaryRecyclerView.getLayoutParams();
        // The cast requires a RelativeLayout parent; the list gets a 15dp margin on every side.
        params.setMargins(ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F));
        diaryRecyclerView.setHasFixedSize(true);
        diaryRecyclerView.setNestedScrollingEnabled(false);
        diaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        diaryRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
        adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage())
                .setVideoMode(true).setFooterStyle(1).build();
        adapter.bindToRecyclerView(diaryRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), diaryRecyclerView);
        diaryRecyclerView.setAdapter(adapter);
        // Reads the tapped article from the adapter's data at the given position and opens its
        // diary detail by article id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ArticleBase articleBase = (ArticleBase) baseQuickAdapter.getData().get(position);
                DiaryDetailActivity.startWithArticleId(activity, articleBase.articleId, activity.getCurrentPage());

            }
        });
    }



    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Advances first, so requestDiaries and bindResponse see the new page; the failure
            // handlers step it back.
            pageIndex++;
            requestDiaries();
        }
    }

    private void requestDiaries() {
        // Without a product or its seller no request can be built, so the empty state is shown
        // instead.
        if (productBase == null || productBase.seller == null) {
            emptyView.showEmpty();
            return;
        }
        // Category 2 uses the combo endpoint, and any other category the single-item one; both
        // take seller id, product id and page.
        if (productBase.category != 2) {
            WeddingApi.getSingleItemRelatedDiaries(productBase.seller.sellerId, productBase.productId, pageIndex, responseCallback);
        } else {
            WeddingApi.getComboRelatedDiaries(productBase.seller.sellerId, productBase.productId, pageIndex, responseCallback);
        }
    }

    private ResponseCallback<SearchArticleListResponse> responseCallback = new ResponseCallback<SearchArticleListResponse>() {
        @Override
        public void onResponse(SearchArticleListResponse object, String error, int errno) {
            // Responses that arrive after the activity is gone or finishing are dropped, so the
            // views of a closing screen are not touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            emptyView.showContent();
            bindResponse(object);
        }

        @Override
        public void onError(SearchArticleListResponse object, String error, int errno) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On the first page the whole view shows the error. On a later page the loaded
                    // items stay, pageIndex steps back and load-more is marked failed. Example:
                    // page 3 fails, pageIndex returns to 2, and the next load-more asks for 3
                    // again.
                    if (pageIndex == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                }
            });
        }

        @Override
        public void onFailure(Throwable t) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        // Offline, onNoNetwork follows and steps the page back.
                        if (t != null) {
                            pageIndex--;
                        }
                        adapter.loadMoreFail();
                    }
                }
            });
        }

        @Override
        public void onNoNetwork() {
            // Handled like onError: the error view on the first page, otherwise pageIndex rolls
            // back and load-more is marked failed.
            super.onNoNetwork();
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex == 1) {
                        emptyView.showError();
                        adapter.loadMoreComplete();
                    } else {
                        emptyView.showContent();
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                }
            });
        }
    };

    /**
     * No articles on page 1 shows the empty state and turns load-more off, and no articles on a
     * later page marks the end of the list. A non-empty page replaces the data on page 1 and is
     * appended otherwise, then load-more is re-enabled so the list can grow again.
     */
    private void bindResponse(SearchArticleListResponse response) {
        List<ArticleBase> articleBases = response.resp;
        if (ToolBox.isListEmpty(articleBases)) {
            if (pageIndex == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            if (pageIndex == 1) {
                adapter.setNewData(articleBases);
            } else {
                adapter.addData(articleBases);
            }
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_fragment;
    }
}
