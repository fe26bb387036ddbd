/*
 * A ViewPager whose own layout height follows its pages. Heights are learned per position, from
 * the zoomable view's layout params when a page is built, from showImageFile, or from a GIF's
 * aspect ratio in showGif, and stored in pageHeights. The page change listener interpolates
 * between neighbouring heights while swiping, and only the current page's height is applied right
 * away. Each page is a FrameLayout whose first child is the zoomable view and second the GIF
 * ImageView; release and destroyItem rely on that order. Playing GIFs are kept in a list so they
 * can be stopped.
 */
package com.dream.wedding.base.widget.viewpager.wrapper;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PagerPictureCallback;

/**
 * Pages through a post's pictures, each page as tall as its picture: while the user swipes, the
 * pager's height moves from one page's height to the next. Each page holds a zoomable view for
 * still pictures and a plain image view for GIFs; the callback loads the picture into one of
 * them and hands the result back through showImageFile or showGif.
 */
public class AutoWrapViewPager extends ViewPager {

    private final List<Picture> pictures = new ArrayList<>();
    /**
     * Known height per position; positions without an entry fall back to the pager's current
     * height.
     */
    private final SparseIntArray pageHeights = new SparseIntArray();
    /**
     * Live pages by position, read by release to recycle their zoomable views.
     */
    private final SparseArray<View> pages = new SparseArray<>();
    private final List<GifDrawable> gifs = new ArrayList<>();
    private PagerPictureCallback callback;

    public AutoWrapViewPager(Context context) {
        this(context, null);
    }

    public AutoWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int from = heightOf(position);
                // On the last page there is no next height, so the pager stays at the current one.
                int to = position + 1 < pictures.size() ? heightOf(position + 1) : from;
                // With page 0 at 600 px, page 1 at 900 px and offset 0.5, the pager is set to 750
                // px.
                setPagerHeight((int) (from + (to - from) * positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                if (callback != null) {
                    callback.onPageChanged(position);
                }
            }
        });
    }

    public void setPictures(List<Picture> pictures, PagerPictureCallback callback) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
        this.callback = callback;
        // Old heights would belong to other pictures, so they are dropped before the new adapter
        // builds pages.
        pageHeights.clear();
        setAdapter(new PictureAdapter());
    }

    /**
     * Shows a downloaded still picture on the page at position.
     */
    public void showImageFile(File file, int position, SubsamplingScaleImageViewDragClose view) {
        view.setImage(ImageSource.uri(Uri.fromFile(file)));
        // The height is read from the view's layout params, so the callback must have sized the
        // view first; a height of zero or less is never applied.
        pageHeights.put(position, view.getLayoutParams().height);
        // Other pages keep their height for when they are swiped to.
        if (position == getCurrentItem()) {
            setPagerHeight(heightOf(position));
        }
    }

    /**
     * Shows and plays a GIF on the page at position, sized to the full width.
     */
    public void showGif(GifDrawable gif, int position, ImageView imageView) {
        imageView.setImageDrawable(gif);
        gif.start();
        gifs.add(gif);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps the GIF's aspect ratio at full screen width: 1080 px wide and a 400 by
        // 300 GIF give 810; a GIF with no intrinsic width gets 0.
        int height = gif.getIntrinsicWidth() <= 0 ? 0 : width * gif.getIntrinsicHeight() / gif.getIntrinsicWidth();
        // Capped at two thirds of the screen height: 1920 gives 1280.
        height = Math.min(height, getResources().getDisplayMetrics().heightPixels / 3 * 2);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
        pageHeights.put(position, height);
        if (position == getCurrentItem()) {
            setPagerHeight(height);
        }
    }

    public int getPagerHeight() {
        // The layout height may hold a negative size constant before any page height is known;
        // setPagerHeight ignores such values.
        return getLayoutParams() == null ? getHeight() : getLayoutParams().height;
    }

    /**
     * Stops the GIFs and frees the pictures' memory.
     */
    public void release() {
        for (GifDrawable gif : gifs) {
            gif.stop();
        }
        gifs.clear();
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.valueAt(i);
            if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof SubsamplingScaleImageViewDragClose) {
                ((SubsamplingScaleImageViewDragClose) ((ViewGroup) page).getChildAt(0)).recycle();
            }
        }
        pages.clear();
    }

    private int heightOf(int position) {
        return pageHeights.get(position, getPagerHeight());
    }

    private void setPagerHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Does nothing before layout params exist or for non-positive heights, and skips the
        // relayout when the height is unchanged.
        if (lp != null && height > 0 && lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    private class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            SubsamplingScaleImageViewDragClose dragCloseView = new SubsamplingScaleImageViewDragClose(container.getContext());
            page.addView(dragCloseView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(page);
            // Kept by position so release can reach each page's zoomable view.
            pages.put(position, page);
            if (callback != null) {
                callback.loadPicture(dragCloseView, imageView, pictures.get(position), position);
                // A still picture's height is known as soon as its view is sized.
                if (dragCloseView.getVisibility() == VISIBLE && dragCloseView.getLayoutParams().height > 0) {
                    // GIF pages get their height later, through showGif.
                    pageHeights.put(position, dragCloseView.getLayoutParams().height);
                    if (position == getCurrentItem()) {
                        setPagerHeight(dragCloseView.getLayoutParams().height);
                    }
                }
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pages.remove(position);
            // Index 1 is the GIF ImageView; its GIF is stopped and dropped from the list so
            // release does not touch it again.
            View child = ((ViewGroup) object).getChildAt(1);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() instanceof GifDrawable) {
                GifDrawable gif = (GifDrawable) ((ImageView) child).getDrawable();
                gif.stop();
                gifs.remove(gif);
                ((ImageView) child).setImageDrawable(null);
            }
        }
    }
}
