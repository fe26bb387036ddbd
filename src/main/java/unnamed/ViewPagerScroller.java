/*
 * A Scroller that ignores the duration callers pass and scrolls for its own, 2000 ms unless
 * setDuration changes it. attachToViewPager puts it in place of a ViewPager's internal scroller
 * through reflection, so page changes then run at that pace.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 用来控制viewpager滚动速度的类
 */
public class ViewPagerScroller extends Scroller {
    private int duration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Sets the duration used for every scroll, replacing the one passed in
     */
    public void setDuration(int time) {
        // The value is read at each startScroll, so a change applies from the next scroll on, even
        // after attaching.
        duration = time;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped; a pager asking for 250 ms still scrolls for 2000 ms by
        // default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form is sent through the same duration, so every scroll uses it.
        super.startScroll(startX, startY, dx, dy, duration);
    }


    /**
     * 关联到ViewPager
     */
    public void attachToViewPager(ViewPager viewPager) {
        try {
            // Depends on ViewPager's private field named mScroller; if the lookup or the set
            // fails, the error is only printed and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
