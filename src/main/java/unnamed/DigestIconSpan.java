package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon (the digest badge, a tag) drawn in line with text and centred on the text's height
 * instead of sitting on the baseline. The drawable's bounds must be set by the caller.
 */
public class DigestIconSpan extends ImageSpan {

    public DigestIconSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's middle lies (ascent + descent) / 2 from the baseline y; the icon's middle is
        // moved there.
        int textCenter = y + (fm.ascent + fm.descent) / 2;
        int transY = textCenter - (bounds.top + bounds.bottom) / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
