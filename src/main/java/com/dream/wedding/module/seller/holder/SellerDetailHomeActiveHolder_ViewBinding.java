/*
 * Connects a SellerDetailHomeActiveHolder to the views under a source view. The constructor looks
 * up three text views and the active_layout container, stores them in the holder's fields, and
 * sends debounced clicks on the container to the holder's onViewClicked. unbind undoes this once
 * by clearing the fields and the click listener, and a second call throws IllegalStateException.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeActiveHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeActiveHolder target;

  /**
   * Kept so that unbind can detach the click listener after the holder's own activeLayout field
   * has been set to null.
   */
  private View viewActiveLayout;

  @UiThread
  public SellerDetailHomeActiveHolder_ViewBinding(final SellerDetailHomeActiveHolder target,
      View source) {
    this.target = target;

    View view;
    target.activeName = Utils.findRequiredViewAsType(source, R.id.active_name, "field 'activeName'", TextView.class);
    target.activeDesc = Utils.findRequiredViewAsType(source, R.id.active_desc, "field 'activeDesc'", TextView.class);
    target.seeMoreActive = Utils.findRequiredViewAsType(source, R.id.see_more_active, "field 'seeMoreActive'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so
    // that a missing view's error says which bindings depend on it.
    view = Utils.findRequiredView(source, R.id.active_layout, "field 'activeLayout' and method 'onViewClicked'");
    target.activeLayout = Utils.castView(view, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
    viewActiveLayout = view;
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
    SellerDetailHomeActiveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeName = null;
    target.activeDesc = null;
    target.seeMoreActive = null;
    target.activeLayout = null;

    viewActiveLayout.setOnClickListener(null);
    viewActiveLayout = null;
  }
}
