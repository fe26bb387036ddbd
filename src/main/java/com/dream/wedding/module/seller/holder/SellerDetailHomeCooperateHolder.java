/*
 * Shows a seller's partner section as a horizontal strip, with a title holding the partner count
 * and the partners from cooperateList. A right-hand link to the full list appears when there are
 * more than six. The strip is built once in the constructor. bindData picks the title and a
 * cooperate type from the seller's first-level category. The click handler passes that type with
 * the stored seller id to CooperateSellerListActivity.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.CooperateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.business.CooperateSellerListActivity;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

/**
 * 商家详情=》合作商家
 */

public class SellerDetailHomeCooperateHolder extends ListViewHolder<SellerDetail> {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private BaseFragmentActivity activity;

    private CooperateAdapter cooperateAdapter;


    public SellerDetailHomeCooperateHolder(View rootView) {
        super(rootView);
        activity = (BaseFragmentActivity) rootView.getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        LinearPaddingItemDecoration linearPaddingItemDecoration = new LinearPaddingItemDecoration(ToolBox.dp2px(15), 0, 0);
        publicRecyclerView.addItemDecoration(linearPaddingItemDecoration);
        cooperateAdapter = new CooperateAdapter(R.layout.seller_detail_home_cooperate_item, activity);
        publicRecyclerView.setAdapter(cooperateAdapter);
    }

    private SellerDetail sellerDetail;
    /**
     * Set in bindData to 2 for first-level category 1 and to 1 for any other category, then sent
     * to the list screen on click.
     */
    private int cooperateType;

    @Override
    public void bindData(int position, SellerDetail data) {
        this.sellerDetail = data;
        String cooperateTitle;
        if (data.sellerCategoryFirstId == 1) {
            cooperateTitle = "合作场地（%s）";
            cooperateType = 2;
        } else {
            cooperateTitle = "合作商家（%s）";
            cooperateType = 1;
        }
        // The link shows only above six partners. For example, cooperateCount 6 hides it and 7
        // shows it.
        if (data.cooperateCount > 6) {
            publicSeeMoreRight.setVisibility(View.VISIBLE);
        } else {
            publicSeeMoreRight.setVisibility(View.GONE);
        }
        // With a count of zero or less, the title and adapter are left as before. For example, 3
        // partners for category 1 give 合作场地（3）.
        if (data.cooperateCount > 0) {
            cooperateTitle = String.format(cooperateTitle, data.cooperateCount);
            publicTitle.setText(cooperateTitle);
            // The whole cooperateList goes to the adapter, with no cap on how many are shown in
            // the strip.
            cooperateAdapter.setNewData(data.cooperateList);
        }
    }

    @OnClick(R.id.public_see_more_right)
    public void onViewClicked() {
        CooperateSellerListActivity.start(activity, activity.getCurrentPage(), sellerDetail.sellerId, cooperateType);
    }
}
