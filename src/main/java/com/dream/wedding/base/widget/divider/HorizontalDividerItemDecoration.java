/*
 * Puts a thin line of one colour between the items of a vertical list or the rows of a grid.
 * getItemOffsets reserves size pixels below each item that SpaceItemDecoration.isInLastRow does
 * not place in the last row, and onDraw fills that same strip for the same children, so the gap
 * and the paint stay in step. With a GridLayoutManager every cell of the final span group goes
 * without a line; with any other layout manager only the adapter's final item does.
 */
package com.dream.wedding.base.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line of the builder's colour and size below every item of a vertical list
 * but the last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!SpaceItemDecoration.isInLastRow(view, parent)) {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (SpaceItemDecoration.isInLastRow(child, parent)) {
                continue;
            }
            // The strip starts below the child's bottom margin and moves with translationY, so it
            // follows an animated item; e.g. bottom 300, margin 8 and translation 0 give a line
            // from 308 to 310 at the default size 2.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color = 0xFFEEEEEE;
        private int size = 2;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // Looks the colour up through the Builder's Context right away, so whichever of color
            // and colorResId is called last wins.
            return color(ContextCompat.getColor(context, colorResId));
        }

        /**
         * The line's thickness in pixels.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
