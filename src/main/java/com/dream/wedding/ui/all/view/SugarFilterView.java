/*
 * Shows a vertical list of filter groups, each with a three-column grid of toggle buttons, and
 * keeps the picked items in the filterItemList of a ProductListParam supplied by the caller.
 * setData must run before any button is bound or reset or confirm is pressed, because filterParam
 * is only assigned there. Each button adds or removes its ItemBean in that shared list directly
 * and reports the list through OnPickedListener.onReset. The reset button empties the list, and
 * confirm hands the whole parameter object back. The outer adapter builds a fresh inner button
 * adapter for a group each time it binds that group.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ItemBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductListParam;
import unnamed.ToolBox;

public class SugarFilterView extends LinearLayout {
    @BindView(R.id.item_recyclerView)
    RecyclerView itemRecyclerView;
    /**
     * Groups last passed to setData; setSelectedItems rebinds from this list.
     */
    private List<ItemBean> data;
    /**
     * Pixel width of one filter button, computed once in init and read by bindFilterButton for
     * every grid.
     */
    private int itemWidth;
    private FilterGroupAdapter groupAdapter;
    /**
     * Owned by the caller; buttons and reset edit its filterItemList in place, so the caller's
     * object sees every change.
     */
    private ProductListParam filterParam;
    private Unbinder unbinder;
    private OnPickedListener pickedListener;

    public SugarFilterView(Context context) {
        super(context);
        init(context);
    }

    public SugarFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SugarFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.filter_layout, this, true);
        // Fills itemRecyclerView and wires the reset and confirm clicks; it must follow the
        // inflate, which adds those views as children of this layout.
        unbinder = ButterKnife.bind(this, inflate);
        // Screen width less 60 dp, split into three columns. With a 1080 px screen and
        // dp2px(60.0F) returning 180, itemWidth is 300, and bindFilterButton makes each button 90
        // high.
        itemWidth = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 3;

        groupAdapter = new FilterGroupAdapter(R.layout.filter_item_layout);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        itemRecyclerView.setAdapter(groupAdapter);

    }

    public void setData(List<ItemBean> data, ProductListParam filterParam) {

        // An empty group list leaves the previous data and parameter untouched and fires no
        // onChanged.
        if (ToolBox.isListEmpty(data)) {
            return;
        }

        this.filterParam = filterParam;
        List<ItemBean> list = new ArrayList<>();
        if (!ToolBox.isListEmpty(filterParam.filterItemList)) {
            // keep only the selected items that still appear in one of the groups
            for (int i = 0; i < filterParam.filterItemList.size(); i++) {
                for (int i1 = 0; i1 < data.size(); i1++) {
                    for (int i2 = 0; i2 < data.get(i1).childNode.size(); i2++) {
                        // Matching uses ItemBean.equals, so an item is added once for each child
                        // node it matches; a selection found in no group is dropped.
                        if (data.get(i1).childNode.get(i2).equals(filterParam.filterItemList.get(i))) {
                            list.add(filterParam.filterItemList.get(i));
                        }

                    }
                }
            }
            // Replaces the caller's list with the filtered one before the adapter binds, so
            // buttons test membership against the trimmed list.
            filterParam.filterItemList = list;

        }


        this.data = data;
        groupAdapter.setNewData(data);
        // Reports the possibly trimmed selection even when nothing was removed.
        if (pickedListener != null) {
            pickedListener.onChanged(filterParam.filterItemList);
        }



    }

    /**
     * Swaps in a new selection list and rebinds every group so the buttons read it; setData must
     * already have set filterParam and data.
     */
    public void setSelectedItems(List<ItemBean> filterItemList) {
        filterParam.filterItemList = filterItemList;
        groupAdapter.setNewData(data);
    }


    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Clears in place, so anything holding the same list object, including a listener
                // that kept it from an earlier callback, sees it empty.
                filterParam.filterItemList.clear();
                groupAdapter.notifyDataSetChanged();
                if (pickedListener != null) {
                    pickedListener.onReset(filterParam.filterItemList);
                }
                break;
            case R.id.btn_confirm:
                if (pickedListener != null) {
                    pickedListener.onConfirm(filterParam);
                }
                break;
        }
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.pickedListener = listener;
    }

    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Binds one row per ItemBean group: its name and a grid built from its childNode entries.
     */
    class FilterGroupAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public FilterGroupAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindGroup(helper, item);
        }

        protected void bindGroup(WeddingBaseViewHolder helper, ItemBean item) {
            BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
            ((TextView) helper.getView(R.id.tv_group_name)).setText(item.groupName);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.grid_tag_view);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            // A recycled row keeps its decorations, so adding one on every bind would stack
            // another divider each time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerViewGridDivider(activity, 10, 10));
            }

            // A new button adapter on every bind means button state lives only in the selection
            // list, not in any adapter.
            FilterButtonAdapter buttonAdapter = new FilterButtonAdapter(R.layout.filter_btn_item);
            recyclerView.setAdapter(buttonAdapter);
            buttonAdapter.setNewData(item.childNode);
        }
    }

    /**
     * Binds one toggle button per child item, sized from itemWidth and marked selected when the
     * item is in filterParam's list.
     */
    class FilterButtonAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public FilterButtonAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ItemBean item) {
            bindFilterButton(helper, item);
        }


        protected void bindFilterButton(WeddingBaseViewHolder helper, ItemBean item) {
            TextView tvFilterBtn = (TextView) helper.getView(R.id.tv_filter_btn);
            // The cast holds because the button is the root view of a grid RecyclerView item, so
            // its params are RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvFilterBtn.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = (int) (itemWidth * 0.3);
            tvFilterBtn.setLayoutParams(layoutParams);
            tvFilterBtn.setText(item.name);
            if (filterParam.filterItemList.contains(item)) {
                tvFilterBtn.setSelected(true);
            }
            tvFilterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The view's selected flag decides the direction of the toggle, and the list
                    // is updated to match.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        filterParam.filterItemList.remove(item);
                    } else {
                        v.setSelected(true);
                        filterParam.filterItemList.add(item);
                    }
                    if (pickedListener != null) {
                        // Every toggle reports the updated list through onReset, the same callback
                        // the reset button uses.
                        pickedListener.onReset(filterParam.filterItemList);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Callbacks to the host: onConfirm from the confirm button, onReset after reset or any button
     * toggle, onChanged at the end of setData.
     */
    public interface OnPickedListener {
        void onConfirm(ProductListParam param);

        void onReset(List<ItemBean> itemBeens);

        void onChanged(List<ItemBean> itemBeens);
    }
}
