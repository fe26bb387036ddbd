/*
 * Shows a product card with a cover, title, a city and category line, prices and a collect toggle.
 * The constructor registers the holder with the default EventBus, and unregisterEventBus must be
 * called to end that registration. Toggles go through ArticleLikeHelper. On success,
 * collectListener posts a CollectEvent, and onEvent, including this holder's own, updates the
 * stored product and the button. bindData keeps the product so that onEvent can match events by
 * product id.
 */
package com.dream.wedding.ui.evaluate.holder;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import de.greenrobot.event.EventBus;

import unnamed.ArticleLikeHelper;
import unnamed.BaseHolder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class EvaluateProductHolder extends BaseHolder<ProductBase>  {

    @BindView(R.id.offline_bg)
    FontSsTextView offlineBg;

    @BindView(R.id.cover_img)
    ImageView coverImg;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.desc_tv)
    TextView descTv;

    @BindView(R.id.price_type_tv)
    FontSsTextView priceTypeTv;

    @BindView(R.id.first_price_tv)
    FontSsTextView firstPriceTv;

    @BindView(R.id.second_price_tv)
    FontSsTextView secondPriceTv;

    @BindView(R.id.collect_ibtn)
    ImageButton collectIBtn;

    private BaseFragmentActivity activity;

    private PageRecord pageRecord;

    private ProductBase product;

    public EvaluateProductHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        // Registration happens before any product is bound, so onEvent ignores events until
        // bindData has set the product.
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.pageRecord = activity.getCurrentPage();
        init();
    }

    private void init() {

    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void bindData(ProductBase base) {
        product = base;
        // Category 1 opens the combo detail page; every other category opens the product detail
        // page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (base.category == 1) {
                    ComboDetailActivity.launch(activity, activity.getCurrentPage(), base.productId);
                } else {
                    ProductDetailActivity.start(activity, activity.getCurrentPage(), base.productId);
                }
            }
        });
        // A status of 1 shows the offline overlay; any other status hides it.
        if (base.status == 1) {
            offlineBg.setVisibility(View.VISIBLE);
        } else {
            offlineBg.setVisibility(View.GONE);
        }
        // The layout width is used as both target dimensions of the cover URL, and the first
        // image's own width and height are passed along with it.
        ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
        // With no cover images coverImg is cleared.
        if (!ToolBox.isListEmpty(base.coverImageListNew)) {
            String url = base.coverImageListNew.get(0).url;

            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(url, layoutParams.width, layoutParams.width, base.coverImageListNew.get(0).width, base.coverImageListNew.get(0).height)).into(coverImg);
        } else {
            coverImg.setImageDrawable(null);
        }
        nameTv.setText(base.getTitle() + "");
        // The description is built from city and second-level category. For example, city A and
        // category B give "A | B", an empty city gives "B", and a missing seller hides descTv and
        // sets empty text.
        StringBuilder desc = new StringBuilder();
        if (base.getSeller() != null) {
            descTv.setVisibility(View.VISIBLE);
            if (!ToolBox.isStringEmpty(base.getSeller().cityName)) {
                desc.append(base.getSeller().cityName);
            } else {
                desc.append("");
            }
            if (!ToolBox.isStringEmpty(base.getSeller().sellerCategorySecondName)) {
                // The separator is added only when the city part already holds non-blank text.
                if (!ToolBox.isStringEmpty(desc.toString().trim())) {
                    desc.append(" | ").append(base.getSeller().sellerCategorySecondName);
                } else {
                    desc.append(base.getSeller().sellerCategorySecondName);
                }
            } else {
                desc.append("");
            }
        } else {
            descTv.setVisibility(View.GONE);
        }
        descTv.setText(desc.toString());
        // The first price is made visible again on each bind because the branches below may hide
        // it.
        firstPriceTv.setVisibility(View.VISIBLE);
        // For category 1 the current price is shown, formatted by ToolBox.intToString, and the old
        // price is shown struck through. A price or old price that is not positive hides its view.
        if (base.getCategory() == 1) {
            priceTypeTv.setVisibility(View.GONE);
            secondPriceTv.setVisibility(View.VISIBLE);
            if (base.getPrice() > 0) {
                firstPriceTv.setText("\u00A5" + ToolBox.intToString(base.getPrice()));
            } else {
                firstPriceTv.setVisibility(View.GONE);
            }
            if (base.getOldPrice() > 0) {
                // The strike-through flag is ORed into the existing paint flags, so other paint
                // flags are kept.
                secondPriceTv.getPaint().setFlags(secondPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                secondPriceTv.setText("\u00A5" + ToolBox.intToString(base.getOldPrice()));
            } else {
                secondPriceTv.setVisibility(View.GONE);
            }
        } else {
            // For other categories, the first positive value among rent, buying and base price is
            // shown with its label. For example, rent 0 and buying 500 show the sale label and
            // "¥500". If none is positive, the label is hidden and the price becomes empty in
            // color b2.
            priceTypeTv.setVisibility(View.VISIBLE);
            secondPriceTv.setVisibility(View.GONE);
            if (base.getRentPrice() > 0) {
                priceTypeTv.setText("租赁价：");
                firstPriceTv.setText("\u00A5" + base.getRentPrice());
            } else if (base.getBuyingPrice() > 0) {
                priceTypeTv.setText("售卖价：");
                firstPriceTv.setText("\u00A5" + base.getBuyingPrice());
            } else if (base.getPrice() > 0) {
                priceTypeTv.setText("售卖价：");
                firstPriceTv.setText("\u00A5 " + base.getPrice());
            } else {
                priceTypeTv.setVisibility(View.GONE);
                firstPriceTv.setTextColor(activity.getResources().getColor(R.color.b2));
                firstPriceTv.setText("");
            }
        }
        collectIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCollect(base);
            }
        });
        // Only isCollected == 1 shows the button as selected.
        collectIBtn.setSelected(base.isCollected == 1 ? true : false);
    }

    /**
     * 切换收藏
     */
    private void toggleCollect(ProductBase base) {
        if (base != null) {
            // An uncollected product (0) is added and any other value is removed. The type code is
            // 101 for category 2 and 100 otherwise.
            if (base.getIsCollected() == 0) {
                ArticleLikeHelper.addFavorite(activity, base.getProductId(), base.category == 2 ? 101 : 100, collectListener);
            } else {
                ArticleLikeHelper.removeFavorite(activity, base.getProductId(), base.category == 2 ? 101 : 100, collectListener);
            }
        }
    }

    /**
     * 收藏和取消收藏的回调
     */
    private ArticleLikeHelper.ResultCallback collectListener = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean isLiked, long articleId) {
            // A successful add posts a CollectEvent of type 1, which onEvent turns into the
            // selected state for the matching product.
            if (isLiked) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(1, articleId));
                ToastUtil.showLong("收藏成功");
            } else {
                ToastUtil.showLong("收藏失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean isCollected, long articleId) {
            // A successful removal posts a CollectEvent of type 0, so the matching holders
            // deselect and store 0.
            if (isCollected) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(0, articleId));
                ToastUtil.showLong("已取消收藏");
            } else {
                ToastUtil.showLong("取消收藏失败，请重试");
            }
        }
    };


    /**
     * Handles only CollectEvents for this holder's product: type 1 selects, any other type
     * deselects, and the product keeps the state for the next toggle.
     */
    public void onEvent(CollectEvent collectEvent) {
        if (product == null || collectEvent.getId() != product.getProductId()) {
            return;
        }
        product.setIsCollected(collectEvent.getType() == 1 ? 1 : 0);
        collectIBtn.setSelected(collectEvent.getType() == 1);
    }

    /**
     * This ends the registration made in the constructor; until then the default bus keeps a
     * reference to this holder.
     */
    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }
}
