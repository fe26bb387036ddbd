package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Facts about a downloaded image file for the picture viewers.
 */
public class ImageUtil {

    /**
     * True when the image is portrait and at least as tall, relative to its width, as the screen.
     * For example a 1000x5000 picture on a 1080x1920 screen is long; an unreadable file is not.
     */
    public static boolean isLongImage(String imagePath) {
        int[] size = BitmapUtils.getImageSize(imagePath);
        float width = size[0];
        float height = size[1];
        if (width <= 0 || height <= 0 || height <= width) {
            return false;
        }
        float screenRatio = (float) ToolBox.getAppScreenHeight() / (float) ToolBox.getAppScreenWidth();
        return height / width >= screenRatio;
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF orientation asks
     * for; 0 when the file has none or cannot be read.
     */
    public static int getOrientation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
