/*
 * Attaches the video player view and the progress bar from the inflated layout to the fragment's
 * fields, and detaches them. Each lookup throws if its id is missing or the view has another type.
 * unbind nulls its own target reference first, so a second call throws IllegalStateException
 * instead of clearing twice.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;

public class ProductHeaderVideoFragment_ViewBinding implements Unbinder {
  private ProductHeaderVideoFragment target;

  @UiThread
  public ProductHeaderVideoFragment_ViewBinding(ProductHeaderVideoFragment target, View source) {
    this.target = target;

    target.vedioView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'vedioView'", AliyunVodPlayerViewItem.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductHeaderVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vedioView = null;
    target.progressBar = null;
  }
}
