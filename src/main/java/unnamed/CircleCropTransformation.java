/*
 * Crops a bitmap to a circle for Glide, with an optional border ring. transform hands the source
 * to cropToCircle. That method cuts a centered square, paints it as a filled circle onto an
 * ARGB_8888 bitmap taken from the pool or newly allocated, then strokes the border. The border is
 * drawn only when the three-argument constructor set up borderPaint.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {
    private Paint borderPaint;
    private float borderWidth;

    public CircleCropTransformation() {
    }

    public CircleCropTransformation(Context context,int borderWidth,int color) {
        // The width is converted from dp to pixels with the system density; for example, 2 at
        // density 3 gives a 6 px stroke.
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    private Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Example: a 200x100 source with a 6 px border gives size 100 - 3 = 97, x = (200 - 97) / 2
        // = 51 and y = (100 - 97) / 2 = 1 after integer division.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the square's pixels from the canvas origin, so the circle centered at
        // (r, r) with radius r shows the whole square.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderPaint != null) {
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap.
            canvas.drawCircle(r, r, r - (borderWidth / 2), borderPaint);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
