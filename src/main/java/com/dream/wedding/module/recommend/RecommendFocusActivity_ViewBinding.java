/*
 * Binds the title view, tab strip and pager of RecommendFocusActivity to its fields by view id,
 * and clears them again on unbind.
 */
package com.dream.wedding.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

public class RecommendFocusActivity_ViewBinding implements Unbinder {
  private RecommendFocusActivity target;

  @UiThread
  public RecommendFocusActivity_ViewBinding(RecommendFocusActivity target) {
    // This constructor searches from the window's decor view, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendFocusActivity_ViewBinding(RecommendFocusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, using the given field description, when a view is missing or
    // has the wrong type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mPagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'mPagerStrip'", PagerSlidingTabStrip.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFocusActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPagerStrip = null;
    target.mViewpager = null;
  }
}
