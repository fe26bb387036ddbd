/*
 * Keeps the pull-to-refresh container from claiming horizontal swipes. It records where each
 * gesture starts, and once a move travels farther sideways than vertically and beyond the touch
 * slop, it stops intercepting for the rest of that gesture so child views receive the swipe.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dream.wedding.R;

/**
 * 处理SwipeRefreshLayout横向滑动会被认为是纵向滑动的问题：
 * 横向滑动超过touchSlop且大于纵向距离时，不拦截事件
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout
{
    private float downY;
    private float downX;
    private final int touchSlop;
    /**
     * Set once a gesture is judged horizontal, and reset on down, up and cancel.
     */
    private boolean isDragging;
    public XSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setProgressBackgroundColorSchemeResource(android.R.color.white);
        setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE, R.color.color_F7F3F3);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging)
                {
                    return false;
                }
                float newY = ev.getY();
                float newX = ev.getX();
                float dy = Math.abs(newY - downY);
                float dx = Math.abs(newX - downX);
                // With a slop of 8, a move of dx 20 and dy 5 stops interception, while dx 20 and
                // dy 25 falls through to the parent's refresh handling.
                if (dx > touchSlop && dx > dy)
                {
                    isDragging = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
