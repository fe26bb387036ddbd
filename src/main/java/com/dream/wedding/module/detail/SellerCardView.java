/*
 * Binds one seller into the card. setData writes the seller's name and id into the caller's
 * PageRecord infoMap, and it may clear that map first. From the seller's active list it shows only
 * the entry with the highest type. sellerBase is only assigned inside setData, so a tap before a
 * non-null setData opens nothing.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.wedding.views.SellerActiveView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * Shows one seller's avatar, name, info line and a single active entry. Tapping opens
 * SellerDetailActivity with the shared PageRecord.
 */
@NBSInstrumented
public class SellerCardView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout activeContainer;
    /**
     * The PageRecord comes from the caller and may be shared. Its infoMap is changed in place
     * here, so every holder of the same PageRecord sees the writes and the clear.
     */
    private PageRecord infoHolder;
    private RelativeLayout sellerLayout;
    private TextView nameView, infoView;
    private ImageView avatarView;

    private SellerBase sellerBase;

    private BaseFragmentActivity fragmentActivity;

    public SellerCardView(Context context, PageRecord infoHolder) {
        super(context);
        inflate(context, R.layout.case_seller_card_view, this);
        this.infoHolder = infoHolder;
        fragmentActivity = (BaseFragmentActivity) context;
        initViews();
    }

    private void initViews() {
        activeContainer = (LinearLayout) findViewById(R.id.seller_active_container);
        sellerLayout = (RelativeLayout) findViewById(R.id.seller_layout);
        infoView = (TextView) findViewById(R.id.seller_info);
        nameView = (TextView) findViewById(R.id.seller_name);
        avatarView = (ImageView) findViewById(R.id.seller_image);

        sellerLayout.setOnClickListener(this);
    }

    /**
     * A null base only hides the seller layout. infoMap and the earlier sellerBase stay as they
     * were.
     */
    public void setData(SellerBase base) {
        if (base != null) {
            infoHolder.infoMap.put("nickName", base.sellerName);
            infoHolder.infoMap.put("sellerId", String.valueOf(base.sellerId));
            sellerBase = base;
            sellerLayout.setVisibility(VISIBLE);
            ImageLoader.getInstance()
                    .load(base.headImage)
                    .placeholder(R.drawable.headicon_default)
                    .into(avatarView);
            // An empty name leaves whatever text the view already has, which matters when the card
            // is rebound.
            if (!ToolBox.isStringEmpty(base.sellerName)) {
                nameView.setText(base.sellerName);
            }
            // The info line joins city, second category and starting price with "|". For example,
            // city "A", category "B" and priceMin 500 give "A|B|¥" + formatPrice(500) + "起".
            // Without a city, the line starts with "|".
            StringBuilder sb = new StringBuilder();
            if (!ToolBox.isStringEmpty(base.cityName)) {
                sb.append(base.cityName);
            } else if (!ToolBox.isStringEmpty(base.cityName)) {
                sb.append(base.cityName);
            }
            if (!ToolBox.isStringEmpty(base.sellerCategorySecondName)) {
                sb.append("|" + base.sellerCategorySecondName);
            }
            if (base.priceMin > 0) {
                sb.append("|¥" + ToolBox.formatPrice(base.priceMin) + "起");
            }
            // An empty line leaves the previous text in infoView.
            if (!ToolBox.isStringEmpty(sb.toString())) {
                infoView.setText(sb.toString());
            }

            if (!ToolBox.isListEmpty(base.sellerActiveList)) {
                activeContainer.removeAllViews();
                activeContainer.setVisibility(VISIBLE);
                // The scan picks the entry with the greatest type above 0 and skips null entries.
                // Ties keep the earliest entry, so types [1, 3, 3] pick index 1. If no entry has a
                // type above 0, index stays 0 and the first entry is shown.
                int index = 0;
                int type = 0;
                for (int i = 0; i < base.sellerActiveList.size(); i++) {
                    if (base.sellerActiveList.get(i) != null && base.sellerActiveList.get(i).type > type) {
                        type = base.sellerActiveList.get(i).type;
                        index = i;
                    }
                }
                // Clearing drops every other key that was stored in the shared map. Only sellerId
                // and nickName are put back. This happens only when the active list is non-empty.
                infoHolder.infoMap.clear();
                infoHolder.infoMap.put("sellerId", String.valueOf(base.sellerId));
                infoHolder.infoMap.put("nickName", base.sellerName);
                SellerActiveView sellerActiveView = new SellerActiveView(fragmentActivity);
                sellerActiveView.setData(base.sellerActiveList.get(index));
                activeContainer.addView(sellerActiveView);
            } else {
                activeContainer.setVisibility(GONE);
            }
        } else {
            sellerLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the NBS instrumentation and must stay
        // paired around any new logic.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == sellerLayout && sellerBase != null) {
            SellerDetailActivity.start(fragmentActivity, infoHolder, sellerBase.sellerId);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
