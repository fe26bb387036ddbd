/*
 * Turns a vertical drag into a swipe-to-close gesture for a picture. onInterceptTouchEvent watches
 * the gesture and takes it over only for a single finger moving more vertically than horizontally,
 * past the touch slop, while the picture view reports it is at its edge. onTouchEvent then moves
 * the picture by the finger's distance from the down point through moveTo, which also passes that
 * distance to the listener. On release, release() animates the picture out or back and finishes
 * the hosting activity when it leaves. The dragging flag, downY and translationY are shared
 * between these steps.
 */
package com.dream.wedding.ui.preview.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a picture of an image viewer and lets a vertical drag close the viewer: while the picture
 * cannot pan further, a vertical drag moves the picture with the finger and reports the distance
 * to the OnAlphaChangeListener (to fade the background); released past a fifth of the height it
 * slides out and finishes the activity, otherwise it springs back.
 */
public class FingerDragHelper extends LinearLayout {
    private static final long DURATION = 200;

    /**
     * Taken from the inflated children in onFinishInflate; when there is none, the helper moves
     * itself instead.
     */
    private SubsamplingScaleImageViewDragClose imageView;
    private OnAlphaChangeListener onAlphaChangeListener;
    /**
     * Minimum movement in pixels before a drag counts, scaled for the screen.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Last offset applied by moveTo; release() starts its animation from here.
     */
    private float translationY;
    /**
     * Set when onInterceptTouchEvent takes the gesture; only then do moves translate the picture.
     */
    private boolean dragging;

    public FingerDragHelper(Context context) {
        this(context, null);
    }

    public FingerDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When several matching children exist, the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SubsamplingScaleImageViewDragClose) {
                imageView = (SubsamplingScaleImageViewDragClose) child;
            }
        }
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.onAlphaChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the picture's own translation does not
                // distort the measured distance.
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A second finger means pinch zooming, which stays with the picture; without a
                // listener the gesture is never taken.
                if (ev.getPointerCount() > 1 || onAlphaChangeListener == null) {
                    return false;
                }
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // With slop 24, a move of dy 30 and dx 10 is taken over; dy 30 and dx 40 stays
                // with the pager for a horizontal swipe.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && (imageView == null || imageView.isAtYEdge(dy))) {
                    dragging = true;
                    // Returning true sends the rest of the gesture to onTouchEvent and cancels it
                    // for the child.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only reached when no child took the down event, so downY is reset here rather
                // than in the intercept.
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset is measured from the original down point, so the picture jumps by
                    // the slop already travelled and then follows the finger.
                    moveTo(event.getRawY() - downY, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float y, MotionEvent event) {
        translationY = y;
        View target = imageView != null ? imageView : this;
        target.setTranslationY(y);
        if (onAlphaChangeListener != null) {
            onAlphaChangeListener.onAlphaChange(event, y);
        }
    }

    private void release() {
        // With a height of 1000 px the threshold is 200: a drag of 250 slides out to +1000, while
        // -150 springs back to 0.
        final boolean exit = Math.abs(translationY) > getHeight() / 5f;
        float end = exit ? (translationY > 0 ? getHeight() : -getHeight()) : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(translationY, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo with a null event, so the listener keeps
                // receiving distances until the picture is back at 0 or off screen.
                moveTo((float) animation.getAnimatedValue(), null);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (exit && getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                    // Called after finish() so no window animation plays on top of the picture
                    // that has already slid away.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        animator.start();
    }

    /**
     * Told the drag distance of the picture (alpha; 0 when back in place) and the touch event
     * that moved it (null while animating).
     */
    public interface OnAlphaChangeListener {
        void onAlphaChange(MotionEvent event, float alpha);
    }
}
