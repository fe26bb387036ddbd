/*
 * Connects the four views StrategyActivity marks with BindView to its fields, and clears them
 * again on unbind. Every lookup is required, so a missing id or a view of the wrong type fails
 * inside the constructor instead of leaving a field null. unbind nulls target before clearing the
 * fields, so it can run only once.
 */
package com.dream.wedding.ui.weddingtool.weddingstrategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

public class StrategyActivity_ViewBinding implements Unbinder {
  private StrategyActivity target;

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target, View source) {
    this.target = target;

    // The string names the field in the error message when the lookup fails.
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.discover_pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.discover_viewpager, "field 'viewpager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.discover_scrollableLayout, "field 'scrollableLayout'", MHLScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerStrip = null;
    target.viewpager = null;
    target.scrollableLayout = null;
    target.titleView = null;
  }
}
