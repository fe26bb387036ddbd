/*
 * Fills the activity's three view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that root. findRequiredViewAsType
 * throws if an id is missing or the view has the wrong type.
 */
package com.dream.wedding.module.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class BusinessGalleryActivity_ViewBinding implements Unbinder {
  private BusinessGalleryActivity target;

  @UiThread
  public BusinessGalleryActivity_ViewBinding(BusinessGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessGalleryActivity_ViewBinding(BusinessGalleryActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_img_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessGalleryActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this binding's references to the activity and to each bound view.
    this.target = null;

    target.rootView = null;
    target.titleView = null;
    target.mRecyclerView = null;
  }
}
