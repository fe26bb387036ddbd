// Stand-in for Aliyun player UI kit's GestureView: the transparent layer over the video that turns
// touches into taps, double taps and drags (horizontal = seek; vertical on the left or right half
// = brightness / volume) and tells its listener; drags stop while the screen is locked.
package com.aliyun.vodplayerview.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.aliyun.vodplayerview.view.interfaces.ViewAction;

public class GestureView extends View implements ViewAction {

    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int LEFT_VERTICAL = 2;
    private static final int RIGHT_VERTICAL = 3;

    private GestureListener gestureListener;
    private final GestureDetector detector;
    private boolean locked;
    private boolean ended;
    private int dragKind = NONE;

    public GestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent current, float dx, float dy) {
                if (locked || down == null || gestureListener == null) {
                    return false;
                }
                if (dragKind == NONE) {
                    float totalX = Math.abs(current.getX() - down.getX());
                    float totalY = Math.abs(current.getY() - down.getY());
                    if (totalX >= totalY) {
                        dragKind = HORIZONTAL;
                    } else {
                        dragKind = down.getX() < getWidth() / 2f ? LEFT_VERTICAL : RIGHT_VERTICAL;
                    }
                }
                if (dragKind == HORIZONTAL) {
                    gestureListener.onHorizontalDistance(down.getX(), current.getX());
                } else if (dragKind == LEFT_VERTICAL) {
                    gestureListener.onLeftVerticalDistance(down.getY(), current.getY());
                } else {
                    gestureListener.onRightVerticalDistance(down.getY(), current.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragKind != NONE && gestureListener != null) {
                gestureListener.onGestureEnd();
            }
            dragKind = NONE;
        }
        return handled || super.onTouchEvent(event);
    }

    public void setOnGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setScreenLockStatus(boolean locked) {
        this.locked = locked;
    }

    /** Clears a drag in progress and the End hide, so the view can show again. */
    public void reset() {
        dragKind = NONE;
        ended = false;
    }

    @Override
    public void show() {
        if (!ended) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide(HideType hideType) {
        if (hideType == HideType.End) {
            ended = true;
        }
        setVisibility(GONE);
    }

    public interface GestureListener {
        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}
