/*
 * Connects the view fields of PlaceRoomsHolder to the views inside its item layout, and later
 * releases them. The constructor looks up each id under the source view, checks that view's type
 * and assigns it to the matching holder field. unbind sets all of those fields back to null and
 * may run only once.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceRoomsHolder_ViewBinding implements Unbinder {
  private PlaceRoomsHolder target;

  @UiThread
  public PlaceRoomsHolder_ViewBinding(PlaceRoomsHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when an id is missing or has
    // a different view type, so the layout must contain every id listed here.
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", LinearLayout.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.seeMorePlace = Utils.findRequiredViewAsType(source, R.id.see_more_place, "field 'seeMorePlace'", TextView.class);
    target.querySchedule = Utils.findRequiredViewAsType(source, R.id.query_schedule, "field 'querySchedule'", ImageView.class);
    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    target.publicSeeMoreRight = Utils.findRequiredViewAsType(source, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    target.publicSeeMoreBottom = Utils.findRequiredViewAsType(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    target.publicRootView = Utils.findRequiredViewAsType(source, R.id.public_root_view, "field 'publicRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second unbind finds null
    // and throws instead of clearing again.
    PlaceRoomsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeLayout = null;
    target.homeContainer = null;
    target.itemTitle = null;
    target.seeMorePlace = null;
    target.querySchedule = null;
    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;
    target.publicRootView = null;
  }
}
