/*
 * Lets the pager be pulled past its edge pages and springs it back when the finger lifts.
 * onInterceptTouchEvent records where the touch started, the page shown at touch-down and the last
 * x, and claims the gesture once horizontal movement adds up to more than 50 px. onTouchEvent then
 * shifts the whole view with layout() by a fifth of each finger step, through dragBy. This happens
 * when there is one page, or when the gesture began on the first or last page and pulls outward.
 * originalBounds and atOrigin carry the displacement between events, and on ACTION_UP or
 * ACTION_CANCEL onRelease animates the view back and clears the saved bounds.
 */
package com.dream.wedding.base.widget.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import com.dream.wedding.base.viewpager.view.ViewPager;

/**
 * viewpager反弹效果
 */
public class BounceBackViewPager extends ViewPager {



    private float lastInterceptX;
    private float lastInterceptY;
    private float accumulatedDx;
    private float accumulatedDy;
    /**
     * Only a step larger than this starts or extends a pull; a smaller step just nudges a view
     * that is already displaced.
     */
    private static final float SWIPE_THRESHOLD = 10f;//单次滑动距离超过这个值时开始拖动
    /**
     * Example: a 15 px finger step moves the view (int)(15*0.2) = 3 px, and a 12 px step moves it
     * (int)2.4 = 2 px.
     */
    private static final float DRAG_RATIO = 0.2f;//手指滑动时，页面跟随滑动的比例
    private int startItem = 0;
    /**
     * Bounds from before the first pull of a gesture; empty means the view is in place, and
     * onRelease checks this to decide whether to animate.
     */
    private Rect originalBounds = new Rect();
    private boolean atOrigin = true;
    private float lastTouchX = 0;

    public BounceBackViewPager(Context context){
            super(context);
    }
    public BounceBackViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    private boolean forbiddenScroll;//是否禁止滑动

    public void setForbiddenScroll(boolean forbiddenScroll) {
        this.forbiddenScroll = forbiddenScroll;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While scrolling is forbidden nothing is intercepted, so touches go on to the children.
        if(forbiddenScroll) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                accumulatedDx = accumulatedDy=0;
                lastInterceptX = event.getX();
                lastInterceptY = event.getY();
                lastTouchX = event.getX();
                // The page at touch-down, not the current one, decides later which edge may be
                // pulled.
                startItem=getCurrentItem();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                accumulatedDx += Math.abs(curX - lastInterceptX);
                accumulatedDy += Math.abs(curY - lastInterceptY);
                lastInterceptX = curX;
                lastInterceptY = curY;
                // Absolute x steps are summed, so back-and-forth jitter also counts toward the 50
                // px.
                if (accumulatedDx > 50) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(forbiddenScroll) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onRelease();
                break;
            case MotionEvent.ACTION_MOVE:
                // With a single page, the view may be pulled in either direction.
                if(getAdapter().getCount()==1){//一页时
                    float x = event.getX();
                    float dx = x - lastTouchX;
                    lastTouchX = x;

                    if (dx > SWIPE_THRESHOLD) {
                        dragBy(dx);
                    } else if (dx < -SWIPE_THRESHOLD) {
                        dragBy(dx);
                    } else if (!atOrigin) {
                        int left = getLeft();int offset=(int)(dx * DRAG_RATIO);
                        // A step that would land exactly on the original left edge is skipped.
                        if(left+offset!=originalBounds.left)
                        layout(getLeft() + offset, getTop(),
                                getRight() + offset, getBottom());
                    }

                }else{
                    // Only gestures that began on the first or last page may overscroll; any other
                    // gesture sets atOrigin to true and pages normally.
                    if (startItem == 0 || startItem == getAdapter().getCount() - 1) {
                        float x = event.getX();float dx = x - lastTouchX;lastTouchX = x;

                        if(startItem == 0){
                            if (dx > SWIPE_THRESHOLD) {
                                dragBy(dx);
                            } else if (!atOrigin) {
                                int left = getLeft();int offset=(int)(dx * DRAG_RATIO);
                                // Small steps may move the view back toward its original left
                                // edge, but not past it.
                                if(left+offset>=originalBounds.left){
                                    layout(getLeft() + offset, getTop(),
                                            getRight() + offset, getBottom());
                                }
                            }
                        }else{
                            if (dx < -SWIPE_THRESHOLD) {
                                dragBy(dx);
                            } else if (!atOrigin) {
                                int right = getRight();int offset=(int)(dx * DRAG_RATIO);
                                // Mirror of the first-page case: the right edge may not be moved
                                // past its original position.
                                if(right+offset<=originalBounds.right){
                                    layout(getLeft() + offset, getTop(),
                                            getRight() + offset, getBottom());
                                }
                            }
                        }
                    }else{
                        atOrigin=true;
                    }
                }
                // Consuming the move keeps super from paging while the view is displaced.
                if (!atOrigin) {
                    return true;
                }

                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * 开始拖动，主要用于记录原位置并移动
     */
    private void dragBy(float dx) {
        // Only the first pull of a gesture records bounds, so later pulls keep the true origin.
        if (originalBounds.isEmpty()) {
            originalBounds.set(getLeft(), getTop(), getRight(), getBottom());
        }
        atOrigin = false;
        int left = getLeft();int offset=(int)(dx * DRAG_RATIO);
        layout(left + offset, getTop(), getRight() + offset, getBottom());
    }

    /**
     * 手指放开后的反弹动画
     */
    private void onRelease() {
        if (!originalBounds.isEmpty()) {
            animateBack();
        }
    }

    /**
     * 反弹动画，主要用于回到原位置
     */
    private void animateBack() {
        // The layout jumps straight to the original bounds, while the animation starts at the old
        // offset and slides to zero over 300 ms, so the view appears to spring back.
        TranslateAnimation ta = new TranslateAnimation(getLeft() - originalBounds.left,
                0, 0, 0);
        ta.setDuration(300);
        startAnimation(ta);
        layout(originalBounds.left, originalBounds.top, originalBounds.right,
                originalBounds.bottom);
        // Clearing the bounds lets the next gesture record fresh ones, and it makes a second
        // release do nothing.
        originalBounds.setEmpty();

        atOrigin = true;
    }

}
