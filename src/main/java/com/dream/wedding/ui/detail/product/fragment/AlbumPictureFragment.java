/*
 * Shows one album picture as a zoomable image in a preview screen. onActivityCreated reads the
 * Picture from the arguments and records the screen height. It then sets up zoom and close
 * gestures in setupImageView and calls loadPicture. loadPicture either shows a cached file at once
 * or downloads the image through Glide, with a registered progress listener driving the circular
 * progress view. Every progress change goes through updateProgress, which posts to a main-looper
 * handler, so the handler must exist before loadPicture runs.
 */
package com.dream.wedding.ui.detail.product.fragment;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.glide.progress.CircleProgressView;
import com.dream.wedding.ui.preview.ImagePreviewActivity;
import com.dream.wedding.ui.preview.helper.FingerDragHelper;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;

import unnamed.ImageBrowserBuilder;
import unnamed.ImageLoader;
import unnamed.ImagePreviewCache;
import unnamed.ImageUtil;
import unnamed.UntaggedLogger;
import unnamed.NetworkUtils;
import unnamed.ProgressListener;
import unnamed.ProgressRegistry;

public class AlbumPictureFragment extends BaseFragment {
    @BindView(R.id.photo_view)
    SubsamplingScaleImageViewDragClose imageView;
    @BindView(R.id.fingerDragHelper)
    FingerDragHelper fingerDragHelper;

    @BindView(R.id.progressView)
    CircleProgressView progressBar;
    /**
     * Deserialized in readArguments; null until onActivityCreated has run.
     */
    private Picture picture;
    /**
     * Display height in pixels, set in onActivityCreated before setupImageView registers the drag
     * listener that divides by it.
     */
    private int screenHeight = 0;
    /**
     * URL actually handed to Glide; each loadPicture call overwrites it according to the display
     * mode.
     */
    private String loadUrl = "";
    /**
     * Main-looper handler, so progress changes are applied on the UI thread whichever thread
     * reports them.
     */
    private Handler handler;

    /**
     * Stores the picture under "intent_scan_pics", the key readArguments reads back, so the two
     * must stay in step.
     */
    public static AlbumPictureFragment newInstance(Picture picList) {
        AlbumPictureFragment albumPictureFragment = new AlbumPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_scan_pics", picList);
        albumPictureFragment.setArguments(bundle);
        return albumPictureFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pic_item_photoview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read first because loadPicture dereferences picture.url. A fragment
        // created without newInstance fails there.
        readArguments();
        super .onActivityCreated (savedInstanceState);
        // Created before setupImageView and loadPicture, because loadPicture's Glide callbacks
        // call updateProgress, which posts to it.
        handler = new Handler(Looper.getMainLooper());
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        setupImageView();
        loadPicture();
    }

