/*
 * Fills one list row from a ProductBase: offline marker, cover image, title, a seller line and
 * prices laid out by product category, plus a row click that opens a combo or product detail
 * screen. The constructor records the activity and reads the price view's original colours once;
 * bindData then sets each bound view from the product so a reused row is overwritten. A collect
 * button toggles favourite state through ArticleLikeHelper, whose shared callback posts EventBus
 * events and shows a toast; bindData leaves that button hidden.
 */
package com.dream.wedding.module.user.adapter;

import android.content.res.ColorStateList;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.ArticleLikeHelper;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.BaseHolder;

public class EvaluateMyProductHolder extends BaseHolder<ProductBase> {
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

    /**
     * The activity is the launch context for detail screens and favourite requests and the source
     * of the current page record.
     */
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;
    /**
     * Text colours the first price view had before any bind; bindData restores them each time
     * because the no-price branch recolours that view with R.color.b2.
     */
    private ColorStateList defaultPriceColors;

    public EvaluateMyProductHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity= activity;
        // pageRecord is captured once here. The click handlers instead read
        // activity.getCurrentPage() again at click time.
        pageRecord= activity.getCurrentPage();
        setupViews();
    }

    private void setupViews() {
        // A new holder is built on the same row view at every bind, so the price view's first
        // colours are kept on the view itself.
        if (firstPriceTv.getTag(R.id.first_price_tv) == null) {
            firstPriceTv.setTag(R.id.first_price_tv, firstPriceTv.getTextColors());
        }
        // Reading back from the tag rather than the view's current colours keeps the layout's
        // colours even when an earlier bind already recoloured the view.
        defaultPriceColors = (ColorStateList) firstPriceTv.getTag(R.id.first_price_tv);

    }
    /**
     * GONE, unlike INVISIBLE, also gives up the row's space in the list layout.
     */
    public void hide() {
        view.setVisibility(View.GONE);
    }
    @Override
    public void bindData(final ProductBase product) {


        // The listener is replaced on each bind so it captures the current product; category 1
        // opens the combo screen and every other category the product screen.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(product.getCategory() == 1) {
                    ComboDetailActivity.launch(activity, activity.getCurrentPage(), product.getProductId());
                }else{
                    ProductDetailActivity.start(activity,activity.getCurrentPage(),product.getProductId());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Status 1 shows the offline overlay; any other status hides it, which a reused row needs.
        if (product.getStatus() == 1) {
            offlineBg.setVisibility(View.VISIBLE);
        } else {
            offlineBg.setVisibility(View.GONE);

        }
        // The same layout width is passed for both target dimensions, along with the first cover's
        // own width and height, to build the image URL.
        ViewGroup.LayoutParams params = coverImg.getLayoutParams();
        if(!ToolBox.isListEmpty(product.getCoverImageListNew())) {
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.buildImageUrlByWidth(product.getCoverImageListNew().get(0).url, params.width,
                            params.width, product.getCoverImageListNew().get(0).width,
                            product.getCoverImageListNew().get(0).height))
                    .into(coverImg);
        } else {
            // Clearing the drawable keeps a reused row from showing the previous product's cover
            // when this product has none.
            coverImg.setImageDrawable(null);
        }

        nameTv.setText(product.getTitle() + "");

        // Example: city "A" and second category "B" give "A | B"; only one of them gives it alone;
        // a seller with neither leaves the line visible but empty; a null seller hides the line
        // and its text is set to "".
        StringBuilder sb = new StringBuilder();
        if (product.getSeller() != null) {
            descTv.setVisibility(View.VISIBLE);
            if (!ToolBox.isStringEmpty(product.getSeller().cityName)) {
                sb.append(product.getSeller().cityName);
            }else {
                sb.append("");
            }
            if (!ToolBox.isStringEmpty(product.getSeller().sellerCategorySecondName)) {
                // The separator is added only when the builder already holds non-blank text, so a
                // missing city never leaves a leading " | ".
                if (!ToolBox.isStringEmpty(sb.toString().trim())) {
                    sb.append(" | ");
                    sb.append(product.getSeller().sellerCategorySecondName);
                }else {
                    sb.append(product.getSeller().sellerCategorySecondName);
                }
            }else {
                sb.append("");
            }

        } else {
            descTv.setVisibility(View.GONE);
        }
        descTv.setText(sb.toString());

        // Visibility and colour are reset first because branches below may hide this view or
        // recolour it.
        firstPriceTv.setVisibility(View.VISIBLE);
        firstPriceTv.setTextColor(defaultPriceColors);
        // Category 1 shows the current price and the struck-through old price with no label; a
        // value of zero or less hides the matching price view.
        if (product.getCategory() == 1) {
            priceTypeTv.setVisibility(View.GONE);
            secondPriceTv.setVisibility(View.VISIBLE);
            if(product.getPrice() > 0) {
                firstPriceTv.setText("¥" + ToolBox.intToString(product.getPrice()));
            }else{
                firstPriceTv.setVisibility(View.GONE);
            }

            if (product.getOldPrice() > 0) {
                secondPriceTv.getPaint().setFlags(secondPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                secondPriceTv
						.setText("¥" + ToolBox.intToString(product.getOldPrice()));
            } else {
                secondPriceTv.setVisibility(View.GONE);
            }
        } else {
            // Other categories show a label and one price, taken in the order rent, buying, base
            // price; rent 0 and buying 500 give the buying label with ¥500. With none positive the
            // label is hidden and the first price is emptied and recoloured.
            priceTypeTv.setVisibility(View.VISIBLE);
            secondPriceTv.setVisibility(View.GONE);
            if (product.getRentPrice() > 0) {
                priceTypeTv.setText("租赁价：");
                firstPriceTv.setText("¥" + product.getRentPrice());
            } else if (product.getBuyingPrice() > 0) {
                priceTypeTv.setText("售卖价：");
                firstPriceTv.setText("¥" + product.getBuyingPrice());
            } else if (product.getPrice() > 0) {
                priceTypeTv.setText("售卖价：");
                firstPriceTv.setText("¥ "+product.getPrice());
            }else{
                priceTypeTv.setVisibility(View.GONE);
                firstPriceTv.setTextColor(activity.getResources().getColor(R.color.b2));
                firstPriceTv.setText("");
            }
        }


        collectIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleCollect(product);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The selected state follows isCollected == 1 and the listener is reset with this product,
        // though the button is then hidden in this row.
        collectIBtn.setSelected(product.getIsCollected() == 1);
        collectIBtn.setVisibility(View.GONE);

    }

    /**
     * Shared by add and remove requests: onLikeChanged reports an add and posts CollectEvent with
     * 1, onCollectChanged reports a removal and posts 0, both post a combo PublicCollectEvent on
     * success, and failures only show a toast.
     */
    private ArticleLikeHelper.ResultCallback collectCallback
            = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean success, long productId) {
            if (success) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(1, productId));
                ToastUtil.showLong("收藏成功");
            } else {
                ToastUtil.showLong("收藏失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean success, long productId) {
            if (success) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(0, productId));
                ToastUtil.showLong("已取消收藏");
            } else {
                ToastUtil.showLong("取消收藏失败，请重试");
            }
        }
    };

    private void toggleCollect(ProductBase product) {

        if (product == null) {
            return;
        }

        // isCollected 0 means not yet collected, so the click adds a favourite; any other value
        // removes it.
        if (product.getIsCollected() == 0) {
            // category 2 products use type 101, all others 100
            int type = 100;
            if (product.getCategory() == 2){
                type = 101;
            }
            ArticleLikeHelper.addFavorite(
                    activity,
                    product.getProductId(),
                    type,
                    collectCallback
            );
        } else {
            int type = 100;
            if (product.getCategory() == 2){
                type = 101;
            }
            ArticleLikeHelper.removeFavorite(activity,
                    product.getProductId(),type,
                    collectCallback);
        }
    }
}
