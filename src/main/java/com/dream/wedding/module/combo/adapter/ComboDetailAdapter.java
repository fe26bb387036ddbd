/*
 * Renders each ComboSummary as a category heading above a nested vertical list of its summary
 * items, which ComboSummarySubAdapter binds. setSellers stores a seller list that every nested
 * adapter receives. Each bind reads the field at that moment, so sellers set after an item binds
 * reach it only when it binds again.
 */
package com.dream.wedding.module.combo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ComboSummary;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

public class ComboDetailAdapter extends BaseQuickAdapter<ComboSummary, WeddingBaseViewHolder> {

    private BaseFragmentActivity activity;
    private List<SellerBase> sellers;

    public ComboDetailAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ComboSummary item) {
        bindSummary(helper, item);
    }

    protected void bindSummary(WeddingBaseViewHolder holder, ComboSummary summary) {
        holder.setText(R.id.summary_category, summary.summaryCategory);
        holder.setNestView(R.id.summary_sub_recyclerview);
        RecyclerView recyclerView = holder.getView(R.id.summary_sub_recyclerview);
        // A new layout manager and sub-adapter are built on every bind, replacing whatever a
        // recycled view held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        ComboSummarySubAdapter summaryAdapter = new ComboSummarySubAdapter(R.layout.combo_detail_sub_item, sellers, activity);
        recyclerView.setAdapter(summaryAdapter);
        summaryAdapter.setNewData(summary.summaryItems);
        // The tag records that a 1px divider was already added. Without it, every rebind of a
        // recycled view would stack one more decoration.
        if (recyclerView.getTag(R.id.summary_sub_recyclerview) == null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(activity.getResources().getColor(R.color.color_33999999))
                    .size(1).build());
            recyclerView.setTag(R.id.summary_sub_recyclerview, Boolean.TRUE);
        }
    }

    public void setSellers(List<SellerBase> sellers) {
        this.sellers = sellers;
    }

}
