/*
 * A vertical LinearLayout that scrolls itself up to maxScrollY so that its first child slides off
 * the top, and leaves further movement to content tracked by a ScrollTopChecker. onMeasure sets
 * maxScrollY from the first child's height and measures the layout that much taller than the
 * parent allows. dispatchTouchEvent fixes the gesture direction once the move passes the touch
 * slop, scrolls through the clamped scrollBy during vertical drags, and starts a Scroller fling on
 * release. computeScroll drives that fling and passes the rest of it to helper.fling once the
 * bottom is reached. scrollTo stores currentScrollY, which isAtBottom reads, and reports every
 * position to the ScrollListener.
 */
package com.dream.wedding.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import unnamed.ScrollTopChecker;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

/**
 * 可纵向滑动的LinearLayout，第一个子view可整体滑出顶部
 */
public class MHLScrollView extends LinearLayout {
    private float downX;//按下点的坐标
    private float downY;
    private float lastX;//最后一次进入的坐标
    private float lastY;
    private float rawX; //记录滑动过程中的坐标
    private float rawY;
    private float offsetX;
    private float offsetY; //滑动偏移量
    private float downRawX; //记录一下按下点的坐标
    private float downRawY;
    /**
     * Raw vertical travel, in pixels, above which a move is no longer treated as a click;
     * setScrollMinY changes it.
     */
    private int minScrollDistance = 10; //最小滑动距离，用于判断是否有效点击事件

    private Context context;
    private ScrollListener scrollListener;
    private int minScrollY = 0; //最低能滑动的距离
    private int maxScrollY = 0; //最高能滑动的距离
    private boolean isVerticalScroll; //用于标记是竖直移动还是水平移动
    private boolean directionUndecided; //初始downEvent的时候置为true
    private ScrollTopChecker helper;
    private boolean isFullScreen; //是否是全屏，非全屏时(6.0以上)最大滑动距离还要减去状态栏高度

    //计算最大滑动距离时是否减去底部栏的高度
    private boolean needsOffset;
    private int scrollYAtDown; //按下的时候的y轴偏移量
    private int touchSlop; //移动多大距离才开始滑动
    private int minFlingVelocity; //速度达到多少才开始fling
    private int maxFlingVelocity;
    //fling时的滚动方向
    enum ScrollDirection {
        UP, DOWN
    }

    //fling 操作
    private ScrollDirection scrollDirection; //scroller滑动方向
    /**
     * Scroller y from the previous frame; the downward fling branch moves by the difference from
     * it.
     */
    private int lastScrollY; //前一个scrollY，用来计算距离
    private Scroller scroller;  //手指滑动结束时控制滑动

    //滑动速度追踪 主要记录手指在屏幕上的滑动
    private VelocityTracker velocityTracker;  //滑动速度追踪

    /**
     * Set by setInterceptDisabled and reset on each ACTION_DOWN; while it is true, moves are
     * neither tracked nor scrolled.
     */
    private boolean interceptDisabled; //是否禁止拦截
    private View contentView; //第一个子view
    private int contentHeight;  //第一个子view的高度
    /**
     * Last clamped y passed to scrollTo.
     */
    private int currentScrollY;
    private ViewPager viewPager;  //子view中的ViewPager
    private int sdkVersion;   //兼容性

    /**
     * True while the current move is not a clear vertical drag; isAtTop returns false while it is
     * set.
     */
    private boolean isClickEvent;
    /**
     * Whether the current gesture began inside the first child, measured in scrolled content
     * coordinates.
     */
    private boolean isAtEdge;

    public MHLScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MHLScrollView(Context context) {
        this(context, null);
    }

