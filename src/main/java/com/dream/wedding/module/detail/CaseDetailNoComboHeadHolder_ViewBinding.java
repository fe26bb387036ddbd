/*
 * Connects the @BindView fields of CaseDetailNoComboHeadHolder to views in its item layout, and
 * clears them again on unbind. The constructor looks up each id under source and casts the view to
 * the field's type. The quoted field name goes into the error raised when a view is missing or has
 * another type.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class CaseDetailNoComboHeadHolder_ViewBinding implements Unbinder {
  private CaseDetailNoComboHeadHolder target;

  @UiThread
  public CaseDetailNoComboHeadHolder_ViewBinding(CaseDetailNoComboHeadHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.priceContent = Utils.findRequiredViewAsType(source, R.id.price_content, "field 'priceContent'", TextView.class);
    target.ivSellerHead = Utils.findRequiredViewAsType(source, R.id.iv_seller_head, "field 'ivSellerHead'", ImageView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.sellerInfo = Utils.findRequiredViewAsType(source, R.id.seller_info, "field 'sellerInfo'", TextView.class);
    target.sellerLayout = Utils.findRequiredViewAsType(source, R.id.seller_layout, "field 'sellerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailNoComboHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    // Nulling each field stops the holder from referencing the layout's views after unbinding.
    target.tvTitle = null;
    target.priceText = null;
    target.priceContent = null;
    target.ivSellerHead = null;
    target.tvSellerName = null;
    target.tvPrice = null;
    target.sellerInfo = null;
    target.sellerLayout = null;
  }
}
