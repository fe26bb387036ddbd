/*
 * Binds a ProductBase into a two-column waterfall card. The cover is sized to half the screen
 * width at a 3:4 ratio and loaded from a chosen cover picture. The card also shows a one-line row
 * of label chips, the title with tag icons, rent and sale prices shaped by showPriceType, the
 * nickname and a booking count. convert casts its arguments and delegates to bindProduct.
 * bindProduct stores the row's activity in a field that the overlay's click listener uses to open
 * the seller page.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.MengCenLinearLayout;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ProductFallFeedProvider extends BaseItemProvider {

    /**
     * Set from the item view's context on each bind, and read by the overlay click listener.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindProduct((WeddingBaseViewHolder) baseViewHolder, (ProductBase)o,i);
    }

    public void bindProduct(WeddingBaseViewHolder holder, final ProductBase product, int position){
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        final ImageView coverImage = holder.getView(R.id.cover_img);
        android.view.ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // Width is half of the screen width less 2dp, and height is width*4/3 in integer
        // arithmetic. For example, a 1080px screen with dp2px(2) of 6 gives width 537 and height
        // 716. The layout params are changed in place, so the URLs below are built for this size.
        int width = (int) Math.ceil((ToolBox.getAppScreenWidth()-ToolBox.dp2px(2))/2);
        int height = width*4/3;
        layoutParams.height = height;

        layoutParams.width = width;

        String url = "";
        Picture picture = null;

        // The second cover image is preferred, the first when there is only one or the second's
        // url is empty. If the list is empty, url stays "" and picture stays null, so the
        // url-only load below is used.
        if(!ToolBox.isListEmpty(product.coverImageListNew)) {
            url = product.coverImageListNew.get(product.coverImageListNew.size() > 1 ? 1 : 0).url;
            picture = product.coverImageListNew.get(product.coverImageListNew.size() > 1 ? 1 : 0);
            if(ToolBox.isStringEmpty(url)){
                url = product.coverImageListNew.get(0).url;
                picture = product.coverImageListNew.get(0);
            }
        }
        // With a picture, its own width and height go to buildImageUrlByWidth. Without one,
        // getImageUrl receives only the empty url and the target size.
        if (picture != null) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(url, layoutParams.width,
                    layoutParams.height, picture.width, picture.height))
                    .into(coverImage);
        } else {
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(url, layoutParams.width,
                    layoutParams.height)).into(coverImage);
        }

        AutoLineLayout tagLayout = holder.getView(R.id.tag_layout);
        tagLayout.setOneLine(true);//一行显示

        List<Channel> labels = new ArrayList<>();
        // When both label lists are empty the layout is set to GONE here. labels stays empty,
        // though, so the else branch below sets INVISIBLE, and that is the final state.
        if (ToolBox.isListEmpty(product.lightLabels) && ToolBox.isListEmpty(product.activeLabels)) {
            tagLayout.setVisibility(View.GONE);
        } else if (ToolBox.isListEmpty(product.activeLabels) && !ToolBox.isListEmpty(product.lightLabels)) {//只获取普通标签
            labels.addAll(product.lightLabels);
        } else if (!ToolBox.isListEmpty(product.activeLabels) && ToolBox.isListEmpty(product.lightLabels)) {//只获取活动标签
            labels.add(product.activeLabels.get(0));
        } else {
            labels.add(product.activeLabels.get(0));
            labels.addAll(product.lightLabels);
        }

        if (!ToolBox.isListEmpty(labels)) {
            tagLayout.setVisibility(View.VISIBLE);
            // Old chips are cleared first, so a recycled card does not keep the previous product's
            // labels.
            tagLayout.removeAllViews();
            for (int i = 0; i < labels.size(); i++) {
                View drawableTextView = LayoutInflater.from(mContext).inflate(R.layout.product_feature_item, tagLayout, false);
                drawableTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ToolBox.dp2px(20)));
                // Active labels show their active name in white on the active background. Others
                // show their channelName in red on the plain background.
                if (labels.get(i).active != null) {
                    ((TextView) drawableTextView).setText(labels.get(i).active.name+"");
                    ((TextView) drawableTextView).setTextColor(mContext.getResources().getColor(R.color.white));
                    ((TextView) drawableTextView).setBackgroundResource(R.drawable.feature_item_actvie_bg);

                } else {
                    ((TextView) drawableTextView).setText(labels.get(i).channelName+"");
                    ((TextView) drawableTextView).setTextColor(mContext.getResources().getColor(R.color.color_ED3943));
                    ((TextView) drawableTextView).setBackgroundResource(R.drawable.feature_item_bg);
                }
                tagLayout.addView(drawableTextView);
            }
        }else{
            tagLayout.setVisibility(View.INVISIBLE);
        }

        final TextView tvTitle = holder.getView(R.id.tv_title);// "标题"
        ArrayList<Drawable> tagDrawables = new ArrayList<Drawable>();
        String title = "";
        // iv_hbh shows only when the title is non-empty and actives exist. Each active of type 2
        // adds a common_tag_ms icon. A seller with cooperateType 1 puts common_tag_yx at index 0,
        // even when the title is empty.
        if (!ToolBox.isStringEmpty(product.title)) {
            title = product.title;
            if(product.actives!=null && product.actives.size()>0) {
                holder.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                for (int i = 0; i < product.actives.size(); i++) {
                    if (product.actives.get(i).type == 2) {
                        tagDrawables.add(mContext.getResources().getDrawable(R.drawable.common_tag_ms));
                    }
                }
            }else{
                holder.getView(R.id.iv_hbh).setVisibility(View.GONE);

            }
        }else{
            holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
        }
        if(product.seller!=null && product.seller.cooperateType==1){
            tagDrawables.add(0,mContext.getResources().getDrawable(R.drawable.common_tag_yx));
        }

        tvTitle.setText(TagTextUtil.buildTagText(title, tagDrawables));

        TextView tvRentPrice = holder.getView(R.id.tv_rent_price);
        TextView tvSalePrice = holder.getView(R.id.tv_sale_price);
        LinearLayout llRentPrice = holder.getView(R.id.rent_layout);
        LinearLayout llSalePrice = holder.getView(R.id.sale_layout);
        // Both price rows start hidden, and each is then shown when its price is positive.
        llRentPrice.setVisibility(View.GONE);
        llSalePrice.setVisibility(View.GONE);
        if(product.rentPrice>0){
            llRentPrice.setVisibility(View.VISIBLE);
            tvRentPrice.setText(String.format("¥%s",ToolBox.intToString(product.rentPrice)));
        }else{
            llRentPrice.setVisibility(View.GONE);
        }
        if(product.buyingPrice>0){
            llSalePrice.setVisibility(View.VISIBLE);
            tvSalePrice.setText(String.format("¥%s",ToolBox.intToString(product.buyingPrice)));
        }else{
            llSalePrice.setVisibility(View.GONE);
        }
        // showPriceType overrides that choice. Type 1 shows only the rent row and type 2 only the
        // sale row, even when that price is 0, in which case the row reads ¥ followed by
        // intToString(0). Any other value keeps the rows chosen above. For example, rentPrice 300
        // and buyingPrice 900 with type 1 shows only ¥300 in the rent row.
        switch (product.showPriceType) {

            case 1:  // 只显示租金
                llSalePrice.setVisibility(View.GONE);
                llRentPrice.setVisibility(View.VISIBLE);
                tvRentPrice.setText(String.format("¥%s",ToolBox.intToString(product.rentPrice)));
                break;
            case 2:// 只显示售价
                llRentPrice.setVisibility(View.GONE);
                llSalePrice.setVisibility(View.VISIBLE);
                tvSalePrice.setText(String.format("¥%s",ToolBox.intToString(product.buyingPrice)));
                break;
            default:
                break;


        }


        final TextView nickName = holder.getView(R.id.tv_nickname);

        MengCenLinearLayout mengCenLinearLayout = holder.getView(R.id.ll_mengceng);
        // Tapping the overlay opens the seller page for the product user's sellerId, and does
        // nothing without a user. The instrumentation calls bracket that work.
        mengCenLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (product.getUser() != null) {
                    SellerDetailActivity.start(activity,activity.getCurrentPage(),product.getUser().sellerId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if(product.user!=null){
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(product.user.nickName);
        }else{
            nickName.setVisibility(View.GONE);
        }
        // The booking count is shown whenever CollectionUtil.isNull reports a seller, including a
        // count of 0. It is formatted by ToolBox.formatCount with the 预约 suffix.
        if(!CollectionUtil.isNull(product.seller)){
            holder.setVisibleOrGone(R.id.appoint_tv,true);
            holder.setText(R.id.appoint_tv,ToolBox.formatCount(product.seller.appointTotalCount)+"预约");
        }else{
            holder.setVisibleOrGone(R.id.appoint_tv,false);
        }

    }

    /**
     * viewType and layout bind this provider to ProductBaseAdapter's waterfall card type and its
     * layout.
     */
    @Override
    public int viewType() {
        return ProductBaseAdapter.VIEW_TYPE_WATERFALL_CARD;
    }

    @Override
    public int layout() {
        return R.layout.product_fall_feed;
    }
}
