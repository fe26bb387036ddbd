package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Leaves an empty gap between the columns of a grid (horizontalSpace, shared out so every
 * column keeps the same width) and below every item (verticalSpace). The first headerCount
 * items, such as a header, get no gaps.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int headerCount;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this(horizontalSpace, verticalSpace, 0);
    }

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int headerCount) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < headerCount) {
            return;
        }
        setGridOffsets(outRect, view, parent, 0, horizontalSpace);
        outRect.bottom = verticalSpace;
    }

    /**
     * Sets the left and right offsets of a grid cell so the columns are the same width: edge at
     * the outer sides and gap between two columns. A full-span item or a list gets the edges.
     */
    static void setGridOffsets(Rect outRect, View view, RecyclerView parent, int edge, int gap) {
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (lp.getSpanSize() < ((GridLayoutManager) layoutManager).getSpanCount()) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                spanIndex = lp.getSpanIndex();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (!lp.isFullSpan()) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                spanIndex = lp.getSpanIndex();
            }
        }
        // Each cell takes an equal share of the row's total spacing, to within a pixel.
        int total = 2 * edge + (spanCount - 1) * gap;
        outRect.left = edge + spanIndex * gap - spanIndex * total / spanCount;
        outRect.right = (spanIndex + 1) * total / spanCount - edge - spanIndex * gap;
    }

    /**
     * Whether the item is in the grid's (or list's) last row.
     */
    static boolean isInLastRow(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        return position == itemCount - 1;
    }

    /**
     * Fills the offset area around each child with the paint.
     */
    static void drawOffsets(android.graphics.Canvas canvas, RecyclerView parent, android.graphics.Paint paint) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = left + child.getWidth();
            int bottom = top + child.getHeight();
            canvas.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            canvas.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            canvas.drawRect(bounds.left, top, left, bottom, paint);
            canvas.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
