/*
 * Connects SellerFilterView's annotated fields to the views in its inflated layout. It routes
 * reset and confirm clicks to onViewClicked through ButterKnife debouncing listeners, which drop
 * rapid repeat taps. unbind undoes every field and listener once, and a second call throws.
 */
package com.dream.wedding.ui.candy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class SellerFilterView_ViewBinding implements Unbinder {
  private SellerFilterView target;

  /**
   * The two button views are kept so unbind can detach their click listeners after the target's
   * fields are cleared.
   */
  private View btnResetView;

  private View btnConfirmView;

  @UiThread
  public SellerFilterView_ViewBinding(SellerFilterView target) {
    // Uses the target itself as the view to search, because SellerFilterView binds to its own
    // children.
    this(target, target);
  }

  @UiThread
  public SellerFilterView_ViewBinding(final SellerFilterView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout without the
    // button fails at bind time, not on first click.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views only need the type check, since none of them carries a click binding.
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.feartureTv = Utils.findRequiredViewAsType(source, R.id.featrue_tv, "field 'feartureTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerFilterView target = this.target;
    // target is cleared just below, so any later unbind call throws here and nothing is released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReset = null;
    target.btnConfirm = null;
    target.priceRecycler = null;
    target.topicRecycler = null;
    target.priceTv = null;
    target.feartureTv = null;

    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
