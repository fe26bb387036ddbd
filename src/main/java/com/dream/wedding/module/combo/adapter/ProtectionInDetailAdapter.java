/*
 * Binds each ServiceProtection as its icon, centred inside the image view with a transparent
 * default image, next to its title.
 */
package com.dream.wedding.module.combo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ServiceProtection;

import unnamed.ImageLoader;

public class ProtectionInDetailAdapter extends BaseQuickAdapter<ServiceProtection, WeddingBaseViewHolder> {

    public ProtectionInDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ServiceProtection item) {
        bindProtection(helper, item);
    }

    protected void bindProtection(WeddingBaseViewHolder holder, ServiceProtection protection) {
        ImageLoader.getInstance().load(protection.getIcon()).setScaleType(ImageView.ScaleType.CENTER_INSIDE).defaultImage(R.color.transparent).into((ImageView) holder.getView(R.id.protection_icon));
        // Concatenating with "" passes a String, so a null title would appear as the text "null".
        holder.setText(R.id.content_tv, protection.getTitle() + "");
    }

}
