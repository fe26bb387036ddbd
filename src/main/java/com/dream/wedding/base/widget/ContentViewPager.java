package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ContentViewPager extends ViewPager {
    
    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Height follows the current page. The child that the adapter places at getCurrentItem() (its
     * page object is the page view, and getItemPosition gives its page) is measured with unbounded
     * height, and that height becomes the pager's exact height. With no such child, the height is
     * 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以当前页child的高度作为自身高度
        // Once pages are dropped and added, the child index is not the page number.
    	int height = 0;
    	View child = null;
    	for (int i = 0; i < getChildCount(); i++) {
    		if (getAdapter().getItemPosition(getChildAt(i)) == getCurrentItem()) {
    			child = getChildAt(i);
    		}
    	}
    	if (child != null) {
    		child.measure(widthMeasureSpec, 
    				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    		height = child.getMeasuredHeight();
    	}
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    
}
