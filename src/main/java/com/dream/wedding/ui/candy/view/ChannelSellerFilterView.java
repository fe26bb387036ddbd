/*
 * Shows a merchant filter panel with a price-range grid and a service-tag grid built from a
 * CandyFilterItem. Tapping a service tag writes the full chosen id list into the store's service
 * tag ids right away. Price ranges stay local until confirm, which also copies the service ids as
 * "featureTopics". useFirstStore picks the singleton store: SellerTypeParams when true,
 * SellerQueryParams otherwise. Reset removes those entries from the store and rebuilds the grids
 * with cleared choices, and only confirm calls onFilterDone.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.PtrRefreshHandler;
import unnamed.SellerQueryParams;
import unnamed.SellerTypeParams;
import unnamed.ToolBox;

/**
 * Description:商家筛选栏
 */

public class ChannelSellerFilterView extends LinearLayout {

    //价格区间列表
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    //重置筛选按钮
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    //应用筛选按钮
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.topic_recycler)
    RecyclerView topicRecycler;
    /**
     * Heading of the service grid, shown and hidden together with topicRecycler.
     */
    @BindView(R.id.featrue_tv)
    TextView feartureTv;

    //筛选数据实体
    private CandyFilterItem filterItem;
    //选中的价格区间集合
    private List<RangeItem> selectedPriceRanges = new ArrayList<>();
    /**
     * Chosen service tags. They feed the store's service tag ids on every tap and "featureTopics"
     * on confirm.
     */
    private List<ItemBean> selectedServices = new ArrayList<>();
    private Context context;
    private PtrRefreshHandler filterListener;
    //为 true 时写入 SellerTypeParams，否则写入 SellerQueryParams
    private boolean useFirstStore;

    public ChannelSellerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Code constructor; useFirstStore stays false, so SellerQueryParams is used.
     */
    public ChannelSellerFilterView(Context context) {
        this(context, null);
    }

    /**
     * Sets useFirstStore after initView has run, and initView does not read it.
     */
    public ChannelSellerFilterView(Context context, boolean useFirstStore) {
        this(context, null);
        this.useFirstStore = useFirstStore;
    }

    private void initView(Context context) {
        inflate(context, R.layout.seller_filter_layout, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    public void setData(CandyFilterItem filterItem) {
        // A null item leaves the grids and the stored filterItem as they were; refreshData(null)
        // still clears the local choices.
        if (null == filterItem) return;
        this.filterItem = filterItem;
        // Price options are nested, so a missing priceOption and an empty priceList both hide the
        // grid and its heading.
        if (filterItem.priceOption != null && !ToolBox.isListEmpty(filterItem.priceOption.priceList)) {
            priceRecycler.setVisibility(VISIBLE);
            priceTv.setVisibility(VISIBLE);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            if (priceRecycler.getItemDecorationCount() == 0)
                priceRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            SellerPriceRangeAdapter priceRangeAdapter = new SellerPriceRangeAdapter(R.layout.place_btn_item);
            priceRecycler.setAdapter(priceRangeAdapter);
            priceRangeAdapter.setNewData(filterItem.priceOption.priceList);
        } else {
            priceRecycler.setVisibility(GONE);
            priceTv.setVisibility(GONE);
        }
        if (ToolBox.isListEmpty(filterItem.sellerServiceList)) {
            topicRecycler.setVisibility(GONE);
            feartureTv.setVisibility(GONE);
        } else {
            topicRecycler.setVisibility(VISIBLE);
            feartureTv.setVisibility(VISIBLE);
            topicRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            // Guarded so repeated setData calls do not stack dividers.
            if (topicRecycler.getItemDecorationCount() == 0)
                topicRecycler.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
            SellerServiceAdapter serviceAdapter = new SellerServiceAdapter(R.layout.place_btn_item);
            topicRecycler.setAdapter(serviceAdapter);
            serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ItemBean item = (ItemBean) (adapter.getData().get(position));
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedServices.remove(item);
                    } else {
                        view.setSelected(true);
                        selectedServices.add(item);
                    }
                    // The store's id list is replaced on every tap, before confirm. Example:
                    // tapping tags 5 and 7 leaves [5, 7], untapping 5 leaves [7], and untapping 7
                    // leaves [].
                    if (useFirstStore) {
                        SellerTypeParams.getInstance().getServiceTagIds().clear();
                        SellerTypeParams.getInstance().getServiceTagIds().addAll(toTagIds(selectedServices));
                    } else {
                        SellerQueryParams.getInstance().getServiceTagIds().clear();
                        SellerQueryParams.getInstance().getServiceTagIds().addAll(toTagIds(selectedServices));
                    }
                }
            });
            serviceAdapter.setNewData(filterItem.sellerServiceList);
        }


    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                if (useFirstStore) {
                    SellerTypeParams.getInstance().getServiceTagIds().clear();
                    // Only service tag ids, price ranges and feature topics are cleared here.
                    SellerTypeParams.getInstance().getParams().remove("priceRanges");
                    SellerTypeParams.getInstance().getParams().remove("featureTopics");
                } else {
                    SellerQueryParams.getInstance().getServiceTagIds().clear();
                    SellerQueryParams.getInstance().getParams().remove("priceRanges");
                    SellerQueryParams.getInstance().getParams().remove("featureTopics");
                }
                // Rebuilds from the last item. If setData never ran, filterItem is null and
                // setData returns at once, so only the local choices are cleared.
                refreshData(filterItem);
                break;
            case R.id.btn_confirm:
                applyFilter();
                // Only confirm notifies the listener; reset does not.
                if (filterListener != null) filterListener.onFilterDone();
                break;
        }
    }

    public void setOnFilterDoneListener(PtrRefreshHandler listener) {
        this.filterListener = listener;
    }

    //将选中的条件放入筛选 queryParams
    private void applyFilter() {
        // The copy keeps later taps from changing the stored list. With no range chosen, earlier
        // stored ranges stay.
        if (!ToolBox.isListEmpty(selectedPriceRanges)) {
            if (useFirstStore)
                SellerTypeParams.getInstance().getParams().put("priceRanges", new ArrayList<>(selectedPriceRanges));
            else
                SellerQueryParams.getInstance().getParams().put("priceRanges", new ArrayList<>(selectedPriceRanges));
        }
        // featureTopics gets a fresh id list. With no service chosen, the key keeps its previous
        // value unless reset removed it.
        if (selectedServices.size() > 0) {
            if (useFirstStore)
                SellerTypeParams.getInstance().getParams().put("featureTopics", toTagIds(selectedServices));
            else
                SellerQueryParams.getInstance().getParams().put("featureTopics", toTagIds(selectedServices));
        }
    }

    /**
     * Clears price ranges and services, then rebuilds; the store's service tag ids are not touched
     * here.
     */
    public void refreshData(CandyFilterItem filterItem) {
        this.filterItem = filterItem;
        //清除选中的价格区间
        selectedPriceRanges.clear();
        selectedServices.clear();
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

    class SellerPriceRangeAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        @Override
        public void convert(WeddingBaseViewHolder helper, RangeItem rangeItem) {
            bindRange(helper, rangeItem);
        }

        public SellerPriceRangeAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindRange(WeddingBaseViewHolder helper, final RangeItem range) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) helper.itemView.getContext();
            TextView container = helper.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
            // Same sizing as the dress panel: four buttons across the screen width minus 60dp,
            // each 0.4 as high as it is wide.
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            container.setLayoutParams(params);
            container.setText(range.content);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The selected flag decides add or remove, keeping the list and the button's
                    // look paired.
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

    class SellerServiceAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        @Override
        public void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindItem(helper, item);
        }

        public SellerServiceAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Selection shows only through the view's selected flag set in the click listener; this
         * bind does not read selectedServices.
         */
        protected void bindItem(WeddingBaseViewHolder helper, ItemBean item) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) helper.itemView.getContext();
            TextView container = helper.getView(R.id.tv_price_btn);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
            params.width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
            params.height = (int) (params.width * 0.4);
            container.setLayoutParams(params);
            container.setText(item.name);
            // Registers the button as a clickable child so taps go to the listener set in setData.
            helper.addOnClickListener(R.id.tv_price_btn);
        }
    }
}
