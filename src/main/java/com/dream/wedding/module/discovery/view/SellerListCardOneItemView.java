/*
 * A smaller seller list item than SellerCardOneItemView. It binds only the icon, name and rating
 * from a SellerBase, once, in its constructor. The whole view is clickable and routes by the
 * seller's first category to a place or seller detail screen. The seller is fixed at construction,
 * and no method rebinds it.
 */
package com.dream.wedding.module.discovery.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ImageLoader;

@NBSInstrumented
public class SellerListCardOneItemView extends LinearLayout implements View.OnClickListener {
    private ImageView iconView;
    private FontSsTextView  nameView;
    private RatingBar ratingBar;
    private SellerBase seller;
    protected BaseFragmentActivity activity;
    private long referenceId;


    /**
     * The seller must be non-null, because bindData reads seller.sellerId without a check. The
     * context must be a BaseFragmentActivity for the cast.
     */
    public SellerListCardOneItemView(Context context, SellerBase seller, long referenceId) {
        super(context);
        this.activity = (BaseFragmentActivity) context;
        this.referenceId = referenceId;
        this.seller=seller;
        initViews();

    }

    private void initViews() {
        inflate( activity,R.layout.seller_list_one_item,this);
        iconView = (ImageView) findViewById(R.id.seller_icon);
        nameView = (FontSsTextView) findViewById(R.id.seller_name);
        ratingBar = (RatingBar) findViewById(R.id.rating_star);
        // The background, orientation and click listener are set on this LinearLayout, which wraps
        // the inflated layout. The listener being on this view is why onClick tests v == this.
        this.setBackgroundResource(R.color.skin_mhl_color_b6);
        this.setOrientation(VERTICAL);
        this.setOnClickListener(this);
        bindData();

    }
    private void bindData() {
        // When sellerId is 0 or less, nothing is bound and the layout's defaults stay. onClick
        // also ignores such a seller.
        if (seller.sellerId > 0) {
            ImageLoader.getInstance()
                    .load(seller.headImage)
                    .into(iconView);
            nameView.setText(seller.sellerName);
            ratingBar.setStar(seller.appraiseScore);


        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the NBS instrumentation and must stay
        // paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == this) {
            if (seller != null && seller.sellerId > 0) {
                // First category 2 opens PlaceDetailActivity, and other sellers open
                // SellerDetailActivity, both with the activity's PageRecord.
                if (seller.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), seller.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(),seller.sellerId);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
