/*
 * Binds the activity's four view fields by resource id and clears them again on unbind. The
 * one-argument constructor looks the views up under the window's decor view, while the
 * two-argument one searches a given root. Each lookup must find a view of the stated type,
 * otherwise binding fails with the field name in the message.
 */
package com.dream.wedding.ui.tools.jhys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class MarriageBudgetModifyActivity_ViewBinding implements Unbinder {
  private MarriageBudgetModifyActivity target;

  @UiThread
  public MarriageBudgetModifyActivity_ViewBinding(MarriageBudgetModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarriageBudgetModifyActivity_ViewBinding(MarriageBudgetModifyActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
  }

  /**
   * Clears target first, so a second unbind throws instead of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MarriageBudgetModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTitleContainer = null;
    target.recyclerView = null;
    target.tvOk = null;
  }
}
