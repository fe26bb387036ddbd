/*
 * Draws a text view's left drawable and text as one horizontally centred group. It keeps the text
 * vertically centred and shifts the canvas before the normal drawing.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

public class DrawableCenterTextView extends FontSsTextView {
    public DrawableCenterTextView(Context context) {
        super(context);
        initGravity();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGravity();

    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGravity();
    }

    private void initGravity() {
        // Only vertical centring is set, so text and drawable start at the left edge; onDraw then
        // moves them into the middle.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                //加上图片的宽度和文字的宽度再加上二者中间的padding
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift is half of the width left over after the text, the drawable and the
                // padding between them. For example, width 300, text 100, drawable 24 and padding
                // 8 give a body of 132 and a shift of 84.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);

            }
        }
        super.onDraw(canvas);
    }
}
