/*
 * Stand-in for Alibaba vlayout's VirtualLayoutManager: a vertical RecyclerView layout manager
 * that hands runs of items to LayoutHelpers (list, grid, one-plus-N) one under the other. This
 * small version lays out every item at once and scrolls them, which fits the short lists the app
 * gives it. Written from the app's calls; not served by any registry.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one scroll offset, clamped between 0 and the laid-out content height minus the visible
 * height, and scrolls by moving the laid-out children by that amount.
 */
public class VirtualLayoutManager extends RecyclerView.LayoutManager {

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** One run of items and the helper that lays it out. */
    private static class Range {
        final LayoutHelper helper;
        final int start;
        final int count;

        Range(LayoutHelper helper, int start, int count) {
            this.helper = helper;
            this.start = start;
            this.count = count;
        }
    }

    private final List<Range> ranges = new ArrayList<>();
    private final LayoutHelper defaultHelper = new LinearLayoutHelper(0);
    private int scrollOffset = 0;
    private int contentHeight = 0;

    /**
     * The context is ignored in this stub.
     */
    public VirtualLayoutManager(Context context) {
    }

    /** The helpers take the items in turn, each as many as its getItemCount. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        List<Integer> counts = new ArrayList<>();
        for (LayoutHelper helper : helpers) {
            counts.add(helper.getItemCount());
        }
        setLayoutRanges(helpers, counts);
    }

    void setLayoutRanges(List<LayoutHelper> helpers, List<Integer> counts) {
        ranges.clear();
        int start = 0;
        for (int i = 0; i < helpers.size(); i++) {
            ranges.add(new Range(helpers.get(i), start, counts.get(i)));
            start += counts.get(i);
        }
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop() - scrollOffset;
        int position = 0;
        for (Range range : ranges) {
            if (position >= itemCount) {
                break;
            }
            int count = Math.min(range.count, itemCount - range.start);
            if (range.start != position || count <= 0) {
                continue;
            }
            top += range.helper.layoutItems(this, recycler, position, count, left, top, width);
            position += count;
        }
        if (position < itemCount) {
            // Items that no helper took are laid out as a plain list.
            top += defaultHelper.layoutItems(this, recycler, position, itemCount - position, left, top, width);
        }
        contentHeight = top + scrollOffset - getPaddingTop();
        int maxOffset = Math.max(0, contentHeight - verticalSpace());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    private int verticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - verticalSpace());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == position) {
                int maxOffset = Math.max(0, contentHeight - verticalSpace());
                scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + getDecoratedTop(child) - getPaddingTop()));
                requestLayout();
                return;
            }
        }
    }

    /** The lowest adapter position with a child at least partly on screen, or NO_POSITION. */
    public int findFirstVisibleItemPosition() {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = getDecoratedBottom(child) > getPaddingTop()
                    && getDecoratedTop(child) < getHeight() - getPaddingBottom();
            int position = getPosition(child);
            if (visible && (first == RecyclerView.NO_POSITION || position < first)) {
                first = position;
            }
        }
        return first;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return verticalSpace();
    }
}
