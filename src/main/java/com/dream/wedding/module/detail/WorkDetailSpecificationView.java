/*
 * Shows a vertical RecyclerView of WorkParams rows, separated by 1-size dividers in a fixed
 * colour, with an end footer after the last row. All the list setup happens in setData, not in the
 * constructor. The constructor only inflates the layout and finds the recycler.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.module.wedding.adapter.WeddingDressWorkDetailSpecificationAdapter;

import java.util.ArrayList;

public class WorkDetailSpecificationView extends LinearLayout {
    private RecyclerView specificationRecycler;
    private BaseFragmentActivity activity;

    public WorkDetailSpecificationView(Context context) {
        super(context);
        this.activity = (BaseFragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_work_detail_specification, this);
        specificationRecycler = (RecyclerView) findViewById(R.id.specification_recycler);
    }

    /**
     * Each call builds a new adapter, layout manager and footer. addItemDecoration adds to the
     * recycler's existing decorations, so each call also adds one more divider decoration.
     */
    public void setData(ArrayList<WorkDetailParas.WorkParams> products) {

        WeddingDressWorkDetailSpecificationAdapter adapter = new WeddingDressWorkDetailSpecificationAdapter(R.layout.specification_item_view);
        specificationRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        specificationRecycler.setAdapter(adapter);
        adapter.setNewData(products);

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                .color(getResources().getColor(R.color.color_33999999)).size(1).build();
        specificationRecycler.addItemDecoration(itemDecoration);

        // The recycler's parent is passed only so the footer gets matching layout params;
        // attachToRoot is false. The adapter then places the footer after the last item.
        View success = LayoutInflater.from(activity).inflate(R.layout.detail_footer_end, (ViewGroup) specificationRecycler.getParent(), false);
        adapter.addFooterView(success);
    }
}
