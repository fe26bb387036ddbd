/*
 * Butter Knife binding that fills Module3ListActivity's title view, refreshable grid and empty
 * layout from a source view, which by default is the window's decor view. Each lookup throws,
 * naming the field, if the id is not found or the view has another type. unbind nulls the three
 * fields and drops the target, so calling it twice throws.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadGridView;

public class Module3ListActivity_ViewBinding implements Unbinder {
  private Module3ListActivity target;

  @UiThread
  public Module3ListActivity_ViewBinding(Module3ListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Module3ListActivity_ViewBinding(Module3ListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.gvSpace = Utils.findRequiredViewAsType(source, R.id.gv_space, "field 'gvSpace'", EndLoadGridView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Module3ListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.gvSpace = null;
    target.emptyLayout = null;
  }
}
