/*
 * Links a GoodsCollectionFragment to its view tree: the constructor looks up rv_collection and
 * rv_guess in the source view and writes them into the fragment, and unbind clears those fields.
 * The target reference is dropped on unbind, so the binding works only once.
 */
package com.dream.wedding.ui.main.fragment.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class GoodsCollectionFragment_ViewBinding implements Unbinder {
  private GoodsCollectionFragment target;

  @UiThread
  public GoodsCollectionFragment_ViewBinding(GoodsCollectionFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or has another view type.
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
    target.rvGuess = Utils.findRequiredViewAsType(source, R.id.rv_guess, "field 'rvGuess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCollectionFragment target = this.target;
    // Calling unbind twice throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollection = null;
    target.rvGuess = null;
  }
}
