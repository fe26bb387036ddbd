package com.dream.wedding.base.widget.divider;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid of cards, in dp: horizontalSpacing between columns, verticalSpacing below
 * each card and edgeSpacing on the grid's outer sides. The default is 10dp for all three.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int edgeSpacing;

    public GridDividerItemDecoration() {
        this(10, 10, 10);
    }

    public GridDividerItemDecoration(int horizontalSpacing, int verticalSpacing, int edgeSpacing) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.horizontalSpacing = Math.round(horizontalSpacing * density);
        this.verticalSpacing = Math.round(verticalSpacing * density);
        this.edgeSpacing = Math.round(edgeSpacing * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SpaceItemDecoration.setGridOffsets(outRect, view, parent, edgeSpacing, horizontalSpacing);
        outRect.bottom = verticalSpacing;
    }
}