    private void readArguments() {
        picture = (Picture) getArguments().getSerializable("intent_scan_pics");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Both originUrl and thumbUrl are picture.url, so the two candidate URLs differ only by the
     * processing query appended below. The view is registered in the preview cache under the
     * processed URL whichever URL is loaded.
     */
    private void loadPicture() {
        final String originUrl = picture.url;
        final String thumbUrl = picture.url;
        StringBuilder urlBuilder = new StringBuilder(originUrl);
        // A URL that already has an x-oss-process query is used unchanged. Otherwise an image
        // query with a watermark step is appended, so "a.jpg" becomes
        // "a.jpg?x-oss-process=image/watermark,...".
        if (!originUrl.contains("x-oss-process")) {
            urlBuilder.append("?x-oss-process=image");
            urlBuilder.append("/watermark,image_bG9nby5wbmc_eC1vc3MtcHJvY2Vzcz1pbWFnZS9yZXNpemUscF8xNTAsUF8yMC9icmlnaHQsMC9jb250cmFzdCww,t_70,g_se,y_90,x_50");
        }
        final String finalUrl = urlBuilder.toString();
        // Stays in effect when the mode matches none of the branches below, including a null mode.
        loadUrl = thumbUrl;
        ImageBrowserBuilder.ImageDisplayMode mode = ImageBrowserBuilder.getInstance().getDisplayMode();
        // The shared cache holds one view per processed URL, and the entry ends up pointing at
        // this fragment's view.
        if (ImagePreviewCache.getInstance().getImageViews().containsKey(finalUrl)) {
            ImagePreviewCache.getInstance().getImageViews().remove(finalUrl);
        }
        ImagePreviewCache.getInstance().getImageViews().put(finalUrl, imageView);
        // The disk cache is looked up by the processed URL, not by loadUrl.
        File cacheFile = ImageLoader.getCacheFile(getActivity(), finalUrl);
        if (cacheFile != null && cacheFile.exists()) {
            String absolutePath = cacheFile.getAbsolutePath();
            // A long image gets an orientation read from the file and a different minimum scale
            // type; other images keep the setupImageView settings.
            boolean isLong = ImageUtil.isLongImage (absolutePath);
            UntaggedLogger.d("isLongImage = " + isLong);
            if (isLong) {
                imageView.setOrientation(ImageUtil.getOrientation(absolutePath));
                imageView.setMinimumScaleType(4);
            }
            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(cacheFile.getAbsolutePath()))));
            // Hidden directly, not through updateProgress, and no progress listener is registered
            // on this path.
            progressBar.setVisibility(View.GONE);
        } else {
            // Default and AlwaysThumb pick the plain URL, AlwaysOrigin the processed one, and
            // NetworkAuto the processed one only on Wi-Fi.
            if (mode == ImageBrowserBuilder.ImageDisplayMode.Default) {
                loadUrl = thumbUrl;
            } else if (mode == ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin) {
                loadUrl = finalUrl;
            } else if (mode == ImageBrowserBuilder.ImageDisplayMode.AlwaysThumb) {
                loadUrl = thumbUrl;
            } else if (mode == ImageBrowserBuilder.ImageDisplayMode.NetworkAuto) {
                if (NetworkUtils.isWifi(getActivity())) {
                    loadUrl = finalUrl;
                } else {
                    loadUrl = thumbUrl;
                }
            }
            // Trimmed before it becomes both the listener key and the Glide URL, so the two match.
            loadUrl = loadUrl.trim();
            UntaggedLogger.d("finalLoadUrl == " + loadUrl);
            final String finalLoadUrl = loadUrl;
            // The listener is keyed by the exact load URL. It is removed once the download ends.
            ProgressRegistry.addListener(loadUrl, new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    AlbumPictureFragment.this.updateProgress(progressBar, progress, false, null);
                }
            });
            // asFile yields a local file, which ImageUtil and the subsampling view both read by
            // path.
            Glide.with(getActivity())
                    .asFile()
                    .load(loadUrl)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // Each callback checks the host activity first, since a download can
                            // finish after the screen has closed.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            progressBar.setVisibility(View.VISIBLE);
                            updateProgress(progressBar, 0, false, null);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (getActivity() == null || getActivity().isFinishing()) {
                                // Removed here because no retry will run to remove it later.
                                ProgressRegistry.removeListener(finalLoadUrl);
                                return;
                            }
                            // Retry the same download once
                            Glide.with(getActivity())
                                    .asFile()
                                    .load(finalLoadUrl)
                                    .into(new SimpleTarget<File>() {
                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {
                                            super.onLoadStarted(placeholder);
                                            if (getActivity() == null || getActivity().isFinishing()) {
                                                return;
                                            }
                                            progressBar.setVisibility(View.VISIBLE);
                                            updateProgress(progressBar, 0, false, null);
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            // Removed before the activity check, so the registry
                                            // is cleared even when the screen has gone.
                                            ProgressRegistry.removeListener(finalLoadUrl);
                                            if (getActivity() == null || getActivity().isFinishing()) {
                                                return;
                                            }
                                            // Progress 100 with hideNow true hides the progress
                                            // view, and the image view gets no image.
                                            updateProgress(progressBar, 100, true, null);
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            ProgressRegistry.removeListener(finalLoadUrl);
                                            if (getActivity() == null || getActivity().isFinishing()) {
                                                return;
                                            }
                                            String absolutePath = resource.getAbsolutePath();
                                            boolean isLong = ImageUtil.isLongImage(absolutePath);
                                            UntaggedLogger.d("isLongImage = " + isLong);
                                            if (isLong) {
                                                imageView.setOrientation(ImageUtil.getOrientation(absolutePath));
                                                imageView.setMinimumScaleType(4);
                                            }
                                            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))));
                                            updateProgress(progressBar, 100, true, null);
                                        }
                                    });
                        }

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            // Removal comes before the activity check, so it also happens when the
                            // screen has closed.
                            ProgressRegistry.removeListener(finalLoadUrl);
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            String absolutePath = resource.getAbsolutePath();
                            boolean isLong = ImageUtil.isLongImage(absolutePath);
                            UntaggedLogger.d("isLongImage = " + isLong);
                            if (isLong) {
                                imageView.setOrientation(ImageUtil.getOrientation(absolutePath));
                                imageView.setMinimumScaleType(4);
                            }
                            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))));
                            // through the handler, after the 0 that onLoadStarted posted
                            updateProgress(progressBar, 100, true, null);
                        }
                    });
        }
    }

    /**
     * Sets the base zoom and close behaviour. loadPicture runs afterwards and may change
     * orientation and minimum scale type for long images.
     */
    private void setupImageView() {
        imageView.setMinimumScaleType(1);
        imageView.setDoubleTapZoomStyle(2);
        // Zoom duration and scale limits come from the shared ImageBrowserBuilder instance, so
        // every page uses the same values.
        imageView.setDoubleTapZoomDuration(ImageBrowserBuilder.getInstance().getDoubleTapZoomDuration());
        imageView.setMinScale(ImageBrowserBuilder.getInstance().getMinScale());
        imageView.setMaxScale(ImageBrowserBuilder.getInstance().getMaxScale());
        imageView.setDoubleTapZoomScale(ImageBrowserBuilder.getInstance().getDoubleTapZoomScale());

        // When enabled, a single tap finishes the host. The null check covers a tap that arrives
        // after the fragment is detached.
        if (ImageBrowserBuilder.getInstance().isClickCloseEnabled()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity ()!= null) {
                        getActivity ().finish();
                    }
                }
            });
        }

        if (ImageBrowserBuilder.getInstance().isDragCloseEnabled()) {
            fingerDragHelper.setOnAlphaChangeListener(new FingerDragHelper.OnAlphaChangeListener() {
                @Override
                public void onAlphaChange(MotionEvent event, float alpha) {
                    // The page and the background shrink in proportion to the drag relative to
                    // screen height. With screenHeight 2000 and alpha 500 or -500, per = 1 -
                    // 500/2000 = 0.75.
                    float per = 1 - Math.abs(alpha) / screenHeight;
                    // Only an ImagePreviewActivity host gets the background fade; other hosts see
                    // only the view scale.
                    if (getActivity() instanceof ImagePreviewActivity) {
                        ((ImagePreviewActivity)getActivity()).updateBackgroundAlpha(per);
                    }
                    imageView.setScaleX(per);
                    imageView.setScaleY(per);
                }
            });
        }

    }

    /**
     * Posts the change to the main-looper handler, so calls are applied on the UI thread in the
     * order made. The view is hidden when hideNow is true or progress is exactly 100: (50, false)
     * shows 50, while (100, false) hides it.
     */
    private void updateProgress(final CircleProgressView progressView, final int progress, final boolean hideNow, final ProgressListener callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressView.setProgress(progress);
                progressView.setVisibility(hideNow || progress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

}
