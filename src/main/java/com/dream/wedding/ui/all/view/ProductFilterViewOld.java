/*
 * Builds a white filter panel with three button grids and records which buttons the user toggles:
 * a fixed pair of price types, price ranges from DotFilterInfo.priceList, and one nested grid for
 * each entry in DotFilterInfo.topic. The constructors run init, which binds the child views, and
 * setData must come after that because it fills those views with fresh adapters on every call. The
 * inner adapters write each toggle straight into the outer selection fields. Reset clears those
 * fields and calls setData again. Confirm reduces the chosen price types to one type code and
 * passes the ranges, the topic tag ids and that code to the PickListener.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ToolBox;

public class ProductFilterViewOld extends LinearLayout {
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.price_tv)
    FontSsTextView priceTv;
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    @BindView(R.id.scroll_root)
    NestedScrollView scrollRoot;
    @BindView(R.id.price_type_tv)
    FontSsTextView priceTypeTv;
    @BindView(R.id.topic_tv)
    FontSsTextView topicTv;
    @BindView(R.id.price_type_recycler)
    RecyclerView priceTypeRecycler;
    /**
     * Last data passed to setData; reset rebuilds the panel from it.
     */
    private DotFilterInfo filterInfo;
    private Context context;
    /**
     * Price ranges toggled on in the price grid, in click order; removal goes through List.remove,
     * so it matches by equals.
     */
    private List<RangeItem> selectedRanges = new ArrayList<>();
    /**
     * Price types toggled on; confirm reduces this list to the single selectedType code.
     */
    private List<ItemBean> selectedPriceTypes = new ArrayList<>();
    /**
     * Topic picks, keyed by "topic" plus the topic row's layout position, each holding the tag ids
     * picked in that row, for example "topic0" -> [first pick's tagId, second pick's tagId].
     */
    private HashMap<String, List<Integer>> selectedTopics = new HashMap<>();
    /**
     * Type code sent to the listener; -1 means no price type or more than one was chosen.
     */
    private int selectedType = -1;

    public ProductFilterViewOld(Context context) {
        super(context);
        init(context);
    }

    public ProductFilterViewOld(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductFilterViewOld(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view before ButterKnife.bind, because binding looks up the
     * child views by id and needs them present; context is kept for the layout managers and
     * dividers that setData builds.
     */
    public void init(Context context) {
        inflate(context, R.layout.product_type_pick_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    /**
     * A null argument leaves both the panel and the stored filterInfo unchanged.
     */
    public void setData(DotFilterInfo filterInfo) {
        if (filterInfo == null) {
            return;
        }
        this.filterInfo = filterInfo;

        // The two price-type buttons are rebuilt here on every call rather than taken from
        // filterInfo.
        List<ItemBean> priceType = new ArrayList<>();
        priceType.add(new ItemBean(1, "租赁"));
        priceType.add(new ItemBean(2, "售卖"));
        priceTypeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // The divider is added only once, because reset calls setData again on the same
        // RecyclerView and every addItemDecoration would stack another gap.
        if (priceTypeRecycler.getItemDecorationCount() == 0) {
            priceTypeRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        }
        PriceTypeAdapter priceTypeAdapter = new PriceTypeAdapter(R.layout.filter_btn_item);
        priceTypeRecycler.setAdapter(priceTypeAdapter);
        priceTypeAdapter.setNewData(priceType);

        // With no price ranges, the grid and its title are hidden; otherwise both are made visible
        // again, so a later call that has data restores them.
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
            PriceAdapter priceAdapter = new PriceAdapter(R.layout.filter_btn_item);
            priceRecycler.setAdapter(priceAdapter);
            priceAdapter.setNewData(filterInfo.priceList);
        }
        if (ToolBox.isListEmpty(filterInfo.topic)) {
            topicRecycler.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            if (topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }

            // Each topic row builds its own nested grid inside TopicAdapter.
            TopicAdapter topicAdapter = new TopicAdapter(R.layout.dress_filter_price_filter_item);
            topicRecycler.setAdapter(topicAdapter);
            topicAdapter.setNewData(filterInfo.topic);
        }

    }

    /**
     * Binds the price-type buttons; each click flips the button's selected state and adds or
     * removes the matching entry in selectedPriceTypes.
     */
    class PriceTypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public PriceTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, ItemBean priceType) {
            bindPriceType(holder, priceType);
        }

        protected void bindPriceType(WeddingBaseViewHolder holder, ItemBean priceType) {
            BaseFragmentActivity itemActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView priceFilterTv = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) priceFilterTv.getLayoutParams();
            // Four buttons share the screen width minus 60 dp. For example, on a 1080 px screen
            // where dp2px(60) gives 180 px, each button is (1080 - 180) / 4 = 225 px wide and 225
            // * 0.4 = 90 px tall.
            layoutParams.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.4);
            priceFilterTv.setLayoutParams(layoutParams);

            priceFilterTv.setText(priceType.name);
            priceFilterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected flag is the only record of whether this button is on, so
                    // the list is kept in step with it on every click.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedPriceTypes.remove(priceType);
                    } else {
                        v.setSelected(true);
                        selectedPriceTypes.add(priceType);
                    }
                }
            });
        }
    }

    /**
     * Same sizing and toggle as PriceTypeAdapter, but for RangeItem entries, which are stored in
     * selectedRanges.
     */
    class PriceAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        public PriceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, RangeItem range) {
            bindRange(holder, range);
        }

        protected void bindRange(WeddingBaseViewHolder holder, RangeItem range) {
            BaseFragmentActivity itemActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView priceFilterTv = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) priceFilterTv.getLayoutParams();
            layoutParams.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.4);
            priceFilterTv.setLayoutParams(layoutParams);

            priceFilterTv.setText(range.content);
            priceFilterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedRanges.remove(range);
                    } else {
                        v.setSelected(true);
                        selectedRanges.add(range);
                    }
                }
            });
        }
    }

    /**
     * Binds one row per DressFilterTopic: a title plus a nested four-column grid of its topicList,
     * whose clicks update this row's entry in selectedTopics.
     */
    class TopicAdapter extends BaseQuickAdapter<DressFilterTopic, WeddingBaseViewHolder> {

        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, DressFilterTopic topic) {
            bindTopic(holder, topic);
        }

        protected void bindTopic(WeddingBaseViewHolder holder, DressFilterTopic topic) {
            holder.setText(R.id.tv_price, topic.name + "");
            RecyclerView recyclerView = holder.getView(R.id.grid_view);
            holder.setNestView(R.id.grid_view);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            TopicItemAdapter topicItemAdapter = new TopicItemAdapter(R.layout.filter_btn_item);
            recyclerView.setAdapter(topicItemAdapter);
            topicItemAdapter.setNewData(topic.topicList);
            // tempSelected belongs to this bind call and is captured by the click listener, so
            // each rebind of the row starts from an empty list, and the next click overwrites that
            // row's entry in selectedTopics.
            List<ItemBean> tempSelected = new ArrayList<>();
            topicItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked item is read from the inner adapter's data by position; the
                    // click comes from tv_filter_btn, which TopicItemAdapter.bindItem registers.
                    final ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                    // selections are stored per topic row, keyed by "topic" + row position
                    if (view.isSelected()) {
                        view.setSelected(false);
                        tempSelected.remove(itemBean);
                        // The whole id list is rewritten on each click, so deselecting the last
                        // item leaves the key in place with an empty list rather than removing it.
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(tempSelected));
                    } else {
                        view.setSelected(true);
                        tempSelected.add(itemBean);
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(tempSelected));
                    }
                }
            });
        }
    }

    /**
     * Maps items to their tagId values in the same order; an empty input gives an empty list.
     */
    private List<Integer> toTagIds(List<ItemBean> itemBeens) {
        List<Integer> ids = new ArrayList<>();
        for (ItemBean itemBean : itemBeens) {
            ids.add(itemBean.tagId);
        }
        return ids;
    }

    /**
     * Inner grid buttons for one topic; sizing matches the other adapters, but clicks are routed
     * through addOnClickListener so that TopicAdapter's child-click listener handles them.
     */
    class TopicItemAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public TopicItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, ItemBean itemBean) {
            bindItem(holder, itemBean);
        }

        protected void bindItem(WeddingBaseViewHolder holder, ItemBean itemBean) {
            BaseFragmentActivity itemActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView priceFilterTv = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) priceFilterTv.getLayoutParams();
            layoutParams.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.4);
            priceFilterTv.setLayoutParams(layoutParams);

            priceFilterTv.setText(itemBean.name);
            holder.addOnClickListener(R.id.tv_filter_btn);
        }
    }

    /**
     * Both buttons reach this method through the click listeners set up in the ViewBinding.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Reset empties every selection and reruns setData with the saved filterInfo,
                // which builds new adapters for the grids; if setData never received data,
                // filterInfo is null and setData returns at once.
                selectedRanges.clear();
                selectedTopics.clear();
                selectedPriceTypes.clear();
                selectedType = -1;
                setData(filterInfo);
                break;
            case R.id.btn_confirm:

                // Without a listener, confirm does nothing at all, not even updating selectedType.
                if (pickListener != null) {
                    // Exactly one chosen price type sends its tagId, while none, two or more send
                    // -1; for example, picking only the second button sends that ItemBean's tagId,
                    // and picking both sends -1.
                    if (!ToolBox.isListEmpty(selectedPriceTypes) && selectedPriceTypes.size() > 1) {
                        selectedType = -1;
                    } else if (!ToolBox.isListEmpty(selectedPriceTypes)) {
                        selectedType = selectedPriceTypes.get(0).tagId;
                    } else {
                        selectedType = -1;
                    }
                    // The listener receives the live selectedRanges and selectedTopics objects
                    // rather than copies, so later toggles or a reset change what it holds.
                    pickListener.onPick(selectedRanges, selectedTopics, selectedType);
                }
                break;
        }
    }

    private PickListener pickListener;

    public interface PickListener {

        void onPick(List<RangeItem> ranges, HashMap<String, List<Integer>> selectedTopics, int type);
    }

    /**
     * Replaces any earlier listener; passing null makes confirm do nothing.
     */
    public void setOnPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }
}
