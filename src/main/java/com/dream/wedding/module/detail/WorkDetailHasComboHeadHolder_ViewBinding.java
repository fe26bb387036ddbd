/*
 * Fills the nine view fields of WorkDetailHasComboHeadHolder from its item view and clears them
 * again on unbind. Each lookup throws at bind time if the id is absent or the view is not of the
 * requested class, and the field name appears in the message. unbind may run once; a second call
 * throws IllegalStateException because the first one cleared target.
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

public class WorkDetailHasComboHeadHolder_ViewBinding implements Unbinder {
  private WorkDetailHasComboHeadHolder target;

  /**
   * source is the root that is searched. Unlike the activity binding, there is no decor-view
   * constructor and no click wiring here.
   */
  @UiThread
  public WorkDetailHasComboHeadHolder_ViewBinding(WorkDetailHasComboHeadHolder target,
      View source) {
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

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailHasComboHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the holder no longer holds references to its views.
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
