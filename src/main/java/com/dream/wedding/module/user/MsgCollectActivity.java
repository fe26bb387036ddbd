/*
 * Shows the user's collected items in three swipeable tabs backed by ComboListFragment,
 * SellerListFragment and CaseListFragment. onCreate sets the status bar and title, then
 * setupViewPager builds the title array and fragment list in the same order and hands both to
 * TabPagerAdapter, which pairs them by index. The screen is opened for a result, carrying a
 * PageRecord under "intent_page_jump", and finishWithResult returns an intent to the caller.
 */
package com.dream.wedding.module.user;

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
import com.dream.wedding.module.user.fragment.CaseListFragment;
import com.dream.wedding.module.user.fragment.ComboListFragment;
import com.dream.wedding.module.user.fragment.SellerListFragment;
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
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

@NBSInstrumented
public class MsgCollectActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip mPagerStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String[] titles;

    /**
     * Started for a result so the caller's onActivityResult receives whatever finishWithResult
     * sets.
     */
    public static void startWithPage(BaseFragmentActivity activity, PageRecord record, int requestCode) {
        Intent intent = new Intent(activity, MsgCollectActivity.class);
        intent.putExtra("intent_page_jump", record);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The requestCode argument is passed to setResult as the result code, so the caller sees this
     * number in resultCode.
     */
    public void finishWithResult(Intent intent, int requestCode) {
        this.setResult(requestCode, intent);
        finish();
    }


    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_list_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, mTitleView);
        // Order matters: base views first, then the title bar, then the pager, which also attaches
        // the tab strip.
        initBaseView();
        setupTitleView();
        setupViewPager();
        NBSTraceEngine.exitMethod();
    }

    private void setupViewPager() {
        // Titles and fragments must stay in the same order and count, because the adapter maps
        // position i to fragments.get(i) and titles.get(i); adding a fragment without a title
        // makes getPageTitle fail for that tab.
        titles = new String[]{getResources().getString(R.string.shangpin), getResources().getString(R.string.seller), getResources().getString(R.string.anli)};
        fragments.add(ComboListFragment.newInstance());
        fragments.add(SellerListFragment.newInstance());
        fragments.add(CaseListFragment.newInstance());
        mViewpager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        // A limit of 2 with three pages keeps every fragment alive from any tab; from page 0,
        // pages 1 and 2 are both retained, so switching tabs does not recreate them.
        mViewpager.setOffscreenPageLimit(2);
        // The strip is attached after the adapter is set, so it can read the page count and titles
        // from it.
        mPagerStrip.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    private void setupTitleView() {
        mTitleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("收藏")
                .showDivider()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * This and the lifecycle overrides below only report the event to the tracing agent, then
     * delegate to the base class.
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

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<? extends BaseFragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fragmentManager, List<? extends BaseFragment> fragmentList, List<String> list) {
            super(fragmentManager);
            // A list that ToolBox.isListEmpty rejects is replaced by a fresh empty list, so
            // getCount returns 0 and no pages are built.
            if (ToolBox.isListEmpty(fragmentList)) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments = fragmentList;
            }
            titles = list;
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
            // An empty title list gives blank tab labels; a non-empty list must be at least as
            // long as the fragment list, or positions past its end fail.
            if (titles.isEmpty()) {
                return "";
            } else {
                return titles.get(position);
            }
        }
    }
}
