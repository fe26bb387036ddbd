/*
 * Connects MyCommentListActivity's titleView and recyclerView fields to the views with ids
 * title_view and recycler_view. Binding requires both views to be present. unbind clears both
 * fields and can run only once.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class MyCommentListActivity_ViewBinding implements Unbinder {
  private MyCommentListActivity target;

  @UiThread
  public MyCommentListActivity_ViewBinding(MyCommentListActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentListActivity_ViewBinding(MyCommentListActivity target, View source) {
    this.target = target;

    // Looks up the view by id and casts it to the field's type. The quoted field name appears in
    // the error raised when the view is missing.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentListActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
