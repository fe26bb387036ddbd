/*
 * Fills five view fields of an ADH5Activity from its layout and empties them again. Each
 * constructor looks up every view by id under a root view and stores it in the matching field of
 * the activity. unbind clears those fields and may run only once per binding.
 */
package com.dream.wedding.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * ButterKnife's binding of ADH5Activity's @BindView fields (the first commit holds none for this
 * screen; ButterKnife.bind finds this class at run time).
 */
public class ADH5Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ADH5Activity target;

  @UiThread
  public ADH5Activity_ViewBinding(ADH5Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADH5Activity_ViewBinding(ADH5Activity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message, rather than leave the field null.
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ADH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call reaches the check above and
    // throws.
    this.target = null;

    target.pflRoot = null;
    target.titleView = null;
    target.webView = null;
    target.mScrollView = null;
    target.recyclerview = null;
  }
}
