/*
 * Wires a SugarTabComboFragment's three views to its fields through ButterKnife. The constructor
 * finds each id in the source view and casts it to the field's type, and unbind nulls those fields
 * again and drops the target. The binding lives from construction until one unbind call.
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

public class SugarTabComboFragment_ViewBinding implements Unbinder {
  private SugarTabComboFragment target;

  @UiThread
  public SugarTabComboFragment_ViewBinding(SugarTabComboFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarTabComboFragment target = this.target;
    // Clearing the target first means a second unbind throws here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
    target.backToTop = null;
  }
}
