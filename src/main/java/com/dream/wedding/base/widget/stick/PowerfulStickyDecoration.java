/*
 * Draws group headers built from views a StickyHeaderProvider supplies, over a RecyclerView's
 * items. On each frame onDrawOver walks the visible children, picks those that start a group (plus
 * the top child when sticky), finds where the header goes, and draws a cached, manually laid-out
 * header view there. The rectangle of each drawn header is stored in headerRects, which the base
 * class reads on a tap; findClickedId then maps the tap to a child view of the same cached header.
 * A Builder sets all options on one instance.
 */
package com.dream.wedding.base.widget.stick;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import unnamed.StickyClickListener;
import unnamed.StickyHeaderProvider;

/**
 * Group headers made of views from a StickyHeaderProvider. When sticky, the header of the group
 * at the top of the list stays pinned there until the next group's header pushes it away.
 */
public class PowerfulStickyDecoration extends BaseDecoration {

    private final StickyHeaderProvider provider;
    /**
     * Header views keyed by the adapter position of their group's first item, with the group name
     * each was built for beside them.
     */
    private final SparseArray<View> headerViews = new SparseArray<>();
    private final SparseArray<String> headerNames = new SparseArray<>();

    private PowerfulStickyDecoration(StickyHeaderProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getGroupName(int position) {
        return provider.getGroupTitle(position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Cleared on every pass so only headers drawn in this frame can be tapped.
        headerRects.clear();
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
                continue;
            }
            boolean firstVisible = i == 0;
            // Headers are drawn at group starts; when sticky, the topmost child also gets its
            // group's header even in mid-group.
            if (!isFirstInGroup(position) && !(sticky && firstVisible)) {
                continue;
            }
            int top;
            if (sticky) {
                // Pinned at the top padding, or lower when the child's own header slot is still
                // below it.
                top = Math.max(parent.getPaddingTop(), child.getTop() - groupHeight);
                // The last item of a group drags the header up with it: with groupHeight 40, top
                // padding 0 and that child's bottom at 30, the header top becomes -10 and it
                // slides partly off screen.
                if (isLastInGroup(position, itemCount) && child.getBottom() - groupHeight < top) {
                    // Pushed up by the next group's header.
                    top = child.getBottom() - groupHeight;
                }
            } else {
                // Fills the space getItemOffsets left above the group's first item.
                top = child.getTop() - groupHeight;
            }
            int groupStart = findGroupStart(position);
            View header = headerView(groupStart, right - left);
            if (header == null) {
                continue;
            }
            // Translation and clipping let the header view draw in its own coordinates inside its
            // band, on the group background.
            int saveCount = c.save();
            c.translate(left, top);
            c.clipRect(0, 0, right - left, groupHeight);
            c.drawColor(groupBackground);
            header.draw(c);
            c.restoreToCount(saveCount);
            // Stored in parent coordinates so onEventUp can hit-test the raw touch points.
            headerRects.put(groupStart, new Rect(left, top, right, top + groupHeight));
        }
    }

    private int findGroupStart(int position) {
        // Walks back to the group's first item; position 0 always counts as a start.
        while (position > 0 && !isFirstInGroup(position)) {
            position--;
        }
        return position;
    }

    private View headerView(int groupStart, int width) {
        String name = getGroupName(groupStart);
        View view = headerViews.get(groupStart);
        // TextUtils.equals accepts null names, and a changed name at the same position rebuilds
        // the view.
        if (view == null || !TextUtils.equals(name, headerNames.get(groupStart))) {
            view = provider.getGroupView(groupStart);
            // A missing view also drops any stale cache entry, and nothing is drawn for that
            // group.
            if (view == null) {
                headerViews.remove(groupStart);
                headerNames.remove(groupStart);
                return null;
            }
            headerViews.put(groupStart, view);
            headerNames.put(groupStart, name);
        }
        // The header is drawn without being attached to a window, so it is measured and laid out
        // by hand, only when its size differs.
        if (view.getWidth() != width || view.getHeight() != groupHeight) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, groupHeight));
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, groupHeight);
        }
        return view;
    }

    @Override
    protected int findClickedId(int position, int x, int y) {
        View header = headerViews.get(position);
        if (header instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) header;
            Rect rect = new Rect();
            // Children are scanned last to first so the one drawn on top wins; children without an
            // id are skipped, and x and y are relative to the header.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(rect);
                if (child.getId() != View.NO_ID && rect.contains(x, y)) {
                    return child.getId();
                }
            }
        }
        return 0;
    }

    /**
     * Every setter writes straight into the one decoration, and build returns that same instance.
     */
    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(StickyHeaderProvider provider) {
            decoration = new PowerfulStickyDecoration(provider);
        }

        public static Builder init(StickyHeaderProvider provider) {
            return new Builder(provider);
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int color) {
            decoration.groupBackground = color;
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.dividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            decoration.divideHeight = divideHeight;
            return this;
        }

        public Builder setSticky(boolean sticky) {
            decoration.sticky = sticky;
            return this;
        }

        public Builder setOnGroupClickListener(StickyClickListener listener) {
            decoration.onGroupClickListener = listener;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
