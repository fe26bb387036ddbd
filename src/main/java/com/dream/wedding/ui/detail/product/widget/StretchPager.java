/*
 * Lets a ViewPager be dragged beyond its first or last page when the stretch model allows that
 * side. Interception starts a stretch on a horizontal move toward an allowed edge. onTouchEvent
 * then shifts the pages by half the finger's travel with scrollTo, keeps the signed distance in a
 * field and places the edge view in the uncovered strip. On release the listener gets the
 * distance, and an animation brings the distance back to 0, moving the edge view with it.
 */
package com.dream.wedding.ui.detail.product.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.viewpager.view.ViewPager;

import unnamed.ScrollListener;

/**
 * A ViewPager that can be pulled past its first and/or last page (the stretch model): the pages
 * follow the finger at half speed and the edge view set for that side slides in. The listener is
 * told the pull distance while pulling (onItemMoved: negative at the left edge, positive at the
 * right edge), the distance at release (onItemSwapped), and onPageSelected once the pages are back
 * in place.
 */
public class StretchPager extends ViewPager {
    public static final int STRETCH_NONE = 0;
    /**
     * Bit flags: STRETCH_BOTH is 0x11, so a model allows either side or both, tested with &.
     */
    public static final int STRETCH_LEFT = 0x01;
    public static final int STRETCH_RIGHT = 0x10;
    public static final int STRETCH_BOTH = STRETCH_LEFT | STRETCH_RIGHT;

    /**
     * Pages move half as far as the finger, so a 40 px drag moves them 20 px.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final long BACK_DURATION = 250;

    private int stretchModel = STRETCH_NONE;
    private View leftView;
    private View rightView;
    private ScrollListener stretchListener;
    private float lastX;
    /**
     * Signed stretch in pixels: negative beyond the first page, positive beyond the last, 0 at
     * rest.
     */
    private int distance;
    private boolean stretching;
    /**
     * The scroll offset when the stretch began; every stretch position is relative to it.
     */
    private int restScrollX;

    public StretchPager(Context context) {
        super(context);
    }

    public StretchPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStretchModel(int stretchModel) {
        this.stretchModel = stretchModel;
    }

    /**
     * The views shown beyond the first page (left) and beyond the last page (right); either may
     * be null.
     */
    public void setStretchViews(View left, View right) {
        // Old edge views are removed first so that replacing them leaves no stale children.
        if (leftView != null) {
            removeView(leftView);
        }
        if (rightView != null) {
            removeView(rightView);
        }
        leftView = left;
        rightView = right;
        addEdgeView(left);
        addEdgeView(right);
    }

    private void addEdgeView(View view) {
        if (view == null) {
            return;
        }
        LayoutParams lp = new LayoutParams();
        // Marked as decor so the pager lays it out beside its pages instead of counting it as a
        // page; it stays invisible until a pull shows it.
        lp.isDecor = true;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setVisibility(INVISIBLE);
        addView(view, lp);
    }

    public void setOnStretchListener(ScrollListener listener) {
        this.stretchListener = listener;
    }

    private boolean atFirst() {
        // At the first item and unable to scroll further left, so a scroll that is still settling
        // does not count.
        return getAdapter() != null && getCurrentItem() == 0 && !canScrollHorizontally(-1);
    }

    private boolean atLast() {
        return getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1
                && !canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // lastX is only set on down here, so the move test measures from where the finger went
        // down; a move toward an allowed edge takes the gesture away from the pages' own views.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsStretch(ev.getX() - lastX)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsStretch(float dx) {
        // With no model, no adapter or no items, a stretch never starts.
        if (stretchModel == STRETCH_NONE || getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        // A finger moving right (dx > 0) pulls beyond the first page, and one moving left pulls
        // beyond the last.
        return (dx > 0 && (stretchModel & STRETCH_LEFT) != 0 && atFirst())
                || (dx < 0 && (stretchModel & STRETCH_RIGHT) != 0 && atLast());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                if (!stretching && startsStretch(dx)) {
                    stretching = true;
                    // Remembers where the pages rest, so that the pull and the spring-back both
                    // end exactly there.
                    restScrollX = getScrollX();
                    distance = 0;
                }
                if (stretching) {
                    // Finger motion is subtracted at half rate: at the first page, dx = 40 gives
                    // next = 0 - 20 = -20, which scrolls 20 px left of rest.
                    int next = distance - (int) (dx * DRAG_RATIO);
                    // the pull may not cross back over the page it started from
                    if ((distance > 0 && next < 0) || (distance < 0 && next > 0)) {
                        // For example, distance -20 followed by a 60 px move left gives next = -20
                        // + 30 = 10, which is clamped to 0 and ends the stretch below.
                        next = 0;
                    }
                    stretchTo(next);
                    if (stretchListener != null) {
                        stretchListener.onItemMoved(getCurrentItem(), distance);
                    }
                    // Back at rest in the middle of a drag, so later moves fall through to normal
                    // paging.
                    if (distance == 0) {
                        stretching = false;
                    }
                    // Moves during a stretch are kept from the pager's normal scrolling.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretching) {
                    stretching = false;
                    if (stretchListener != null) {
                        // Reports the distance at release, before it animates back.
                        stretchListener.onItemSwapped(getCurrentItem(), distance);
                    }
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Moves the pages by d beyond the edge page and puts the edge view in the uncovered strip.
     */
    private void stretchTo(int d) {
        distance = d;
        // Scrolls the pages, then shows only the view on the pulled side and hides the other.
        scrollTo(restScrollX + d, getScrollY());
        placeEdgeView(rightView, d > 0 ? d : 0, true);
        placeEdgeView(leftView, d < 0 ? -d : 0, false);
    }

    private void placeEdgeView(View view, int shown, boolean right) {
        if (view == null) {
            return;
        }
        if (shown <= 0) {
            view.setVisibility(INVISIBLE);
            return;
        }
        view.setVisibility(VISIBLE);
        // At the right edge the view's left side sits shown px before the visible right border; at
        // the left edge its right side sits shown px after the visible left border. Translation is
        // measured from its laid-out left. For example, width 1080, shown 30 and scrollX 2160 put
        // a right view at 3210.
        float targetLeft = right ? getScrollX() + getWidth() - shown : getScrollX() + shown - view.getWidth();
        view.setTranslationX(targetLeft - view.getLeft());
    }

    private void springBack() {
        // Animates the distance from its release value to 0 over 250 ms. Each frame goes through
        // stretchTo so the edge view follows, and onPageSelected fires on the frame that reaches
        // 0.
        ValueAnimator animator = ValueAnimator.ofInt(distance, 0);
        animator.setDuration(BACK_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                stretchTo(value);
                if (value == 0 && stretchListener != null) {
                    stretchListener.onPageSelected(getCurrentItem());
                }
            }
        });
        animator.start();
    }
}
