/*
 * Binds the activity's four view fields by resource id, searching the window's decor view unless
 * another root is given. unbind clears those fields and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.dream.wedding.module.combo;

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

public class MoreCaseActivity_ViewBinding implements Unbinder {
  private MoreCaseActivity target;

  @UiThread
  public MoreCaseActivity_ViewBinding(MoreCaseActivity target) {
    // Uses the whole window as the search root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCaseActivity_ViewBinding(MoreCaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind hits the check above.
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
    target.mScrollView = null;
    target.pflRoot = null;
  }
}
