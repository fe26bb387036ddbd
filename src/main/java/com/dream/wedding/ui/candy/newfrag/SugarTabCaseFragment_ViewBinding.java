/*
 * Binds the three @BindView fields of SugarTabCaseFragment to views found by id under the given
 * root view, and nulls them again in unbind.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class SugarTabCaseFragment_ViewBinding implements Unbinder {
  private SugarTabCaseFragment target;

  @UiThread
  public SugarTabCaseFragment_ViewBinding(SugarTabCaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain all three views.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarTabCaseFragment target = this.target;
    // unbind works once per binding; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
    target.backToTop = null;
  }
}
