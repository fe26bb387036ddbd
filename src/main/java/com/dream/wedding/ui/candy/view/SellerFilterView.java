/*
 * Shows a seller filter panel with two four-column grids of toggle buttons, one for price ranges
 * and one for service topics, both filled from a CandyFilterItem by setData. Selections live in
 * two lists. Topic taps write their tag ids into the shared FilterParams map under "featureTopics"
 * straight away, while price ranges reach the map under "priceRanges" only when confirm runs
 * saveFilters. Reset drops both keys and rebuilds the grids through restoreFilter from the item
 * last given to setData or restoreFilter. Confirm saves first and then calls the Refreshable set
 * by setOnFilterDoneListener.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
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
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterParams;
import unnamed.Refreshable;
import unnamed.ToolBox;

public class SellerFilterView extends LinearLayout {

    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.featrue_tv)
    TextView feartureTv;
    /**
     * Kept from init so setData can build layout managers and dividers.
     */
    private Context context;

    /**
     * Last item passed to setData or restoreFilter; reset rebuilds the grids from it.
     */
    private CandyFilterItem filterItem;
    /**
     * Price ranges toggled on in the grid; they reach FilterParams only through saveFilters.
     */
    private List<RangeItem> priceRanges = new ArrayList<>();
    /**
     * Topics toggled on, in tap order. Entries are removed by ItemBean equality, and the list is
     * turned into tag ids on every tap and on confirm.
     */
    private List<ItemBean> selectedTopics = new ArrayList<>();

    /**
     * Called after confirm has saved; while it is null, confirm only saves.
     */
    private Refreshable filterDoneListener;


    public SellerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SellerFilterView(Context context) {
        // Passes null attributes so both constructors go through init.
        this(context, null);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children here, so
        // ButterKnife.bind below can find every required id; binding first would fail on the
        // missing views.
        inflate(context, R.layout.seller_filter_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;

    }

    /**
     * Null input returns without touching views or state. Each grid is hidden along with its
     * heading when its list is missing or empty. Otherwise it gets a fresh adapter, so buttons
     * built by an earlier call, and their selected look, are replaced.
     */
    public void setData(CandyFilterItem filterItem) {
        if (filterItem == null) {
            return;
        }
        this.filterItem = filterItem;
        if (filterItem.priceOption == null || ToolBox.isListEmpty(filterItem.priceOption.priceList)) {
            priceRecycler.setVisibility(GONE);
            priceTv.setVisibility(GONE);
        } else {
            priceRecycler.setVisibility(VISIBLE);
            priceTv.setVisibility(VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            // setData runs again on every reset, so the divider is added only on the first pass;
            // adding it each time would stack the spacing.
            if (priceRecycler.getItemDecorationCount() == 0) {
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            PriceAdapter priceAdapter = new PriceAdapter(R.layout.filter_btn_item);
            priceRecycler.setAdapter(priceAdapter);
            priceAdapter.setNewData(filterItem.priceOption.priceList);
        }

        if (ToolBox.isListEmpty(filterItem.sellerServiceList)) {
            topicRecycler.setVisibility(GONE);
            feartureTv.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            feartureTv.setVisibility(VISIBLE);
            topicRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            TopicAdapter topicAdapter = new TopicAdapter(R.layout.filter_btn_item);
            topicRecycler.setAdapter(topicAdapter);
            // Topic taps arrive through the child-click hook, which fires only because
            // TopicAdapter.convert registers tv_filter_btn. The button's selected state is the
            // toggle. The map entry is rewritten with the full tag id list on every tap, so
            // deselecting the last topic stores an empty list rather than removing the key.
            topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter data, which is sellerServiceList.
                    ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedTopics.remove(itemBean);
                        FilterParams.getInstance().getParams().put("featureTopics", toTagIds(selectedTopics));
                    } else {
                        view.setSelected(true);
                        selectedTopics.add(itemBean);
                        FilterParams.getInstance().getParams().put("featureTopics", toTagIds(selectedTopics));
                    }
                }
            });
            topicAdapter.setNewData(filterItem.sellerServiceList);
        }

    }


    class TopicAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            TextView textView = helper.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
            // The button is a quarter of the screen width after 60dp is taken off, and its height
            // is 40% of that width. With a 1080 px screen and dp2px(60) giving 180 px, the width
            // is (1080 - 180) / 4 = 225 px and the height is (int) 90.0 = 90 px.
            layoutParams.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.4);
            textView.setLayoutParams(layoutParams);
            textView.setText(item.name);
            // Registers the button for the child-click listener set in setData; without this the
            // topic taps are not reported.
            helper.addOnClickListener(R.id.tv_filter_btn);
        }
    }


    /**
     * Uses the same button sizing as TopicAdapter. Its plain click listener toggles the button and
     * its range in priceRanges without touching FilterParams.
     */
    class PriceAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public PriceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, final RangeItem item) {
            BaseFragmentActivity context = (BaseFragmentActivity) helper.itemView.getContext();
            final TextView textView = helper.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
            layoutParams.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.4);
            textView.setLayoutParams(layoutParams);
            textView.setText(item.content);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        priceRanges.remove(item);
                    } else {
                        v.setSelected(true);
                        priceRanges.add(item);
                    }
                }
            });
        }
    }

    /**
     * Reset removes both map keys before rebuilding. Confirm saves before refreshing, so the
     * listener sees the new values.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                FilterParams.getInstance().getParams().remove("featureTopics");
                FilterParams.getInstance().getParams().remove("priceRanges");
                // Rebuilds the grids with nothing selected. If setData never ran, filterItem is
                // null and only the lists are cleared.
                restoreFilter(filterItem);
                break;
            case R.id.btn_confirm:
                saveFilters();
                if (filterDoneListener != null) {
                    filterDoneListener.refresh();
                }
                break;
            default:
        }
    }

    public void setOnFilterDoneListener(Refreshable filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
    }

    /**
     * Stores a copy of priceRanges, so later toggles change nothing stored until the next confirm.
     * Each key is written only when its selection is non-empty.
     */
    private void saveFilters() {
        if (!ToolBox.isListEmpty(priceRanges)) {
            FilterParams.getInstance().getParams().put("priceRanges", new ArrayList<RangeItem>(priceRanges));
        }
        if (selectedTopics.size() > 0) {
            FilterParams.getInstance().getParams().put("featureTopics", toTagIds(selectedTopics));
        }
    }

    /**
     * Clears both selections before setData, so the lists match the new, unselected buttons. A
     * null item still clears the lists and filterItem, but it leaves the grids unchanged because
     * setData returns early.
     */
    public void restoreFilter(CandyFilterItem filterItem) {
        this.filterItem = filterItem;
        priceRanges.clear();
        selectedTopics.clear();
        setData(filterItem);
    }


    /**
     * Returns a new list of tagId values in the order of topics; an empty input gives an empty
     * list.
     */
    private List<Integer> toTagIds(List<ItemBean> topics) {
        List<Integer> params = new ArrayList<>();
        for (ItemBean topic : topics) {
            params.add(topic.tagId);
        }
        return params;
    }


}
