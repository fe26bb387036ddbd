/*
 * Binds AlbumVideoFragment's player field and sends clicks on the root view to onViewClicked. The
 * constructor looks both views up in the given root, and unbind clears the field and removes the
 * click listener it installed.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;

public class AlbumVideoFragment_ViewBinding implements Unbinder {
  private AlbumVideoFragment target;

  private View rootView;

  @UiThread
  public AlbumVideoFragment_ViewBinding(final AlbumVideoFragment target, View source) {
    this.target = target;

    View view;
    target.vedioView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'vedioView'", AliyunVodPlayerViewItem.class);
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
    rootView = view;
    // DebouncingOnClickListener ignores further clicks posted right after one is handled, so a
    // rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumVideoFragment target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vedioView = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
