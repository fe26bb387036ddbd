/*
 * Stand-in for PictureSelector's GridSpacingItemDecoration: even gaps between the cells of a grid
 * list (and around it when includeEdge is set).
 */
package com.luck.picture.lib.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int edgeSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, spacing, includeEdge);
    }

    /** Gaps between columns, between rows, and (with includeEdge) around the grid. */
    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, int edgeSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Edge and inner gaps shared so every cell keeps the same width.
            int total = edgeSpacing * 2 + horizontalSpacing * (spanCount - 1);
            int each = total / spanCount;
            outRect.left = edgeSpacing + column * horizontalSpacing - column * each;
            outRect.right = each - outRect.left;
            outRect.top = position < spanCount ? edgeSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            outRect.top = position >= spanCount ? verticalSpacing : 0;
        }
    }
}
