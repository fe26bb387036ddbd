/*
 * A TextView that draws its normal content and then paints the fixed string 该商品已下线 over it in
 * white 16 sp text, centered both ways within the view.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dream.wedding.R;

import unnamed.ToolBox;

/**
 * 在中间绘制"该商品已下线"的TextView
 */

public class MengCengTextView extends TextView {
    private Paint paint = new Paint();

    public MengCengTextView(Context context) {
        this(context, null);
    }
    public MengCengTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MengCengTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setDither(true);
        mTextBounds = new Rect();
        paint.setTextSize(ToolBox.sp2px(16));
        paint.setColor(getResources().getColor(R.color.white));
    }
    private Rect mTextBounds;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String str = "该商品已下线";
        // Measures the string's bounds on each draw so that the left edge can center it: a 300 px
        // wide view with 120 px of text starts at 90.
        paint.getTextBounds(str,0,str.length(),mTextBounds);
        int l = getWidth()/2 - mTextBounds.width()/2;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Offset from the vertical center to the baseline: with font top -30 and bottom 8, (38)/2
        // - 8 = 11, so the baseline sits 11 px below center and the glyph box spans 19 px on each
        // side of it.
        int baseline = (fontMetricsInt.bottom - fontMetricsInt.top)/2 - fontMetricsInt.bottom;
        canvas.drawText(str ,l ,getHeight()/2 + baseline,paint);
    }
}
