/*
 * Ties PlaceFooterSellerHolder to its layout. It finds the title, both see-more views and the
 * recycler view in source, assigns them to the holder and sends clicks on the three text views to
 * onViewClicked. unbind undoes this once: it nulls the holder's fields, removes the three click
 * listeners and forgets its own view references.
 */
package com.dream.wedding.ui.place.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceFooterSellerHolder_ViewBinding implements Unbinder {
  private PlaceFooterSellerHolder target;

  private View publicTitleView;
  private View publicSeeMoreRightView;
  private View publicSeeMoreBottomView;

  @UiThread
  public PlaceFooterSellerHolder_ViewBinding(final PlaceFooterSellerHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field and method description if the layout lacks that id,
    // so all four ids are required.
    view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
    target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
    publicTitleView = view;
    // Wrapping the call in DebouncingOnClickListener keeps a burst of taps from starting
    // CooperateSellerListActivity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
    target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    publicSeeMoreRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType looks up and casts in one step, since this view has no click listener
    // whose view must be kept.
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
    target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    publicSeeMoreBottomView = view;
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
    PlaceFooterSellerHolder target = this.target;
    // Clearing target first makes any later unbind call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the holder.
    publicTitleView.setOnClickListener(null);
    publicTitleView = null;
    publicSeeMoreRightView.setOnClickListener(null);
    publicSeeMoreRightView = null;
    publicSeeMoreBottomView.setOnClickListener(null);
    publicSeeMoreBottomView = null;
  }
}
