/*
 * Loads remote images into Android views through Glide, handling empty URLs, loading placeholders
 * and a switch of scale type once a load succeeds. The static display methods all pass their
 * options to loadImage, loadRoundedImage or loadImageWithBackground, and those hand animated URLs
 * ending in ".gif" to loadWithCallback. The stitched loaders decode each URL with Universal Image
 * Loader on BackgroundExecutor, then join the bitmaps vertically on the application handler.
 * loadLongImage and loadWithProgress register a ProgressRegistry listener keyed by URL, and
 * notifyProgress forwards each percentage on the main thread to the single listener held by the
 * instance. saveImageToGallery copies a Glide download into the app's DCIM folder and asks the
 * media scanner to index it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Static helpers load a URL into a view. Instance methods also report progress to one listener on
 * the main thread.
 */
public class GlideImageLoader {
    /**
     * Used only for the log line when saveImageToGallery finds no mounted card.
     */
    private static final String TAG = "GlideImageLoader";

    /**
     * Each call builds a new instance, so a listener set on one instance only hears loads started
     * on that same instance.
     */
    public static GlideImageLoader getInstance() {
        return new GlideImageLoader();
    }

    /**
     * Each call returns a new RequestOptions, so a caller that adds centerCrop, as
     * loadWithCallback does, changes only its own request. DiskCacheStrategy.ALL keeps both the
     * source data and the decoded result on disk.
     */
    private static RequestOptions defaultOptions() {
        return new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Uses logo_thum as both placeholder and error image and passes no callback. Because the scale
     * type is null, the image ends at CENTER_CROP after success, and a ".gif" URL still takes the
     * static path.
     */
    public static void display(ImageView avatarView, String image) {
        loadImage(avatarView, image, DiskCacheStrategy.ALL, R.drawable.logo_thum, null, null, false);
    }

    /**
     * The same as display, except the caller chooses the placeholder and error drawable.
     */
    public static void displayWithPlaceholder(ImageView avatarView, String image, int placeholderResId) {
        loadImage(avatarView, image, DiskCacheStrategy.ALL, placeholderResId, null, null, false);
    }

    /**
     * scaleType takes effect only after a successful load; while the image is loading, loadImage
     * forces CENTER.
     */
    public static void displayWithScale(ImageView avatarView, String image, int placeholderResId, ImageView.ScaleType scaleType) {
        loadImage(avatarView, image, DiskCacheStrategy.ALL, placeholderResId, null, scaleType, false);
    }

    /**
     * Passes type 0, so the corners come from RoundedCornersTransformation2. The null scale type
     * gives CENTER_INSIDE while loading and CENTER_CROP after success.
     */
    public static void displayRounded(ImageView avatarView, String image, int radius) {
        loadRoundedImage(avatarView, image, DiskCacheStrategy.ALL, R.drawable.logo_thum, null, null, false, radius, 0);
    }

    /**
     * With type 1 this uses RoundedCornersTransformation, and CENTER_CROP holds both during and
     * after the load.
     */
    public static void displayRoundedCrop(ImageView avatarView, String image, int radius, int type) {
        loadRoundedImage(avatarView, image, DiskCacheStrategy.ALL, R.drawable.logo_thum, null, ImageView.ScaleType.CENTER_CROP, false, radius, type);
    }

    /**
     * A URL ending in ".gif" goes to loadWithCallback, which sets no placeholder, so
     * placeholderResId matters only for other URLs.
     */
    public static void displayAnimated(ImageView avatarView, String image, int placeholderResId) {
        loadImage(avatarView, image, DiskCacheStrategy.ALL, placeholderResId, null, null, true);
    }

    /**
     * scaleType reaches only the non-gif path; the gif path always crops to the centre through its
     * request options.
     */
    public static void displayAnimatedWithScale(ImageView avatarView, String image, int placeholderResId, ImageView.ScaleType scaleType) {
        loadImage(avatarView, image, DiskCacheStrategy.ALL, placeholderResId, null, scaleType, true);
    }

    /**
     * Like displayAnimatedWithScale, with logo_thum as the fixed placeholder.
     */
    public static void displayAnimatedScaled(ImageView avatarView, String image, ImageView.ScaleType scaleType) {
        loadImage(avatarView, image, DiskCacheStrategy.ALL, R.drawable.logo_thum, null, scaleType, true);
    }

    /**
     * placeholderId becomes the view background, while logo_thum is the image placeholder.
     */
    public static void displayAnimatedWithPlaceholder(ImageView avatarView, String image, ImageView.ScaleType scaleType, @DrawableRes int placeholderId) {
        loadImageWithBackground(avatarView, image, DiskCacheStrategy.ALL, R.drawable.logo_thum, null, scaleType, true, placeholderId);
    }

    /**
     * Never takes the gif path. On a failed load, a non-null callback makes Glide skip its own
     * error handling, as described in loadImage.
     */
    public static void displayWithCallback(ImageView avatarView, String image, final ImageLoadCallback callback) {
        loadImage(avatarView, image, DiskCacheStrategy.ALL, R.drawable.logo_thum, callback, null, false);
    }

    /**
     * diskCacheStrategy is received, but the request below builds its own options with RESOURCE.
     */
    private static void loadImage(ImageView view, String image, DiskCacheStrategy diskCacheStrategy,
                                  int placeholderResId, final ImageLoadCallback callback, final ImageView.ScaleType scaleType, boolean isAnimatedGif) {
        // A null view returns at once, before any callback method runs.
        if (view == null) return;
        // An empty image shows the placeholder and returns before onStart, so the callback hears
        // nothing in that case.
        if (ToolBox.isStringEmpty(image)) {
            view.setBackgroundResource(R.color.skin_mhl_color_b6);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setImageResource(placeholderResId);
            return;
        }
        // onStart runs only for a non-empty image, so the callback hears nothing in the empty
        // case.
        if (callback != null) {
            callback.onStart();
        }
        // The suffix test is case-sensitive, so ".GIF", or ".gif" followed by a query, takes the
        // static path.
        if (isAnimatedGif && image.endsWith(".gif")) {
            // The gif branch skips the background and scale-type handling below; loadWithCallback
            // sets its own b5 background.
            loadWithCallback(view, image, callback);
        } else {

            // While loading, the placeholder sits centred on the grey background. On success both
            // are cleared to transparent and scaleType, or else CENTER_CROP, takes over.
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setBackgroundResource(R.color.skin_mhl_color_b6);
            // RESOURCE caches only the decoded result on disk, not the source bytes. The
            // placeholder and error drawable are the same resource, so a failure looks like the
            // loading state.
            RequestOptions options = new RequestOptions().priority(Priority.HIGH)
                    .error(placeholderResId)
                    .placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // thumbnail(0.1f) runs a second request at one tenth of the target size, which can
            // show a rough image before the full one.
            Glide.with(view.getContext()).load(image).thumbnail(0.1f).apply(options).listener((new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning true tells Glide the failure is handled, so it does not apply the
                    // error drawable itself. The placeholder set at load start stays, on top of
                    // the grey background.
                    if (callback != null) {
                        callback.onFailed();

                        return true;
                    }
                    // With no callback, returning false lets Glide apply the error drawable, which
                    // is placeholderResId.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // onSuccess runs before the view changes background and scale type.
                    if (callback != null) {
                        callback.onSuccess();
                    }

                    // Because this returns false, Glide next sets the loaded drawable on the view
                    // and replaces this transparent image, so only the background and scale type
                    // set here remain.
                    view.setImageResource(R.color.transparent);
                    view.setBackgroundResource(R.color.transparent);
                    if (scaleType != null) {
                        view.setScaleType(scaleType);
                    } else {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    return false;
                }
            })).into(view);

        }
    }

