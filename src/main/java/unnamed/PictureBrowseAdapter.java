/*
 * Each page is a FrameLayout holding one zoomable view, into which Glide downloads the picture as
 * a file and then passes its Uri. The zoomable views are kept in pages by position, so destroyItem
 * and release can recycle them. The frame is the key object the pager compares views against. The
 * URL is chosen when each page is created, so a Wi-Fi change only affects pages built after it.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a full-screen picture browser: one zoomable view per picture. The display mode picks
 * which size is downloaded: the big picture (bigUrl, when the picture has one) always, only on
 * Wi-Fi, or never.
 */
public class PictureBrowseAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<Picture> pictures = new ArrayList<>();
    private final ImageBrowserBuilder.ImageDisplayMode displayMode;
    private final SparseArray<SubsamplingScaleImageViewDragClose> pages = new SparseArray<>();

    public PictureBrowseAdapter(Activity activity, List<Picture> pictures, ImageBrowserBuilder.ImageDisplayMode displayMode) {
        this.activity = activity;
        // The list is copied, so later changes to the caller's list do not change the pages. A
        // null list gives zero pages.
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the frame, so the key and the view are the same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        final SubsamplingScaleImageViewDragClose imageView = new SubsamplingScaleImageViewDragClose(container.getContext());
        page.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(page);
        pages.put(position, imageView);
        Glide.with(activity).asFile().load(urlOf(pictures.get(position))).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The download finishes asynchronously. Once the activity is finishing, the view
                // is left empty.
                if (activity.isFinishing()) {
                    return;
                }
                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }
        });
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is looked up by position, because the object passed in is the frame and not the
        // zoomable view.
        SubsamplingScaleImageViewDragClose imageView = pages.get(position);
        if (imageView != null) {
            imageView.recycle();
            pages.remove(position);
        }
        container.removeView((View) object);
    }

    /**
     * Frees the pictures of the pages still held.
     */
    public void release() {
        // Recycles every view still held, then clears the map. A later destroyItem then finds
        // nothing to recycle and only removes the frame.
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).recycle();
        }
        pages.clear();
    }

    private String urlOf(Picture picture) {
        // Example: with NetworkAuto on Wi-Fi, big is true and bigUrl is used if it is not empty.
        // Off Wi-Fi, or in any mode other than AlwaysOrigin, the small url is used. An empty
        // bigUrl also falls back to url.
        boolean big = displayMode == ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin
                || (displayMode == ImageBrowserBuilder.ImageDisplayMode.NetworkAuto && NetworkUtils.isWifi(activity));
        if (big && !ToolBox.isStringEmpty(picture.bigUrl)) {
            return picture.bigUrl;
        }
        return picture.url;
    }
}
