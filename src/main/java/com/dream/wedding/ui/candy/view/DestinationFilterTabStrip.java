/*
 * Wraps an inflated layout holding a tab strip and a pager of indicator views. Callers set the
 * view type, content pager and listeners through chained setters and then call populateTabs. That
 * call builds the indicators, configures two of them with the stored values and puts them in the
 * indicator pager. When a content pager is set, it also links the indicator pager to it and binds
 * the tab strip to that content pager.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import unnamed.PtrRefreshHandler;
import unnamed.AppConfigHolder;

public class DestinationFilterTabStrip extends LinearLayout{

    private ViewPager indicatorPager;
    private PagerSlidingTabStrip tabStrip;
    private Context context;
    /**
     * Null until populateTabs runs, and rebuilt from scratch on each call.
     */
    private List<View> indicators;

    private int viewType;
    private ViewPager contentPager;
    private PtrRefreshHandler filterDoneListener;
    /**
     * Remembered so that a repeat populateTabs can remove the previous link before adding a new
     * one, rather than stacking listeners on the indicator pager.
     */
    private ViewPager.OnPageChangeListener linkListener;

    private DestinationFixedTabIndicator.OnItemClickListener itemClickListener;

    public DestinationFilterTabStrip(Context context) {
        this(context, null);
    }

    public DestinationFilterTabStrip(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DestinationFilterTabStrip(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.candy_filter_tab_strip, null);
        indicatorPager = (ViewPager) view.findViewById(R.id.indicator_pager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_strip);
        // The layout was inflated without a parent, so its root layout params are lost; full width
        // and wrap-content height are supplied here instead.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initHelper();
    }

    public void setBgColor(@ColorInt int color) {
        tabStrip.setBackgroundColor(color);
        indicatorPager.setBackgroundColor(color);
    }

    private void initHelper() {
        AppConfigHolder.getConfig();
    }

    /**
     * Read only when configureIndicator runs, so this setter and the other setters must be called
     * before populateTabs to have any effect.
     */
    public DestinationFilterTabStrip setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public DestinationFilterTabStrip setViewPager(ViewPager viewPager) {
        this.contentPager = viewPager;
        return this;
    }

    public DestinationFilterTabStrip setFilterDoneListener(PtrRefreshHandler filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
        return this;
    }

    public DestinationFilterTabStrip setItemClickListener(DestinationFixedTabIndicator.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public void populateTabs() {
        indicators = new ArrayList<>();
        DestinationFixedTabIndicator indicator = (DestinationFixedTabIndicator)
                LayoutInflater.from(context).inflate(R.layout.destination_indicator, null);
        // The first indicator gets filter mode off and the second gets it on; both copy whatever
        // view type and listeners are stored at this moment.
        configureIndicator(indicator, false);
        indicators.add(indicator);

        indicator = (DestinationFixedTabIndicator)
                LayoutInflater.from(context).inflate(R.layout.destination_indicator, null);
        configureIndicator(indicator, true);
        indicators.add(indicator);

        indicator = (DestinationFixedTabIndicator)
                LayoutInflater.from(context).inflate(R.layout.destination_indicator, null);
        indicators.add(indicator);

        TabPagerAdapter adapter = new TabPagerAdapter(indicators);

        // With three pages and a limit of three on each side, every indicator stays attached once
        // it is created, so swiping between them destroys none.
        indicatorPager.setOffscreenPageLimit(3);
        indicatorPager.setAdapter(adapter);

        // Without a content pager, the indicator pager stays unlinked and the tab strip is left
        // unbound.
        if(contentPager != null) {
            if (linkListener != null) {
                indicatorPager.removeOnPageChangeListener(linkListener);
            }
            linkListener = new LinkPageChangeListener(indicatorPager, contentPager);
            indicatorPager.addOnPageChangeListener(linkListener);
            tabStrip.setViewPager(contentPager);
        }
    }

    public void configureIndicator(DestinationFixedTabIndicator indicator, boolean isFilter) {
        indicator.setViewType(viewType);
        indicator.setFilterMode(isFilter);
        // The titles, view type and filter mode are all set before initTabs and initPopups run.
        indicator.setTitles(new String[]{"排序", "筛选"});
        indicator.initTabs();
        indicator.initPopups();
        indicator.setOnFilterDoneListener(filterDoneListener);
        indicator.setOnItemClickListener(itemClickListener);
    }

    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return tabStrip;
    }

    public ViewPager getIndicatorViewPager() {
        return indicatorPager;
    }

    /**
     * Throws if called before populateTabs, because indicators is still null then, or for an index
     * outside 0 to 2.
     */
    public DestinationFixedTabIndicator getIndicator(int index){
        return (DestinationFixedTabIndicator) indicators.get(index);
    }

    /**
     * Serves the fixed list of indicator views by position, adding the stored instance to the
     * container instead of creating a new one.
     */
    class TabPagerAdapter extends PagerAdapter {

        private List<View> views;

        public TabPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // This check holds because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view found by position, which is the same object passed in, since
            // instantiateItem returns that view.
            container.removeView(views.get(position));
        }
    }
}
