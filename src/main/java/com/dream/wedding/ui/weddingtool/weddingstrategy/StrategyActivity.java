/*
 * Shows the strategy screen: a title bar above a tab strip and a pager. The pager's first page is
 * a WeddingProcessFragment, and each later page is a StrategyFragment for one guide from the app
 * config's weddingStrategyList. onCreate styles the status bar and title, then loadTabs builds the
 * tab labels from the config. Only when at least one guide exists does setupViewPager build the
 * fragments, in the same order as the labels, so label i always matches page i. Each page
 * selection reports a click event and stores the selected label in the current page's info map;
 * the lifecycle overrides only wrap the superclass calls with tracing hooks.
 */
package com.dream.wedding.ui.weddingtool.weddingstrategy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dream.wedding.base.BaseFragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.WeddingGuide;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigHolder;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

@NBSInstrumented
public class StrategyActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;
    @BindView(R.id.discover_pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.discover_viewpager)
    ViewPager viewpager;
    @BindView(R.id.discover_scrollableLayout)
    MHLScrollView scrollableLayout;
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Labels in pager order: index 0 is the fixed process tab and index i+1 is the name of
     * weddingGuides[i]. The list stays empty until loadTabs fills it.
     */
    private List<String> tabNames = new ArrayList<>();
    /**
     * Starts as an empty list, so setupViewPager's loop adds no StrategyFragment if loadTabs never
     * assigns the config list.
     */
    private List<WeddingGuide> weddingGuides = new ArrayList<>();

    /**
     * Opens this screen from another activity and passes the caller's page record as the
     * "intent_page_jump" extra.
     */
    public static void start(BaseFragmentActivity activity,PageRecord pageRecord){
        Intent intent = new Intent(activity,StrategyActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits after loadTabs, so it brackets the whole
        // screen setup.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // The bound titleView is passed here and used by the helpers below, so these calls must
        // stay after super.onCreate.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE,true,titleView);
        disableTouch();
        initTitleView();
        loadTabs();
        NBSTraceEngine.exitMethod();
    }

    private void initTitleView(){
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("攻略")
                .setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Example: a config list of guides A, B and C gives tabNames = [fixed label, A, B, C] and four
     * pages. A null config or an empty list leaves tabNames empty, and no adapter is attached, so
     * not even the process tab appears.
     */
    private void loadTabs() {
        AppConfigResponse.AppConfigBean appConfigBean = AppConfigHolder.getConfig();
        if (appConfigBean != null) {
            if (!ToolBox.isListEmpty(appConfigBean.weddingStrategyList)) {
                weddingGuides = appConfigBean.weddingStrategyList;
                // In the single call from onCreate, tabNames is still empty here, so index 0 is
                // simply the first slot.
                tabNames.add(0, "筹婚流程");
                for (int i = 0; i < weddingGuides.size(); i++) {
                    tabNames.add(weddingGuides.get(i).name);
                }
            }
        }
        // tabNames only gains entries in the branch above, so this is true exactly when the config
        // holds at least one guide.
        if (!ToolBox.isListEmpty(tabNames)) {
            setupViewPager();
        }
    }

    /**
     * Builds one fragment per label in the same order as tabNames and wires the pager, the tab
     * strip and the outer scroll layout together.
     */
    private void setupViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Page 0 must be the WeddingProcessFragment: the cast when setting the scrollable provider
        // below depends on it.
        fragments.add(WeddingProcessFragment.newInstance());
        for (int i = 0; i < weddingGuides.size(); i++) {
            StrategyFragment fragment = StrategyFragment.newInstance();
            // The guide is set before the fragment is shown; without it StrategyFragment sends no
            // request and reads no cache.
            fragment.setGuide(weddingGuides.get(i));
            fragments.add(fragment);
        }
        // The adapter receives fragments and labels as parallel lists, so both must have the same
        // length and order.
        MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
        viewpager.setAdapter(adapter);
        // The outer scroll layout is given only page 0 as its scrollable provider, and the
        // page-change listener below never changes it.
        scrollableLayout.getHelper().setScrollableProvider((WeddingProcessFragment) fragments.get(0));
        // The strip is attached after setAdapter, so the pager already has its pages when the
        // strip binds to it.
        pagerStrip.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        // The listener is not registered yet when page 0 is selected, so the initial label is
        // stored by hand.
        currentPage.infoMap.put("tabName", tabNames.get(0));
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
                // arg0 indexes tabNames directly because pages and labels share one order. The
                // event carries the label of the selected tab.
                EventReporter.newEvent().addEvent("strategyclassification")
                        .addInfo("tabName", tabNames.get(arg0))
                        .onClick();
                // Keeps the page record in step with the visible tab, so later events that read
                // infoMap carry the current label.
                currentPage.infoMap.put("tabName", tabNames.get(arg0));
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

    }

    @Override
    public String getPageName() {
        return "weddingstrategy";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart tracing brackets super.onRestart with a begin and an end call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
