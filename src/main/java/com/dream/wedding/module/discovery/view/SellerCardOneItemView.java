/*
 * Builds a seller card once, in its constructor. It inflates the layout and binds the logo, name,
 * rating and a short description from the SellerBase it was given. The whole view is its own click
 * target, and a tap opens a detail screen chosen by the seller's first category. The seller is
 * fixed at construction, and no method rebinds it.
 */
package com.dream.wedding.module.discovery.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ImageLoader;
import unnamed.ToolBox;

@NBSInstrumented
public class SellerCardOneItemView extends LinearLayout implements View.OnClickListener {
    private ImageView logoView;
    private TextView nameView, descView;
    private View cardView;
    private RatingBar ratingBar;
    protected BaseFragmentActivity activity;
    private SellerBase seller;
    private long referenceId;


    /**
     * The seller must be non-null, because bindData reads seller.sellerId without a check. The
     * context must be a BaseFragmentActivity for the cast.
     */
    public SellerCardOneItemView(Context context, SellerBase seller, long referenceId) {
        super(context);
        this.referenceId = referenceId;
        this.activity = (BaseFragmentActivity) context;
        this.seller = seller;
        initViews();

    }

    private void initViews() {
        inflate(activity, R.layout.seller_item_layout, this);
        cardView = findViewById(R.id.view_diary_seller_card);
        cardView.setBackgroundResource(R.drawable.gray_rect);
        logoView = (ImageView) findViewById(R.id.iv_seller_logo);
        nameView = (TextView) findViewById(R.id.tv_seller_name);
        descView = (TextView) findViewById(R.id.tv_seller_desc);
        ratingBar = (RatingBar) findViewById(R.id.rating_star);

        this.setBackgroundResource(R.color.skin_mhl_color_b6);
        this.setOrientation(VERTICAL);
        // The listener is set on this view itself, which is why onClick compares v to this.
        this.setOnClickListener(this);
        bindData();

    }


    private void bindData() {
        // When sellerId is 0 or less, nothing is bound and cardView keeps the visibility from the
        // layout. A tap then does nothing either.
        if (seller.sellerId > 0) {
            cardView.setVisibility(VISIBLE);
            ImageLoader.getInstance()
                    .load(seller.headImage)
                    .into(logoView);
            nameView.setText(seller.sellerName);
            // appraiseScore goes to RatingBar.setStar as it is.
            ratingBar.setStar(seller.appraiseScore);
            // Each part is added only when it is non-empty or positive, and each earlier part
            // carries its own trailing spaces. For example, city "X", priceMin 3000 and caseCount
            // 12 give "X   3000元起   12个案例". With no case count, the text ends in three spaces.
            StringBuilder sb = new StringBuilder();
            if (!ToolBox.isStringEmpty(seller.cityName)) {
                sb.append(seller.cityName);
                sb.append("   ");
            }
            if (seller.priceMin > 0) {
                sb.append(seller.priceMin + "");
                sb.append("元起   ");
            }
            if (seller.caseCount > 0) {
                sb.append(seller.caseCount);
                sb.append("个案例");
            }
            descView.setText(sb);

        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == this) {
            if (seller != null && seller.sellerId > 0) {
                // First category 2 opens PlaceDetailActivity. Both routes take the activity's
                // current PageRecord, not a stored one.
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
