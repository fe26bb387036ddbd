/*
 * Binds a square promotion card for a product: cover, title, a struck-through everyday price and
 * an activity price. Both prices come from the product's actives. convert and onClick cast the
 * item to ProductBase and the holder to WeddingBaseViewHolder. bindItem caches the host activity,
 * which onClick uses to open a detail page. The two price strings are fields shared by all
 * bindings. resetPrices clears them, and the price views, at the start of every bind, and the
 * category branches then fill whichever price applies.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

public class ProductPromoProvider extends BaseItemProvider {

    private BaseFragmentActivity activity;
    /**
     * Shared by every card this provider binds; correct only because resetPrices clears both at
     * the start of each bind.
     */
    private String activityPrice;
    private String dailyPrice;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindItem((WeddingBaseViewHolder) helper, (ProductBase) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, ((ProductBase) data), position);
    }

    public void bindItem(WeddingBaseViewHolder helper, ProductBase data, final int position) {

        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // Set in both branches so a recycled holder never keeps the previous item's overlay state;
        // status 1 shows it.
        if (data.status == 1) {
            helper.setVisibleOrGone(R.id.ll_root_mc, true);
        } else {
            helper.setVisibleOrGone(R.id.ll_root_mc, false);
        }
        ImageView iconView = helper.getView(R.id.iv_icon);

        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // The icon is forced to 150 dp square before the URL is built, so the image request
        // matches that size.
        layoutParams.width = ToolBox.dp2px(150.0F);
        layoutParams.height = ToolBox.dp2px(150.0F);
        //商品封面图片
        if (data.coverImageListNew != null && data.coverImageListNew.size() > 0) {
            // Unlike the combo card, this always uses the first cover picture.
            ImageLoader.getInstance().load(
                    OssImageUrlBuilder.buildImageUrlByWidth(data.coverImageListNew.get(0).url,
                            layoutParams.width,
                            layoutParams.height,
                            data.coverImageListNew.get(0).width,
                            data.coverImageListNew.get(0).height))
                    .into(iconView);
        } else {
            ImageLoader.getInstance().loadResource(R.drawable.defaut_logo).into(iconView);
        }


        //商品标题
        TextView tvTitle = helper.<TextView>getView(R.id.tv_desc);
        if (!ToolBox.isStringEmpty(data.title)) {
            tvTitle.setText(data.title);
        } else {
            tvTitle.setText("");
        }

        TextView dailyPriceTextView = ((TextView) helper.getView(R.id.tv_daily_price));
        TextView actiPriceTextView = ((TextView) helper.getView(R.id.tv_activity_price));

        // Must run before the category branches: they may set no price, and without this reset the
        // previous item's prices would be shown.
        resetPrices(dailyPriceTextView, actiPriceTextView);

        if (data.category == 2) {
            if (!ToolBox.isListEmpty(data.actives)) {
                // Takes the first entry from excludeType1Actives and falls back to findType1Active
                // only when that list is empty.
                List<PlatformActive> platformActives = ProductBaseAdapter.excludeType1Actives(data.actives);
                PlatformActive pa;
                if (ToolBox.isListEmpty(platformActives)) {
                    pa = ProductBaseAdapter.findType1Active(data.actives);
                } else {
                    pa = platformActives.get(0);
                }

                // priceType 1 pairs the activity price with rentPrice and type 2 with buyingPrice.
                // If that everyday price is not positive, dailyPrice stays empty and only the
                // activity line shows. Other types leave both lines hidden.
                switch (pa.priceType) {
                    case 1:
                        activityPrice = String.format("¥%s", ToolBox.doubleToString(pa.price));
                        if (data.rentPrice > 0) {
                            dailyPrice = String.format("¥%s", ToolBox.intToString(data.rentPrice));
                        }
                        break;
                    case 2:
                        activityPrice = String.format("¥%s", ToolBox.doubleToString(pa.price));
                        if (data.buyingPrice > 0) {
                            dailyPrice = String.format("¥%s", ToolBox.intToString(data.buyingPrice));
                        }
                        break;
                }
            }
        } else {

            // Outside category 2 a price appears only if price or oldPrice is positive and the
            // chosen active has priceType 0. The everyday price then comes from data.price, not
            // oldPrice.
            if (data.price > 0 || data.oldPrice > 0) {
                if (!ToolBox.isListEmpty(data.actives)) {
                    List<PlatformActive> platformActives = ProductBaseAdapter.excludeType1Actives(data.actives);
                    PlatformActive pa;
                    if (ToolBox.isListEmpty(platformActives)) {
                        pa = ProductBaseAdapter.findType1Active(data.actives);
                    } else {
                        pa = platformActives.get(0);
                    }

                    if (pa != null && pa.priceType == 0) {
                        activityPrice = String.format("¥%s", ToolBox.doubleToString(pa.price));
                        dailyPrice = String.format("¥%s", ToolBox.intToString(data.price));
                    }
                }
            }
        }

        // 日常价的TextView，实际是显示DailyPrice
        if (dailyPrice != null && !ToolBox.isStringEmpty(dailyPrice)) {
            dailyPriceTextView.setVisibility(View.VISIBLE);
            dailyPriceTextView.setText("日常价 " + dailyPrice);
            // The everyday price is drawn struck through, next to the activity price.
            dailyPriceTextView.getPaint().setFlags(dailyPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            dailyPriceTextView.setVisibility(View.GONE);
        }


        if (activityPrice != null && !ToolBox.isStringEmpty(activityPrice)) {
            actiPriceTextView.setVisibility(View.VISIBLE);
            // The activity line appears whenever a branch above filled activityPrice, even if the
            // everyday line stays hidden.
            actiPriceTextView.setText("活动价 " + activityPrice);
        } else {
            actiPriceTextView.setVisibility(View.GONE);
        }
    }

    private void resetPrices(View... views) {
        activityPrice = "";
        dailyPrice = "";

        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }


    public void onClick(WeddingBaseViewHolder holder, ProductBase data, final int position) {
        super.onClick(holder, data, position);
        // Category 1 opens the combo detail page; every other category opens the product detail
        // page, after the base class handles the click.
        if (data.category == 1) {
            ComboDetailActivity.launch(activity, activity.getCurrentPage(), data.productId);
        } else {
            ProductDetailActivity.start(activity, activity.getCurrentPage(), data.productId);
        }
    }

    @Override
    public int layout() {
        return R.layout.fragment_item_hbh;
    }

    @Override
    public int viewType() {
        // This view type is what routes ProductBase items to this card layout in the adapter.
        return ProductBaseAdapter.VIEW_TYPE_PROMO_CARD;
    }

}
