/*
 * Shows a product's detail content in one vertical list and related products in a second list
 * under a hint label. newInstance stores the article id in the arguments, and onActivityCreated
 * reads it back before it builds both lists and their adapters. The content adapter receives that
 * id. The host then pushes both data lists in through setData, which works only after
 * onActivityCreated has created the adapters.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.business.views.MyLayoutManager;

import java.util.List;

import unnamed.ToolBox;

public class ProductDetailFragement extends BaseFragment {
    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;
    @BindView(R.id.like_hint_tv)
    TextView hintTv;
    /**
     * Holds the id from the arguments; it stays 0 when the fragment was created without arguments.
     */
    private long articleId;
    private GraphicMultiAdapter graphicAdapter;
    private ProductBaseAdapter likeAdapter;

    public static ProductDetailFragement newInstance(long id) {
        ProductDetailFragement fragement = new ProductDetailFragement();
        Bundle bundle = new Bundle();
        bundle.putLong("articleId", id);
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must run before setupRecyclerViews, because the content adapter is built with articleId
        // and would otherwise receive 0.
        readArguments();
        super.onActivityCreated(savedInstanceState);
        setupRecyclerViews();
    }

    private void readArguments() {
        if (getArguments() != null) {
            articleId = getArguments().getLong("articleId");
        }
    }

    private void setupRecyclerViews() {
        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 100 off-screen item views, so scrolling back to them does not rebind them.
        detailRecyclerView.setItemViewCacheSize(100);
        // The list does not take part in nested scrolling, so scrolling is left to an enclosing
        // scrolling parent.
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(false);
        MyLayoutManager manager = new MyLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        detailRecyclerView.setLayoutManager(manager);
        manager.setAutoMeasureEnabled(true);

        // Starts with no data. The host activity is cast to BaseFragmentActivity, so the fragment
        // must be hosted by one.
        graphicAdapter = new GraphicMultiAdapter(null, (BaseFragmentActivity) getActivity(), articleId);
        detailRecyclerView.setAdapter(graphicAdapter);
        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0)));

        likeRecyclerView.setDrawingCacheEnabled(true);
        likeRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        likeRecyclerView.setItemViewCacheSize(40);
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeRecyclerView.setHasFixedSize(true);
        likeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        // Related products use the product list item view type and the host's current page.
        likeAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(((BaseFragmentActivity)getActivity()).getCurrentPage()).setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM).build();
        likeRecyclerView.setAdapter(likeAdapter);
    }

    /**
     * Replaces the content list on every call. A null or empty related list hides the hint and
     * leaves the related adapter with whatever it held before. A non-empty one shows the hint and
     * replaces that data. Both adapters are null until onActivityCreated, so calling this earlier
     * throws.
     */
    public void setData(List<ContentNode> articleDetailsList, List<ProductBase> relatedArticleList) {
        graphicAdapter.setNewData(articleDetailsList);
        if (ToolBox.isListEmpty(relatedArticleList)) {
            hintTv.setVisibility(View.GONE);
        } else {
            hintTv.setVisibility(View.VISIBLE);
        }
        if (!ToolBox.isListEmpty(relatedArticleList)) {
            likeAdapter.setNewData(relatedArticleList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_fragment_graphic_content;
    }
}
