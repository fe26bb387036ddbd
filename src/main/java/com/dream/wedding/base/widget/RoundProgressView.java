/*
 * Draws inside the largest square that fits the padded area, centred. It draws a full light ring,
 * then a red arc from the top whose sweep is progress/maxProgress of 360°, then the rounded
 * percentage as centred text. Stroke width, radius and text size all scale with the square. The
 * setters only store the value and invalidate.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to the maximum, with the
 * percentage written in its middle.
 */
public class RoundProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // For example, a 120px square gives stroke 10 and radius 55, so the stroke's outer edge
        // (55 + 5) meets the square's edge.
        float stroke = size / 12;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#F7F3F3"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // A maxProgress of 0 or less shows 0%, and progress above the maximum is capped at a full
        // ring.
        float fraction = maxProgress <= 0 ? 0 : Math.min(1f, (float) progress / maxProgress);
        ringPaint.setColor(Color.parseColor("#ED3943"));
        // Canvas angles run clockwise from 3 o'clock, so -90 starts the arc at the top.
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
        textPaint.setTextSize(size / 5);
        // Shifting by half of ascent plus descent centres the glyphs vertically on cy, since
        // ascent is negative and descent positive.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        // For example, progress 33 of 200 gives a fraction of 0.165, which is shown as 17%.
        canvas.drawText(Math.round(fraction * 100) + "%", cx, baseline, textPaint);
    }
}
