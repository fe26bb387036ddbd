/*
 * Shows up to five of a seller's products in a RecyclerView whose adapter is built once in the
 * constructor and refilled on each bind. bindData stores the whole SellerDetail, so the see-more
 * links can later open SellerProductActivity with its sellerId and sellerCategoryFirstId. The
 * title and the list change only when productList is non-empty, while the bottom link depends on
 * productCount alone.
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
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;
import unnamed.LoadMoreFooterView;

public class SellerDetailHomeProductHolder extends ListViewHolder<SellerDetail> {

    private SellerDetailActivity activity;
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    private SellerDetail seller;

    private ProductBaseAdapter adapter;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;
    private List<ProductBase> products;

    public SellerDetailHomeProductHolder(View itemView) {
        super(itemView);
        // Requires the item view's context to be a SellerDetailActivity. initRecyclerView reads
        // its current page, so the cast must succeed first.
        activity = (SellerDetailActivity) itemView.getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0.0f)));

        // One adapter lives as long as the holder. bindData only swaps its data, so anything set
        // on the adapter here persists across binds.
        adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage())
                .setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM)
                .setShowFocus(true)
                .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        publicRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, SellerDetail data) {

        seller = data;

        // The link is shown only when productCount exceeds the five rows shown. For example, 8
        // shows the link with 8, while 5 hides it.
        if (data.productCount > 5) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看 " + data.productCount + " 个单品");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        // Returns before the title and adapter are touched, so both keep whatever the previous
        // bind set.
        if (ToolBox.isListEmpty(data.productList)) {
            return;
        }

        publicTitle.setText(String.format("单品（%s）", data.productCount));

        // Caps the list at five through a subList view backed by productList. For example, seven
        // products give items 0 to 4.
        products = data.productList.size() > 5 ? data.productList.subList(0, 5) : data.productList;

        if (!ToolBox.isListEmpty(products)) {
            adapter.setNewData(products);
        }
    }

    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        // Depends on bindData having run first, since seller is null until then.
        SellerProductActivity.start(activity, activity.getCurrentPage(), seller.sellerId, seller.sellerCategoryFirstId);
    }
}
