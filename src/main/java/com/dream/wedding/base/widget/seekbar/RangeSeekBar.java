/*
 * Two-thumb range picker drawn entirely on a Canvas. Values live as floats in each thumb; setValue
 * and setRange write them through snap, and a drag converts the touch x into a value with the
 * inverse of xOf, snaps it, then keeps it one interval away from the other thumb. The thumb picked
 * on ACTION_DOWN is held in touched until up or cancel, and only that thumb shows its bubble
 * label. Every change redraws and notifies the listener, with the last flag true only for user
 * drags.
 */
package com.dream.wedding.base.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dream.wedding.R;

import java.text.DecimalFormat;

import unnamed.OnRangeChangedListener;

/**
 * A bar with two thumbs picking a range between a minimum and a maximum. Values move in steps of
 * the interval given to setRange, and the thumbs never come closer than one step. A dragged thumb
 * shows its value above it, formatted with the decimal and string formats. Tick marks are drawn
 * along the bar when their number is set.
 */
public class RangeSeekBar extends View {

    /**
     * One of the two thumbs; its value label can have its own typeface.
     */
    public class SeekBar {
        /**
         * Each thumb has its own label paint so setTypeface can style them apart; the bubble
         * behind the label uses the shared accent-colored bubblePaint.
         */
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float value;
        private boolean dragging;

        SeekBar() {
            indicatorPaint.setTextAlign(Paint.Align.CENTER);
            indicatorPaint.setColor(Color.WHITE);
            // Scaled density makes the 12 sp label follow the user's font size setting.
            indicatorPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        public void setTypeface(Typeface typeface) {
            indicatorPaint.setTypeface(typeface);
            invalidate();
        }
    }

    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final int accentColor;
    private float min;
    private float max = 100;
    private float interval = 1;
    private int tickMarkNumber;
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    private String stringFormat = "%s";
    private OnRangeChangedListener onRangeChangedListener;
    /**
     * The thumb being dragged; null between gestures, which makes moveTouched do nothing.
     */
    private SeekBar touched;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
        accentColor = ContextCompat.getColor(context, R.color.S1);
        leftSeekBar = new SeekBar();
        rightSeekBar = new SeekBar();
        // With the defaults the thumbs start at 0 and 100.
        rightSeekBar.value = max;
        bubblePaint.setColor(accentColor);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    /**
     * The typeface of both thumbs' value labels.
     */
    public void setTypeface(Typeface typeface) {
        leftSeekBar.setTypeface(typeface);
        rightSeekBar.setTypeface(typeface);
    }

    public void setTickMarkNumber(int tickMarkNumber) {
        this.tickMarkNumber = tickMarkNumber;
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        // The new pattern shows from the next redraw; no invalidate is requested here.
        decimalFormat = new DecimalFormat(pattern);
    }

    public void setIndicatorTextStringFormat(String format) {
        stringFormat = format;
    }

    /**
     * Sets the range and the step values move in; the thumbs go to its two ends.
     */
    public void setRange(long min, long max, int interval) {
        this.min = min;
        this.max = max;
        // An interval below 1 becomes 1, so snap never divides by zero; setRange(0, 5000, 0) moves
        // in steps of 1.
        this.interval = Math.max(1, interval);
        setValue((int) min, (int) max);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    /**
     * Moves the thumbs to the two values (kept inside the range and on its steps).
     */
    public void setValue(int leftValue, int rightValue) {
        // The smaller value always goes to the left thumb: setValue(80, 20) gives left 20, right
        // 80.
        leftSeekBar.value = snap(Math.min(leftValue, rightValue));
        rightSeekBar.value = snap(Math.max(leftValue, rightValue));
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false);
        }
    }

