/*
 * Renders the list header of a work detail, showing the seller row and the linked combo card and
 * hiding whichever part has no data. The field views are filled by
 * WorkDetailHasComboHeadHolder_ViewBinding. The constructor takes the hosting activity and its
 * current page record once, and the combo click handler reuses both. bindData sets visibility on
 * both branches of each check, so a reused holder does not show layouts left over from earlier
 * data.
 */
package com.dream.wedding.module.detail;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.PageRecord;
import unnamed.ParamFormatter;
import unnamed.ToolBox;

public class WorkDetailHasComboHeadHolder extends ListViewHolder<WorkDetail> {
    @BindView(R.id.iv_combo_cover)
    ImageView ivComboCover;
    @BindView(R.id.tv_combo_name)
    TextView tvComboName;
    @BindView(R.id.combo_info)
    TextView comboInfo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_seller_city)
    TextView tvSellerCity;
    @BindView(R.id.combo_layout)
    RelativeLayout comboLayout;
    @BindView(R.id.seller_layout)
    LinearLayout sellerLayout;

    private BaseFragmentActivity activity;
    private PageRecord params;

    /**
     * The cast fails if the item view's context is not a BaseFragmentActivity. params is captured
     * once here, not on each click.
     */
    public WorkDetailHasComboHeadHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        params = activity.getCurrentPage();
    }

    @Override
    public void bindData(int position, WorkDetail data) {
        if (data == null) return;
        // The seller row appears only when a seller name is non-empty. The city is set without a
        // check.
        if (data.sellerMerchant != null && !ToolBox.isStringEmpty(data.sellerMerchant.sellerName)) {
            sellerLayout.setVisibility(View.VISIBLE);
            tvSellerName.setText(data.sellerMerchant.sellerName);
            tvSellerCity.setText(data.sellerMerchant.cityName);
        } else {
            sellerLayout.setVisibility(View.GONE);
        }
        if (data.combosSummaries != null) {
            comboLayout.setVisibility(View.VISIBLE);

            final ProductBase combo = data.combosSummaries;
            // A missing cover image or title becomes an empty string before it is used.
            String coverStr = combo.getCoverImage() == null ? "" : combo.getCoverImage().url;
            ImageLoader.getInstance().load(coverStr).into(ivComboCover);
            String name = combo.getTitle() == null ? "" : combo.getTitle();
            tvComboName.setText(name);
            // With one param, its formatted text is set directly. With three params A, B and C the
            // text is fmt(A)|fmt(B)|fmt(C), with no trailing bar. An empty or null list makes the
            // line INVISIBLE, so it keeps its space.
            if (!ToolBox.isListEmpty(combo.getParamsList())) {
                comboInfo.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                if (combo.getParamsList().size() == 1) {
                    comboInfo.setText(ParamFormatter.formatParamDisplay(combo.getType(), combo.getParamsList().get(0)));
                } else {
                    for (int i = 0; i < combo.getParamsList().size(); i++) {
                        sb.append(ParamFormatter.formatParamDisplay(combo.getType(), combo.getParamsList().get(i)));
                        if (i != combo.getParamsList().size() - 1) sb.append("|");
                    }
                    comboInfo.setText(sb.toString());
                }
            } else {
                comboInfo.setVisibility(View.INVISIBLE);
            }


            // A new listener is set on each bind and captures that bind's combo, so taps open the
            // combo currently shown.
            comboLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    ComboDetailActivity.launch(activity, params, combo.getProductId());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // A price of zero or less hides its label. The price and the old price are checked
            // separately.
            if (combo.getPrice() > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format("¥%s", ToolBox.intToString(combo.getPrice())));
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            if (combo.getOldPrice() > 0) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("¥%s", ToolBox.intToString(combo.getOldPrice())));
                // OR-ing the strike-through flag into the existing paint flags keeps the others.
                // It is never removed, so it stays on this TextView for later binds.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
        } else {
            comboLayout.setVisibility(View.GONE);
        }
    }
}
