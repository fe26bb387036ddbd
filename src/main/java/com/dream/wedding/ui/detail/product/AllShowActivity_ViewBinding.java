/*
 * Connects AllShowActivity's three annotated view fields to views found by id under a root view,
 * and later clears them. The one-argument constructor uses the activity's window decor view as
 * that root. Each lookup is required, so a missing or wrongly typed view fails at bind time
 * instead of later. unbind nulls the fields and drops the target, so a second call throws.
 */
package com.dream.wedding.ui.detail.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class AllShowActivity_ViewBinding implements Unbinder {
  private AllShowActivity target;

  @UiThread
  public AllShowActivity_ViewBinding(AllShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllShowActivity_ViewBinding(AllShowActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.diaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'diaryRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.diaryRecyclerView = null;
    target.titleView = null;
  }
}
