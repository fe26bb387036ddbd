package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Picks a picture for the avatar: from the album (request 5002) or a camera shot (request 5001),
 * then a square crop (request 69) written to a file of the app's cache. The screen passes each
 * result back here in its onActivityResult; PictureUtils.getUriFromIntent gives the cropped file.
 */
public class PhotoHelper {

    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_ALBUM = 5002;
    public static final int REQUEST_CROP = 69;

    /** Authority of the app's FileProvider, the one the manifest declares. */
    private static final String AUTHORITY = "com.dream.wedding5.fileProvider";

    /** Side of the cropped picture, in pixels. */
    private static final int CROP_SIZE = 400;

    /** Where the last camera shot is written; the screen crops it once the camera returns. */
    public static Uri cameraUri;

    /** The file the last crop is written to. */
    static File cropFile;

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void openCamera(Activity activity) {
        File file = new File(photoDir(activity), "camera_" + System.currentTimeMillis() + ".jpg");
        cameraUri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the crop screen on source with a square frame; the result comes back as request 69.
     */
    public static void cropImage(Uri source, Activity activity) {
        cropFile = new File(photoDir(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, AUTHORITY, cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags cover the Uris of the data and the clip, so the output goes in the clip.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private static File photoDir(Activity activity) {
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File photos = new File(dir, "photo");
        if (!photos.exists()) {
            photos.mkdirs();
        }
        return photos;
    }
}
