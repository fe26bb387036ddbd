/*
 * Shows a ViewPager of full-size pages built from image resource ids or video URIs, with a
 * progress bar that follows the current page and optional indicator dots. Each constructor
 * inflates the layout, applies dot visibility and gravity, and builds an empty page list. setData
 * then fills pageViews, sets a ViewPagerAdapter over that same list and registers this view as the
 * page listener. The scroll callbacks move the progress bar during a drag and snap it when the
 * scroll state changes. onPageSelected pauses videos on other pages, starts the selected one once
 * per visit through playedMap, and recolors the dots built by layoutPoints or
 * layoutPointsWithMargins.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.video.CustomVideoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ToolBox;

@NBSInstrumented
public class GuideAlphaView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Empty until setData, so the loadImages call made by the constructors adds no pages.
     */
    private Integer[] imageIds = new Integer[0];
    private LayoutInflater inflater;
    private ContentViewPager viewPager;
    private ImageView[] points;
    private List<View> pageViews;
    private Context context;
    private View rootView;
    private LinearLayout pointContainer;
    private int defaultPointVisibility;
    private int pointVisibility = -1;
    private int pointGravity;
    private ProgressBar progressBar;//加载进度条
    /**
     * Positions whose video has already been started; onPageSelected starts a video only when its
     * entry is missing or false, and removes the entry when it pauses that page.
     */
    private HashMap<Integer, Boolean> playedMap;
    private CustomVideoView currentVideo;
    /**
     * Item saved by pauseVideo and read by resumeVideo.
     */
    private int currentPosition; //当前Video的位置
    private Uri[] uris;
    private PageSelectListener pageSelectListener;
    private ImageView currentPoint;

    //指示点的背景
    private int[] pointBackgrounds = new int[]{
            R.drawable.bg_round_oval_f7f3,
            R.drawable.bg_round_oval_white
    };

    /**
     * True until the first onPageScrolled after each scroll state change, which records where the
     * drag began.
     */
    private boolean firstScroll = true;
    /**
     * Current item at the last scroll state change; compared with scrollStartPage to tell a
     * forward drag from a backward one.
     */
    private int lastPosition;
    /**
     * Settled progress value, the share of pages up to and including the current item.
     */
    private int progress;
    /**
     * Drag fraction scaled to 1..20; it keeps its last value when onPageScrolled reports a zero
     * fraction.
     */
    private int offsetStep;
    private int progressTarget;
    private int scrollStartPage;

    /**
     * Without attributes, defaultPointVisibility stays 0, which equals VISIBLE, and pointGravity
     * stays 0, so the dots show with no gravity flags.
     */
    public GuideAlphaView(Context context) {
        super(context);
        findViews(context);
        initLayout();
    }

    public GuideAlphaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        findViews(context);
        initLayout();
    }

    public GuideAlphaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        findViews(context);
        initLayout();
    }


    private void initLayout() {
        // The attribute value is compared with 0 because View.VISIBLE is 0; any other value hides
        // the dots.
        setPointVisbile(defaultPointVisibility == 0 ? VISIBLE : GONE);
        setPointGravity(pointGravity);
        loadImages();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GuideAlphaView);
        // Index 1 of the styleable holds the dot visibility and index 0 holds the gravity; missing
        // values fall back to GONE and CENTER_HORIZONTAL.
        defaultPointVisibility = ta.getInt(1, GONE);
        pointGravity = ta.getInt(0, Gravity.CENTER_HORIZONTAL);
        ta.recycle();
    }

    private void findViews(Context context) {
        playedMap = new HashMap<>();
        this.context = context;
        inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true adds the layout as a child of this view and returns
        // this view, so rootView is this layout itself.
        rootView = inflater.inflate(R.layout.gudie_alpha_view, this, true);
        pointContainer = (LinearLayout) rootView.findViewById(R.id.guide_ll_point);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        viewPager = (ContentViewPager) rootView.findViewById(R.id.guide_vp);
    }

    private void loadImages() {
        // A new list replaces any earlier pages before the empty check, so the list exists even
        // when no ids were given.
        pageViews = new ArrayList<>();
        if (imageIds == null || imageIds.length == 0) {
            return;
        }
        for (int i = 0; i < imageIds.length; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            // Pages are built in reverse order: ids [a, b, c] become pages c, b, a.
            imageView.setBackgroundResource(imageIds[imageIds.length - 1 - i]);

            pageViews.add(imageView);
        }
        // Keeps up to five pages on each side of the current one instantiated, so nearby pages
        // stay attached while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.addOnPageChangeListener(this);
        // The first progress value is one page's share; with 4 pages it is 25, which is also what
        // onPageScrollStateChanged gives for item 0.
        progress = (int) (100f / pageViews.size());
        progressBar.setProgress(progress);
    }

    private void loadVideos() {
        if (uris == null || uris.length == 0) {
            return;
        }
        // Videos are appended to the existing pageViews, after any image pages already in it.
        for (int i = 0; i < uris.length; i++) {
            // The cast requires the context passed to this view to be a BaseFragmentActivity.
            final CustomVideoView videoView = (CustomVideoView) ToolBox.getActivityLayoutInflater((BaseFragmentActivity) context).inflate(R.layout.guide_videoview, null, false);
            videoView.setOnCompletionListener(mp -> stopVideo(videoView, mp));
            videoView.setOnPreparedListener(mp -> onVideoPrepared(videoView, mp));
            videoView.setVideoURI(uris[i]);
            // Only the first video starts at once, and it is marked in playedMap so that selecting
            // page 0 later does not restart it.
            if (i == 0) {
                playedMap.put(0, true);
                videoView.start();
            }
            pageViews.add(videoView);
        }
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.addOnPageChangeListener(this);
        progress = (int) (100f / pageViews.size());
        progressBar.setProgress(progress);
        // Listener page numbers count from 1: page 1 here, and position + 1 in onPageSelected.
        if (pageSelectListener != null) {
            pageSelectListener.onPageChanged(1);
        }
    }


    /**
     * Stops the video when it completes, so it does not loop.
     */
    private static void stopVideo(CustomVideoView videoView, MediaPlayer mp) {
        videoView.stopPlayback();
    }

    private void onVideoPrepared(CustomVideoView videoView, MediaPlayer mp) {
        // A solid background covers the view until the first frame renders, and onVideoInfo then
        // clears it.
        videoView.setBackgroundColor(context.getResources().getColor(R.color.color_FFEFEF));
        mp.setOnInfoListener((mp1, what, extra) -> onVideoInfo(videoView, mp1, what, extra));

    }

    private static boolean onVideoInfo(CustomVideoView videoView, MediaPlayer mp, int what, int extra) {
        // Returning true marks the rendering-start event as handled; every other info code returns
        // false.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoView.setBackgroundColor(0x00000000);
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    /**
     * 是否显示指示点
     *
     * @param visbile View.GONE:不显示 View.VISIBLE:显示
     */
    public void setPointVisbile(int visbile) {
        // The value is stored as given; layoutPoints and onPageSelected act only when it equals
        // VISIBLE, and any other value hides the container.
        pointVisibility = visbile;
        if (visbile == VISIBLE) {
            pointContainer.setVisibility(visbile);
        } else {
            pointContainer.setVisibility(GONE);
        }

    }

    public void setPointGravity(int pointGravity) {
        // Sets the gravity of the dot container, which places the dots inside it.
        pointContainer.setGravity(pointGravity);
    }

    public void setData(Integer[] imgs) {
        setImgs(imgs);
    }

    public void setData(Uri[] uris) {
        setUris(uris);
    }

    private void setImgs(Integer[] imgs) {
        imageIds = imgs;
        loadImages();
    }

    private void setUris(Uri[] uris) {
        this.uris = uris;
        loadVideos();
    }


    /**
     * 自定义指示点的背景、大小和间距，需要先通过setPointVisbile设置为可见
     * <p>
     * 参数为0时使用默认值
     */
    public void layoutPointsWithMargins(int firstBackground, int backgroud, int width, int height,
                                        int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Dots are built only when visibility was set to VISIBLE and setData has already produced
        // pages; each call adds a new set of dots to the container.
        if (pointVisibility != VISIBLE) {
            return;
        }
        //如果没有传数据，就不考虑进行下面的操作
        if (pageViews == null || pageViews.size() == 0) {
            return;
        }

        points = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            // A zero size or margin picks a default: 50 by 50 with margins 30, 40, 30 and 20.
            currentPoint = new ImageView(context);
            //指示点的大小
            LinearLayout.LayoutParams pointItem = new LinearLayout.LayoutParams(width == 0 ? 50 : width, height == 0 ? 50 : height);
            //左上右下的margin
            pointItem.setMargins(marginLeft == 0 ? 30 : marginLeft, marginTop == 0 ? 40 : marginTop, marginRight == 0 ? 30 : marginRight, marginBottom == 0 ? 20 : marginBottom);
            currentPoint.setLayoutParams(pointItem);
            points[i] = currentPoint;
            if (i == 0) {
                if ((firstBackground != 0)) {
                    // Custom backgrounds overwrite the shared pointBackgrounds entries, so
                    // onPageSelected keeps using them for every later selection.
                    pointBackgrounds[1] = firstBackground;
                }
                currentPoint.setBackgroundResource(pointBackgrounds[1]);
            } else {
                if (backgroud != 0) {
                    pointBackgrounds[0] = backgroud;
                }
                currentPoint.setBackgroundResource(pointBackgrounds[0]);
            }

            pointContainer.addView(points[i]);
        }

    }

    /**
     * Same dot layout as layoutPointsWithMargins, but with the current pointBackgrounds: index 1
     * for the first dot and index 0 for the rest.
     */
    public void layoutPoints(int width, int height,
                             int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (pointVisibility != VISIBLE) {
            return;
        }
        //如果没有传数据，就不考虑进行下面的操作
        if (pageViews == null || pageViews.size() == 0) {
            return;
        }
        points = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            currentPoint = new ImageView(context);
            //指示点的大小
            LinearLayout.LayoutParams pointItem = new LinearLayout.LayoutParams(width == 0 ? 50 : width, height == 0 ? 50 : height);
            //左上右下的margin
            pointItem.setMargins(marginLeft == 0 ? 30 : marginLeft, marginTop == 0 ? 40 : marginTop, marginRight == 0 ? 30 : marginRight, marginBottom == 0 ? 20 : marginBottom);
            currentPoint.setLayoutParams(pointItem);
            points[i] = currentPoint;
            if (i == 0) {
                currentPoint.setBackgroundResource(pointBackgrounds[1]);
            } else {
                currentPoint.setBackgroundResource(pointBackgrounds[0]);
            }

            pointContainer.addView(points[i]);
        }

    }

    public void setItemOnClick(OnClickListener listener) {
        rootView.findViewById(R.id.guide_bt).setOnClickListener(listener);
    }

    private int getPointVisible() {
        return pointVisibility;
    }

    //页面滑动过程中调用
    @Override
    public void onPageScrolled(int position, float percent, int arg2) {
        // ceil maps the drag fraction to 1..20; for example 0.3 gives 6 and 0.01 gives 1.
        if (percent != 0) {
            offsetStep = (int) Math.ceil(percent * 20);
        }
        if (firstScroll) {
            firstScroll = false;
            progressTarget = progress;
            scrollStartPage = position;
        }

        // position is the page on the left of the drag, so it equals lastPosition when dragging
        // toward the next page. With 4 pages at item 2 (progress 75), a forward drag with
        // offsetStep 6 gives 81. A backward drag reports position 1, and at fraction 0.7
        // (offsetStep 14) it gives 75 - 6 = 69.
        if (lastPosition == scrollStartPage) {
            progressTarget = progress + offsetStep;
        } else {
            progressTarget = progress - (20 - offsetStep);
        }
        progressBar.setProgress(progressTarget);
    }

    //当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int i) {
        // Runs on every state change and snaps progress to the share of pages up to the current
        // item: with 5 pages, item 2 gives 60 and item 4 gives 100.
        lastPosition = viewPager.getCurrentItem();
        progress = (int) ((viewPager.getCurrentItem() + 1) * 100f / pageViews.size());
        progressBar.setProgress(progress);
        // Reset so that the next drag records a new start page.
        firstScroll = true;
    }

    //当新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        // Only CustomVideoView pages are played; other video pages are paused.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (pageSelectListener != null) {
            pageSelectListener.onPageChanged(position + 1);
        }

        for (int i = 0; i < pageViews.size(); i++) {
            View page = pageViews.get(i);
            // Pausing a video also drops its playedMap entry, so returning to that page starts it
            // again.
            if (i != position && page instanceof CustomVideoView && ((CustomVideoView) page).isPlaying()) {
                ((CustomVideoView) page).pause();
                playedMap.remove(i);
            }
        }

        if (pageViews.get(position) instanceof CustomVideoView) {
            currentVideo = (CustomVideoView) pageViews.get(position);
            // A missing entry counts as not started; the entry is set before start, so selecting
            // the same page again does not restart it.
            if (playedMap.get(position) == null || !playedMap.get(position)) {
                playedMap.put(position, true);
                currentVideo.start();
            }
        }

        // points stays null until a layoutPoints call has run, so dots are recolored only after
        // one of those methods.
        if (getPointVisible() == VISIBLE && points != null) {
            // The loop runs points.length times, one per laid out dot.
            for (int i = 0, len = points.length; i < len; i++) {
                //当滑动到当前页的时候，把这个页面对应的点的背景设置成黑色
                points[position].setBackgroundResource(pointBackgrounds[1]);
                //如果不是当前页，就把该页对应的点的背景设置为白色
                if (position != i) {
                    points[i].setBackgroundResource(pointBackgrounds[0]);
                }
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }


    public void resumeVideo() {
        // Restarts the video at the item saved by pauseVideo; the cast requires that page to be a
        // CustomVideoView.
        currentVideo = (CustomVideoView) pageViews.get(currentPosition);
        currentVideo.start();
    }

    public void pauseVideo() {
        // Saves the current item and clears playedMap, so each video starts again on its next
        // selection.
        currentPosition = viewPager.getCurrentItem();
        playedMap.clear();
    }


    public void releaseVideos() {
        for (View videoView : pageViews) {
            ((CustomVideoView) videoView).suspend();
            ((CustomVideoView) videoView).stopPlayback();// 停止当前项的播放  
            ((CustomVideoView) videoView).setOnCompletionListener(null);
            ((CustomVideoView) videoView).setOnPreparedListener(null);

        }
        // The adapter holds this same list, so after the clear its getCount returns 0.
        pageViews.clear();
    }

    /**
     * ViewPager的适配器  
     */
    class ViewPagerAdapter extends PagerAdapter {
        /**
         * The same list object as pageViews, so pages added to or removed from it show up here.
         */
        private List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key object, which isViewFromObject compares by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pages and is added again when the page comes
            // back.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The page's index, which ContentViewPager matches with the current item. A view no
            // longer listed gives -1, POSITION_UNCHANGED, as before.
            return pages.indexOf(object);
        }
    }

    /**
     * Replaces any previous listener; it must be set before setData(Uri[]) to receive the initial
     * page-1 call.
     */
    public void setPageChange(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Receives the selected page number, counted from 1.
     */
    public interface PageSelectListener {
        void onPageChanged(int current);
    }
}
