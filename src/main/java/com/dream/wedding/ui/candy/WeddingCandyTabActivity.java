/*
 * Shows four service categories (跟妆, 主持, 摄影, 摄像) as tabs over one container, with one
 * SugarFragment per tab that is created on first selection and after that only hidden or shown.
 * initTabs builds the tabs, picks up fragments restored under their tags, and shows tab 0. Each
 * tab change calls showFragment and then records the selection. The category code for the tab (8,
 * 3, 4, 5 for tabs 0 to 3) is kept in pageType and also written under "type" into the shared
 * TopicParams and FilterParams singletons. The search button passes pageType on, and the lifecycle
 * overrides wrap the normal calls with NBS tracing.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.ui.candy.newfrag.SugarFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.TopicParams;
import unnamed.FilterParams;

/**
 * 跟妆/主持/摄影/摄像 页面-有tab
 */
@NBSInstrumented
public class WeddingCandyTabActivity extends BaseFragmentActivity
{
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.iv_search_btn)
    ImageView ivSearchBtn;
    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;

    /**
     * Assigned in initTabs; showFragment and hideAllFragments depend on that having run first.
     */
    private FragmentManager fragmentManager;
    /**
     * Index of the selected tab, 0 to 3, updated in onTabSelected after showFragment has run.
     */
    private int currentTab = 0;   //当前选中的tab
    /**
     * Starts at 8 for the initial tab 0. showFragment writes only the shared params, not this
     * field; onTabSelected updates it on tab changes.
     */
    private int pageType = 8; //统计  3主持 4摄影 5摄像 8跟妆
    // 每个tab对应的fragment
    private SugarFragment makeupFragment;
    /**
     * Each of these fragment fields stays null until its tab is first shown or initTabs finds it
     * restored by tag, which is why hideAllFragments null-checks them.
     */
    private SugarFragment emceeFragment;
    private SugarFragment photoFragment;
    private SugarFragment videoFragment;

    /**
     * Opens this screen from another activity, carrying the caller's PageRecord as an intent extra
     * under "intent_page_jump"; this class does not read that extra itself.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord)
    {
        Intent intent = new Intent(activity, WeddingCandyTabActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Tracing starts before super.onCreate and exitMethod runs last, so the whole creation,
        // tab setup included, falls inside one trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        
        disableTouch();
        // Uses llTitleLayout, so the view binding must already have happened by the time
        // super.onCreate returns.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, llTitleLayout);
        initTabs();
        NBSTraceEngine.exitMethod();
    }

    private void initTabs()
    {
        // Fragments tagged by an earlier instance survive recreation in the FragmentManager;
        // reusing them here keeps showFragment from adding a second copy under the same tag.
        fragmentManager = getSupportFragmentManager();
        makeupFragment = (SugarFragment) fragmentManager.findFragmentByTag("makeup");
        emceeFragment = (SugarFragment) fragmentManager.findFragmentByTag("emcee");
        photoFragment = (SugarFragment) fragmentManager.findFragmentByTag("photo");
        videoFragment = (SugarFragment) fragmentManager.findFragmentByTag("video");
        // The order of these labels fixes tab positions 0 to 3, which the switch statements map to
        // category codes.
        String[] tabs = {"跟妆", "主持", "摄影", "摄像"};
        currentTab = 0;
        for (String tab : tabs)
        {
            View tabItemView = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tabName = (TextView) tabItemView.findViewById(R.id.home_tab_name);
            // 名称
            tabName.setText(tab);
            TabLayout.Tab tabItem = topTabLayout.newTab().setCustomView(tabItemView);
            topTabLayout.addTab(tabItem);
        }

        // Registered after the tabs are added; the starting tab 0 state is set directly below, not
        // through this listener.
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The fragment swap runs before currentTab and the type values change. Example:
                // selecting position 2 reports followshotClick, sets pageType to 4 and puts 4 into
                // both param maps; position 0 sends no click event.
                WeddingCandyTabActivity.this.showFragment(tab.getPosition());
                currentTab = tab.getPosition();
                switch (currentTab)
                {
                    case 0:
                        pageType = 8;
                        TopicParams.getInstance().getParams().put("type", 8);
                        FilterParams.getInstance().getParams().put("type", 8);
                        break;
                    case 1:
                        EventReporter.newEvent().addEvent("emceeClick").onClick();
                        pageType = 3;
                        TopicParams.getInstance().getParams().put("type", 3);
                        FilterParams.getInstance().getParams().put("type", 3);
                        break;
                    case 2:
                        EventReporter.newEvent().addEvent("followshotClick").onClick();
                        pageType = 4;
                        TopicParams.getInstance().getParams().put("type", 4);
                        FilterParams.getInstance().getParams().put("type", 4);
                        break;
                    case 3:
                        EventReporter.newEvent().addEvent("videocameraClick").onClick();
                        pageType = 5;
                        TopicParams.getInstance().getParams().put("type", 5);
                        FilterParams.getInstance().getParams().put("type", 5);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        // Initial state is tab 0. This shows makeupFragment, creating it unless restored, and type 8
        // is put into TopicParams and FilterParams.
        TopicParams.getInstance().getParams().put("type", 8);
        FilterParams.getInstance().getParams().put("type", 8);
        showFragment(currentTab);
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view)
    {
        // Back closes the screen; search opens SearchActivity with currentPage, the current
        // pageType and 1, so after picking the 摄影 tab the search receives 4.
        switch (view.getId())
        {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_search_btn:
                SearchActivity.start(this, currentPage, pageType, 1);
                break;
        }
    }

    /**
     * 展示不同的fragment
     *
     * @param tab tab位置
     */

    public void showFragment(int tab)
    {
        // Every call first hides whichever fragments exist, then adds or shows only the requested
        // one, all in one transaction. Example: the first call with tab 1 creates emceeFragment
        // via newInstance(0, 3), writes type 3 and adds it under the tag "emcee"; later calls only
        // show it. The param maps are written only on creation, so a restored or already created
        // fragment leaves them unchanged here. A value outside 0 to 3 leaves every fragment
        // hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        switch (tab)
        {
            case 0:
                if (makeupFragment == null)
                {
                    //跟妆
                    makeupFragment = SugarFragment.newInstance(0, 8);
                    TopicParams.getInstance().getParams().put("type", 8);
                    FilterParams.getInstance().getParams().put("type", 8);
                    transaction.add(R.id.fragment_container, makeupFragment, "makeup");
                }
                else
                {
                    transaction.show(makeupFragment);
                }
                break;
            case 1:
                if (emceeFragment == null)
                {
                    //主持
                    emceeFragment = SugarFragment.newInstance(0, 3);
                    TopicParams.getInstance().getParams().put("type", 3);
                    FilterParams.getInstance().getParams().put("type", 3);
                    transaction.add(R.id.fragment_container, emceeFragment, "emcee");
                }
                else
                {
                    transaction.show(emceeFragment);
                }
                break;
            case 2:
                if (photoFragment == null)
                {
                    //摄影
                    photoFragment = SugarFragment.newInstance(0, 4);
                    TopicParams.getInstance().getParams().put("type", 4);
                    FilterParams.getInstance().getParams().put("type", 4);
                    transaction.add(R.id.fragment_container, photoFragment, "photo");
                }
                else
                {
                    transaction.show(photoFragment);
                }
                break;
            case 3:
                if (videoFragment == null)
                {
                    //摄像
                    videoFragment = SugarFragment.newInstance(0, 5);
                    TopicParams.getInstance().getParams().put("type", 5);
                    FilterParams.getInstance().getParams().put("type", 5);
                    transaction.add(R.id.fragment_container, videoFragment, "video");
                }
                else
                {
                    transaction.show(videoFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved; in that
        // case the change may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();   //commit必须执行
    }

    public void hideAllFragments(FragmentTransaction transaction)
    {
        // Each field is null until its tab has been shown or restored, so only fragments that
        // exist get hidden.
        if (makeupFragment != null)
        {
            transaction.hide(makeupFragment);
        }
        if (emceeFragment != null)
        {
            transaction.hide(emceeFragment);
        }
        if (photoFragment != null)
        {
            transaction.hide(photoFragment);
        }


        if (videoFragment != null)
        {
            transaction.hide(videoFragment);
        }
    }

    @Override
    public String getPageName()
    {
        // Same page name whichever tab is selected.
        return "emcee";
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_wedding_candy_tab;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These overrides add NBS instrumentation calls before the normal lifecycle call, and in
        // onRestart both before and after it.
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
