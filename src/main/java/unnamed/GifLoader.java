/*
 * Shows a fixed loading GIF in the given GifImageView and starts or stops its animation through
 * the GifDrawable taken from that view.
 */
package unnamed;

import com.dream.wedding.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifLoader {
    private GifImageView gifImageView;
    private GifDrawable gifDrawable;

    public GifLoader(GifImageView imageView) {
        this.gifImageView = imageView;
        // Assumes this resource yields a GifDrawable. Any other drawable type makes the
        // cast throw.
        gifImageView.setImageResource(R.drawable.loading_gif);
        gifDrawable = (GifDrawable) gifImageView.getDrawable();
    }

    public void start() {
        if (gifDrawable != null) {
            gifDrawable.start();
        } else {
            // When the constructor read gave null, the drawable is read from the view again at
            // start time.
            gifDrawable = (GifDrawable) gifImageView.getDrawable();
            gifDrawable.start();
        }
    }

    public void stop() {
        if (gifDrawable != null) {
            gifDrawable.stop();
            // After stopping, the drawable is rewound to its first frame when it supports seeking
            // backward.
            if (gifDrawable.canSeekBackward()) {
                gifDrawable.reset();
            }
        }
    }


}
