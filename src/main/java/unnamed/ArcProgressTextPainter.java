/*
 * Draws the raw progress value as text, centered in an ArcProgress view, as that view's
 * center-draw callback. The no-argument constructor gives gray text at size 50, and the other
 * constructor takes both. Each draw builds a new anti-aliased Paint from the stored color and
 * size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dream.wedding.module.publish.view.ArcProgress;

public class ArcProgressTextPainter implements ArcProgress.OnCenterDraw {

	private int color;
	private int textSize;
	private String text;
	private int lastMax;

	public ArcProgressTextPainter() {
		this.color = Color.GRAY;
		this.textSize = 50;
	}

	public ArcProgressTextPainter(int color, int textSize) {
		this.color = color;
		this.textSize = textSize;
	}

	@Override
	public void draw(Canvas canvas, RectF rectF, float centerX, float centerY, float radiusX, int progress, int max) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(30);
		paint.setTextSize(textSize);
		paint.setColor(color);
		lastMax = max;
		text = String.valueOf(progress);
		int num = progress / max;

		// Subtracting half the measured width centers the text horizontally. Ascent is negative,
		// so subtracting (descent + ascent) / 2 moves the baseline down by half the glyph height:
		// with ascent -40 and descent 10, the baseline lands at centerY + 15.
		canvas.drawText(text, centerX - paint.measureText(text) / 2f, centerY - (paint.descent() + paint.ascent()) / 2, //矫正字体垂直居中

				paint);

	}
}
