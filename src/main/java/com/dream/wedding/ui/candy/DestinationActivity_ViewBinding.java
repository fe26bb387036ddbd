/*
 * Binds the activity's six annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup throws if the
 * id is absent, and findRequiredViewAsType also checks the view's type.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.candy.view.DesFilterTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DestinationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null so that a second unbind can be detected.
   */
  private DestinationActivity target;

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.candyStrip = Utils.findRequiredViewAsType(source, R.id.candy_strip, "field 'candyStrip'", DesFilterTabStrip.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    // loadingBg is a plain View, so it gets no type check.
    target.loadingBg = Utils.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.titleView = null;
    target.candyStrip = null;
    target.fragmentViewpager = null;
    target.scrollView = null;
    target.pflRoot = null;
    target.loadingBg = null;
  }
}
