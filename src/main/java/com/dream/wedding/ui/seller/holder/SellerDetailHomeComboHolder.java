/*
 * Shows a seller's featured combo or product section. It has a title chosen by category, an "all"
 * link with a count, a bottom link shown only above five items, and a vertical list of at most
 * five items. The constructor casts the context to SellerDetailActivity and builds the list
 * adapter once, in compact combo-item mode. bindData sets the title and texts, and trims the list.
 * The clickable texts open SellerComboActivity with the seller id and the title from the latest
 * bind.
 */
package com.dream.wedding.ui.seller.holder;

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
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.ListViewHolder;
import unnamed.ToolBox;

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
    private SellerDetail sellerDetail;
    private ProductBaseAdapter comboAdapter;
    private List<ProductBase> comboList;
    private String title;

    public SellerDetailHomeComboHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException unless the item view's context is a SellerDetailActivity.
        activity = (SellerDetailActivity) itemView.getContext();
        initViews();
    }

    private void initViews() {
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // All padding values are zero, so the decoration adds no spacing between items.
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0.0F)));
        // The page is read from the activity once, at construction, and passed to the adapter.
        comboAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage())
                .setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM)
                .setCompact(true)
                .build();
        comboAdapter.setLoadMoreView(new LoadMoreFooterView());
        publicRecyclerView.setAdapter(comboAdapter);
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        // Null data returns at once, leaving the texts, the list and sellerDetail from the
        // previous bind unchanged.
        if (data == null) return;
        sellerDetail = data;
        // Category id 9 selects the first title and every other id selects the second. The chosen
        // title also appears in the bottom link text and is passed on in clicks.
        if(data.sellerCategoryFirstId == 9){
            title = "精选套餐";
        }else{
            title = "精选商品";
        }
        publicTitle.setText(title);
        //精选套餐数大于5才会显示
        if (data.comboCount > 5) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看 " + data.comboCount + " 个" + title);
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        // For comboCount 8, the first two characters of the text are colored color_333333 and the
        // bottom link is shown, since 8 > 5.
        if (data.comboCount > 0) {
            String countStr = String.format("全部 %s", data.comboCount);
            publicSeeMoreRight.setText(ToolBox.colorText(countStr, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }

        // With a null or empty comboList, setNewData is not called, so the adapter keeps whatever
        // items it last received.
        if (!ToolBox.isListEmpty(data.comboList)) {
            // subList gives a view backed by data.comboList. For 8 items the adapter receives
            // elements 0 to 4.
            comboList = data.comboList.size() > 5 ? data.comboList.subList(0, 5) : data.comboList;
            comboAdapter.setNewData(comboList);
        }
    }

    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        // sellerDetail and title are null until the first non-null bind, so an earlier click
        // throws NullPointerException.
        SellerComboActivity.startWithPageJump(activity, activity.getCurrentPage(), sellerDetail.sellerId, title);
    }
}
