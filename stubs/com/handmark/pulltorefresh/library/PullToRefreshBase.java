/*
 * Stand-in for Handmark Android-PullToRefresh's PullToRefreshBase: wraps a scrolling view (made by
 * the subclass) between a header and a footer LoadingLayout. Pulling past the start (or end) of
 * the content and letting go past the header's height refreshes: the refresh listener is called
 * and the header stays until onRefreshComplete. Written from the app's calls; not served by any
 * registry.
 */
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the content can be pulled. */
    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which refreshes only from code; this
         * enum lacks it.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener2<V extends View> {

        /** The start was pulled: load the first page again. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The end was pulled: load the next page. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {

        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;

    private T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    private boolean mBeingDragged = false;
    private float mInitialY;
    private float mLastY;
    private final int mTouchSlop;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    /**
     * The mode is not read from the attributes here, so it stays PULL_FROM_START. The library
     * takes it and other settings from its own XML attributes, such as ptrMode.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // The animation style is ignored, and both loading layouts are the same. The library uses
        // it to pick a rotating or flipping indicator.
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        // The layout is always vertical and pulls read only Y, even when the subclass reports
        // HORIZONTAL. The library lays out and pulls horizontally for such views.
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMode = mode;
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content takes the whole height; the header and footer sit outside it, hidden by
        // negative padding, and come into sight as the view scrolls.
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateUIForMode();
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Builds the scrolling view that this view wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is at its start, so pulling further shows the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content is at its end, so pulling further shows the footer. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public OnRefreshListener2<T> getOnRefreshListener() {
        return mOnRefreshListener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header refreshing and calls the listener's onPullDownToRefresh. */
    public void setRefreshing() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean doScroll) {
        if (mRefreshing || !mMode.showHeaderLoadingLayout()) {
            return;
        }
        mCurrentMode = Mode.PULL_FROM_START;
        startRefreshing(doScroll);
    }

    /** The refresh is done: the header (or footer) goes back out of sight. */
    public void onRefreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        smoothScrollTo(0, new Runnable() {
            @Override
            public void run() {
                onReset();
            }
        });
    }

    /** Called once the header and footer are back out of sight after a pull or a refresh. */
    protected void onReset() {
        mBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    /** Called when the header and footer change size, which moves the content's place. */
    protected void refreshLoadingViewsSize() {
        setPadding(getPaddingLeft(), -mHeaderLayout.getMeasuredHeight(), getPaddingRight(), -mFooterLayout.getMeasuredHeight());
    }

    /**
     * Shows part of the header (overScroll below 0) or footer (above 0), at most its height, and
     * springs back.
     */
    void bounce(int overScroll) {
        int limit = overScroll < 0 ? mHeaderLayout.getMeasuredHeight() : mFooterLayout.getMeasuredHeight();
        int offset = Math.max(-limit, Math.min(limit, overScroll / 2));
        scrollTo(0, offset);
        smoothScrollTo(0, new Runnable() {
            @Override
            public void run() {
                onReset();
            }
        });
    }

    private void updateUIForMode() {
        mHeaderLayout.setVisibility(mMode.showHeaderLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
        mFooterLayout.setVisibility(mMode.showFooterLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLayout.measure(widthMeasureSpec, unspecified);
        mFooterLayout.measure(widthMeasureSpec, unspecified);
        if (getPaddingTop() != -mHeaderLayout.getMeasuredHeight()
                || getPaddingBottom() != -mFooterLayout.getMeasuredHeight()) {
            refreshLoadingViewsSize();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void startRefreshing(boolean doScroll) {
        mRefreshing = true;
        final LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        layout.refreshing();
        Runnable callListener = new Runnable() {
            @Override
            public void run() {
                if (mOnRefreshListener == null) {
                    return;
                }
                if (mCurrentMode == Mode.PULL_FROM_END) {
                    mOnRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                } else {
                    mOnRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        };
        int target = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout.getMeasuredHeight() : -mHeaderLayout.getMeasuredHeight();
        if (doScroll) {
            smoothScrollTo(target, callListener);
        } else {
            callListener.run();
        }
    }

    private void smoothScrollTo(int target, final Runnable then) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && then != null) {
                    then.run();
                }
            }
        });
        mScrollAnimator.start();
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mBeingDragged = true;
                    } else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mBeingDragged = true;
                    }
                    mLastY = event.getY();
                }
                break;
            default:
                mBeingDragged = false;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    return false;
                }
                mLastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                if (Math.abs(getScrollY()) >= sizeOfPulledLayout() && sizeOfPulledLayout() > 0) {
                    startRefreshing(true);
                } else {
                    smoothScrollTo(0, new Runnable() {
                        @Override
                        public void run() {
                            onReset();
                        }
                    });
                }
                return true;
            default:
                return false;
        }
    }

    private int sizeOfPulledLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout.getMeasuredHeight() : mHeaderLayout.getMeasuredHeight();
    }

    private void pullEvent() {
        int scroll;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        if (Math.abs(scroll) >= sizeOfPulledLayout()) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
    }
}
