package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid of case cards, in pixels: edge on the grid's outer sides, middle between
 * two columns, and top and bottom around every card.
 */
public class CaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int top;
    private final int middle;
    private final int bottom;

    public CaseItemDecoration(int edge, int top, int middle, int bottom) {
        this.edge = edge;
        this.top = top;
        this.middle = middle;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SpaceItemDecoration.setGridOffsets(outRect, view, parent, edge, middle);
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
