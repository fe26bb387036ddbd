package unnamed;

/**
 * Told how far the download of one image url has got, in percent.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
