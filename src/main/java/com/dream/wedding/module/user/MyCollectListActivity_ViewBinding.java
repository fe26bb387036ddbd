/*
 * Fills MyCollectListActivity's title view, tab strip and ViewPager fields by finding their views
 * by id, and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view, so the layout must be set before it runs. A missing view or a view of the
 * wrong type makes findRequiredViewAsType throw, naming the field in its message.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

public class MyCollectListActivity_ViewBinding implements Unbinder {
  private MyCollectListActivity target;

  @UiThread
  public MyCollectListActivity_ViewBinding(MyCollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectListActivity_ViewBinding(MyCollectListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mPagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'mPagerStrip'", PagerSlidingTabStrip.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectListActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPagerStrip = null;
    target.mViewpager = null;
  }
}
