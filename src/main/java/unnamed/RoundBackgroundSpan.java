/*
 * getSize reserves the tag's width plus the gap, and draw fills that room with the frame and the
 * text. Both measure through tagWidth, which sets the span's own size on the shared Paint only
 * while measuring. draw borrows the same Paint from the text layout and restores its size, color
 * and style at the end, so the text after the tag keeps its own look.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a small tag: the text in its own size and color inside a rounded
 * frame, followed by a gap of marginRight pixels before the rest of the line.
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private final int frameColor;
    private final int textColor;
    private final int textSize;
    private final int marginRight;
    private final int padding = ToolBox.dp2px(4);
    private final int radius = ToolBox.dp2px(2);

    /**
     * textSizeSp is in sp; marginRight in pixels.
     */
    public RoundBackgroundSpan(int frameColor, int textColor, int textSizeSp, int marginRight) {
        this.frameColor = frameColor;
        this.textColor = textColor;
        this.textSize = ToolBox.sp2px(textSizeSp);
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The cast drops the fraction: a width of 37.6 plus a margin of 4 gives 41. fm is left
        // untouched, so the line height stays that of the surrounding text.
        return (int) tagWidth(paint, text, start, end) + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        float oldSize = paint.getTextSize();
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();

        float width = tagWidth(paint, text, start, end);
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float centerY = (top + bottom) / 2f;
        // The frame is centered between top and bottom, not on the baseline, and inset one pixel
        // at each side so the stroke stays inside the measured width.
        RectF frame = new RectF(x + 1, centerY - textHeight / 2 - 1, x + width - 1, centerY + textHeight / 2 + 1);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        canvas.drawRoundRect(frame, radius, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // Centers the glyphs on centerY. With ascent -30 and descent 8, the baseline lies 11 below
        // centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, start, end, x + padding, baseline, paint);

        paint.setTextSize(oldSize);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }

    private float tagWidth(Paint paint, CharSequence text, int start, int end) {
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        // Padding on both sides: 20 px of text with 12 px padding gives a 44 px tag.
        float width = paint.measureText(text, start, end) + padding * 2;
        paint.setTextSize(oldSize);
        return width;
    }
}
