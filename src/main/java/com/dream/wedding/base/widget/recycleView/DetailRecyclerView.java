/*
 * Lets a vertical list nested two levels inside a scrolling container share drag gestures with
 * that container. Touch-down and touch-up claim the gesture by asking the grandparent not to
 * intercept, and a downward drag while the list sits at its start hands the gesture back. "At its
 * start" needs two things: firstVisiblePosition, refreshed on scroll-state changes, must be 0, and
 * scrollProxy, whose scrollY adds up every dy from onScrolled, must be 0. Interception and touch
 * handling run the same checks and then defer to RecyclerView.
 */
package com.dream.wedding.base.widget.recycleView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DetailRecyclerView extends RecyclerView {

    private float startY, startX;
    private int firstVisiblePosition;
    // off-screen view that mirrors the vertical scroll offset of this list
    private View scrollProxy;

    public DetailRecyclerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DetailRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context ) {
        // scrollProxy is never attached to a layout and serves only as a counter, because scrollBy
        // adds dy to its scrollY; scrolling 300 px down and then 300 px up leaves it at 0.
        scrollProxy = new View(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Requires at least two ancestors, since the grandparent is the container whose
                // interception is switched.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                startY = e.getY();
                startX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive y means the finger moved down since ACTION_DOWN; for example, a down at
                // 200 and a move at 260 give 60.
                float y = e.getY() - startY;
                float x = e.getX();
                final int[] location = new int[2];
                getLocationInWindow(location);
                // pulling down while already at the top: let the grandparent take over
                if (y > 0 && firstVisiblePosition == 0  && scrollProxy.getScrollY() == 0) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Mirrors the interception logic so events delivered straight to this list,
                // without passing through interception, are handled the same way.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                startY = e.getY();
                startX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = e.getY() - startY;
                float x = e.getX();
                final int[] location = new int[2];
                getLocationInWindow(location);

                if (y > 0 && firstVisiblePosition == 0 && scrollProxy.getScrollY() == 0) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The cast requires a LinearLayoutManager. The value changes only on scroll-state changes,
        // so during a drag it keeps the position from the last change.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Every scroll delta is forwarded, so the proxy's scrollY tracks the net vertical distance
        // scrolled since creation.
        scrollProxy.scrollBy(0, dy);
    }

}
