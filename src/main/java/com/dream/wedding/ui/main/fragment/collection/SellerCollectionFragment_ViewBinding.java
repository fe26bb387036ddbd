/*
 * Binds a SellerCollectionFragment to its layout: the constructor reads both RecyclerView ids from
 * the source view into the fragment's fields, and unbind resets them to null. It holds the
 * fragment only until unbind, after which any further unbind call fails.
 */
package com.dream.wedding.ui.main.fragment.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerCollectionFragment_ViewBinding implements Unbinder {
  private SellerCollectionFragment target;

  @UiThread
  public SellerCollectionFragment_ViewBinding(SellerCollectionFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or not a RecyclerView, naming the field in the message.
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
    target.rvGuess = Utils.findRequiredViewAsType(source, R.id.rv_guess, "field 'rvGuess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.rvCollection = null;
    target.rvGuess = null;
  }
}
