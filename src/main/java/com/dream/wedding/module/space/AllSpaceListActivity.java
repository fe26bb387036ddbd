/*
 * Shows inspiration material as a row of radio-button tabs above a ViewPager, with one
 * SpaceListFragment per tab. onCreate reads the space id, channel flag and channel id from the
 * intent and chooses the tab titles and ids. initView then sets the title and builds the tabs,
 * fragments and adapter in one pass. Tab clicks move the pager, and onPageSelected checks the
 * matching button and scrolls the tab strip. Tab index, button id and page position are the same
 * number throughout.
 */
package com.dream.wedding.module.space;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontPFRadioButton;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.space.adapter.SpacePagerAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * 所有封面列表
 */
@NBSInstrumented
public class AllSpaceListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * These arrays are static, so all instances share them, and onCreate reassigns both each time.
     * tabIds must be as long as tabTitles because initTabs indexes both with one counter.
     */
    private static String[] tabTitles;
    private static int[] tabIds;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rg_space_tabs)
    RadioGroup rgSpaceTabs;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.hv_tabs)
    HorizontalScrollView hvTabs;

    SpacePagerAdapter pagerAdapter;
    private ArrayList<SpaceListFragment> fragments;

    /**
     * spaceId chooses the tab selected at start, and it is 1 when the extra is missing.
     */
    long spaceId;
    long channelId;
    private ArrayList<RadioButton> tabButtons;
    private int currentTab = 0;
    /**
     * When true, an extra first tab with id 0 is added, the title includes the channel name, and
     * each fragment is built with channelId.
     */
    private boolean comeFromFlag;

    public static void start(BaseFragmentActivity activity, long type, PageRecord pageRecord) {
        Intent intent = new Intent(activity, AllSpaceListActivity.class);
        intent.putExtra("intent_space_id", type);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    public static void startFromChannel(BaseFragmentActivity activity, long type,long channelId,boolean comeFromFlag, String channelName, PageRecord pageRecord) {
        Intent intent = new Intent(activity, AllSpaceListActivity.class);
        intent.putExtra("intent_space_id", type);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("come_from_flag", comeFromFlag);
        intent.putExtra("channelId",channelId);
        intent.putExtra("channelName",channelName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_space_list;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and exitMethod closes it at the end of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        disableTouch();
        spaceId = getIntent().getLongExtra("intent_space_id", 1);
        comeFromFlag = getIntent().getBooleanExtra("come_from_flag", false);
        channelId = getIntent().getLongExtra("channelId",1);
        if (comeFromFlag) {
            // Example: with the flag set, spaceId 5 matches index 4; without it, spaceId 5 matches
            // index 3, because the leading tab shifts every index by one.
            tabTitles = new String[]{"全部","仪式区","宴会区","迎宾区","婚礼花艺","婚礼甜品"};
            tabIds = new int[]{0, 1, 2, 3, 5, 6};
        } else {
            tabTitles = new String[]{"仪式区","宴会区","迎宾区","婚礼花艺","婚礼甜品"};
            tabIds = new int[]{1, 2, 3, 5, 6};
        }
        initView();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void initView() {
        if (comeFromFlag) {
            titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                    .setCenterText((CharSequence) (getIntent().getStringExtra("channelName")+"灵感素材"))
                    .showDivider();
        } else {
            titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                    .setCenterText((CharSequence) "灵感素材")
                    .showDivider();
        }

        fragments = new ArrayList<>();
        tabButtons = new ArrayList<>();
        initTabs();
    }

    private void initTabs() {
        if (rgSpaceTabs == null) rgSpaceTabs = ButterKnife.findById(this, R.id.rg_space_tabs);

        int len = tabTitles.length;
        for (int i = 0; i < len; i++) {
            FontPFRadioButton rb = (FontPFRadioButton) ToolBox.getActivityLayoutInflater(this).inflate(R.layout.item_space_tab, rgSpaceTabs, false);
            // The button's id is its tab index, which tabClickListener reads back as the pager
            // position.
            rb.setId(i);
            rb.setText(tabTitles[i]);
            rb.setOnClickListener(tabClickListener);
            rgSpaceTabs.addView(rb);
            tabButtons.add(rb);

            if (comeFromFlag) {
                fragments.add(SpaceListFragment.newInstance(tabIds[i],channelId));
            } else {
                fragments.add(SpaceListFragment.newInstance((long) tabIds[i]));
            }

            // If no tab id equals spaceId, currentTab stays 0 and the first tab opens.
            if (tabIds[i] == spaceId) currentTab = i;
        }

        pagerAdapter = new SpacePagerAdapter(getSupportFragmentManager(), fragments);
        vpContainer.setAdapter(pagerAdapter);
        vpContainer.setOnPageChangeListener(this);

        // scrollToTab is called directly so the starting tab's button is checked and the strip
        // positioned without relying on a page-change callback.
        showPage(currentTab);
        scrollToTab(currentTab);
    }


    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only the pager is moved here; checking the button and scrolling the strip follow
            // through onPageSelected when the page changes.
            currentTab = v.getId();
            showPage(currentTab);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void showPage(int position) {
        vpContainer.setCurrentItem(position, true);
    }

    private void scrollToTab(int position) {
        tabButtons.get(position).setChecked(true);
        // Tabs past index 3 scroll the strip to its far end, and the rest scroll it to its start.
        // Example: with six tabs, index 4 asks to scroll by hvTabs.getWidth(), which
        // smoothScrollTo limits to the largest scroll offset.
        if (position > 3) {
            hvTabs.smoothScrollTo(hvTabs.getWidth(), 0);
        } else {
            hvTabs.smoothScrollTo(0, 0);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // currentTab follows swipes as well as clicks.
        currentTab = position;

        scrollToTab(position);
        try {
            fragments.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * This and the lifecycle overrides below only report the event to the NBS monitoring hooks
     * around the matching super call.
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
}
