/*
 * Replaces ProgressBar's own drawing: each frame recomputes the ring from the view's smaller side,
 * then paints a translucent track, a white arc and the label.
 */
package com.dream.wedding.glide.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shows an image download's progress (0 to getMax()) as a ring filling clockwise from the top,
 * with the percentage in its middle.
 */
public class CircleProgressView extends ProgressBar {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 48dp square; resolveSize keeps it unless the parent's spec forces or caps a
        // size, e.g. 144px at density 3.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14;
        // The stroke is centred on the path, so subtracting one stroke width keeps its outer edge
        // inside: size 144 gives stroke about 10.3, radius about 66.9, reaching 72.
        float radius = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Guards a zero or negative max against division; 37 of 100 gives 0.37, a 133.2-degree
        // sweep and the label 37%.
        float fraction = getMax() <= 0 ? 0 : (float) getProgress() / getMax();
        ringPaint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
        textPaint.setTextSize(size / 4);
        // Shifts the baseline by half of ascent plus descent so the text centres vertically on cy.
        canvas.drawText(Math.round(fraction * 100) + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
