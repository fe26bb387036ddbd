/*
 * Renders partner sellers as rows with a logo, name, district, distance, partnership count,
 * category, table range, lowest price and a single line of tags, and opens the seller's page when
 * a row is tapped. The tag strings are fixed in the constructor, so every row shows the same three
 * tags. bindSeller fills all views from one SellerBase, and openSellerDetail chooses the detail
 * screen from the first-level category.
 */
package com.dream.wedding.adapter.other;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;

/**
 * 描述：合作商家Adapter
 */

public class CooperateAdapter extends BaseQuickAdapter<SellerBase, WeddingBaseViewHolder> {
    /**
     * Used both to inflate tag views and to start detail pages.
     */
    private final BaseFragmentActivity activity;
    private final ArrayList<String> tags;

    @Override
    public void convert(WeddingBaseViewHolder helper, SellerBase item) {
        bindSeller(helper, item);
    }

    public CooperateAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
        tags = new ArrayList<>();
        tags.add("111111");
        tags.add("111111");
        tags.add("111111");
    }

    protected void bindSeller(WeddingBaseViewHolder helper, final SellerBase item) {
        RelativeLayout sellerLayout = helper.getView(R.id.seller_layout);
        sellerLayout.setOnClickListener( v -> openSellerDetail(item, v));
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_rec = helper.getView(R.id.tv_rec);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_location = helper.getView(R.id.tv_location);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_desk = helper.getView(R.id.tv_desk);
        AutoLineLayout at_tag = helper.getView(R.id.at_tag);
        // Views are removed before the tags are inflated again, because holders are reused between
        // rows.
        if (tags.size() != 0) {
            at_tag.setVisibility(View.VISIBLE);
            at_tag.removeAllViews();
            at_tag.setOneLine(true);
            for (int i = 0; i < tags.size(); i++) {
                View tagLayout = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_sellerdetail_text, at_tag, false);
                TextView tv_site_detail = tagLayout.findViewById(R.id.tv_site_detail);
                tv_site_detail.setText(tags.get(i));
                at_tag.addView(tagLayout);
            }
        } else {
            at_tag.setVisibility(View.GONE);
        }
        // The logo is requested at 70dp square.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.headImage, ToolBox.dp2px(70), ToolBox.dp2px(70))).into(iv_icon);
        // A null sellerName is replaced with an empty string on the item itself, not only in the
        // view.
        item.sellerName = item.sellerName == null ? "" : item.sellerName;
        tv_title.setText(item.sellerName);

        // District, distance, count, type and table texts are set only when there is a value to
        // show.
        if (!ToolBox.isStringEmpty(item.districtName)) {
            tv_location.setText(item.districtName);
        }
        if (!ToolBox.isStringEmpty(item.distances)) {
            tv_distance.setText(item.distances);
        }

        if (item.caseCount > 0) {
            String caseText = "合作" + item.caseCount + "次";
            SpannableStringBuilder line1String = new SpannableStringBuilder(caseText);
            ForegroundColorSpan countColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943));
            // Colors just the number. caseCount 12 gives 合作12次, and the span runs from index 2 to
            // length minus 1, covering 12 and leaving 合作 and 次 unchanged.
            line1String.setSpan(countColorSpan, 2, caseText.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_count.setText(line1String);
        }

        if (!ToolBox.isStringEmpty(item.sellerCategorySecondName)) {
            tv_type.setText(item.sellerCategorySecondName);
        }

        StringBuilder tableBuilder = new StringBuilder();

        // For example, min 10 and max 30 give 10-30桌. When only one side is above 0, that side
        // appears alone, such as 20桌. When neither is, tv_desk is left untouched.
        if (item.tableMin > 0 && item.tableMax > 0) {
            tableBuilder.append(item.tableMin);
            tableBuilder.append("-");
            tableBuilder.append(item.tableMax);
            tableBuilder.append("桌");
        } else if (item.tableMin > 0) {
            tableBuilder.append(item.tableMin);
            tableBuilder.append("桌");
        } else if (item.tableMax > 0) {
            tableBuilder.append(item.tableMax);
            tableBuilder.append("桌");
        }
        if (tableBuilder.length() > 0) {
            tv_desk.setText(tableBuilder);
        }

        // The price shows the yen sign U+00A5 before the formatted lowest price; the view is
        // hidden when priceMin is 0 or less.
        if (item.priceMin > 0) {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText("\u00A5" + ToolBox.intToString(item.priceMin));
        } else {
            tv_price.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到到商家详情
     */
    private void openSellerDetail(SellerBase sellerBase, View view) {
        // First-level category 1 opens SellerDetailActivity; every other value opens
        // PlaceDetailActivity.
        if (sellerBase.sellerCategoryFirstId == 1) {
            SellerDetailActivity.start(activity,
                    activity.getCurrentPage(),
                    sellerBase.sellerId);
        } else {
            PlaceDetailActivity.launch(activity,
                    activity.getCurrentPage(),
                    sellerBase.sellerId);
        }
    }
}
