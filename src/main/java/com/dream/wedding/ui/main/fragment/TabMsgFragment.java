/*
 * Builds a four-page ViewPager of message lists under a TabLayout and labels each tab with its
 * unread count from the user preferences. The titles are filled once after the tabs exist and
 * again on each UpdateNumEvent, which also asks a MainActivity host to refresh its unread badge.
 * The fragment is registered with EventBus only while its view exists.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.eventbus.UpdateNumEvent;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.fragment.msgtabfragment.AtMeListFragment;
import com.dream.wedding.ui.main.fragment.msgtabfragment.CommentListFragment;
import com.dream.wedding.ui.main.fragment.msgtabfragment.FansListFragment;
import com.dream.wedding.ui.main.fragment.msgtabfragment.PraiseListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceHelper;

/**
 * The messages tab of the main screen: comments, praises, new fans and mentions (@me), one page
 * each, every tab title carrying its unread count (kept in the user preferences under
 * "mhl_comment", "mhl_praise", "mhl_fans", "mhl_at"). When a page has been read it posts
 * UpdateNumEvent; the titles and the main screen's badge are then brought up to date.
 */
public class TabMsgFragment extends BaseFragment {
    /**
     * TITLES, COUNT_KEYS and the fragment list are matched by index: tab i shows TITLES[i] and the
     * count stored under COUNT_KEYS[i].
     */
    private static final String[] TITLES = {"评论", "赞", "粉丝", "@我"};
    private static final String[] COUNT_KEYS = {"mhl_comment", "mhl_praise", "mhl_fans", "mhl_at"};

    private TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_msg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.msg_tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.msg_view_pager);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(CommentListFragment.newInstance());
        fragments.add(PraiseListFragment.newInstance());
        fragments.add(FansListFragment.newInstance());
        fragments.add(AtMeListFragment.newInstance());
        List<String> titles = new ArrayList<>();
        for (String title : TITLES) {
            titles.add(title);
        }
        // A limit equal to the page count keeps all four list fragments alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MHLFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // Must come after setupWithViewPager, which creates the tabs from the adapter's titles;
        // any earlier and there would be no tabs to label.
        updateTitles();
        // Registered after tabLayout is set, so an event never finds it null; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void updateTitles() {
        // Bounded by both lengths, so a missing tab is skipped. A count of 3 for the first tab
        // gives "评论(3)", while 0 or less shows the bare title.
        for (int i = 0; i < TITLES.length && i < tabLayout.getTabCount(); i++) {
            int count = PreferenceHelper.getUserInt(COUNT_KEYS[i], 0);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(count > 0 ? TITLES[i] + "(" + count + ")" : TITLES[i]);
            }
        }
    }

    public void onEvent(UpdateNumEvent event) {
        updateTitles();
        // Only a MainActivity host has a badge to refresh; other hosts just get new titles.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshUnread();
        }
    }
}
