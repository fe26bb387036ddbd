/*
 * Measures a grid by measuring each item itself whenever the RecyclerView's width or height is not
 * exact. onMeasure hands each position to measureItem, which measures one view in its span's share
 * of the size and writes the result into a scratch array. onMeasure then keeps the tallest item of
 * each row and adds the rows up, or does the same with columns in a horizontal grid.
 */
package com.dream.wedding.adapter.tool.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * GridLayoutManager for grids placed inside a scrolling parent: when the RecyclerView's size is
 * not fixed it measures every item and sizes itself to all rows (the tallest item of each row,
 * rows added up, for a vertical grid; columns alike for a horizontal one).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch array that measureItem fills for each item, holding [0] width and [1] height with
     * margins; it is reused across items instead of being allocated per call.
     */
    private int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // When both sides are exact, no item measuring is needed, so the normal GridLayoutManager
        // measure is used.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int spanCount = getSpanCount();
        // Takes the smaller of the adapter count and the layout state count, so no position
        // outside either is requested.
        int itemCount = Math.min(getItemCount(), state.getItemCount());
        boolean vertical = getOrientation() == VERTICAL;
        int width = 0;
        int height = 0;
        int lineSize = 0;
        for (int i = 0; i < itemCount; i++) {
            // In a vertical grid each item gets an equal share of the width: with widthSize 900
            // and 3 spans, each item gets 300. A horizontal grid splits the height the same way.
            if (!measureItem(recycler, i, vertical ? widthSize / spanCount : widthSize,
                    vertical ? heightSize : heightSize / spanCount, vertical, measuredSize)) {
                continue;
            }
            if (vertical) {
                lineSize = Math.max(lineSize, measuredSize[1]);
                if (i % spanCount == 0) {
                    // The width is taken from the first item of each row times the span count, and
                    // the widest such row is kept.
                    width = Math.max(width, measuredSize[0] * spanCount);
                }
                // A row closes at its last span or at the final item. For example, 7 items in 3
                // spans close rows at i = 2, 5 and 6, and row heights of 200, 150 and 180 give a
                // height of 530.
                if (i % spanCount == spanCount - 1 || i == itemCount - 1) {
                    height += lineSize;
                    lineSize = 0;
                }
            } else {
                lineSize = Math.max(lineSize, measuredSize[0]);
                if (i % spanCount == 0) {
                    height = Math.max(height, measuredSize[1] * spanCount);
                }
                if (i % spanCount == spanCount - 1 || i == itemCount - 1) {
                    width += lineSize;
                    lineSize = 0;
                }
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // A side whose spec is exact keeps its given size. A side that is not exact takes the
        // summed size plus padding.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Measures the item at position within one span's share of the size; its size with margins
     * goes into size ([0] width, [1] height). False when the position could not be bound.
     */
    private boolean measureItem(RecyclerView.Recycler recycler, int position, int spanWidth, int spanHeight,
                                boolean vertical, int[] size) {
        View view;
        try {
            // getViewForPosition throws for a position it cannot bind. Returning false instead
            // lets onMeasure skip that item.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The cross axis is fixed to the span's share, and the scrolling axis is unspecified, so
        // the item takes its natural length.
        int widthSpec = vertical ? View.MeasureSpec.makeMeasureSpec(spanWidth, View.MeasureSpec.EXACTLY) : unspecified;
        int heightSpec = vertical ? unspecified : View.MeasureSpec.makeMeasureSpec(spanHeight, View.MeasureSpec.EXACTLY);
        // MATCH_PARENT against an exact parent spec fills the span less the margins. For example,
        // 300 with margins of 10 and 10 gives a 280-wide view, and size[0] is then 300.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                lp.leftMargin + lp.rightMargin, vertical ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                lp.topMargin + lp.bottomMargin, vertical ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT);
        view.measure(childWidthSpec, childHeightSpec);
        size[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        size[1] = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        // Hands the measured view back to the recycler so the layout pass can reuse it.
        recycler.recycleView(view);
        return true;
    }
}
