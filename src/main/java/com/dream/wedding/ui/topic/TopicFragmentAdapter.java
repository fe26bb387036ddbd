/*
 * Serves a fixed list of lazily loading fragments to a ViewPager, one page per list entry, in list
 * order.
 */
package com.dream.wedding.ui.topic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

import java.util.List;

public class TopicFragmentAdapter extends FragmentStatePagerAdapter {

    private List<BaseLazyFragment> fragments;

    public TopicFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so position stays within 0 to size -
        // 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every item makes notifyDataSetChanged destroy and recreate
        // all pages, so a changed list is shown in full.
        return POSITION_NONE;
    }
}
