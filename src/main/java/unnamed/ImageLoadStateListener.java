package unnamed;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hears how far an image download has got: percent runs 0 to 100, isFinished is true on the last
 * call, and exception is set when the load failed.
 */
public interface ImageLoadStateListener {

    void onProgress(int percent, boolean isFinished, GlideException exception);
}
