/*
 * Hosts three tabs of the user's published content in a ViewPager under a title bar. The diary and
 * post tabs are MinePublishedFragment instances built with 0 and 1, and the middle tab is
 * MinePublishedEvaluateFragment. launch packs the wanted tab type into the Intent, and onCreate
 * reads it before building the pager so that the matching tab is selected. The lifecycle overrides
 * wrap the base calls with tracing hooks and add nothing else.
 */
package com.dream.wedding.ui.mine;

import android.content.Intent;
import android.graphics.Color;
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
import com.dream.wedding.ui.mine.fragment.MinePublishedEvaluateFragment;
import com.dream.wedding.ui.mine.fragment.MinePublishedFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

/**
 * 我的发布列表页面
 */
@NBSInstrumented
public class MinePublishedActivity extends BaseFragmentActivity {
    @Override
    public String getPageName() {
        return "";
    }

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip mPagerStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Holds one of the TYPE_ values read from the Intent, or 0 when the extra is absent.
     */
    private int pageType;   // 页面显示位置
    /**
     * Callers pass these to launch; initViewPager maps 1 to tab 0, 2 to tab 1, and any other value
     * to tab 2.
     */
    public static int TYPE_DIARY = 1;   // 新娘日记
    public static int TYPE_EVALUATE = 2; // 评价
    public static int TYPE_POST = 3;    // 帖子
    /**
     * Fragments in tab order, matched by index with titles.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_list;
    }

    // 启动MinePublishedActivity的跳转方法
    public static void launch(BaseFragmentActivity activity, int pageType, PageRecord record){
        Intent intent = new Intent(activity, MinePublishedActivity.class);
        intent.putExtra("intent_page_jump", record);
        // This is the extra that readIntentExtras reads back.
        intent.putExtra("intent_type", pageType);
        activity.startActivity(intent);
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends at exitMethod, so the whole setup is
        // covered.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, mTitleView);
        initBaseView();
        // Must run before initViewPager, which picks the starting tab from pageType.
        readIntentExtras();
        initTitle();
        initViewPager();

        NBSTraceEngine.exitMethod();
    }

    // 获取要停留的页面位置
    private void readIntentExtras(){
        Intent data = getIntent();
        if (data != null) {
            // The default 0 matches no TYPE_ value, so a missing extra opens the last tab.
            pageType = data.getIntExtra("intent_type", 0);
        }
    }

    // 初始化title view
    private void initTitle(){
        mTitleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText((CharSequence) "我的发布")
                .setLeftClickListener(this::onBackClicked)
                .setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void onBackClicked(View v){
        finish();
    }

    // 初始化viewpager
    private void initViewPager(){
        // Titles and fragments are listed in the same order; the third title comes from string
        // resources.
        titles = new String[]{"新娘日记", "评价", getResources().getString(R.string.post)};
        fragments.add(MinePublishedFragment.newInstance(0));
        fragments.add(MinePublishedEvaluateFragment.newInstance());
        fragments.add(MinePublishedFragment.newInstance(1));

        mViewpager.setAdapter(new PublishedPagerAdapter(getSupportFragmentManager(),
                fragments, Arrays.asList(titles)));
        // The strip is attached after the adapter is set, so it can read the page titles from it.
        mPagerStrip.setViewPager(mViewpager);
        // Example: launch with TYPE_EVALUATE (2) selects index 1, while 3 or a missing extra (0)
        // both fall through to index 2.
        if (pageType == TYPE_DIARY){
            mViewpager.setCurrentItem(0);
        }else if (pageType == TYPE_EVALUATE){
            mViewpager.setCurrentItem(1);
        }else {
            mViewpager.setCurrentItem(2);
        }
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

    /**
     * Serves the held fragments and titles by position; as a FragmentStatePagerAdapter it may save
     * state and destroy off-screen pages.
     */
    class PublishedPagerAdapter extends FragmentStatePagerAdapter{
        private List<? extends BaseFragment> fragments;
        private List<String> titles;
        public PublishedPagerAdapter(FragmentManager fm,
                                     List<? extends BaseFragment> fragements,
                                     List<String> titles) {
            super(fm);
            // When ToolBox.isListEmpty reports the list empty, a fresh empty list is kept instead,
            // so getCount returns 0.
            if (ToolBox.isListEmpty(fragements)) {
                this.fragments = new ArrayList<>();
            }else {
                this.fragments = fragements;
            }
            this.titles = titles;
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
            // With no titles, every tab gets an empty label; otherwise titles needs an entry for
            // each fragment position.
            if (titles.isEmpty()){
                return "";
            }
            return titles.get(position);
        }
    }
}
