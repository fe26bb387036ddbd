/*
 * Stand-in for Alibaba vlayout's LinearLayoutHelper: its items one under the other at full width,
 * with a gap of dividerHeight between them.
 */
package com.alibaba.android.vlayout.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class LinearLayoutHelper extends LayoutHelper {

    private final int dividerHeight;

    public LinearLayoutHelper(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public int layoutItems(VirtualLayoutManager manager, RecyclerView.Recycler recycler,
                           int start, int count, int left, int top, int width) {
        int y = top;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                y += dividerHeight;
            }
            View child = measure(addChild(manager, recycler, start + i), width, 0);
            place(manager, child, left, y);
            y += heightWithMargins(child);
        }
        return y - top;
    }
}
