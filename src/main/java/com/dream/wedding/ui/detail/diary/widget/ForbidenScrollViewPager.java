package com.dream.wedding.ui.detail.diary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages cannot be swiped: it changes page only through setCurrentItem (e.g. from
 * its tabs), and touches go to the pages' own views.
 */
public class ForbidenScrollViewPager extends ViewPager {

    public ForbidenScrollViewPager(Context context) {
        super(context);
    }

    public ForbidenScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
