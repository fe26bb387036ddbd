/*
 * Binds one similar-venue card in a multi-type list from a SellerBase and opens a detail screen
 * when the card is tapped. The list framework calls convert with the holder and item, and convert
 * casts both and hands them to bindView. bindView fills the rating, counts, recommendation words,
 * label chips, head image, name, district, distance, category, table range and starting price.
 * Each optional piece is either shown with data or hidden or blanked, so a recycled card never
 * keeps the previous item's content. bindView also stores the hosting activity in a field, and
 * onClick later uses it to launch the detail screen.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class PlaceSamelikeProvider extends BaseItemProvider {
    /**
     * Taken from the item view's context on every bind and read by onClick, so a click can only
     * navigate after at least one bindView call has set it.
     */
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The casts assume this view type only ever receives SellerBase items in
        // WeddingBaseViewHolder holders; anything else throws ClassCastException.
        bindView(((WeddingBaseViewHolder) helper), (SellerBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        // Casts and delegates to the typed overload below, which also calls the framework's
        // default click handling.
        onClick(((WeddingBaseViewHolder) helper), (SellerBase) data, position);
    }

    public PlaceSamelikeProvider(PageRecord pageRecord){
        this.pageRecord=pageRecord;
    }

    public void bindView(WeddingBaseViewHolder holder, SellerBase data, int position) {
        activity= ((BaseFragmentActivity) holder.itemView.getContext());
        final ImageView iconView = holder.getView(R.id.iv_icon);
        TextView titleView = holder.getView(R.id.tv_title);
        TextView tvPrice = holder.getView(R.id.tv_price);
        LinearLayout ll_price = holder.getView(R.id.ll_price);
        TextView tvLocation = holder.getView(R.id.tv_location);
        TextView tv_distance = holder.getView(R.id.tv_distance);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tvDesk = holder.getView(R.id.tv_desk);
        AutoLineLayout mAutoTag = holder.getView(R.id.at_tag);
        RatingBar ratingBar = holder.getView(R.id.rating_star);
        TextView tvOderCount  = holder.getView(R.id.tv_order_count);
        TextView tvDiaryCount  = holder.getView(R.id.tv_diary_count);
        AutoLineLayout mRec=holder.getView(R.id.rec_layout);

        ratingBar.setStar(data.appraiseScore);
        // Both count views are explicitly hidden for zero or negative counts, because a reused
        // holder would otherwise keep the last item's visibility and text.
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
        // Any nonzero isExpro value shows the badge; only 0 hides it.
        if (data.isExpro == 0) {
            holder.setVisibleOrGone(R.id.iv_hbh, false);
        } else {
            holder.setVisibleOrGone(R.id.iv_hbh, true);
        }
        if (!ToolBox.isListEmpty(data.recommendWords)) {
            mRec.setVisibility(View.VISIBLE);
            // Old word views are removed first, because the container belongs to a reused holder
            // and would otherwise pile up chips.
            mRec.removeAllViews();
            mRec.setOneLine(true);
            // At most two words are shown: 5 words give 2 chips, 1 word gives 1.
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
        if (!ToolBox.isListEmpty(data.lightLabels)) {
            mAutoTag.setVisibility(View.VISIBLE);
            mAutoTag.removeAllViews();
            mAutoTag.setTwoLine(true);
            // Every light label becomes one chip, with the container set to allow two rows.
            for(int i=0;i<data.lightLabels.size();i++){
                View recView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_samelike_text, mAutoTag, false);
                TextView tvSiteDetail = ((TextView) recView.findViewById(R.id.tv_site_detail));
                Channel channel = data.lightLabels.get(i);
                // A positive showCount appends two spaces, the count and a suffix to the channel
                // name; zero or a negative count shows the name alone.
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

        // The 70dp size is converted to pixels once and used as both width and height of the
        // requested image.
        int size = ToolBox.dp2px(70.0F);
        ImageLoader
                .getInstance()
                .load(OssImageUrlBuilder.getImageUrl(data.headImage, size, size))
                .into(iconView);
        // A null name is replaced in the bean itself, so anything reading this SellerBase
        // afterwards also sees an empty string instead of null.
        data.sellerName = data.sellerName == null ? "" : data.sellerName;
        titleView.setText(data.sellerName);
        // Location and category are blanked rather than hidden when empty, so their views keep
        // their space in the layout.
        if (!ToolBox.isStringEmpty(data.districtName)) {
            tvLocation.setText(data.districtName);
        }else{
            tvLocation.setText("");
        }
        // An empty distance both hides the view and clears its text.
        if (!ToolBox.isStringEmpty(data.distances)) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(data.distances);
        }else{
            tv_distance.setVisibility(View.GONE);
            tv_distance.setText("");
        }

        if(!ToolBox.isStringEmpty(data.sellerCategorySecondName)){
            tv_type.setText(data.sellerCategorySecondName);
        }else{
            tv_type.setText("");
        }

        // A table range of min 10 and max 30 gives "10-30桌". Only min 10 gives "10桌" and only max
        // 30 gives "30桌". With neither, the text is cleared.
        StringBuilder deskStringBuilder = new StringBuilder();
        if (data.tableMin>0&&data.tableMax>0){
            deskStringBuilder.append(data.tableMin).append("-").append(data.tableMax).append("桌");
        }else if (data.tableMin>0){
            deskStringBuilder.append(data.tableMin).append("桌");
        }else if (data.tableMax>0){
            deskStringBuilder.append(data.tableMax).append("桌");
        }
        if(deskStringBuilder.length() >0){
            tvDesk.setText(deskStringBuilder);
        }else{
            tvDesk.setText("");
        }

        // Price text and its surrounding layout are toggled together; a priceMin of 0 or below
        // hides both.
        if (data.priceMin>0){
            tvPrice.setText("¥"+ToolBox.intToString(data.priceMin));
            tvPrice.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
        }else{
            ll_price.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
        }
    }

    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        // A first-level category id of 2 opens the place detail screen; every other value opens
        // the general seller detail screen. Both receive the activity's current page and the
        // seller id.
        if(data.sellerCategoryFirstId==2){
            PlaceDetailActivity.launch(activity,activity.getCurrentPage(),data.sellerId);
        }else {
            SellerDetailActivity.start(activity,activity.getCurrentPage(),data.sellerId);
        }
    }
    @Override
    public int layout() {
        // Paired with viewType(): items of the similar-place type are inflated from this layout.
        return R.layout.home_seller_samelike_place;
    }

    @Override
    public int viewType() {
        return SellerBaseAdapter.VIEW_TYPE_HOME_SIMILAR_PLACE;
    }
}
