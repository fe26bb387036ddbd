/*
 * LinearLayout that can release its content: recycleChild recycles the first child if it is a
 * RecyclableView, then removes every child.
 */
package com.dream.wedding.base.widget.recycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.RecyclableView;

public class RecycleLinearLayout extends LinearLayout
{


    public RecycleLinearLayout(Context context)
    {
        super(context);
    }

    public RecycleLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RecycleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void recycleChild()
    {
        if (getChildCount() > 0)
        {
            // Only the first child is offered recycling, and any later children are just removed.
            View child = getChildAt(0);
            if (child instanceof RecyclableView)
            {
                ((RecyclableView) child).recycle();
            }
            // Runs only when children exist, so an empty layout is left as it is.
            removeAllViews();
        }
    }
}
