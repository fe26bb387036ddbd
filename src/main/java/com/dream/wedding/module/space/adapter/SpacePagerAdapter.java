/*
 * Feeds a fixed list of SpaceListFragment pages to a ViewPager. Pages come straight from the list
 * passed in, indexed by position. destroyItem has an empty body, so pages that leave the pager
 * stay attached.
 */
package com.dream.wedding.module.space.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dream.wedding.module.space.SpaceListFragment;

import java.util.ArrayList;

public class SpacePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<SpaceListFragment> fragments;

    /**
     * Leaves the fragment list null, so getCount and getItem need the two-argument constructor.
     */
    public SpacePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public SpacePagerAdapter(FragmentManager fm,ArrayList<SpaceListFragment> fragments){
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Pages scrolled out of range are never detached, so each fragment keeps its view and loaded
     * data.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * The superclass returns POSITION_UNCHANGED, so notifyDataSetChanged does not recreate
     * existing pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

}
