/*
 * Binds DetailPlanSellerHolder's six views by id and routes clicks on the card layout to
 * onViewClicked. The card layout has no field on the holder, so this class keeps it in layoutView
 * to remove the listener on unbind.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.RatingBar;

public class DetailPlanSellerHolder_ViewBinding implements Unbinder {
  private DetailPlanSellerHolder target;

  private View layoutView;

  @UiThread
  public DetailPlanSellerHolder_ViewBinding(final DetailPlanSellerHolder target, View source) {
    this.target = target;

    View view;
    target.planSellerImage = Utils.findRequiredViewAsType(source, R.id.plan_seller_image, "field 'planSellerImage'", CircleImageView.class);
    target.planSellerName = Utils.findRequiredViewAsType(source, R.id.plan_seller_name, "field 'planSellerName'", TextView.class);
    target.planSellerPrice = Utils.findRequiredViewAsType(source, R.id.plan_seller_price, "field 'planSellerPrice'", TextView.class);
    target.planGradeStar = Utils.findRequiredViewAsType(source, R.id.plan_grade_star, "field 'planGradeStar'", RatingBar.class);
    target.planSellerInfo = Utils.findRequiredViewAsType(source, R.id.plan_seller_info, "field 'planSellerInfo'", TextView.class);
    target.tvSellerTitle = Utils.findRequiredViewAsType(source, R.id.tv_seller_title, "field 'tvSellerTitle'", TextView.class);
    // The layout is looked up only to attach the click handler, so the description names just the
    // method. A missing id fails here with that description.
    view = Utils.findRequiredView(source, R.id.plan_seller_layout, "method 'onViewClicked'");
    layoutView = view;
    // Debouncing drops repeat clicks arriving in quick succession, so a double tap starts the
    // seller page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPlanSellerHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planSellerImage = null;
    target.planSellerName = null;
    target.planSellerPrice = null;
    target.planGradeStar = null;
    target.planSellerInfo = null;
    target.tvSellerTitle = null;

    // Detaching the listener stops a late click from calling into a holder whose views are now
    // null.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
