/*
 * Stand-in for Alibaba vlayout's OnePlusNLayoutHelper: one large item in a left column and the
 * other items stacked in a right column beside it. setColWeights gives the left column's share
 * of the width in percent (half when not set).
 */
package com.alibaba.android.vlayout.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class OnePlusNLayoutHelper extends LayoutHelper {

    private float[] colWeights = new float[0];

    public OnePlusNLayoutHelper(int itemCount) {
        setItemCount(itemCount);
    }

    public void setColWeights(float[] weights) {
        this.colWeights = weights == null ? new float[0] : weights;
    }

    @Override
    public int layoutItems(VirtualLayoutManager manager, RecyclerView.Recycler recycler,
                           int start, int count, int left, int top, int width) {
        if (count == 1) {
            View only = measure(addChild(manager, recycler, start), width, 0);
            place(manager, only, left, top);
            return heightWithMargins(only);
        }
        float share = colWeights.length > 0 && colWeights[0] > 0 ? colWeights[0] / 100f : 0.5f;
        int leftWidth = Math.round(width * share);
        int rightWidth = width - leftWidth;

        View first = measure(addChild(manager, recycler, start), leftWidth, 0);
        place(manager, first, left, top);
        int firstHeight = heightWithMargins(first);

        // Right items without a height of their own share the left item's height.
        int others = count - 1;
        int y = top;
        for (int i = 1; i < count; i++) {
            View child = addChild(manager, recycler, start + i);
            int height = child.getLayoutParams().height >= 0 ? 0 : firstHeight / others;
            measure(child, rightWidth, height);
            place(manager, child, left + leftWidth, y);
            y += heightWithMargins(child);
        }
        return Math.max(firstHeight, y - top);
    }
}
