/*
 * RecyclerView that lets its direct parent intercept again on every event it sees, plus a helper
 * that tells whether any RecyclerView has reached its vertical end.
 */
package com.dream.wedding.base.widget.recycleView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptRecyclerView extends RecyclerView {

    public InterceptRecyclerView(Context context) {
        super(context);
    }

    public InterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Runs on every action, so an earlier disallow request is undone before each event.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(e);
    }

    public static boolean isScrolledToEnd(RecyclerView recyclerView) {
        // Extent plus offset reaching the range means nothing is left below; for example, 800 +
        // 1200 >= 2000 is true. Content that fits without scrolling also counts as the end.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }
}
