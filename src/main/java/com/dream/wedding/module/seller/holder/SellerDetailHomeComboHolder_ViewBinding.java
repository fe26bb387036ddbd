/*
 * Binds a SellerDetailHomeComboHolder's four views from a source view and sends debounced clicks
 * on both the right-hand and the bottom see-more views to the same onViewClicked. Each clickable
 * view is kept in its own field so that unbind can remove both listeners after clearing the
 * holder's fields. A second unbind throws IllegalStateException.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeComboHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeComboHolder target;

  private View viewSeeMoreRight;

  private View viewSeeMoreBottom;

  @UiThread
  public SellerDetailHomeComboHolder_ViewBinding(final SellerDetailHomeComboHolder target,
      View source) {
    this.target = target;

    View view;
    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
    target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    viewSeeMoreRight = view;
    // The debouncing listener ignores a click that follows too closely on one already handled, so
    // a quick double tap on either link opens the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    // The local view variable is reused here, so viewSeeMoreRight must already hold the first view
    // before this reassignment.
    view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
    target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    viewSeeMoreBottom = view;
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
    SellerDetailHomeComboHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;

    // Listeners are removed through the stored views and not through the holder's fields, because
    // those fields were set to null just above.
    viewSeeMoreRight.setOnClickListener(null);
    viewSeeMoreRight = null;
    viewSeeMoreBottom.setOnClickListener(null);
    viewSeeMoreBottom = null;
  }
}
