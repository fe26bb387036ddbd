/*
 * Sizes a RecyclerView to fit its content by measuring every item up front. onMeasure walks each
 * adapter position and measures the item through measureItem into the shared measuredSizes array.
 * It sums sizes along the scroll axis and takes the cross-axis size from the first item, and an
 * EXACTLY spec on either axis then overrides the computed value. Laying out the children is left
 * to LinearLayoutManager.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyDiaryLayoutManager extends LinearLayoutManager {

    /**
     * Reused output of measureItem: index 0 is width and index 1 is height, both including the
     * item's margins.
     */
    private int[] measuredSizes = new int[2];

    public MyDiaryLayoutManager(Context context) {
        super(context);
    }

    public MyDiaryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 预先计算宽高
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            try {
                // The height spec is UNSPECIFIED, so items report their own desired height. If
                // measureItem throws, the item is skipped and adds nothing.
                measureItem(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                continue;
            }
            // For example, a vertical list with items 100, 120 and 80 high and 500 wide gives
            // height 300 and width 500.
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                height += measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }
        // Under AT_MOST or UNSPECIFIED the summed size is used as is, with no clamping to the spec
        // size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 计算item宽高
     *
     * @param measureSize 存储measure后的尺寸（宽，高）
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measureSize) {
        // The view is taken from the recycler and handed back after measuring, so this pass does
        // not keep it.
        View itemView = recycler.getViewForPosition(position);
        if (itemView != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Padding is taken off the available size, and the item's own layout width and height
            // decide each child spec.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            itemView.measure(childWidthSpec, childHeightSpec);
            measureSize[0] = itemView.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measureSize[1] = itemView.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(itemView);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
