package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Fluent image request on Glide: each entry call starts a new request, the option calls collect
 * the model, placeholder, error image, scale type, transformation, size and priority, and
 * {@link #into(ImageView)} starts the load.
 */
public class ImageLoader {

    private Context context;
    private Object model;
    private int placeholderResId;
    private int errorResId;
    private ImageView.ScaleType scaleType;
    private Transformation<Bitmap> transformation;
    private int width;
    private int height;
    private Priority priority;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader getInstance() {
        return new ImageLoader(null);
    }

    public static ImageLoader get() {
        return new ImageLoader(null);
    }

    public static ImageLoader with() {
        return new ImageLoader(null);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * The file Glide's disk cache holds for the source data of this URL, or null when the URL is
     * empty. The file need not exist: callers test {@link File#exists()}.
     */
    public static File getCacheFile(Context context, String url) {
        if (context == null || url == null || url.trim().length() == 0) {
            return null;
        }
        File cacheDir = Glide.getPhotoCacheDir(context);
        if (cacheDir == null) {
            return null;
        }
        // Glide names a source entry by the SHA-256 of the URL key, plus the index of the value.
        String key = new SafeKeyGenerator().getSafeKey(new GlideUrl(url));
        return new File(cacheDir, key + ".0");
    }

    public static File getCachedFile(Context context, String url) {
        return getCacheFile(context, url);
    }

    public ImageLoader load(String url) {
        this.model = url;
        return this;
    }

    public ImageLoader url(String url) {
        return load(url);
    }

    public ImageLoader loadResource(@DrawableRes int resId) {
        this.model = resId;
        return this;
    }

    public ImageLoader placeholder(@DrawableRes int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public ImageLoader defaultImage(@DrawableRes int resId) {
        return placeholder(resId);
    }

    public ImageLoader error(@DrawableRes int resId) {
        this.errorResId = resId;
        return this;
    }

    public ImageLoader scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public ImageLoader setScaleType(ImageView.ScaleType scaleType) {
        return scaleType(scaleType);
    }

    public ImageLoader transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageLoader size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoader resize(int width, int height) {
        return size(width, height);
    }

    public ImageLoader override(int width, int height) {
        return size(width, height);
    }

    public ImageLoader priority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ImageLoader setPriority(Priority priority) {
        return priority(priority);
    }

    /**
     * Starts the load. With no model (or an empty URL) Glide shows the error image, or else the
     * placeholder.
     */
    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (scaleType != null) {
            // Glide picks its default crop or fit from the view's scale type when no
            // transformation is given.
            imageView.setScaleType(scaleType);
        }
        RequestOptions options = new RequestOptions();
        if (placeholderResId != 0) {
            options = options.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            options = options.error(errorResId);
        } else if (placeholderResId != 0) {
            options = options.error(placeholderResId);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (priority != null) {
            options = options.priority(priority);
        }
        Object source = model;
        if (source instanceof String && ((String) source).trim().length() == 0) {
            source = null;
        }
        RequestManager manager = context != null ? Glide.with(context) : Glide.with(imageView);
        RequestBuilder<Drawable> request = manager.load(source);
        request.apply(options).into(imageView);
    }
}
