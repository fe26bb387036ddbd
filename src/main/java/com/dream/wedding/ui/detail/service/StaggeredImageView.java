package com.dream.wedding.ui.detail.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StaggeredImageView extends ImageView {
    private int width;
    private int height;

    public StaggeredImageView(Context context) {
        this(context, null);
    }

    public StaggeredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both values must be positive for onMeasure to use them; zero or negative keeps normal
     * ImageView measuring.
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When sized, the width follows the measure spec (the setSize width where the spec leaves
        // it free), and the height keeps the setSize aspect ratio: a 400x300 image in a 200 px
        // column measures 200x150.
        if (width > 0 && height > 0) {
            int measuredWidth = resolveSize(width, widthMeasureSpec);
            setMeasuredDimension(measuredWidth, measuredWidth * height / width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
