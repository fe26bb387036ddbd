/*
 * Supplies a ViewPager with pages from a BaseFragment list given through setFragments. The
 * FragmentStatePagerAdapter base class asks getItem and getCount for pages, so the list must be
 * set before the pager first queries the adapter.
 */
package com.dream.wedding.adapter.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.dream.wedding.base.BaseFragment;

import java.util.List;

public class ViewpagerAdapter extends FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;
    private List<BaseFragment> fragments;

    public ViewpagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void setFragments(List<BaseFragment> fragments) {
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
        // Returning POSITION_NONE marks every page as changed on notifyDataSetChanged, so the
        // pager rebuilds its pages from the current list.
        return PagerAdapter.POSITION_NONE;
    }
}
