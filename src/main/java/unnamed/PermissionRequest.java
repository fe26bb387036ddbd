/*
 * Requests runtime permissions for an Activity or support Fragment and reports the outcome by
 * calling the host's own annotated methods. Call of(host), then setRequestCode and setPermissions,
 * then request. If isOverMarshmallow() is false or nothing is denied, the @PermissionGranted
 * method runs at once; otherwise the system is asked for just the denied permissions. The host
 * must forward its onRequestPermissionsResult to onRequestResult, which picks the granted, denied
 * or rationale handler by request code.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequest extends PermissionBase {

    private int requestCode;
    private String[] permissions;
    private Object host;

    private PermissionRequest(Object host) {
        this.host = host;
    }

    public static PermissionRequest of(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest of(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    /**
     * requestCode is 0 unless set, and it must equal the requestCode in the host's annotations for
     * any handler to be found.
     */
    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;

        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;

        return this;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        requestPermissions(host, requestCode, permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissions(Object host, int requestCode, String[] permissions) {
        // When isOverMarshmallow() is false, no runtime request is made and the granted handler
        // runs synchronously inside request().
        if (!isOverMarshmallow()) {
            invokeGranted(host, requestCode);
            return;
        }

        List<String> deniedPermission = findDeniedPermissions(getActivity(host), permissions);
        // Only still-denied permissions are requested. For example, asking for two permissions
        // when the first is already held requests the second alone, under the same requestCode.
        if (deniedPermission != null && deniedPermission.size() > 0) {
            if (host instanceof Activity) {
                ((Activity) host).requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), requestCode);
            } else if (host instanceof Fragment) {
                ((Fragment) host).requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), requestCode);
            } else {
                // Not reached through the of() factories, which accept only an Activity or a
                // Fragment.
                throw new IllegalArgumentException(host.getClass().getName() + " is not supported");
            }
        } else {
            invokeGranted(host, requestCode);
        }
    }

    public static void onRequestResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        dispatchResult(activity, requestCode, permissions, grantResults);
    }

    public static void onRequestResult(Fragment fragment, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        dispatchResult(fragment, requestCode, permissions, grantResults);
    }

    /**
     * permissions and grantResults are parallel by index. One denial is enough to skip the granted
     * handler. An empty grantResults array leads to the denied handler.
     */
    private static void dispatchResult(Object host, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        if (deniedPermissions.size() > 0) {
            // The rationale handler wins over the denied handler when shouldShowRationale returns
            // true for the denied list. For example, results [GRANTED, DENIED] for two permissions
            // put only the second one in that list.
            if (shouldShowRationale(getActivity(host), deniedPermissions)) {
                invokeRationale(host, requestCode);
            } else {
                invokeDenied(host, requestCode);
            }
        } else if (grantResults.length > 0) {
            invokeGranted(host, requestCode);
        } else {
            invokeDenied(host, requestCode);
        }
    }

    private static void invokeGranted(Object host, int requestCode) {
        invokeMethod(host, findAnnotatedMethod(host.getClass(), PermissionGranted.class, requestCode));
    }

    private static void invokeDenied(Object host, int requestCode) {
        invokeMethod(host, findAnnotatedMethod(host.getClass(), PermissionDenied.class, requestCode));
    }

    private static void invokeRationale(Object host, final int requestCode) {
        invokeMethod(host, findAnnotatedMethod(host.getClass(), PermissionRationale.class, requestCode));
    }

    /**
     * Searches getDeclaredMethods only, so handlers inherited from a superclass are not found.
     * That array has no defined order, so when two methods match, either may be chosen. Returns
     * null when none matches.
     */
    private static <A extends Annotation> Method findAnnotatedMethod(Class cls, Class<A> annotatedClass, int requestCode) {
        for (Method method : cls.getDeclaredMethods()) {
            if (method.getAnnotation(annotatedClass) != null) {
                if (matchesAnnotation(method, annotatedClass, requestCode)) {
                    return method;
                }
            }
        }

        return null;
    }

    /**
     * Any annotation type other than the three permission annotations never matches.
     */
    private static boolean matchesAnnotation(Method method, Class annotation, int requestCode) {
        if (annotation.equals(PermissionDenied.class)) {
            if (requestCode != method.getAnnotation(PermissionDenied.class).requestCode()) return false;
        } else if (annotation.equals(PermissionGranted.class)) {
            if (requestCode != method.getAnnotation(PermissionGranted.class).requestCode()) return false;
        } else if (annotation.equals(PermissionRationale.class)) {
            if (requestCode != method.getAnnotation(PermissionRationale.class).requestCode()) return false;
        } else {
            return false;
        }

        return true;
    }

    private static void invokeMethod(Object host, Method method) {
        invokeMethod(host, method, new Object[]{});
    }

    /**
     * A null method (no handler found) does nothing, and setAccessible lets private handlers run.
     * Exceptions thrown inside the handler, and access failures, are printed and swallowed. A
     * handler that declares parameters fails with IllegalArgumentException, which these catch
     * blocks do not catch.
     */
    private static void invokeMethod(Object host, Method method, Object... params) {
        if (method != null) {
            try {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(host, params);
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }
}
