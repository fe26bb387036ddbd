/*
 * Supplies pages from a caller-provided list of BaseTabScrollFragment, one page per entry, with
 * fragment state saved and restored by FragmentStatePagerAdapter.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dream.wedding.base.BaseTabScrollFragment;

import java.util.List;

public class ShowRoomFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list itself is stored, so later changes to it change the page count and
     * content.
     */
    private List<BaseTabScrollFragment> fragments;

    public ShowRoomFragmentAdapter(FragmentManager fm,List<BaseTabScrollFragment> fragments) {
        super(fm);
        this.fragments =fragments;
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
    public int getItemPosition(Object o) {
        // Reporting every page as unchanged means notifyDataSetChanged keeps existing pages
        // instead of recreating them.
        return POSITION_UNCHANGED;
    }
}
