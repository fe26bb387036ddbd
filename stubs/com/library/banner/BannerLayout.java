/*
 * Stand-in for the card banner com.library.banner.BannerLayout: a ViewPager of image cards, the
 * middle card drawn larger and its neighbours peeking at the sides, that moves to the next card
 * every few seconds and loops. The images are loaded by the listener. Written from the app's
 * calls; not served by any registry.
 */
package com.library.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {

    public interface OnBannerItemListener {
        /** A tap on the card at index. */
        void onItemClick(int index);

        /** Loads cover into the card's image view, which already has the card's size. */
        void onLoadImage(ImageView iv, String cover);
    }

    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager pager;
    private final List<String> images = new ArrayList<>();
    private OnBannerItemListener listener;
    private int itemSpace;
    private float centerScale = 1.0f;
    private int cardWidth;
    private int cardHeight;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setClipToPadding(false);
        setClipChildren(false);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page's offset from the centre, counted in pages of the padded pager.
                float offset = position - (float) pager.getPaddingLeft() / Math.max(1, pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight());
                float distance = Math.min(1f, Math.abs(offset));
                float scale = centerScale - (centerScale - 1f) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /** The gap between two cards. */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        pager.setPageMargin(itemSpace);
    }

    /** How much larger than its neighbours the middle card is drawn. */
    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
    }

    public void setCardIntWidth(int cardWidth) {
        this.cardWidth = cardWidth;
        updatePadding(getWidth());
    }

    public void setCardIntHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setBannerImages(List<String> images, Context context, OnBannerItemListener listener) {
        this.images.clear();
        this.images.addAll(images);
        this.listener = listener;
        pager.setAdapter(new CardAdapter());
        pager.setOffscreenPageLimit(Math.max(1, images.size()));
        restartAutoPlay();
    }

    private void updatePadding(int width) {
        if (cardWidth > 0 && width > cardWidth) {
            int side = (width - cardWidth) / 2;
            pager.setPadding(side, 0, side, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePadding(w);
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (isAttachedToWindow() && images.size() > 1) {
            postDelayed(autoPlay, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout card = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            int width = cardWidth > 0 ? cardWidth : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = cardHeight > 0 ? cardHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            card.addView(imageView, new LayoutParams(width, height, Gravity.CENTER));
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            container.addView(card);
            if (listener != null) {
                listener.onLoadImage(imageView, images.get(position));
            }
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
