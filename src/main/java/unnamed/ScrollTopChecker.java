/*
 * Answers whether a scrollable view is at its top and flings it, for several Android scrolling
 * widgets. The view comes from a ScrollableProvider when one is set, else from setScrollableView,
 * and is resolved anew on every call so the target can change. isAtTop and fling both dispatch on
 * the view's runtime type to per-type handling; isAtTop throws for a type it does not know, while
 * fling does nothing for one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollTopChecker {

    public void setScrollableProvider(ScrollableProvider scrollableProvider) {
        this.scrollableProvider = scrollableProvider;
    }

    private ScrollableProvider scrollableProvider;
    private View scrollView;
    /**
     * Cached once so fling can choose between AbsListView calls by API level.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    public void setScrollableView(View scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * A set provider wins even if it returns null; then isAtTop reports false.
     */
    private View resolveScrollable() {
        if (scrollableProvider == null) {
            return scrollView;
        }
        return scrollableProvider.getScrollableView();
    }

    public boolean isAtTop() {
        boolean ret;
        View scrollableView = resolveScrollable();
        if (scrollableView == null) {
            ret = false;
        } else {
            // AdapterView is tested first, so ListView and GridView land here.
            if (scrollableView instanceof AdapterView) {
                ret = isAdapterViewAtTop((AdapterView) scrollableView);
            } else if (scrollableView instanceof ScrollView) {
                ret = isScrollViewAtTop((ScrollView) scrollableView);
            } else if (scrollableView instanceof NestedScrollView) {
                ret = isNestedScrollViewAtTop((NestedScrollView) scrollableView);
            } else if (scrollableView instanceof RecyclerView) {
                ret = isRecyclerAtTop((RecyclerView) scrollableView);
            } else if (scrollableView instanceof WebView) {
                ret = isWebViewAtTop((WebView) scrollableView);
            } else {
                throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
            }
        }

        return ret;
    }

    private static boolean isRecyclerAtTop(RecyclerView recyclerView){
        boolean ret = false;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // GridLayoutManager extends LinearLayoutManager, so it takes this branch; any other
            // manager is treated as staggered.
            if(layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // No children means an empty list, counted as at the top.
                View firstChild = recyclerView.getChildAt(0);
                if (firstChild == null) {
                    return true;
                }

                if(firstVisibleItemPosition == 0) {
                    // At top means the first item is showing and has not moved above its own top
                    // margin: with topMargin 8, a top of 8 passes, and after 3 pixels of scroll a
                    // top of 5 fails.
                    int marginTop = ((ViewGroup.MarginLayoutParams)firstChild.getLayoutParams()).topMargin;
                    if (firstChild.getTop() >= marginTop) {
                        return true;
                    }
                }
            }
            else {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;

                // Passing null lets the manager allocate the array; only span 0's first visible
                // item is checked.
                int[] firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                View firstChild = recyclerView.getChildAt(0);
                if (firstChild == null) {
                    return true;
                }

                if (firstVisibleItemPosition[0] == 0) {
                    int marginTop = ((ViewGroup.MarginLayoutParams) firstChild.getLayoutParams()).topMargin;
                    if (firstChild.getTop() >= marginTop) {
                        return true;
                    }
                }
            }
        }
        return ret;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        boolean ret = false;
        if (adapterView != null) {
            int top = adapterView.getFirstVisiblePosition();
            View topChild = adapterView.getChildAt(0);
            if (topChild == null) {
                ret = true;
            } else if (top == 0 && topChild != null && topChild.getTop() == 0) {
                ret = true;
            }
        }
        return ret;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        boolean ret = false;
        if (scrollView != null) {
            // A scrollY of 0 or below counts as top, which also covers any negative value.
            if (scrollView.getScrollY() <= 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    private static boolean isNestedScrollViewAtTop(NestedScrollView scrollView) {
        boolean ret = false;
        if (scrollView != null) {
            if (scrollView.getScrollY() <= 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    private static boolean isWebViewAtTop(WebView view) {
        boolean ret = false;
        if (view != null) {
            if (view.getScrollY() <= 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 控制任意ViewScrollable滚动.
     */
    @SuppressLint("NewApi")
    public void fling(int velocityY, int dy, int duration) {

        // velocityY drives every branch; dy and duration are used only for AbsListView below API
        // 21, where it is moved by smoothScrollBy instead of a fling.
        View view = resolveScrollable();
        // list滑动
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            // AbsListView.fling exists from API 21, which is why the NewApi lint warning is
            // suppressed on this method.
            if (sdkVersion >= 21) {
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(dy, duration);
            }
            // scrollView滑动
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }

    /**
     * Lets the scroll target be looked up on each call instead of being fixed by
     * setScrollableView.
     */
    public interface ScrollableProvider {
        View getScrollableView();
    }
}
