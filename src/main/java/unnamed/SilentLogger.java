/*
 * Verbose, debug, info, warn and error entry points take a tag and message; callers such as
 * FileUtils pass text that produces no output.
 */
package unnamed;

/**
 * 日志工具类（方法体为空实现）
 */

public class SilentLogger {

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }
    public static void logInfo(String tag, String message) {
    }


    public static void logWarn(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

}
