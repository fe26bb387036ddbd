package com.dream.wedding.base.widget.imagebox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A picture cell of an image grid. It can mark the picture as a video with a play sign, and the
 * last cell of a cut-off grid can cover itself with the total number of pictures.
 */
public class WrapperImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path playPath = new Path();
    private boolean pictureTypeVisible;
    private int moreNum;

    public WrapperImageView(Context context) {
        super(context);
    }

    public WrapperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the play sign marking a video.
     */
    public void setPictureTypeVisible(boolean visible) {
        pictureTypeVisible = visible;
        invalidate();
    }

    /**
     * Covers the picture with the total number of pictures; 0 removes the cover.
     */
    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (pictureTypeVisible) {
            float radius = Math.min(getWidth(), getHeight()) / 6f;
            paint.setColor(Color.parseColor("#80000000"));
            canvas.drawCircle(cx, cy, radius, paint);
            playPath.reset();
            playPath.moveTo(cx - radius * 0.35f, cy - radius * 0.5f);
            playPath.lineTo(cx + radius * 0.55f, cy);
            playPath.lineTo(cx - radius * 0.35f, cy + radius * 0.5f);
            playPath.close();
            paint.setColor(Color.WHITE);
            canvas.drawPath(playPath, paint);
        }
        if (moreNum > 0) {
            paint.setColor(Color.parseColor("#66000000"));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.min(getWidth(), getHeight()) / 6f);
            canvas.drawText("共" + moreNum + "张", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
