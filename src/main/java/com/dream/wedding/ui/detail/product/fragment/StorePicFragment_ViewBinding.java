/*
 * Finds the fragment's list in the root view by id, failing if it is missing or not a
 * DetailRecyclerView. unbind clears the field and throws IllegalStateException on a second call.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.recycleView.DetailRecyclerView;

public class StorePicFragment_ViewBinding implements Unbinder {
  private StorePicFragment target;

  @UiThread
  public StorePicFragment_ViewBinding(StorePicFragment target, View source) {
    this.target = target;

    target.storePicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'storePicRecyclerView'", DetailRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind fails on the check above.
    this.target = null;

    target.storePicRecyclerView = null;
  }
}
