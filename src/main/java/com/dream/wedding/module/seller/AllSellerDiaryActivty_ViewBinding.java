/*
 * Binds the title bar and recycler view of AllSellerDiaryActivty by id, and releases them on
 * unbind.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class AllSellerDiaryActivty_ViewBinding implements Unbinder {
  private AllSellerDiaryActivty target;

  @UiThread
  public AllSellerDiaryActivty_ViewBinding(AllSellerDiaryActivty target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSellerDiaryActivty_ViewBinding(AllSellerDiaryActivty target, View source) {
    this.target = target;

    // Either lookup fails with the quoted field name if the layout lacks that id.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSellerDiaryActivty target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
  }
}
