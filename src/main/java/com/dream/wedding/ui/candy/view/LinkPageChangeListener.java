/*
 * Keeps a follower ViewPager scrolled in proportion to a leader ViewPager. During a drag it
 * converts the leader's pixel offset to the follower's scale and scrolls the follower directly.
 * When scrolling goes idle, it sets the follower's current item to the last page the leader
 * selected, so both pagers settle on the same index.
 */
package com.dream.wedding.ui.candy.view;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LinkPageChangeListener implements ViewPager.OnPageChangeListener {

    private ViewPager leaderPager;
    private ViewPager followerPager;

    /**
     * Last position reported by onPageSelected. It is read only when the scroll state becomes
     * idle.
     */
    private int currentPosition;

    public LinkPageChangeListener(ViewPager leaderPager, ViewPager followerPager) {
        this.followerPager = followerPager;
        this.leaderPager = leaderPager;
    }

    /**
     * Reads widths and margins on every callback, so the ratio follows any layout change of either
     * pager.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        int leaderWidth = leaderPager.getWidth();
        int leaderMargin = leaderPager.getPageMargin();
        int followerWidth = followerPager.getWidth();
        int followerMargin = followerPager.getPageMargin();

        int scrollX;

        // Absolute leader offset in pixels is one page stride, width plus margin, for each whole
        // page, plus the partial offset. For example, width 1000, margin 20, position 2 and offset
        // 300 give 1020*2+300 = 2340.
        scrollX = (leaderMargin + leaderWidth) * position + positionOffsetPixels;

        // Rescales by the ratio of page strides. Continuing the example, a follower of width 500
        // and margin 10 gets 2340*510/1020 = 1170.
        int scrollXFollower = scrollX * (followerMargin + followerWidth) / (leaderWidth + leaderMargin);

        // Skips scrollTo when the follower is already at that offset.
        if (followerPager.getScrollX() != scrollXFollower) {
            followerPager.scrollTo(scrollXFollower, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        currentPosition = position;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Only the idle state snaps the follower. Dragging and settling states leave it to the
     * proportional scrolling above.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE){
            followerPager.setCurrentItem(currentPosition);
        }
    }
}
