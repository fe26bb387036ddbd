package unnamed;

import android.util.Log;

/**
 * Untagged logging through android.util.Log: every message goes out under one fixed tag.
 */
public class UntaggedLogger {
    private static final String TAG = "Logger2";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
