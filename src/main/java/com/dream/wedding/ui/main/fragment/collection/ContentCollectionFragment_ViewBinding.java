/*
 * Connects a ContentCollectionFragment to its inflated layout: the constructor finds both
 * RecyclerView ids in the source view and stores them in the fragment's fields, and unbind sets
 * them back to null. The instance keeps a reference to the fragment until unbind.
 */
package com.dream.wedding.ui.main.fragment.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ContentCollectionFragment_ViewBinding implements Unbinder {
  private ContentCollectionFragment target;

  @UiThread
  public ContentCollectionFragment_ViewBinding(ContentCollectionFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted field name is used
    // in that error.
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
    target.rvGuess = Utils.findRequiredViewAsType(source, R.id.rv_guess, "field 'rvGuess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentCollectionFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollection = null;
    target.rvGuess = null;
  }
}
