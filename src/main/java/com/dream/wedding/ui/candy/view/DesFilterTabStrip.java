/*
 * Builds a filter header with two stacked rows: a sliding tab strip bound to an outside ViewPager,
 * and an inner ViewPager whose three pages each hold a DesTabIndicator, two of them with a
 * horizontal row of selectable chips below. Callers chain the setters and then call
 * initIndicators, which reads the params and listeners as they stand at that moment. When an
 * indicator reports its extra items, the chip row is filled and the inner pager grows to the
 * taller height. Tapping a chip updates the matching param's filter list, retitles that
 * indicator's filter tab and passes the param to the done callback, while swiping the inner pager
 * moves the outer one in step and resizes the header.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeListStyleListener;
import unnamed.ResultCallback;
import unnamed.ToolBox;
import unnamed.ProductListParam;

public class DesFilterTabStrip extends LinearLayout {

    /**
     * Filled once by initIndicators in page order second, first, third; both TabPagerAdapter and
     * getIndicator index into it, so it stays empty until then.
     */
    private List<View> mViews = new ArrayList<>();
    /**
     * Inner pager holding the three indicator pages; its height is the only size this view changes
     * at runtime.
     */
    private ViewPager indicatorViewPager;
    private PagerSlidingTabStrip slidingTabStrip;
    /**
     * Outer content pager supplied by the caller; when it is null at initIndicators time, the tab
     * strip and page linking are left unset.
     */
    private ViewPager viewPager;
    private Context context;
    /**
     * Defaults keep the three params non-null until setParams replaces them; updateFilterResult
     * writes into the first two directly.
     */
    private ProductListParam firstParam = new ProductListParam();
    private ProductListParam secondParam = new ProductListParam();
    private ProductListParam thirdParam = new ProductListParam();
    /**
     * Handed to each indicator once in setupTabIndicator, but read afresh by updateFilterResult,
     * so a later setter call reaches chip taps only.
     */
    private ResultCallback filterDoneListener;
    private DesTabIndicator.TitleClickListener itemClickListener;
    private ChangeListStyleListener changeListStyleListener;
    private DesTabIndicator firstIndicator;
    private DesTabIndicator secondIndicator;
    private DesTabIndicator thirdIndicator;

    public DesFilterTabStrip(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DesFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DesFilterTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null root drops the layout root's own params, which is why addView
        // supplies full-width, wrap-height params below.
        View parentView = LayoutInflater.from(context).inflate(R.layout.candy_filter_tab_strip, null);
        indicatorViewPager = parentView.findViewById(R.id.indicator_pager);
        slidingTabStrip = parentView.findViewById(R.id.pager_strip);
        setBgColor(getResources().getColor(R.color.color_F7F3F3));
        addView(parentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both rows get the same color; initView applies a default before the view is attached.
     */
    public void setBgColor(@ColorInt int color) {
        slidingTabStrip.setBackgroundColor(color);
        indicatorViewPager.setBackgroundColor(color);
    }

    /**
     * The params are stored by reference, so filter lists written by updateFilterResult land in
     * the caller's objects; set them before initIndicators, which passes them to the indicators.
     */
    public DesFilterTabStrip setParams(ProductListParam param1, ProductListParam param2, ProductListParam param3) {
        this.firstParam = param1;
        this.secondParam = param2;
        this.thirdParam = param3;
        return this;
    }

    public DesFilterTabStrip setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public DesFilterTabStrip setFilterDoneListener(ResultCallback callback) {
        this.filterDoneListener = callback;
        return this;
    }

    public DesFilterTabStrip setChangeListStyleListener(ChangeListStyleListener callback) {
        this.changeListStyleListener = callback;
        return this;
    }

    public DesFilterTabStrip setItemClickListener(DesTabIndicator.TitleClickListener callback) {
        this.itemClickListener = callback;
        return this;
    }


    public DesFilterTabStrip setLongParam(long productId) {
        return this;
    }

    /**
     * Call once, after the setters: each page is a freshly inflated des_ext_indicator layout, and
     * another call would add three more views to mViews.
     */
    public void initIndicators() {
        LinearLayout extIndicator = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.des_ext_indicator, null);
        firstIndicator = extIndicator.findViewById(R.id.tab_indicator);
        firstIndicator.setParam(firstParam);
        setupTabIndicator(firstIndicator);
        // true routes this chip row's taps to firstParam in updateFilterResult.
        bindExtList(true, firstIndicator, extIndicator);

        LinearLayout extIndicator0 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.des_ext_indicator, null);
        secondIndicator = extIndicator0.findViewById(R.id.tab_indicator);
        secondIndicator.setChangeListStyleListener(changeListStyleListener);
        secondIndicator.setParam(secondParam);
        setupTabIndicator(secondIndicator);
        bindExtList(false, secondIndicator, extIndicator0);

        LinearLayout extIndicator2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.des_ext_indicator, null);
        thirdIndicator = extIndicator2.findViewById(R.id.tab_indicator);
        thirdIndicator.setChangeListStyleListener(changeListStyleListener);
        thirdIndicator.setParam(thirdParam);
        // The third page gets no bindExtList call, so it never shows a chip row and its page
        // always uses the short height.
        setupTabIndicator(thirdIndicator);

        // page 0 holds the second indicator, page 1 the first one
        mViews.add(extIndicator0);
        mViews.add(extIndicator);
        mViews.add(extIndicator2);

        // With three pages, a limit of two keeps every page attached, so destroyItem is not
        // reached while swiping.
        indicatorViewPager.setOffscreenPageLimit(2);
        TabPagerAdapter adapter = new TabPagerAdapter(mViews);
        indicatorViewPager.setAdapter(adapter);
        // Linking needs the outer pager, so setViewPager must be called before this method.
        if (viewPager != null) {
            indicatorViewPager.addOnPageChangeListener(new TabPageChangeListener(indicatorViewPager, viewPager));
            slidingTabStrip.setViewPager(viewPager);
        }
        // The header starts at the short height until an indicator reports extra items.
        resetPagerHeight(false);
    }

    private void resetPagerHeight(boolean isShowExt) {
        // The cast requires the inner pager's parent in candy_filter_tab_strip to be a
        // LinearLayout.
        LayoutParams lp = (LayoutParams) indicatorViewPager.getLayoutParams();
        // 85dp with the ext row shown, else 40dp, converted to pixels.
        lp.height = ToolBox.dp2px(isShowExt ? 85.0F : 40.0F);
        indicatorViewPager.setLayoutParams(lp);
    }

    /**
     * Wires one indicator to the chip row inside its page: the indicator's ext callback refills
     * the row, and listStyle picks which param the row's taps update, true for the first and false
     * for the second.
     */
    public void bindExtList(boolean listStyle, DesTabIndicator indicator, LinearLayout extIndicator) {
        RecyclerView recyclerView = extIndicator.findViewById(R.id.ext_filter_layout);
        FilterItemAdapter itemAdapter = new FilterItemAdapter(listStyle);
        // Adds the layout manager and zero-padding decoration only the first time, so binding the
        // same RecyclerView again does not stack decorations.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(0.0F), ToolBox.dp2px(0.0F)));
        }
        recyclerView.setAdapter(itemAdapter);
        indicator.setOnExtCallBack(new DesTabIndicator.ExtCallBack() {
            @Override
            public void onExtChanged(List<ItemBean> allItem, List<ItemBean> selectedItem) {
                updateExtList(recyclerView, itemAdapter, allItem, selectedItem);
            }
        });
    }

    /**
     * Example: a callback with five items and two checked shows the row, marks those two and
     * switches to the tall height; an empty item list hides the row and returns to the short
     * height.
     */
    private void updateExtList(RecyclerView recyclerView, FilterItemAdapter adapter, List<ItemBean> allItems, List<ItemBean> checkedItems) {
        if (ToolBox.isListEmpty(allItems)) {
            recyclerView.setVisibility(GONE);
            resetPagerHeight(false);
        } else {
            recyclerView.setVisibility(VISIBLE);
            // Selection is set before setNewData so the rebind triggered by setNewData already
            // marks the checked items.
            adapter.setSelectedItems(checkedItems);
            adapter.setNewData(allItems);
            resetPagerHeight(true);
        }
    }


    /**
     * Called from a chip tap with the adapter's own selection list, which then becomes the param's
     * filterItemList, so the param and the adapter share one list object.
     */
    private void updateFilterResult(List<ItemBean> filterItems, boolean listStyle) {
        if (listStyle) {
            firstParam.filterItemList = filterItems;
            firstIndicator.setFilterItems(firstParam.filterItemList);
            // Example: two chips selected gives the filter tab the title 筛选(2) with the highlight
            // flag true; none selected restores the plain title with false.
            if (firstParam.filterItemList.size() > 0) {
                firstIndicator.updateTitle(DesTabIndicator.POSITION_FILTER, String.format("筛选(%s)", firstParam.filterItemList.size()), true);
            } else {
                firstIndicator.updateTitle(DesTabIndicator.POSITION_FILTER, "筛选", false);
            }
            // The done callback receives the whole param, not just the items.
            if (filterDoneListener != null) {
                filterDoneListener.onResult(firstParam);
            }
        } else {
            secondParam.filterItemList = filterItems;
            secondIndicator.setFilterItems(secondParam.filterItemList);
            if (secondParam.filterItemList.size() > 0) {
                secondIndicator.updateTitle(DesTabIndicator.POSITION_FILTER, String.format("筛选(%s)", secondParam.filterItemList.size()), true);
            } else {
                secondIndicator.updateTitle(DesTabIndicator.POSITION_FILTER, "筛选", false);
            }
            if (filterDoneListener != null) {
                filterDoneListener.onResult(secondParam);
            }
        }
    }

    /**
     * Every indicator gets the same three titles in this order, and updateFilterResult later
     * retitles the slot at DesTabIndicator.POSITION_FILTER.
     */
    public void setupTabIndicator(DesTabIndicator tabIndicator) {
        String[] titles = new String[]{"价格", "筛选", "排序"};
        tabIndicator.setTitles(titles);
        tabIndicator.initPopupAndFilters();
        // The listener values are passed in now, so setting them after initIndicators does not
        // reach the indicators.
        tabIndicator.setOnFilterDoneListener(filterDoneListener);
        tabIndicator.setOnItemClickListener(itemClickListener);
    }


    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return slidingTabStrip;
    }

    public ViewPager getIndicatorViewPager() {
        return indicatorViewPager;
    }

    /**
     * Positions follow mViews order, so 0 returns the second indicator and 1 the first; calling
     * before initIndicators throws IndexOutOfBoundsException.
     */
    public DesTabIndicator getIndicator(int position) {
        return mViews.get(position).findViewById(R.id.tab_indicator);
    }

    /**
     * Serves prebuilt views instead of creating pages, so each view is only attached and removed,
     * never rebuilt.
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

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View viewChild = views.get(position);
            container.addView(viewChild);
            return viewChild;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }

    /**
     * Chip adapter for one indicator's extra items; each chip toggles its own selected state and
     * its membership in the shared selection list.
     */
    class FilterItemAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        /**
         * Starts as an empty private list and is replaced by the indicator's checked list when one
         * is given; membership checks rely on ItemBean's equals.
         */
        private List<ItemBean> items = new ArrayList<>();
        private boolean listStyle;

        public FilterItemAdapter(boolean listStyle) {
            super(R.layout.ext_filter_item);
            this.listStyle = listStyle;
        }

        /**
         * An empty selection is ignored, so whatever list was held before stays in place.
         */
        public void setSelectedItems(List<ItemBean> selectedItems) {
            if (!ToolBox.isListEmpty(selectedItems)) {
                this.items = selectedItems;
            }
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, final ItemBean item) {
            final TextView view = (TextView) helper.itemView;
            view.setText(String.format("%s", item.name));
            // Selected state is set on both branches because the holder's TextView is reused for
            // other items.
            if (items.contains(item)) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tapping an unselected chip adds and marks it, tapping it again
                    // removes and unmarks it; either way the full current list goes to
                    // updateFilterResult.
                    if (items.contains(item)) {
                        view.setSelected(false);
                        items.remove(item);
                    } else {
                        view.setSelected(true);
                        items.add(item);
                    }
                    updateFilterResult(items, listStyle);
                }
            });
        }
    }

    /**
     * Keeps the inner pager following the outer one through LinkPageChangeListener and resizes the
     * header for the newly selected page.
     */
    class TabPageChangeListener extends LinkPageChangeListener {

        public TabPageChangeListener(ViewPager followerPager, ViewPager leaderPager) {
            super(followerPager, leaderPager);
        }

        @Override
        public void onPageSelected(int position) {
            // The base class keeps the two pagers in step. Position 2, with no ext row, collapses.
            super.onPageSelected(position);
            // Height follows whether the shown page's indicator has extra items: tall if its
            // extList has entries, short otherwise.
            if (position == 0) {
                if (ToolBox.isListEmpty(secondIndicator.extList)) {
                    resetPagerHeight(false);
                } else {
                    resetPagerHeight(true);
                }
            } else if (position == 1) {
                if (ToolBox.isListEmpty(firstIndicator.extList)) {
                    resetPagerHeight(false);
                } else {
                    resetPagerHeight(true);
                }
            } else {
                resetPagerHeight(false);
            }
        }

    }

}
