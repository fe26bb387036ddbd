/*
 * Attaches the fragment's photo view from the inflated layout and detaches it again. The lookup
 * throws if R.id.photo_view is missing or not of the expected type. unbind nulls its target before
 * clearing the field, so a second call throws IllegalStateException.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

public class ProductHeaderPictureFragment_ViewBinding implements Unbinder {
  private ProductHeaderPictureFragment target;

  @UiThread
  public ProductHeaderPictureFragment_ViewBinding(ProductHeaderPictureFragment target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'imageView'", SubsamplingScaleImageViewDragClose.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductHeaderPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
