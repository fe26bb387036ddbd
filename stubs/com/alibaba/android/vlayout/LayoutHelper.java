/*
 * Stand-in for Alibaba vlayout's LayoutHelper: lays out one run of consecutive items of a
 * VirtualLayoutManager (as a list, a grid, one-plus-N, ...). Written from the app's calls; not
 * served by any registry.
 */
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutHelper {

    private int itemCount = 0;

    /** How many items this helper lays out when it is handed to setLayoutHelpers. */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Lays out the items from start (count of them) in a band of the given width whose top is
     * at top, adding each child through the manager. Returns the band's height.
     */
    public abstract int layoutItems(VirtualLayoutManager manager, RecyclerView.Recycler recycler,
                                    int start, int count, int left, int top, int width);

    /** Adds the child for position to the manager and returns it. */
    protected static View addChild(VirtualLayoutManager manager, RecyclerView.Recycler recycler, int position) {
        View child = recycler.getViewForPosition(position);
        manager.addView(child);
        return child;
    }

    /**
     * Measures the child at the given width (margins taken off) and at height (or at its own
     * layout height when height is 0).
     */
    protected static View measure(View child, int width, int height) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int horizontalMargins = lp.leftMargin + lp.rightMargin;
        int verticalMargins = lp.topMargin + lp.bottomMargin;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalMargins), View.MeasureSpec.EXACTLY);
        int heightSpec;
        if (height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, height - verticalMargins), View.MeasureSpec.EXACTLY);
        } else if (lp.height >= 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
        return child;
    }

    /** The height the child takes with its vertical margins. */
    protected static int heightWithMargins(View child) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /** Places the measured child with its top-left margin corner at (left, top). */
    protected static void place(VirtualLayoutManager manager, View child, int left, int top) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        manager.layoutDecoratedWithMargins(child, left, top, left + width, top + heightWithMargins(child));
    }
}
