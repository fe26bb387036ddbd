/*
 * A white filter panel that offers three kinds of choice built from DotFilterInfo: a fixed
 * rent/sale price type, price ranges, and topic groups that each hold a grid of tags. Click
 * listeners inside the inner adapters write straight into the outer view's selection fields. The
 * confirm button reads those fields and reports them to PickListener. Reset clears the fields and
 * calls setData again with the stored info, so every adapter is rebuilt and the buttons lose their
 * selected look. setData has to run after construction before any section shows content.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.DressFilterTopic;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ToolBox;

/**
 * Description：商品筛选box
 */
public class ProductFilterView extends LinearLayout {
    /**
     * Saved by init and later used by setData and TopicAdapter to build layout managers and
     * dividers.
     */
    private Context context;
    @BindView(R.id.price_tv)
    FontSsTextView priceTv;
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    @BindView(R.id.scroll_root)
    NestedScrollView scrollRoot;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.price_type_tv)
    FontSsTextView priceTypeTv;
    @BindView(R.id.topic_tv)
    FontSsTextView topicTv;
    @BindView(R.id.price_type_recycler)
    RecyclerView priceTypeRecycler;
    /**
     * Receives the picks on confirm; while it is null, confirm does nothing.
     */
    private PickListener pickListener;
    /**
     * The last non-null info passed to setData; reset hands it back to setData, and if it is still
     * null that call returns at once.
     */
    private DotFilterInfo filterInfo;
    /**
     * Ranges are added and removed as their buttons toggle, in click order; a deselect removes the
     * same instance that the select added.
     */
    private List<RangeItem> selectedRanges = new ArrayList<>();
    /**
     * Price type items toggled in PriceTypeAdapter; confirm reduces this list to selectedTagId.
     */
    private List<ItemBean> selectedItems = new ArrayList<>();
    /**
     * Key is "topic" plus the group's row position, for example "topic2" for the third group, and
     * the value is the tag ids picked in that group. A group that was never clicked has no key,
     * and a group whose tags were all deselected keeps an empty list.
     */
    private HashMap<String, List<Integer>> selectedTopics = new HashMap<>();
    /**
     * -1 stands for no single price type, meaning none or both were picked.
     */
    private int selectedTagId = -1;

    public ProductFilterView(Context context) {
        super(context);
        init(context);
    }

    public ProductFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated before ButterKnife.bind so the bound ids exist in this view. All
     * three constructors route through here.
     */
    public void init(Context context) {
        inflate(context, R.layout.product_type_pick_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    /**
     * A null argument is ignored and the panel keeps whatever it showed before. The price type
     * choices are fixed at ids 1 and 2 whatever the info holds.
     */
    public void setData(DotFilterInfo filterInfo) {
        if (filterInfo == null) {
            return;
        }
        this.filterInfo = filterInfo;
        List<ItemBean> type = new ArrayList<>();
        type.add(new ItemBean(1, "租赁"));
        type.add(new ItemBean(2, "售卖"));
        priceTypeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // The guard stops a second divider from being stacked on each later setData call, such as
        // the one reset makes.
        if (priceTypeRecycler.getItemDecorationCount() == 0) {
            priceTypeRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        }
        // A fresh adapter is built on each call, which is how reset clears the selected state of
        // the buttons.
        PriceTypeAdapter typeAdapter = new PriceTypeAdapter(R.layout.place_btn_item);
        priceTypeRecycler.setAdapter(typeAdapter);
        typeAdapter.setNewData(type);

        // An empty or missing priceList hides both the price title and its grid.
        if (ToolBox.isListEmpty(filterInfo.priceList)) {
            priceRecycler.setVisibility(GONE);
            priceTv.setVisibility(GONE);
        } else {
            priceRecycler.setVisibility(VISIBLE);
            priceTv.setVisibility(VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (priceRecycler.getItemDecorationCount() == 0) {
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            RangeAdapter rangeAdapter = new RangeAdapter(R.layout.place_btn_item);
            priceRecycler.setAdapter(rangeAdapter);
            rangeAdapter.setNewData(filterInfo.priceList);
        }
        if (ToolBox.isListEmpty(filterInfo.topic)) {
            topicRecycler.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            if (topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
            // Each topic row builds its own nested tag grid in bindTopic.
            TopicAdapter topicAdapter = new TopicAdapter(R.layout.dress_filter_price_filter_item);
            topicRecycler.setAdapter(topicAdapter);
            topicAdapter.setNewData(filterInfo.topic);
        }
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Every selection is cleared before the rebuild, so the data and the button states
            // start over together.
            case R.id.btn_reset:
                selectedRanges.clear();
                selectedTopics.clear();
                selectedItems.clear();
                selectedTagId = -1;
                setData(filterInfo);
                break;
            case R.id.btn_confirm:
                if (pickListener != null) {
                    // Two picks (rent and sale) give -1, one pick gives its tagId, for example 2
                    // when only 售卖 is picked, and no pick gives -1. The range list and topic map
                    // are passed as the view's own field objects, so later clicks change what the
                    // listener holds.
                    if (!ToolBox.isListEmpty(selectedItems) && selectedItems.size() > 1) {
                        selectedTagId = -1;
                    } else if (!ToolBox.isListEmpty(selectedItems)) {
                        selectedTagId = selectedItems.get(0).tagId;
                    } else {
                        selectedTagId = -1;
                    }
                    pickListener.onFilterPicked(selectedRanges, selectedTopics, selectedTagId);
                }
                break;
        }
    }

    /**
     * Keeps the source order; an empty source gives an empty list.
     */
    private List<Integer> toTagIds(List<ItemBean> source) {
        List<Integer> target = new ArrayList<>();
        for (ItemBean topic : source) {
            target.add(topic.tagId);
        }
        return target;
    }

    class PriceTypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public PriceTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindPriceTypeButton(helper, item);
        }

        /**
         * Four buttons fill the screen width minus 60dp, and the height is 40% of the width. If
         * the screen is 1080 px and 60dp is 180 px, the width is 900/4 = 225 and the height is 90.
         */
        protected void bindPriceTypeButton(WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView textView = holder.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            textView.setLayoutParams(params);
            textView.setText(item.name);
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The enter and exit calls bracket the handler body for click tracking.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The button's selected state mirrors whether the item is in selectedItems, so
                    // each tap flips both together.
                    if (textView.isSelected())
                    {
                        textView.setSelected(false);
                        selectedItems.remove(item);
                    }
                    else
                    {
                        textView.setSelected(true);
                        selectedItems.add(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    class RangeAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public RangeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, RangeItem item)
        {
            bindRangeButton(helper, item);
        }

        /**
         * Uses the same quarter-width sizing as the price type buttons.
         */
        protected void bindRangeButton(WeddingBaseViewHolder holder, final RangeItem range) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView textView = holder.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            textView.setLayoutParams(params);
            textView.setText(range.content);
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Toggles the button's selected state and selectedRanges together, the same
                    // way the price type handler does.
                    if (textView.isSelected())
                    {
                        textView.setSelected(false);
                        selectedRanges.remove(range);
                    }
                    else
                    {
                        textView.setSelected(true);
                        selectedRanges.add(range);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    class TopicAdapter extends BaseQuickAdapter<DressFilterTopic, WeddingBaseViewHolder> {

        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, DressFilterTopic item) {
            bindTopic(helper, item);
        }

        /**
         * The selected list is local to each binding, so each topic group tracks its own picks,
         * and the map key comes from the holder's layout position.
         */
        protected void bindTopic(final WeddingBaseViewHolder holder, DressFilterTopic topic) {
            holder.setText(R.id.tv_price, "" + topic.name);
            RecyclerView recyclerView = holder.getView(R.id.grid_view);
            holder.setNestView(R.id.grid_view);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            final TopicTagAdapter adapter = new TopicTagAdapter(R.layout.place_btn_item);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(topic.topicList);
            final List<ItemBean> selected = new ArrayList<>();
            // Taps arrive here because bindTopicTag registers tv_price_btn as a child click, and
            // the view passed in is the tapped button.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ItemBean item = (ItemBean) adapter.getData().get(position);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selected.remove(item);
                        // The whole id list is rewritten on every toggle, so the map entry always
                        // matches the group's current picks.
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selected));
                    } else {
                        view.setSelected(true);
                        selected.add(item);
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selected));
                    }
                }
            });
        }
    }

    class TopicTagAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public TopicTagAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindTopicTag(helper, item);
        }

        /**
         * No click handling happens here; addOnClickListener forwards taps on the button to the
         * listener set in bindTopic.
         */
        protected void bindTopicTag(WeddingBaseViewHolder holder, final ItemBean topic) {
            BaseFragmentActivity activity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView textView = holder.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) textView.getLayoutParams();
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            textView.setLayoutParams(params);
            textView.setText(topic.name);
            holder.addOnClickListener(R.id.tv_price_btn);
        }
    }

    public void setOnPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    /**
     * tagId follows the selectedTagId rule, where -1 means no single price type was picked.
     */
    public interface PickListener {
        void onFilterPicked(List<RangeItem> selectedRanges, HashMap<String, List<Integer>> selectedTopics, int tagId);
    }
}
