/*
 * A ViewPager whose swiping can be switched off with setSlide; while it is off,
 * onInterceptTouchEvent never claims a gesture, so touches reach the child views instead.
 */
package com.dream.wedding.base.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlSlideViewPager extends ViewPager {

    private boolean slideEnabled=true;

    public ControlSlideViewPager(Context context) {
        super(context);
    }

    public ControlSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置是否可滑动
    public void setSlide(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Sliding is on by default, so the pager behaves normally until setSlide(false) is called.
        if (this.slideEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }
}
