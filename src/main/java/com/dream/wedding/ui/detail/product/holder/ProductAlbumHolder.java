/*
 * Builds the swipeable header album for a product detail page. bindData turns each Picture into a
 * video fragment (pictureType 1) or a picture fragment, pages them in a StretchPager, and keeps
 * the page counter or the video/photo toggle buttons in step with the selected page. The holder is
 * also the pager's stretch listener. Dragging the right-hand header view past pullThreshold flips
 * the hint text and rotates the arrow, and a swap with a margin over 200 fires the
 * OnRefreshListener. setProduct should run before bindData, because the fragments and the page
 * listener both read product.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.viewpager.view.ViewPager;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.fragment.ProductHeaderPictureFragment;
import com.dream.wedding.ui.detail.product.fragment.ProductHeaderVideoFragment;
import com.dream.wedding.ui.detail.product.widget.StretchPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.BaseHolder;
import unnamed.ScrollListener;
import android.support.v4.app.FragmentPagerAdapter;

public class ProductAlbumHolder extends BaseHolder<List<Picture>> implements ScrollListener {

    // 80dp in pixels: stretch distance that switches the hint to "release to refresh"
    static final int pullThreshold = (int) (Resources.getSystem().getDisplayMetrics().density * 80 + 0.5);

    /**
     * Counter text as "current / total", filled with strings, not numbers.
     */
    private String countFormat = "%s / %s";
    /**
     * Reused across binds: bindData clears this list and refills it, and the adapter holds the
     * same list by reference.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.photo_album_pager)
    StretchPager photoAlbumPager;
    @BindView(R.id.pic_count_tv)
    FontSsTextView picCountTv;
    @BindView(R.id.btn_video)
    TextView btnVideo;
    @BindView(R.id.btn_photo)
    TextView btnPhoto;

    /**
     * rotateUp turns the arrow 0→180 degrees about its centre and, because setupPager sets
     * fillAfter, stays turned. rotateDown brings it back to 0.
     */
    RotateAnimation rotateUp = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    RotateAnimation rotateDown = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

    View headerView;
    /**
     * 0 means the stretch is within pullThreshold (normal hint), 1 means it is beyond. onItemMoved
     * compares against this, so the text and animation change only on a transition.
     */
    int pullState = 0;

    private BaseFragmentActivity activity;
    private PageRecord pageSource;
    private ProductBase product;
    private List<Picture> albumPictures;
    /**
     * Ensures only one page-change listener is ever added, however many times bindData runs.
     */
    private boolean pageListenerAdded;

    private ScheduledExecutorService executor;

    /**
     * The item's height is set to the app screen width before layout. setupPager uses
     * photoAlbumPager, so that field must already be bound when super(itemView) returns.
     */
    public ProductAlbumHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        itemView.getLayoutParams().height = ToolBox.getAppScreenWidth();
        this.pageSource = activity.getCurrentPage();
        this.activity = activity;
        setupPager();
    }

    /**
     * headerView is inflated without a parent and handed to the pager as the second stretch view.
     * Registering this holder as the stretch listener routes onItemMoved, onItemSwapped and
     * onPageSelected here.
     */
    private void setupPager() {
        rotateUp.setFillAfter(true);
        rotateUp.setDuration(300);
        rotateDown.setDuration(300);
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_pager_right, null);
        photoAlbumPager.setStretchModel(16);
        photoAlbumPager.setStretchViews(null, headerView);
        photoAlbumPager.setOffscreenPageLimit(30);
        photoAlbumPager.setOnStretchListener(this);
    }

    public void setProduct(ProductBase product) {
        this.product = product;
    }

    @Override
    public void bindData(final List<Picture> pictures) {
        // A null or empty list leaves the pager, the fragments and the counter as they were.
        if (!ToolBox.isListEmpty(pictures)) {
            fragments.clear();
            albumPictures = pictures;
            for (int i = 0; i < pictures.size(); i++) {
                Picture picture = pictures.get(i);
                if (picture.pictureType == 1) {
                    fragments.add(ProductHeaderVideoFragment.newInstance(picture, product));
                } else {
                    // Picture fragments get their index and the whole list, not only their own
                    // Picture.
                    fragments.add(ProductHeaderPictureFragment.newInstance(picture, i, pictures, product));
                }
            }
            AlbumPagerAdapter albumPagerAdapter = new AlbumPagerAdapter(activity.getSupportFragmentManager(), fragments);
            photoAlbumPager.setAdapter(albumPagerAdapter);
            photoAlbumPager.setCurrentItem(0);
            // A leading video with more items shows both toggle buttons and makes the counter
            // INVISIBLE, so it still takes space. Otherwise the buttons are hidden, and the
            // counter shows "1 / N" only when the first item is not a video. For example, 5
            // pictures with no video give "1 / 5". A lone video leaves the counter's visibility as
            // it was.
            if (pictures.get(0).pictureType == 1 && pictures.size() > 1) {
                btnVideo.setVisibility(View.VISIBLE);
                btnPhoto.setVisibility(View.VISIBLE);
                picCountTv.setVisibility(View.INVISIBLE);
            } else {
                btnVideo.setVisibility(View.GONE);
                btnPhoto.setVisibility(View.GONE);
                if(pictures.get(0).pictureType != 1){
                    picCountTv.setVisibility(View.VISIBLE);
                    picCountTv.setText(String.format(countFormat, "1", pictures.size() + ""));
                }
            }
            if (!pageListenerAdded) {
            pageListenerAdded = true;
            // The listener reads albumPictures rather than the bound parameter, so after a later
            // rebind it sees the new list. It reports a slide event with the seller id and the
            // first item's URL, or its aliVideoId if that item is a video.
            photoAlbumPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    List<Picture> pictures = albumPictures;
                    Picture firstPic = pictures.get(0);
                    EventReporter.newEvent().addEvent("productphotoslide")
                            .addInfo("sellerId", product.getSeller().sellerId)
                            .addInfo("URL", firstPic.pictureType == 1 ? firstPic.aliVideoId : firstPic.url)
                            .onClick();

                    // With a leading video, the counter counts only the pictures after it. For
                    // example, position 3 of 6 items shows "3 / 5". The two buttons' backgrounds
                    // are exchanged relative to how position 0 sets them.
                    if(firstPic != null && firstPic.pictureType == 1 && position != 0){
                        btnPhoto.setBackgroundResource(R.drawable.btn_video);
                        btnVideo.setBackgroundResource(R.drawable.btn_photo);
                        picCountTv.setVisibility(View.VISIBLE);
                        picCountTv.setText(String.format(countFormat, position + "", (pictures.size() - 1 )+ ""));
                    }else if(firstPic != null && firstPic.pictureType == 1 && position == 0){
                        picCountTv.setVisibility(View.GONE);
                        btnVideo.setBackgroundResource(R.drawable.btn_video);
                        btnPhoto.setBackgroundResource(R.drawable.btn_photo);
                    }else{
                        btnVideo.setVisibility(View.GONE);
                        btnPhoto.setVisibility(View.GONE);
                        picCountTv.setVisibility(View.VISIBLE);
                        picCountTv.setText(String.format(countFormat, (position + 1) + "", pictures.size() + ""));
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                }
            });
            }
        }
    }

    @Override
    public void onItemMoved(int position, int leftMargin) {
        int newState = Math.abs(leftMargin) > pullThreshold ? 1 : 0;
        if (newState != pullState) {
            TextView tv_tips = (TextView) headerView.findViewById(R.id.tv_tips);
            ImageView iv_pull = (ImageView) headerView.findViewById(R.id.iv_pull);
            tv_tips.setText(activity.getResources().getString(newState == 0 ? R.string.gd_pull_normal : R.string.gd_pull_refresh));
            if (newState == 0 && 1 == pullState) {
                iv_pull.startAnimation(rotateDown);
            } else if (1 == newState) {
                iv_pull.startAnimation(rotateUp);
            }
        }
        pullState = newState;
    }


    @Override
    public void onItemSwapped(int position, int leftMargin) {
        // Unlike onItemMoved, this checks the signed margin against a raw 200 pixels, and it does
        // nothing when no listener has been set.
        if (leftMargin > 200 && listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onPageSelected(int position) {
        TextView tv_tips = (TextView) headerView.findViewById(R.id.tv_tips);
        ImageView iv_pull = (ImageView) headerView.findViewById(R.id.iv_pull);
        iv_pull.clearAnimation();
        tv_tips.setText(activity.getResources().getString(R.string.gd_pull_normal));
    }

    /**
     * A null or empty list is replaced by a new empty list, giving a count of 0. A non-empty list
     * is kept by reference, so it is the same list the holder clears on its next bindData.
     */
    class AlbumPagerAdapter extends FragmentPagerAdapter {
        private List<? extends BaseFragment> fragments;

        public AlbumPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
            super(fm);
            if (ToolBox.isListEmpty(fragments)) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments = fragments;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;

    /**
     * Optional: while this is null, swaps past the threshold trigger nothing.
     */
    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * btn_video jumps to page 0, the video, and btn_photo to page 1, the first picture. Both
     * buttons are shown only when the first item is a video and more than one item exists.
     */
    @OnClick({R.id.btn_video, R.id.btn_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_video:
                photoAlbumPager.setCurrentItem(0);
                break;
            case R.id.btn_photo:
                photoAlbumPager.setCurrentItem(1);
                break;
        }
    }

    public void onRefreshDone() {
    }
}
