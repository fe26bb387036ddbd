/*
 * Binds MyFocusListActivity's titleView to the R.id.title_view view, taking the window's decor
 * view as root in the one-argument constructor, and clears it on unbind. A missing view, or a
 * second unbind, throws.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class MyFocusListActivity_ViewBinding implements Unbinder {
  private MyFocusListActivity target;

  @UiThread
  public MyFocusListActivity_ViewBinding(MyFocusListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFocusListActivity_ViewBinding(MyFocusListActivity target, View source) {
    this.target = target;

    // Fails with a message naming titleView if the view is absent or not a TitleView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
