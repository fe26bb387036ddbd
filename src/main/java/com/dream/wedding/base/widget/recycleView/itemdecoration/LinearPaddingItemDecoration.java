/*
 * Adds spacing around the items of a RecyclerView laid out by a LinearLayoutManager: head padding
 * before the first item, a gap after each item, and tail padding after the last one.
 * getItemOffsets reads the layout manager and its orientation on its first usable call and keeps
 * them, then sets the trailing offset from the item's adapter position; onDraw paints nothing
 * extra.
 */
package com.dream.wedding.base.widget.recycleView.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearPaddingItemDecoration extends RecyclerView.ItemDecoration {


    private int orientation = LinearLayoutManager.VERTICAL;

    private int headPadding;
    private int tailPadding;
    private int spacing;
    private LinearLayoutManager layoutManager;

    public LinearPaddingItemDecoration(int headPadding, int tailPadding, int spacing) {
        this.headPadding = headPadding;
        this.tailPadding = tailPadding;
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The manager and orientation are captured only once, on the first call where the parent
        // has a LinearLayoutManager; later calls use the cached values, and a parent without one
        // gets no offsets.
        if (layoutManager == null && LinearLayoutManager.class.isInstance(parent.getLayoutManager())) {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            orientation = layoutManager.getOrientation();
        }

        if (layoutManager == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, as for a view being removed, so its offsets are left
        // unchanged.
        if (position == -1) {
            return;
        }
        int count = state.getItemCount();
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                // With 5 items: position 0 gets headPadding left and spacing right, positions 1 to
                // 3 get spacing, and position 4 gets spacing then has it replaced by tailPadding;
                // a single item is both first and last, so it gets headPadding and tailPadding.
                if (position == 0) {
                    outRect.set(headPadding, outRect.top, spacing, outRect.bottom);
                }
                if (position > 0) {
                    outRect.set(outRect.left, outRect.top, spacing, outRect.bottom);
                }
                if (position == --count) {
                    outRect.set(outRect.left, outRect.top, tailPadding, outRect.bottom);
                }
                break;
            case LinearLayoutManager.VERTICAL:
                // Same rules as the horizontal case, applied to top and bottom instead of left and
                // right.
                if (position == 0) {
                    outRect.set(outRect.left, headPadding, outRect.right, spacing);
                }
                if (position > 0) {
                    outRect.set(outRect.left, outRect.top, outRect.right, spacing);
                }
                if (position == --count) {
                    outRect.set(outRect.left, outRect.top, outRect.right, tailPadding);
                }
                break;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
