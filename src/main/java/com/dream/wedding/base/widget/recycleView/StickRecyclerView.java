/*
 * RecyclerView that passes touch events to its sticky-header decoration. addItemDecoration
 * remembers the most recently added BaseDecoration. Interception then hands down events to it and
 * lets it claim up events, so taps on sticky headers go to the decoration instead of to the list's
 * items.
 */
package com.dream.wedding.base.widget.recycleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dream.wedding.base.widget.stick.BaseDecoration;

public class StickRecyclerView extends android.support.v7.widget.RecyclerView {

    public StickRecyclerView(Context context) {
        super(context);
    }

    public StickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private BaseDecoration stickyDecoration;

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        // A later BaseDecoration replaces an earlier one, and other decoration types are added
        // without being tracked.
        if (decor != null && decor instanceof BaseDecoration)
            stickyDecoration = (BaseDecoration) decor;
        super.addItemDecoration(decor);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With no sticky decoration, every event goes straight to RecyclerView.
        if (stickyDecoration != null)
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stickyDecoration.onEventDown(e);
                    break;
                case MotionEvent.ACTION_UP:
                    // Returning true intercepts the gesture: the children receive ACTION_CANCEL
                    // and RecyclerView's own interception is skipped for this event.
                    if (stickyDecoration.onEventUp(e)) return true;
                    break;
            }
        return super.onInterceptTouchEvent(e);
    }

}
