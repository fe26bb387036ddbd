/*
 * Connects ProductFilterViewOld to its inflated layout: the constructor finds each required child
 * by id, casts it and stores it in the view's fields, and it hooks the reset and confirm buttons
 * to onViewClicked. unbind reverses this by clearing those fields and the button listeners, and it
 * may run only once per binding.
 */
package com.dream.wedding.ui.all.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class ProductFilterViewOld_ViewBinding implements Unbinder {
  private ProductFilterViewOld target;

  private View btnResetView;

  private View btnConfirmView;

  @UiThread
  public ProductFilterViewOld_ViewBinding(ProductFilterViewOld target) {
    // Uses the target itself as the root to search, which suits a view that inflated its own
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public ProductFilterViewOld_ViewBinding(final ProductFilterViewOld target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", FontSsTextView.class);
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
    // The button views are kept so that unbind can detach their listeners later.
    btnResetView = view;
    // The debouncing listener ignores rapid repeat clicks, then forwards the click to
    // onViewClicked, which tells reset and confirm apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.priceTypeTv = Utils.findRequiredViewAsType(source, R.id.price_type_tv, "field 'priceTypeTv'", FontSsTextView.class);
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", FontSsTextView.class);
    target.priceTypeRecycler = Utils.findRequiredViewAsType(source, R.id.price_type_recycler, "field 'priceTypeRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFilterViewOld target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.priceRecycler = null;
    target.topicRecycler = null;
    target.scrollRoot = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.priceTypeTv = null;
    target.topicTv = null;
    target.priceTypeRecycler = null;

    // The listeners are removed so the buttons stop holding references to the target.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
