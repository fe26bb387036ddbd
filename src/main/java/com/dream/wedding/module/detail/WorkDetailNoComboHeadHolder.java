/*
 * Fills the header variant used when a work has no combo summaries: the title, a cost line and a
 * card for the selling merchant. The constructor takes the hosting BaseFragmentActivity from the
 * inflated view's context and captures its current PageRecord once. Both are later passed on when
 * the merchant card is tapped. bindData sets the visibility of each part from its field, so the
 * same holder can be rebound with different data.
 */
package com.dream.wedding.module.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class WorkDetailNoComboHeadHolder extends ListViewHolder<WorkDetail> {

    private BaseFragmentActivity activity;
    private PageRecord pageTracker;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_seller_head)
    CircleImageView ivSellerHead;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.seller_info)
    TextView sellerInfo;
    @BindView(R.id.seller_layout)
    RelativeLayout sellerLayout;
    @BindView(R.id.tv_cost)
    TextView tvCost;

    public WorkDetailNoComboHeadHolder(View convertView) {
        super(convertView);
        //noinspection ResourceType
        activity = (BaseFragmentActivity) convertView.getContext();
        pageTracker = activity.getCurrentPage();
    }

    @Override
    public void bindData(int position, WorkDetail data) {
        // Set before the null check, so the info line is limited to one ellipsized line even when
        // no data is bound.
        sellerInfo.setMaxLines(1);
        sellerInfo.setEllipsize(TextUtils.TruncateAt.END);

        if (data == null) {
            return;
        }

        if (data.title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Cost shows only when there are no combos, category is not 10 and the body has a positive
        // price; a price of 5000 gives ¥5000. The %s format prints the price in its default string
        // form.
        if (data.combosSummaries == null && data.category != 10) {
            if (data.body != null && data.body.price > 0) {
                tvCost.setVisibility(View.VISIBLE);
                tvCost.setText(String.format("¥%s", data.body.price));
            } else {
                tvCost.setVisibility(View.GONE);
            }
        } else {
            tvCost.setVisibility(View.GONE);
        }

        if (data.sellerMerchant != null) {
            sellerLayout.setVisibility(View.VISIBLE);
            final SellerBase sellerBase = data.sellerMerchant;
            // The avatar URL is requested at 50dp by 50dp, converted to pixels for this screen.
            String userLogoUrl = OssImageUrlBuilder.getImageUrl(sellerBase.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F));
            ImageLoader.getInstance().load(userLogoUrl).into(ivSellerHead);
            // A null name is shown as empty text.
            String actualSellerName = sellerBase.sellerName == null ? "" : sellerBase.sellerName;
            tvSellerName.setText(actualSellerName);

            // Joins the city, the second-level category and a positive score with " | ", adding
            // the separator only after something is already there. City and category with a zero
            // score give "city | category", and a score alone gives 评分 followed by the score.
            StringBuilder buffer = new StringBuilder();
            if (!ToolBox.isStringEmpty(sellerBase.cityName)) {
                buffer.append(sellerBase.cityName);
            }
            if (!ToolBox.isStringEmpty(sellerBase.sellerCategorySecondName)) {
                if (buffer.length() > 0) {
                    buffer.append(" | ");
                }
                buffer.append(sellerBase.sellerCategorySecondName);
            }
            if (sellerBase.appraiseScore > 0) {
                if (buffer.length() > 0) {
                    buffer.append(" | ");
                }
                buffer.append("评分");
                buffer.append(sellerBase.appraiseScore);
            }

            // When none of the three parts is present, the text already in sellerInfo is kept
            // rather than cleared.
            if (!ToolBox.isStringEmpty(buffer.toString()))
                sellerInfo.setText(buffer.toString());

            // The average price and the appointment count are joined by four spaces; if both are
            // zero or negative, the whole line is hidden.
            StringBuilder sellerPice = new StringBuilder();
            if (sellerBase.averagePrice > 0) {
                sellerPice.append("均价 ¥");
                sellerPice.append(ToolBox.intToString(sellerBase.averagePrice));
            }
            if (sellerBase.appointTotalCount > 0) {
                if (sellerPice.length() > 0) {
                    sellerPice.append("    ");
                }
                sellerPice.append(sellerBase.appointTotalCount);
                sellerPice.append("人预约");
            }

            if (sellerPice.length() > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(sellerPice.toString());
            } else {
                tvPrice.setVisibility(View.GONE);
            }


            sellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sellers whose first-level category id is 2 open PlaceDetailActivity, and all
                    // others open SellerDetailActivity, both with the captured page record and the
                    // seller id.
                    if (sellerBase.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch(activity, pageTracker, sellerBase.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, pageTracker, sellerBase.sellerId);
                    }
                }
            });
        } else {
            // Without a merchant the whole seller card is hidden.
            sellerLayout.setVisibility(View.GONE);
        }

    }
}
