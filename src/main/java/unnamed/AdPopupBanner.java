/*
 * Builds the pop-up entirely in code: the setters store options, and showAt builds the content,
 * opens a full-screen dimmed dialog, slides the content in and may start auto-play. Pager
 * positions map to banners by position modulo the banner count. In loop mode the adapter reports a
 * large page count, and the pager starts in its middle. The auto-play task re-posts itself on a
 * main-thread handler while the dialog shows, and the dismiss listener removes it. Loop,
 * transformer and auto-play are read during showAt, so set them first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.Banner;

import java.util.List;

/**
 * The home screen's pop-up ad: the banners' pictures in a pager over a dimmed screen, with page
 * dots and a close button. Tapping a picture reports its banner and closes the pop-up.
 */
public class AdPopupBanner {

    /**
     * Called with the tapped ImageView just before the pop-up is dismissed.
     */
    public interface OnBannerClickListener {
        void onBannerClick(View view, Banner banner);
    }

    /**
     * showAt types: where the pop-up slides in from.
     */
    private static final int ANIM_DOWN_TO_UP = -11;
    private static final int ANIM_UP_TO_DOWN = -12;
    private static final int ANIM_LEFT_TO_RIGHT = -13;
    private static final int ANIM_RIGHT_TO_LEFT = -14;

    /**
     * Also the delay before the first automatic advance.
     */
    private static final long AUTO_PLAY_INTERVAL_MS = 3000;
    /**
     * Pages a looping pager offers, so it can be swiped far either way from the middle.
     */
    private static final int LOOP_PAGE_COUNT = 10000;

    private final Activity activity;
    private final List<Banner> banners;
    /**
     * Bound to the main looper, so the auto-play task always touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnBannerClickListener onBannerClickListener;
    private boolean autoPlay;
    private boolean loop;
    private ViewPager.PageTransformer pageTransformer;
    private int indicatorColor = Color.GRAY;

    private Dialog dialog;
    private ViewPager pager;
    private LinearLayout indicator;

    /**
     * Advances one page and wraps to 0 at the adapter's end; with three banners and no loop that
     * goes 0, 1, 2, 0. Once the dialog is gone it stops re-posting itself.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (pager != null && dialog != null && dialog.isShowing()) {
                int next = pager.getCurrentItem() + 1;
                // The adapter is set in buildContent before the task is ever posted, so it is
                // non-null here.
                if (next >= pager.getAdapter().getCount()) {
                    next = 0;
                }
                pager.setCurrentItem(next, true);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
            }
        }
    };

    /**
     * The banners must not be emptied while the pop-up shows, because pages and dots reduce
     * positions modulo its size.
     */
    public AdPopupBanner(Activity activity, List<Banner> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    /**
     * Each setter returns this for chaining; the click listener is read at tap time, so it can
     * also be set after showAt.
     */
    public AdPopupBanner setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
        return this;
    }

    public AdPopupBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public AdPopupBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        this.pageTransformer = transformer;
        return this;
    }

    public AdPopupBanner setIndicatorColor(int color) {
        this.indicatorColor = color;
        return this;
    }

    public AdPopupBanner setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /**
     * Shows the pop-up, sliding in as animType says. Nothing is shown without banners or once the
     * activity is finishing.
     */
    public void showAt(int animType) {
        // Returning before any dialog exists means nothing is posted or shown.
        if (ToolBox.isListEmpty(banners) || activity.isFinishing()) {
            return;
        }
        FrameLayout root = buildContent();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Outside taps don't close it; the close button, a banner tap or the back key do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            // A full-screen window lets the column's centre gravity place it in the middle of the
            // screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Covers every way of closing, so no advance is left pending after the pop-up goes.
        dialog.setOnDismissListener(d -> handler.removeCallbacks(autoPlayTask));
        dialog.show();
        root.startAnimation(enterAnimation(animType));
        // A single banner never auto-plays.
        if (autoPlay && banners.size() > 1) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    private FrameLayout buildContent() {
        FrameLayout root = new FrameLayout(activity);
        // On a 1080-pixel-wide screen the pager is 810 by 1080, a 3:4 portrait frame.
        int width = ToolBox.getScreenWidth(activity) * 3 / 4;
        int height = width * 4 / 3;

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        pager = new ViewPager(activity);
        pager.setAdapter(new BannerPagerAdapter());
        if (pageTransformer != null) {
            pager.setPageTransformer(true, pageTransformer);
        }
        column.addView(pager, new LinearLayout.LayoutParams(width, height));

        indicator = new LinearLayout(activity);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.topMargin = ToolBox.dpToPx(activity, 10);
        column.addView(indicator, indicatorParams);
        // Runs after indicator is created; it adds one dot per banner.
        buildDots();

        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(30);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> dialog.dismiss());
        column.addView(close, new LinearLayout.LayoutParams(ToolBox.dpToPx(activity, 44), ToolBox.dpToPx(activity, 44)));

        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // In loop mode with three banners, page 4998 selects dot 0.
                selectDot(position % banners.size());
            }
        });
        if (loop && banners.size() > 1) {
            // Starts in the middle on a page showing the first banner, so both directions are open.
            int middle = LOOP_PAGE_COUNT / 2;
            // With three banners: middle is 5000, 5000 % 3 is 2, so the pager starts at 4998,
            // which shows banner 0.
            pager.setCurrentItem(middle - middle % banners.size(), false);
        }
        // Set explicitly, since the non-loop start at page 0 fires no page change.
        selectDot(0);
        return root;
    }

    private void buildDots() {
        // With fewer than two banners there are no dots, and selectDot then loops over no
        // children.
        if (banners.size() < 2) {
            return;
        }
        int size = ToolBox.dpToPx(activity, 6);
        for (int i = 0; i < banners.size(); i++) {
            View dot = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side puts one dot's width between neighbours.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
    }

    private void selectDot(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current page's dot is white, the others take the indicator colour.
            shape.setColor(i == selected ? Color.WHITE : indicatorColor);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private Animation enterAnimation(int animType) {
        float fromX = 0;
        float fromY = 0;
        // Unknown types fall to the default, as ANIM_DOWN_TO_UP does, and rise from one parent
        // height below.
        switch (animType) {
            case ANIM_UP_TO_DOWN:
                fromY = -1;
                break;
            case ANIM_LEFT_TO_RIGHT:
                fromX = -1;
                break;
            case ANIM_RIGHT_TO_LEFT:
                fromX = 1;
                break;
            case ANIM_DOWN_TO_UP:
            default:
                fromY = 1;
                break;
        }
        // The offsets are fractions of the parent, so 1 is one full width or height away and the
        // animation ends at rest, 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(400);
        return animation;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The large count is used only when looping with more than one banner; otherwise there
            // is one page per banner.
            return loop && banners.size() > 1 ? LOOP_PAGE_COUNT : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Banner banner = banners.get(position % banners.size());
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(banner.picUrl).into(image);
            image.setOnClickListener(v -> {
                if (onBannerClickListener != null) {
                    onBannerClickListener.onBannerClick(v, banner);
                }
                // The dialog is set by showAt before any page can be tapped, and the listener runs
                // while it is still showing.
                dialog.dismiss();
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem returned.
            container.removeView((View) object);
        }
    }
}
