/*
 * Scroll view that passes its vertical scroll offset to one listener on every scroll change, after
 * the base class has handled the change.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TabHomeScrollView extends ScrollView {


    private ScrollListener scrollListener;

    /**
     * Setting a new listener replaces the old one, and null stops the reporting.
     */
    public void setOnScrollListener(ScrollListener li) {
        scrollListener = li;
    }

    public TabHomeScrollView(Context context) {
        super(context);
    }

    public TabHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHomeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is passed on; the horizontal position and the previous offsets
        // are dropped.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface ScrollListener {
        public void onScrolled(int y);
    }
}
