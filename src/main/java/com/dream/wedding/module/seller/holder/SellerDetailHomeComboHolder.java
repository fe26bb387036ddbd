/*
 * Shows a seller's package or product section, with a title holding the count and up to three
 * items in a vertical list. A bottom link to the full list appears when there are more than three.
 * The list is built once in the constructor. bindData picks the label from the seller's
 * first-level category, sets the title, link and data, and stores the SellerDetail and the label.
 * The click handler passes both on to SellerComboActivity.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;
import unnamed.LoadMoreFooterView;

/**
 * 商家详情=》套餐
 */

public class SellerDetailHomeComboHolder extends ListViewHolder<SellerDetail> {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private SellerDetailActivity activity;
    private List<ProductBase> comboList;
    private ProductBaseAdapter productAdapter;
    /**
     * Chosen in bindData and also passed to SellerComboActivity, so the click handler relies on
     * bindData having run first.
     */
    private String comboTypeName;

    public SellerDetailHomeComboHolder(View rootView) {
        super(rootView);
        activity = (SellerDetailActivity) rootView.getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        LinearPaddingItemDecoration linearPaddingItemDecoration = new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0));
        publicRecyclerView.addItemDecoration(linearPaddingItemDecoration);
        productAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage()).setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM).setCompact(true).build();
        productAdapter.setLoadMoreView(new LoadMoreFooterView());
        publicRecyclerView.setAdapter(productAdapter);
    }

    private SellerDetail sellerDetail;

    @Override
    public void bindData(int position, SellerDetail data) {
        // A null item leaves the views, the label and the stored seller unchanged.
        if (data == null) {
            return;
        }
        this.sellerDetail = data;
        // Category id 9 gets the 套餐 label, and any other id gets 商品.
        if (data.sellerCategoryFirstId == 9) {
            comboTypeName = "套餐";
        } else {
            comboTypeName = "商品";
        }
        // The bottom link appears only when comboCount exceeds the three rows shown. For example,
        // comboCount 5 for category 9 gives 查看 5 个套餐, while 3 hides the link.
        if (data.comboCount > 3) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看 " + data.comboCount + " 个" + comboTypeName);
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }
        if (!ToolBox.isListEmpty(data.comboList)) {
            String comboTitle = String.format(comboTypeName + "（%s）", data.comboCount);
            publicTitle.setText(comboTitle);
            // At most three items go to the adapter. A list of three or fewer is passed as it is,
            // and a longer one is cut to a subList view of its first three.
            comboList = data.comboList.size() > 3 ? data.comboList.subList(0, 3) : data.comboList;
            productAdapter.setNewData(comboList);
        }
    }

    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        SellerComboActivity.startWithPageJump(activity, activity.getCurrentPage(), sellerDetail.sellerId, comboTypeName);
    }
}
