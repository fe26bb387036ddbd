/*
 * Static wrappers that log a message at debug, info or error level under the caller's tag. The log
 * method instead uses the class's fixed tag and accepts any object.
 */
package unnamed;

import android.util.Log;

/**
 * Tagged logging through android.util.Log.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void logDebug(String tag, String message) {
        // A String argument resolves to String.valueOf(Object), so a null message is logged as the
        // text "null"; every method here does the same.
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Logs any object's string form under the default tag.
     */
    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
