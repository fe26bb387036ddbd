/*
 * Connects AlbumPictureFragment's three view fields to views in its layout and later clears them.
 * The constructor looks each view up by id in the given root and assigns it, and unbind detaches
 * the fragment and nulls the same fields.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.glide.progress.CircleProgressView;
import com.dream.wedding.ui.preview.helper.FingerDragHelper;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

public class AlbumPictureFragment_ViewBinding implements Unbinder {
  private AlbumPictureFragment target;

  @UiThread
  public AlbumPictureFragment_ViewBinding(AlbumPictureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the quoted field in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'imageView'", SubsamplingScaleImageViewDragClose.class);
    target.fingerDragHelper = Utils.findRequiredViewAsType(source, R.id.fingerDragHelper, "field 'fingerDragHelper'", FingerDragHelper.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressBar'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPictureFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.fingerDragHelper = null;
    target.progressBar = null;
  }
}
