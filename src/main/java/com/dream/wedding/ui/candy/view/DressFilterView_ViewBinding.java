/*
 * Connects DressFilterView's annotated fields to the views in its inflated layout. It sends clicks
 * on the reset and confirm buttons to onViewClicked. unbind reverses all of it: the fields are set
 * to null and the button listeners are detached.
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

public class DressFilterView_ViewBinding implements Unbinder {
  private DressFilterView target;

  /**
   * Kept so unbind can remove the reset button's click listener.
   */
  private View view2131296490;

  /**
   * Kept so unbind can remove the confirm button's click listener.
   */
  private View view2131296480;

  @UiThread
  public DressFilterView_ViewBinding(DressFilterView target) {
    // Uses the target itself as the root to search. That works because the view inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public DressFilterView_ViewBinding(final DressFilterView target, View source) {
    this.target = target;

    View view;
    // A missing id fails the bind at once. The description string names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
    view2131296490 = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
    // them, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without click handling.
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.priceTypeTv = Utils.findRequiredViewAsType(source, R.id.price_type_tv, "field 'priceTypeTv'", FontSsTextView.class);
    target.priceTypeRecycler = Utils.findRequiredViewAsType(source, R.id.price_type_recycler, "field 'priceTypeRecycler'", RecyclerView.class);
  }

  /**
   * May run only once: target is nulled first, so a second call throws. Afterwards every bound
   * field on the view is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DressFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReset = null;
    target.btnConfirm = null;
    target.priceRecycler = null;
    target.topicRecycler = null;
    target.priceTv = null;
    target.priceTypeTv = null;
    target.priceTypeRecycler = null;

    // Detaching the listeners stops the buttons from holding references back to the filter view.
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
