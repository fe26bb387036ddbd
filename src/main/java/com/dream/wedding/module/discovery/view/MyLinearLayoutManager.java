/*
 * Sizes a RecyclerView to wrap its whole content. onMeasure measures every adapter item through
 * measureChild and sums their extents along the orientation. It takes the cross-axis extent from
 * the first item, and an EXACTLY spec then overrides either total. The shared measureSize array
 * carries each item's margin-inclusive width and height from measureChild back to onMeasure.
 * Predictive item animations are turned off.
 */
package com.dream.wedding.module.discovery.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 重写LinearLayoutManger
 */

public class MyLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = MyLinearLayoutManager.class.getSimpleName();

    /**
     * Out-parameter reused for every item: index 0 holds width plus left and right margins, index
     * 1 holds height plus top and bottom margins.
     */
    private int[] measureSize = new int[2];

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item up to getItemCount is fetched and measured on each pass, so the cost grows
        // with adapter size. Vertical example: items 40, 50 and 60 pixels tall give a height of
        // 150, and the width is the first item's width.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, widthSize, heightSize, measureSize);
            if (getOrientation() == HORIZONTAL) {
                width = width + measureSize[0];
                if (i == 0) {
                    height = measureSize[1];
                }
            } else {
                height = height + measureSize[1];
                if (i == 0) {
                    width = measureSize[0];
                }
            }
        }
        // EXACTLY replaces the summed width with the spec size; AT_MOST and UNSPECIFIED fall
        // through doing nothing, so the sum is kept as is.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] measureSize) {
        // If fetching or measuring throws, the trace is printed and measureSize still holds the
        // previous item's values, which onMeasure then adds for this position.
        try {
            // 取当前位置的子项来测量
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                // The parent specs are UNSPECIFIED with the available size, so getChildMeasureSpec
                // lets WRAP_CONTENT children take their natural size after the manager's padding
                // is subtracted.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED);
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), lp.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), lp.height);
                view.measure(childWidthSpec, childHeightSpec);
                measureSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                measureSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                // The measured view goes back to the recycler pool so the later layout pass can
                // reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
