/*
 * Draws five stars in a row. Each star is a square as tall as the view's inner height, with a gap
 * of a quarter of that height between stars. For each star it paints a grey shape, then a red copy
 * clipped to the filled fraction of its width. star holds the score, and setStar clamps it and
 * redraws. Touches are handled only while a listener is set: the touched x becomes a whole star
 * count, which is applied through setStar and reported.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a score from 0 to 5, with partly filled stars for fractions.
 * Once an OnRatingChangeListener is set, touching the row sets the score in whole stars.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = Color.parseColor("#ED3943");
    private static final int EMPTY_COLOR = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Score from 0 to 5: its whole part gives fully red stars, and its fraction gives the red
     * width of the next star.
     */
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the score; it is kept between 0 and 5.
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (14 * getResources().getDisplayMetrics().density);
        // With an unspecified height the star is 14dp. With an exact height it is the whole inner
        // height. With an at-most height it becomes the smaller of 14dp and the available inner
        // height. For example, at density 2 the default is 28px, so an at-most height of 100px
        // with no padding gives 28px.
        int starSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defaultSize : Math.min(defaultSize * 2, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            starSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            starSize = Math.min(defaultSize, starSize);
        }
        // Five stars plus four gaps of a quarter star each. For example, 28px stars give 140 + 4 ×
        // 7 = 168px, plus padding.
        int width = starSize * STAR_COUNT + starSize / 4 * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        // Drawing and touch take the star size from the actual height, not from the size chosen in
        // onMeasure.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float gap = size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, getPaddingTop(), size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // For example, a score of 3.5 gives fill 1 for stars 0 to 2, 0.5 for star 3, and 0 for
            // star 4 (clamped up from -0.5).
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                int saveCount = canvas.save();
                // The clip keeps the red copy to the left part of the star, and restoreToCount
                // removes the clip before the next star is drawn.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) with the given side.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        // Lowering the centre by 5% of the side puts the top point 0.05 of the side below the top
        // and the lower points about 0.95 down, evening out the space above and below.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten vertices 36° apart, starting straight up at -90°. Even ones lie on the outer radius
        // (the tips) and odd ones at 0.4 of it (the notches).
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches go to View's default handling and the bar only displays.
        if (onRatingChangeListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            float step = size + size / 4;
            // Rounds up x over one star plus its gap. For example, with 28px stars the step is 35,
            // so x = 40 gives 1.14, which becomes 2 stars. A touch in the left padding gives 0 or
            // less, which the clamp raises to 1, so a touch never sets 0.
            int count = step <= 0 ? 0 : (int) Math.ceil((event.getX() - getPaddingLeft()) / step);
            count = Math.max(1, Math.min(STAR_COUNT, count));
            // The whole count is compared with the float score, so a fractional score from setStar
            // counts as changed on the first touch. Reporting only on change means a drag within
            // one star reports once.
            if (count != star) {
                setStar(count);
                onRatingChangeListener.onRatingChange(count);
            }
        }
        // Consuming every event while a listener is set keeps the gesture here, so the move and up
        // events arrive.
        return true;
    }
}
