package com.dream.wedding.base.widget.stick;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import unnamed.StickyClickListener;

/**
 * Groups a list's items by their group name: a group header of groupHeight sits above the first
 * item of each group, and items inside a group are separated by a divideHeight band of
 * divideColor. Subclasses draw the headers; this class keeps where they were drawn so a tap on
 * one (seen through onEventDown and onEventUp) reaches the click listener.
 */
public abstract class BaseDecoration extends RecyclerView.ItemDecoration {

    protected int groupHeight;
    protected int groupBackground;
    protected int divideHeight;
    protected boolean sticky = true;
    protected StickyClickListener onGroupClickListener;
    protected final Paint dividePaint = new Paint();
    /**
     * Where each header was last drawn, keyed by the adapter position of its group's first item.
     */
    protected final SparseArray<Rect> headerRects = new SparseArray<>();
    private float downX;
    private float downY;

    /**
     * The name of the group the item at position belongs to, or null for none.
     */
    public abstract String getGroupName(int position);

    protected boolean isFirstInGroup(int position) {
        if (position <= 0) {
            return true;
        }
        String name = getGroupName(position);
        return name != null && !name.equals(getGroupName(position - 1));
    }

    protected boolean isLastInGroup(int position, int itemCount) {
        if (position >= itemCount - 1) {
            return true;
        }
        String name = getGroupName(position);
        return name == null || !name.equals(getGroupName(position + 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
            return;
        }
        outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && getGroupName(position) != null
                    && !isFirstInGroup(position) && divideHeight > 0) {
                c.drawRect(parent.getPaddingLeft(), child.getTop() - divideHeight,
                        parent.getWidth() - parent.getPaddingRight(), child.getTop(), dividePaint);
            }
        }
    }

    public void onEventDown(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
    }

    /**
     * True when the tap (down and up on the same header) hit a group header; the listener is
     * told the group's first position and the id of the tapped part of the header.
     */
    public boolean onEventUp(MotionEvent e) {
        for (int i = 0; i < headerRects.size(); i++) {
            Rect rect = headerRects.valueAt(i);
            if (rect.contains((int) downX, (int) downY) && rect.contains((int) e.getX(), (int) e.getY())) {
                if (onGroupClickListener != null) {
                    onGroupClickListener.onClick(headerRects.keyAt(i), findClickedId(headerRects.keyAt(i),
                            (int) e.getX() - rect.left, (int) e.getY() - rect.top));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The id of the header part at (x, y) inside the header of the group starting at position;
     * 0 for the header itself.
     */
    protected int findClickedId(int position, int x, int y) {
        return 0;
    }
}
