/*
 * Shows the user's collected items as five tabs: a ViewPager of fragments labelled by a
 * PagerSlidingTabStrip. onCreate disables touch through the base class, then sets up the title
 * bar, whose left icon closes the screen. It then builds the titles and fragments in matching
 * order and hands both to TabPagerAdapter. The tab at index i pairs the i-th string resource with
 * the i-th fragment, so the two lists must keep the same length and order.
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
import com.dream.wedding.module.user.fragment.CollectDiaryListFragment;
import com.dream.wedding.module.user.fragment.ComboListFragment;
import com.dream.wedding.module.user.fragment.EssayListFragment;
import com.dream.wedding.ui.user.collect.CollectDiaryBookFragment;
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

/**
 * 我的收藏列表
 */
@NBSInstrumented
public class MyCollectListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip mPagerStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private String[] titles;

    /**
     * Holds the tab fragments in tab order. initPager fills it once, and TabPagerAdapter keeps a
     * reference to this same list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Passes the record under the "intent_page_jump" extra, the same key MyAppointsActivity.launch
     * uses.
     */
    public static void launch(BaseFragmentActivity context, PageRecord source) {
        Intent intent = new Intent(context, MyCollectListActivity.class);
        intent.putExtra("intent_page_jump", source);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "homeMecollect";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_list_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, mTitleView);
        disableTouch();
        initTitleBar();
        initPager();
        NBSTraceEngine.exitMethod();
    }

    private void initPager() {
        // The title order must match the fragment order below. For example, index 0 is the
        // R.string.shangpin tab and pairs with ComboListFragment, and index 4 is R.string.anli
        // with CaseListFragment.
        titles = new String[]{this.getResources().getString(R.string.shangpin),
                this.getResources().getString(R.string.riji),
                this.getResources().getString(R.string.rijiben),
                this.getResources().getString(R.string.post),
                this.getResources().getString(R.string.anli),
        };
        fragments.add(ComboListFragment.newInstance());
        fragments.add(CollectDiaryListFragment.newInstance());
        fragments.add(CollectDiaryBookFragment.newInstance());
        fragments.add(EssayListFragment.newInstance());
        fragments.add(CaseListFragment.newInstance());
        mViewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        // Keeps up to two pages on each side of the current one alive. With five tabs, standing on
        // the middle tab, index 2, keeps all of indices 0 to 4 created.
        mViewpager.setOffscreenPageLimit(2);
        mPagerStrip.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }


    private void initTitleBar() {
        mTitleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("我的收藏")
                .showDivider()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is wrapped in the NBS enter and exit calls; finish closes the
                        // screen as the back action.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * Serves fragments and titles by position. A null or empty fragment list is replaced by an
     * empty list, so getCount returns 0 and no page is requested. A non-empty title list must have
     * an entry for every fragment position, or getPageTitle throws.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<? extends BaseFragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, List<String> titles) {
            super(fm);
            if (ToolBox.isListEmpty(fragments)) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments = fragments;
            }
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance each time; FragmentStatePagerAdapter calls this
            // when it needs to create the page at that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list gives every tab a blank label instead of an index error.
            if (titles.isEmpty()) {
                return "";
            }
            return titles.get(position);
        }
    }

	public NBSTraceUnit _nbs_trace;

	/**
	 * This and the lifecycle overrides below report each event to the NBS instrumentation around
	 * the superclass call and add no other behaviour.
	 */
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

}
