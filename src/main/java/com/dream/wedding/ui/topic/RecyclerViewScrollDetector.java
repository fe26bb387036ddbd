/*
 * Turns RecyclerView scroll callbacks into three abstract events for subclasses. A positive
 * vertical delta calls onScrollUp and a negative one calls onScrollDown, while a zero delta or an
 * idle or unknown state calls onScrollStopped.
 */
package com.dream.wedding.ui.topic;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
    private int scrollOffset = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrollUp();
        } else if (dy < 0) {
            onScrollDown();
        } else {
            onScrollStopped();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling report nothing here, since onScrolled already reports direction
        // while the list moves.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                onScrollStopped();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            default:
                onScrollStopped();
                break;
        }
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onScrollStopped();

}
