/*
 * Binds the title bar and picture list of SelectDiaryCoverActivity to its fields by resource id,
 * then clears them again on unbind. The views are looked up under a root view, which is the
 * window's decor view by default, and unbind can follow only once.
 */
package com.dream.wedding.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class SelectDiaryCoverActivity_ViewBinding implements Unbinder {
  private SelectDiaryCoverActivity target;

  @UiThread
  public SelectDiaryCoverActivity_ViewBinding(SelectDiaryCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDiaryCoverActivity_ViewBinding(SelectDiaryCoverActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.picRecyclerview = Utils.findRequiredViewAsType(source, R.id.pic_recyclerview, "field 'picRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDiaryCoverActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.picRecyclerview = null;
  }
}
