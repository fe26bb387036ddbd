/*
 * Binds the activity's title view and seller RecyclerView by id, looking them up in the window's
 * decor view when no source view is given and failing if either is missing or of the wrong type.
 * unbind nulls both fields and clears the target, so a second call throws IllegalStateException.
 */
package com.dream.wedding.module.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class AddSellerActivityNew_ViewBinding implements Unbinder {
  private AddSellerActivityNew target;

  @UiThread
  public AddSellerActivityNew_ViewBinding(AddSellerActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSellerActivityNew_ViewBinding(AddSellerActivityNew target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.seller_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSellerActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
  }
}
