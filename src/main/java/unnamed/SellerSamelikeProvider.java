/*
 * Binds one similar-seller card in a multi-type list from a SellerBase and opens a place or seller
 * detail screen on tap. convert casts the framework's arguments and passes them to bindView.
 * bindView fills the rating, diary and appointment counts, up to two recommendation words, head
 * image, name, district, distance, category, average price and label chips. Empty optional fields
 * hide their views. The activity captured during binding is what onClick later uses to start the
 * detail screen.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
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

public class SellerSamelikeProvider extends BaseItemProvider {
    /**
     * Reassigned from the item view's context in each bindView; onClick reads it, so a tap relies
     * on a prior bind.
     */
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The casts assume only SellerBase items in WeddingBaseViewHolder holders arrive here; any
        // other type throws ClassCastException.
        bindView(((WeddingBaseViewHolder) helper), (SellerBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick(((WeddingBaseViewHolder) helper), (SellerBase) data, position);
    }

    public SellerSamelikeProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    public void bindView(WeddingBaseViewHolder holder, SellerBase data, int position) {
        activity = ((BaseFragmentActivity) holder.itemView.getContext());
        final ImageView iconView = holder.getView(R.id.iv_icon);
        TextView titleView = holder.getView(R.id.tv_title);
        TextView tvLocation = holder.getView(R.id.tv_location);
        TextView tv_distance = holder.getView(R.id.tv_distance);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tvPrice = holder.getView(R.id.tv_price);
        AutoLineLayout mAutoTag = holder.getView(R.id.at_tag);
        RatingBar ratingBar = holder.getView(R.id.rating_star);
        TextView  tvOderCount  = holder.getView(R.id.tv_order_count);
        TextView tvDiaryCount  = holder.getView(R.id.tv_diary_count);
        AutoLineLayout mRec=holder.getView(R.id.rec_layout);
        ratingBar.setStar(data.appraiseScore);
        // Zero or negative counts explicitly hide their views, so a reused holder does not show
        // the previous seller's numbers.
        if (data.sellerMentionDiaryCount > 0){
            tvDiaryCount.setVisibility(View.VISIBLE);
            tvDiaryCount.setText(String.format("%s篇日记",data.sellerMentionDiaryCount));
        }else{
            tvDiaryCount.setVisibility(View.GONE);
        }
        if (data.appointTotalCount >0){
            tvOderCount.setVisibility(View.VISIBLE);
            tvOderCount.setText(String.format("%s人预约",data.appointTotalCount));
        }else{
            tvOderCount.setVisibility(View.GONE);
        }
        // Only an isExpro of 0 hides the badge; any other value shows it.
        if (data.isExpro == 0) {
            holder.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            holder.setVisibleOrGone(R.id.iv_hbh, true);
        }
        if (!ToolBox.isListEmpty(data.recommendWords)) {
            mRec.setVisibility(View.VISIBLE);
            // Clearing first keeps a reused holder from accumulating chips from earlier binds.
            mRec.removeAllViews();
            mRec.setOneLine(true);
            // The word list is capped at two chips: 4 words give 2, 1 word gives 1.
            int size = data.recommendWords.size() > 2 ? 2 : data.recommendWords.size();
            for (int i = 0; i < size; i++) {
                View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.place_rec_text_item, mRec, false);
                TextView tvText = ((TextView) view.findViewById(R.id.tv_rec_one));
                tvText.setText(data.recommendWords.get(i));
                mRec.addView(view);
            }
        } else {
            mRec.setVisibility(View.GONE);
        }

        // One 70dp-to-pixel value serves as both width and height of the requested head image.
        int size = ToolBox.dp2px(70.0F);
        ImageLoader
                .getInstance()
                .load(OssImageUrlBuilder.getImageUrl(data.headImage, size, size))
                .into(iconView);
        // A null name is replaced with an empty string in the bean itself, so later readers of the
        // same object see "" too.
        data.sellerName = data.sellerName == null ? "" : data.sellerName;
        titleView.setText(data.sellerName);
        // Here an empty district or category hides its view instead of blanking it, so
        // neighbouring views can take the space.
        if (!ToolBox.isStringEmpty(data.districtName)) {
            tvLocation.setText(data.districtName);
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        if (!ToolBox.isStringEmpty(data.distances)) {
            tv_distance.setText(data.distances);
            tv_distance.setVisibility(View.VISIBLE);
        } else {
            tv_distance.setText("");
            tv_distance.setVisibility(View.GONE);
        }

        if (!ToolBox.isStringEmpty(data.sellerCategorySecondName)) {
            tv_type.setText(data.sellerCategorySecondName);
            tv_type.setVisibility(View.VISIBLE);
        } else {
            tv_type.setVisibility(View.GONE);
        }
        // A positive averagePrice is formatted with a prefix and the currency sign; 0 or below
        // hides the price view.
        if (data.averagePrice > 0) {
            tvPrice.setText(String.format("均价¥%s", data.averagePrice));
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
        }
        if (!ToolBox.isListEmpty(data.lightLabels)) {
            mAutoTag.setVisibility(View.VISIBLE);
            mAutoTag.removeAllViews();
            // All light labels become chips, with the container allowed to wrap onto two rows.
            mAutoTag.setTwoLine(true);
            for(int i=0;i<data.lightLabels.size();i++){
                View recView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_samelike_text, mAutoTag, false);
                TextView tvSiteDetail = ((TextView) recView.findViewById(R.id.tv_site_detail));
                Channel channel = data.lightLabels.get(i);
                // A positive showCount adds two spaces, the count and a suffix after the channel
                // name; otherwise only the name is shown.
                if(channel.showCount>0){
                    tvSiteDetail.setText(channel.channelName+"  "+channel.showCount+"场");
                }else{
                    tvSiteDetail.setText(channel.channelName);
                }
                mAutoTag.addView(recView);
            }
        } else {
            mAutoTag.setVisibility(View.GONE);
        }

    }

    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        // A first-level category id of 2 goes to the place detail screen; any other id goes to the
        // general seller detail screen. Both receive the current page and seller id.
        if(data.sellerCategoryFirstId==2){
            PlaceDetailActivity.launch(activity,activity.getCurrentPage(),data.sellerId);
        }else {
            SellerDetailActivity.start(activity,activity.getCurrentPage(),data.sellerId);
        }
    }

    @Override
    public int layout() {
        // Paired with viewType(): items of the similar-seller type are inflated from this layout.
        return R.layout.home_seller_samelike;
    }

    @Override
    public int viewType() {
        return SellerBaseAdapter.VIEW_TYPE_HOME_SIMILAR_SELLER;
    }
}
