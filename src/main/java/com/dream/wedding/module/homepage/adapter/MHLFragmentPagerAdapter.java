/*
 * Backs a ViewPager with a list of fragments and a parallel list of tab titles. The page count
 * comes only from the fragment list, and each title is looked up at the same position.
 */
package com.dream.wedding.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolBox;

public class MHLFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<? extends BaseFragment> fragments;
    private List<String> titles;

    public MHLFragmentPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, List<String> titles) {
        super(fm);
        // A null or empty fragment list is swapped for a new empty list, so getCount returns 0
        // instead of failing.
        if (ToolBox.isListEmpty(fragments)) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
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
        // With an empty title list every page gets an empty title; otherwise the list needs an
        // entry at each page position.
        if (titles.isEmpty()) {
            return "";
        }
        return titles.get(position);
    }

    /**
     * Because the superclass call is left out, the fragment manager is not told to detach pages
     * that move out of range, so each fragment keeps its view once created.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
