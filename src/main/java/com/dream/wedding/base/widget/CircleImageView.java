/*
 * Clips the image to a circle each time the view draws. onDraw rebuilds a circle path centred in
 * the padded area, clips the canvas to it, and then lets the ImageView draw.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its image cut to the largest circle that fits inside its padding,
 * used for avatars and seller logos.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reset and refilled on every draw, so no new Path is created during drawing.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        // For a 120×100 view with padding 10 on all sides, the content area is 100×80, the centre
        // is (60, 50), and the radius is 40.
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // The clip is undone after the image has been drawn, so later drawing on this canvas is
        // not cut to the circle.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
