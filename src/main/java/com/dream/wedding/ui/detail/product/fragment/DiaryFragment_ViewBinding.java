/*
 * Binds the diary fragment's empty view and list from an inflated layout, failing if either id is
 * missing or of the wrong type. unbind clears both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.DetailRecyclerView;

public class DiaryFragment_ViewBinding implements Unbinder {
  private DiaryFragment target;

  @UiThread
  public DiaryFragment_ViewBinding(DiaryFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.diaryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'diaryRecyclerView'", DetailRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat unbind hit the check above.
    this.target = null;

    target.emptyView = null;
    target.diaryRecyclerView = null;
  }
}
