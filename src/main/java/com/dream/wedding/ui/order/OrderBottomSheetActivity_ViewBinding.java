/*
 * Assigns the activity's view fields from views looked up by id in a source view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the source. Each
 * Butter Knife required lookup throws when the id is missing or the view has the wrong type, and
 * names the quoted field in the message. unbind nulls each bound field and can run once; a second
 * call throws IllegalStateException.
 */
package com.dream.wedding.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.scrollview.DistanceNestScrollView;

public class OrderBottomSheetActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private OrderBottomSheetActivity target;

  @UiThread
  public OrderBottomSheetActivity_ViewBinding(OrderBottomSheetActivity target) {
    // The decor view contains the whole content layout, so every id below is searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBottomSheetActivity_ViewBinding(OrderBottomSheetActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.ivUnfold = Utils.findRequiredViewAsType(source, R.id.iv_unfold, "field 'ivUnfold'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewTitle is a plain View, so it is looked up without a type check.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.tvFloat = Utils.findRequiredViewAsType(source, R.id.tv_float, "field 'tvFloat'", TextView.class);
    target.tvFloat2 = Utils.findRequiredViewAsType(source, R.id.tv_float2, "field 'tvFloat2'", TextView.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", DistanceNestScrollView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBottomSheetActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.ivUnfold = null;
    target.ivBack = null;
    target.llHeader = null;
    target.rl = null;
    target.tvTitle = null;
    target.viewTitle = null;
    target.tvFloat = null;
    target.tvFloat2 = null;
    target.bottomSheetLayout = null;
    target.mapView = null;
  }
}
