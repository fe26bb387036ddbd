/*
 * Presents a single-choice vertical list of sort options and reports the tagId and name of the
 * clicked ItemBean to a listener. The highlighted row is tracked by adapter position in
 * selectedPosition, which starts at 0 and can be preset with setDataAndSelect or
 * setSelectedPosition. The listener is called on every click, including a click on the row that is
 * already selected.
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
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.List;

/**
 * 排序
 */

public class SortView extends LinearLayout{

    private SortAdapter adapter;
    /**
     * Adapter position of the highlighted row. The value 0 highlights the first row unless another
     * position is set.
     */
    private int selectedPosition = 0;
    private OnSortItemClickListener itemClickListener;

    public SortView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context ctx){
        LayoutInflater.from(ctx).inflate(R.layout.place_sort_pick_layout,this,true);
        RecyclerView sortList = (RecyclerView)findViewById(R.id.sort_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL, false);
        sortList.setLayoutManager(manager);
        adapter = new SortAdapter(R.layout.lv_item_filter);
        sortList.setAdapter(adapter);
    }

    public class SortAdapter extends BaseQuickAdapter<ItemBean,WeddingBaseViewHolder>{

        public SortAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder,final ItemBean item) {
            TextView text = holder.getView(R.id.tv_item_filter);
            text.setText(item.name);
            // The highlight is recomputed on every bind, so a recycled view does not keep a
            // previous row's state.
            text.setSelected(selectedPosition == holder.getAdapterPosition());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        if (selectedPosition != -1) {
                            // The previous row is rebound after selectedPosition changes on the
                            // next line, so convert clears its highlight.
                            notifyItemChanged(selectedPosition, 0);
                        }
                        selectedPosition = holder.getAdapterPosition();
                    }

                    // This sits outside the change check, so clicking the current option again
                    // still reports the same tagId and name.
                    if(itemClickListener != null){
                        itemClickListener.onSortItemClick(item.tagId,item.name);
                    }
                }
            });
        }
    }

    public void setData(List<ItemBean> data){
        adapter.setNewData(data);
    }

    public void setDataAndSelect(List<ItemBean> data,int selectPosition){
        // The position is set before the new data is bound, so the fresh rows show the chosen row
        // as highlighted.
        selectedPosition = selectPosition;
        adapter.setNewData(data);
    }

    public void setSelectedPosition(int selectedPosition){
        // Only stores the index. Rows already on screen keep their highlight until they are
        // rebound, for example by setData.
        this.selectedPosition = selectedPosition;
    }

    public void setOnSortItemClickListener(OnSortItemClickListener callBack){
        this.itemClickListener = callBack;
    }

    public interface OnSortItemClickListener{
        /**
         * itemType receives the clicked item's tagId.
         */
        void onSortItemClick(int itemType,String name);
    }
}
