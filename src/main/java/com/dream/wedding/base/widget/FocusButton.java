/*
 * Draws a custom two-state button by hand and reports clicks to a listener without changing its
 * own state. The caller sets the state through setState or setBtnStyle. UNFOCUS and FOCUSED draw a
 * coloured label inside a rounded border that spans the view. FOCUSING and UNFOCUSING draw a
 * 270-degree arc that onDraw keeps turning by invalidating itself. onMeasure caches the width,
 * height, widthLimit and averageSize that onDraw and getRectF read, so drawing sizes are only
 * meaningful after a measure pass.
 */
package com.dream.wedding.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ToolBox;

@NBSInstrumented
public class FocusButton extends View implements View.OnClickListener {

    public static final int DEFAULT_SIZE = 100;
    private static final int DEFAULT_STROKE_WIDTH = 2;

    private Paint borderPaint;
    private Paint arcPaint;
    private TextPaint textPaint;

    private BaseFragmentActivity activity;

    private OnFocusStateClickListener clickListener;
    /**
     * These start at DEFAULT_SIZE and also act as the fallback for the next measure pass, because
     * measureWidth and measureHeight begin from the stored value.
     */
    private int measuredWidth = DEFAULT_SIZE;
    private int measuredHeight = DEFAULT_SIZE;
    private int textSize = 20;
    private int strokeWidth = 2;
    /**
     * The resource colours set here are replaced in the constructor by styled attributes or their
     * hex fallbacks.
     */
    private int focusedTextColor = getResources().getColor(R.color.b3);//Actually is the focused textcolor
    private int unfocusingArcColor = getResources().getColor(R.color.b3);
    private String focusedText = "取消关注";

    private int unfocusTextColor = getResources().getColor(R.color.S1);//The value is from outside.
    private int focusingArcColor = getResources().getColor(R.color.S1);
    private String unfocusText = "关注TA";

    /**
     * Start angle in degrees of the spinning arc; each drawn frame adds 15.
     */
    private float arcAngle = 5;
    /**
     * Width inside horizontal padding, set in onMeasure and recomputed by onDraw in the resting
     * states.
     */
    private float widthLimit;
    /**
     * Mean of width and height. Used as animatedValue in getRectF, it yields a centred square
     * whose side equals the height.
     */
    private float averageSize;
    private ValueAnimator animator;
    /**
     * getRectF reads it as the right edge and mirrors it for the left edge; onDraw resets it from
     * the state before drawing.
     */
    private float animatedValue;//The value that could be animated.
    /**
     * The rectangle limitation inset.
     */
    private int rectInset = 2;
    /**
     * Starts in UNFOCUS, so an untouched button draws unfocusText.
     */
    private FocusState state = FocusState.UNFOCUS;

    public FocusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Values are read by index into the FocusButton styleable, so the indices below must
        // follow the declared attribute order.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FocusButton);

        focusedText = arr.getString(2);
        unfocusText = arr.getString(6);

