/*
 * Binds the two TextView fields of SellerDetailHomeEmptyHolder to views found under source and
 * sends clicks on the reload view to onViewClicked. unbind undoes each step and may run only once,
 * because a second call finds target null and throws.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeEmptyHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeEmptyHolder target;

  private View btnReloadView;

  @UiThread
  public SellerDetailHomeEmptyHolder_ViewBinding(final SellerDetailHomeEmptyHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // The reload view is kept in btnReloadView so unbind can still remove its click listener after
    // the holder's field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    btnReloadView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a fast double tap gives one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeEmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.btnReload = null;

    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
