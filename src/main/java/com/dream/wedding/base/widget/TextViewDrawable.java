/*
 * Resizes and repositions the four compound drawables of a text view using sizes from layout
 * attributes. The sizes are read once in the constructor. Each onSizeChanged recomputes bounds
 * through setDrawableBounds for every drawable that is present, then reinstalls the drawables with
 * setCompoundDrawables. A width or height of 0 falls back to the drawable's intrinsic size.
 * alignToTop chooses between placing a drawable at its origin and shifting it by an amount
 * computed from the line count or the view width.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dream.wedding.R;

public class TextViewDrawable extends AppCompatTextView {

    /**
     * Target sizes in pixels for each side; 0, which is also the attribute default, means the
     * drawable's intrinsic dimension is used instead.
     */
    private int leftWidth;
    private int topWidth;
    private int rightWidth;
    private int bottomWidth;
    private int leftHeight;
    private int topHeight;
    private int rightHeight;
    private int bottomHeight;
    /**
     * Width recorded in the last onSizeChanged, used to offset the top and bottom drawables when
     * alignToTop is false.
     */
    private int viewWidth;
    /**
     * True, also the attribute default, keeps every drawable at offset 0; false enables the
     * computed offsets in setDrawableBounds.
     */
    private boolean alignToTop = true;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(final Context context, @Nullable final AttributeSet attrs, final int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The styleable indices map to the fields exactly as written, and the array is recycled
        // once read, so it must not be touched afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .TextViewDrawable);
        leftWidth = typedArray.getDimensionPixelSize(3,
                0);
        topWidth = typedArray.getDimensionPixelSize(7, 0);
        rightWidth = typedArray.getDimensionPixelSize(5,
                0);
        bottomWidth = typedArray.getDimensionPixelSize(1,
                0);
        leftHeight = typedArray.getDimensionPixelSize(2,
                0);
        topHeight = typedArray.getDimensionPixelSize(6,
                0);
        rightHeight = typedArray.getDimensionPixelSize(4,
                0);
        bottomHeight = typedArray.getDimensionPixelSize(0, 0);
        alignToTop = typedArray.getBoolean(8, true);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // getCompoundDrawables returns left, top, right and bottom in that order, which is why
        // indices 0 to 3 match the position codes passed to setDrawableBounds below.
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableTop = drawables[1];
        Drawable drawableRight = drawables[2];
        Drawable drawableBottom = drawables[3];

        if (drawableLeft != null) {
            setDrawableBounds(drawableLeft, 0, leftWidth, leftHeight);
        }

        if (drawableTop != null) {
            setDrawableBounds(drawableTop, 1, topWidth, topHeight);
        }

        if (drawableRight != null) {
            setDrawableBounds(drawableRight, 2, rightWidth, rightHeight);
        }

        if (drawableBottom != null) {
            setDrawableBounds(drawableBottom, 3, bottomWidth, bottomHeight);
        }

        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, keeps the bounds just
        // computed, so the custom sizes and offsets take effect.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * Position 0 is left, 1 top, 2 right and 3 bottom, matching the caller, and bounds are
     * relative to where the text view places each drawable.
     */
    private void setDrawableBounds(Drawable drawable, int position, int width, int height) {
        width = width == 0 ? drawable.getIntrinsicWidth() : width;
        height = height == 0 ? drawable.getIntrinsicHeight() : height;
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        switch (position) {
            case 0:
                left = 0;
                // With alignToTop false, top is -(lines × lineHeight / 2) + lineHeight / 2: for 3
                // lines of 40px that is -60 + 20 = -40, moving the drawable up 40px, while a
                // single line gives 0.
                top = alignToTop ? 0 : -(getLineCount() * getLineHeight() / 2) + (getLineHeight()
                        / 2);
                right = left + width;
                bottom = top + height;
                break;

            case 1:
            case 3:
                // Top and bottom drawables are centered horizontally; with viewWidth 300 and width 40 this
                // gives -150 + 20 = -130, moving the drawable toward the left edge.
                left = alignToTop ? 0 : -(viewWidth / 2) + (width / 2);
                top = 0;
                right = left + width;
                bottom = top + height;
                break;

            case 2:
                left = 0;
                top = alignToTop ? 0 : -(getLineCount() * getLineHeight() / 2) + (getLineHeight()
                        / 2);
                right = left + width;
                bottom = top + height;
                break;
        }

        drawable.setBounds(left, top, right, bottom);
    }
}
