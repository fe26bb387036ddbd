/*
 * Shows each ProductParam as an icon and a label. The icon URL comes from IconConfigManager's icon
 * map, keyed by the param key converted to an Integer. ParamFormatter builds the label using the
 * display style fixed when the adapter is constructed.
 */
package com.dream.wedding.module.combo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.IconValue;
import com.dream.wedding.bean.pojo.ProductParam;

import unnamed.ImageLoader;
import unnamed.IconConfigManager;
import unnamed.ParamFormatter;

public class ParamIconAdapter extends BaseQuickAdapter<ProductParam, WeddingBaseViewHolder> {

    private int paramStyle;// 参数的显示风格

    public ParamIconAdapter(int layoutResId, int paramStyle) {
        super(layoutResId);
        this.paramStyle = paramStyle;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ProductParam item) {
        bindParam(helper, item);
    }

    protected void bindParam(WeddingBaseViewHolder holder, ProductParam item) {
        String iconUrl = null;
        // With no map entry for the key, iconUrl stays null and load receives null, while the
        // white placeholder still applies.
        if (IconConfigManager.getInstance().getIcons().get(Integer.valueOf(item.getKey())) != null) {
            IconValue iconValue = IconConfigManager.getInstance().getIcons().get(Integer.valueOf(item.getKey()));
            iconUrl = iconValue.getIcon();
        }
        ImageLoader.getInstance().load(iconUrl).placeholder(R.color.white).into((ImageView) holder.getView(R.id.icon_iv));
        holder.setText(R.id.param_tv, ParamFormatter.formatParamDisplay(paramStyle, item));
    }

}
