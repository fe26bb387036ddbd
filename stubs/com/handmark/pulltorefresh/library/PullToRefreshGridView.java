/*
 * Stand-in for Handmark Android-PullToRefresh's PullToRefreshGridView: pull-to-refresh around a
 * GridView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The library's grid gets its own gridview id, not android.R.id.list.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
