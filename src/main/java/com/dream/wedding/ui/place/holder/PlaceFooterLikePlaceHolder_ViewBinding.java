/*
 * Connects PlaceFooterLikePlaceHolder to its layout. The constructor finds the four views in
 * source, stores them in the holder's fields and sends clicks on the title and both see-more views
 * to onViewClicked. It keeps its own references to those three clickable views. unbind uses them
 * to detach the listeners and then drops every reference, which leaves the holder's view fields
 * null.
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

public class PlaceFooterLikePlaceHolder_ViewBinding implements Unbinder {
  private PlaceFooterLikePlaceHolder target;

  private View publicTitleView;
  private View publicSeeMoreRightView;
  private View publicSeeMoreBottomView;

  @UiThread
  public PlaceFooterLikePlaceHolder_ViewBinding(final PlaceFooterLikePlaceHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from source, so a layout
    // without any of these ids breaks at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
    target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
    publicTitleView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too close together, so a quick
    // double tap launches the list screen only once.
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
    // The recycler view only gets a field and no click listener, so there is no saved view for it
    // to clear in unbind.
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
    PlaceFooterLikePlaceHolder target = this.target;
    // A second unbind throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;

    publicTitleView.setOnClickListener(null);
    publicTitleView = null;
    publicSeeMoreRightView.setOnClickListener(null);
    publicSeeMoreRightView = null;
    publicSeeMoreBottomView.setOnClickListener(null);
    publicSeeMoreBottomView = null;
  }
}
