/*
 * Detects horizontal swipes over its children and reports them as left or right.
 * onInterceptTouchEvent records the down point and takes over the gesture once the finger moves
 * more than 30 px sideways while staying within 60 px vertically; onTouchEvent then sums the
 * horizontal movement and, on release or cancel, calls the listener if the total reaches a third
 * of the view width. All distances use raw screen coordinates in pixels.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlideEventFrameLayout extends FrameLayout {

    public SlideEventFrameLayout(Context context) {
        super(context);
    }

    public SlideEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideEventFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fixed pixel threshold, not scaled by screen density.
     */
    private int touchSlop = 30;
    private int downX;
    private int downY;
    private SwipeListener swipeListener;

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                if (Math.abs(moveX - downX) > touchSlop
                        && Math.abs(moveY - downY) < touchSlop * 2) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // lastX is seeded here so the first move in onTouchEvent yields a delta measured
                // from the down point.
                downX = lastX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    private boolean swiping;
    private int lastX;
    private int swipeOffset;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                // Positive when the finger moves left, since it is the previous x minus the new x.
                int offsetX = lastX - moveX;
                lastX = moveX;
                int moveEventY = (int) event.getRawY();
                if (Math.abs(moveX - downX) > touchSlop
                        && Math.abs(moveEventY - downY) < touchSlop) {
                    swiping = true;
                }
                int startOffset = Math.abs(moveX - downX);
                // Movement only counts once swiping is set, so the first 30 px or so past the down
                // point are not added.
                if (startOffset >= 0 && swiping) {
                    swipeOffset += offsetX;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                swiping = false;
                // Example: a width of 900 gives a 300 px threshold; dragging left from 800 to 400
                // adds about 370 px, so onSwipeLeft is called.
                if (Math.abs(swipeOffset) >= getWidth() / 3) {
                    if (swipeListener != null) {
                        if (swipeOffset > 0) {
                            swipeListener.onSwipeLeft();
                        } else {
                            swipeListener.onSwipeRight();
                        }
                    }
                }
                swipeOffset = 0;
                break;
        }

        // Returning true claims every event, including ACTION_DOWN when no child handled it, so
        // the rest of the gesture keeps arriving here.
        return true;
    }

    public interface SwipeListener {
        public void onSwipeRight();

        public void onSwipeLeft();
    }

}
