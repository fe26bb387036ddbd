/*
 * Shows tags as a three-column grid of equal-size buttons with single selection. setData hands the
 * list to the adapter; a button click marks that button selected, clears the previous one through
 * a rebind, and reports the item's tagId and name to the OnItemClickListener.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.List;

import unnamed.ToolBox;

public class CaseFilterView extends LinearLayout {
    private OnItemClickListener clickListener;
    private SortAdapter adapter;
    /**
     * Adapter position of the selected button; -1 means none is selected.
     */
    private int selectedPosition = -1;
    private int itemWidth;

    public CaseFilterView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Screen width minus dp2px(60), split in three; e.g. a 1080 px screen where dp2px(60)
        // returns 180 gives buttons 300 px wide.
        itemWidth = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(20 * 3)) / 3;
        LayoutInflater.from(context).inflate(R.layout.case_sort_layout, this, true);
        RecyclerView sortRecyclerView = findViewById(R.id.sort_recycler_view);
        sortRecyclerView.setLayoutManager(new FullyGridLayoutManager(context, 3));
        sortRecyclerView.addItemDecoration(new RecyclerViewGridDivider(context, 10, 10));
        adapter = new SortAdapter(R.layout.type_btn_item);
        sortRecyclerView.setAdapter(adapter);
    }

    public void setData(List<ItemBean> data) {
        adapter.setNewData(data);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int tagId,String tagName);
    }
    class SortAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        public SortAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) holder.itemView.getContext();
            TextView tvTypeBtn = holder.getView(R.id.tv_type_btn);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tvTypeBtn.getLayoutParams();
            // Height is 30% of the width, so a 300 px button is 90 px tall.
            layoutParams.width = itemWidth;
            layoutParams.height = (int) (itemWidth * 0.3);
            tvTypeBtn.setText(item.name);
            // Each bind restores the selected state from selectedPosition, so a recycled view does
            // not keep a stale state.
            tvTypeBtn.setSelected(selectedPosition == holder.getAdapterPosition());

            tvTypeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a new selection changes state: the old position is rebound, where it no
                    // longer matches selectedPosition and shows unselected, and this button is
                    // selected directly.
                    if (selectedPosition != holder.getAdapterPosition()) {
                        if (selectedPosition != -1) {
                            notifyItemChanged(selectedPosition, 0);
                        }
                        v.setSelected(true);
                        selectedPosition = holder.getAdapterPosition();
                    }
                    if (clickListener != null) {
                        // Fires on every click, including a repeat click on the already selected
                        // button.
                        clickListener.onItemClick(item.tagId,item.name);
                    }
                }

            });
        }

        @Override
        public void convert(WeddingBaseViewHolder holder, ItemBean item) {
            bindItem(holder, item);
        }
    }
}
