/*
 * Turns taps on the header painted by a ViewRectProvider decoration into header clicks. When a
 * listener is set and that decoration reports a rect and position, a DOWN inside the rect is
 * intercepted, an UP inside it after that DOWN reports the position, and a drag that leaves the
 * rect is replayed as CANCEL then DOWN so normal scrolling resumes. In every other case events go
 * to RecyclerView unchanged.
 */
package com.dream.wedding.ui.weddingtool.weddingtask.pinnedheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ViewRectProvider;

public class PinnedHeaderRecyclerView extends RecyclerView {
    private OnPinnedHeaderClickListener clickListener;

    /**
     * Set on a DOWN inside the header rect and cleared on UP, CANCEL and each new DOWN; an UP
     * counts as a click only while it is set.
     */
    private boolean headerPressed;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener l) {
        clickListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (clickListener == null) {
            return super.onInterceptTouchEvent(e);
        }
        ViewRectProvider pinnedHeaderDecoration = getPinnedHeaderDecoration();
        if (pinnedHeaderDecoration == null) {
            return super.onInterceptTouchEvent(e);
        }
        Rect rect = pinnedHeaderDecoration.getRect();
        int position = pinnedHeaderDecoration.getPosition();
        if (rect == null || position == NO_POSITION) {
            return super.onInterceptTouchEvent(e);
        }
        // Claiming the DOWN sends the rest of the gesture to onTouchEvent instead of the child
        // under the header.
        if (e.getAction() == MotionEvent.ACTION_DOWN && rect.contains((int) e.getX(), (int) e.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (clickListener == null) {
            return super.onTouchEvent(e);
        }
        ViewRectProvider pinnedHeaderDecoration = getPinnedHeaderDecoration();
        if (pinnedHeaderDecoration == null) {
            return super.onTouchEvent(e);
        }
        Rect rect = pinnedHeaderDecoration.getRect();
        int position = pinnedHeaderDecoration.getPosition();
        if (rect == null || position == NO_POSITION) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset first so a press from an unfinished gesture cannot carry over.
                headerPressed = false;
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    headerPressed = true;
                    return true;
                }
                break;

            // CANCEL clears the press without producing a click.
            case MotionEvent.ACTION_CANCEL:
                headerPressed = false;
                break;

            case MotionEvent.ACTION_UP:
                float x = e.getX();
                float y = e.getY();
                // Both the press and the release must land inside the rect to count as a click.
                if (headerPressed && rect.contains((int) x, (int) y)) {
                    clickListener.onHeaderClick(position);
                    headerPressed = false;
                    return true;
                }
                headerPressed = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                if (headerPressed) {
                    if (!rect.contains((int) e.getX(), (int) e.getY())) {

                        // Leaving the rect while pressed cancels the gesture in RecyclerView's own
                        // handling, then restarts it with a DOWN at the current point so the drag
                        // continues as a scroll.
                        MotionEvent up = MotionEvent.obtain(e);
                        up.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(up);
                        up.recycle();

                        MotionEvent down = MotionEvent.obtain(e);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        boolean handled = super.dispatchTouchEvent(down);
                        down.recycle();
                        return handled;
                    } else {
                        // Moves inside the rect are consumed, so the list does not scroll while
                        // the header is held.
                        return true;
                    }
                }
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Nullable
    public ViewRectProvider getPinnedHeaderDecoration() {
        // Returns the first attached decoration implementing ViewRectProvider, in order added, or
        // null if none is attached.
        ItemDecoration item;
        int i = 0;
        int count = getItemDecorationCount();
        while (i < count) {
            item = getItemDecorationAt(i);
            if (item instanceof ViewRectProvider) {
                return (ViewRectProvider) item;
            }
            i++;
        }
        return null;
    }

    public interface OnPinnedHeaderClickListener {
        void onHeaderClick(int position);
    }
}
