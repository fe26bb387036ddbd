/*
 * Fills an inflated container with RelatedSellerView rows. Only sellers with a positive id get a
 * row. The PageRecord given to every row is read from the hosting activity once, in the
 * constructor, so all rows report to the page that was current when this view was built.
 * bindSeller shows one seller and bindSellers shows a list. Both remove the old rows before adding
 * new ones.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * Holds one RelatedSellerView per related seller, and all of them share the activity's PageRecord.
 */
public class DetailRelatedSellerView extends LinearLayout {
    private BaseFragmentActivity activity;
    private LinearLayout container;
    private PageRecord infoTracker;

    public DetailRelatedSellerView(Context context) {
        super(context);
        activity = (BaseFragmentActivity) context;
        infoTracker = activity.getCurrentPage();
        LayoutInflater.from(context).inflate(R.layout.view_detail_related_seller, this);
        container = (LinearLayout) findViewById(R.id.related_seller_container);
    }

    /**
     * A null seller returns at once, so the container keeps its earlier visibility and rows. Only
     * a non-null seller reaches the else branch.
     */
    public void bindSeller(SellerBase seller, long productId) {
        if (seller == null) {
            return;
        }
        if (seller == null) {
            container.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
            container.removeAllViews();
            // The id goes through a string and Integer.parseInt before it is checked. A zero or
            // negative id adds no row, yet the container has already been made visible and
            // emptied.
            String sellerId = seller.sellerId + "";
            if (!ToolBox.isStringEmpty(sellerId) && Integer.parseInt(sellerId) > 0) {
                RelatedSellerView relatedSellerView = new RelatedSellerView(activity, infoTracker);
                relatedSellerView.bindSeller(seller, productId);
                container.addView(relatedSellerView);
            }
        }
    }

    /**
     * A null list returns without touching the container. An empty list hides it. Otherwise rows
     * are added in list order. A null entry in the list would throw when its sellerId is read.
     */
    public void bindSellers(List<SellerBase> sellerList, long productId) {
        if (sellerList == null) {
            return;
        }
        if (ToolBox.isListEmpty(sellerList)) {
            container.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
            container.removeAllViews();
            for (int i = 0; i < sellerList.size(); i++) {
                String sellerId = sellerList.get(i).sellerId + "";
                if (!ToolBox.isStringEmpty(sellerId) && Integer.parseInt(sellerId) > 0) {
                    RelatedSellerView relatedSellerView = new RelatedSellerView(activity, infoTracker);
                    relatedSellerView.bindSeller(sellerList.get(i), productId);
                    container.addView(relatedSellerView);
                }
            }
        }
    }
}
