/*
 * Assigns DestinationAdHolder's title, see-more and grid views from the source view, and unbind
 * clears them again. Like the other binders, it throws if unbind is called twice.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class DestinationAdHolder_ViewBinding implements Unbinder {
  private DestinationAdHolder target;

  @UiThread
  public DestinationAdHolder_ViewBinding(DestinationAdHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here, naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    target.adRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_recycler_view, "field 'adRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationAdHolder target = this.target;
    // The first unbind nulls the target, so a second call stops here with an exception instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSeeMore = null;
    target.adRecyclerView = null;
  }
}
