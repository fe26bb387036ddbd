/*
 * Reports each scroll change of this NestedScrollView through the same listener type as
 * DistanceScrollView, so one listener can serve either view.
 */
package com.dream.wedding.base.widget.scrollview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that reports its scroll position to a listener on every change.
 */
public class DistanceNestScrollView extends NestedScrollView {

    /**
     * Stays null until set; with no listener, scroll changes are not reported.
     */
    private DistanceScrollView.ScrollDistanceListener scrollDistanceListener;

    public DistanceNestScrollView(Context context) {
        super(context);
    }

    public DistanceNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistanceNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollDistaceListener(DistanceScrollView.ScrollDistanceListener scrollDistanceListener) {
        this.scrollDistanceListener = scrollDistanceListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollDistanceListener != null) {
            // Only the new x and y positions are passed on; the old ones are dropped.
            scrollDistanceListener.onScrollChanged(l, t);
        }
    }
}
