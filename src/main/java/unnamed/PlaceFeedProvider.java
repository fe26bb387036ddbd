/*
 * Binds one venue row of a feed: cover, name with an optional tag icon, rating, diary and booking
 * counts, district, category and table text, up to two recommend words, minimum price and
 * highlight labels. Each view is either set or hidden on every bind, so a recycled row does not
 * show values from its previous item. The activity is taken from the bound view and reused by the
 * row click to open the place or seller detail screen. Unlike the order rows, this row has no
 * booking button and keeps no state between binds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaceFeedProvider extends BaseItemProvider {
    private PageRecord pageRecord;
    /**
     * Set on each bind; the row click uses the one bound last, so it needs a bind first.
     */
    private BaseFragmentActivity activity;

    public void convert(BaseViewHolder helper, Object item, int position) {
        bindPlaceFeed((WeddingBaseViewHolder) helper, (SellerBase) item, position);
    }

    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (SellerBase) data, position);
    }

    public PlaceFeedProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        // View type key the adapter uses to route items to this provider.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.tab_feed_place_item;
    }

    public void bindPlaceFeed(final WeddingBaseViewHolder helper, final SellerBase sellerBase, final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        if (sellerBase.isExpro == 0) {
            helper.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            helper.setVisibleOrGone(R.id.iv_hbh, true);
        }
        // Only the first feature and, below, the first activity description are shown, taken in
        // list order.
        if (sellerBase.features != null && sellerBase.features.size() > 0) {
            helper.setVisibleOrGone(R.id.place_feature_layout, true);
            helper.setText(R.id.tv_combo_info, sellerBase.features.get(0));
        } else {
            helper.setVisibleOrGone(R.id.place_feature_layout, false);
        }
        if (sellerBase.sellerActiveList != null && sellerBase.sellerActiveList.size() > 0) {
            helper.setVisibleOrGone(R.id.place_discount_layout, true);
            helper.setText(R.id.tv_discount_info, sellerBase.sellerActiveList.get(0).desc);
        } else {
            helper.setVisibleOrGone(R.id.place_discount_layout, false);
        }
        ImageView coverIv = helper.getView(R.id.iv_cover);
        // An empty head image clears the cover so a recycled row does not keep the previous
        // picture. Otherwise the URL is sized by the cover's layout params.
        if (! ToolBox.isStringEmpty(sellerBase.headImage)) {
            ViewGroup.LayoutParams lp = coverIv.getLayoutParams();
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(sellerBase.headImage, lp.width, lp.height)).into(coverIv);
        } else {
            coverIv.setImageDrawable(null);
        }
        // cooperateType 1 adds one tag drawable, which TagTextUtil combines with the name. Other
        // values give the plain name, and an empty name becomes "".
        List<Drawable> tagList = new ArrayList<>();
        if (sellerBase.cooperateType == 1) {
            // mContext comes from BaseItemProvider.
            tagList.add(mContext.getResources().getDrawable(R.drawable.common_tag_yx));
        }
        helper.setText(R.id.name_tv, TagTextUtil.buildTagText(! ToolBox.isStringEmpty(sellerBase.sellerName) ? sellerBase.sellerName : "", tagList));

        TextView tv_distance = helper.getView(R.id.tv_distance);
        if (!ToolBox.isStringEmpty(sellerBase.distances)) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(sellerBase.distances);
        } else {
            tv_distance.setText("");
            tv_distance.setVisibility(View.GONE);
        }
        RatingBar ratingBar = helper.getView(R.id.rating_star);
        ratingBar.setStar(sellerBase.appraiseScore);
        TextView tv_diary_count = helper.getView(R.id.tv_diary_count);
        if (sellerBase.sellerMentionDiaryCount > 0) {
            tv_diary_count.setVisibility(View.VISIBLE);
            tv_diary_count.setText(String.format("%s篇日记", sellerBase.sellerMentionDiaryCount));
        } else {
            tv_diary_count.setVisibility(View.GONE);
        }
        TextView tv_order_count = helper.getView(R.id.tv_order_count);
        if (sellerBase.appointTotalCount > 0) {
            tv_order_count.setVisibility(View.VISIBLE);
            tv_order_count.setText(String.format("%s人预约", sellerBase.appointTotalCount));
        } else {
            tv_order_count.setVisibility(View.GONE);
        }

        // An empty district clears the previous text.
        if (! ToolBox.isStringEmpty(sellerBase.districtName)) {
            // A district name is set directly as the address text.
            helper.setText(R.id.tv_address, sellerBase.districtName);
        } else {
            helper.setText(R.id.tv_address, "");
        }
        // Info line: the second category name followed by two spaces, then the table part.
        StringBuilder infoSb = new StringBuilder();
        if (sellerBase.sellerCategorySecondName != null && ! ToolBox.isStringEmpty(sellerBase.sellerCategorySecondName)) {
            infoSb.append(sellerBase.sellerCategorySecondName + "  ");
        }
        // Table part examples: min 10 and max 10 give "10桌  ", and max 0 adds nothing. Min 10 and
        // max 20 give "10-20桌  ", while min 0 and max 20 give "0-20桌  ".
        if (sellerBase.tableMin == sellerBase.tableMax && sellerBase.tableMax != 0) {
            infoSb.append(sellerBase.tableMin + "桌  ");
        } else if (sellerBase.tableMin == sellerBase.tableMin && sellerBase.tableMax == 0) {
            infoSb.append("");
        } else {
            infoSb.append(sellerBase.tableMin + "-" + sellerBase.tableMax + "桌  ");
        }
        helper.setText(R.id.tv_info, infoSb.toString());
        AutoLineLayout recLayout = helper.getView(R.id.rec_layout);
        if (! ToolBox.isListEmpty(sellerBase.recommendWords)) {
            recLayout.setVisibility(View.VISIBLE);
            recLayout.setOneLine(true);
            // Cleared before adding so a recycled row does not accumulate old word views.
            recLayout.removeAllViews();
            // show at most two recommend words
            for (int j = 0, jMax = sellerBase.recommendWords.size() > 2 ? 2 : sellerBase.recommendWords.size(); j < jMax; j ++) {
                // jMax is computed once before the loop: five words give two views, and one word
                // gives one.
                View recView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.place_rec_text_item, recLayout, false);
                TextView recTv = recView.findViewById(R.id.tv_rec_one);
                recTv.setText(sellerBase.recommendWords.get(j));
                recLayout.addView(recView);
            }
        } else {
            recLayout.setVisibility(View.GONE);
        }
        // A positive minimum price shows as "¥" plus ToolBox.intToString of it; otherwise the
        // price block is hidden.
        if (sellerBase.priceMin > 0) {
            helper.setText(R.id.tv_price, "¥" + ToolBox.intToString(sellerBase.priceMin));
            helper.setVisibleOrGone(R.id.ll_price, true);
        } else {
            helper.setVisibleOrGone(R.id.ll_price, false);
        }
        AutoLineLayout autoLinearLayout = helper.getView(R.id.at_tag);
        if (! ToolBox.isListEmpty(sellerBase.lightLabels)) {
            autoLinearLayout.setVisibility(View.VISIBLE);
            // Clearing first stops label views from stacking up. Each label reads "name  N场" when
            // its showCount is above zero, and just the name otherwise.
            autoLinearLayout.removeAllViews();
            autoLinearLayout.setTwoLine(true);
            for (int i = 0; i < sellerBase.lightLabels.size(); i++) {
                View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_samelike_text, autoLinearLayout, false);
                TextView tv_site_detail = view.findViewById(R.id.tv_site_detail);
                Channel channel = sellerBase.lightLabels.get(i);
                if (channel.showCount > 0) {
                    tv_site_detail.setText(channel.channelName + "  " + channel.showCount + "场");
                } else {
                    tv_site_detail.setText(channel.channelName);
                }
                autoLinearLayout.addView(view);
            }
        } else {
            autoLinearLayout.setVisibility(View.GONE);
        }
    }

    public void onClick(WeddingBaseViewHolder helper, SellerBase sellerBase, int position) {
        // Category id 2 opens the place detail screen and any other value opens the seller detail
        // screen.
        if (sellerBase.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, activity.getCurrentPage(), sellerBase.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
        }
    }
}
