/*
 * Shows the seller block of a candy ad response as a title and a horizontal strip of seller icons,
 * with the see-more link hidden. The constructor takes the activity from the item view's context
 * and builds the list and its adapter once. bindData then sets the title and replaces the seller
 * list on each bind.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.response.CandyAdDataResponse;

import unnamed.BaseHolder;
import unnamed.ToolBox;

public class SellerAdHolder extends BaseHolder<CandyAdDataResponse.SellerBean> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.ad_recycler_view)
    RecyclerView adRecyclerView;

    private SellerBaseAdapter adapter;
    private BaseFragmentActivity activity;

    public SellerAdHolder(View itemView) {
        super(itemView);
        // This must come before setupRecyclerView, which uses the activity for the layout manager
        // and the current page.
        this.activity = (BaseFragmentActivity) itemView.getContext();
        tvSeeMore.setVisibility(View.GONE);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // With fixed size set, changes to the list's contents do not make the RecyclerView's own
        // size be measured again.
        adRecyclerView.setHasFixedSize(true);
        adRecyclerView.setNestedScrollingEnabled(false);
        adRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(5.0F)));
        // The adapter is set to draw sellers in icon form and is tied to the page current at
        // construction.
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage()).setViewType(SellerBaseAdapter.VIEW_TYPE_SELLER_ICON).build();
        adRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(@NonNull CandyAdDataResponse.SellerBean data) {
        // Unlike the other holders, the title is passed through as is; the data must be non-null,
        // and a null title is handed straight to setText.
        tvTitle.setText(data.title);
        adapter.setNewData(data.sellerList);
    }

}
