/*
 * For each item, getItemOffsets adds space in three layers, each only when its provider is set.
 * The layers are start and end bands, a border split between opposite sides, and grid gaps between
 * columns and below every row except the last, found with SpaceItemDecoration's helpers. onDraw
 * walks the visible children and paints the same layers outward from each child's edges in the
 * same order, each layer starting where the previous one ended. Providers are asked again on every
 * pass, so they must give the same styles for a position both times or the paint and the space
 * will differ.
 */
package com.dream.wedding.base.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.BorderStyle;

/**
 * A decoration whose spacing and colours come from providers asked per item position:
 * a StyleProvider gives the bands at the start (left) and end (right) of each item,
 * a BorderStyleProvider a border around each cell (horizontal borders above and below, vertical
 * ones left and right, half on each side of a cell so neighbours together make one width),
 * a DividerProvider the dividers between rows and between columns. Bands are painted in the
 * style's colour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface StyleProvider {
        BorderStyle getStartStyle(int position);

        BorderStyle getEndStyle(int position);
    }

    public interface BorderStyleProvider {
        BorderStyle getHorizontalBorder(int position);

        BorderStyle getVerticalBorder(int position);
    }

    public interface DividerProvider {
        BorderStyle getHorizontalDivider(int position);

        BorderStyle getVerticalDivider(int position);
    }

    private StyleProvider styleProvider;
    private BorderStyleProvider borderStyleProvider;
    private DividerProvider dividerProvider;
    private final Paint paint = new Paint();

    public void setStyleProvider(StyleProvider styleProvider) {
        this.styleProvider = styleProvider;
    }

    public void setBorderStyleProvider(BorderStyleProvider borderStyleProvider) {
        this.borderStyleProvider = borderStyleProvider;
    }

    public void setDividerProvider(DividerProvider dividerProvider) {
        this.dividerProvider = dividerProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views without an adapter position get no extra space.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (styleProvider != null) {
            // Each layer adds to outRect with +=, so the layers stack within this decoration.
            outRect.left += width(styleProvider.getStartStyle(position));
            outRect.right += width(styleProvider.getEndStyle(position));
        }
        if (borderStyleProvider != null) {
            int horizontal = width(borderStyleProvider.getHorizontalBorder(position));
            int vertical = width(borderStyleProvider.getVerticalBorder(position));
            // An odd width puts the extra pixel on the bottom and right. For example, 5px gives 2
            // on top and 3 on the bottom, so two stacked cells share 3 + 2 = 5.
            outRect.top += horizontal / 2;
            outRect.bottom += horizontal - horizontal / 2;
            outRect.left += vertical / 2;
            outRect.right += vertical - vertical / 2;
        }
        if (dividerProvider != null) {
            Rect between = new Rect();
            // Only the left and right that setGridOffsets writes into between are used. It is
            // passed 0 for the outer edge and the vertical divider width for the space between
            // columns.
            SpaceItemDecoration.setGridOffsets(between, view, parent, 0, width(dividerProvider.getVerticalDivider(position)));
            outRect.left += between.left;
            outRect.right += between.right;
            if (!SpaceItemDecoration.isInLastRow(view, parent)) {
                // Only rows that isInLastRow does not mark as last get the horizontal divider
                // below them.
                outRect.bottom += width(dividerProvider.getHorizontalDivider(position));
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // bounds covers the child plus all its offsets and margins, and the dividers fill out
            // to it.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (styleProvider != null) {
                BorderStyle start = styleProvider.getStartStyle(position);
                BorderStyle end = styleProvider.getEndStyle(position);
                // The bands sit just outside the child's left and right edges. left and right then
                // move outward so the border starts beyond them.
                fill(c, start, left - width(start), top, left, bottom);
                fill(c, end, right, top, right + width(end), bottom);
                left -= width(start);
                right += width(end);
            }
            if (borderStyleProvider != null) {
                BorderStyle horizontal = borderStyleProvider.getHorizontalBorder(position);
                BorderStyle vertical = borderStyleProvider.getVerticalBorder(position);
                int h = width(horizontal);
                int v = width(vertical);
                // The vertical border halves go on each side first. The horizontal border then
                // spans the widened left to right, so the corners are covered. Its split matches
                // getItemOffsets.
                fill(c, vertical, left - v / 2, top, left, bottom);
                fill(c, vertical, right, top, right + v - v / 2, bottom);
                left -= v / 2;
                right += v - v / 2;
                fill(c, horizontal, left, top - h / 2, right, top);
                fill(c, horizontal, left, bottom, right, bottom + h - h / 2);
                top -= h / 2;
                bottom += h - h / 2;
            }
            if (dividerProvider != null) {
                BorderStyle horizontal = dividerProvider.getHorizontalDivider(position);
                BorderStyle vertical = dividerProvider.getVerticalDivider(position);
                // Dividers fill whatever lies between the edges reached by the earlier layers and
                // the decorated bounds, child margins included. For example, if left is 10 after
                // the layers and bounds.left is 4, a 6px strip gets the vertical divider colour.
                fill(c, horizontal, bounds.left, bottom, bounds.right, bounds.bottom);
                fill(c, vertical, bounds.left, top, left, bottom);
                fill(c, vertical, right, top, bounds.right, bottom);
            }
        }
    }

    private void fill(Canvas c, BorderStyle style, int left, int top, int right, int bottom) {
        // Colour 0 (fully transparent) and empty or inverted rectangles draw nothing.
        if (style == null || style.color == 0 || right <= left || bottom <= top) {
            return;
        }
        paint.setColor(style.color);
        c.drawRect(left, top, right, bottom, paint);
    }

    private static int width(BorderStyle style) {
        // Widths are rounded to whole pixels, and a null style counts as 0, so it adds no space.
        return style == null ? 0 : Math.round(style.width);
    }
}
