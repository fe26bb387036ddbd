package com.dream.wedding.base.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Separates the cells of a grid by space pixels, painted in color, between columns and between
 * rows; the outer edges get no gap.
 */
public class GridCommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public GridCommonItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SpaceItemDecoration.setGridOffsets(outRect, view, parent, 0, space);
        outRect.bottom = SpaceItemDecoration.isInLastRow(view, parent) ? 0 : space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getAlpha() != 0) {
            SpaceItemDecoration.drawOffsets(c, parent, paint);
        }
    }
}
