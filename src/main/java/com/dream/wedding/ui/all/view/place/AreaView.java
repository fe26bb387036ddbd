/*
 * Shows a single-column list of LocationItem names in which at most one row is highlighted,
 * tracked by adapter position in selectedPosition. setData clears the highlight and
 * setDataWithSelection presets it. A tap moves the highlight by rebinding the previously lit row,
 * and every tap reports the tapped item's level, id and name through OnAreaItemClickListener.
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
import com.dream.wedding.bean.pojo.LocationItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class AreaView extends LinearLayout {

    private OnAreaItemClickListener clickListener;
    /**
     * Adapter position of the highlighted row, or -1 for none; each new list sets it anew.
     */
    private int selectedPosition=-1;
    private AreaAdapter areaAdapter;

    public AreaView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.area_pick_layout, this, true);
        RecyclerView sortRecyclerView = (RecyclerView) findViewById(R.id.sort_recycler_view);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        areaAdapter = new AreaAdapter(R.layout.lv_item_filter);
        sortRecyclerView.setAdapter(areaAdapter);
    }

    public void setData(List<LocationItem> locations) {
        selectedPosition=-1;
        areaAdapter.setNewData(locations);
    }

    /**
     * position is an adapter index into locationItems; a value outside the list matches no row, so
     * nothing is highlighted.
     */
    public void setDataWithSelection(List<LocationItem> locationItems, int position){
        selectedPosition=position;
        areaAdapter.setNewData(locationItems);
    }

    public void setOnAreaItemClickListener(OnAreaItemClickListener listener) {
        this.clickListener = listener;
    }

    public class AreaAdapter extends BaseQuickAdapter<LocationItem, WeddingBaseViewHolder> {

        public AreaAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, LocationItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(WeddingBaseViewHolder holder, final LocationItem locationItem) {
            TextView tvItemSort = (TextView) holder.getView(R.id.tv_item_filter);
            tvItemSort.setText(locationItem.locationName);
            // Binding recomputes the highlight from selectedPosition, so a recycled view never
            // carries over another row's state.
            tvItemSort.setSelected(selectedPosition==holder.getAdapterPosition());
            tvItemSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Tapping the row that is already lit keeps it lit and skips the rebind, but
                    // the listener is still notified.
                    if (selectedPosition!=holder.getAdapterPosition()){
                        v.setSelected(true);
                        if (selectedPosition!=-1){
                            // The payload 0 only marks a partial update. The rebind runs after
                            // this handler, when selectedPosition already holds the new row, so
                            // the old row's comparison fails and its highlight clears. Example:
                            // with row 2 lit, tapping row 5 lights 5 directly and rebinds 2.
                            AreaAdapter.this.notifyItemChanged(selectedPosition, 0);
                        }
                        selectedPosition=holder.getAdapterPosition();
                    }

                    if (clickListener != null) {
                        clickListener.onAreaClick(locationItem.level, locationItem.locationId, locationItem.locationName);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public interface OnAreaItemClickListener {
        void onAreaClick(int level, int id, String name);
    }
}
