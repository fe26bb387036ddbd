package unnamed;

/**
 * Callbacks of one DownloadTask, all on the main thread, in the order pending, connected,
 * progress (repeated), then completed, error or paused. warn reports a start of a task that is
 * already running. Each does nothing unless overridden.
 */
public abstract class DownloadListener {

    protected void pending(DownloadTask task, int readCount, int totalCount) {
    }

    protected void connected(DownloadTask task, String filePath, boolean isSdcardAvailable, int readCount, int totalCount) {
    }

    protected void progress(DownloadTask task, int readCount, int totalCount) {
    }

    protected void completed(DownloadTask task) {
    }

    protected void paused(DownloadTask task, int readCount, int totalCount) {
    }

    protected void error(DownloadTask task, Throwable e) {
    }

    protected void warn(DownloadTask task) {
    }
}
