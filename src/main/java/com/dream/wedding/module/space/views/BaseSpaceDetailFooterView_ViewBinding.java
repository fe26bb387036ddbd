/*
 * Binds the footer view's six annotated fields to views found by id under a source view, and
 * clears them again on unbind. Construction must run before the footer uses any of these fields,
 * and unbind may run only once.
 */
package com.dream.wedding.module.space.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class BaseSpaceDetailFooterView_ViewBinding implements Unbinder {
  private BaseSpaceDetailFooterView target;

  @UiThread
  public BaseSpaceDetailFooterView_ViewBinding(BaseSpaceDetailFooterView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has the wrong type, so a layout without these views fails at bind time.
    target.relate_case = Utils.findRequiredViewAsType(source, R.id.relate_case, "field 'relate_case'", ViewStub.class);
    target.relate_space = Utils.findRequiredViewAsType(source, R.id.relate_space, "field 'relate_space'", ViewStub.class);
    target.vSpaceSeller = Utils.findRequiredView(source, R.id.view_space_seller, "field 'vSpaceSeller'");
    target.ivSellerLogo = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'ivSellerLogo'", ImageView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvSellerInfo = Utils.findRequiredViewAsType(source, R.id.tv_seller_info, "field 'tvSellerInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSpaceDetailFooterView target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the footer's references to its views.
    target.relate_case = null;
    target.relate_space = null;
    target.vSpaceSeller = null;
    target.ivSellerLogo = null;
    target.tvSellerName = null;
    target.tvSellerInfo = null;
  }
}
