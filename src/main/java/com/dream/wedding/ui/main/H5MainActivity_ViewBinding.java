/*
 * Butter Knife binding for the activity. The one-argument constructor binds against the window's
 * decor view, and the two-argument one against any given view. Both fill titleView, failing if it
 * is missing. unbind clears it and throws if called a second time.
 */
package com.dream.wedding.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class H5MainActivity_ViewBinding implements Unbinder {
  private H5MainActivity target;

  @UiThread
  public H5MainActivity_ViewBinding(H5MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5MainActivity_ViewBinding(H5MainActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    H5MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
