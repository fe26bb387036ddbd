package com.dream.wedding.base.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener on every change, and tells
 * whether the finger's current drag is more vertical than horizontal.
 */
public class DistanceScrollView extends ScrollView {

    public interface ScrollDistanceListener {
        void onScrollChanged(int x, int y);
    }

    private ScrollDistanceListener scrollDistanceListener;
    private float downX;
    private float downY;
    private boolean verticalScroll = true;

    public DistanceScrollView(Context context) {
        super(context);
    }

    public DistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistanceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollDistaceListener(ScrollDistanceListener scrollDistanceListener) {
        this.scrollDistanceListener = scrollDistanceListener;
    }

    /**
     * True unless the drag in progress has moved further sideways than up or down.
     */
    public boolean isVerticalScroll() {
        return verticalScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                verticalScroll = true;
                break;
            case MotionEvent.ACTION_MOVE:
                verticalScroll = Math.abs(ev.getY() - downY) >= Math.abs(ev.getX() - downX);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollDistanceListener != null) {
            scrollDistanceListener.onScrollChanged(l, t);
        }
    }
}
