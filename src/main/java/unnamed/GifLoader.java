package unnamed;

import com.dream.wedding.R;

import pl.droidsonroids.gif.GifImageView;

public class GifLoader {
    private GifImageView gifImageView;
    private GifAnimationDrawable gifDrawable;

    public GifLoader(GifImageView imageView) {
        this.gifImageView = imageView;
        // Assumes this resource yields a GifAnimationDrawable. Any other drawable type makes the
        // cast throw.
        gifImageView.setImageResource(R.drawable.loading_gif);
        gifDrawable = (GifAnimationDrawable) gifImageView.getDrawable();
    }

    public void start() {
        if (gifDrawable != null) {
            gifDrawable.start();
        } else {
            gifDrawable = (GifAnimationDrawable) gifImageView.getDrawable();
            gifDrawable.start();
        }
    }

    public void stop() {
        if (gifDrawable != null) {
            gifDrawable.stop();
            // Rewinds to the start only when the drawable allows it.
            if (gifDrawable.canReset()) {
                gifDrawable.reset();
            }
        }
    }


}
