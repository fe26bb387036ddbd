/*
 * Shows a filter panel with two grids of toggle buttons, one for price ranges and one for seller
 * service items, and turns the user's picks into a ProductListParam. bindData loads both public
 * selection lists from the incoming param and fills each grid. It hides a section when its source
 * list is missing or empty. Each button reads its selected state from those lists when bound and
 * writes back to them when clicked, so the lists, not the views, record what is chosen. Reset
 * empties both lists, while confirm writes them into the param and passes it to the registered
 * listener.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductListParam;
import unnamed.ToolBox;

/**
 * desc   : 筛选视图
 */
public class SellerFilterView extends LinearLayout {

    @BindView(R.id.tv_price)
    FontSsTextView tvPrice;
    @BindView(R.id.grid_price_view)
    RecyclerView gridPriceView;
    @BindView(R.id.tv_feature)
    FontSsTextView tvFeature;
    @BindView(R.id.grid_feature_view)
    RecyclerView gridFeatureView;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    private PriceRangeAdapter priceAdapter;

    private FilterItemAdapter featureAdapter;

    /**
     * Param last passed to bindData with a non-null filterItem; confirm stores the selections into
     * this same object.
     */
    private ProductListParam filterParams;

    /**
     * Pixel width of one grid cell, shared by both adapters; each cell's height is 0.4 of this
     * value.
     */
    private int itemWidth;

    private Unbinder unbinder;

    /**
     * Current selections, matched against adapter items with List.contains, so equality of
     * ItemBean and RangeItem decides which buttons show as selected.
     */
    public List<ItemBean> selectedFilterItems = new ArrayList<>();
    public List<RangeItem> selectedPriceRanges = new ArrayList<>();

    public SellerFilterView(Context context) {
        super(context);
        initView(context);
    }


    public SellerFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(Context context) {
        // With attachToRoot true, the layout's views are added under this LinearLayout and the
        // returned view is this view itself, so ButterKnife binds the fields and the reset and
        // confirm clicks against it.
        View view = LayoutInflater.from(context).inflate(R.layout.seller_type_layout, this, true);
        unbinder = ButterKnife.bind(this, view);

        // Four columns share the screen width minus 60 dp. With a 1080 px screen where 60 dp comes
        // to 180 px, each cell is (1080 - 180) / 4 = 225 px wide and 90 px tall.
        itemWidth = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
        priceAdapter = new PriceRangeAdapter(R.layout.filter_btn_item);
        featureAdapter = new FilterItemAdapter(R.layout.filter_btn_item);

        gridPriceView.setLayoutManager(new GridLayoutManager(context, 4));
        gridPriceView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridPriceView.setAdapter(priceAdapter);

        gridFeatureView.setLayoutManager(new GridLayoutManager(context, 4));
        gridFeatureView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridFeatureView.setAdapter(featureAdapter);
    }


    public void bindData(CandyFilterItem filterItem, ProductListParam filterParams) {
        // A null filterItem leaves the view, its param and its selections unchanged.
        if (null == filterItem) return;
        this.filterParams = filterParams;

        // Copies are taken before the clears because, after a confirm, filterParams holds these
        // very list objects. Clearing the selection lists first would then also empty the source
        // and drop the previous picks.
        List<RangeItem> priceRanges = new ArrayList<>(filterParams.priceRangeList);
        List<ItemBean> filterItems = new ArrayList<>(filterParams.filterItemList);
        selectedPriceRanges.clear();
        selectedPriceRanges.addAll(priceRanges);
        selectedFilterItems.clear();
        selectedFilterItems.addAll(filterItems);


        // A section is shown only when its option list has entries; otherwise both its title and
        // its grid are hidden.
        if (null != filterItem.priceOption && !ToolBox.isListEmpty(filterItem.priceOption.priceList)) {
            tvPrice.setVisibility(VISIBLE);
            gridPriceView.setVisibility(VISIBLE);
            priceAdapter.setNewData(filterItem.priceOption.priceList);
        } else {
            tvPrice.setVisibility(GONE);
            gridPriceView.setVisibility(GONE);
        }

        if (!ToolBox.isListEmpty(filterItem.sellerServiceList)) {
            tvFeature.setVisibility(VISIBLE);
            gridFeatureView.setVisibility(VISIBLE);
            featureAdapter.setNewData(filterItem.sellerServiceList);
        } else {
            tvFeature.setVisibility(GONE);
            gridFeatureView.setVisibility(GONE);
        }
    }


    /**
     * Grid adapter for seller service items. The raw BaseQuickAdapter type hands convert an
     * Object, which is cast to ItemBean, and the holder is assumed to be a WeddingBaseViewHolder.
     */
    class FilterItemAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            bindItem((WeddingBaseViewHolder) holder, (ItemBean) item);
        }

        public FilterItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();


            TextView itemView = (TextView) holder.getView(R.id.tv_filter_btn);
            // Each cell is sized in code to itemWidth by 0.4 × itemWidth, replacing the size given
            // in the item layout.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            itemView.setLayoutParams(lp);

            itemView.setText(item.name);
            // Selection is recomputed on every bind, so a recycled view shows the state of the
            // item it now holds rather than the one it held before.
            if (selectedFilterItems.contains(item)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The view's own selected flag decides which way the toggle goes, which works
                    // because the bind step above keeps that flag equal to list membership.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedFilterItems.remove(item);
                    } else {
                        v.setSelected(true);
                        selectedFilterItems.add(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }


    /**
     * Same scheme as FilterItemAdapter, but for RangeItem entries, recording picks in
     * selectedPriceRanges.
     */
    class PriceRangeAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            bindItem((WeddingBaseViewHolder) holder, (RangeItem) item);
        }

        public PriceRangeAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(WeddingBaseViewHolder holder, final RangeItem range) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();

            TextView itemView = (TextView) holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            itemView.setLayoutParams(lp);

            itemView.setText(range.content);
            if (selectedPriceRanges.contains(range)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedPriceRanges.remove(range);
                    } else {
                        v.setSelected(true);
                        selectedPriceRanges.add(range);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                selectedPriceRanges.clear();
                selectedFilterItems.clear();
                // Only the children currently attached are cleared here. Cells that are off screen
                // get the cleared state when they are bound again, because the lists are now
                // empty.
                for (int i = 0; i < gridPriceView.getChildCount(); i++) {
                    View childView = gridPriceView.getChildAt(i);
                    childView.setSelected(false);
                }
                for (int i = 0; i < gridFeatureView.getChildCount(); i++) {
                    View childView = gridFeatureView.getChildAt(i);
                    childView.setSelected(false);
                }
                break;
            case R.id.btn_confirm:
                // The param now refers to the live selection lists rather than copies, so later
                // toggles in this view also change it until bindData copies them again.
                filterParams.priceRangeList = selectedPriceRanges;
                filterParams.filterItemList = selectedFilterItems;
                // Without a listener, confirm still updates filterParams, but nothing is notified.
                if (listener != null) {
                    listener.onPicked(filterParams);
                }
                break;
        }
    }

    private OnFilterPickedListener listener;

    public void setOnPickedListener(OnFilterPickedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterPickedListener {
        void onPicked(ProductListParam filterParams);
    }


    /**
     * Clears the ButterKnife bindings, so the bound view fields become null. The binding's unbind
     * throws IllegalStateException if it is called a second time, which this null check does not
     * prevent.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
