/*
 * Presents a vertical single-choice list of RangeItem options, with one row marked selected at a
 * time. The marked row is tracked by adapter position in selectedPosition. A click on another row
 * marks the tapped view directly, rebinds the old row to clear its mark, then reports the item to
 * the listener. setData replaces the options and moves the mark back to the first row.
 */
package com.dream.wedding.ui.all.view;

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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SortPriceView extends LinearLayout {

    private SortAdapter adapter;
    /**
     * Adapter position of the marked row; it starts at 0, so the first option is selected before
     * any click.
     */
    private int selectedPosition = 0;

    public SortPriceView(Context context) {
        super(context);
        initView(context);
    }


    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.place_sort_pick_layout, this, true);
        RecyclerView sortRecyclerView = (RecyclerView) view.findViewById(R.id.sort_recycler_view);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new SortAdapter(R.layout.lv_item_filter);

        sortRecyclerView.setAdapter(adapter);
    }


    public void setData(List<RangeItem> sortList) {

        adapter.setNewData(sortList);
        // After new data, the first option is again the selected one, whatever was picked before.
        selectedPosition = 0;

    }


    public class SortAdapter extends BaseQuickAdapter<RangeItem, WeddingBaseViewHolder> {

        @Override
        public void convert(WeddingBaseViewHolder holder, RangeItem item) {
            bindItem(holder, item);
        }

        public SortAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(final WeddingBaseViewHolder holder, final RangeItem item) {
            TextView itemView = (TextView) holder.getView(R.id.tv_item_filter);

            itemView.setText(item.content);

            // The check against the holder's position runs on every bind, so a recycled view does
            // not keep a stale mark.
            if (selectedPosition == holder.getAdapterPosition()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    if (selectedPosition != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        if (selectedPosition != -1) {
                            // Rebinding the previously marked row lets bindItem compare its
                            // position again; once selectedPosition has moved, that row shows as
                            // unselected.
                            notifyItemChanged(selectedPosition, 0);
                        }
                        // The old position must be used for the notify above before it is
                        // overwritten here.
                        selectedPosition = holder.getAdapterPosition();
                    }

                    // The listener hears every click, including a repeat click on the row that is
                    // already selected.
                    if (listener != null) {
                        listener.onPriceItemClick(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private OnPriceItemClickListener listener;

    public void setOnPriceItemClickListener(OnPriceItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPriceItemClickListener {
        void onPriceItemClick(RangeItem item);
    }
}
