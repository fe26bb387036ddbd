/*
 * Binds a SellerDetailHomeCooperateHolder's four views from a source view. Debounced clicks on the
 * right-hand see-more view, the link the holder shows above six partners, go to onViewClicked.
 * unbind clears the four fields, removes that listener and drops the stored view, and calling it a
 * second time throws IllegalStateException.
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

public class SellerDetailHomeCooperateHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeCooperateHolder target;

  /**
   * Kept so that the listener can be removed in unbind once the holder's field is null.
   */
  private View viewSeeMoreRight;

  @UiThread
  public SellerDetailHomeCooperateHolder_ViewBinding(final SellerDetailHomeCooperateHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a
    // mismatch with the layout fails at bind time.
    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
    target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    viewSeeMoreRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    // The bottom see-more view is bound without a click listener.
    target.publicSeeMoreBottom = Utils.findRequiredViewAsType(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeCooperateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;

    viewSeeMoreRight.setOnClickListener(null);
    viewSeeMoreRight = null;
  }
}
