/*
 * Fills the activity's three view fields by looking up their ids in a view tree, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. unbind
 * can run only once, because the target reference is dropped on the first call.
 */
package com.dream.wedding.module.combo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class AllCaseActivity_ViewBinding implements Unbinder {
  private AllCaseActivity target;

  @UiThread
  public AllCaseActivity_ViewBinding(AllCaseActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCaseActivity_ViewBinding(AllCaseActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type, and the quoted field
    // name identifies which binding failed.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCaseActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
    target.emptyView = null;
  }
}
