/*
 * Binds the six views RecommendCaseActivity needs by id, covering the title, the list, and the
 * empty-state container with its image, text and reload button. The one-argument constructor uses
 * the activity's decor view as the search root, and findRequiredViewAsType fails when an id is
 * missing or has the wrong type. unbind reads and clears the stored activity before nulling every
 * bound field, so it works once and a second call throws IllegalStateException.
 */
package com.dream.wedding.module.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;

public class RecommendCaseActivity_ViewBinding implements Unbinder {
  private RecommendCaseActivity activity;

  @UiThread
  public RecommendCaseActivity_ViewBinding(RecommendCaseActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCaseActivity_ViewBinding(RecommendCaseActivity target, View source) {
    // The field named activity holds the bound target; unbind checks it for null to detect a
    // repeated call.
    this.activity = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'emptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCaseActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.btnReload = null;
  }
}