        // Missing or empty label attributes fall back to built-in labels, so neither label is
        // empty after construction.
        if (TextUtils.isEmpty(focusedText)) {
            focusedText = "已关注";
        }
        if (TextUtils.isEmpty(unfocusText)) {
            unfocusText = "关注TA";
        }
        // The defaults of 20 dp text and 2 dp stroke are converted to pixels and used only when
        // the attribute is absent.
        textSize = arr.getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, displayMetrics));
        strokeWidth = arr.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, displayMetrics));
        // Index 0 colours both the focused label and the unfocusing arc, and index 5 colours both
        // the unfocused label and the focusing arc, so each pair starts out equal.
        focusedTextColor = arr.getColor(0, Color.parseColor("#BFBFBF"));
        unfocusTextColor = arr.getColor(5, Color.parseColor("#FB916C"));
        unfocusingArcColor = arr.getColor(0, Color.parseColor("#BFBFBF"));
        focusingArcColor = arr.getColor(5, Color.parseColor("#FB916C"));
        rectInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rectInset, displayMetrics);
        // The array is recycled only after every value has been read, since it cannot be used
        // afterwards.
        arr.recycle();

        initPaints();
    }

    public enum FocusState{
        UNFOCUS,//未关注
        FOCUSING,//正在关注
        FOCUSED,//关注完毕
        UNFOCUSING
    }

    public void setOnFocusStateClickListener(OnFocusStateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActivity(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public FocusState getState() {
        return state;
    }

    /**
     * Forces FOCUSED with a caller-supplied label and a fixed colour resource, and cancels any
     * running animation before redrawing.
     */
    public void setBtnStyle(String text) {
        this.state = FocusState.FOCUSED;
        this.focusedText = text;
        this.focusedTextColor = getResources().getColor(R.color.b1);
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    /**
     * Clicks do not change the state. A state set here takes effect on the next onDraw, after any
     * running animation is cancelled.
     */
    public void setState(FocusState state) {
        this.state = state;
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    /**
     * Border and arc both take strokeWidth, which the constructor has already resolved, so this
     * must run after the attributes are read.
     */
    private void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG | TextPaint.LINEAR_TEXT_FLAG);
        // Centre alignment makes the x passed to drawText the label's midpoint, which is why
        // onDraw passes half the width.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.MONOSPACE);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        // A square result becomes a 2:1 button. For example, with both specs unspecified the
        // 100×100 defaults become 200×100.
        if (measuredWidth == measuredHeight) {
            measuredWidth = 2 * measuredWidth;
        }
        animatedValue = measuredWidth;
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Cached for onDraw and getRectF. For example, width 200 and height 100 give an
        // averageSize of 150.
        widthLimit = measuredWidth - getPaddingLeft() - getPaddingRight();
        averageSize = (measuredWidth + measuredHeight) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //关注变色
        if (state.equals(FocusState.UNFOCUSING) || state.equals(FocusState.FOCUSING)) {
            // The transitional states pin animatedValue to averageSize, which sends drawing into
            // the arc branch below.
            animatedValue = averageSize;
        } else {
            // Resting states use the full width and recompute the limits from the current padding.
            animatedValue = measuredWidth;
            widthLimit = measuredWidth - getPaddingLeft() - getPaddingRight();
            averageSize = (measuredWidth + measuredHeight) / 2f;
        }

        if (animatedValue != averageSize) {//未抵达中间值
            // With animatedValue at the full width this holds for any non-negative padding, so the
            // resting states draw both label and border.
            if (animatedValue >= widthLimit) { //已达到宽度限制
                switch (state) {
                    case UNFOCUS://关注
                        textPaint.setColor(unfocusTextColor);
                        borderPaint.setColor(unfocusTextColor);
                        // The baseline sits below the middle by half of ascent plus descent. For
                        // example, ascent -30 and descent 8 give 11 px, which centres the glyphs
                        // vertically.
                        canvas.drawText(
                                unfocusText,
                                measuredWidth / 2,
                                measuredHeight / 2 + Math.abs((textPaint.descent() + textPaint.ascent()) / 2),
                                textPaint);
                        break;
                    case FOCUSED://取消关注
                        textPaint.setColor(focusedTextColor);
                        borderPaint.setColor(focusedTextColor);
                        canvas.drawText(
                                focusedText,
                                measuredWidth / 2,
                                measuredHeight / 2 + Math.abs((textPaint.descent() + textPaint.ascent()) / 2),
                                textPaint);
                        break;
                }
                // The corner radius is a fifth of the height by integer division (100 gives 20);
                // the border takes the label colour set just above.
                canvas.drawRoundRect(getRectF(), measuredHeight / 5, measuredHeight / 5, borderPaint);
            }
        } else {//抵达中间值
            switch (state) {
                case UNFOCUSING:
                    arcPaint.setColor(unfocusingArcColor);
                    break;
                case FOCUSING:
                    arcPaint.setColor(focusingArcColor);
                    break;
            }
            // Draws three quarters of a circle in the centred square from getRectF, then moves the
            // start angle on by 15 degrees and invalidates. The arc therefore turns one step per
            // frame for as long as the state stays transitional.
            canvas.drawArc(getRectF(), arcAngle, 270f, false, arcPaint);
            arcAngle += 15;
            invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // Each enter call must be matched by exactly one exit call on every return path, including
        // the early return below.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a network connection the click is dropped and the listener is not told.
        if (!ToolBox.isNetworkAvailable()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (clickListener != null) {
            clickListener.onClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnFocusStateClickListener {
        void onClicked();
    }

    /**
     * Starts from the previous measuredHeight. AT_MOST caps it at the offered size, EXACTLY takes
     * the size, and UNSPECIFIED keeps the stored value.
     */
    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int height = measuredHeight;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(height, size);
                break;
            case MeasureSpec.EXACTLY:
                height = size;
                break;
        }

        return height;
    }

    /**
     * Applies the same rule to the stored width; for example, a stored 200 under AT_MOST 150
     * yields 150.
     */
    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int width = measuredWidth;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                width = Math.min(width, size);
                break;
            case MeasureSpec.EXACTLY:
                width = size;
                break;
        }
        return width;
    }

    /**
     * Animates from averageSize to widthLimit over 100 ms, storing each step and posting a redraw
     * for every step except the final one. Both bounds come from onMeasure and are 0 before the
     * first measure pass.
     */
    public void animateUnfocus() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(averageSize, widthLimit);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (float) animation.getAnimatedValue();
                if (animatedValue == widthLimit) {
                    if (state.equals(FocusState.UNFOCUS)) {
                        state = FocusState.UNFOCUS;
                    } else if (state.equals(FocusState.FOCUSED)) {
                        state = FocusState.FOCUSED;
                    }
                } else {
                    postInvalidate();
                }
            }
        });
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateInterpolator(1));
        animator.start();
    }

    private void animateFocus() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(widthLimit, averageSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (float) animation.getAnimatedValue();
                if (animatedValue == averageSize) {
                    if (state.equals(FocusState.UNFOCUS)) {
                        state = FocusState.FOCUSING;
                    } else if (state.equals(FocusState.FOCUSED)) {
                        state = FocusState.UNFOCUSING;
                    }
                } else {
                    postInvalidate();
                }
            }
        });
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateInterpolator(1));
        animator.start();
    }

    /**
     * The horizontal edges mirror around the centre. When animatedValue equals the width, the rect
     * spans the padded view. At averageSize on a 200×100 view it runs from 50 to 150, a 100-wide
     * square. Padding and rectInset shrink every side.
     */
    private RectF getRectF() {
        return new RectF(measuredWidth - animatedValue + getPaddingLeft() + rectInset,
                getPaddingTop() + rectInset,
                animatedValue - getPaddingRight() - rectInset,
                measuredHeight - getPaddingBottom() - rectInset);

    }

}
