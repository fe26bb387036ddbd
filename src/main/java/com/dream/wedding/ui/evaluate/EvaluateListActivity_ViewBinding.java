/*
 * Binds the activity's six view fields to the views with matching ids and clears them again on
 * unbind.
 */
package com.dream.wedding.ui.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EvaluateListActivity_ViewBinding implements Unbinder {
  private EvaluateListActivity target;

  @UiThread
  public EvaluateListActivity_ViewBinding(EvaluateListActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateListActivity_ViewBinding(EvaluateListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name goes into the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.evaluateLayout = Utils.findRequiredViewAsType(source, R.id.evaluate, "field 'evaluateLayout'", LinearLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlow, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateListActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets null checks such as the one in finishRefresh tell that the views are
    // gone.
    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.evaluateLayout = null;
    target.tagFlowLayout = null;
    target.pflRoot = null;
  }
}
