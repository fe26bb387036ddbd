/*
 * Fills the header block for a case that has a package. It shows the planning seller's name and
 * city, and a package card with cover, title, a parameter summary, current and crossed-out prices,
 * plus a tap that opens the package detail screen. The view fields are injected through the
 * matching binding class. The constructor takes the hosting activity and its current page record
 * from the item view's context. bindData then decides, from which fields of the CaseDetail are
 * present, what each section shows or hides.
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
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.PageRecord;
import unnamed.ParamFormatter;
import unnamed.ToolBox;

/**
 * 有套餐的案例的详情页头部信息Holder
 */

public class CaseDetailHasComboHeadHolder extends ListViewHolder<CaseDetail> {

    /**
     * Package-private so that the binding class in this package can assign these fields directly.
     */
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

    /**
     * Taken from the item view's context. A context that is not a BaseFragmentActivity makes the
     * constructor's cast throw ClassCastException.
     */
    private BaseFragmentActivity activity;
    /**
     * Page record passed along when the package detail screen is launched.
     */
    private PageRecord manager;

    public CaseDetailHasComboHeadHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        manager = activity.getCurrentPage();

    }

    @Override
    public void bindData(int position, final CaseDetail caseDetail) {

        // A null case leaves every view as the previous bind left it.
        if (caseDetail == null) {
            return;
        }
        // The seller row needs both a plan merchant and a non-empty seller name. The city is set
        // as it comes and is not checked.
        if (caseDetail.planMerchant == null || ToolBox.isStringEmpty(caseDetail.planMerchant.sellerName)) {
            sellerLayout.setVisibility(View.GONE);
        } else {
            sellerLayout.setVisibility(View.VISIBLE);
            tvSellerName.setText(caseDetail.planMerchant.sellerName);
            tvSellerCity.setText(caseDetail.planMerchant.cityName);
        }
        // With no package the whole card is hidden and none of its inner views is updated.
        if (caseDetail.combosSummaries == null) {
            comboLayout.setVisibility(View.GONE);
        } else {
            comboLayout.setVisibility(View.VISIBLE);
            final ProductBase combo = caseDetail.combosSummaries;
            // With no cover the image load is skipped, so a reused holder keeps whatever image it
            // showed before.
            if (combo.getCoverImage() != null) {
                ImageLoader.getInstance().load(combo.getCoverImage().url).into(ivComboCover);
            }
            String comboName = combo.getTitle() == null ? "" : combo.getTitle();
            tvComboName.setText(comboName);
            // Parameters are formatted one by one and joined with "|", so three entries A, B and C
            // show as "A|B|C" with no trailing bar. One entry shows alone.
            if (!ToolBox.isListEmpty(combo.getParamsList())) {
                comboInfo.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();
                if (combo.getParamsList().size() == 1) {
                    comboInfo.setText(ParamFormatter.formatParamSearch(combo.getType(), combo.getParamsList().get(0)));
                } else {
                    for (int i = 0; i < combo.getParamsList().size(); i++) {
                        sb.append(ParamFormatter.formatParamSearch(combo.getType(),combo.getParamsList().get(i)));
                        if (i != combo.getParamsList().size() - 1) {
                            sb.append("|");
                        }
                    }
                    comboInfo.setText(sb.toString());
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the summary's space in the card layout.
                comboInfo.setVisibility(View.INVISIBLE);
            }
            // The listener captures this bind's combo, and each bind replaces it, so a tap always
            // opens the product shown last.
            comboLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The instrumentation enter and exit calls bracket the launch so the click is
                    // timed around it.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    ComboDetailActivity.launch(activity, manager, combo.getProductId());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // A price of zero or less hides the label. Otherwise it reads "¥" followed by
            // ToolBox.intToString of the price.
            if (combo.getPrice() > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format("¥%s", ToolBox.intToString(combo.getPrice())));
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            if (combo.getOldPrice() > 0) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("¥%s", ToolBox.intToString(combo.getOldPrice())));
                // The strike-through flag is added to the existing paint flags rather than
                // replacing them.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线的实现
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
        }
    }
}
