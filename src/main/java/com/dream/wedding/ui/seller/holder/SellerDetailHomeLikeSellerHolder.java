/*
 * Fills a similar-sellers section from a SameLikeBean. It sets a fixed title, hides both "see
 * more" links and shows the bean's seller list in a nested vertical list. The list, its 1dp
 * divider and a single SellerBaseAdapter are set up once in the constructor, so each bindData only
 * swaps the adapter's data. The hosting context must be a BaseFragmentActivity.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.response.SameLikeResponse;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

/**
 * 商家详情同类商家推荐
 */
public class SellerDetailHomeLikeSellerHolder extends ListViewHolder<SameLikeResponse.SameLikeBean> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;
    private BaseFragmentActivity activity;
    private SellerBaseAdapter adapter;

    public SellerDetailHomeLikeSellerHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        // This call uses publicRecyclerView, which must already be bound, so it has to stay after
        // super(itemView).
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // hasFixedSize tells the RecyclerView that changes to the adapter's contents do not change
        // its own size.
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(1.0F)));

        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage())
                .setListOnlyAndShowRating(true,false)
                .build();

        publicRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, SameLikeResponse.SameLikeBean sameLikeBean) {
        publicTitle.setText("同类商家推荐");
        // This section offers no link to a full list, so both see-more views are hidden on every
        // bind.
        publicSeeMoreRight.setVisibility(View.GONE);
        publicSeeMoreBottom.setVisibility(View.GONE);
        if (!ToolBox.isListEmpty(sameLikeBean.sameSellerList)) {
            adapter.setNewData(sameLikeBean.sameSellerList);
        }
    }
}
