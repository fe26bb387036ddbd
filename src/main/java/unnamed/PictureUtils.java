package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Reads the picture out of a crop result.
 */
public class PictureUtils {

    /**
     * The file Uri of the cropped picture: the one the crop screen names in its answer when it
     * names a file, else the file PhotoHelper.cropImage asked it to write.
     */
    public static Uri getUriFromIntent(Intent data) {
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri;
        }
        return PhotoHelper.cropFile == null ? null : Uri.fromFile(PhotoHelper.cropFile);
    }
}
