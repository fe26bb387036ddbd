/*
 * Feeds a fixed list of MVP fragments to a ViewPager through a state-saving pager adapter, serving
 * each page straight from the list by its index.
 */
package com.dream.wedding.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dream.wedding.framework.BaseMvpFragment;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStatePagerAdapter {
    private List<BaseMvpFragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<BaseMvpFragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
        // Reporting every page as unchanged tells the pager to keep pages it already holds where
        // they are after notifyDataSetChanged, rather than recreating them.
        return POSITION_UNCHANGED;
    }
}
