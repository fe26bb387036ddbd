/*
 * Shows a swipeable set of guide images with one indicator dot per image and keeps the dot for the
 * current page highlighted. onCreate attaches the adapter and the page listener, builds the dots
 * and highlights the first one; after that, onPageSelected moves the highlight. Every page has a
 * button that records a statistic, opens MainActivity and finishes this activity. Hardware keys
 * are consumed, and the lifecycle overrides wrap their super calls in tracing instrumentation.
 */
package com.dream.wedding.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.StatisticsUtil;
import unnamed.ToolBox;
import unnamed.StatusBarHelper;
import unnamed.DeviceUtils;
import unnamed.ThrottledClickListener;

@NBSInstrumented
public class GuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Each entry becomes one page and one dot, so its length sets both getCount and the number of
     * dots.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.g1_360, R.drawable.g2_360, R.drawable.g3_360};
    /**
     * Filled in by GuideActivity_ViewBinding.
     */
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_guide_points)
    LinearLayout mPointsContainer;
    private GuideAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, true, null);
        initBaseView();
        pagerAdapter = new GuideAdapter(this);
        vpGuide.setAdapter(pagerAdapter);
        vpGuide.setOnPageChangeListener(this);
        // The first dot is highlighted by hand, because the page listener only reacts to later
        // page changes.
        initPoints();
        selectPoint(0);
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return GuideActivity.class.getName();
    }

    private void initPoints() {
        // Each dot is 10dp square with 5dp on both sides, which leaves 10dp between neighbouring
        // dots. With a single image no dots are added, and selectPoint then loops over zero
        // children.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F));
        layoutParams.leftMargin = ToolBox.dp2px(5.0F);
        layoutParams.rightMargin = ToolBox.dp2px(5.0F);
        if (GUIDE_IMAGES.length > 1) {
            for (int i = 0; i < GUIDE_IMAGES.length; i++) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.drawable_guide_point);
                mPointsContainer.addView(view, layoutParams);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The instrumentation enter and exit calls wrap the dot update.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        selectPoint(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Exactly one dot is selected when index is in range; an out-of-range index leaves every dot
     * unselected.
     */
    private void selectPoint(int index) {
        int count = mPointsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            mPointsContainer.getChildAt(i).setSelected(index == i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Holds the activity so that it can inflate pages and finish the activity from a page's
     * button.
     */
    static class GuideAdapter extends PagerAdapter {
        private BaseFragmentActivity activity;

        public GuideAdapter(BaseFragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * True only for the final index, for example 2 with the current three images.
         */
        private boolean isLastPage(int position) {
            return position == getCount() - 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_guide_item, container, false);
            ImageView ivGotoMainView = (ImageView) view.findViewById(R.id.iv_goto_main);
            ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
            // The button is shown on every page, not just the last one, so the guide can be left
            // from any page.
            ivGotoMainView.setVisibility(View.VISIBLE);
            ivGotoMainView.setOnClickListener(new ThrottledClickListener(activity, 1 * 1000) {
                @Override
                public void onThrottledClick(View v) {
                    StatisticsUtil.record("show_guide", DeviceUtils.getInstance().getAppChannel());
                    // The event is flushed before the activity closes, so it is not left waiting
                    // in a buffer.
                    StatisticsUtil.flush();
                    MainActivity.start((Activity) activity, (Intent) null);
                    // Finishing removes the guide from the back stack, so going back from
                    // MainActivity does not return here.
                    activity.finish();
                }
            });
            // ViewPager only asks for positions from 0 to getCount() - 1, so this index stays in
            // range.
            ivBg.setImageResource(GUIDE_IMAGES[position]);
            container.addView(view);
            return view;
        }
    }


    // Consume every key so the guide cannot be left by hardware keys.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart is wrapped in begin and end calls. The other lifecycle hooks only report the
        // event before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
