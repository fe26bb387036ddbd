/*
 * Binds each @BindView field of MenuFragment from a root view and clears the same fields again on
 * unbind; the field list here must match the annotated fields there.
 */
package com.dream.wedding.ui.place.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    @UiThread
    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        target.dishesBgImage = Utils.findRequiredViewAsType(source, R.id.dishes_bg_image, "field 'dishesBgImage'", ImageView.class);
        target.dishesName = Utils.findRequiredViewAsType(source, R.id.dishes_name, "field 'dishesName'", TextView.class);
        target.dishesCount = Utils.findRequiredViewAsType(source, R.id.dishes_count, "field 'dishesCount'", TextView.class);
        target.tvExtraInfo = Utils.findRequiredViewAsType(source, R.id.tv_extra_info, "field 'tvExtraInfo'", TextView.class);
        target.extraInfoLayout = Utils.findRequiredViewAsType(source, R.id.extra_info_layout, "field 'extraInfoLayout'", LinearLayout.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollView.class);
        target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'menuContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind throws instead of passing silently; the target reference is dropped
        // before the fields are cleared, so they cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views while the fragment instance lives on; after this,
        // any view access in MenuFragment sees null.
        target.dishesBgImage = null;
        target.dishesName = null;
        target.dishesCount = null;
        target.tvExtraInfo = null;
        target.extraInfoLayout = null;
        target.scrollLayout = null;
        target.menuContainer = null;
    }
}
