/*
 * Measures and places the visible children left to right in one row, pulling each one left over
 * its predecessor by a third of its own measured width. GONE children take no space. onMeasure
 * sums the widths the same way onLayout places the children, so the two must change together. The
 * casts to MarginLayoutParams rely on the layout-params overrides at the end.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in one row, each one overlapping the one before it by a third of its
 * width, like a pile of avatars; later children are drawn on top.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The first visible child is recognised by width still equal to the horizontal
            // padding, and it adds its full width. Each later child adds its width less its own
            // overlap. For example, three 60px children with no margins or padding give 60 + 40 +
            // 40 = 140.
            width += width > getPaddingLeft() + getPaddingRight() ? childWidth - overlap(child) : childWidth;
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        height += getPaddingTop() + getPaddingBottom();
        // The summed size is only a request: resolveSize lets an exact or at-most spec from the
        // parent override it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!first) {
                // The overlap comes from the current child's width, so a wide child covers more of
                // its predecessor than a narrow one would.
                left -= overlap(child);
            }
            int childLeft = left + lp.leftMargin;
            int childTop = getPaddingTop() + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // The next left edge is this child's right edge plus its right margin, before the next
            // child's overlap is subtracted.
            left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
            first = false;
        }
    }

    private int overlap(View child) {
        // Integer division: a 50px child overlaps by 16px.
        return child.getMeasuredWidth() / 3;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Other params are rejected, which makes the framework convert them through
        // generateLayoutParams(LayoutParams) so that the casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
