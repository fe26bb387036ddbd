/*
 * Butter Knife binding that fills CaseGalleryActivity's title view and list from a source view,
 * which by default is the window's decor view, and nulls both fields on unbind. A view that is not
 * found or has another type makes the lookup throw, with the field name in the message. target is
 * cleared on the first unbind, so a second call throws.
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

public class CaseGalleryActivity_ViewBinding implements Unbinder {
  private CaseGalleryActivity target;

  @UiThread
  public CaseGalleryActivity_ViewBinding(CaseGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseGalleryActivity_ViewBinding(CaseGalleryActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rvList = null;
  }
}
