/*
 * A LinearLayout that saves the left, top and right system-window insets into an array that
 * callers can query, and keeps those sides from being padded by them.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 提供了获取insets值的重载fitSystemWindows方法
 */

public class FitsWindowLayout extends LinearLayout {
    public FitsWindowLayout(Context context) {
        super(context);
    }

    public FitsWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Indexes 0 to 2 hold left, top and right. getInsets returns this live array; index 3 is never
     * written, so it stays 0, as do all entries before KitKat.
     */
    private int[] insets = new int[4];

    public final int[] getInsets() {
        return insets;
    }

    /**
     * Records the left, top and right insets, then clears them so no padding is applied for them.
     */
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below KitKat, the insets reach the superclass unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left=0;
            insets.top=0;
            insets.right=0;
        }
        return super.fitSystemWindows(insets);
    }
}
