/*
 * Opens the image gallery from an input panel action and turns each picked image into a File
 * passed to onPicked. onClick starts the picker under a request code made from REQUEST_PICK.
 * onActivityResult answers only when that same code comes back with RESULT_OK and data.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Input panel action that lets the user pick pictures from the gallery and hands each picked file
 * to onPicked.
 */
public abstract class FileAction extends InputAction {
    private static final int REQUEST_PICK = 3;

    private final boolean multiSelect;

    protected FileAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // With multiSelect the picker allows up to nine images, otherwise one.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(multiSelect ? 9 : 1)
                .forResult(makeRequestCode(REQUEST_PICK));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != makeRequestCode(REQUEST_PICK) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        if (picked == null) {
            return;
        }
        for (LocalMedia media : picked) {
            // The compressed file is preferred when the picker made one; an entry with neither
            // path is skipped.
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            if (path != null) {
                onPicked(new File(path));
            }
        }
    }
}