    private float snap(float value) {
        float clamped = Math.max(min, Math.min(max, value));
        // Clamps, rounds to the nearest whole step from min, then caps at max because the top step
        // can overshoot when the range is not a multiple of interval. With min 0, max 10, interval
        // 4: 9 gives round(2.25)=2, so 8; 10 gives round(2.5)=3, so 12, capped to 10.
        return Math.min(max, min + Math.round((clamped - min) / interval) * interval);
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineWidth() {
        // Both ends are inset by one thumb radius so a thumb at min or max is drawn fully inside
        // the padding.
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    private float xOf(float value) {
        // Linear map from value to x; an empty or inverted range puts every value at the left end
        // instead of dividing by zero. With lineLeft 30, width 400, range 0 to 100, value 25 lands
        // at 130.
        return lineLeft() + (max <= min ? 0 : (value - min) / (max - min)) * lineWidth();
    }

    private float lineY() {
        // The bar's center sits one thumb radius above the bottom padding, leaving the space above
        // for the value bubble.
        return getHeight() - getPaddingBottom() - thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five thumb radii: two for the thumb itself and the rest for the bubble, whose bottom
        // sits 1.5 radii above the thumb's center. The width is taken as offered.
        int height = (int) (thumbRadius * 5) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = lineY();
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRect(lineLeft(), y - lineHeight / 2, lineLeft() + lineWidth(), y + lineHeight / 2, linePaint);
        // Ticks depend only on their count, not on the range or interval, and include both ends: 5
        // ticks over 400 px fall at 0, 100, 200, 300 and 400.
        if (tickMarkNumber > 1) {
            for (int i = 0; i < tickMarkNumber; i++) {
                float x = lineLeft() + lineWidth() * i / (tickMarkNumber - 1);
                canvas.drawRect(x - lineHeight / 4, y - lineHeight, x + lineHeight / 4, y + lineHeight, linePaint);
            }
        }
        float leftX = xOf(leftSeekBar.value);
        float rightX = xOf(rightSeekBar.value);
        // The same paint, now in the accent color, draws the selected part between the thumbs over
        // the gray track.
        linePaint.setColor(accentColor);
        canvas.drawRect(leftX, y - lineHeight / 2, rightX, y + lineHeight / 2, linePaint);
        drawThumb(canvas, leftSeekBar, leftX, y);
        drawThumb(canvas, rightSeekBar, rightX, y);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float x, float y) {
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        if (seekBar.dragging) {
            // The value goes through the decimal pattern first, then into the string format: with
            // "0" and "%s+", 12.6 shows as "13+".
            String text = String.format(stringFormat, decimalFormat.format(seekBar.value));
            Paint paint = seekBar.indicatorPaint;
            float halfWidth = paint.measureText(text) / 2 + thumbRadius / 2;
            float bottom = y - thumbRadius * 1.5f;
            // The bubble is as tall as the text plus half a radius and as wide as the text plus
            // half a radius.
            float top = bottom - (paint.descent() - paint.ascent()) - thumbRadius / 2;
            canvas.drawRoundRect(x - halfWidth, top, x + halfWidth, bottom, thumbRadius / 3, thumbRadius / 3, bubblePaint);
            // Since ascent is negative, subtracting half of descent plus ascent centers the text
            // vertically in the bubble.
            canvas.drawText(text, x, (top + bottom) / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float leftDistance = Math.abs(event.getX() - xOf(leftSeekBar.value));
                float rightDistance = Math.abs(event.getX() - xOf(rightSeekBar.value));
                // Two thumbs at the top end are pulled apart with the left one.
                boolean pickLeft = leftDistance < rightDistance
                        || (leftDistance == rightDistance && rightSeekBar.value >= max);
                touched = pickLeft ? leftSeekBar : rightSeekBar;
                touched.dragging = true;
                // Keeps scrolling parents from taking the gesture over mid-drag; released again on
                // up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTouch(this, touched == leftSeekBar);
                }
                // The down itself moves the chosen thumb, so a tap makes the nearer thumb jump to
                // the touch point.
                moveTouched(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouched(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) {
                    touched.dragging = false;
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTouch(this, touched == leftSeekBar);
                    }
                    touched = null;
                    invalidate();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTouched(float x) {
        if (touched == null || lineWidth() <= 0) {
            return;
        }
        // Touches left of the track give values below min, which snap clamps back.
        float value = snap(min + (x - lineLeft()) / lineWidth() * (max - min));
        if (touched == leftSeekBar) {
            // Keeps one step between the thumbs: with the right thumb at 50 and interval 5, the
            // left one stops at 45.
            value = Math.min(value, rightSeekBar.value - interval);
        } else {
            value = Math.max(value, leftSeekBar.value + interval);
        }
        // The gap rule can push past the range, for example the right thumb moved while the left
        // one sits at max, so the value is clamped again.
        value = Math.max(min, Math.min(max, value));
        // Dragging within the same step changes nothing, so no redraw or callback follows.
        if (value != touched.value) {
            touched.value = value;
            invalidate();
            if (onRangeChangedListener != null) {
                onRangeChangedListener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
            }
        }
    }
}
