/*
 * Binds the layout's player view to AliVideoPlayActivity.videoView and clears that field again on
 * unbind. The one-argument constructor searches from the window's decor view, and a missing view
 * makes findRequiredViewAsType fail. unbind() works only once, since a second call finds target
 * null and throws.
 */
package com.dream.wedding.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.dream.wedding.R;

public class AliVideoPlayActivity_ViewBinding implements Unbinder {
  private AliVideoPlayActivity target;

  @UiThread
  public AliVideoPlayActivity_ViewBinding(AliVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliVideoPlayActivity_ViewBinding(AliVideoPlayActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", AliyunVodPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
