/*
 * Binds one seller entry from an appointment, SellerAppointed.SellerInfo, into a row.
 * bindSellerInfo sets a category label and icon, the name, price, a joined description, the
 * address, and a call button that shows only when there is a phone number. Taps on the call button
 * go to the adapter's child-click listener rather than being handled here.
 */
package com.dream.wedding.module.user.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerAppointed;
import com.dream.wedding.bean.pojo.SellerBase;

import unnamed.ToolBox;

public class SellerAppointSubAdapter extends BaseQuickAdapter {


    public SellerAppointSubAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items must be SellerAppointed.SellerInfo, or the cast throws.
        bindSellerInfo((WeddingBaseViewHolder) helper, (SellerAppointed.SellerInfo) item);
    }


    protected void bindSellerInfo(final WeddingBaseViewHolder holder, SellerAppointed.SellerInfo sellerInfo) {
        // Category ids map to a label and a drawable; 6 reuses the order_site icon of case 2. Ids
        // without a case, including 7, hide the label.
        holder.getView(R.id.order_type_tv).setVisibility(View.VISIBLE);
        // The label is made visible first because a recycled row may still be hidden from an
        // earlier default case.
        switch (sellerInfo.sellerCategoryFirstId) {
            case SellerBase.BUSINESS_PLAN:
                holder.setText(R.id.order_type_tv,"预约婚礼策划");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_plan));
                break;
            case SellerBase.BUSINESS_PLACE:
                holder.setText(R.id.order_type_tv,"预约婚礼场地");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_site));
                break;
            case SellerBase.BUSINESS_HOST:
                holder.setText(R.id.order_type_tv,"预约婚礼主持");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_zhuchi));
                break;
            case SellerBase.BUSINESS_PHOTO:
                holder.setText(R.id.order_type_tv,"预约婚礼摄影");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_sheying));
                break;
            case SellerBase.BUSINESS_CAMERA:
                holder.setText(R.id.order_type_tv,"预约婚礼摄像");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_photography));
                break;
            case SellerBase.BUSINESS_FLOWER:
                holder.setText(R.id.order_type_tv,"预约婚礼花艺");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_site));
                break;
            case SellerBase.BUSINESS_MAKEUP:
                holder.setText(R.id.order_type_tv,"预约婚礼跟妆");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_genzhuang));
                break;
            case SellerBase.BUSINESS_DRESS:
                holder.setText(R.id.order_type_tv,"预约婚纱礼服");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_hunsha));
                break;
            case SellerBase.BUSINESS_DRESS_PHOTO:
                holder.setText(R.id.order_type_tv,"预约婚纱摄影");
                holder.setTextDrawable(R.id.order_type_tv,mContext.getResources().getDrawable(R.drawable.order_photo));
                break;
            default:
                holder.getView(R.id.order_type_tv).setVisibility(View.GONE);
                break;

        }
        //商家名称
        if (!ToolBox.isStringEmpty(sellerInfo.sellerName)) {
            holder.setText(R.id.name_tv, sellerInfo.sellerName);
        } else {
            holder.setText(R.id.name_tv, "");
        }
        // The suffix depends on table. For example, price 3000 with table 10 gives "¥3000/桌", and
        // price 3000 with table 0 gives "¥3000起". A price of zero or less clears the field.
        if (sellerInfo.price > 0) {
            holder.setText(R.id.price_tv, "¥" + sellerInfo.price + (sellerInfo.table > 0 ? "/桌" : "起"));
        } else {
            holder.setText(R.id.price_tv, "");
        }
        // Present parts are joined with " | ". City "A", subcategory "B" and table 10 give "A | B
        // | 10桌". With no city, the text starts with " | ".
        StringBuilder desc = new StringBuilder();
        if (!ToolBox.isStringEmpty(sellerInfo.cityName)) {
            desc.append(sellerInfo.cityName);
        }
        if (!ToolBox.isStringEmpty(sellerInfo.sellerCategorySecondName)) {
            desc.append(" | " + sellerInfo.sellerCategorySecondName);
        }
        if (sellerInfo.table > 0) {
            desc.append(" | " + sellerInfo.table + "桌");
        }

        holder.setText(R.id.seller_desc_tv, desc.toString());
        if (!ToolBox.isStringEmpty(sellerInfo.address)) {
            holder.setText(R.id.address_tv, sellerInfo.address);
        } else {
            holder.setText(R.id.address_tv, "");
        }
        // The call button is hidden when there is no phone and shown otherwise.
        if (ToolBox.isStringEmpty(sellerInfo.phone)) {
            holder.getView(R.id.call_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.call_tv).setVisibility(View.VISIBLE);
        }
        // Registers call_tv with the adapter's child-click listener, so the screen owning the
        // adapter places the call. This is registered even when the button is hidden.
        holder.addOnClickListener(R.id.call_tv);
    }


}
