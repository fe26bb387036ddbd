/*
 * Binds a menu row that hides the name when it is null or empty and hides the price when it is not
 * positive. Otherwise the price is shown per table, so price 2888 displays as "¥2888/桌".
 */
package com.dream.wedding.adapter.other;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.MenuBaseData;

public class MenuAdapter extends BaseQuickAdapter<MenuBaseData,WeddingBaseViewHolder> {
    public MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, MenuBaseData item) {
        bindMenu(helper,item);
    }

    protected void bindMenu(WeddingBaseViewHolder helper, MenuBaseData item) {
        TextView txt_menu_name = helper.getView(R.id.txt_menu_name);
        TextView txt_current_price = helper.getView(R.id.txt_current_price);
        // Views are set to VISIBLE again in the other branch, because a recycled row may have been
        // hidden by an earlier bind.
        if (item.menuName != null && item.menuName.length() > 0) {
            txt_menu_name.setVisibility(View.VISIBLE);
            txt_menu_name.setText(item.menuName);
        } else {
            txt_menu_name.setVisibility(View.GONE);
        }
        if (item.price > 0) {
            txt_current_price.setVisibility(View.VISIBLE);
            txt_current_price.setText("¥" + item.price + "/桌");
        } else {
            txt_current_price.setVisibility(View.GONE);
        }
    }
}
