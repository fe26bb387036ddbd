/*
 * A filter panel with up to six grids of toggle buttons: price ranges, table ranges, types, rites,
 * configs and features. The user's picks are staged until confirm. bindData copies the lists of a
 * PlaceSearchParam into six working lists and fills each grid from a CandyFilterItem, hiding the
 * title and grid of any section whose options are empty. Each adapter's buttons flip their own
 * selected state and add to or remove from the matching working list. Confirm writes copies of
 * those lists back into the same param and notifies the optional listener, while reset clears the
 * lists and the visible buttons. Every constructor runs initView before anything else, and release
 * undoes the view bindings.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.RangeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolBox;

/**
 * Inflates its layout into itself, so this LinearLayout is the direct parent of the bound header,
 * grids and buttons.
 */
public class PlaceFilterView extends LinearLayout {

    /**
     * Held only so release can clear the bindings made in initView.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_price)
    FontSsTextView tvPrice;
    @BindView(R.id.grid_price_view)
    RecyclerView gridPriceView;
    @BindView(R.id.tv_table)
    FontSsTextView tvTable;
    @BindView(R.id.grid_table_view)
    RecyclerView gridTableView;
    @BindView(R.id.tv_type)
    FontSsTextView tvType;
    @BindView(R.id.grid_type_view)
    RecyclerView gridTypeView;
    @BindView(R.id.tv_rite)
    FontSsTextView tvRite;
    @BindView(R.id.grid_rite_view)
    RecyclerView gridRiteView;
    @BindView(R.id.tv_config)
    FontSsTextView tvConfig;
    @BindView(R.id.grid_config_view)
    RecyclerView gridConfigView;
    @BindView(R.id.tv_feature)
    FontSsTextView tvFeature;
    @BindView(R.id.grid_feature_view)
    RecyclerView gridFeatureView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.scroll_root)
    ScrollView scrollRoot;

    /**
     * Each adapter is created once in initView and kept, and bindData only swaps its data with
     * setNewData.
     */
    private TableAdapter tableAdapter;
    private PriceAdapter priceAdapter;
    private TypeAdapter typeAdapter;
    private RiteAdapter riteAdapter;
    private ConfigAdapter configAdapter;
    private FeatureAdapter featureAdapter;

    /**
     * Pixel width given to every filter button, computed once when the view is built and read by
     * all six adapters.
     */
    private int itemWidth;

    /**
     * The caller's own param object, stored by bindData and written to in place on confirm.
     */
    private PlaceSearchParam searchParam;

    /**
     * Receives the same PlaceSearchParam instance that was passed to bindData, with its six lists
     * replaced by the confirmed picks.
     */
    public interface OnParamsPickedListener {
        void onParamsPicked(PlaceSearchParam searchParam);
    }

    private OnParamsPickedListener pickedListener;

    /**
     * Working picks for the four id-based sections, matched against each ItemBean's tagId. They
     * differ from searchParam until confirm copies them over.
     */
    private List<Integer> selectedTypeIds = new ArrayList<>();
    private List<Integer> selectedRiteIds = new ArrayList<>();
    private List<Integer> selectedConfigIds = new ArrayList<>();
    private List<Integer> selectedFeatureIds = new ArrayList<>();
    /**
     * Working picks for the two range sections, matched with contains and remove, so by RangeItem
     * equality.
     */
    private List<RangeItem> selectedTableRanges = new ArrayList<>();
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();

    public PlaceFilterView(Context context) {
        super(context);
        initView(context);
    }

