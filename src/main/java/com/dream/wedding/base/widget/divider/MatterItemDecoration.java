package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the grid of matter choices: space pixels between columns and below each row but
 * the last.
 */
public class MatterItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MatterItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SpaceItemDecoration.setGridOffsets(outRect, view, parent, 0, space);
        outRect.bottom = SpaceItemDecoration.isInLastRow(view, parent) ? 0 : space;
    }
}
