/*
 * Binds one card in a list of similar venues. convert() fills it from a SellerBase: star score,
 * diary-mention and appointment counts, flag icon, and a chip for each light label. It also sets
 * the icon, name, district, distance, category name, table-count range and minimum price.
 * Depending on showCaseCount, the card shows a highlighted cooperation count or a recommendation
 * line. convert() also stores the hosting activity, which onClick() needs later. That click opens
 * the place detail page for first category 2 and the seller detail page otherwise.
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
 * Item provider that draws a similar venue as a detailed card and routes a tap to the matching
 * detail screen.
 */
public class SamelikePlaceProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {

    /**
     * Set on every convert() from the item view's context; the chip inflater and onClick() use it,
     * so onClick() relies on a prior bind.
     */
    private BaseFragmentActivity activity;
    /**
     * true lets a positive caseCount replace the recommendation line; false shows the
     * recommendation line whenever recommendWords or sellerDesc has entries.
     */
    private final boolean showCaseCount;
    private PageRecord sellerSource;

    public SamelikePlaceProvider(PageRecord sellerSource, boolean showCaseCount) {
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
        //方案价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        LinearLayout llPrice = helper.getView(R.id.ll_price);
        LinearLayout llRec = helper.getView(R.id.ll_rec);
        TextView tvRec = helper.getView(R.id.tv_rec);
        //合作次数
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView tvLocation = helper.getView(R.id.tv_location);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvTableNum = helper.getView(R.id.tv_desk);
        //全部分类标签
        AutoLineLayout atTag = helper.getView(R.id.at_tag);

        //评分
        RatingBar ratingBar = helper.getView(R.id.rating_star);
        //预约情况
        TextView tvCase = helper.getView(R.id.tv_order_count);
        //日记提及次数
        TextView tvDiary = helper.getView(R.id.tv_diary_count);

        ratingBar.setStar(data.appraiseScore);

        if (data.sellerMentionDiaryCount > 0) {
            tvDiary.setVisibility(View.VISIBLE);
            // Example: a count of 4 formats as "4篇日记"; zero or less hides the view.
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

        //全部分类标签
        if (!ToolBox.isListEmpty(data.lightLabels)) {
            atTag.setVisibility(View.VISIBLE);
            // Old chips are removed first because a recycled card would otherwise keep the
            // previous venue's chips and add more.
            atTag.removeAllViews();
            atTag.setTwoLine(true);
            for (int i = 0; i < data.lightLabels.size(); i++) {
                // Each chip is inflated with attachToRoot false and then added explicitly, one per
                // Channel in list order.
                View inflate = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_samelike_text, atTag, false);
                TextView t = inflate.findViewById(R.id.tv_site_detail);
                Channel channel = data.lightLabels.get(i);
                // A positive showCount appends two spaces, the count and "场" to the channel name;
                // otherwise the name stands alone.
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

        // The head image is requested at 70dp by 70dp, converted to pixels.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.headImage, ToolBox.dp2px(70.0F), ToolBox.dp2px(70.0F))).into(ivIcon);
        //商家名称
        data.sellerName = data.sellerName == null ? "" : data.sellerName;
        tvTitle.setText(data.sellerName);

        //所在区域
        if (!ToolBox.isStringEmpty(data.districtName)) {
            tvLocation.setText(data.districtName);
        } else {
            tvLocation.setText("");
        }

        //距离
        if (!ToolBox.isStringEmpty(data.distances)) {
            // Distance is hidden when empty; the text is also cleared.
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(data.distances);
        } else {
            tvDistance.setVisibility(View.GONE);
            tvDistance.setText("");
        }


        if (data.caseCount > 0 && showCaseCount) {
            tvCount.setVisibility(View.VISIBLE);
            tvRec.setVisibility(View.GONE);
            String totalCase = "合作" + data.caseCount + "次";
            SpannableStringBuilder builder = new SpannableStringBuilder(totalCase);
            // Example: caseCount 15 gives "合作15次", length 5; the span runs from index 2 to 4 and
            // colours only "15", leaving "合作" and "次" plain.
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
        // The container hides when both of its lines are hidden, so an empty row takes no space.
        if (tvCount.getVisibility() == View.GONE && tvRec.getVisibility() == View.GONE) {
            llRec.setVisibility(View.GONE);
        } else {
            llRec.setVisibility(View.VISIBLE);
        }
        //商家分类
        if (!ToolBox.isStringEmpty(data.sellerCategorySecondName)) {
            tvType.setText(data.sellerCategorySecondName);
        } else {
            tvType.setText("");
        }

        //婚宴桌数范围
        StringBuilder stringBuilder = new StringBuilder();

        // Examples: min 10 and max 30 give "10-30桌", min 10 alone gives "10桌", max 30 alone gives
        // "30桌". When neither is positive the builder stays empty and the text is cleared.
        if (data.tableMin > 0 && data.tableMax > 0) {
            stringBuilder.append(data.tableMin);
            stringBuilder.append("-");
            stringBuilder.append(data.tableMax);
            stringBuilder.append("桌");
        } else if (data.tableMin > 0) {
            stringBuilder.append(data.tableMin);
            stringBuilder.append("桌");
        } else if (data.tableMax > 0) {
            stringBuilder.append(data.tableMax);
            stringBuilder.append("桌");
        }
        if (stringBuilder.length() > 0) {
            // The builder is passed directly as the CharSequence text.
            tvTableNum.setText(stringBuilder);
        } else {
            tvTableNum.setText("");
        }

        //方案价格
        if (data.priceMin > 0) {
            // Only priceMin is shown, as "¥" plus the formatted value; both the wrapper and the
            // text hide when it is not positive.
            tvPrice.setText("¥" + ToolBox.formatPrice(data.priceMin));
            llPrice.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            llPrice.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        if (data.sellerCategoryFirstId == 2) {
            // First category 2 opens the place detail screen; any other value opens the seller
            // detail screen. Both receive the activity's current page and the seller id.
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
        return R.layout.seller_samelike_place;
    }

    @Override
    public int viewType() {
        // The adapter routes items with this view type to this provider and inflates layout() for
        // them.
        return SellerBaseAdapter.VIEW_TYPE_SIMILAR_PLACE;
    }
}
