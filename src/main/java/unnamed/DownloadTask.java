/*
 * Downloads one url on a background thread and reports to a DownloadListener through the main
 * thread. start marks the task running, posts pending and launches download. download then posts
 * connected, throttled progress, and finally completed or error, and clears running. Path and
 * listener must be set before start, since download reads path on its own thread.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url to a file on a background thread. The data goes to the temp path of the file
 * first and is renamed onto the file when complete, so a broken download never leaves a partial
 * file under the final name.
 */
public class DownloadTask {

    /**
     * Bound to the main looper, so posted callbacks run on the main thread whichever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private int callbackProgressTimes = 100;
    private int minIntervalUpdateSpeed;
    private DownloadListener listener;
    /**
     * Cleared by the download thread and read by start on the caller's thread; volatile makes the
     * change visible there.
     */
    private volatile boolean running;

    public DownloadTask(String url) {
        this.url = url;
    }

    /**
     * @param pathAsDirectory true treats path as a folder and names the file after the url's last
     *                        segment
     */
    public DownloadTask setPath(String path, boolean pathAsDirectory) {
        if (pathAsDirectory) {
            // A url ending in /files/app.apk gives app.apk inside the given folder.
            String name = url.substring(url.lastIndexOf('/') + 1);
            this.path = new File(path, name).getAbsolutePath();
        } else {
            this.path = path;
        }
        return this;
    }

    /**
     * At most this many progress callbacks are made over the whole download.
     */
    public DownloadTask setCallbackProgressTimes(int times) {
        this.callbackProgressTimes = times;
        return this;
    }

    /**
     * At least this many milliseconds pass between two progress callbacks.
     */
    public DownloadTask setMinIntervalUpdateSpeed(int intervalMillis) {
        this.minIntervalUpdateSpeed = intervalMillis;
        return this;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // A start while a download is still running posts warn and launches no second thread.
        if (running) {
            post(() -> listener.warn(this));
            return;
        }
        running = true;
        post(() -> listener.pending(this, 0, 0));
        new Thread(this::download, "DownloadTask").start();
    }

    private void download() {
        File target = new File(path);
        File temp = new File(DownloadPathUtils.getTempPath(path));
        OkHttpClient client = HttpClientFactory.getClient(url);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // contentLength is -1 for an unknown size, which makes step below disable progress
            // reports.
            final int total = (int) body.contentLength();
            final boolean sdcard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            post(() -> listener.connected(this, path, sdcard, 0, total));
            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Example: a total of 1,000,000 with 100 times gives a step of 10,000, so reports fall
            // due at 10,000 bytes and then 10,000 past the last report. The max with 1 keeps the
            // step positive when times exceeds total.
            long step = total > 0 && callbackProgressTimes > 0 ? Math.max(1, total / callbackProgressTimes) : Long.MAX_VALUE;
            long nextReport = step;
            long lastReportTime = 0;
            int read = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    long now = System.currentTimeMillis();
                    if (read >= nextReport && now - lastReportTime >= minIntervalUpdateSpeed) {
                        // A final copy is needed because the lambda runs later on the main thread
                        // while read keeps growing.
                        final int soFar = read;
                        post(() -> listener.progress(this, soFar, total));
                        nextReport = read + step;
                        lastReportTime = now;
                    }
                }
            }
            // The old target goes first so the finished temp file can be renamed onto its name.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            running = false;
            post(() -> listener.completed(this));
        } catch (final IOException e) {
            // The partial temp file is removed so no broken data is left beside the target.
            temp.delete();
            running = false;
            post(() -> listener.error(this, e));
        }
    }

    private void post(Runnable callback) {
        // Without a listener nothing is posted, so the download still runs but reports nothing.
        if (listener != null) {
            MAIN.post(callback);
        }
    }
}
