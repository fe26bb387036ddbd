/*
 * Connects MinePublishedActivity to its views: a constructor looks up the title view, tab strip
 * and view pager by id and stores them in the activity's fields, and unbind sets them back to
 * null. The one-argument constructor searches from the window's decor view, which holds the whole
 * activity layout.
 */
package com.dream.wedding.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

public class MinePublishedActivity_ViewBinding implements Unbinder {
    private MinePublishedActivity target;

    @UiThread
    public MinePublishedActivity_ViewBinding(MinePublishedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePublishedActivity_ViewBinding(MinePublishedActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type, so a layout
        // mismatch shows up at bind time.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mPagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'mPagerStrip'", PagerSlidingTabStrip.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePublishedActivity target = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mPagerStrip = null;
        target.mViewpager = null;
    }
}
