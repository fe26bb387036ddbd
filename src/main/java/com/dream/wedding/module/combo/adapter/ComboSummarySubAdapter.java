/*
 * Binds each summary item as a key, a value text and, when there are sellers, a row of clickable
 * seller names. The value is summaryTotalValue when set, otherwise summaryValue, otherwise a fixed
 * placeholder, followed by the note on a new line when the note is non-empty. Tapping a name opens
 * the place detail or the seller detail screen, depending on the seller's first category id.
 */
package com.dream.wedding.module.combo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.bean.pojo.ComboSummary;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ToolBox;

public class ComboSummarySubAdapter extends BaseQuickAdapter<ComboSummary.SummaryItem, WeddingBaseViewHolder> {

    /**
     * Shared across all items and supplied by ComboDetailAdapter.
     */
    private List<SellerBase> sellers;
    private BaseFragmentActivity activity;

    public ComboSummarySubAdapter(int layoutResId, List<SellerBase> sellers, BaseFragmentActivity activity) {
        super(layoutResId);
        this.sellers = sellers;
        this.activity = activity;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ComboSummary.SummaryItem item) {
        bindSummaryItem(helper, item);
    }

    protected void bindSummaryItem(WeddingBaseViewHolder helper, ComboSummary.SummaryItem item) {
        if (!ToolBox.isStringEmpty(item.summaryKey)) {
            helper.setText(R.id.summary_sub_key, item.summaryKey);
        } else {
            helper.setText(R.id.summary_sub_key, "");
        }
        StringBuilder sb = new StringBuilder();
        if (ToolBox.isStringEmpty(item.summaryTotalValue)) {
            if (!ToolBox.isStringEmpty(item.summaryValue)) {
                sb.append(item.summaryValue);
            } else {
                sb.append("暂无");
            }
        } else {
            sb.append(item.summaryTotalValue);
        }
        if (ToolBox.isStringEmpty(item.summaryNote)) {
            sb.append("");
        } else {
            sb.append("\n备注: " + item.summaryNote);
        }
        helper.setText(R.id.summary_sub_value, sb.toString());
        AutoLineLayout linearLayout = helper.getView(R.id.seller_group);
        // item.relationSellers only decides whether the row is shown. The names listed are every
        // entry of the adapter-wide sellers list.
        if (!ToolBox.isListEmpty(item.relationSellers) && !ToolBox.isListEmpty(sellers)) {
            linearLayout.setVisibility(View.VISIBLE);
            // Clearing the row first stops a recycled row from keeping names from an earlier item.
            linearLayout.removeAllViews();
            for (final SellerBase seller : sellers) {
                // The view is inflated with attachToRoot set to false and then added with addView,
                // so each name is added exactly once.
                TextView sellerView = (TextView) ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.summmary_seller_item, linearLayout, false);
                sellerView.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.robot_link_element_text_blue));
                sellerView.setText(seller.sellerName);
                sellerView.setOnClickListener(v -> onSellerClicked(seller, v));
                linearLayout.addView(sellerView);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void onSellerClicked(SellerBase seller, View v) {
        // A sellerCategoryFirstId of 2 opens PlaceDetailActivity; any other value opens
        // SellerDetailActivity. Both receive the current page and the seller id.
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, activity.getCurrentPage(), seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getCurrentPage(), seller.sellerId);
        }
    }
}
