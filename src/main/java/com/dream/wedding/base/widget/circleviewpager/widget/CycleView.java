/*
 * A FrameLayout holding a ViewPager of ImageViews and a row of dots at the bottom. setData stores
 * the urls, builds the dots, sets a new adapter that repeats the images 1000 times, jumps to a
 * middle page that maps to image 0, and starts autoPlay. autoPlay moves forward one page and
 * reposts itself every 3 seconds. Each selected page maps back to an image index modulo the image
 * count to light its dot. Paging pauses while a finger is down or the view is detached, and
 * resumes on release or reattach. With one image or none there are no dots and no automatic
 * paging.
 */
package com.dream.wedding.base.widget.circleviewpager.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A banner of images, 150dp high, that pages by itself every few seconds and wraps around from
 * the last image to the first, with a dot per image. The owner loads each image (displayImage)
 * and is told which image was tapped.
 */
public class CycleView extends FrameLayout {

    public interface OnBannerListener {
        void onItemClick(int position);

        void displayImage(ImageView imageView, String url);
    }

    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * After setData this is never null; an empty array gives an adapter with no pages.
     */
    private String[] urls = new String[0];
    private OnBannerListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // The length is checked on every run, so a chain still queued when the data shrinks to
            // one image stops by itself.
            if (urls.length > 1) {
                // Moves forward only; starting in the middle leaves about urls.length × 500 pages
                // ahead.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(150)));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The max(1, …) avoids modulo by zero when there are no urls; the dot row is then
                // empty, so nothing changes.
                updateIndicator(position % Math.max(1, urls.length));
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the images (by url) and starts paging. The pages are plain views owned by this
     * banner, so the fragment manager is not needed to hold them.
     */
    public void setData(String[] urls, FragmentManager fragmentManager, OnBannerListener listener) {
        this.urls = urls == null ? new String[0] : urls;
        this.listener = listener;
        indicatorLayout.removeAllViews();
        // The length check in the loop condition means dots are added only for two or more images.
        for (int i = 0; this.urls.length > 1 && i < this.urls.length; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
        }
        // A new adapter each time makes the page count and pages come from the new urls. The
        // adapter reads urls and listener from the fields, so it always uses the current ones.
        viewPager.setAdapter(new BannerAdapter());
        // Starts in the middle of a long run of pages so it can wrap either way.
        int count = viewPager.getAdapter().getCount();
        // With count = n × 1000, count / 2 is n × 500, already a multiple of n, so the start page
        // maps to image 0. For example, 5 images give count 5000 and start page 2500.
        int start = this.urls.length > 1 ? count / 2 - (count / 2) % this.urls.length : 0;
        viewPager.setCurrentItem(start, false);
        // The first dot is set explicitly to match the start page, which maps to image 0.
        updateIndicator(0);
        restartAutoPlay();
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets its own new drawable: opaque white for the selected dot and white at
            // half alpha for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void restartAutoPlay() {
        // Removing before posting keeps repeated calls (setData, attach, each finger lift) from
        // stacking two chains.
        removeCallbacks(autoPlay);
        if (urls.length > 1) {
            postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Paging waits while a finger is down and starts again when it lifts.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlay);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        // Handling this at dispatch sees the events before the pager consumes them, so the pause
        // works even while the pager is dragging.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so nothing pages while the view is off screen.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One image gives a single page, so there is nothing to swipe to.
            return urls.length > 1 ? urls.length * 1000 : urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages map onto images by modulo. urls.length is at least 1 here, because with no
            // urls the count is 0 and no page is made.
            final int index = position % urls.length;
            ImageView imageView = new ImageView(container.getContext());
            // Uses the screen width when the pager has not been measured yet, so the image loader
            // always sees a non-zero width.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth() > 0
                    ? container.getWidth() : getResources().getDisplayMetrics().widthPixels, dp(150)));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the image index, not the pager position.
                        listener.onItemClick(index);
                    }
                }
            });
            // Loaded before the pager takes the view, while its params still hold the width.
            if (listener != null) {
                listener.displayImage(imageView, urls[index]);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are not reused: every instantiateItem builds a fresh ImageView and asks for
            // its image again.
            container.removeView((View) object);
        }
    }
}
