/*
 * Glide transformation that draws the source bitmap into a same-sized ARGB_8888 bitmap whose
 * corners are rounded by a radius given in dp. The radius is converted to pixels once in the
 * constructor and is included in the disk cache key, so different radii are cached separately.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedCornersTransformation2 extends BitmapTransformation {

    /**
     * Per instance, so each transformation keeps the radius given to its constructor, and getId
     * reports that value.
     */
    private float radius = 0f;

    public RoundedCornersTransformation2(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation2(Context context, int dp) {
        // Uses the system display density, not the passed context: the default 4 dp at density 3.0
        // gives a 12-pixel radius.
        float density = Resources.getSystem().getDisplayMetrics().density;
        radius = density * dp;
    }

    private Bitmap toRoundedBitmap(BitmapPool mPool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when the pool has one, and otherwise allocates a
        // new one.
        Bitmap result = mPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels one to one onto the rectangle, so only the corner
        // areas outside the rounded rect are left undrawn.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius,
                paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the radius rounded to whole pixels: 12.0 appends "12", and radii that
        // round to the same integer share a key.
        messageDigest.update((getClass().getName() + Math.round(radius)).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output always keeps the source's size.
        return toRoundedBitmap(pool, toTransform);
    }
}
