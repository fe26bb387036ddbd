/*
 * Fills MyAppointsActivity's four @BindView fields by finding their views by id, and nulls them
 * again on unbind. The one-argument constructor searches the activity window's decor view, so it
 * needs the layout to be set first. A missing view or a view of the wrong type makes
 * findRequiredViewAsType throw, naming the field in its message.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyAppointsActivity_ViewBinding implements Unbinder {
  private MyAppointsActivity target;

  @UiThread
  public MyAppointsActivity_ViewBinding(MyAppointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAppointsActivity_ViewBinding(MyAppointsActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.pflRoot = null;
    target.emptyView = null;
  }
}
