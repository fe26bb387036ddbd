/*
 * Builds a dress filter panel with three pick groups: two fixed price types, price ranges from
 * filterInfo.priceList, and topic rows from filterInfo.topic, each row holding its own nested
 * grid. Clicks flip a button's selected flag and add or remove the item in a local list or map.
 * Confirm copies those picks into the shared TopicParams singleton. Reset strips the picks out of
 * TopicParams and rebuilds the panel unselected. Both buttons then call the filterDoneListener.
 * setData must run before either button is used, since reset rebuilds from the stored filterInfo.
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

import unnamed.Refreshable;
import unnamed.ToolBox;
import unnamed.TopicParams;

public class DressFilterView extends LinearLayout {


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
    @BindView(R.id.price_type_tv)
    FontSsTextView priceTypeTv;
    @BindView(R.id.price_type_recycler)
    RecyclerView priceTypeRecycler;
    private Context context;
    private Refreshable filterDoneListener;
    /**
     * Price ranges the user has toggled on. Confirm stores them under "priceRanges", and refresh
     * clears them.
     */
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();
    /**
     * Topic picks keyed "topic" plus the row's layout position, each holding that row's chosen
     * tagIds, e.g. "topic0" -> [3, 7]. Confirm merges them into TopicParams' topics map.
     */
    private HashMap<String, List<Integer>> selectedTopics = new HashMap<>();
    /**
     * Last data given to setData or refresh. Reset reuses it to rebuild the grids.
     */
    private DotFilterInfo filterInfo;
    /**
     * Price types toggled on. Only their count and first entry matter in applyFilter.
     */
    private List<ItemBean> selectedPriceTypes = new ArrayList<>();

    /**
     * Passes null attrs, so code creation and XML inflation share the one init path.
     */
    public DressFilterView(Context context) {
        this(context, null);
    }

    public DressFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated straight into this view. The bind below needs that, because the
        // bound ids are looked up inside this view.
        inflate(context, R.layout.dress_filter_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    /**
     * Builds fresh adapters on every call, so button selected flags from earlier adapters are
     * lost. The local pick lists are not cleared here; refresh does that first. filterInfo is
     * dereferenced without a check.
     */
    public void setData(DotFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
        List<ItemBean> priceTypes = new ArrayList<>();
        // The fixed price-type choices carry tagIds 1 and 2; applyFilter writes one of these as
        // "priceType".
        priceTypes.add(new ItemBean(1, "租赁"));
        priceTypes.add(new ItemBean(2, "售卖"));
        priceTypeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // setData runs again on each reset through refresh. Adding a divider only while none is
        // attached keeps the spacing from stacking.
        if (priceTypeRecycler.getItemDecorationCount() == 0) {
            priceTypeRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        }
        PriceTypeAdapter priceTypeAdapter = new PriceTypeAdapter(R.layout.filter_btn_item);
        priceTypeRecycler.setAdapter(priceTypeAdapter);
        priceTypeAdapter.setNewData(priceTypes);

        // With no price ranges, the header and grid are hidden and no adapter is set.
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

            PriceRangeAdapter adapter = new PriceRangeAdapter(R.layout.filter_btn_item);
            priceRecycler.setAdapter(adapter);
            adapter.setNewData(filterInfo.priceList);

        }
        // With no topics, only the grid is hidden; no header is touched here.
        if (ToolBox.isListEmpty(filterInfo.topic)) {
            topicRecycler.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            if (topicRecycler.getItemDecorationCount() == 0) {
                topicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }

            TopicAdapter adapter = new TopicAdapter(R.layout.dress_filter_price_filter_item);
            topicRecycler.setAdapter(adapter);
            adapter.setNewData(filterInfo.topic);

        }

    }

    /**
     * Both buttons end in the filterDoneListener call below the switch, so listeners re-query
     * after both confirm and reset.
     */
    @OnClick({R.id.btn_confirm,
            R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                applyFilter();
                break;
            case R.id.btn_reset:
                // Trims the topics map to its "first" and "second" entries, dropping the "topicN"
                // keys that confirm merged in. Example: {first, second, topic0} becomes {first,
                // second}. With fewer than two entries, the map is left as it is.
                if (TopicParams.getInstance().getTopics().size() >= 2) {
                    HashMap<String, List<Integer>> oldMap = new HashMap<>();
                    oldMap.put("first", TopicParams.getInstance().getTopics().get("first"));
                    oldMap.put("second", TopicParams.getInstance().getTopics().get("second"));
                    TopicParams.getInstance().setTopics(oldMap);
                }
                // The topics and price-range params are removed. priceType -1 is the same value
                // applyFilter writes when both types are picked.
                TopicParams.getInstance().getParams().remove("topics");
                TopicParams.getInstance().getParams().remove("priceRanges");
                TopicParams.getInstance().getParams().put("priceType", -1);
                // Clears the three local pick collections and recreates the adapters, so every
                // button shows unselected.
                refresh(filterInfo);
                break;

        }
        if (filterDoneListener != null) {
            filterDoneListener.refresh();
        }
    }

    public void setOnFilterDoneListener(Refreshable refreshable) {
        this.filterDoneListener = refreshable;
    }

    /**
     * Grid of the two fixed price types. The selection lives only in the button's selected flag
     * and selectedPriceTypes.
     */
    class PriceTypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {


        public PriceTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView tvFilterBtn = holder.getView(R.id.tv_filter_btn);
            // The cast holds only while tv_filter_btn is the item's root view, whose params come
            // from the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvFilterBtn.getLayoutParams();
            int spacing = ToolBox.dp2px(60.0F);
            //计算控件大小
            layoutParams.width = (ToolBox.getAppScreenWidth() - spacing) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.4);
            tvFilterBtn.setLayoutParams(layoutParams);

            tvFilterBtn.setText(item.name);
            tvFilterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The view's own selected flag decides whether this click adds or removes.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // Removes the same item instance that was added on the earlier click.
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
     * Copies local picks into TopicParams. Two or more price types give priceType -1; e.g. picks
     * [1, 2] -> -1, while picks [2] -> 2. No pick leaves any earlier priceType in place. Likewise,
     * empty ranges or topics leave the earlier "priceRanges" and topics entries untouched.
     */
    private void applyFilter() {

        if (!ToolBox.isListEmpty(selectedPriceTypes) && selectedPriceTypes.size() > 1) {
            TopicParams.getInstance().getParams().put("priceType", -1);

        } else if (!ToolBox.isListEmpty(selectedPriceTypes)) {
            TopicParams.getInstance().getParams().put("priceType", selectedPriceTypes.get(0).tagId);
        }
        if (!ToolBox.isListEmpty(selectedPriceRanges)) {
            // A copy of the local list goes into the map, so later clicks and refresh leave it alone.
            TopicParams.getInstance().getParams().put("priceRanges", new ArrayList<>(selectedPriceRanges));
        }
        if (selectedTopics.size() > 0) {
            // putAll replaces entries under the same key. A row picked again overwrites its old
            // "topicN" list.
            TopicParams.getInstance().getTopics().putAll(selectedTopics);
        }

    }

    /**
     * Grid of price ranges from filterInfo.priceList. It uses the same button sizing and toggle as
     * the price-type grid, but fills selectedPriceRanges.
     */
    class PriceRangeAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {


        public PriceRangeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final RangeItem item) {
            BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView tvFilterBtn = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvFilterBtn.getLayoutParams();
            int spacing = ToolBox.dp2px(60.0F);
            //计算控件大小
            layoutParams.width = (ToolBox.getAppScreenWidth() - spacing) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.4);
            tvFilterBtn.setLayoutParams(layoutParams);

            tvFilterBtn.setText(item.content);
            tvFilterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedPriceRanges.remove(item);
                    } else {
                        v.setSelected(true);
                        selectedPriceRanges.add(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();


                }
            });
        }
    }

    /**
     * One row per DressFilterTopic: a title plus its own grid of tag buttons. Picks are tracked
     * per row under the row's "topicN" key.
     */
    class TopicAdapter extends BaseQuickAdapter<DressFilterTopic, WeddingBaseViewHolder> {


        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, DressFilterTopic dressFilterTopic) {
            // Concatenating with "" turns a null name into the text "null" instead of failing.
            holder.setText(R.id.tv_price, dressFilterTopic.name + "");
            RecyclerView recyclerView = holder.getView(R.id.grid_view);
            holder.setNestView(R.id.grid_view);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            // A recycled row view brings its grid along. Adding a divider only while none is
            // attached stops dividers piling up across binds.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            }
            // A new inner adapter per bind, so each row's buttons start from its own selectedTags
            // only.
            TopicItemAdapter topicItemAdapter = new TopicItemAdapter(R.layout.filter_btn_item);

            recyclerView.setAdapter(topicItemAdapter);
            topicItemAdapter.setNewData(dressFilterTopic.topicList);

            // Picks for this row only, started from the ids the row's entry already holds, so a
            // rebind keeps them. Each click replaces the row's whole entry in selectedTopics with
            // the current ids.
            final List<ItemBean> selected = new ArrayList<>();
            // The key depends on the row's current layout position; row 2 reads "topic2". A row
            // that changes position reads another row's entry.
            List<Integer> chosenIds = selectedTopics.get("topic" + holder.getLayoutPosition());
            for (ItemBean tag : topicItemAdapter.getData()) {
                if (chosenIds != null && chosenIds.contains(tag.tagId)) selected.add(tag);
            }
            topicItemAdapter.selectedTags = selected;
            topicItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks come through the child-click route registered in
                    // TopicItemAdapter.convert. position indexes this row's topicList.
                    ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selected.remove(itemBean);
                        // toTagIds builds a new list, so the map never holds the live selected
                        // list.
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selected));
                    } else {
                        view.setSelected(true);
                        selected.add(itemBean);
                        selectedTopics.put("topic" + holder.getLayoutPosition(), toTagIds(selected));
                    }
                }
            });


        }

        /**
         * Inner grid adapter for one topic row. It registers each button for child clicks, which
         * the row's listener handles.
         */
        class TopicItemAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
            // The row's picks, shown selected.
            List<ItemBean> selectedTags = new ArrayList<>();

            public TopicItemAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(final WeddingBaseViewHolder holder, final ItemBean item) {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) holder.itemView.getContext();
                TextView tvFilterBtn = holder.getView(R.id.tv_filter_btn);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvFilterBtn.getLayoutParams();
                int spacing = ToolBox.dp2px(60.0F);
                //计算控件大小
                layoutParams.width = (ToolBox.getAppScreenWidth() - spacing) / 4;
                layoutParams.height = (int) (layoutParams.width * 0.4);
                tvFilterBtn.setLayoutParams(layoutParams);

                tvFilterBtn.setText(item.name);
                // Restores the highlight on rebind. contains matches against instances taken from
                // this adapter's own data list.
                tvFilterBtn.setSelected(selectedTags.contains(item));
                // Routes button clicks to the OnItemChildClickListener set by the row adapter.
                // Without this, topic clicks would do nothing.
                holder.addOnClickListener(R.id.tv_filter_btn);

            }
        }


    }

    /**
     * Clears only the local picks before rebuilding; TopicParams is left as it is.
     */
    public void refresh(DotFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
        selectedPriceRanges.clear();
        selectedTopics.clear();
        selectedPriceTypes.clear();
        setData(filterInfo);

    }

    /**
     * Maps picks to their tagIds in the same order. An empty list gives an empty list.
     */
    private List<Integer> toTagIds(List<ItemBean> items) {
        List<Integer> ids = new ArrayList<>();
        for (ItemBean itemBean : items) {
            ids.add(itemBean.tagId);
        }
        return ids;
    }
}
