/*
 * Assigns the nine views of the package header holder from an inflated source view by id, and
 * later clears them. Each lookup throws IllegalStateException when its id is missing under source
 * or has the wrong type. No click listeners are attached here, so unbind only nulls the target and
 * each field. Like other unbinders, it may run once: a second call throws.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class CaseDetailHasComboHeadHolder_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind so a repeated call can be detected.
     */
    private CaseDetailHasComboHeadHolder target;

    /**
     * source must be the inflated header layout. Every one of these ids has to exist under it, or
     * construction fails on the first missing one.
     */
    @UiThread
    public CaseDetailHasComboHeadHolder_ViewBinding(CaseDetailHasComboHeadHolder target, View source) {
        this.target = target;

        target.ivComboCover = Utils.findRequiredViewAsType(source, R.id.iv_combo_cover, "field 'ivComboCover'", ImageView.class);
        target.tvComboName = Utils.findRequiredViewAsType(source, R.id.tv_combo_name, "field 'tvComboName'", TextView.class);
        target.comboInfo = Utils.findRequiredViewAsType(source, R.id.combo_info, "field 'comboInfo'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
        target.tvSellerCity = Utils.findRequiredViewAsType(source, R.id.tv_seller_city, "field 'tvSellerCity'", TextView.class);
        target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", RelativeLayout.class);
        target.sellerLayout = Utils.findRequiredViewAsType(source, R.id.seller_layout, "field 'sellerLayout'", LinearLayout.class);
    }

    /**
     * Overrides must call this. Clearing the target before the fields makes a second unbind throw
     * "Bindings already cleared." instead of silently doing nothing.
     */
    @CallSuper
    @Override
    public void unbind() {
        CaseDetailHasComboHeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, so a later bindData would throw
        // NullPointerException.
        target.ivComboCover = null;
        target.tvComboName = null;
        target.comboInfo = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tvSellerName = null;
        target.tvSellerCity = null;
        target.comboLayout = null;
        target.sellerLayout = null;
    }
}
