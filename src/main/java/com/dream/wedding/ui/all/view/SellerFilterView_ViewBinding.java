/*
 * Connects SellerFilterView to its inflated layout. The constructor looks up each required view by
 * id, checks its type and stores it in the matching field. It also gives the reset and confirm
 * buttons debounced listeners that both call onViewClicked. unbind reverses this by clearing the
 * fields and the two click listeners, and it uses the target reference as its bound flag, so a
 * second unbind throws.
 */
package com.dream.wedding.ui.all.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class SellerFilterView_ViewBinding implements Unbinder {
  private SellerFilterView target;

  /**
   * Kept so unbind can remove the click listener even though the target's own field is cleared.
   */
  private View btnResetView;

  private View btnConfirmView;

  @UiThread
  public SellerFilterView_ViewBinding(SellerFilterView target) {
    // Uses the target as its own source, which fits SellerFilterView because its layout is
    // inflated directly into itself.
    this(target, target);
  }

  @UiThread
  public SellerFilterView_ViewBinding(final SellerFilterView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type, so layout and field types must agree.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", FontSsTextView.class);
    target.gridPriceView = Utils.findRequiredViewAsType(source, R.id.grid_price_view, "field 'gridPriceView'", RecyclerView.class);
    target.tvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'tvFeature'", FontSsTextView.class);
    target.gridFeatureView = Utils.findRequiredViewAsType(source, R.id.grid_feature_view, "field 'gridFeatureView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
    btnResetView = view;
    // Clicks pass through the debouncing listener before reaching onViewClicked, which tells reset
    // from confirm by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call fails at the check above instead of
    // running the cleanup again.
    this.target = null;

    target.tvPrice = null;
    target.gridPriceView = null;
    target.tvFeature = null;
    target.gridFeatureView = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.llRoot = null;

    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
