package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks shared by the permission requests: the platform level, the host's activity, which
 * permissions are still missing, and whether the system wants a rationale shown.
 */
public abstract class PermissionBase {

    protected static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The activity of an Activity or support Fragment host; null for any other host.
     */
    protected static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * True when the system asks for an explanation of at least one of the denied permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        if (activity == null || !isOverMarshmallow()) {
            return false;
        }
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
