/*
 * Stand-in for Handmark Android-PullToRefresh's OverscrollHelper: lets a fling that runs past the
 * start or end of the refreshable view's content show a little of the header or footer, which
 * then springs back.
 */
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * Called from the refreshable view's overScrollBy with its arguments and its scroll range.
     * Drags (touch events) are left to PullToRefreshBase's own pulling.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        int delta = vertical ? deltaY : deltaX;
        int scroll = vertical ? scrollY : scrollX;
        if (isTouchEvent || view.isRefreshing() || !view.getMode().permitsPullToRefresh()) {
            return;
        }
        int newScroll = scroll + delta;
        if (newScroll < 0 && view.getMode().showHeaderLoadingLayout()) {
            view.bounce(newScroll);
        } else if (newScroll > scrollRange && view.getMode().showFooterLoadingLayout()) {
            view.bounce(newScroll - scrollRange);
        }
    }
}
