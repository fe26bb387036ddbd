/*
 * Presents a single-choice vertical list of price ranges and reports each newly chosen RangeItem
 * to a listener. The highlighted row is tracked by adapter position in selectedPosition, which
 * starts at the first row. setData replaces the rows without resetting that selection, and a click
 * on the row that is already selected does nothing.
 */
package com.dream.wedding.ui.all.view.place;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.List;

/**
 * 价格筛选
 */

public class PriceSortView extends LinearLayout{

    private SortAdapter adapter;
    /**
     * Adapter position of the highlighted row. The value 0 highlights the first row of any data
     * set.
     */
    private int selectedPosition = 0;
    private OnPriceItemClickListener itemClickListener;

    public PriceSortView(Context context){
        super(context);
        initView(context);
    }

    public void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.place_sort_pick_layout, this, true);
        RecyclerView sortList = (RecyclerView) findViewById(R.id.sort_recycler_view);
        sortList.setLayoutManager(new LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL, false));
        adapter = new SortAdapter(R.layout.lv_item_filter);
        sortList.setAdapter(adapter);
    }

    public class SortAdapter extends BaseQuickAdapter<RangeItem,WeddingBaseViewHolder> {

        public SortAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final RangeItem item) {
            TextView text = holder.getView(R.id.tv_item_filter);
            text.setText(item.content);
            // The highlight is recomputed on every bind, so a recycled view does not keep a
            // previous row's state.
            text.setSelected(selectedPosition == holder.getAdapterPosition());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat clicks on the selected row are ignored, so the listener fires only
                    // when the choice changes.
                    if (selectedPosition != holder.getAdapterPosition()) {
                        // Highlights the clicked row at once, without waiting for a rebind.
                        v.setSelected(true);
                        if (selectedPosition != -1) {
                            // The old row is rebound after selectedPosition is updated below, so
                            // convert clears its highlight. The -1 check skips this when no row is
                            // selected.
                            notifyItemChanged(selectedPosition, 0);
                        }
                        selectedPosition = holder.getAdapterPosition();
                        if(itemClickListener != null){
                            itemClickListener.onPriceItemClick(item);
                        }
                    }
                }
            });
        }
    }

    public void setData(List<RangeItem> data){
        adapter.setNewData(data);
    }

    public void setOnPriceItemClickListener(OnPriceItemClickListener callBack){
        this.itemClickListener = callBack;
    }

    public interface OnPriceItemClickListener{
        void onPriceItemClick(RangeItem item);
    }

}
