/*
 * Hosts three recommendation tabs (topics, merchants, masters) in a ViewPager under a title bar,
 * opening on the tab passed in the start intent. start packs a PageRecord and a tab index into the
 * intent. onCreate reads the tab, sets up the title bar, then builds the fragments, pager adapter
 * and tab strip and selects the tab. The remaining lifecycle overrides report each event to the
 * NBS agent and otherwise defer to the superclass.
 */
package com.dream.wedding.module.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class RecommendFocusActivity extends BaseFragmentActivity {

    /**
     * These indices match the order in which initViewPager adds the fragments and the order of
     * tabTitles.
     */
    public static final int TAB_TOPIC = 0;
    public static final int TAB_MERCHANT = 1;
    public static final int TAB_MASTER = 2;
    public NBSTraceUnit _nbs_trace;
    /**
     * The PageRecord travels under intent_page_jump; currentTab travels under intent_page_tab,
     * which is the key parseIntent reads back.
     */
    public static void start(BaseFragmentActivity baseFragmentActivity, PageRecord pageRecord, int currentTab) {
        Intent intent = new Intent(baseFragmentActivity, RecommendFocusActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_page_tab", currentTab);
        baseFragmentActivity.startActivity(intent);
    }

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip mPagerStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Titles are listed in the same order as the fragments, one per tab.
     */
    private String[] tabTitles = new String[]{"话题", "商家", "达人"};
    /**
     * Falls back to TAB_TOPIC when the intent has no tab extra.
     */
    private int initialTab;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // parseIntent must run before initViewPager, which selects initialTab as its last step;
        // both init methods rely on the @BindView fields already being set.
        parseIntent();
        disableTouch();
        initTitleBar();
        initViewPager();
        NBSTraceEngine.exitMethod();
    }

    private void parseIntent() {
        if(getIntent()!= null){
            initialTab = getIntent().getIntExtra("intent_page_tab", TAB_TOPIC);

        }
    }

    private void initTitleBar() {
        // The left icon closes this activity; the title bar background is set to the white colour
        // resource.
        mTitleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) "关注推荐").
                setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        RecommendFocusActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setBackgroundColor(getResources().getColor(R.color.white));


    }

    private void initViewPager() {
        fragments.add(new RecTopicsFragment());
        fragments.add(new RecMerchantFragment());
        fragments.add(new RecMasterFragment());
        mViewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles)));
        // With three pages, any page has at most two neighbours, so a limit of 5 keeps all three
        // fragments alive while switching tabs.
        mViewpager.setOffscreenPageLimit(5);
        mPagerStrip.setViewPager(mViewpager);
        // Page events are only reported to the NBS agent; no tab logic depends on them.
        mPagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager clamps the index to the page range, so a tab value of 7 opens the last
        // (master) tab and a negative one opens the first.
        mViewpager.setCurrentItem(initialTab);

    }

    @Override
    public String getPageName() {
        return "";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_rec_focus;
    }

    /**
     * Each override from here to onStop only adds an NBS agent call, keyed by class name, around
     * the superclass call.
     */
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

    /**
     * Serves the pre-built fragment instances by position; getItem hands back the same object each
     * time rather than creating a new one.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<? extends BaseFragment> fragments;
        private List<String> tabTitles;

        public TabPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragmentList, List<String> tabTitles) {
            super(fm);
            // When ToolBox.isListEmpty reports no fragments, an empty list owned here is used, so
            // the pager shows no pages.
            if (ToolBox.isListEmpty(fragmentList)) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments = fragmentList;
            }
            this.tabTitles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list gives blank titles; otherwise tabTitles needs an entry for every
            // fragment position.
            if (tabTitles.isEmpty()) return "";

            return tabTitles.get(position);
        }
    }

}