    public PlaceFilterView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlaceFilterView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children under this view, and ButterKnife
     * then binds against that tree. All six grids get the same four-column setup and share the
     * filter_btn_item cell layout.
     */
    public void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.place_type_pick_layout, this, true);
        unbinder = ButterKnife.bind(this, view);
        // Four buttons per row share the screen width minus 60dp. For example, a 1080 px screen
        // where dp2px(60) gives 180 yields (1080 - 180) / 4 = 225 px, with integer division
        // dropping any remainder.
        itemWidth = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
        priceAdapter = new PriceAdapter(R.layout.filter_btn_item);
        tableAdapter = new TableAdapter(R.layout.filter_btn_item);
        typeAdapter = new TypeAdapter(R.layout.filter_btn_item);
        riteAdapter = new RiteAdapter(R.layout.filter_btn_item);
        configAdapter = new ConfigAdapter(R.layout.filter_btn_item);
        featureAdapter = new FeatureAdapter(R.layout.filter_btn_item);

        gridPriceView.setLayoutManager(new GridLayoutManager(context, 4));
        gridPriceView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridPriceView.setAdapter(priceAdapter);

        gridTableView.setLayoutManager(new GridLayoutManager(context, 4));
        gridTableView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridTableView.setAdapter(tableAdapter);

        gridTypeView.setLayoutManager(new GridLayoutManager(context, 4));
        gridTypeView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridTypeView.setAdapter(typeAdapter);

        gridRiteView.setLayoutManager(new GridLayoutManager(context, 4));
        gridRiteView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridRiteView.setAdapter(riteAdapter);

        gridConfigView.setLayoutManager(new GridLayoutManager(context, 4));
        gridConfigView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridConfigView.setAdapter(configAdapter);

        gridFeatureView.setLayoutManager(new GridLayoutManager(context, 4));
        gridFeatureView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridFeatureView.setAdapter(featureAdapter);
    }

    /**
     * Does nothing when item is null. Otherwise param must be non-null, and so must each of its
     * six lists, because they are read and passed to addAll directly. A section whose option list
     * is empty keeps its previous adapter data, but its title and grid are hidden.
     */
    public void bindData(CandyFilterItem item, PlaceSearchParam param) {
        if (item == null) {
            return;
        }
        this.searchParam = param;
        // The clear-then-addAll steps give this view its own copies, so toggling buttons never
        // changes the param's lists before confirm.
        selectedTypeIds.clear();
        selectedTypeIds.addAll(searchParam.placeTypeIdList);
        selectedRiteIds.clear();
        selectedRiteIds.addAll(searchParam.placeRiteIdList);
        selectedPriceRanges.clear();
        selectedPriceRanges.addAll(searchParam.priceRangeList);
        selectedTableRanges.clear();
        selectedTableRanges.addAll(searchParam.tableRangeList);
        selectedConfigIds.clear();
        selectedConfigIds.addAll(searchParam.placeConfigList);
        selectedFeatureIds.clear();
        selectedFeatureIds.addAll(searchParam.placeFeatureList);

        // Price options come from the nested priceOption, so a missing priceOption hides the
        // section just like an empty list does.
        if (item.priceOption == null || ToolBox.isListEmpty(item.priceOption.priceList)) {
            tvPrice.setVisibility(GONE);
            gridPriceView.setVisibility(GONE);
        } else {
            tvPrice.setVisibility(VISIBLE);
            gridPriceView.setVisibility(VISIBLE);
            priceAdapter.setNewData(item.priceOption.priceList);
        }
        if (ToolBox.isListEmpty(item.tableRangeList)) {
            tvTable.setVisibility(GONE);
            gridTableView.setVisibility(GONE);
        } else {
            tvTable.setVisibility(VISIBLE);
            gridTableView.setVisibility(VISIBLE);
            tableAdapter.setNewData(item.tableRangeList);
        }
        if (ToolBox.isListEmpty(item.placeTypeList)) {
            tvType.setVisibility(GONE);
            gridTypeView.setVisibility(GONE);
        } else {
            tvType.setVisibility(VISIBLE);
            gridTypeView.setVisibility(VISIBLE);
            typeAdapter.setNewData(item.placeTypeList);
        }
        if (ToolBox.isListEmpty(item.placeRiteList)) {
            tvRite.setVisibility(GONE);
            gridRiteView.setVisibility(GONE);
        } else {
            tvRite.setVisibility(VISIBLE);
            gridRiteView.setVisibility(VISIBLE);
            // Kept as the same list object the item holds, and shown when the title is tapped to
            // expand.
            fullRiteList = item.placeRiteList;
            // Long rite lists start collapsed to the first 16 entries; tapping the title expands them
            if (item.placeRiteList.size() > 16) {
                // With 20 rites, items 0 to 15 are copied into a new list, the title gets the down
                // arrow and becomes tappable. With 16 or fewer, every rite is shown, the title has
                // no arrow and is not clickable, so toggleRite is not reached from it.
                collapsedRiteList = new ArrayList<>();
                for (int i = 0; i < 16; i++) {
                    collapsedRiteList.add(item.placeRiteList.get(i));
                }
                riteAdapter.setNewData(collapsedRiteList);
                riteExpanded = false;
                tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_b1), null);
                tvRite.setClickable(true);
            } else {
                riteAdapter.setNewData(item.placeRiteList);
                tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvRite.setClickable(false);
            }
        }
        if (ToolBox.isListEmpty(item.placeConfigList)) {
            tvConfig.setVisibility(GONE);
            gridConfigView.setVisibility(GONE);
        } else {
            tvConfig.setVisibility(VISIBLE);
            gridConfigView.setVisibility(VISIBLE);
            configAdapter.setNewData(item.placeConfigList);
        }
        if (ToolBox.isListEmpty(item.placeFeatureList)) {
            tvFeature.setVisibility(GONE);
            gridFeatureView.setVisibility(GONE);
        } else {
            tvFeature.setVisibility(VISIBLE);
            gridFeatureView.setVisibility(VISIBLE);
            featureAdapter.setNewData(item.placeFeatureList);
        }
    }

    /**
     * ButterKnife's binding routes clicks on these three views here, and each branch is chosen by
     * view id.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm, R.id.tv_rite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Reset only clears staged picks. searchParam and the listener are untouched until
                // confirm.
                selectedPriceRanges.clear();
                selectedTableRanges.clear();
                selectedTypeIds.clear();
                selectedRiteIds.clear();
                selectedConfigIds.clear();
                selectedFeatureIds.clear();
                // These loops reach only the item views the grids currently hold as children.
                // Items bound later take their state from the now empty working lists.
                for (int i = 0; i < gridPriceView.getChildCount(); i++) {
                    gridPriceView.getChildAt(i).setSelected(false);
                }
                for (int i = 0; i < gridTableView.getChildCount(); i++) {
                    gridTableView.getChildAt(i).setSelected(false);
                }
                for (int i = 0; i < gridTypeView.getChildCount(); i++) {
                    gridTypeView.getChildAt(i).setSelected(false);
                }
                for (int i = 0; i < gridRiteView.getChildCount(); i++) {
                    gridRiteView.getChildAt(i).setSelected(false);
                }
                for (int i = 0; i < gridConfigView.getChildCount(); i++) {
                    gridConfigView.getChildAt(i).setSelected(false);
                }
                for (int i = 0; i < gridFeatureView.getChildCount(); i++) {
                    gridFeatureView.getChildAt(i).setSelected(false);
                }
                break;
            case R.id.btn_confirm:
                // After this, searchParam holds copies of the lists this view keeps editing. The
                // listener is optional; without one the param is still updated.
                searchParam.priceRangeList = new ArrayList<>(selectedPriceRanges);
                searchParam.tableRangeList = new ArrayList<>(selectedTableRanges);
                searchParam.placeTypeIdList = new ArrayList<>(selectedTypeIds);
                searchParam.placeRiteIdList = new ArrayList<>(selectedRiteIds);
                searchParam.placeConfigList = new ArrayList<>(selectedConfigIds);
                searchParam.placeFeatureList = new ArrayList<>(selectedFeatureIds);
                if (pickedListener != null) {
                    pickedListener.onParamsPicked(searchParam);
                }
                break;
            // Only reachable while tvRite is clickable, which bindData allows only for more than
            // 16 rites.
            case R.id.tv_rite:
                toggleRite();
                break;
        }
    }

    /**
     * Reset by bindData when it shows the collapsed list, so each binding starts collapsed.
     */
    boolean riteExpanded;
    /**
     * Built fresh by bindData, and only when there are more than 16 rites. It holds the first 16
     * entries shown while collapsed.
     */
    private List<ItemBean> collapsedRiteList;
    private List<ItemBean> fullRiteList;

    /**
     * Swaps the rite grid between the collapsed and full lists and flips the arrow to match. It
     * clears the selected flag on the current children first. selectedRiteIds is not changed, so a
     * rite picked in the expanded view and then hidden by collapsing is still sent on confirm.
     */
    private void toggleRite() {
        for (int i = 0; i < gridRiteView.getChildCount(); i++) {
            gridRiteView.getChildAt(i).setSelected(false);
        }
        if (riteExpanded) {
            riteAdapter.setNewData(collapsedRiteList);
            tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_b1), null);
            riteExpanded = false;
        } else {
            riteAdapter.setNewData(fullRiteList);
            tvRite.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_b1), null);
            riteExpanded = true;
        }
    }

    /**
     * A raw BaseQuickAdapter, so convert casts its arguments. Holders must be
     * WeddingBaseViewHolder instances and the data must be RangeItem objects, as
     * priceOption.priceList supplies.
     */
    class PriceAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindPriceItem((WeddingBaseViewHolder) helper, (RangeItem) item);
        }

        public PriceAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Sizes each button to itemWidth by 40% of it: 225 px wide gives (int)(225 * 0.4) = 90 px
         * high. Each click flips the view's state and updates selectedPriceRanges in the same
         * branch, so the two agree.
         */
        protected void bindPriceItem(WeddingBaseViewHolder holder, final RangeItem range) {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView tvBtn = (TextView) holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tvBtn.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            tvBtn.setLayoutParams(lp);
            tvBtn.setText(range.content);
            // Sets or clears selected, so a rebound button matches the staged picks.
            tvBtn.setSelected(selectedPriceRanges.contains(range));
            // A new listener is set on every bind, capturing this item's range, so a reused view
            // never acts on its previous item.
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enter and exit calls bracket the click body for the NBS instrumentation
                    // library and stay paired.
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

    /**
     * Same shape as PriceAdapter, but it reads and updates selectedTableRanges and is fed the
     * item's tableRangeList.
     */
    class TableAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindTableItem((WeddingBaseViewHolder) helper, (RangeItem) item);
        }

        public TableAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Button sizing and text follow bindPriceItem, and a click toggles the range in
         * selectedTableRanges.
         */
        protected void bindTableItem(WeddingBaseViewHolder holder, final RangeItem range) {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView tvBtn = (TextView) holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tvBtn.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            tvBtn.setLayoutParams(lp);
            tvBtn.setText(range.content);
            if (selectedTableRanges.contains(range)) {
                tvBtn.setSelected(true);
            }
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedTableRanges.remove(range);
                    } else {
                        v.setSelected(true);
                        selectedTableRanges.add(range);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Cells are ItemBean entries labelled by name, with picks tracked by tagId in selectedTypeIds.
     */
    class TypeAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindTypeItem((WeddingBaseViewHolder) helper, (ItemBean) item);
        }

        public TypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindTypeItem(WeddingBaseViewHolder holder, final ItemBean bean) {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView tvBtn = (TextView) holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tvBtn.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            tvBtn.setLayoutParams(lp);
            tvBtn.setText(bean.name);
            tvBtn.setSelected(selectedTypeIds.contains(bean.tagId));
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // Boxing with Integer.valueOf makes this call List.remove(Object), so the
                        // id is dropped by value rather than by position.
                        selectedTypeIds.remove(Integer.valueOf(bean.tagId));
                    } else {
                        v.setSelected(true);
                        selectedTypeIds.add(Integer.valueOf(bean.tagId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Same as TypeAdapter but backed by selectedRiteIds. toggleRite switches its data between the
     * collapsed 16 and the full list.
     */
    class RiteAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindRiteItem((WeddingBaseViewHolder) helper, (ItemBean) item);
        }

        public RiteAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindRiteItem(WeddingBaseViewHolder holder, final ItemBean bean) {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView tvBtn = (TextView) holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tvBtn.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            tvBtn.setLayoutParams(lp);
            tvBtn.setText(bean.name);
            tvBtn.setSelected(selectedRiteIds.contains(bean.tagId));
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // The boxed argument selects remove(Object), removing the tag id itself
                        // rather than an index.
                        selectedRiteIds.remove(Integer.valueOf(bean.tagId));
                    } else {
                        v.setSelected(true);
                        selectedRiteIds.add(Integer.valueOf(bean.tagId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Same as TypeAdapter but backed by selectedConfigIds and fed the item's placeConfigList.
     */
    class ConfigAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindConfigItem((WeddingBaseViewHolder) helper, (ItemBean) item);
        }

        public ConfigAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindConfigItem(WeddingBaseViewHolder holder, final ItemBean bean) {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView tvBtn = (TextView) holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tvBtn.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            tvBtn.setLayoutParams(lp);
            tvBtn.setText(bean.name);
            tvBtn.setSelected(selectedConfigIds.contains(bean.tagId));
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // Boxed so the id is removed by value.
                        selectedConfigIds.remove(Integer.valueOf(bean.tagId));
                    } else {
                        v.setSelected(true);
                        selectedConfigIds.add(Integer.valueOf(bean.tagId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Same as TypeAdapter but backed by selectedFeatureIds and fed the item's placeFeatureList.
     */
    class FeatureAdapter extends BaseQuickAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindFeatureItem((WeddingBaseViewHolder) helper, (ItemBean) item);
        }

        public FeatureAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindFeatureItem(WeddingBaseViewHolder holder, final ItemBean bean) {
            final BaseFragmentActivity baseActivity = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView tvBtn = (TextView) holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tvBtn.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            tvBtn.setLayoutParams(lp);
            tvBtn.setText(bean.name);
            tvBtn.setSelected(selectedFeatureIds.contains(bean.tagId));
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // Boxed so the id is removed by value.
                        selectedFeatureIds.remove(Integer.valueOf(bean.tagId));
                    } else {
                        v.setSelected(true);
                        selectedFeatureIds.add(Integer.valueOf(bean.tagId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Replaces any earlier listener. Null is accepted, since confirm checks for it before calling.
     */
    public void setOnPickedListener(OnParamsPickedListener listener) {
        this.pickedListener = listener;
    }

    /**
     * Unbinding nulls every bound view field and detaches the reset, confirm and rite-title click
     * handlers. The unbinder is kept afterwards, and a second unbind throws IllegalStateException,
     * so call this once.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
