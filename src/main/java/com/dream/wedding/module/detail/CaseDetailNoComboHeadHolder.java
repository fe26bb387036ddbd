/*
 * Fills the header of a case detail list from a CaseDetail: the title, a price taken from the team
 * fee list with a summary of fee categories, and a card for the planning merchant that opens a
 * detail screen when tapped. The constructor takes the hosting BaseFragmentActivity from the item
 * view's context, so the view must be inflated with that activity. It also keeps that activity's
 * current PageRecord for the screens it launches. bindData does all the work and can run again for
 * each new CaseDetail.
 */
package com.dream.wedding.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * <p>
 * 案例详情头部
 */
public class CaseDetailNoComboHeadHolder extends ListViewHolder<CaseDetail> {
    /**
     * Hosting screen, cast from the item view's context and used to launch the seller or place
     * screen.
     */
    private BaseFragmentActivity activity;
    /**
     * Page record of the hosting screen, captured once at construction and passed with every
     * launch.
     */
    private PageRecord manager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.price_content)
    TextView priceContent;
    @BindView(R.id.iv_seller_head)
    ImageView ivSellerHead;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.seller_info)
    TextView sellerInfo;
    @BindView(R.id.seller_layout)
    RelativeLayout sellerLayout;

    public CaseDetailNoComboHeadHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the item view's context is not a
        // BaseFragmentActivity.
        activity = (BaseFragmentActivity) itemView.getContext();
        manager = activity.getCurrentPage();
    }


    @Override
    public void bindData(int position, final CaseDetail caseDetail) {
        // A null detail returns at once, so every view keeps whatever the previous bind left in
        // it.
        if (caseDetail == null) {
            return;
        }
        if (caseDetail.title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(caseDetail.title);
        } else {
            // INVISIBLE rather than GONE, so the title keeps its space and the views below it do
            // not shift.
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (caseDetail.body != null) {
            CaseDetailBody caseDetailBody = caseDetail.body;
            // Stays 0 when no fee has teamId 10, and that hides both price views below.
            int price = 0;
            if (!ToolBox.isListEmpty(caseDetailBody.caseTeamFeeList)) {
                List<CaseDetailBody.CaseTeamFee> list = caseDetail.body.caseTeamFeeList;
                if (!ToolBox.isListEmpty(list)) {
                    // The loop does not break, so when several entries have teamId 10 the cost of
                    // the last one wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).teamId == 10) { //主服务"teamId"值为10，取这个主服务的价格显示
                            price = list.get(i).cost;
                        }
                    }
                }
            }
            if (price > 0) {
                // A cost of 3000 gives "¥ 3000".
                String priceStr = String.format("¥ %s", price);
                priceText.setText(priceStr);
                if (!ToolBox.isListEmpty(caseDetailBody.feeCategory)) {
                    int size = caseDetailBody.feeCategory.size();
                    // A single category gives "含：A等".
                    if (size == 1) {
                        String content = String.format("含：%s等", caseDetailBody.feeCategory.get(0));
                        priceContent.setText(content);
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        // With two or more categories, the first gets the "含：" prefix and a comma,
                        // middle ones get a comma, and the last gets "等". So [A, B, C] becomes
                        // "含：A,B,C等". Because i == size - 1 is tested first, with exactly two
                        // categories B takes the last-item branch and the result is "含：A,B等".
                        for (int i = 0; i < size; i++) {
                            if (i == size - 1) {
                                stringBuilder.append(caseDetailBody.feeCategory.get(i) + "等");
                            } else if (i == 0) {
                                stringBuilder.append("含：");
                                stringBuilder.append(caseDetailBody.feeCategory.get(i));
                                stringBuilder.append(",");
                            } else {
                                stringBuilder.append(caseDetailBody.feeCategory.get(i));
                                stringBuilder.append(",");
                            }
                        }
                        if (stringBuilder.length() > 0) {
                            priceContent.setText(stringBuilder.toString());
                        } else {
                            priceContent.setVisibility(View.GONE);
                        }
                    }
                } else {
                    priceContent.setVisibility(View.GONE);
                }
            } else {
                // Both price views are hidden whenever no positive main-service price was found,
                // even if fee categories exist.
                priceText.setVisibility(View.GONE);
                priceContent.setVisibility(View.GONE);
            }
        } else {
            priceText.setVisibility(View.GONE);
            priceContent.setVisibility(View.GONE);
        }

        if (caseDetail.planMerchant != null) {
            sellerLayout.setVisibility(View.VISIBLE);
            final SellerBase seller = caseDetail.planMerchant;
            // The head image is requested at 50dp by 50dp, converted to pixels.
            ImageLoader.get().load(OssImageUrlBuilder.getImageUrl(seller.headImage, ToolBox.dp2px(50f), ToolBox.dp2px(50f)))
                    .into(ivSellerHead);
            String name = seller.sellerName == null ? "" : seller.sellerName;
            tvSellerName.setText(name);
            // City, second-level category and score are joined with " | ", and a separator is
            // added only when text already precedes it. With no city the text starts with the
            // category, and a score of 0 or less is left out.
            StringBuilder infoBuilder = new StringBuilder();
            if (!ToolBox.isStringEmpty(seller.cityName)) {
                infoBuilder.append(seller.cityName);
            }
            if (!ToolBox.isStringEmpty(seller.sellerCategorySecondName)) {
                if (infoBuilder.length() > 0) {
                    infoBuilder.append(" | ");
                }
                infoBuilder.append(seller.sellerCategorySecondName);
            }
            if (seller.appraiseScore > 0) {
                if (infoBuilder.length() > 0) {
                    infoBuilder.append(" | ");
                }
                infoBuilder.append("评分");
                infoBuilder.append(seller.appraiseScore);
            }
            // When all three parts are empty, sellerInfo keeps the text it already had.
            if (!ToolBox.isStringEmpty(infoBuilder.toString())) {
                sellerInfo.setText(infoBuilder.toString());
            }

            StringBuilder priceBuilder = new StringBuilder();
            // The average price is shown only when it is positive; otherwise tvPrice is hidden.
            if (seller.averagePrice > 0) {
                priceBuilder.append("均价 ¥");
                priceBuilder.append(ToolBox.intToString(seller.averagePrice));
            }
            if (priceBuilder.length() > 0) {
                tvPrice.setText(priceBuilder.toString());
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            // The listener captures the seller from this bind, so a later bind replaces it with
            // one for the new seller.
            sellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NBS enter and exit calls bracket the click handling for instrumentation.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Sellers whose first category id is 2 open the place detail screen, and all
                    // others open the seller detail screen. Both receive the page record taken at
                    // construction.
                    if (seller.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch(activity, manager, seller.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, manager, seller.sellerId);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // With no planning merchant, the whole card is removed from the layout.
            sellerLayout.setVisibility(View.GONE);
        }

    }
}
