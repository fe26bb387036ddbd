/*
 * A LinearLayout that intercepts every touch event and then consumes it, so its children never see
 * touches and the gesture ends here instead of passing back up to parent views.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截并消费所有触摸事件
 */

public class MengCenLinearLayoutRoot extends LinearLayout {

    public MengCenLinearLayoutRoot(Context context) {
        super(context, null);
    }

    public MengCenLinearLayoutRoot(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MengCenLinearLayoutRoot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN makes this view the target for the rest of the gesture.
        return true;
    }
}
