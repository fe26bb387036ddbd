/*
 * Binds the title and map views of NativeMapLocationActivity by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType fails if an id is missing or has the wrong type. unbind works once, since
 * it nulls target, and a second call throws IllegalStateException.
 */
package com.dream.wedding.module.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class NativeMapLocationActivity_ViewBinding implements Unbinder {
  private NativeMapLocationActivity target;

  @UiThread
  public NativeMapLocationActivity_ViewBinding(NativeMapLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeMapLocationActivity_ViewBinding(NativeMapLocationActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeMapLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mapView = null;
  }
}
