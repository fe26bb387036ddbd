/*
 * Hosts three tabs (seller, topic and user) in a ViewPager inside a scroll view, wrapped by a
 * pull-to-refresh frame. The starting tab comes from the arguments and is kept in a static field.
 * Tab clicks and page swipes both change the page, move the underline indicator and tell the
 * scroll view which tab fragment supplies its scrollable content. A pull-down is allowed only when
 * the scroll view is at its top, and it asks the current tab fragment to refresh; stopRefresh ends
 * the header state.
 */
package com.dream.wedding.module.discovery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.module.wedding.fragment.FocusTabSellerFragment;
import com.dream.wedding.module.wedding.fragment.FocusTabTopicFragment;
import com.dream.wedding.module.wedding.fragment.FocusTabUserFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class MyFocusFragment extends BaseFragment implements PtrHandler {

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.my_focus_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;

    /**
     * Tab fragments in page order: seller at 0, topic at 1, user at 2. onViewClicked uses the same
     * order, and updateTabIndicator uses each index as a child of tabLayout.
     */
    List<BaseLazyFragment> fragments;
    /**
     * Static, so every instance shares it, and it keeps the last value read from any arguments.
     */
    private static int currentTab;

    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;

    public static MyFocusFragment newInstance(int currentTab) {
        MyFocusFragment fragment = new MyFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentTab", currentTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_focus_new;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, the tab left by an earlier instance is used, or 0 if none was read.
        if (getArguments() != null) {
            currentTab = getArguments().getInt("currentTab");
        }
        initPtrFrame();
    }

    private void initPtrFrame() {
        // The frame uses this fragment for its last-update time and as its PtrHandler, and keeps
        // the header shown while refreshing.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);
        initViewPager();
    }

    private void initViewPager() {
        // A view made again keeps the tab fragments of the first one; the child fragment manager
        // still holds them.
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
            fragments.add(new FocusTabSellerFragment());
            fragments.add(new FocusTabTopicFragment());
            fragments.add(new FocusTabUserFragment());
        }
        // A new adapter on the child fragment manager is made each time the view is built. Because
        // the list is kept, it hands back the same fragment objects.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(tabPagerAdapter);
        mViewPager.setCurrentItem(currentTab);
        // Only a non-zero starting tab gets its indicator redrawn here; at tab 0 the indicator
        // stays as the layout draws it.
        if (currentTab > 0) {
            updateTabIndicator(currentTab);
        }
        // Pages are kept on each side of the current one up to this limit. With three pages at
        // most two apart, every tab fragment stays attached once created.
        mViewPager.setOffscreenPageLimit(3);
        // Added after setCurrentItem, so the starting tab does not reach onPageSelected; later
        // page changes do.
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mScrollView.getHelper().setScrollableProvider(fragments.get(0));
    }

    @OnClick({R.id.focus_seller_tab, R.id.focus_topic_tab, R.id.focus_user_tab})
    public void onViewClicked(View view) {
        // A click sets both the page and the scroll provider. When the page actually changes,
        // onPageSelected also runs, setting the provider again and moving the indicator.
        switch (view.getId()) {
            case R.id.focus_seller_tab:
                mViewPager.setCurrentItem(0);
                mScrollView.getHelper().setScrollableProvider(fragments.get(0));
                break;
            case R.id.focus_topic_tab:
                mViewPager.setCurrentItem(1);
                mScrollView.getHelper().setScrollableProvider(fragments.get(1));
                break;
            case R.id.focus_user_tab:
                mViewPager.setCurrentItem(2);
                mScrollView.getHelper().setScrollableProvider(fragments.get(2));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh starts only when the outer scroll view is at its top and the library's default
        // check finds the content can be pulled down.
        if (mScrollView.isAtTop()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Bounds-checks the current page against the list before handing the refresh to the
        // visible tab fragment.
        if (fragments.size() > mViewPager.getCurrentItem()) {
            BaseLazyFragment fragment = fragments.get(mViewPager.getCurrentItem());
            fragment.onRefresh();
        }


    }

    public void stopRefresh() {
        // pfl_root is null once the bindings are cleared, so a late call does nothing.
        if (pfl_root != null) {
            pfl_root.refreshComplete();
        }
    }

    /**
     * Pages map one to one onto the fragments list. FragmentPagerAdapter keeps the fragments it
     * has created in the manager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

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
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    @NBSInstrumented
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Keeps the scroll view's provider and the underline on the page now showing, whether
            // it was reached by swipe or by tab click.
            mScrollView.getHelper().setScrollableProvider(fragments.get(position));
            updateTabIndicator(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void updateTabIndicator(int position) {
        // Clears every tab's drawables, then puts the underline under the tab at position. Every
        // child of tabLayout must be a TextView, and position must be a valid child index.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView child = (TextView) tabLayout.getChildAt(i);
            child.setCompoundDrawables(null, null, null, null);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.line_checked);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with no bounds set, nothing would show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView child = (TextView) tabLayout.getChildAt(position);
        child.setCompoundDrawables(null, null, null, drawable);
    }
}
