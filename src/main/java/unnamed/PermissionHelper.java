package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions for one activity and reports each permission's outcome
 * to a callback. The activity hands its onRequestPermissionsResult on to this helper.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x50;

    private final Activity activity;
    private PermissionCallback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper create(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * True when every given permission is held. Below 6.0 permissions are granted at install.
     */
    public boolean hasPermissions(String... permissions) {
        return findMissing(permissions).isEmpty();
    }

    /**
     * Asks only for the permissions not yet held. When all are held already, each is reported as
     * granted at once.
     */
    public void requestPermissions(String... permissions) {
        List<String> missing = findMissing(permissions);
        if (missing.isEmpty()) {
            int[] results = new int[permissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
            onRequestPermissionsResult(REQUEST_CODE, permissions, results);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * Reports every permission of the answer in order; the last flag is true for the final one,
     * so a caller can go on once all of them have been answered.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        int count = Math.min(permissions.length, grantResults.length);
        for (int i = 0; i < count; i++) {
            boolean last = i == count - 1;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(permissions[i], requestCode, last);
            } else {
                callback.onPermissionDenied(permissions[i], requestCode, last);
            }
        }
    }

    private List<String> findMissing(String... permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
            return missing;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public interface PermissionCallback {
        void onPermissionGranted(String permission, int requestCode, boolean last);

        void onPermissionDenied(String permission, int requestCode, boolean last);
    }
}
