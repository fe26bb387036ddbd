/*
 * Lists selectable products in a two-column grid, optionally under a row of radio tags that filter
 * by sub-group, and shows the remaining count. setSelectableProduct must supply the data, and
 * onViewCreated must have built the adapter, before loadTabData runs. With no sub-groups the tag
 * row is hidden and the group's own relations are shown. With sub-groups the grid opens on the
 * de-duplicated union of their relations under an "all" tag, and each tag swaps the list and the
 * count. Collect states go into a shared cache the first time a product is seen, and appointment
 * or collect events refresh the grid.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.eventbus.ApointEvent;
import com.dream.wedding.bean.eventbus.ProductCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SelectableProduct;
import com.dream.wedding.module.combo.adapter.SelectProductAdapter;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BorderStyle;
import unnamed.ParamStateCache;
import unnamed.ToolBox;

public class ProductSelectFragment extends BaseTabFragment {

    @BindView(R.id.all_product_tags)
    RadioGroup allProductTags;
    @BindView(R.id.tag_scroll)
    HorizontalScrollView tagStrip;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.product_recylerview)
    RecyclerView mRecylerview;
    private SelectableProduct selectableProduct;
    /**
     * One list instance is reused across loads; the adapter holds this same list whenever the
     * "all" tag is selected.
     */
    private List<ProductBase> allProducts;
    private SelectProductAdapter productAdapter;

    @Override
    public void loadTabData() {
        countTv.setText(selectableProduct.getSurplus() + "件");
        // If there are no sub-groups and no relations either, the adapter keeps whatever data it
        // last had.
        if (ToolBox.isListEmpty(selectableProduct.getItems())) {
            topLayout.setVisibility(View.GONE);
            if (!ToolBox.isListEmpty(selectableProduct.getRelations())) {
                recordCollectStates(selectableProduct.getRelations());
                productAdapter.setNewData(selectableProduct.getRelations());
            }
        } else {
            if (allProducts == null) {
                allProducts = new ArrayList<>();
            }
            // Cleared before refilling so that repeated loads do not duplicate products.
            allProducts.clear();
            allProducts.addAll(collectRelatedProducts());
            recordCollectStates(allProducts);
            productAdapter.setNewData(allProducts);
            topLayout.setVisibility(View.VISIBLE);
            // Old tags are removed so that reloading does not stack a second row of buttons.
            allProductTags.removeAllViews();
            // tag 0 shows all products, tag i shows the items of getItems().get(i - 1)
            for (int i = 0; i <= selectableProduct.getItems().size(); i++) {
                RadioButton radioButton = (RadioButton) ToolBox.getActivityLayoutInflater(hostActivity).inflate(R.layout.view_product_radio_item, allProductTags, false);
                // The view id doubles as the tag index, which the listener reads back to choose
                // the data.
                radioButton.setId(i);
                if (i == 0) {
                    radioButton.setText("全部");
                    // Checked before the listener is attached, so this initial selection triggers
                    // no reload; the grid already shows allProducts.
                    radioButton.setChecked(true);
                } else {
                    radioButton.setText("" + selectableProduct.getItems().get(i - 1).getName());
                }
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            int checkedId = radioButton.getId();
                            if (checkedId == 0) {
                                countTv.setText(selectableProduct.getSurplus() + "件");
                                productAdapter.setNewData(allProducts);
                            } else {
                                // checkedId - 1 maps the tag back to its sub-group, e.g. tag 2
                                // selects getItems().get(1).
                                SelectableProduct product = selectableProduct.getItems().get(checkedId - 1);
                                countTv.setText(product.getSurplus() + "件");
                                productAdapter.setNewData(product.getRelations());
                            }
                            scrollTagStrip(checkedId);
                        }
                    }
                });
                allProductTags.addView(radioButton);
            }
        }
    }

    private void scrollTagStrip(int checkedId) {
        // Tags with id above 2 scroll the strip to its right end, since the scroll view clamps the
        // requested width to its maximum; ids 0 to 2 scroll back to the start.
        if (checkedId > 2) {
            tagStrip.smoothScrollTo(tagStrip.getWidth(),0);
        } else {
            tagStrip.smoothScrollTo(0,0);
        }
    }

    private void recordCollectStates(List<ProductBase> items) {
        for (ProductBase productBase: items) {
            // Only the first state seen for a product id is stored, so later loads do not
            // overwrite a state already in the shared cache.
            if (ParamStateCache.getInstance().getIntMap().get(productBase.getProductId()) == null) {
                ParamStateCache.getInstance().getIntMap().put(productBase.getProductId(), productBase.getIsCollected());
            }
        }
    }

    public void setSelectableProduct(SelectableProduct selectableProduct) {
        this.selectableProduct = selectableProduct;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded so that a recreated view does not register this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 2);
        mRecylerview.setLayoutManager(layoutManager);
        productAdapter = new SelectProductAdapter(R.layout.select_product_item);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page for the tapped product, passing the host's current page.
                ProductDetailActivity.start(hostActivity, hostActivity.getCurrentPage(), ((ProductBase) adapter.getItem(position)).getProductId());
            }
        });
        mRecylerview.setAdapter(productAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        dividerItemDecoration.setDividerProvider(new DividerItemDecoration.DividerProvider() {
            @Override
            public BorderStyle getHorizontalDivider(int position) {
                // Both horizontal and vertical dividers are 10 dp wide, giving equal gaps between
                // the two grid columns and between rows.
                return new BorderStyle.BorderStyleBuilder().setWidth(ToolBox.dp2px(10)).build();
            }

            @Override
            public BorderStyle getVerticalDivider(int position) {
                return new BorderStyle.BorderStyleBuilder().setWidth(ToolBox.dp2px(10)).build();
            }
        });
        // The divider is added only if none sits at index 0, so repeated setup does not stack
        // gaps.
        if (mRecylerview.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration itemDecoration = mRecylerview.getItemDecorationAt(0);
            if (itemDecoration == null) {
                mRecylerview.addItemDecoration(dividerItemDecoration);
            }
        } else {
            mRecylerview.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * Builds the union in first-seen order, using ProductBase equality for duplicates. If
     * sub-group A has [p1, p2] and B has [p2, p3], the result is [p1, p2, p3].
     */
    private List<ProductBase> collectRelatedProducts() {
        List<ProductBase> result = new ArrayList<>();
        Set<ProductBase> productBaseSet = new HashSet<>();
        for (SelectableProduct selectableParent: selectableProduct.getItems()) {
            List<ProductBase> relations = selectableParent.getRelations();
            for (ProductBase productBase: relations) {
                if (productBaseSet.add(productBase)) {
                    result.add(productBase);
                }
            }
        }
        return result;
    }

    public void onEvent(ApointEvent event) {
        // Only redraws the bound rows so they pick up changed state; the data lists are not
        // reloaded.
        productAdapter.notifyDataSetChanged();
    }

    public void onEvent(ProductCollectEvent event) {
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_product;
    }
}
