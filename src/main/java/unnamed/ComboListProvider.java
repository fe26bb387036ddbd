/*
 * Binds one product card for a multi-type list: cover image, title with leading tag icons, a
 * one-line label strip, seller address and distance, appointment count, score and current and old
 * prices. The adapter calls convert to fill a recycled holder and onClick when the card is tapped;
 * both cast the generic item to ProductBase and the holder to WeddingBaseViewHolder. bindItem
 * stores the host activity in a field, and openSeller and onClick read that field to start detail
 * pages. So a card must be bound before its clicks are handled. The constructor's hideAddress flag
 * decides whether the seller and address row is filled at all.
 */
package unnamed;

import android.graphics.Paint;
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
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ComboListProvider extends BaseItemProvider {

    /**
     * Reassigned from the item view's context on every bind, so the host must be a
     * BaseFragmentActivity or the cast fails; the click handlers below depend on it being set.
     */
    private BaseFragmentActivity activity;
    //是否不显示地址信息
    private boolean hideAddress;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The adapter must route only ProductBase items with WeddingBaseViewHolder holders to this
        // provider, otherwise these casts throw ClassCastException.
        bindItem((WeddingBaseViewHolder) helper, (ProductBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, ((ProductBase) data), position);
    }

    public ComboListProvider(boolean hideAddress) {
        this.hideAddress = hideAddress;
    }

    public void bindItem(WeddingBaseViewHolder helper, ProductBase data, final int position) {

        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // Both branches set visibility explicitly because holders are recycled and would otherwise
        // keep the previous item's state; status 1 shows the ll_root_mc layer and every other
        // value hides it.
        if (data.status == 1) {
            helper.setVisibleOrGone(R.id.ll_root_mc, true);
        } else {
            helper.setVisibleOrGone(R.id.ll_root_mc, false);
        }
        if (data.isFirstGuessLike) {//第一个猜你喜欢给商品做出特定标识
            helper.setVisibleOrGone(R.id.rec_title, true);
        } else {
            helper.setVisibleOrGone(R.id.rec_title, false);
        }
        final ImageView imageView = helper.getView(R.id.card_view);
        FontSsTextView tvTitle = helper.getView(R.id.tv_title);
        FontSsTextView tvSellerName = helper.getView(R.id.tv_seller_name);
        FontSsTextView tvNowPrice = helper.getView(R.id.tv_now_price);
        FontSsTextView tvOldPrice = helper.getView(R.id.tv_old_price);
        LinearLayout llAddress = helper.getView(R.id.ll_address);
        // Read before loading so the requested image URL is sized to the card's declared width and
        // height.
        final ViewGroup.LayoutParams cardLayoutParams = imageView.getLayoutParams();
        // With hideAddress set, the distance, seller name and row click listener are not touched
        // at all.
        if (hideAddress) {
            llAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            //距离
            TextView tvDistance = helper.getView(R.id.tv_distance);
            if (!ToolBox.isStringEmpty(data.distances)) {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(data.distances);
            } else {
                tvDistance.setVisibility(View.GONE);
            }
            //商家信息
            if (data.seller != null) {
                tvSellerName.setVisibility(View.VISIBLE);
                tvSellerName.setText(data.seller.sellerName);
            } else {
                tvSellerName.setVisibility(View.GONE);
            }

            //商家信息点击
            helper.getView(R.id.ll_address).setOnClickListener(v -> openSeller(data, v));
        }
        //商品封面图片
        if (data.coverImageListNew != null && data.coverImageListNew.size() > 0) {
            // Uses the second picture when there are at least two, otherwise the first: 3 pictures
            // gives index 1, 1 picture gives index 0.
            Picture cover = data.coverImageListNew.get(data.coverImageListNew.size() > 1 ? 1 : 0);
            ImageLoader.getInstance().load(
                    OssImageUrlBuilder.buildImageUrlByWidth(cover.url,
                            cardLayoutParams.width,
                            cardLayoutParams.height,
                            cover.width,
                            cover.height))
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .transform(new RoundedCornersTransformation(activity, ToolBox.dp2px(2.0F)))
                    .into(imageView);
        } else {
            ImageLoader.getInstance().loadResource(R.drawable.defaut_logo).into(imageView);
        }
        //标题前的标签图标
        List<Drawable> tags = new ArrayList<>();
        //商品标题
        String strTitle = "";
        // Tags from actives are only added when the title is non-empty.
        if (!ToolBox.isStringEmpty(data.title)) {
            strTitle = data.title;
            if (data.actives != null && data.actives.size() > 0) {
                helper.getView(R.id.iv_hbh).setVisibility(View.VISIBLE);
                for (int i = 0; i < data.actives.size(); i++) {
                    // Each active of type 2 adds one tag, so actives with types [2, 1, 2] give two
                    // tags.
                    if (data.actives.get(i).type == 2) {
                        tags.add(mContext.getResources().getDrawable(R.drawable.common_tag_ms));
                    }
                }
            } else {
                helper.getView(R.id.iv_hbh).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.iv_hbh).setVisibility(View.GONE);
        }

        if (data.seller != null && data.seller.cooperateType == 1) {
            // Inserted at index 0 so the cooperation tag leads: with two type-2 actives the order
            // is [yx, ms, ms]. This check is independent of the title, so an empty title can still
            // carry this tag.
            tags.add(0, mContext.getResources().getDrawable(R.drawable.common_tag_yx));
        }
        tvTitle.setText(TagTextUtil.buildTagText(strTitle, tags));

        //产品标签、活动
        AutoLineLayout autoLineLayout = helper.getView(R.id.tag_layout);
        autoLineLayout.setOneLine(true);
        List<Channel> channels = new ArrayList<>();
        channels.clear();
        // Only the first active label is used, followed by every light label: activeLabels [A, B]
        // and lightLabels [L1, L2] give [A, L1, L2].
        if (ToolBox.isListEmpty(data.lightLabels) && ToolBox.isListEmpty(data.activeLabels)) {
            // When both lists are empty, channels stays empty and the later else branch changes
            // this GONE to INVISIBLE, so the strip keeps its space.
            autoLineLayout.setVisibility(View.GONE);
        } else if (ToolBox.isListEmpty(data.activeLabels) && !ToolBox.isListEmpty(data.lightLabels)) {
            channels.addAll(data.lightLabels);
        } else if (!ToolBox.isListEmpty(data.activeLabels) && ToolBox.isListEmpty(data.lightLabels)) {
            channels.add(data.activeLabels.get(0));
        } else {
            channels.add(data.activeLabels.get(0));
            channels.addAll(data.lightLabels);
        }
        if (!ToolBox.isListEmpty(channels)) {
            autoLineLayout.setVisibility(View.VISIBLE);
            // Clears the chips a recycled holder kept from its previous item before adding the new
            // ones.
            autoLineLayout.removeAllViews();
            for (int i = 0; i < channels.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.product_feature_item, autoLineLayout, false);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ToolBox.dp2px(20.0F)));
                // A channel with an active shows the active's name in white on the active
                // background; otherwise it shows channelName in red.
                if (channels.get(i).active != null) {
                    ((TextView) view).setText(channels.get(i).active.name + "");
                    ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.white));
                    ((TextView) view).setBackgroundResource(R.drawable.feature_item_actvie_bg);
                } else {
                    ((TextView) view).setText(channels.get(i).channelName + "");
                    ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.color_ED3943));
                    ((TextView) view).setBackgroundResource(R.drawable.feature_item_bg);
                }
                autoLineLayout.addView(view);
            }
        } else {
            autoLineLayout.setVisibility(View.INVISIBLE);
        }

        //预约
        if (data.seller != null && data.seller.appointTotalCount > 0) {
            helper.setVisibleOrGone(R.id.appoint_tv, true);
            helper.setText(R.id.appoint_tv, ToolBox.formatCount(data.seller.appointTotalCount) + "预约");
        } else {
            helper.setText(R.id.appoint_tv, "");
            helper.setVisibleOrGone(R.id.appoint_tv, true);
        }
        //评分
        if (!CollectionUtil.isNull(data.seller)) {
            helper.setVisibleOrGone(R.id.score_tv, true);
            helper.setText(R.id.score_tv, data.seller.appraiseScore + "分");
        } else {
            helper.setVisibleOrGone(R.id.score_tv, false);
        }

        // A price of zero or less hides the current-price view; the old price below follows the
        // same rule.
        if (data.price > 0) {
            tvNowPrice.setVisibility(View.VISIBLE);
            tvNowPrice.setText(String.format("¥%s", ToolBox.intToString(data.price)));
        } else {
            tvNowPrice.setVisibility(View.GONE);
        }

        if (data.oldPrice > 0) {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText(String.format("¥%s", ToolBox.intToString(data.oldPrice)));
            // The strike-through flag is OR-ed in and never cleared, which works because this view
            // only ever shows the old price.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOldPrice.setVisibility(View.GONE);
        }
    }

    private void openSeller(ProductBase data, View view) {
        // Returns without navigating when getUser() is null; otherwise its sellerId selects the
        // seller page.
        if (data.getUser() == null) {
            return;
        }
        SellerDetailActivity.start(activity, activity.getCurrentPage(), data.getUser().sellerId);
    }

    public void onClick(WeddingBaseViewHolder holder, ProductBase data, final int position) {
        // Opens the combo detail page for the product id; the holder and position are not used.
        ComboDetailActivity.launch(activity, activity.getCurrentPage(), data.productId);
    }

    @Override
    public int layout() {
        return R.layout.view_candy_combo_list;
    }

    @Override
    public int viewType() {
        // This view type is what lets the adapter route items to this provider and inflate the
        // layout above.
        return ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM;
    }

}
