/*
 * Turns off paging in landscape by refusing touch events while the device is in landscape
 * orientation. It also swallows any exception thrown by the parent's touch handling.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewpager extends ScrollViewPager {
    private boolean isLandscape = false;

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {

        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // The short-circuit means that in landscape the parent never sees the event; any
            // exception from the parent is reported as "not handled" rather than allowed to
            // escape.
            return !isLandscape && super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return !isLandscape && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The flag starts false and changes only here, when the configuration change reaches this
        // view.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
