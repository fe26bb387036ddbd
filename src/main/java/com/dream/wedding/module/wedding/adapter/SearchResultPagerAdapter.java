/*
 * Serves a fixed list of tab fragments to a ViewPager and returns the same instances by index.
 * getItemPosition defers to the PagerAdapter default, so a data change keeps the existing pages,
 * and the empty destroyItem leaves pages that scroll out of range attached.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseTabFragment;

import java.util.ArrayList;

public class SearchResultPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseTabFragment> fragments;

    public SearchResultPagerAdapter(FragmentManager fm, ArrayList<BaseTabFragment> fragments) {
        super(fm);
        // The list is held by reference, so the caller's list sets the page count.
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

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // fragments are kept alive, so nothing is destroyed here
    }
}
