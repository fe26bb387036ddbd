/*
 * Fills VideoH5Activity's webView and backBtn fields with views looked up by id, and sets them
 * back to null on unbind.
 */
package com.dream.wedding.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class VideoH5Activity_ViewBinding implements Unbinder {
  private VideoH5Activity target;

  @UiThread
  public VideoH5Activity_ViewBinding(VideoH5Activity target) {
    // When only the activity is given, the lookup searches its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoH5Activity_ViewBinding(VideoH5Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the expected type, and
    // the quoted field name goes into that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoH5Activity target = this.target;
    // target is cleared before the fields, so a second call to unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.backBtn = null;
  }
}
