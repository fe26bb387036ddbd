/*
 * Binds MyDraftsActivity's four view fields to the views with matching IDs under a root view, and
 * clears them again on unbind. The one-argument constructor takes the window's decor view as that
 * root. Each lookup fails with an error naming the field if the view is missing or of another
 * type.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyDraftsActivity_ViewBinding implements Unbinder {
  private MyDraftsActivity target;

  @UiThread
  public MyDraftsActivity_ViewBinding(MyDraftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDraftsActivity_ViewBinding(MyDraftsActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDraftsActivity target = this.target;
    // target is nulled below, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.recyclerview = null;
    target.mScrollView = null;
    target.pflRoot = null;
  }
}
