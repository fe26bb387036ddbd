/*
 * Draws a grey dashed line under every visible child of a RecyclerView, on top of the item
 * content. The line spans the width inside the list's left and right padding.
 */
package com.dream.wedding.base.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 虚线ItemDecoration
 */

public class DashlineItemDivider extends RecyclerView.ItemDecoration {


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The line's y position is the child's bottom plus its bottom margin, so it sits below
            // any margin rather than inside the item.
            final int top = child.getBottom() + params.bottomMargin;


            Paint dashedLinePaint = new Paint();
            dashedLinePaint.setStyle(Paint.Style.STROKE);
            dashedLinePaint.setColor(Color.parseColor("#9B9B9B"));

            Path dash = new Path();
            dash.moveTo(left, top);
            dash.lineTo(right, top);

            // Dashes and gaps are each 15 pixels long, and the pattern starts 5 pixels into its
            // cycle.
            dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 5));
            c.drawPath(dash, dashedLinePaint);

        }

    }


}
