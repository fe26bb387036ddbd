/*
 * Binds one card in a list of similar sellers and routes a tap to a detail screen. convert() fills
 * the card from a SellerBase: stars, diary and appointment counts, flag, and either a highlighted
 * cooperation count or a recommendation line. It also sets the icon, name, district, distance,
 * category, average price and label chips. Empty district, category or price hide their views
 * rather than showing blank text. convert() stores the hosting activity, which onClick() then uses
 * to open the place or seller detail page.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

/**
 * 相似机构
 * <p>
 * 相似机构图标类型
 */

public class SamelikeSellerProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {

    /**
     * Set on every convert() from the item view's context and read by the chip inflater and
     * onClick(), so a click depends on the row having been bound.
     */
    private BaseFragmentActivity activity;


    /**
     * true allows a positive caseCount to be shown; false shows the recommendation line instead
     * when one exists.
     */
    private final boolean showCaseCount;
    private PageRecord sellerSource;

    public SamelikeSellerProvider(PageRecord sellerSource, boolean showCaseCount) {
        this.sellerSource = sellerSource;
        this.showCaseCount = showCaseCount;
    }

    /**
     * 绑定数据到View上
     *
     * @param helper 帮助类
     * @param data   数据
     */
    @Override
    public void convert(WeddingBaseViewHolder helper, SellerBase data, int position) {
        // Requires the item view's context to be a BaseFragmentActivity, otherwise the cast
        // throws.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        //商家名称
        TextView tvTitle = helper.getView(R.id.tv_title);
        //推荐语
        TextView tvRec = helper.getView(R.id.tv_rec);
        //合作次数
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView tvLocation = helper.getView(R.id.tv_location);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvPrice = helper.getView(R.id.tv_price);

        //全部分类标签
        AutoLineLayout atTag = helper.getView(R.id.at_tag);

        //评分
        RatingBar ratingBar = helper.getView(R.id.rating_star);
        //预约情况
        TextView tvCase = helper.getView(R.id.tv_order_count);
        //日记提及次数
        TextView tvDiary = helper.getView(R.id.tv_diary_count);
        LinearLayout llRec = helper.getView(R.id.ll_rec);

        ratingBar.setStar(data.appraiseScore);
        if (data.sellerMentionDiaryCount > 0) {
            tvDiary.setVisibility(View.VISIBLE);
            // Example: a count of 4 formats as "4篇日记"; a count of 0 hides the view.
            tvDiary.setText(String.format("%s篇日记", data.sellerMentionDiaryCount));
        } else {
            tvDiary.setVisibility(View.GONE);
        }

        if (data.appointTotalCount > 0) {
            tvCase.setVisibility(View.VISIBLE);
            // Example: 12 appointments show "12人预约".
            tvCase.setText(String.format("%s人预约", data.appointTotalCount));
        } else {
            tvCase.setVisibility(View.GONE);
        }
        //插旗
        if (data.isExpro == 0) {
            // 无
            helper.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            // Any isExpro value other than 0 shows the flag icon.
            helper.setVisibleOrGone(R.id.iv_hbh, true);
        }

        if (data.caseCount > 0 && showCaseCount) {
            tvCount.setVisibility(View.VISIBLE);
            tvRec.setVisibility(View.GONE);
            String totalCase = "合作" + data.caseCount + "次";
            SpannableStringBuilder builder = new SpannableStringBuilder(totalCase);
            // Example: caseCount 8 gives "合作8次", length 4; the span covers index 2 to 3, so only
            // "8" is coloured.
            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943)), 2, totalCase.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(builder);
        } else if (!showCaseCount && (!ToolBox.isListEmpty(data.recommendWords) || !ToolBox.isListEmpty(data.sellerDesc))) {
            tvCount.setVisibility(View.GONE);
            tvRec.setVisibility(View.VISIBLE);
            if (!ToolBox.isListEmpty(data.recommendWords)) {
                tvRec.setText(data.recommendWords.get(0));
            } else if (!ToolBox.isListEmpty(data.sellerDesc)) {
                tvRec.setText(data.sellerDesc.get(0));
            }
        } else {
            tvCount.setVisibility(View.GONE);
            tvRec.setVisibility(View.GONE);
        }
        // The ll_rec container hides when both of its lines are hidden, so the row does not leave
        // a gap.
        if (tvCount.getVisibility() == View.GONE && tvRec.getVisibility() == View.GONE) {
            llRec.setVisibility(View.GONE);
        } else {
            llRec.setVisibility(View.VISIBLE);
        }

        // The head image is requested at 70dp by 70dp, converted to pixels.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.headImage, ToolBox.dp2px(70.0F), ToolBox.dp2px(70.0F))).into(ivIcon);
        //商家名称
        data.sellerName = data.sellerName == null ? "" : data.sellerName;
        tvTitle.setText(data.sellerName);

        //所在区域
        if (!ToolBox.isStringEmpty(data.districtName)) {
            tvLocation.setText(data.districtName);
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            // An empty district hides the view, unlike the place card, which keeps it visible with
            // blank text.
            tvLocation.setVisibility(View.GONE);
        }

        //距离
        if (!ToolBox.isStringEmpty(data.distances)) {
            tvDistance.setText(data.distances);
            tvDistance.setVisibility(View.VISIBLE);
        } else {
            tvDistance.setText("");
            tvDistance.setVisibility(View.GONE);
        }

        //商家分类
        if (!ToolBox.isStringEmpty(data.sellerCategorySecondName)) {
            tvType.setText(data.sellerCategorySecondName);
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }

        //均价
        if (data.averagePrice > 0) {
            // Uses String.format with %s on the raw averagePrice instead of ToolBox.formatPrice,
            // so the number prints as Java formats that field.
            tvPrice.setText(String.format("均价¥%s", data.averagePrice));
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
        }

        //全部分类标签
        if (!ToolBox.isListEmpty(data.lightLabels)) {
            atTag.setVisibility(View.VISIBLE);
            // Old chips are removed before adding, one per Channel; a positive showCount adds two
            // spaces, the count and "场" after the name.
            atTag.removeAllViews();
            atTag.setTwoLine(true);
            for (int i = 0; i < data.lightLabels.size(); i++) {
                View inflate = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_samelike_text, atTag, false);
                TextView t = inflate.findViewById(R.id.tv_site_detail);
                Channel channel = data.lightLabels.get(i);
                if (channel.showCount > 0) {
                    t.setText(channel.channelName + "  " + channel.showCount + "场");
                } else {
                    t.setText(channel.channelName);
                }
                atTag.addView(inflate);
            }
        } else {
            atTag.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        // First category 2 opens the place detail screen, others the seller detail screen; both
        // get the activity's current page and the seller id.
        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, activity.getCurrentPage(), data.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getCurrentPage(), data.sellerId);
        }
    }

    /**
     * 返回要被布局的layout
     *
     * @return layout ID
     */
    @Override
    public int layout() {
        return R.layout.seller_samelike;
    }

    @Override
    public int viewType() {
        // The adapter routes items with this view type to this provider and inflates layout() for
        // them.
        return SellerBaseAdapter.VIEW_TYPE_SIMILAR_SELLER;
    }
}
