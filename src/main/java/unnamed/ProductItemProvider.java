/*
 * Binds one product card in a multi-type list from a ProductBase and routes taps to a combo,
 * product or seller screen. convert casts the framework's arguments and calls bindView. bindView
 * fills an optional seller and address block, the cover image, a title prefixed by tag drawables,
 * a row of label chips merged from two label lists, and the rent and buy price blocks. The price
 * blocks are first decided by which prices are positive and then overridden by showPriceType. The
 * activity stored during binding is later used by openSeller and onClick to start screens.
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
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductItemProvider extends BaseItemProvider {
    /**
     * Fixed at construction. When true, the whole address block is hidden, and the nickname,
     * distance, appointment, score and seller-click bindings are all skipped.
     */
    private final boolean hideAddress;
    private int selectedPosition = -1;
    /**
     * Set from the item view's context in each bindView and read by openSeller and onClick, so
     * navigation depends on an earlier bind.
     */
    private BaseFragmentActivity activity;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The casts assume only ProductBase items in WeddingBaseViewHolder holders reach this view
        // type; anything else throws ClassCastException.
        bindView(((WeddingBaseViewHolder) helper), (ProductBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick(((WeddingBaseViewHolder) helper), (ProductBase) data, position);
    }

    public ProductItemProvider(boolean hideAddress){
        this.hideAddress = hideAddress;
    }

    public void bindView(WeddingBaseViewHolder holder, ProductBase base, int position) {
        activity = ((BaseFragmentActivity) holder.itemView.getContext());
        // Only status 1 shows the ll_root_mc view; every other status hides it.
        if (base.status == 1) {
            holder.setVisibleOrGone(R.id.ll_root_mc, true);
        } else {
            holder.setVisibleOrGone(R.id.ll_root_mc, false);
        }
        LinearLayout addressLayout = holder.getView(R.id.rl_address);
        if (hideAddress) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            TextView nickName = holder.getView(R.id.tv_nickname);
            // Without a user object the nickname view is hidden, and tapping the address block
            // does nothing (see openSeller).
            if(base.user != null ) {
                nickName.setVisibility(View.VISIBLE);
                nickName.setText(base.user.nickName);
            } else {
                nickName.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so on a reused holder it always captures
            // the current item instead of the previous one.
            addressLayout.setOnClickListener(v -> openSeller(base, v));
            TextView tvDistance = holder.getView(R.id.tv_distance);
            if (!ToolBox.isStringEmpty(base.distances)) {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(base.distances);
            } else {
                tvDistance.setVisibility(View.GONE);
            }
            // A seller with a positive appointment count gets the formatted count plus a suffix.
            // With no seller or a zero count, the view stays visible but its text is cleared.
            if(base.seller != null && base.seller.appointTotalCount > 0){
                holder.setVisibleOrGone(R.id.appoint_tv, true);
                holder.setText(R.id.appoint_tv,ToolBox.formatCount(Integer.valueOf(base.seller.appointTotalCount))+"预约");
            } else {
                holder.setVisibleOrGone(R.id.appoint_tv, true);
                holder.setText(R.id.appoint_tv, "");
            }
            // The score is the seller's appraiseScore followed by a suffix, and is shown only when
            // CollectionUtil.isNull does not report the seller as null.
            if(!CollectionUtil.isNull(base.seller)){
                holder.setVisibleOrGone(R.id.score_tv,true);
                holder.setText(R.id.score_tv,base.seller.appraiseScore+"分");
            } else {
                holder.setVisibleOrGone(R.id.score_tv,false);
            }
        }

        ImageView imageView = holder.getView(R.id.iv_icon);
        // The image view's layout width and height are the target size for the cover URL, together
        // with the cover's own width and height.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Only the first cover is used, with 3dp rounded corners and a center crop.
        if(base.coverImageListNew != null && base.coverImageListNew.size() >0){
            ImageLoader
                    .getInstance()
                    .transform(new RoundedCornersTransformation(activity, ToolBox.dp2px(3.0F)))
                    .load(OssImageUrlBuilder.buildImageUrlByWidth(base.coverImageListNew.get(0).url,
                            layoutParams.width, layoutParams.height,
                            base.coverImageListNew.get(0).width,base.coverImageListNew.get(0).height))
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .into(imageView);
        }else {
            // With no covers, no URL is loaded, only the placeholder with the same rounded
            // corners.
            ImageLoader
                    .getInstance()
                    .placeholder(R.drawable.defaut_logo)
                    .transform(new RoundedCornersTransformation(activity, ToolBox.dp2px(3.0F)))
                    .into(imageView);

        }
        ArrayList<Drawable> drawables = new ArrayList<>();
        TextView mTextTitle = holder.getView(R.id.tv_desc);
        String desc = "";
        // Hidden up front, so the badge only appears when the title is non-empty and at least one
        // active exists.
        holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
        if (!ToolBox.isStringEmpty(base.title)) {
            desc = base.title;

            if (base.actives != null && base.actives.size() > 0) {
                holder.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                for (int i = 0; i < base.actives.size(); i++) {
                    // Each active of type 2 adds one tag drawable, so three type-2 actives put
                    // three identical tags before the title.
                    if (base.actives.get(i).type == 2) {
                        drawables.add(mContext.getResources().getDrawable(R.drawable.common_tag_ms));
                    }
                }
            } else {
                holder.getView(R.id.iv_hbh).setVisibility(View.GONE);
            }
        }

        // This check runs even when the title is empty, so the tag can appear with no text after
        // it.
        if (base.seller != null && base.seller.cooperateType == 1) {

            // Inserted at index 0, so this tag always comes before any tags from the actives.
            drawables.add(0, mContext.getResources().getDrawable(R.drawable.common_tag_yx));

        }
        mTextTitle.setText(TagTextUtil.buildTagText(desc, drawables));

        AutoLineLayout autoLineLayout = holder.getView(R.id.tag_layout);
        autoLineLayout.setOneLine(true);
        List<Channel> list=new ArrayList<>();
        // Chips are merged from two lists. With both lists present, only the first active label is
        // taken, followed by every light label. For example, active [A, B] and light [L1, L2] give
        // [A, L1, L2]. When only one list is present, all of its entries are used.
        if (ToolBox.isListEmpty(base.lightLabels) && ToolBox.isListEmpty(base.activeLabels)) {
            autoLineLayout.setVisibility(View.GONE);
        } else if(ToolBox.isListEmpty(base.activeLabels) && !ToolBox.isListEmpty(base.lightLabels)) {

            list.addAll(base.lightLabels);
        }else if(!ToolBox.isListEmpty(base.activeLabels)&& ToolBox.isListEmpty(base.lightLabels)) {

            list.addAll(base.activeLabels);
        }else{

            list.add(base.activeLabels.get(0));
            list.addAll(base.lightLabels);
        }
        if (!ToolBox.isListEmpty(list)) {

            autoLineLayout.setVisibility(View.VISIBLE);
            // recycled holders still carry the previous item's tags
            autoLineLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.product_feature_item, autoLineLayout, false);
                // Every chip is forced to a 20dp height with its width wrapping its text.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ToolBox.dp2px(20.0F)));
                Channel channel = list.get(i);
                // A channel carrying an active is drawn with the active's name, white text and the
                // active background. Otherwise it shows the channel name in red on the plain
                // background.
                if (channel.active != null) {

                    ((TextView) view).setText("" + channel.active.name);
                    ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.white));
                    ((TextView) view).setBackgroundResource(R.drawable.feature_item_actvie_bg);

                } else {
                    ((TextView) view).setText("" + list.get(i).channelName);
                    ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.color_ED3943));
                    ((TextView) view).setBackgroundResource(R.drawable.feature_item_bg);
                }
                autoLineLayout.addView(view);
            }
        } else {
            // This branch is reached only when both label lists are empty. It sets INVISIBLE,
            // which replaces the GONE set above, so the row keeps its space.
            autoLineLayout.setVisibility(View.INVISIBLE);
        }


        TextView tvPrice = holder.getView(R.id.tv_product_price);
        TextView tvOldPrice = holder.getView(R.id.tv_product_old_price);
        LinearLayout buyLayout = holder.getView(R.id.product_sale_ll);
        LinearLayout rentLayout = holder.getView(R.id.product_rent_ll);
        // Both price blocks are reset to GONE first, so a reused holder starts from a known state
        // before the checks below.
        hideViews(buyLayout, rentLayout);
        if (base.rentPrice > 0) {
            rentLayout.setVisibility(View.VISIBLE);
            // The rent price goes into tv_product_price and the buying price into
            // tv_product_old_price.
            tvPrice.setText(String.format("¥%s", ToolBox.intToString(base.rentPrice)));
        } else {
            tvPrice.setText("");
            rentLayout.setVisibility(View.GONE);
        }

        if (base.buyingPrice > 0) {
            buyLayout.setVisibility(View.VISIBLE);
            tvOldPrice.setText(String.format("¥%s", ToolBox.intToString(base.buyingPrice)));

        } else {
            tvOldPrice.setText("");
            buyLayout.setVisibility(View.GONE);
        }

        // showPriceType overrides the price checks. For example, rentPrice 0, buyingPrice 500 and
        // type 1 leave the rent block visible with empty text and the buy block hidden. Other type
        // values keep the result of the price checks.
        switch (base.showPriceType) {
            case 1:
                buyLayout.setVisibility(View.GONE);
                rentLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                rentLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void openSeller(ProductBase base, View v) {
        // Navigation uses the user's sellerId, not the seller object; with no user the tap is
        // ignored.
        if (base.getUser() == null) {
            return;
        }
        SellerDetailActivity.start(activity, activity.getCurrentPage(), base.getUser().sellerId);
    }

    private void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void onClick(WeddingBaseViewHolder helper, ProductBase data, int position) {
        super.onClick(helper, data, position);
        // Category 1 opens the combo detail screen; every other category opens the product detail
        // screen. Both receive the current page and the product id.
        if (data.category == 1) {
            ComboDetailActivity.launch(activity, activity.getCurrentPage(), data.productId);
        } else {
            ProductDetailActivity.start(activity, activity.getCurrentPage(), data.productId);
        }
    }


    @Override
    public int layout() {
        // Paired with viewType(): items of the product-list type are inflated from this layout.
        return R.layout.view_wedding_dress_list;
    }

    @Override
    public int viewType() {
        return ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM;
    }
}
