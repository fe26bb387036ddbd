/*
 * Serves a fixed list of BaseTabFragment pages and their titles to a ViewPager. A null or empty
 * list is replaced by an empty one, giving a count of 0. destroyItem does nothing, so pages that
 * scroll away are kept rather than torn down.
 */
package com.dream.wedding.module.combo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseTabFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolBox;

public class ProductSelectPagerAdapter extends FragmentPagerAdapter {

    private List<? extends BaseTabFragment> fragments;

    private List<String> titles;

    public ProductSelectPagerAdapter(FragmentManager fm, List<? extends BaseTabFragment> fragments, List<String> titles) {
        super(fm);
        if (ToolBox.isListEmpty(fragments)){
            this.fragments = new ArrayList<BaseTabFragment>();
        } else {
            this.fragments = fragments;
        }
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的 Fragment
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
        // An empty titles list gives each tab an empty title. A non-empty list must cover every
        // position, or get throws.
        if (titles.isEmpty()) {
            return "";
        }
        return titles.get(position);
    }
}
