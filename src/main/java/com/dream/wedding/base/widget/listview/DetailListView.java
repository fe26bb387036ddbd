/*
 * A ListView that registers itself as its own scroll listener and, on touch, decides whether its
 * grandparent view may take over the gesture. On DOWN and UP it tells the grandparent not to
 * intercept. On a downward drag while the cached first visible position is 0, it allows
 * interception again, so an outer scroller can pull the list down. onInterceptTouchEvent and
 * onTouchEvent run the same steps and share the last-touch fields. The cached position changes
 * only when the scroll state changes, so it can lag the live value.
 */
package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class DetailListView extends ListView implements AbsListView.OnScrollListener {
   
	public DetailListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public DetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}
	
	public DetailListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	/**
	 * Cached copy of getFirstVisiblePosition(), written only in onScrollStateChanged. It starts at
	 * 0, so a list that has never scrolled counts as being at the top.
	 */
	private int firstVisiblePosition;
	
	private float lastTouchY;
    private float lastTouchX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// Goes two levels up, so the view must sit at least two ancestors deep for this chain
        	// to resolve. Re-blocking on every DOWN undoes any earlier release, so each gesture
        	// starts owned by the list.
        	getParent().getParent().requestDisallowInterceptTouchEvent(true);
        	lastTouchY = ev.getY();
        	lastTouchX = ev.getX();
        	break;
        
        case MotionEvent.ACTION_UP:
        	getParent().getParent().requestDisallowInterceptTouchEvent(true);
        	break;

        case MotionEvent.ACTION_MOVE:
            // Measured from the last DOWN. For example, DOWN at y=100 and MOVE at y=130 give
            // deltaY=30, a downward drag.
            float deltaY = ev.getY() - lastTouchY;
            float deltaX = ev.getX() - lastTouchX;
            
            int[] xy = new int[2];
            getLocationInWindow(xy);

            // Releases the gesture to the grandparent only when dragging down from the top.
            // Dragging up, or dragging down while scrolled, keeps the list in control.
            if(deltaY > 0 && firstVisiblePosition == 0){
            	getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }

            break;
        }
        
    	return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	getParent().getParent().requestDisallowInterceptTouchEvent(true);
        	lastTouchY = ev.getY();
        	lastTouchX = ev.getX();
        	break;
        
        case MotionEvent.ACTION_UP:
        	getParent().getParent().requestDisallowInterceptTouchEvent(true);
        	break;

        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getY() - lastTouchY;
            float deltaX = ev.getX() - lastTouchX;
            
            int[] xy = new int[2];
            getLocationInWindow(xy);
            
            if(deltaY > 0 && firstVisiblePosition == 0){
            	getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }

            break;
        }
        
    	return super.onTouchEvent(ev);
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The position is refreshed here rather than in onScroll, so it is only as current as the
		// last idle, touch-scroll or fling transition.
		firstVisiblePosition = getFirstVisiblePosition();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
