/*
 * Wires the views of an AllDiaryActivity to its fields by resource id, and clears them again on
 * unbind. The activity-only constructor looks them up in the window's decor view. The two-argument
 * constructor takes any root view instead.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class AllDiaryActivity_ViewBinding implements Unbinder {
  /**
   * Set while bindings are live. Nulled by unbind so that a second unbind can be detected.
   */
  private AllDiaryActivity target;

  @UiThread
  public AllDiaryActivity_ViewBinding(AllDiaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDiaryActivity_ViewBinding(AllDiaryActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view with this id exists under source or it has the wrong type. The
    // quoted field name is used in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topicLayout'", AutoLineLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.backToTopIv = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTopIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDiaryActivity target = this.target;
    // A second unbind on the same instance fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are null after this, so code running later must check them before
    // use.
    target.titleView = null;
    target.topicLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.backToTopIv = null;
  }
}
