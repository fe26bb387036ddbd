/*
 * Draws a faint full ring, then a white round-capped arc whose sweep is progress / max of 360
 * degrees. It then hands the ring's geometry to the optional OnCenterDraw so a caller can paint
 * inside the ring. Every setter invalidates, so changes show on the next frame.
 */
package com.dream.wedding.module.publish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing upload progress as an arc (progress of max, from the top, clockwise); its centre
 * is painted by an OnCenterDraw.
 */
public class ArcProgress extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int progress;
    private int max = 100;
    private OnCenterDraw onCenterDraw;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Progress is clamped to the range 0 to max: 150 with max 100 becomes 100, and -5 becomes
        // 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke width, because the stroke is centred on the
        // path and would otherwise be cut off at the view's edge.
        float half = arcPaint.getStrokeWidth() / 2;
        rectF.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rectF, 0, 360, false, backPaint);
        // Skipped when max is 0 or less, which also keeps the sweep from dividing by zero.
        if (max > 0) {
            // An angle of -90 starts the arc at twelve o'clock; progress 25 of 100 sweeps 90
            // degrees.
            canvas.drawArc(rectF, -90, 360f * progress / max, false, arcPaint);
        }
        if (onCenterDraw != null) {
            // radiusX is half the rectangle's width, so a non-square view passes its horizontal
            // radius.
            onCenterDraw.draw(canvas, rectF, rectF.centerX(), rectF.centerY(), rectF.width() / 2, progress, max);
        }
    }

    /**
     * Paints the centre of the ring: the ring's bounds, its centre and radius, the progress and
     * the max.
     */
    public interface OnCenterDraw {
        void draw(Canvas canvas, RectF rectF, float centerX, float centerY, float radiusX, int progress, int max);
    }
}
