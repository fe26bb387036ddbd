/*
 * Builds a filter bar whose tab indicators are pages of an inner ViewPager linked to a content
 * ViewPager, with a PagerSlidingTabStrip above them bound to the content pager. Callers chain
 * setParams, setContentPager and the listener setters, then call setupIndicators. That call reads
 * firstParam.beanId to build one, two or three indicator pages, and each page has a horizontal
 * list of extra filter items under the tabs. Tapping an extra item updates its selected list,
 * stores it in the matching ProductListParam, retitles that indicator's fourth tab, and notifies
 * the ResultCallback and the OnTabChangedListener. The inner pager switches between 40dp and 85dp
 * high depending on whether the page shown has extra items.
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeListStyleListener;
import unnamed.ProductListParam;
import unnamed.ResultCallback;
import unnamed.ToolBox;

public class SugarFilterTabStrip extends LinearLayout {
    private Context context;
    private ViewPager contentPager;
    private ViewPager indicatorPager;
    private PagerSlidingTabStrip pagerStrip;
    /**
     * Indicator pages in pager order, filled by setupIndicators. When two or three pages exist,
     * page 0 holds secondIndicator and page 1 holds firstIndicator.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Per-indicator filter state. firstParam must be set before setupIndicators, which reads its
     * beanId, and onFilterResult writes the chosen extra items into firstParam or secondParam.
     */
    private ProductListParam firstParam;
    private ProductListParam secondParam;
    private ProductListParam thirdParam;

    /**
     * Used for height checks, result updates and location refreshes. setupIndicators assigns
     * secondIndicator and thirdIndicator only when beanId is not 2.
     */
    private SugarTabIndicator firstIndicator;
    private SugarTabIndicator secondIndicator;
    private SugarTabIndicator thirdIndicator;

    private ResultCallback tabFilterListener;
    private ChangeListStyleListener changeListStyleListener;

    /**
     * Public, and also settable through setOnTabChangedListener; called after every extra item
     * tap.
     */
    public OnTabChangedListener onTabChangedListener;
    private SugarTabIndicator.TabClickListener itemClickListener;

    /**
     * This constructor and the two-argument one each call initViews; the one-argument constructor
     * goes through the two-argument one.
     */
    public SugarFilterTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public SugarFilterTabStrip(Context context) {
        this(context, null);
    }

    public SugarFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root's own layout params are dropped; addView below
        // supplies full width and wrapped height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.candy_filter_tab_strip, null);

        indicatorPager = view.findViewById(R.id.indicator_pager);
        pagerStrip = view.findViewById(R.id.pager_strip);
        setBgColor(getResources().getColor(R.color.color_F7F3F3));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Applies one color to both the tab strip and the indicator pager; initViews sets the default.
     */
    public void setBgColor(@ColorInt int color) {
        pagerStrip.setBackgroundColor(color);
        indicatorPager.setBackgroundColor(color);
    }

    /**
     * Must run before setupIndicators, which hands these params to the indicators it builds.
     * Returns this for chaining.
     */
    public SugarFilterTabStrip setParams(ProductListParam firstParam, ProductListParam secondParam, ProductListParam thirdParam) {
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.thirdParam = thirdParam;
        return this;
    }


    public SugarFilterTabStrip setContentPager(ViewPager contentPager) {
        this.contentPager = contentPager;
        return this;
    }

    /**
     * Read by setupIndicator as each indicator is built and by onFilterResult at tap time. Set it
     * before setupIndicators if the indicators should receive it.
     */
    public SugarFilterTabStrip setTabFilterListener(ResultCallback tabFilterListener) {
        this.tabFilterListener = tabFilterListener;
        return this;
    }

    /**
     * Only the second and third indicators get this listener, and only when they are built.
     */
    public SugarFilterTabStrip setChangeListStyleListener(ChangeListStyleListener changeListStyleListener) {
        this.changeListStyleListener = changeListStyleListener;
        return this;
    }

    /**
     * Read by setupIndicator at build time, so set it before setupIndicators.
     */
    public SugarFilterTabStrip setItemClickListener(SugarTabIndicator.TabClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }


    /**
     * 初始化tabIndicatorView 放到ViewPager 里
     */
    public void setupIndicators() {
        // beanId 2 builds a single page and hides the strip, 9 builds two pages, and any other
        // value builds three. The first indicator's extra list reports as index 1 and the second's
        // as index 0, which is how onFilterResult picks the param.
        if (firstParam.beanId == 2) {
            pagerStrip.setVisibility(GONE);
            LinearLayout firstIndicatorView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            firstIndicator = firstIndicatorView.findViewById(R.id.tab_indicator);
            firstIndicator.setParam(firstParam);
            setupIndicator(firstIndicator);
            bindExtList(1, firstIndicator, firstIndicatorView);
            pageViews.add(firstIndicatorView);
        } else if (firstParam.beanId == 9) {
            pagerStrip.setVisibility(View.VISIBLE);
            LinearLayout firstIndicatorView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            firstIndicator = firstIndicatorView.findViewById(R.id.tab_indicator);
            firstIndicator.setParam(firstParam);
            setupIndicator(firstIndicator);
            bindExtList(1, firstIndicator, firstIndicatorView);

            LinearLayout secondIndicatorView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            secondIndicator = secondIndicatorView.findViewById(R.id.tab_indicator);
            secondIndicator.setChangeListStyleListener(changeListStyleListener);
            secondIndicator.setParam(secondParam);
            setupIndicator(secondIndicator);
            bindExtList(0, secondIndicator, secondIndicatorView);
            pageViews.add(secondIndicatorView);
            // The second indicator is added first, so page 0 is secondIndicator and page 1 is
            // firstIndicator; TabPageChangeListener and getIndicator depend on this order.
            pageViews.add(firstIndicatorView);
            // A limit at least equal to the page count keeps every page attached instead of being
            // removed and re-added by the adapter.
            indicatorPager.setOffscreenPageLimit(2);
        } else {
            pagerStrip.setVisibility(View.VISIBLE);
            LinearLayout firstIndicatorView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            firstIndicator = firstIndicatorView.findViewById(R.id.tab_indicator);
            firstIndicator.setParam(firstParam);
            setupIndicator(firstIndicator);
            bindExtList(1, firstIndicator, firstIndicatorView);

            LinearLayout secondIndicatorView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            secondIndicator = secondIndicatorView.findViewById(R.id.tab_indicator);
            secondIndicator.setChangeListStyleListener(changeListStyleListener);
            secondIndicator.setParam(secondParam);
            setupIndicator(secondIndicator);
            bindExtList(0, secondIndicator, secondIndicatorView);

            // The third indicator gets no extra item list, so selecting its page always collapses
            // the pager.
            LinearLayout thirdIndicatorView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sugar_ext_indicator, null);
            thirdIndicator = thirdIndicatorView.findViewById(R.id.tab_indicator);
            thirdIndicator.setChangeListStyleListener(changeListStyleListener);
            thirdIndicator.setParam(thirdParam);
            setupIndicator(thirdIndicator);
            pageViews.add(secondIndicatorView);
            pageViews.add(firstIndicatorView);
            pageViews.add(thirdIndicatorView);
            indicatorPager.setOffscreenPageLimit(3);
        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(pageViews);
        indicatorPager.setAdapter(pagerAdapter);
        // Without a content pager, the indicator pager gets no link listener and the strip is not
        // bound to any pager.
        if (contentPager != null) {
            indicatorPager.addOnPageChangeListener(new TabPageChangeListener(indicatorPager, contentPager));
            pagerStrip.setViewPager(contentPager);
        }
    }

    /**
     * Serves prebuilt views. instantiateItem attaches the stored view and destroyItem detaches it,
     * so each indicator object and its state are reused. The list is the outer pageViews object,
     * not a copy.
     */
    class TabPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public TabPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the views themselves, so identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }
    }


    /**
     * set indicator height
     */
    private void setIndicatorHeight(boolean expand) {
        // The cast needs the indicator pager's parent to be a LinearLayout. 85dp is used while the
        // extra list is shown and 40dp while it is hidden.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) indicatorPager.getLayoutParams();
        if (expand) {
            layoutParams.height = ToolBox.dp2px(85.0F);
        } else {
            layoutParams.height = ToolBox.dp2px(40.0F);
        }
        indicatorPager.setLayoutParams(layoutParams);
    }

    /**
     * 绑定下侧弹开数据
     */
    public void bindExtList(int tabIndex, SugarTabIndicator tabIndicator, LinearLayout firstIndicatorView) {
        // Works on any indicator page, not only the first, by looking up that page's own
        // ext_filter_layout.
        RecyclerView recyclerView = firstIndicatorView.findViewById(R.id.ext_filter_layout);
        ExtFilterAdapter adapter = new ExtFilterAdapter(tabIndex);
        // A zero decoration count marks a RecyclerView not yet set up, so the layout manager and
        // the zero padding decoration are added once; the adapter is replaced on every call.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.0F), ToolBox.dp2px(0.0F), ToolBox.dp2px(0.0F)));
        }
        recyclerView.setAdapter(adapter);
        // The indicator reports its extra items and current selection. The callback holds this
        // page's list and adapter, so each indicator drives only its own list.
        tabIndicator.setOnExtCallBack(new SugarTabIndicator.ExtCallBack() {
            @Override
            public void onExtChanged(List<ItemBean> extItems, List<ItemBean> selectedItems) {
                updateExtList(recyclerView, adapter, extItems, selectedItems);
            }
        });
    }

    /**
     * 下侧弹开 item 显示与隐藏
     */
    private void updateExtList(RecyclerView recyclerView, ExtFilterAdapter adapter, List<ItemBean> extItems, List<ItemBean> selectedItems) {
        if (ToolBox.isListEmpty(extItems)) {//决定下侧是否弹开
            recyclerView.setVisibility(GONE);
            setIndicatorHeight(false);
        } else {
            // The selection is set before the data, so the rebind triggered by setNewData already
            // shows the selected state.
            recyclerView.setVisibility(VISIBLE);
            adapter.setSelectedItems(selectedItems);
            adapter.setNewData(extItems);
            setIndicatorHeight(true);
        }
    }

    /**
     * Fired after each extra item toggle, once the result has been stored and reported.
     */
    public interface OnTabChangedListener {
        void onFilterChanged();
    }

    /**
     * Keeps the linking done by LinkPageChangeListener, then resizes the indicator pager for the
     * page just selected.
     */
    @NBSInstrumented
    class TabPageChangeListener extends LinkPageChangeListener {

        public TabPageChangeListener(ViewPager pager, ViewPager linkPager) {
            super(pager, linkPager);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // With beanId 2 only firstIndicator exists, so position is ignored. Otherwise page 0
            // is secondIndicator, page 1 is firstIndicator, and any later page (the third
            // indicator, which has no extra list) collapses. For example, selecting page 1 while
            // firstIndicator.extItems is non-empty sets the height to 85dp.
            if (firstParam.beanId == 2) {
                if (ToolBox.isListEmpty(firstIndicator.extItems)) {
                    setIndicatorHeight(false);
                } else {
                    setIndicatorHeight(true);
                }
            } else if (position == 0) {
                if (ToolBox.isListEmpty(secondIndicator.extItems)) {
                    setIndicatorHeight(false);
                } else {
                    setIndicatorHeight(true);
                }
            } else if (position == 1) {
                if (ToolBox.isListEmpty(firstIndicator.extItems)) {
                    setIndicatorHeight(false);
                } else {
                    setIndicatorHeight(true);
                }
            } else {
                setIndicatorHeight(false);
            }
        }
    }


    /**
     * Lists one indicator's extra items and toggles them in its selected list. tabIndex tells
     * onFilterResult which param to write: 1 means firstParam and any other value means
     * secondParam.
     */
    class ExtFilterAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        private List<ItemBean> selectedItems = new ArrayList<>();
        private int tabIndex;

        public ExtFilterAdapter(int tabIndex) {
            super(R.layout.ext_filter_item);
            this.tabIndex = tabIndex;
        }

        /**
         * Null or empty input keeps the current list. A non-empty list is kept by reference, so
         * the taps below change the caller's list directly.
         */
        public void setSelectedItems(List<ItemBean> selectedItems) {
            if (!ToolBox.isListEmpty(selectedItems)) {
                this.selectedItems = selectedItems;
            }
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, final ItemBean item) {
            final TextView itemView = (TextView) holder.itemView;
            // String.format with %s prints a null name as the text null instead of failing.
            itemView.setText(String.format("%s", item.name));

            // The selected state is matched with ItemBean equality and is reset on every bind,
            // because row views are reused.
            if (selectedItems != null && selectedItems.contains(item)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);

            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles both the row's selected state and the list membership, so they stay
                    // in step for later binds.
                    if (selectedItems != null && selectedItems.contains(item)) {
                        itemView.setSelected(false);
                        selectedItems.remove(item);
                    } else {
                        if (selectedItems != null) {
                            itemView.setSelected(true);
                            selectedItems.add(item);
                        }
                    }
                    // The whole current list goes to onFilterResult after each toggle, and only
                    // then does the tab change listener run.
                    onFilterResult(selectedItems, tabIndex);
                    if (onTabChangedListener != null) {
                        onTabChangedListener.onFilterChanged();
                    }
                }
            });

        }
    }

    /**
     * 筛选结果
     */

    private void onFilterResult(List<ItemBean> selectedItems, int index) {
        // Index 1 updates firstParam and firstIndicator. Any other index updates secondParam and
        // secondIndicator, and also passes the items on to applyFilterItems.
        if (index == 1) {
            // The param keeps the adapter's list object, so later taps change it even before the
            // next call here.
            firstParam.filterItemList = selectedItems;
            firstIndicator.setFilterItems(firstParam.filterItemList);
            // Two selected items give the fourth tab the title 筛选(2) with the flag true; an empty
            // list restores the plain title with false.
            if (firstParam.filterItemList.size() > 0) {
                firstIndicator.updateTabTitle(3, String.format("筛选(%s)", firstParam.filterItemList.size()), true);
            } else {
                firstIndicator.updateTabTitle(3, "筛选", false);
            }
            if (tabFilterListener != null) {
                tabFilterListener.onResult(firstParam);
            }
        } else {
            secondParam.filterItemList = selectedItems;
            secondIndicator.setFilterItems(secondParam.filterItemList);
            if (secondParam.filterItemList.size() > 0) {
                secondIndicator.updateTabTitle(3, String.format("筛选(%s)", secondParam.filterItemList.size()), true);
            } else {
                secondIndicator.updateTabTitle(3, "筛选", false);
            }
            if (tabFilterListener != null) {
                tabFilterListener.onResult(secondParam);
            }
            secondIndicator.applyFilterItems(selectedItems);
        }
    }

    /**
     * Index 3 of these titles is the tab that onFilterResult retitles. The listeners are read now,
     * so ones set after this call do not reach this indicator.
     */
    public void setupIndicator(SugarTabIndicator tabIndicator) {
        tabIndicator.setTitles(new String[]{"城市", "商圈", "价格", "筛选", "排序"});
        tabIndicator.setupViews();
        tabIndicator.setOnFilterDoneListener(tabFilterListener);
        tabIndicator.setOnItemClickListener(itemClickListener);
    }


    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return pagerStrip;
    }

    public ViewPager getIndicatorViewPager() {
        return indicatorPager;
    }

    /**
     * type is a page position in pageViews, not an indicator number. With two or three pages, 0
     * returns secondIndicator and 1 returns firstIndicator. A position past the last page throws
     * IndexOutOfBoundsException.
     */
    public SugarTabIndicator getIndicator(int type) {
        View view = pageViews.get(type);
        return view.findViewById(R.id.tab_indicator);
    }

    //刷新对应 tab 的位置
    public void refreshIndicator(int candyTabIndex, int presenterIndex) {
        // candyTabIndex 2, or presenterIndex 2 or 5, refreshes the first indicator. presenterIndex
        // 1, 3, 4 or 6 refreshes the second, and 7 or 8 refreshes the third. Any other pair does
        // nothing. The first test wins, so (0, 4) refreshes secondIndicator but (2, 4) refreshes
        // firstIndicator.
        if (candyTabIndex == 2 || presenterIndex == 2 || presenterIndex == 5) {
            firstIndicator.refreshLocation();
        } else if (presenterIndex == 1 || presenterIndex == 3 || presenterIndex == 4 || presenterIndex == 6) {
            secondIndicator.refreshLocation();
        } else if (presenterIndex == 7 || presenterIndex == 8) {
            thirdIndicator.refreshLocation();
        }
    }

    /**
     * 筛选项点击后的回调
     */
    public SugarFilterTabStrip setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        // Sets the same public field that ExtFilterAdapter reads on each tap; returns this for
        // chaining.
        this.onTabChangedListener = onTabChangedListener;
        return this;
    }


}
