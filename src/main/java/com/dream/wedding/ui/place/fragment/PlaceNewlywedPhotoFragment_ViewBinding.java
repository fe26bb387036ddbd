/*
 * Fills the four view fields of PlaceNewlywedPhotoFragment from its inflated layout and nulls them
 * on unbind. After unbind the fragment's emptyView is null, which its network callbacks check
 * before use.
 */
package com.dream.wedding.ui.place.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class PlaceNewlywedPhotoFragment_ViewBinding implements Unbinder {
  private PlaceNewlywedPhotoFragment fragment;

  @UiThread
  public PlaceNewlywedPhotoFragment_ViewBinding(PlaceNewlywedPhotoFragment fragment,
      View source) {
    this.fragment = fragment;
    // Lookups run in order, and the first missing or mistyped view throws, leaving the later
    // fields unset.
    fragment.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", AutoLineLayout.class);
    fragment.picListView = Utils.findRequiredViewAsType(source, R.id.pic_list_view, "field 'picListView'", RecyclerView.class);
    fragment.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceNewlywedPhotoFragment fragment = this.fragment;
    // Unbinding twice throws, because the first call already cleared the reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tagLayout = null;
    fragment.picListView = null;
    fragment.rootLayout = null;
    fragment.emptyView = null;
  }
}
