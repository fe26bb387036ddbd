/*
 * Binds one ProductBase into a product card row of a multi-type list and handles taps on it.
 * convert casts the holder and item and passes them to bindProduct. bindProduct hides the price
 * views, then fills in the offline layer, cover image, a one-line row of label chips, the title
 * with tag icons, nickname, distance, booking count, score and prices. Each bind stores the item
 * view's activity in a field that the seller listener and the row tap read later, so a tap relies
 * on that row having been bound first. A row tap either returns the product to a
 * MsgCollectActivity or opens a combo or product detail page.
 */
package unnamed;

import android.content.Intent;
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
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.user.MsgCollectActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */

public class ProductCommodityProvider extends BaseItemProvider {

    /**
     * Set from the item view's context on every bind. openSeller and onClick read it, so they
     * always use the activity of the most recently bound row.
     */
    private BaseFragmentActivity activity;

    /**
     * Casts to WeddingBaseViewHolder and ProductBase. Any other holder or item type makes the cast
     * throw ClassCastException.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindProduct((WeddingBaseViewHolder) baseViewHolder, (ProductBase) o, i);

    }

    @Override
    public void onClick(BaseViewHolder helper, Object o, int position) {
        onClick((WeddingBaseViewHolder) helper, (ProductBase) o, position);
    }

    public void bindProduct(WeddingBaseViewHolder holder, final ProductBase product, int position) {
        // The item view's context must be a BaseFragmentActivity, or this cast throws. Most views
        // below are set in both the present and the absent case, so a recycled row does not keep
        // the previous product's state.
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // Status 1 shows the ll_root_mc layer, and any other status hides it.
        if(product.status ==1){
            holder.setVisibleOrGone(R.id.ll_root_mc,true);
        }else {
            holder.setVisibleOrGone(R.id.ll_root_mc,false);
        }
        final ImageView ivCover = holder.getView(R.id.iv_icon);
        android.view.ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        // The first cover picture is requested at the image view's layout-param size, with the
        // picture's own width and height also passed to the URL builder. The result is cropped to
        // fill and given 3dp rounded corners.
        if (product.coverImageListNew != null && product.coverImageListNew.size() > 0) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(product.coverImageListNew.get(0).url, layoutParams.width, layoutParams.height,
                    product.coverImageListNew.get(0).width, product.coverImageListNew.get(0).height))
                    .transform(new RoundedCornersTransformation(activity, ToolBox.dp2px(3)))
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .into(ivCover);
        } else {
            // With no cover pictures only the default logo placeholder is set, with the same 3dp
            // corners.
            ImageLoader.getInstance().placeholder(R.drawable.defaut_logo)
                    .transform(new RoundedCornersTransformation(activity,ToolBox.dp2px(3)))
                    .into(ivCover);
        }
        AutoLineLayout tagLayout = holder.getView(R.id.tag_layout);// 标签布局
        tagLayout.setOneLine(true);//一行显示

        // Labels are gathered as at most the first active label followed by every light label. For
        // example, activeLabels [A, B] with lightLabels [L1, L2] gives [A, L1, L2], while
        // activeLabels [A, B] alone gives [A].
        List<Channel> labels = new ArrayList<>();
        if (ToolBox.isListEmpty(product.lightLabels) && ToolBox.isListEmpty(product.activeLabels)) {
            tagLayout.setVisibility(View.INVISIBLE);
            labels.clear();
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
            // Old chips are removed before new ones are added, so a recycled row does not keep the
            // previous product's labels.
            tagLayout.removeAllViews();
            for (int i = 0; i < labels.size(); i++) {
                View drawableTextView = LayoutInflater.from(mContext).inflate(R.layout.product_feature_item, tagLayout, false);
                drawableTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ToolBox.dp2px(20)));
                // A label with an active object shows its active name in white on the active
                // background. Any other label shows its channelName in the red colour on the plain
                // background.
                if (labels.get(i).active != null) {
                    ((TextView) drawableTextView).setText(labels.get(i).active.name + "");
                    ((TextView) drawableTextView).setTextColor(mContext.getResources().getColor(R.color.white));
                    ((TextView) drawableTextView).setBackgroundResource(R.drawable.feature_item_actvie_bg);

                } else {
                    ((TextView) drawableTextView).setText(labels.get(i).channelName + "");
                    ((TextView) drawableTextView).setTextColor(mContext.getResources().getColor(R.color.color_ED3943));
                    ((TextView) drawableTextView).setBackgroundResource(R.drawable.feature_item_bg);
                }
                tagLayout.addView(drawableTextView);
            }
        } else {
            tagLayout.setVisibility(View.INVISIBLE);
        }

        ArrayList<Drawable> tagDrawables = new ArrayList<>();
        TextView descView = holder.getView(R.id.tv_desc);// "标题"
        String title = "";
        if (!ToolBox.isStringEmpty(product.title)) {
            title = product.title;
            // iv_hbh is shown only when the title is non-empty and the product has at least one
            // active. Each active of type 2 adds one common_tag_ms icon, so two such actives add
            // two icons.
            if (product.actives != null && product.actives.size() > 0) {
                holder.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                for (int i = 0; i < product.actives.size(); i++) {
                    if (product.actives.get(i).type == 2) {
                        tagDrawables.add(mContext.getResources().getDrawable(R.drawable.common_tag_ms));
                    }
                }
            } else {
                holder.getView(R.id.iv_hbh).setVisibility(View.GONE);

            }
        } else {
            holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
        }
        // A seller with cooperateType 1 inserts common_tag_yx at index 0, ahead of any type 2
        // icons. This happens even when the title is empty.
        if (product.seller != null && product.seller.cooperateType == 1) {
            tagDrawables.add(0, mContext.getResources().getDrawable(R.drawable.common_tag_yx));
        }

        descView.setText(TagTextUtil.buildTagText(title, tagDrawables));




        final TextView nickName = holder.getView(R.id.tv_nickname);
        if(product.user!=null){
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(product.user.nickName);
        }else{
            nickName.setVisibility(View.GONE);
        }
        // Tapping the address area goes through openSeller, which does nothing when the product
        // has no user.
        holder.getView(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSeller(product, view);
            }
        });

        final TextView distance = holder.getView(R.id.tv_distance);
        if (!ToolBox.isStringEmpty(product.distances)){
            distance.setVisibility(View.VISIBLE);
            distance.setText(product.distances);

        } else {
            distance.setVisibility(View.GONE);
        }

        // A positive appointTotalCount is formatted by ToolBox.formatCount with the 预约 suffix.
        // Otherwise the view stays visible with empty text.
        if (product.seller != null && product.seller.appointTotalCount > 0) {
            holder.setVisibleOrGone(R.id.appoint_tv, true);
            holder.setText(R.id.appoint_tv, ToolBox.formatCount(product.seller.appointTotalCount) + "预约");
        } else {
            holder.setText(R.id.appoint_tv, "");
            holder.setVisibleOrGone(R.id.appoint_tv, true);
        }

        // score_tv shows appraiseScore with 分 when CollectionUtil.isNull reports the seller as
        // present.
        if (!CollectionUtil.isNull(product.seller)) {
            holder.setVisibleOrGone(R.id.score_tv, true);
            holder.setText(R.id.score_tv, product.seller.appraiseScore + "分");
        } else {
            holder.setVisibleOrGone(R.id.score_tv, false);
        }
        final TextView tvProductNewPrice = holder.getView(R.id.tv_product_price);
        final TextView tvProductOldPrice = holder.getView(R.id.tv_product_old_price);
        final LinearLayout productSaleLL = holder.getView(R.id.product_sale_ll);
        final LinearLayout productRentLL = holder.getView(R.id.product_rent_ll);
        final TextView tvComboNewPrice = holder.getView(R.id.tv_combo_price);
        final TextView tvComboOldPrice = holder.getView(R.id.tv_combo_old_price);

        // The varying price views start hidden, so only those this product qualifies for are shown
        // again below.
        hideViews(productSaleLL,productRentLL,tvComboNewPrice,tvComboOldPrice);

        // Category 2 shows the rent price in tvProductNewPrice inside productRentLL, and the
        // buying price in tvProductOldPrice inside productSaleLL, each only when positive. For
        // example, rentPrice 0 with buyingPrice 500 shows only the sale row.
        if (product.category == 2) {//商品
           if (product.rentPrice > 0) {
               productRentLL.setVisibility(View.VISIBLE);
               tvProductNewPrice.setText(String.format("¥%s", ToolBox.intToString(product.rentPrice)));
           }
            if (product.buyingPrice > 0) {

                productSaleLL.setVisibility(View.VISIBLE);
                tvProductOldPrice.setText(String.format("¥%s", ToolBox.intToString(product.buyingPrice)));
            }


        } else {
            // Other categories show only price, and only when it is positive. A positive oldPrice
            // with price 0 shows nothing, and tvComboOldPrice stays hidden from hideViews.
            if (product.price > 0 || product.oldPrice > 0) {
                if(product.price >0) {
                    tvComboNewPrice.setVisibility(View.VISIBLE);
                    tvComboNewPrice.setText(String.format("¥%s",ToolBox.intToString(product.price)));
                }
            }
        }


    }

    /**
     * 跳转商户
     */
    private void openSeller(ProductBase product, View view) {
        // The seller id comes from the product's user, not from product.seller, so a product
        // without a user does not navigate.
        if (product.getUser() == null) {
            return;
        }
        SellerDetailActivity.start(activity,activity.getCurrentPage(),product.getUser().sellerId);
    }

    /**
     * 隐藏商品和案例详情中易变动的view
     */
    private void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void onClick(WeddingBaseViewHolder helper, ProductBase item, int position) {
        super.onClick(helper,item,position);
        // Inside MsgCollectActivity the tapped product is put in an intent under return-goods and
        // passed with 1 to finishWithResult, instead of a detail page being opened.
        if(mContext instanceof MsgCollectActivity)      {
            MsgCollectActivity context = (MsgCollectActivity) this.mContext;
            Intent intent = new Intent();
            intent.putExtra("return-goods", item);
            context.finishWithResult(intent, 1);

        }else{

            // Category 1 opens the combo detail page and every other category opens the product
            // detail page. Both use the stored activity's current page and the productId.
            if(item.category==1){
                ComboDetailActivity.launch(activity, activity.getCurrentPage(), item.productId);
            }else{
                ProductDetailActivity.start(activity,activity.getCurrentPage(),item.productId);
            }
        }

    }

    /**
     * viewType and layout tie this provider to ProductBaseAdapter's commodity card type and its
     * row layout.
     */
    @Override
    public int viewType() {
        return ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD;
    }

    @Override
    public int layout() {
        return R.layout.fragment_item_commodity;
    }
}
