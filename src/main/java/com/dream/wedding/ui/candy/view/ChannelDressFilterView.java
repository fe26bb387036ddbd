/*
 * Shows a dress filter panel with three tap-to-toggle grids, each with four buttons per row: two
 * fixed price types, the price ranges of a DotFilterInfo and its topic groups. Taps only collect
 * choices in this view's own lists and map. The confirm button copies them into one of two shared
 * singleton stores: TopicParams when useFirstStore is true, and ChannelQueryParams otherwise.
 * Reset strips the filter entries from that store, then clears the local choices and rebuilds the
 * grids through refreshData, which calls setData. After either button, the PtrRefreshHandler's
 * onFilterDone is called if one is set.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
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

import unnamed.ChannelQueryParams;
import unnamed.PtrRefreshHandler;
import unnamed.TopicParams;
import unnamed.ToolBox;

public class ChannelDressFilterView extends LinearLayout {

    //价格区间列表
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    //重置筛选按钮
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    //应用筛选按钮
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    /**
     * Holds one row per topic group, and each row carries its own nested tag grid.
     */
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_type_tv)
    FontSsTextView priceTypeTv;
    /**
     * Grid of the two price-type buttons built in setData.
     */
    @BindView(R.id.price_type_recycler)
    RecyclerView priceTypeRecycler;

    //筛选数据实体
    private DotFilterInfo filterInfo;
    //选中的价格区间集合
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();
    /**
     * Chosen topic tags per group row, keyed "topic" plus the row's layout position (for example
     * "topic0"), each value a list of tag ids. applyFilter merges the whole map into the store's
     * topics map.
     */
    private HashMap<String, List<Integer>> selectedTopics = new HashMap<>();
    /**
     * Chosen price types. applyFilter writes -1 when more than one is chosen and the single tagId
     * when exactly one is. When none is chosen it leaves priceType untouched.
     */
    private List<ItemBean> selectedPriceTypes = new ArrayList<>();
    private Context context;
    /**
     * Called after either button press; while it is null, no one is notified.
     */
    private PtrRefreshHandler filterListener;
    //为 true 时写入 ProductQueryParams，否则写入 ChannelQueryParams
    private boolean useFirstStore;

    /**
     * Layout constructor; useFirstStore stays false here, so this instance reads and writes
     * ChannelQueryParams.
     */
    public ChannelDressFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sets useFirstStore only after initView has run through the other constructor; initView does
     * not read the flag.
     */
    public ChannelDressFilterView(Context context, boolean useFirstStore) {
        this(context, null);
        this.useFirstStore = useFirstStore;
    }

    /**
     * Inflates the layout into this view itself, so ButterKnife binds with this as both target and
     * source.
     */
    private void initView(Context context) {
        inflate(context, R.layout.dress_filter_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    /**
     * Rebuilds every grid with a fresh adapter on each call, so price-type and price-range buttons
     * come back unselected, while topic rows restore their marks from selectedTopics. It does not
     * clear the selection lists; refreshData does that first. filterItem must not be null because
     * its lists are read directly.
     */
    public void setData(DotFilterInfo filterItem) {
        this.filterInfo = filterItem;
        // Price types are fixed here rather than taken from filterItem: tag id 1 and tag id 2.
        List<ItemBean> priceTypes = new ArrayList<>();
        priceTypes.add(new ItemBean(1, "租赁"));
        priceTypes.add(new ItemBean(2, "售卖"));
        priceTypeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // Item decorations pile up across calls, so a divider is added only when none is present
        // yet.
        if (priceTypeRecycler.getItemDecorationCount() == 0)
            priceTypeRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        DressPriceTypeAdapter priceTypeAdapter = new DressPriceTypeAdapter(R.layout.place_btn_item);
        priceTypeRecycler.setAdapter(priceTypeAdapter);
        priceTypeAdapter.setNewData(priceTypes);
        // An empty price list hides both the grid and its heading. A non-empty one shows them
        // again, because an earlier call may have hidden them.
        if (ToolBox.isListEmpty(filterItem.priceList)) {
            priceRecycler.setVisibility(GONE);
            priceTv.setVisibility(GONE);
        } else {
            priceRecycler.setVisibility(VISIBLE);
            priceTv.setVisibility(VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (priceRecycler.getItemDecorationCount() == 0)
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            DressPriceRangeAdapter priceRangeAdapter = new DressPriceRangeAdapter(R.layout.place_btn_item);
            priceRecycler.setAdapter(priceRangeAdapter);
            priceRangeAdapter.setNewData(filterItem.priceList);
        }
        // The topic grid is hidden or shown by the same rule, but it has no separate heading to
        // toggle.
        if (ToolBox.isListEmpty(filterItem.topic)) {
            topicRecycler.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            if (topicRecycler.getItemDecorationCount() == 0)
                topicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            DressTopicGroupAdapter topicAdapter = new DressTopicGroupAdapter(R.layout.dress_filter_price_filter_item);
            topicRecycler.setAdapter(topicAdapter);
            topicAdapter.setNewData(filterItem.topic);
        }
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                if (useFirstStore) {
                    // Trims the store's topics map back to its "first" and "second" entries when
                    // it has at least two entries, dropping keys such as "topic0" that confirm
                    // merged in. Example: {first, second, topic0} becomes {first, second}, while a
                    // map with one entry is left as is.
                    if (TopicParams.getInstance().getTopics().size() >= 2) {
                        HashMap params = new HashMap<>();
                        params.put("first", TopicParams.getInstance().getTopics().get("first"));
                        params.put("second", TopicParams.getInstance().getTopics().get("second"));
                        TopicParams.getInstance().setTopics(params);
                    }
                    //清除选中的标签数据
                    TopicParams.getInstance().getParams().remove("topics");
                    //清除选中的价格区间数据
                    TopicParams.getInstance().getParams().remove("priceRanges");
                    // priceType goes back to -1, the same value confirm writes when both price
                    // types are chosen.
                    TopicParams.getInstance().getParams().put("priceType", -1);
                } else {
                    if (ChannelQueryParams.getInstance().getTopics().size() >= 2) {
                        HashMap params = new HashMap<>();
                        params.put("first", ChannelQueryParams.getInstance().getTopics().get("first"));
                        params.put("second", ChannelQueryParams.getInstance().getTopics().get("second"));
                        ChannelQueryParams.getInstance().setTopics(params);
                    }
                    //清除选中的标签数据
                    ChannelQueryParams.getInstance().getParams().remove("topics");
                    //清除选中的价格区间数据
                    ChannelQueryParams.getInstance().getParams().remove("priceRanges");
                    ChannelQueryParams.getInstance().getParams().put("priceType", -1);
                }

                // Clears the local choices and rebuilds the grids from the last data. This reads
                // filterInfo's lists, so setData must have run before reset is pressed.
                refreshData(filterInfo);
                break;
            case R.id.btn_confirm:
                applyFilter();
                break;
        }
        // Runs for both reset and confirm, after the store has been updated.
        if (filterListener != null) filterListener.onFilterDone();
    }

    public void setOnFilterDoneListener(PtrRefreshHandler listener) {
        this.filterListener = listener;
    }

    //将选中的条件放入筛选 queryParams
    private void applyFilter() {
        // Example: tapping only the option with tag id 2 stores priceType 2, and tapping both
        // stores -1. With no type chosen, neither branch runs and the stored priceType keeps its
        // previous value.
        if (!ToolBox.isListEmpty(selectedPriceTypes) && selectedPriceTypes.size() > 1) {
            if (useFirstStore)
                TopicParams.getInstance().getParams().put("priceType", -1);
            else
                ChannelQueryParams.getInstance().getParams().put("priceType", -1);
        } else if (!ToolBox.isListEmpty(selectedPriceTypes)) {
            if (useFirstStore)
                TopicParams.getInstance().getParams().put("priceType", selectedPriceTypes.get(0).tagId);
            else
                ChannelQueryParams.getInstance().getParams().put("priceType", selectedPriceTypes.get(0).tagId);
        }

        // The list is copied so later taps in this view do not change what the store holds. With
        // no range chosen, the store keeps any ranges stored earlier.
        if (!ToolBox.isListEmpty(selectedPriceRanges)) {
            if (useFirstStore)
                TopicParams.getInstance().getParams().put("priceRanges", new ArrayList<>(selectedPriceRanges));
            else
                ChannelQueryParams.getInstance().getParams().put("priceRanges", new ArrayList<>(selectedPriceRanges));
        }
        // putAll overwrites only matching "topicN" keys and leaves others, such as "first" and
        // "second", in place. A group whose last tag was untapped still has an entry holding an
        // empty id list, so that entry is merged too.
        if (selectedTopics.size() > 0) {
            if (useFirstStore)
                TopicParams.getInstance().getTopics().putAll(selectedTopics);
            else
                ChannelQueryParams.getInstance().getTopics().putAll(selectedTopics);
        }
    }

    /**
     * Clearing selectedTopics before setData matters: topic rows rebuild their marked tags from
     * this map, so leftover entries would show as selected again.
     */
    public void refreshData(DotFilterInfo filterItem) {
        this.filterInfo = filterItem;
        //清除选中的价格区间
        selectedPriceRanges.clear();
        //清除选中的值
        selectedTopics.clear();
        selectedPriceTypes.clear();
        setData(filterItem);
    }

    /**
     * Keeps list order and duplicates; an empty list gives an empty result.
     */
    private List<Integer> toTagIds(List<ItemBean> items) {
        List<Integer> ids = new ArrayList<>();
        for (ItemBean item : items) ids.add(item.tagId);
        return ids;
    }

    /**
     * Price-range buttons; each one toggles its RangeItem in selectedPriceRanges.
     */
    class DressPriceRangeAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        @Override
        public void convert(WeddingBaseViewHolder helper, RangeItem rangeItem) {
            bindRange(helper, rangeItem);
        }

        public DressPriceRangeAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindRange(WeddingBaseViewHolder helper, final RangeItem range) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) helper.itemView.getContext();
            TextView container = helper.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
            // Four buttons share the screen width minus 60dp, and the height is 0.4 of the width.
            // Example: on a 1080 px screen where dp2px(60) gives 180, each button is (1080 - 180)
            // / 4 = 225 px wide and (int) 90.0 = 90 px high.
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            container.setLayoutParams(params);
            container.setText(range.content);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NBS enter and exit calls bracket the click body for instrumentation.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The view's selected flag decides whether the range is added or removed, so
                    // the list and the button's look stay paired. Removal matches by RangeItem
                    // equals.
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

    /**
     * Price-type buttons over the two fixed options; each toggles its ItemBean in
     * selectedPriceTypes the same way the price-range buttons do.
     */
    class DressPriceTypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        @Override
        public void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        public DressPriceTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(WeddingBaseViewHolder helper, final ItemBean item) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) helper.itemView.getContext();
            TextView container = helper.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            container.setLayoutParams(params);
            container.setText(item.name);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedPriceTypes.remove(item);
                    } else {
                        v.setSelected(true);
                        selectedPriceTypes.add(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * One row per topic group: a heading with the group name and a nested four-column grid of its
     * tags.
     */
    class DressTopicGroupAdapter extends BaseQuickAdapter<DressFilterTopic, WeddingBaseViewHolder> {

        @Override
        public void convert(WeddingBaseViewHolder helper, DressFilterTopic item) {
            bindTopic(helper, item);
        }

        public DressTopicGroupAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindTopic(final WeddingBaseViewHolder helper, DressFilterTopic item) {
            // Appending "" turns a null name into the text "null" instead of passing null.
            helper.setText(R.id.tv_price, item.name + "");
            RecyclerView recyclerView = helper.getView(R.id.grid_view);
            helper.setNestView(R.id.grid_view);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            // A new tag adapter is made on each bind, so its marks come only from selectedTopics
            // through the lines below.
            final TopicItemAdapter tagAdapter = new TopicItemAdapter(R.layout.place_btn_item);
            recyclerView.setAdapter(tagAdapter);
            tagAdapter.setNewData(item.topicList);
            // One list per group row, created on bind from the tags the row's entry already holds,
            // so a rebind keeps them. Each click writes the whole list as tag ids under "topic" +
            // row position, replacing the previous entry.
            final List<ItemBean> selectedTopic = new ArrayList<>();
            // A missing entry leaves chosenIds null, and the row starts with nothing marked.
            List<Integer> chosenIds = selectedTopics.get("topic" + helper.getLayoutPosition());
            for (ItemBean tag : tagAdapter.getData()) {
                if (chosenIds != null && chosenIds.contains(tag.tagId)) selectedTopic.add(tag);
            }
            // Shared by reference with the click listener below, so taps update the list the tag
            // adapter uses to mark items when it redraws them.
            tagAdapter.selectedTags = selectedTopic;
            // Taps reach this listener because TopicItemAdapter registers tv_price_btn as a
            // clickable child.
            tagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ItemBean topicItem = (ItemBean) (adapter.getData().get(position));
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedTopic.remove(topicItem);
                        //更新选中标签
                        selectedTopics.put("topic" + helper.getLayoutPosition(),
                                toTagIds(selectedTopic));
                    } else {
                        view.setSelected(true);
                        selectedTopic.add(topicItem);
                        //更新选中标签
                        selectedTopics.put("topic" + helper.getLayoutPosition(),
                                toTagIds(selectedTopic));
                    }
                }
            });

        }
    }

    /**
     * Tag buttons inside one group row. This adapter only draws them; the group adapter's child
     * click listener handles taps.
     */
    class TopicItemAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        // The group row's chosen tags, shown selected.
        List<ItemBean> selectedTags = new ArrayList<>();

        @Override
        public void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        public TopicItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(WeddingBaseViewHolder helper, ItemBean item) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) helper.itemView.getContext();
            TextView container = helper.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            container.setLayoutParams(params);
            container.setText(item.name);
            // Marks a tag selected when selectedTags holds an equal ItemBean, which restores
            // choices after a rebind.
            container.setSelected(selectedTags.contains(item));
            helper.addOnClickListener(R.id.tv_price_btn);
        }
    }
}
