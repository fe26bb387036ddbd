/*
 * Shows related products as a vertical list inside a given item view and opens the matching detail
 * screen on tap. The constructor casts the view's context to BaseFragmentActivity and builds the
 * adapter once. setProducts only swaps the data, so the click handler always reads the current
 * list.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

public class RelatedProductHolder {

    private RecyclerView recyclerView;

    private View itemView;
    private PageRecord statInfo;
    private BaseFragmentActivity activity;

    private ProductBaseAdapter productAdapter;
    public RelatedProductHolder(View itemView, PageRecord statInfo) {
        this.itemView = itemView;
        this.statInfo = statInfo;
        this.activity = (BaseFragmentActivity) itemView.getContext();
        initViews();
    }

    private void initViews() {
        recyclerView = itemView.findViewById(R.id.relate_product_recyclerview);
        // The list does not take focus from the surrounding layout. Together with nested scrolling
        // being off, this lets it scroll as part of the enclosing container.
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));

        // The adapter is built in the in-diary product view type, with the page record that item
        // clicks pass to the detail screens.
        productAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(statInfo)
                .setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_IN_DIARY)
                .build();
        recyclerView.setAdapter(productAdapter);

        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(15)));
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Category 1 opens the combo detail screen. Every other category, including
                // unexpected values, opens the product detail screen. Both use the product id.
                ProductBase product = (ProductBase) adapter.getData().get(position);
                if (product.getCategory() == 1) {
                    ComboDetailActivity.launch(activity, statInfo, product.getProductId());
                } else {
                    ProductDetailActivity.start(activity, statInfo, product.getProductId());
                }
            }
        });

    }

    /**
     * Replaces the whole list instead of appending to it.
     */
    public void setProducts(List<ProductBase> products) {
        productAdapter.setNewData(products);
    }
}
