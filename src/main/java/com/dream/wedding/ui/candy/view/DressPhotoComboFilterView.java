/*
 * Builds a combo filter with three tag grids: dress model, group grade and value service. Button
 * clicks toggle a tagId in the matching list, and each bind redraws the highlight from that list.
 * Reset clears all three lists and unhighlights the visible buttons. Confirm hands copies of the
 * lists to the OnPickedListener. initViews wires the grids once at construction; setData only
 * swaps in new data, and release unbinds the views.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolBox;

public class DressPhotoComboFilterView extends LinearLayout {


    @BindView(R.id.dress_model_title)
    FontSsTextView dressModelTitle;
    @BindView(R.id.grid_dress_model_view)
    RecyclerView gridDressModelView;
    @BindView(R.id.group_grade_title)
    FontSsTextView groupGradeTitle;
    @BindView(R.id.grid_group_grade_view)
    RecyclerView gridGroupGradeView;
    @BindView(R.id.btn_reset)
    FontSsTextView btnReset;
    @BindView(R.id.btn_confirm)
    FontSsTextView btnConfirm;
    @BindView(R.id.tv_value_type_title)
    FontSsTextView tvValueTypeTitle;
    @BindView(R.id.grid_value_type_view)
    RecyclerView gridValueTypeView;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.scroll_root)
    ScrollView scrollRoot;
    //礼服款式
    List<Integer> selectedDressModelIds = new ArrayList<>();
    //流程档次
    List<Integer> selectedGroupGradeIds = new ArrayList<>();
    //价值服务
    List<Integer> selectedValueTypeIds = new ArrayList<>();

    private DressModelAdapter dressModelAdapter;
    private GroupGradeAdapter groupGradeAdapter;
    private ValueTypeAdapter valueTypeAdapter;
    /**
     * Button width shared by all three grids, worked out once at init. Example: 1080 px screen and
     * a 180 px margin give (1080 - 180) / 4 = 225 px.
     */
    private int itemWidth;
    /**
     * Kept for release; the bind result is needed to unbind later.
     */
    private Unbinder unbinder;

    /**
     * The only constructor takes just a Context. Layout XML inflation needs a (Context,
     * AttributeSet) constructor, so this view is created in code.
     */
    public DressPhotoComboFilterView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Call only once: each call inflates another copy of the layout into this view and adds
     * another divider to each grid.
     */
    public void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dress_photo_combo_filter_layout, this, true);
        unbinder = ButterKnife.bind(this, contentView);
        itemWidth = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
        dressModelAdapter = new DressModelAdapter(R.layout.filter_btn_item);
        groupGradeAdapter = new GroupGradeAdapter(R.layout.filter_btn_item);
        valueTypeAdapter = new ValueTypeAdapter(R.layout.filter_btn_item);
        gridDressModelView.setLayoutManager(new GridLayoutManager(context, 4));
        gridDressModelView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridDressModelView.setAdapter(dressModelAdapter);
        gridGroupGradeView.setLayoutManager(new GridLayoutManager(context, 4));
        gridGroupGradeView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridGroupGradeView.setAdapter(groupGradeAdapter);
        gridValueTypeView.setLayoutManager(new GridLayoutManager(context, 4));
        gridValueTypeView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        gridValueTypeView.setAdapter(valueTypeAdapter);
    }

    /**
     * A null argument keeps the current content. An empty group hides its title and grid but keeps
     * the adapter's old data. The selected id lists survive, so a new item with an already-picked
     * tagId shows selected.
     */
    public void setData(CandyFilterItem filterItem) {
        if (filterItem == null) {
            return;
        }
        if (!ToolBox.isListEmpty(filterItem.dressModel)) {
            dressModelTitle.setVisibility(VISIBLE);
            gridDressModelView.setVisibility(VISIBLE);
            dressModelAdapter.setNewData(filterItem.dressModel);
        } else {
            dressModelTitle.setVisibility(GONE);
            gridDressModelView.setVisibility(GONE);
        }

        if (!ToolBox.isListEmpty(filterItem.groupGrade)) {
            groupGradeTitle.setVisibility(VISIBLE);
            gridGroupGradeView.setVisibility(VISIBLE);
            groupGradeAdapter.setNewData(filterItem.groupGrade);
        } else {
            groupGradeTitle.setVisibility(GONE);
            gridGroupGradeView.setVisibility(GONE);
        }

        if (!ToolBox.isListEmpty(filterItem.valueService)) {
            tvValueTypeTitle.setVisibility(VISIBLE);
            gridValueTypeView.setVisibility(VISIBLE);
            valueTypeAdapter.setNewData(filterItem.valueService);
        } else {
            tvValueTypeTitle.setVisibility(GONE);
            gridValueTypeView.setVisibility(GONE);
        }
    }

    @OnClick({R.id.btn_confirm,
            R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears the lists first, then unhighlights only the attached buttons. Buttons bound
            // later read the cleared lists in convert and come up unselected. Reset does not
            // notify the listener.
            case R.id.btn_reset:
                selectedDressModelIds.clear();
                selectedGroupGradeIds.clear();
                selectedValueTypeIds.clear();

                for (int i = 0; i < gridDressModelView.getChildCount(); i++) {
                    View child = gridDressModelView.getChildAt(i);
                    child.setSelected(false);
                }
                for (int i = 0; i < gridGroupGradeView.getChildCount(); i++) {
                    View child = gridGroupGradeView.getChildAt(i);
                    child.setSelected(false);
                }
                for (int i = 0; i < gridValueTypeView.getChildCount(); i++) {
                    View child = gridValueTypeView.getChildAt(i);
                    child.setSelected(false);
                }
                break;
            // Without a listener, confirm does nothing.
            case R.id.btn_confirm:
                // The listener receives copies, so a later click or reset leaves what it stored.
                if (onPickedListener != null) {
                    onPickedListener.onPicked(new ArrayList<>(selectedDressModelIds),
                            new ArrayList<>(selectedGroupGradeIds), new ArrayList<>(selectedValueTypeIds));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Selection is stored by tagId, not by item. Two items with the same tagId share one state.
     */
    class DressModelAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {


        public DressModelAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView tvFilterBtn = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvFilterBtn.getLayoutParams();
            //计算控件大小
            layoutParams.width = itemWidth;
            layoutParams.height = (int) (itemWidth * 0.4);
            tvFilterBtn.setLayoutParams(layoutParams);

            tvFilterBtn.setText(item.name);
            // Restores the highlight on rebind from the id list, so scrolled-out buttons keep
            // their state.
            tvFilterBtn.setSelected(selectedDressModelIds.contains(item.tagId));
            tvFilterBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // Integer.valueOf makes this remove(Object) rather than remove(int index).
                        // Example: for tagId 5 in [5], remove(5) would try index 5 and throw.
                        selectedDressModelIds.remove(Integer.valueOf(item.tagId));
                    } else {
                        v.setSelected(true);
                        selectedDressModelIds.add(Integer.valueOf(item.tagId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    /**
     * Group-grade grid. Same sizing and toggle as the dress-model grid, but it writes to
     * selectedGroupGradeIds.
     */
    class GroupGradeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {


        public GroupGradeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView tvFilterBtn = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvFilterBtn.getLayoutParams();
            //计算控件大小
            layoutParams.width = itemWidth;
            layoutParams.height = (int) (itemWidth * 0.4);
            tvFilterBtn.setLayoutParams(layoutParams);

            tvFilterBtn.setText(item.name);
            tvFilterBtn.setSelected(selectedGroupGradeIds.contains(item.tagId));
            tvFilterBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedGroupGradeIds.remove(Integer.valueOf(item.tagId));
                    } else {
                        v.setSelected(true);
                        selectedGroupGradeIds.add(Integer.valueOf(item.tagId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    /**
     * Value-service grid, filled from filterItem.valueService. Its toggles write to
     * selectedValueTypeIds.
     */
    class ValueTypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {


        public ValueTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) holder.itemView.getContext();
            TextView tvFilterBtn = holder.getView(R.id.tv_filter_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvFilterBtn.getLayoutParams();
            //计算控件大小
            layoutParams.width = itemWidth;
            layoutParams.height = (int) (itemWidth * 0.4);
            tvFilterBtn.setLayoutParams(layoutParams);

            tvFilterBtn.setText(item.name);
            tvFilterBtn.setSelected(selectedValueTypeIds.contains(item.tagId));
            tvFilterBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.isSelected()) {
                        v.setSelected(false);
                        selectedValueTypeIds.remove(Integer.valueOf(item.tagId));
                    } else {
                        v.setSelected(true);
                        selectedValueTypeIds.add(Integer.valueOf(item.tagId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    /**
     * Set by the host. While it is null, confirm has no effect.
     */
    private OnPickedListener onPickedListener;

    public void setOnPickedListener(OnPickedListener onPickedListener) {
        this.onPickedListener = onPickedListener;
    }

    /**
     * Receives the three id lists in the order dress model, group grade, value service.
     */
    public interface OnPickedListener {

        void onPicked(List<Integer> selectedDressModelIds, List<Integer> selectedGroupGradeIds, List<Integer> selectedValueTypeIds);
    }

    /**
     * ButterKnife's unbind clears the bound view fields, so setData and clicks must not run after
     * this.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
