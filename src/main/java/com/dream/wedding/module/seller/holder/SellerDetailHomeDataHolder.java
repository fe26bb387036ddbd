/*
 * Binds one SellerDetail into the seller home info row: hotel feature tags, an expandable
 * description, topic tags and service tags. Each section is shown only when its data is non-empty
 * and is hidden otherwise. Before adding children, each tag container is cleared, so rebinding the
 * same holder replaces tags instead of appending them. The constructor installs the expand
 * listener once. After that, taps on ivPackUp toggle the text, and the listener keeps the icon and
 * serviceAllLayout in step with the text's state.
 */
package com.dream.wedding.module.seller.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.ExpandableTextView;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.SellerDetail;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

/**
 * 商家主页-信息
 */
public class SellerDetailHomeDataHolder extends ListViewHolder<SellerDetail> {

    @BindView(R.id.hotel_feature_container)
    LinearLayout hotelFeatureContainer;
    @BindView(R.id.hotel_feature_layout)
    LinearLayout hotelFeatureLayout;
    @BindView(R.id.text_expand)
    ExpandableTextView textExpand;
    @BindView(R.id.tv_service_city)
    TextView tvServiceCity;
    @BindView(R.id.service_city_layout)
    LinearLayout serviceCityLayout;
    @BindView(R.id.service_feature_container)
    AutoLineLayout serviceFeatureContainer;
    @BindView(R.id.server_feature_layout)
    LinearLayout serverFeatureLayout;
    @BindView(R.id.service_item_container)
    AutoLineLayout serviceItemContainer;
    @BindView(R.id.service_item_layout)
    LinearLayout serviceItemLayout;
    @BindView(R.id.iv_pack_up)
    ImageView ivPackUp;
    @BindView(R.id.service_all_layout)
    LinearLayout serviceAllLayout;
    private BaseFragmentActivity activity;

    public SellerDetailHomeDataHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException unless the item view was inflated with a
        // BaseFragmentActivity context. The activity is later the source of the inflater and the
        // screen width.
        activity = (BaseFragmentActivity) itemView.getContext();
        // initExpandState reads bound view fields, so those fields must already be set when
        // super(itemView) returns.
        initExpandState();
    }

    /**
     * Starts collapsed: serviceAllLayout is hidden and both hint texts are set to empty strings.
     */
    private void initExpandState() {
        serviceAllLayout.setVisibility(View.GONE);
        textExpand.setShrinkHint("");
        textExpand.setExpandHint("");
        // Expanding shows serviceAllLayout and sets ic_normal on ivPackUp. Shrinking hides the
        // layout and sets ic_expand, so the icon and the extra layout always follow the text's
        // state.
        textExpand.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView expandableTextView) {
                ivPackUp.setImageResource(R.drawable.ic_normal);
                serviceAllLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShrink(ExpandableTextView expandableTextView) {
                ivPackUp.setImageResource(R.drawable.ic_expand);
                serviceAllLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void bindData(int position, SellerDetail homeData) {

        //酒店特色
        if (homeData.features != null && homeData.features.size() > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            hotelFeatureLayout.setVisibility(View.VISIBLE);
            hotelFeatureContainer.removeAllViews();
            for (int i = 0; i < homeData.features.size(); i++) {
                // Inflated with a null parent, so no layout params from hotelFeatureContainer are
                // applied to the item before it is added.
                TextViewDrawable item = (TextViewDrawable) layoutInflater.inflate(R.layout.layout_text_item, null).findViewById(R.id.text_feature);
                item.setText(homeData.features.get(i));
                hotelFeatureContainer.addView(item);
            }
        } else {
            hotelFeatureLayout.setVisibility(View.GONE);
        }
        // 商家简介
        if (!ToolBox.isStringEmpty(homeData.desc)) {
            textExpand.setVisibility(View.VISIBLE);
            ivPackUp.setVisibility(View.VISIBLE);
            // updateContent receives the screen width and the view's current expand state, so a
            // rebind passes on whatever state the text was left in. setText then sets the same
            // desc.
            textExpand.updateContent(homeData.desc, ToolBox.getScreenWidth(activity), textExpand.getExpandState());
            textExpand.setText(homeData.desc);
        } else {
            textExpand.setVisibility(View.GONE);
            ivPackUp.setVisibility(View.GONE);
        }

        //商家服务与内容特色
        if (!ToolBox.isListEmpty(homeData.sellerTopics)) {
            serverFeatureLayout.setVisibility(View.VISIBLE);
            serviceFeatureContainer.removeAllViews();
            for (int i = 0; i < homeData.sellerTopics.size(); i++) {
                TextView topicView = (TextView) ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_service_item, serviceFeatureContainer, false);
                topicView.setText(homeData.sellerTopics.get(i).name);
                serviceFeatureContainer.addView(topicView);
            }
        } else {
            serverFeatureLayout.setVisibility(View.GONE);
        }
        //商家服务
        if (!ToolBox.isListEmpty(homeData.services)) {
            serviceItemLayout.setVisibility(View.VISIBLE);
            serviceItemContainer.removeAllViews();
            for (int i = 0; i < homeData.services.size(); i++) {
                TextView item = (TextView) ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_service_item, serviceItemContainer, false);
                item.setText(homeData.services.get(i));
                serviceItemContainer.addView(item);
            }
        } else {
            serviceItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only flips the text. The icon and serviceAllLayout change through the expand listener set in
     * initExpandState.
     */
    @OnClick(R.id.iv_pack_up)
    public void onViewClicked() {
        textExpand.toggle();
    }
}
