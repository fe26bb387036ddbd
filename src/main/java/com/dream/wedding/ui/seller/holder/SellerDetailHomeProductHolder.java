/*
 * Shows a seller's featured-products section. It has a title, a right-hand "all" link with the
 * product count, up to five product rows in a nested vertical list, and a bottom link shown when
 * the count exceeds five. The list and one ProductBaseAdapter are built once in the constructor,
 * and bindData stores the whole SellerDetail and replaces the adapter data. Taps on the title or
 * either link open the product list screen with the stored seller id and first category id. The
 * host must be a SellerDetailActivity.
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
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.LoadMoreFooterView;
import unnamed.ToolBox;

/**
 * 商家详情精选单品
 */
public class SellerDetailHomeProductHolder extends ListViewHolder<SellerDetail> {
	
	@BindView(R.id.public_title)
	TextView publicTitle;
	@BindView(R.id.public_see_more_right)
	TextView publicSeeMoreRight;
	@BindView(R.id.public_recycler_view)
	RecyclerView publicRecyclerView;
	@BindView(R.id.public_see_more_bottom)
	TextView publicSeeMoreBottom;
	private SellerDetailActivity activity;
	/**
	 * Kept from the last bindData and read by onViewClicked, so a click must come after a bind.
	 */
	private SellerDetail detail;

	private ProductBaseAdapter adapter;
	private List<ProductBase> products;
	
	public SellerDetailHomeProductHolder(View itemView) {
		super(itemView);
		activity = (SellerDetailActivity) itemView.getContext();
		// This call uses the bound publicRecyclerView, so it must follow super(itemView).
		setupRecyclerView();
	}
	
	private void setupRecyclerView() {
		publicRecyclerView.setHasFixedSize(true);
		publicRecyclerView.setNestedScrollingEnabled(false);
		publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
		// Rows here are separated by zero padding, unlike the 1dp gap in the other seller
		// sections.
		publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0,0,ToolBox.dp2px(0.0F)));
		
		adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage())
				.setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM)
				.setShowFocus(true)
				.build();
		
		// Gives the adapter a LoadMoreFooterView as its load-more footer.
		adapter.setLoadMoreView(new LoadMoreFooterView());
		
		publicRecyclerView.setAdapter(adapter);
	}
	
	@Override
	public void bindData(int position, SellerDetail sellerDetail) {
		
		detail=sellerDetail;
		
		// With productCount 12 the bottom link reads "查看 12 个精选单品". A count of 5 or less hides the
		// link, matching the five rows shown.
		if (sellerDetail.productCount>5) {
			publicSeeMoreBottom.setVisibility(View.VISIBLE);
			publicSeeMoreBottom.setText("查看 "+sellerDetail.productCount+" 个精选单品");
		} else {
			publicSeeMoreBottom.setVisibility(View.GONE);
		}
		
		// With productCount 12 the right link text is "全部 12", with the range 0 to 2 passed to
		// colorText. Otherwise it shows only the label.
		if (sellerDetail.productCount>0) {
			String totalNum = String.format("全部 %s", sellerDetail.productCount);
			publicSeeMoreRight.setText(ToolBox.colorText(totalNum,activity.getResources().getColor(R.color.color_333333),0,2));
		} else {
			publicSeeMoreRight.setText("全部");
		}
		publicTitle.setText("精选单品");
		
		if (!ToolBox.isListEmpty(sellerDetail.productList)) {
			// subList gives a view of the first five products, backed by productList. With 8
			// products the first five show; with 3 products, all three show.
			products=sellerDetail.productList.size()>5?sellerDetail.productList.subList(0,5):sellerDetail.productList;
			if (!ToolBox.isListEmpty(products)) {
				adapter.setNewData(products);
			}
		}
	}
	
	@OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
	public void onViewClicked() {
		SellerProductActivity.start(activity,activity.getCurrentPage(),detail.sellerId,detail.sellerCategoryFirstId);
	}
}
