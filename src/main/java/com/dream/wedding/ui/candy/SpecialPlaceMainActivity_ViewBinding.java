/*
 * Binds the two views that SpecialPlaceMainActivity declares with @BindView, and clears them again
 * in unbind. No click listeners are set, so unbind only has fields to null.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class SpecialPlaceMainActivity_ViewBinding implements Unbinder {
  private SpecialPlaceMainActivity target;

  @UiThread
  public SpecialPlaceMainActivity_ViewBinding(SpecialPlaceMainActivity target) {
    // The decor view covers the whole window, so both ids must be present in the activity's
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialPlaceMainActivity_ViewBinding(SpecialPlaceMainActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change that renames or retypes either view fails here.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialPlaceMainActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.fragmentContainer = null;
  }
}
