/*
 * Scans one file into the media store. The constructor connects to the scanner service, the
 * connection callback requests a scan of the path, and completion disconnects and then notifies
 * the optional callback.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface ScanCallback {
        void onScanFinished();
    }

    private MediaScannerConnection connection;

    private String filePath;

    private ScanCallback scanCallback;

    public SingleMediaScanner(Context context, String filePath, ScanCallback scanCallback) {
        this.filePath = filePath;
        this.scanCallback = scanCallback;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // Passing null as the MIME type leaves type detection to the scanner.
        connection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        if (scanCallback != null) {
            scanCallback.onScanFinished();
        }
    }

}
