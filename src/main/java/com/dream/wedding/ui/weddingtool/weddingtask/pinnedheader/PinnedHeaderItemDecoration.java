/*
 * Draws a copy of the nearest title row at or above the first visible child on top of the list,
 * and pushes it upward as the next pinned row comes near. On each onDrawOver it creates and binds
 * a fresh holder from the adapter, measures it against the list width, shifts the canvas and draws
 * it. The drawn area and the header's adapter position are stored and exposed through
 * ViewRectProvider, so PinnedHeaderRecyclerView can route taps on the header.
 */
package com.dream.wedding.ui.weddingtool.weddingtask.pinnedheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.ViewRectProvider;

/**
 * 支持header平滑滚动实现
 */

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements ViewRectProvider {
    /**
     * Null when no header is drawn; otherwise spans the list width and the header height left
     * visible after the push.
     */
    private Rect stickyRect = null;
    private int stickyPosition = RecyclerView.NO_POSITION;

    /**
     * Adds no spacing, since the header is painted over the rows.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (parent.getAdapter() instanceof PinnedHeaderAdapter) {
            PinnedHeaderAdapter adapter = ((PinnedHeaderAdapter) parent.getAdapter());
            // With no children, nothing is pinned and stickyRect and stickyPosition are cleared.
            if (parent.getChildCount() > 0) {
                View first = parent.getChildAt(0);
                int firstPos = parent.getChildAdapterPosition(first);
                // Example: first visible position 7 with titles at 0 and 5 yields 5.
                int pos = findHeaderPosition(firstPos, adapter);
                stickyPosition = pos;
                if (pos != RecyclerView.NO_POSITION) {
                    // A new holder is created and bound each frame, so the header reflects current
                    // data for that position.
                    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pos));
                    adapter.onBindViewHolder(holder, pos);
                    View header = holder.itemView;
                    layoutHeader(header, parent);

                    // Example: header 100 px tall, next visible pinned row at top 40 gives top
                    // -60, sliding the header up; rows at 0 or less or at 100 or more leave it at
                    // 0.
                    int top = 0;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View comparison = parent.getChildAt(i);
                        if (adapter.isPinned(parent.getChildAdapterPosition(comparison))) {
                            int offset = comparison.getTop();

                            if (offset < header.getHeight() && offset > 0) {
                                top = offset - header.getHeight();
                            }
                        }
                    }

                    int left = 0;
                    int saveCount = c.save();
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) header.getLayoutParams();

                    if (params != null) {
                        left += params.leftMargin;
                    } else {
                        throw new NullPointerException("PinnedHeaderItemDecoration");
                    }
                    c.translate(left, top);

                    // Clips to the list width and header height so drawing stays in the header
                    // band.
                    c.clipRect(0, 0, parent.getWidth(), header.getMeasuredHeight());
                    header.draw(c);
                    c.restoreToCount(saveCount);

                    if (stickyRect == null) {
                        stickyRect = new Rect();
                    }
                    // The bottom is top plus height, so a header pushed to -60 leaves a 40 px tap
                    // area.
                    stickyRect.set(0, 0, parent.getWidth(), top + header.getMeasuredHeight());
                } else {
                    stickyRect = null;
                }
            } else {
                stickyRect = null;
                stickyPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    /**
     * Returns NO_POSITION when no pinned row exists at or before pos, including when pos is
     * already NO_POSITION.
     */
    private int findHeaderPosition(int pos, PinnedHeaderAdapter adapter) {
        while (pos >= 0) {
            if (adapter.isPinned(pos)) {
                return pos;
            }
            pos--;
        }
        return RecyclerView.NO_POSITION;
    }

    private void layoutHeader(View header, RecyclerView parent) {
        if (header.isLayoutRequested()) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) header.getLayoutParams();

            if (params != null) {

                // Width is fixed to the list width minus the row's horizontal margins.
                int widthSize = View.MeasureSpec.makeMeasureSpec(
                        parent.getMeasuredWidth() - params.leftMargin - params.rightMargin,
                        View.MeasureSpec.EXACTLY);

                int heightSize;
                // A positive height is used exactly; WRAP_CONTENT and MATCH_PARENT are negative
                // constants, so they fall to an unspecified measure where the header picks its own
                // height.
                if (params.height > 0) {
                    heightSize = View.MeasureSpec.makeMeasureSpec(
                            params.height,
                            View.MeasureSpec.EXACTLY);
                } else {
                    heightSize = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED);
                }

                header.measure(widthSize, heightSize);
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            } else {
                throw new NullPointerException("PinnedHeaderItemDecoration");
            }
        }
    }


    @Override
    public Rect getRect() {
        return stickyRect;
    }

    @Override
    public int getPosition() {
        return stickyPosition;
    }
}
