/*
 * Pages a fixed list of prebuilt views in a ViewPager. The constructor and setPages copy views
 * into the pages list. The View-based instantiateItem and destroyItem overloads add a position's
 * view to the pager and remove it again, and the ViewGroup overloads reach them through
 * PagerAdapter's default forwarding. Each page's key object is the view itself, which
 * isViewFromObject matches by identity; the other overrides only call the superclass.
 */
package com.dream.wedding.module.publish.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolBox;

public class FacePageAdeapter extends PagerAdapter {
    private List<View> pages = new ArrayList<>();
    private ViewPager viewPager;

    public FacePageAdeapter(List<View> lists, ViewPager viewPager) {
        pages.addAll(lists);//初始数据
        this.viewPager = viewPager;
    }

    public void setPages(List<View> lists) {
        // A list that ToolBox.isListEmpty reports as empty is ignored, so the current pages stay
        // rather than the pager going blank.
        if (ToolBox.isListEmpty(lists)) return;
        pages.clear();
        pages.addAll(lists);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(View container) {
        super.finishUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result reports every page as unchanged, so after setPages the pager keeps
        // the views it already created and only the page count is refreshed.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // Returning the view that was just added lets isViewFromObject match it and lets
        // destroyItem remove it by casting the key back to a View.
        return pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(View container) {
        super.startUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }
}
