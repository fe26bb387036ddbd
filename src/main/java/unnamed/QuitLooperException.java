/*
 * Marker exception that CrashHandler throws on the main thread to end its looper trap.
 */
package unnamed;

final class QuitLooperException extends RuntimeException {
    public QuitLooperException(String detailMessage) {
        super(detailMessage);
    }
}
