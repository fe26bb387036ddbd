package com.dream.wedding.base.widget.progressimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dream.wedding.R;

/**
 * A horizontal bar with the percentage written at the end of its filled part, for uploads made
 * of several files: setProgress gives the bytes done of the file being sent, saveProgress adds
 * them to the total once that file is finished, and the bar shows the total plus the current
 * file against the maximum.
 */
public class NumberProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;
    private long max = 100;
    private long savedProgress;
    private long progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textOffset = 4 * density;
        int color = ContextCompat.getColor(context, R.color.S1);
        reachedPaint.setColor(color);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(color);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    /**
     * The bytes sent so far of the file being uploaded.
     */
    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Adds the finished file's progress to the total kept, ready for the next file.
     */
    public void saveProgress() {
        savedProgress += progress;
        progress = 0;
        invalidate();
    }

    /**
     * Starts the bar over at zero.
     */
    public void clearProgress() {
        savedProgress = 0;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(barHeight, textPaint.descent() - textPaint.ascent())) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fraction = max <= 0 ? 0 : Math.min(1f, (float) (savedProgress + progress) / max);
        String text = (int) (fraction * 100) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * textOffset;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + width * fraction;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        float end = getWidth() - getPaddingRight();
        if (unreachedStart < end) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, end, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
