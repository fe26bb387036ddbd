/*
 * Binds each ProductBase to one grid cell in a quick adapter. The cell gets a fixed 4:3 cover
 * image, a title and a " | "-joined parameter summary. The price is shown one of two ways, chosen
 * by rentMode, which is fixed at construction. convert only forwards to the protected bindProduct,
 * so a subclass can override the binding and keep the adapter plumbing. displayMode is also fixed
 * at construction and is handed to ParamFormatter for every parameter.
 */
package com.dream.wedding.module.combo.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductParam;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ParamFormatter;
import unnamed.ToolBox;

public class LikeProductAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {
    private int displayMode;
    private boolean rentMode;//是否是婚纱礼服租赁流程

    private BaseFragmentActivity activity;

    public LikeProductAdapter(int layoutResId, int displayMode, boolean rentMode) {
        super(layoutResId);
        this.displayMode = displayMode;
        this.rentMode = rentMode;
    }

    @Override
    public void convert(WeddingBaseViewHolder baseViewHolder, ProductBase productBase) {
        bindProduct(baseViewHolder, productBase);
    }

    protected void bindProduct(WeddingBaseViewHolder viewHolder, ProductBase productBase) {
        // The host is re-read on every bind from the item view's context. The cast throws if the
        // adapter is used outside a BaseFragmentActivity.
        activity = (BaseFragmentActivity) viewHolder.itemView.getContext();
        ImageView imageView = viewHolder.getView(R.id.cover_img);
        // The cell width is half of the screen width after 10dp is taken off. For example, a
        // 1080px screen with 10dp = 30px gives (1080 - 30) / 2 = 525.
        float screenWidth = (ToolBox.getScreenWidth(activity) - ToolBox.dp2px(10f)) / 2;
        // The height is three quarters of the width, truncated by the int cast. For example, 525
        // gives 393.75, which becomes 393.
        int height = (int) (screenWidth * 3.0f / 4.0f);
        // The height is set on the ImageView's layout params before loading. This keeps every
        // cover at the same ratio whatever the image's own size is.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        // The cell's pixel size is passed to OssImageUrlBuilder. getCoverImage() must not be null
        // here.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(productBase.getCoverImage().url, (int) screenWidth, height)).into(imageView);
        viewHolder.setText(R.id.title_tv, ToolBox.isStringEmpty(productBase.getTitle()) ? "" : productBase.getTitle());
        StringBuilder builder = new StringBuilder();
        // Params with key 21 are skipped. " | " goes before every param except the first one shown.
        // A null params list throws, and an empty one gives an empty summary.
        for (int i = 0; i < productBase.getParamsList().size(); i++) {
            ProductParam param = productBase.getParamsList().get(i);
            if (param.getKey() != 21) {
                if (builder.length() == 0) {
                    builder.append(ParamFormatter.formatParamDisplay(displayMode, param));
                } else {
                    builder.append(" | ");
                    builder.append(ParamFormatter.formatParamDisplay(displayMode, param));
                }
            }
        }
        viewHolder.setText(R.id.summary_tv, builder.toString());

        //价格的显示模式
        if (rentMode) {
            // Both views are made visible again first, because a recycled holder may have hidden
            // them on an earlier bind.
            viewHolder.setVisibleOrGone(R.id.tv_desc, true);
            viewHolder.setVisibleOrGone(R.id.price_layout, true);
            // The rent price wins over the buying price. tv_desc names which one is shown. When
            // neither price is positive, the whole price_layout is hidden.
            if (productBase.getRentPrice() > 0) {
                viewHolder.setText(R.id.tv_price, "¥" + ToolBox.formatPrice(productBase.getRentPrice()));
                viewHolder.setText(R.id.tv_desc, "租赁");
            } else if (productBase.getBuyingPrice() > 0) {
                viewHolder.setText(R.id.tv_price, "¥" + ToolBox.formatPrice(productBase.getBuyingPrice()));
                viewHolder.setText(R.id.tv_desc, "售卖");
            } else {
                viewHolder.setVisibleOrGone(R.id.price_layout, false);
            }

        } else {
            // Outside rent mode the label is hidden. The price is appended as its raw value rather
            // than through ToolBox.formatPrice.
            viewHolder.setVisibleOrGone(R.id.tv_desc, false);
            if (productBase.getPrice() > 0) {
                viewHolder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.tv_price, "¥" + productBase.getPrice());
            } else {
                viewHolder.getView(R.id.tv_price).setVisibility(View.GONE);
            }

            TextView priceOld = viewHolder.getView(R.id.price_old_tv);
            // The old price is shown, struck through, only when it is positive. Otherwise the view
            // is hidden.
            if (productBase.getOldPrice() > 0) {
                priceOld.setVisibility(View.VISIBLE);
                priceOld.setText("¥" + productBase.getOldPrice());
                // setFlags replaces the paint's flags, so the strike-through flag is added to the
                // existing ones.
                TextPaint tp = priceOld.getPaint();
                tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceOld.setVisibility(View.GONE);
            }
        }
    }
}
