/*
 * Binds the favourites screen's title bar, tab strip and view pager by id and type, from the decor
 * view by default, and unbind clears them.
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

public class MsgCollectActivity_ViewBinding implements Unbinder {
  private MsgCollectActivity target;

  @UiThread
  public MsgCollectActivity_ViewBinding(MsgCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCollectActivity_ViewBinding(MsgCollectActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mPagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'mPagerStrip'", PagerSlidingTabStrip.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCollectActivity target = this.target;
    // The cleared target marks the bindings as already released, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPagerStrip = null;
    target.mViewpager = null;
  }
}
