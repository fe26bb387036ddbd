/*
 * Shows a filter panel with up to three grids of toggle buttons: price ranges, features, and
 * either place styles or shoot days, all built from a CandyFilterItem in setData. Tapping a button
 * flips the selected state of that view and adds or removes its item in one of three selection
 * lists. Confirm writes the selections into the shared TopicParams map under "priceRanges" and
 * "filters", then hands them to the FilterResultListener and calls the Refreshable. Reset removes
 * those keys, clears the lists and rebuilds the grids through setData.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Refreshable;
import unnamed.ToolBox;
import unnamed.TopicParams;

public class OverseasFilterView extends LinearLayout {

    /**
     * Saved in initView and used afterwards to build the layout managers and dividers in setData.
     */
    private Context context;

    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.goods_feature_recycler)
    RecyclerView goodsFeatureRecycler;
    @BindView(R.id.place_style_recycler)
    RecyclerView placeStyleRecycler;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.price_tv)
    FontSsTextView priceTv;
    @BindView(R.id.goods_feature_tv)
    FontSsTextView goodsFeatureTv;
    @BindView(R.id.place_style_tv)
    FontSsTextView placeStyleTv;

    /**
     * Last data given to setData or reset. The reset button rebuilds from it.
     */
    private CandyFilterItem filterItem;
    /**
     * Selection lists keep tap order. Removal uses equals on the bound item, and each list is
     * added to only when the tapped view was not already selected.
     */
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();
    private List<ItemBean> selectedFeatures = new ArrayList<>();
    private List<ItemBean> selectedPlaceStyles = new ArrayList<>();

    /**
     * Two independent callbacks, set through the overloaded setOnFilterDoneListener. Either may
     * stay null, and confirm checks each one before calling it.
     */
    private Refreshable filterCompleteListener;
    private FilterResultListener filterResultListener;

    public OverseasFilterView(Context context) {
        this(context, null);
    }

    public OverseasFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.overseas_filter_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    /**
     * A null argument returns at once and leaves the current grids and selections untouched. Every
     * other call replaces all three adapters. That drops the on-screen selected state of the old
     * buttons, but it does not clear the selection lists; reset does that.
     */
    public void setData(CandyFilterItem itemList) {
        if (itemList == null) return;

        this.filterItem = itemList;
        // The price section needs both a non-null priceOption and a non-empty priceList. Otherwise
        // both the heading and the grid are hidden.
        if (itemList.priceOption != null && !ToolBox.isListEmpty(itemList.priceOption.priceList)) {
            priceRecycler.setVisibility(VISIBLE);
            priceTv.setVisibility(VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            // The divider is added only when none exists, so repeated setData calls, such as those
            // from reset, do not stack spacing.
            if (priceRecycler.getItemDecorationCount() == 0) {
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }

            // Price buttons handle their own clicks inside RangeFilterAdapter.convert, so no
            // child-click listener is set here.
            RangeFilterAdapter priceAdapter = new RangeFilterAdapter(R.layout.filter_btn_item);
            priceRecycler.setAdapter(priceAdapter);
            priceAdapter.setNewData(itemList.priceOption.priceList);
        } else {
            priceRecycler.setVisibility(GONE);
            priceTv.setVisibility(GONE);
        }

        if (ToolBox.isListEmpty(itemList.feature)) {
            goodsFeatureTv.setVisibility(GONE);
            goodsFeatureRecycler.setVisibility(GONE);
        } else {
            goodsFeatureTv.setVisibility(VISIBLE);
            goodsFeatureRecycler.setVisibility(VISIBLE);
            goodsFeatureRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (goodsFeatureRecycler.getItemDecorationCount() == 0) {
                goodsFeatureRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }

            ItemFilterAdapter featureAdapter = new ItemFilterAdapter(R.layout.filter_btn_item);
            goodsFeatureRecycler.setAdapter(featureAdapter);
            // The view's selected flag decides whether this tap adds or removes. The item is taken
            // from the adapter data at the tapped index.
            featureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(i);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedFeatures.remove(itemBean);
                    } else {
                        view.setSelected(true);
                        selectedFeatures.add(itemBean);
                    }
                }
            });
            featureAdapter.setNewData(itemList.feature);
        }

        // Place styles win when both lists are present, and shoot days are shown only when place
        // styles are empty. Both branches share placeStyleRecycler and selectedPlaceStyles.
        // Shoot-day picks are therefore written as "topic2" and reported as placeStyleTags.
        if (!ToolBox.isListEmpty(itemList.placeStyle)) {
            placeStyleTv.setText("场地风格");
            placeStyleTv.setVisibility(VISIBLE);
            placeStyleRecycler.setVisibility(VISIBLE);
            placeStyleRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (placeStyleRecycler.getItemDecorationCount() == 0) {
                placeStyleRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }

            ItemFilterAdapter placeStyleAdapter = new ItemFilterAdapter(R.layout.filter_btn_item);
            placeStyleRecycler.setAdapter(placeStyleAdapter);
            placeStyleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(i);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedPlaceStyles.remove(itemBean);
                    } else {
                        view.setSelected(true);
                        selectedPlaceStyles.add(itemBean);
                    }
                }
            });
            placeStyleAdapter.setNewData(itemList.placeStyle);

        } else if (!ToolBox.isListEmpty(itemList.shootDays)) {
            placeStyleTv.setText("拍摄天数");
            placeStyleTv.setVisibility(VISIBLE);
            placeStyleRecycler.setVisibility(VISIBLE);
            placeStyleRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (placeStyleRecycler.getItemDecorationCount() == 0) {
                placeStyleRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }

            ItemFilterAdapter shootDaysAdapter = new ItemFilterAdapter(R.layout.filter_btn_item);
            placeStyleRecycler.setAdapter(shootDaysAdapter);
            shootDaysAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(i);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedPlaceStyles.remove(itemBean);
                    } else {
                        view.setSelected(true);
                        selectedPlaceStyles.add(itemBean);
                    }
                }
            });
            shootDaysAdapter.setNewData(itemList.shootDays);
        } else {
            placeStyleTv.setVisibility(GONE);
            placeStyleRecycler.setVisibility(GONE);
        }
    }


    /**
     * Reset removes the two TopicParams keys before rebuilding, so that an earlier confirm no
     * longer applies. Confirm calls applyFilters before either listener, so both listeners see the
     * params already updated. The price list handed to the result listener is the live selection
     * list, not a copy.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                TopicParams.getInstance().getParams().remove("filters");
                TopicParams.getInstance().getParams().remove("priceRanges");
                reset(filterItem);
                break;
            case R.id.btn_confirm:
                applyFilters();
                if (filterResultListener != null) {
                    filterResultListener.onFilterResult(selectedPriceRanges, toTagIds(selectedFeatures), toTagIds(selectedPlaceStyles));
                }

                if (filterCompleteListener != null) {
                    filterCompleteListener.refresh();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Overloaded by parameter type: a Refreshable is called after a confirm, and a
     * FilterResultListener receives the selections.
     */
    public void setOnFilterDoneListener(Refreshable refreshable) {
        this.filterCompleteListener = refreshable;
    }

    public void setOnFilterDoneListener(FilterResultListener listener) {
        this.filterResultListener = listener;
    }


    /**
     * Writes a key only when its selection is non-empty. An empty selection leaves any earlier
     * entry in place, and only the reset branch removes it.
     */
    private void applyFilters() {
        // price range selected
        if(!ToolBox.isListEmpty(selectedPriceRanges)){
            // Stores a copy of the selection list, so later toggles do not change what the params hold.
            TopicParams.getInstance().getParams().put("priceRanges", new ArrayList<>(selectedPriceRanges));
        }

        // feature and placeStyle topic tagIds
        Map<String, Object> filterMap = new HashMap<>();
        // For example, features with tagIds 3 and 7 give "topic1" → [3, 7] inside the "filters"
        // map.
        if (selectedFeatures.size() > 0) {
            filterMap.put("topic1", toTagIds(selectedFeatures));
        }

        if (selectedPlaceStyles.size() > 0) {
            filterMap.put("topic2", toTagIds(selectedPlaceStyles));
        }

        if (!filterMap.isEmpty()) {
            TopicParams.getInstance().getParams().put("filters", filterMap);
        }
    }

    /**
     * Public, so callers can also swap in new data. It sets filterItem before setData, so a later
     * reset button press uses this argument.
     */
    public void reset(CandyFilterItem itemList) {
        this.filterItem = itemList;
        selectedPriceRanges.clear();
        selectedFeatures.clear();
        selectedPlaceStyles.clear();
        setData(filterItem);
    }


    /**
     * Returns a new list in selection order and keeps duplicates. For example, items with tagIds
     * 5, 2 and 5 give [5, 2, 5].
     */
    private List<Integer> toTagIds(List<ItemBean> iteList) {
        List<Integer> list = new ArrayList<>();
        for (ItemBean bean : iteList) {
            list.add(bean.tagId);
        }
        return list;
    }

    /**
     * Binds feature, place-style and shoot-day items. addOnClickListener registers the button for
     * BaseQuickAdapter's child-click callback, which setData supplies.
     */
    class ItemFilterAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public ItemFilterAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, final ItemBean item) {
            BaseFragmentActivity cxt = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            // Four equal buttons per row after 60dp is taken out. With a 1080px screen and
            // ToolBox.dp2px(60) returning 180, the width is 900/4 = 225 and the height is
            // (int)(225*0.4) = 90.
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            textView.setLayoutParams(params);

            textView.setText(item.name);
            helper.addOnClickListener(R.id.tv_filter_btn);
        }

    }


    /**
     * Binds price ranges. Each bind sets a fresh OnClickListener that captures that row's
     * RangeItem, so a rebound view toggles the item it now shows.
     */
    class RangeFilterAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public RangeFilterAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, final RangeItem rangeItem) {
            BaseFragmentActivity cxt = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            textView.setLayoutParams(params);

            textView.setText(rangeItem.content);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls wrap the toggle, and each click
                    // runs both of them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedPriceRanges.remove(rangeItem);
                    } else {
                        v.setSelected(true);
                        selectedPriceRanges.add(rangeItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }


    /**
     * Receives the price ranges and the tag ids of both item grids when confirm is pressed.
     */
    public interface FilterResultListener {
        void onFilterResult(List<RangeItem> priceRange, List<Integer> featureTags, List<Integer> placeStyleTags);
    }

}
