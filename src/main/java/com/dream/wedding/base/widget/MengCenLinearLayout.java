/*
 * A LinearLayout that claims every touch event at intercept time, so each gesture goes to its own
 * onTouchEvent and none of its children ever receives a touch, while layout behaves as in a plain
 * LinearLayout.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件，子view收不到事件
 */

public class MengCenLinearLayout extends LinearLayout {

    public MengCenLinearLayout(Context context) {
        super(context, null);
    }

    public MengCenLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MengCenLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
