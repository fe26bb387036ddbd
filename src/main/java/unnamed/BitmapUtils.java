/*
 * Image helpers for scaling a bitmap to a width with its aspect ratio kept, stacking bitmaps into
 * one tall image, predicting scaled heights against a 4000-pixel cap, reading image dimensions
 * without decoding pixels, and asking the media scanner to refresh external storage.
 * concatVertically relies on scaleToWidth for each piece, and scaledHeight uses isWithinLimit for
 * the same 4000 cap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BitmapUtils {

    /**
     * 按宽度缩放图
     *
     * @param bitmap 图
     * @param width  目标宽度
     * @return 缩放后的图
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // Height keeps the aspect ratio: a 200x100 bitmap scaled to width 400 gets height 200.
        // Float division avoids integer truncation to zero.
        int height = (int) (((float)width/(float)bitmap.getWidth())*bitmap.getHeight());
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Throwable e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * 系统图片数据库的刷新
     *
     * @param ctx 上下文
     */
    public static void notifyMediaScanner(Context ctx) {
        // A scan broadcast and a direct scan both target the whole external storage root. The
        // completion listener does nothing, so the method returns without waiting.
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
        ctx.sendBroadcast(mediaScanIntent);
        MediaScannerConnection.scanFile(
                ctx,
                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()},
                null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * 图片合成
     *
     * @param bitmaps 需要合成的图bitmap数组
     * @param width   合成的目标宽度
     * @return 合并后的图片
     */
    public static Bitmap concatVertically(Bitmap[] bitmaps, int width) {
        // The total height is the sum of each image's height scaled to the target width.
        int height = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            height += (int) (((float) width / (float) bitmaps[i].getWidth())
                    * bitmaps[i].getHeight());
        }
        // Caps the output at 4000 pixels tall and shrinks the width by the same ratio: width 1000
        // with a total height of 8000 becomes 500 by 4000.
        if (height > 4000) {
            width = (int) (width * 1.0F / height * 4000.0F);
            height = 4000;
        }

        // RGB_565 has no alpha channel, so transparent areas are not kept.
        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(temp);
        int start = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            // Replaces each array element with its scaled copy, so the caller's array is changed.
            bitmaps[i] = scaleToWidth(bitmaps[i], width);
            canvas.drawBitmap(bitmaps[i], 0, start, null);
            start += bitmaps[i].getHeight();
        }
        return temp;
    }

    /**
     * 计算目标宽度下的缩放图的高度
     *
     * @param toWidth 目标宽度
     * @param width   原图宽度
     * @param height  原图高度
     * @return 缩放后的高度，不小于4000时为0
     */
    public static int scaledHeight(int toWidth, int width, int height) {
        // Example: toWidth 1080 for a 1000x2000 image gives 2160. A result of 4000 or more returns
        // 0.
        float f = toWidth * (Float.valueOf((float) (height)) / Float
                .valueOf((float) (width)));
        if (isWithinLimit(f)) {
            return (int) f;
        } else {
            return 0;
        }
    }

    public static int[] getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated and only outWidth and
        // outHeight are filled.
        options.inJustDecodeBounds=true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

        return new int[] { options.outWidth, options.outHeight };
    }

    public static boolean isWithinLimit(float f) {
        return f < 4000;
    }
}