    public MHLScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        helper = new ScrollTopChecker();
        scroller = new Scroller(context);
        // The slop and fling velocities come from the platform's scaled values for this context's
        // display.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        sdkVersion = Build.VERSION.SDK_INT;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;

    }

    public ScrollTopChecker getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child is measured before super.onMeasure so that its height is known for
        // maxScrollY.
        contentView = getChildAt(0);
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, 0, 0);
            // With the 55 dp offset, a 600 px first child and dp2px(55) of 165 give maxScrollY
            // 435. On API 23 and above, when not full screen, the status bar height is subtracted
            // as well.
            if (needsOffset) {
                if (isFullScreen){
                    maxScrollY = contentView.getMeasuredHeight() - ToolBox.dp2px(55);
                }else {
                    if (Build.VERSION.SDK_INT>=23){
                        maxScrollY = contentView.getMeasuredHeight() - ToolBox.dp2px(55)-StatusBarHelper.getStatusBarHeight();
                    }else {
                        maxScrollY = contentView.getMeasuredHeight() - ToolBox.dp2px(55);
                    }
                }
            } else {
                maxScrollY = contentView.getMeasuredHeight();
            }
            contentHeight = contentView.getMeasuredHeight();
        }
        // The layout is measured exactly maxScrollY taller than the parent's size, so once the
        // first child is scrolled away the other children still fill the visible area.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onFinishInflate() {
        contentView = getChildAt(0);
        // Making the first child clickable lets it consume touches that begin on it.
        if (contentView != null && !contentView.isClickable()) {
            contentView.setClickable(true);

        }
        // If several children are ViewPagers, the last one is kept.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt instanceof ViewPager) {
                viewPager = (ViewPager) childAt;
            }
        }
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // dx and dy are distances from the down point, not from the previous event.
        int dx = (int) Math.abs(x - downX);
        int dy = (int) Math.abs(y - downY) ;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDisabled = false;
                isClickEvent = false; //判断是否是一次点击
                downRawX = ev.getRawX(); //相对屏幕横坐标
                downRawY = ev.getRawY(); //相对屏幕竖坐标
                directionUndecided = true;
                isVerticalScroll = true;
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                scrollYAtDown = getScrollY();
                // Checks whether the touch lands inside the first child, given the current scroll.
                updateAtEdge((int) y, contentHeight, getScrollY());
                resetVelocityTracker();
                velocityTracker.addMovement(ev);
                // A new touch stops any running fling.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (interceptDisabled) {
                    break;
                }

                ensureVelocityTracker();
                velocityTracker.addMovement(ev);


                // Positive when the finger moves up, which scrolls the content up.
                float deltaY = lastY - y;
                // 判断是横向滑动还是竖向滑动
                if (directionUndecided) {
                    // The first move that passes the touch slop along its larger axis fixes the
                    // direction; until then isVerticalScroll keeps its true default.
                    if (dx > touchSlop && dx > dy) {
                        //当进行滑动时，我们拿到了一个横向滑动。
                        isVerticalScroll = false;
                        directionUndecided = false;
                    } else if (dy > touchSlop && dy > dx) {
                        isVerticalScroll = true;
                        directionUndecided = false;
                    }
                }
                // At the bottom, this view scrolls only while helper reports its top; otherwise
                // the move only reaches the children.
                if (isVerticalScroll && dy > touchSlop && dy > dx && (!isAtBottom() || helper.isAtTop())) {
                    //竖向滑动时禁止ViewPager拦截事件
                    if (viewPager != null) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    }
                    // Adding 0.5 before truncating rounds positive deltas, so 2.6 becomes 3.
                    scrollBy(0, (int) (deltaY + 0.5));
                }
                lastX = x;
                lastY = y;
                rawX  = ev.getRawX();//屏幕横坐标
                rawY = ev.getRawY();//屏幕竖坐标
                offsetY = (int)(rawY - downRawY);//偏移量
                offsetX = (int)(rawX - downRawX);
                // A move stops counting as a click when the raw vertical travel exceeds
                // minScrollDistance and is more than ten times the horizontal travel: offsetY 50
                // with offsetX 4 is a drag, while with offsetX 6 it is a click.
                if(Math.abs(offsetY)> minScrollDistance && Math.abs(offsetY)*0.1> Math.abs(offsetX)){
                    isClickEvent = false;
                }else{
                    isClickEvent = true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // For a vertical gesture that began in the first child and passed the slop, the
                // tracker is released and the cancel goes straight to the children, returning
                // their result.
                if (isVerticalScroll && isAtEdge && (dx > touchSlop || dy > touchSlop)) {
                    recycleVelocityTracker();
                    int originAction = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    boolean res = super.dispatchTouchEvent(ev);
                    ev.setAction(originAction);
                    return res;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isVerticalScroll && dy > dx && dy > touchSlop) {
                    // Velocity in pixels per second, capped at maxFlingVelocity; negating it makes
                    // a positive value mean an upward swipe.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = -velocityTracker.getYVelocity();

                    if (Math.abs(velocityY) > minFlingVelocity) {
                        scrollDirection = velocityY > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
                        // 向上滑且已到底部时不再fling
                        if (!(scrollDirection == ScrollDirection.UP && (isAtBottom()))) {
                            // The fling bounds are effectively unlimited; scrollTo clamps each
                            // position to minScrollY..maxScrollY.
                            scroller.fling(0,
                                    getScrollY(),  // start 获得当前y方向滚动值
                                    0,
                                    (int) velocityY,   //y方向上的速度
                                    0,
                                    0,
                                    -Integer.MAX_VALUE, //最小y
                                    Integer.MAX_VALUE);//最大y
                            // Primes the scroller and records the start point, so the first frame
                            // in computeScroll measures from here.
                            scroller.computeScrollOffset();
                            lastScrollY = getScrollY();
                            invalidate();
                        }
                    }
                    // 把事件作为ACTION_CANCEL分发给子view
                    if (isAtEdge || !isAtBottom()) {
                        // Children get the release as a cancel when the gesture began in the first
                        // child or this view is not at the bottom, so the drag does not also act
                        // as a click on them.
                        int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean res = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return res;
                    }
                }
                break;
            default:
                break;
        }
        // Every event that was not returned early is passed on to the children, and returning true
        // claims the whole gesture for this view.
        super.dispatchTouchEvent(ev);
        return true;
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getScrollVelocity(int distance, int duration) {
        if (scroller == null) {
            return 0;
        }

        int scrollVelocity = 0;
        // From API 14 the scroller reports its current velocity; on earlier versions it falls back
        // to the remaining distance over the remaining time.
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrollVelocity = (int) scroller.getCurrVelocity();
        } else {
            scrollVelocity = distance / duration;
        }
        return scrollVelocity;
    }

    @Override
    public void computeScroll() {
        // An upward fling scrolls this view until the bottom, then hands the remaining distance
        // and time to helper.fling and stops its own scroller. A downward fling moves this view
        // only while the helper reports its top.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();

            if (scrollDirection == ScrollDirection.UP) {
                if (isAtBottom()) {
                    int distance = scroller.getFinalY() - currY;
                    int durationPassed = scroller.timePassed();
                    int duration = getRemainingTime(scroller.getDuration(), durationPassed);
                    int scrollVelocity = getScrollVelocity(distance, duration);
                    helper.fling(scrollVelocity, distance, duration);
                    scroller.forceFinished(true);
                    return;
                } else {
                    scrollTo(0, currY);
                }
            } else {
                if (helper.isAtTop()) {
                    // The downward branch moves by the scroller's change since the last frame
                    // instead of jumping to currY.
                    int dcurryt = currY - lastScrollY;
                    int sy = getScrollY();
                    int tosy = sy + dcurryt;
                    scrollTo(0, tosy);
                    // Once the top is reached, it returns without invalidating or updating
                    // lastScrollY, which ends the fling's frames.
                    if (currentScrollY <= minScrollY) {
                        return;
                    }
                }
                invalidate();
            }
            lastScrollY = currY;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Example: with maxScrollY 435, scrollY 430 and y 20, the target 450 is clamped to 435, so
        // the view moves by 5.
        int scrollY = getScrollY();
        int to = y + scrollY;
        if (to >= maxScrollY) {
            to = maxScrollY;
        } else if (to <= minScrollY) {
            to = minScrollY;
        }
        y = to - scrollY;

        // View.scrollBy calls scrollTo, so currentScrollY and the listener are updated here as
        // well.
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxScrollY) { // 把y限制在可滑动范围内
            y = maxScrollY;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        currentScrollY = y;
        if (scrollListener != null) {
            scrollListener.onScroll(y,maxScrollY);
        }

        super.scrollTo(x, y);
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * downy is relative to the view, so adding the scroll offset gives the content position: with
     * contentHeight 600, scrollY 300 and a touch at 250, the sum 550 lies within the first child.
     */
    private void updateAtEdge(int downy, int contentHeight, int curY) {
        if (downy + curY <= contentHeight) {
            isAtEdge = true;
        } else {
            isAtEdge = false;
        }
    }

    public interface ScrollListener {
        void onScroll(int current, int max);
    }

    /**
     * Also asks ancestors not to intercept for the rest of the current gesture.
     */
    public void setInterceptDisabled(boolean disabled) {
        super.requestDisallowInterceptTouchEvent(disabled);
        interceptDisabled = disabled;
    }

    /**
     * True only when the last clamped scrollTo value equals maxScrollY.
     */
    public boolean isAtBottom() {
        if (currentScrollY == maxScrollY) {
            return true;
        }
        return false;
    }

    public boolean isAtTop() {
        // Requires this view to be at its top, helper to be at its top, and the last move not to
        // have been judged a click.
        if (getScrollY() <= 0 && helper.isAtTop() && !isClickEvent) {
            return true;
        }
        return false;
    }

    private int getRemainingTime(int durationDefault, int durationPassed) {
        return durationDefault - durationPassed;

    }

    public void setFullScreen(boolean full) {
        isFullScreen = full;
    }
    public void setNeedsOffset(boolean needsOffset) {
        this.needsOffset = needsOffset;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    /**
     * Sets the click threshold minScrollDistance, not minScrollY.
     */
    public void setScrollMinY(int scrollMinY) {
        this.minScrollDistance = scrollMinY;
    }
}