    /**
     * Follows the same steps as loadImage, but with a corner transformation, DiskCacheStrategy.ALL
     * and no thumbnail request; diskCacheStrategy is not read here either.
     */
    private static void loadRoundedImage(ImageView view, String image, DiskCacheStrategy diskCacheStrategy,
                                         int placeholderResId, final ImageLoadCallback callback, final ImageView.ScaleType scaleType, boolean isAnimatedGif, int radius, int type) {
        if (view == null) return;
        // An empty image keeps the current scale type and never calls the callback.
        if (ToolBox.isStringEmpty(image)) {
            view.setBackgroundResource(R.color.skin_mhl_color_b6);
            view.setImageResource(placeholderResId);
            return;
        }
        // As in loadImage, onStart runs only once the image is known to be non-empty.
        if (callback != null) {
            callback.onStart();
        }
        if (isAnimatedGif && image.endsWith(".gif")) {
            GlideImageLoader.loadWithCallback(view, image, callback);
        } else {
            // This scale type applies only while loading; after success a null scaleType becomes
            // CENTER_CROP, not CENTER_INSIDE.
            if (scaleType != null) {
                view.setScaleType(scaleType);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            view.setBackgroundResource(R.color.skin_mhl_color_b6);
            RequestOptions options = null;
            // Only type 1 selects RoundedCornersTransformation. Every other value, including 0,
            // uses RoundedCornersTransformation2.
            if (type == 1) {
                // radius goes to the transformation as given; the transformation decides its unit.
                options = new RequestOptions().priority(Priority.HIGH)
                        .error(placeholderResId)
                        .placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundedCornersTransformation(view.getContext(), radius));
            } else {
                options = new RequestOptions().priority(Priority.HIGH)
                        .error(placeholderResId)
                        .placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundedCornersTransformation2(view.getContext(), radius));
            }
            view.getLayoutParams();

            // The listener returns the same values as loadImage's: true on failure only with a
            // callback, false on success, so Glide still sets the drawable.
            Glide.with(view.getContext()).load(image).apply(options).listener((new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onFailed();
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // After this the final scale type replaces the loading one; null becomes
                    // CENTER_CROP.
                    view.setImageResource(R.color.transparent);
                    view.setBackgroundResource(R.color.transparent);
                    if (scaleType != null) {
                        view.setScaleType(scaleType);
                    } else {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    return false;
                }

            })).into(view);
        }

    }


    /**
     * Unlike the other loaders, placeholderId is the background in every state: empty URL, loading
     * and success.
     */
    private static void loadImageWithBackground(ImageView view, String image, DiskCacheStrategy diskCacheStrategy,
                                                int placeholderResId, final ImageLoadCallback callback, final ImageView.ScaleType scaleType, boolean isAnimatedGif, @DrawableRes int placeholderId) {

        if (view == null) return;
        // In the empty case the scale type is left as the view had it, unlike loadImage, which
        // forces CENTER_INSIDE.
        if (ToolBox.isStringEmpty(image)) {
            view.setBackgroundResource(placeholderId);
            view.setImageResource(placeholderResId);
            return;
        }
        // The callback sees onStart only after the empty-URL check.
        if (callback != null) {
            callback.onStart();
        }
        if (isAnimatedGif && image.endsWith(".gif")) {
            loadWithCallback(view, image, callback);
        } else {
            // CENTER keeps the placeholder at its own size, centred over the placeholderId
            // background.
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setBackgroundResource(placeholderId);
            view.getLayoutParams();
            // RESOURCE is used, as in loadImage, so only the decoded result is cached on disk.
            RequestOptions options = new RequestOptions().priority(Priority.HIGH)
                    .error(placeholderResId)
                    .placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(view.getContext()).load(image).apply(options).listener((new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning true with a callback stops Glide from applying the error drawable;
                    // without one, the error image placeholderResId is shown.
                    if (callback != null) {
                        callback.onFailed();
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // Glide sets the loaded drawable after this returns false, so this transparent
                    // image does not stay.
                    view.setImageResource(R.color.transparent);
                    // Unlike the other loaders, the placeholderId background stays after a
                    // successful load.
                    view.setBackgroundResource(placeholderId);
                    if (scaleType != null) {
                        view.setScaleType(scaleType);
                    } else {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    return false;
                }

            })).into(view);
        }

    }

    /**
     * 加载拼接之后的图片
     */
    public static void loadStitchedIntoView(final SubsamplingScaleImageView subsamplingView, final List<String> urls, final int width, final ImageLoadCallback callback) {

        // Decoding runs on BackgroundExecutor, and stitching and setImage are posted to the
        // application handler. A failed download calls onFailed from the executor thread, so
        // callbacks must post before touching views.
        BackgroundExecutor.execute(new Runnable() {
            // Runs on a BackgroundExecutor thread, because loadBitmaps blocks for each download.
            @Override
            public void run() {
                // loadBitmaps returns null only when it catches a Throwable; single failed decodes
                // leave null slots in a non-null array.
                final Bitmap[] bitmaps = loadBitmaps(urls);
                if (bitmaps == null) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                // Stitching and setImage need the thread that owns the view, so they go to the
                // application handler.
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The try turns any exception from stitching or fitting into onFailed
                        // instead of letting it escape on the handler's thread.
                        try {
                            // The bitmaps are joined top to bottom in list order, with width
                            // passed through to BitmapUtils.concatVertically.
                            Bitmap bitmap = BitmapUtils.concatVertically(bitmaps, width);
                            if (bitmap == null) {
                                if (callback != null) {
                                    callback.onFailed();
                                }
                                return;
                            }
                            // fitSubsamplingView sets the same scale type and min/max scale that
                            // loadLongImage would set for a bitmap of this size.
                            fitSubsamplingView("", subsamplingView, bitmap);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Downloads and stitches like loadStitchedIntoView, but shows the result in a plain ImageView.
     * The stitching call here has no try.
     */
    public static void loadStitchedImage(final ImageView imageView, final List<String> urls, final int width, final ImageLoadCallback callback) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The null check below catches only a failure inside loadBitmaps; null entries
                // within the array go on to concatVertically.
                final Bitmap[] bitmaps = loadBitmaps(urls);
                if (bitmaps == null) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                // View updates and the success callback run on the application handler; only the
                // download-failure callback runs on the executor thread.
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapUtils.concatVertically(bitmaps, width);
                        // A null stitched bitmap leaves the view as it was.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            // FIT_XY stretches the stitched bitmap to the view bounds on both
                            // axes, ignoring its aspect ratio.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });

            }

        });
    }

    /**
     * Must run off the main thread, because loadImageSync blocks until each bitmap is downloaded
     * and decoded.
     */
    @Nullable
    private static Bitmap[] loadBitmaps(List<String> urls) {
        // Slots whose decode yields null stay null, so a non-null array can still hold null
        // entries. An empty list yields an empty array.
        Bitmap[] bitmaps = new Bitmap[urls.size()];
        ImageLoader cacheLoader = null;
        try {
            // The URLs are loaded one after another, so the total time is the sum of all
            // downloads. Slot i always matches urls.get(i).
            for (int i = 0; i < urls.size(); i++) {
                String u = urls.get(i);
                cacheLoader = ImageLoader.getInstance();
                // createOptions turns on disk caching, so a later stitch of the same URLs can read
                // the files without downloading them again.
                Bitmap bitmap = cacheLoader.loadImageSync(u, createOptions());
                if (bitmap != null) {
                    bitmaps[i] = bitmap;
                }
            }
            return bitmaps;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Only disk caching is set; every other display option keeps the Universal Image Loader
     * defaults.
     */
    public static DisplayImageOptions createOptions() {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .build();
    }


    /**
     * 加载超大图
     */
    public void loadLongImage(final SubsamplingScaleImageView subsamplingView, String image, boolean subsampling_only_one, final ImageLoadCallback callback) {
        // onStart runs before the URL is built or any request is made.
        if (callback != null) callback.onStart();
        // A true subsampling_only_one leaves the URL unchanged. Otherwise the URL is changed only
        // when it does not already contain x-oss-process.
        StringBuilder stringBuilder = new StringBuilder(image);
        // 未处理过的地址追加 OSS 水印参数
        if (!image.contains("x-oss-process") && !subsampling_only_one) {
            stringBuilder.append("?x-oss-process=image");
            stringBuilder.append("/watermark,image_bG9nby5wbmc_eC1vc3MtcHJvY2Vzcz1pbWFnZS9yZXNpemUscF8xNTAsUF8yMC9icmlnaHQsMC9jb250cmFzdCww,t_70,g_se,y_90,x_50");
        }
        final String loadUrl = stringBuilder.toString();
        // The listener is keyed by the final URL, including appended parameters, and the same key
        // is removed on success.
        ProgressRegistry.addListener(loadUrl, new ProgressListener() {
            @Override
            public void onProgress(int percentage) {
                notifyProgress(percentage, false, null);
            }
        });

            // The bitmap is decoded in full through defaultOptions, then handed to the subsampling
            // view. The progress listener registered above feeds notifyProgress while it
            // downloads.
            Glide.with(subsamplingView.getContext()).asBitmap().load(loadUrl).apply(defaultOptions()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Reports 0% when Glide starts the request, before any bytes arrive.
                    notifyProgress(0, false, null);
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int bitmapWidth = resource.getWidth();
                    int bitmapHeight = resource.getHeight();
                    float screenWidth = ToolBox.getDisplayMetrics().widthPixels;
                    int screenHeight = ToolBox.getDisplayMetrics().heightPixels;
                    BaseApplication.getInstance().getStatusBarHeight();
                    // This fits the image width to the screen: a 2160 px wide bitmap on a 1080 px
                    // screen gives 0.5.
                    float defaultScale = screenWidth / bitmapWidth;
                    // The screen's height-to-width ratio, for example 1920 / 1080 = 1.78, compared
                    // below with the image's ratio.
                    float screenRatio = (float) ToolBox.getDisplayMetrics().heightPixels / ToolBox.getDisplayMetrics().widthPixels;
                    float imageRatio = bitmapHeight / (bitmapWidth * 1.0f);
                    // Portrait images taller than the screen's shape use center crop; for example,
                    // 1000x3000 has ratio 3.0 against 1920/1080 = 1.78. Other portrait images get
                    // scale 2.0 at the top-left. Landscape images use center inside.
                    if (bitmapHeight >= bitmapWidth) {
                        if (imageRatio > screenRatio) {
                            subsamplingView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        } else {
                            subsamplingView.setScaleAndCenter(2.0f, new PointF(0, 0));
                        }
                    } else {
                        subsamplingView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                    }
                    // The minimum scale never exceeds 0.5, and the maximum is three times it:
                    // defaultScale 1.08 gives min 0.5 and max 1.5.
                    subsamplingView.setMinScale(Math.min(defaultScale, 0.5f));
                    // Reading getMinScale back uses the value just set, so the maximum is always
                    // three times the clamped minimum.
                    subsamplingView.setMaxScale(subsamplingView.getMinScale() * 3);
                    // The initial state opens at defaultScale with the top-left corner at the view
                    // origin and no rotation, whatever the branch above chose.
                    subsamplingView.setImage(ImageSource.bitmap(resource), new ImageViewState(defaultScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    // The final 100%, listener removal and onSuccess come 100 ms after setImage,
                    // and only on this path.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyProgress(100, true, null);
                            ProgressRegistry.removeListener(loadUrl);
                            if (callback != null) callback.onSuccess();
                        }
                    }, 100);
                }

                @Override
                public void onStop() {
                    super.onStop();
                    // This and the two overrides below report 100% finished without calling the
                    // callback.
                    notifyProgress(100, true, null);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Failure removes the progress listener as success does, but the callback gets
                    // neither onSuccess nor onFailed.
                    super.onLoadFailed(errorDrawable);
                    notifyProgress(100, true, null);
                    ProgressRegistry.removeListener(loadUrl);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // A cleared load reports 100% finished but leaves the ProgressRegistry
                    // listener in place.
                    super.onLoadCleared(placeholder);
                    notifyProgress(100, true, null);
                }
            });
    }

    /**
     * Reports no progress and sets no min or max scale. The callback receives only onStart, since
     * the target never calls onSuccess or onFailed.
     */
    public void loadFitImage(SubsamplingScaleImageView subsamplingView, String image, final ImageLoadCallback callback) {
        if (callback != null) callback.onStart();
        Glide.with(subsamplingView.getContext()).asBitmap().load(image).apply(defaultOptions()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int bitmapWidth = resource.getWidth();
                int bitmapHeight = resource.getHeight();
                // Subtracting 30 dp: on a 1080 px screen at density 3.0 the width is 990, so a
                // 1980 px bitmap opens at scale 0.5.
                float screenWidth = ToolBox.getDisplayMetrics().widthPixels - ToolBox.dp2px(30.0F);
                int screenHeight = ToolBox.getDisplayMetrics().heightPixels;
                BaseApplication.getInstance().getStatusBarHeight();
                // Scales the bitmap to fit the screen width less the 30 dp margin, placed at the
                // top-left origin.
                float defaultScale = screenWidth / bitmapWidth;
                subsamplingView.setImage(ImageSource.bitmap(resource), new ImageViewState(defaultScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));

            }
        });
    }

    /**
     * Applies the same sizing rules as loadLongImage's ready handler. A null bitmap is ignored.
     */
    private static void fitSubsamplingView(String image, final SubsamplingScaleImageView subsamplingView, Bitmap resource) {
        // An early return for null keeps getWidth from being called on a missing bitmap in the
        // stitched path.
        if (resource == null) return;
        int bitmapWidth = resource.getWidth();
        int bitmapHeight = resource.getHeight();
        float screenWidth = ToolBox.getDisplayMetrics().widthPixels;
        int screenHeight = ToolBox.getDisplayMetrics().heightPixels;
        BaseApplication.getInstance().getStatusBarHeight();
        float defaultScale = screenWidth / bitmapWidth;
        float screenRatio = (float) ToolBox.getDisplayMetrics().heightPixels / ToolBox.getDisplayMetrics().widthPixels;
        float imageRatio = bitmapHeight / (bitmapWidth * 1.0f);
        // Square and portrait bitmaps go to the first branch, landscape ones to CENTER_INSIDE, the
        // same split as loadLongImage.
        if (bitmapHeight >= bitmapWidth) {
            if (imageRatio > screenRatio) {
                subsamplingView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            } else {
                subsamplingView.setScaleAndCenter(2.0f, new PointF(0, 0));
            }
        } else {
            subsamplingView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        }
        // For a 1080 px screen and a 540 px wide bitmap, defaultScale is 2.0, so the minimum
        // becomes 0.5 and the maximum 1.5.
        subsamplingView.setMinScale(Math.min(defaultScale, 0.5f));
        subsamplingView.setMaxScale(subsamplingView.getMinScale() * 3);
        subsamplingView.setImage(ImageSource.bitmap(resource), new ImageViewState(defaultScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
    }

    /**
     * Public entry for the gif path. It also calls onStart itself, so the loaders that delegate
     * here call onStart once in their own code and again here.
     */
    public static void loadWithCallback(ImageView view, String image, final ImageLoadCallback callback) {
        if (view == null) return;
        if (callback != null) callback.onStart();
        // The b5 background is shown while loading, and no placeholder is set.
        view.setBackgroundResource(R.color.skin_mhl_color_b5);
        // centerCrop is applied as a transformation of the request, whatever scale type the view
        // has.
        Glide.with(view.getContext()).load(image).apply(defaultOptions().centerCrop()).listener((new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Both listener methods return false, so Glide still carries out its normal
                // failure and success handling on the view after the callback.
                if (callback != null) callback.onFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) callback.onSuccess();
                return false;
            }
        })).into(view);
    }

    /**
     * Loads the URL as an animated GIF, so an image that is not a GIF fails to decode. Outcomes go
     * only to notifyProgress; the callback receives onStart alone.
     */
    public void loadWithProgress(final ImageView view, final String image, final ImageLoadCallback callback) {
        if (view == null) return;
        if (callback != null) callback.onStart();
        view.setBackgroundResource(R.color.skin_mhl_color_b5);
        // The listener is keyed by the raw image URL and removed only when the resource arrives.
        ProgressRegistry.addListener(image, new ProgressListener() {
            @Override
            public void onProgress(int percentage) {
                notifyProgress(percentage, false, null);
            }
        });
        SimpleTarget<GifDrawable> target;
            target = new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    // The drawable is set by hand because a SimpleTarget is not tied to the view;
                    // no explicit start call for the animation appears here.
                    view.setImageDrawable(resource);
                    notifyProgress(100, true, null);
                    ProgressRegistry.removeListener(image);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    notifyProgress(0, false, null);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Failure reports 100% finished and removes the listener, the same final state
                    // that success reaches.
                    super.onLoadFailed(errorDrawable);
                    notifyProgress(100, true, null);
                    ProgressRegistry.removeListener(image);
                }
            };
        Glide.with(view.getContext()).asGif().load(image).apply(defaultOptions()).into(target);
    }

    private static RequestOptions defaultHeadIconOptions(Context context) {
        // Without a border, the no-arg CircleCropTransformation leaves borderPaint null.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.headicon_default).error(R.drawable.headicon_default).priority(Priority.HIGH).transform(new CircleCropTransformation());
    }

    private static RequestOptions roundHeadIconOptions(Context context, int width, int color) {
        // width is in dp and is converted to pixels inside the transformation. color is the ring
        // colour.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.headicon_default).error(R.drawable.headicon_default).priority(Priority.HIGH).transform(new CircleCropTransformation(context, width, color));
    }

    /**
     * There is no empty-URL check; a failed load shows headicon_default through the error option.
     */
    public static void displayHeadIconSized(ImageView view, String image,
                                            int width, int color) {
        if (view == null) {
            return;
        }

        // width and color go to the ring drawn by CircleCropTransformation around the circular
        // crop.
        Glide.with(view.getContext()).load(image).apply(GlideImageLoader.roundHeadIconOptions(view.getContext(), width, color)).into(view);
    }

    public static void displayHeadIcon(ImageView view, String image) {
        if (view == null) return;
        Glide.with(view.getContext()).load(image).apply(GlideImageLoader.defaultHeadIconOptions(view.getContext())).into(view);
    }

    /**
     * override(size) asks Glide for a size x size result in pixels, whatever the view's bounds
     * are.
     */
    public static void displayHeadIconWithSize(ImageView view, String image, int size) {
        if (view == null) return;
        Glide.with(view.getContext()).load(image).apply(GlideImageLoader.defaultHeadIconOptions(view.getContext()).override(size)).into(view);
    }


    /**
     * Blur radius 5, no crossfade animation, and logo_thum for both placeholder and error.
     */
    private static RequestOptions logoOptions(Context context) {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo_thum).error(R.drawable.logo_thum).dontAnimate().transform(new BlurTransformation(5));
    }

    /**
     * view must be non-null, because getContext is called with no check. The second transform
     * replaces the radius-5 blur from logoOptions, so blurriness is the only blur applied.
     */
    public static void displayBlurred(String image, int blurriness, final ImageView view) {
        Glide.with(view.getContext()).load(image).apply(GlideImageLoader.logoOptions(view.getContext()).transform(new BlurTransformation(blurriness))).into(view);
    }

    /**
     * Bound to the main looper, so updates posted from any thread reach the listener on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void notifyProgress(final int percent, final boolean isFinished, final GlideException e) {
        // Posting to the main looper means the listener always runs on the main thread. The
        // listener is read when the post runs, so one set later still receives queued updates, and
        // a null listener drops them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onProgress(percent, isFinished, e);
            }
        });
    }

    /**
     * Holds at most one listener per instance, read only inside the runnables that notifyProgress
     * posts.
     */
    private ImageLoadStateListener listener;

    public void setProgressListener(String letterId, ImageLoadStateListener listener) {
        // Only one listener is kept; a second call replaces the first.
        this.listener = listener;
    }
    // --------------------- 图片保存到相册 ----------------------

    public static void saveImageToGallery(final Context context, final String url) {
        // The card check runs on the calling thread. Download, copy and broadcast run on
        // BackgroundExecutor, with toasts posted back to the application handler.
        if (!ToolBox.isSdCardMounted()) {
            // With no mounted card, the method logs, shows a toast and returns without starting
            // any background work.
            Logger.e(TAG, ToolBox.getString(R.string.save_failed_as_no_sd_card));
            ToastUtil.showShort(ToolBox.getString(R.string.save_failed_as_no_sd_card));
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this background thread until Glide has the file; an empty path means the
                // download failed.
                final String path = downloadToFile(context, url);
                if (ToolBox.isStringEmpty(path)) {
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort("保存失败");
                        }
                    });
                    return;
                }

                // The media scanner broadcast makes the copied file visible to gallery apps.
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // Files are named with the current time in milliseconds plus an extension chosen
                // from the URL suffix.
                String dir = AppConstants.AppPaths.APP_DCIM_DIR + File.separator;
                String filePath = "";
                // The extension follows the URL suffix, case-insensitively and without a dot, so
                // "photo.JPG" gives ".jpg". Any other suffix, such as .png, is saved as .jpg.
                if (url.toLowerCase().endsWith("jpg")) {
                    filePath = dir + System.currentTimeMillis() + ".jpg";
                } else if (url.toLowerCase().endsWith("gif")) {
                    filePath = dir + System.currentTimeMillis() + ".gif";
                } else if (url.toLowerCase().endsWith("webp")) {
                    filePath = dir + System.currentTimeMillis() + ".webp";
                }else {
                    filePath = dir + System.currentTimeMillis() + ".jpg";
                }

                // The file is copied out of Glide's cache into the DCIM folder, so clearing the
                // cache does not remove the saved image.
                FileUtils.copyFile(path, filePath);
                localIntent.setData(Uri.fromFile(new File(filePath)));
                // The broadcast is sent from the executor thread; the success toast is posted to
                // the handler because toasts need the main thread.
                context.sendBroadcast(localIntent);
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("保存成功");
                    }
                });
            }
        });
    }

    private static String downloadToFile(Context context, String url) {
        // get() blocks until the file is ready, so this must run off the main thread. Interruption
        // or a failed load returns null, which the caller reports as a failed save.
        FutureTarget<File> target = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        String path = null;
        try {
            // ExecutionException covers a failed download; get() may also throw unchecked
            // exceptions, which this catch does not handle.
            path = target.get().getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Callbacks arrive on the main thread from Glide listeners, except the stitched loaders'
     * download failure, which arrives on the executor thread.
     */
    public interface ImageLoadCallback {
        void onStart();

        void onSuccess();

        void onFailed();

    }

    /**
     * Both views must be non-null.
     */
    public static void loadIntoBoth(final ImageView imageView, final ImageView blurredImageView, String url) {
        // Glide delivers onResourceReady on the main thread, so both views are set without
        // posting. The crop is computed once and shared.
        Glide.with(imageView.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap result = ToolBox.centerCrop(resource, 3, 2, false);
                imageView.setImageBitmap(result);
                // The same cropped bitmap object is shared by both views.
                blurredImageView.setImageBitmap(result);
            }
        });

    }

}
