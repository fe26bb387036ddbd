/*
 * Offers a choice between recording a video and picking one from storage, starts the matching
 * screen for a result, and later turns the returned Uri into a local file for VideoCallback. The
 * owning activity must pass the result data for each request code to onCaptureVideoResult or
 * onGetLocalVideoResult, and both end in onVideoResult.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Lets the user record a video or pick one from the phone, and hands the chosen file to the
 * callback for sending.
 */
public class VideoMessageHelper {

    private final Activity activity;
    private final VideoCallback callback;

    public VideoMessageHelper(Activity activity, VideoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Asks whether to record or to pick; the chosen screen answers to the activity with the
     * matching request code.
     */
    public void showVideoSource(final int localRequestCode, final int captureRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍摄视频", "从相册中选择视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item (record); any other index opens the content
                        // picker limited to video types.
                        if (which == 0) {
                            startForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), captureRequestCode);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startForResult(intent, localRequestCode);
                        }
                    }
                })
                .show();
    }

    public void onCaptureVideoResult(Intent data) {
        onVideoResult(data);
    }

    public void onGetLocalVideoResult(Intent data) {
        onVideoResult(data);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            // startActivityForResult throws ActivityNotFoundException when no app handles the
            // intent; catching it shows a toast instead of crashing.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtil.showShort("无法打开视频");
        }
    }

    /**
     * Resolves the returned video to a file; an answer without a readable file is dropped with a
     * message.
     */
    private void onVideoResult(Intent data) {
        if (data == null || data.getData() == null) {
            // A cancelled screen or a result without a Uri is ignored silently, with no toast.
            return;
        }
        Uri uri = data.getData();
        String path = null;
        String displayName = null;
        // A file Uri already holds the path; any other scheme is looked up through the content
        // resolver.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(uri,
                        new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indexes follow the projection order: 0 is DATA (the path), 1 is
                    // DISPLAY_NAME.
                    path = cursor.getString(0);
                    displayName = cursor.getString(1);
                }
            } catch (Exception e) {
                // A failed query leaves path null, so the check below shows the missing-file
                // toast.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Checking existence also rejects a path the provider returned whose file is no longer
        // there.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtil.showShort("视频文件不存在");
            return;
        }
        File file = new File(path);
        // A file Uri never sets displayName, so it falls back to the file's own name.
        callback.onVideoPicked(file, TextUtils.isEmpty(displayName) ? file.getName() : displayName);
    }

    public interface VideoCallback {
        void onVideoPicked(File file, String displayName);
    }
}
