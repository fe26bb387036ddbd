/*
 * Puts a 1dp divider under the items of a vertical RecyclerView, in a color from the app's
 * resources. getItemOffsets reserves the space below each item and onDraw fills that space with a
 * rectangle.
 */
package com.dream.wedding.base.widget.recycleView.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.R;

import unnamed.ToolBox;

public class LinearVerticalItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight;

    public LinearVerticalItemDecoration(Context context) {
        super();
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.color_fff7f3f3));
        dividerHeight = ToolBox.dp2px(1.0F);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last one included, gets the bottom gap, although onDraw paints it only
        // for the attached children before the last.
        outRect.bottom = dividerHeight;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 获得recyclerView中所有的view(item)，并对其进行遍历
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops at childCount - 1, so the last attached child's gap stays unpainted; children are
        // the views attached now, not adapter positions.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            int top = view.getBottom();
            int down = top + dividerHeight;
            c.drawRect(left, top, right, down, dividerPaint);
        }
    }
}
