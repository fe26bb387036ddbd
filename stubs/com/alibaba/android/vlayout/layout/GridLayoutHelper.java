/*
 * Stand-in for Alibaba vlayout's GridLayoutHelper: its items in rows of spanCount columns; an
 * item takes as many columns as its SpanSizeLookup says, with hGap between columns and vGap
 * between rows.
 */
package com.alibaba.android.vlayout.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GridLayoutHelper extends LayoutHelper {

    /** The columns an item (by its adapter position) takes. */
    public static abstract class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private final int spanCount;
    private int hGap = 0;
    private int vGap = 0;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutHelper(int spanCount) {
        // A count below 1 becomes 1 in this stub, where vlayout throws IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    public void setGap(int gap) {
        setHGap(gap);
        setVGap(gap);
    }

    public void setHGap(int hGap) {
        this.hGap = Math.max(0, hGap);
    }

    public void setVGap(int vGap) {
        this.vGap = Math.max(0, vGap);
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    private int spanSizeOf(int position) {
        int size = spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
        return Math.max(1, Math.min(spanCount, size));
    }

    @Override
    public int layoutItems(VirtualLayoutManager manager, RecyclerView.Recycler recycler,
                           int start, int count, int left, int top, int width) {
        float columnWidth = (width - hGap * (spanCount - 1)) / (float) spanCount;
        int y = top;
        int position = start;
        int end = start + count;
        boolean firstRow = true;
        while (position < end) {
            // Fill one row.
            List<View> row = new ArrayList<>();
            List<Integer> columns = new ArrayList<>();
            int usedSpans = 0;
            while (position < end) {
                int spans = spanSizeOf(position);
                if (usedSpans > 0 && usedSpans + spans > spanCount) {
                    break;
                }
                int cellWidth = Math.round(columnWidth * spans + hGap * (spans - 1));
                row.add(measure(addChild(manager, recycler, position), cellWidth, 0));
                columns.add(usedSpans);
                usedSpans += spans;
                position++;
            }
            if (!firstRow) {
                y += vGap;
            }
            firstRow = false;
            int rowHeight = 0;
            for (int i = 0; i < row.size(); i++) {
                View child = row.get(i);
                int x = left + Math.round(columns.get(i) * (columnWidth + hGap));
                place(manager, child, x, y);
                rowHeight = Math.max(rowHeight, heightWithMargins(child));
            }
            y += rowHeight;
        }
        return y - top;
    }
}
