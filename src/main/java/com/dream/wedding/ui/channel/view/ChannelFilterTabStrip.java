/*
 * Builds a channel screen's filter bar: a strip of tabs above a small ViewPager whose pages each
 * hold a filter indicator and, optionally, a row of extra tag chips. Callers chain the setters and
 * then call populate(), which reads the filter config captured at construction and builds two or
 * three indicator pages depending on the resolved view type. Tapping a chip rewrites the
 * "extTopics" entry in one of several shared query-parameter singletons, chosen by chip group,
 * view type and the big-channel flag, and then notifies the filter-done handler. When a content
 * ViewPager is supplied, the indicator pager is linked to it, and its height is recomputed on each
 * page change.
 */
package com.dream.wedding.ui.channel.view;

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
import com.dream.wedding.bean.pojo.CandyFilter;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.response.ExtFilterConfigResponse;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BigPlaceQueryParams;
import unnamed.TopicParams;
import unnamed.PlaceQueryParams;
import unnamed.ChannelQueryParams;
import unnamed.SellerQueryParams;
import unnamed.DisplayUtils;
import unnamed.ChangeListStyleListener;
import unnamed.PtrRefreshHandler;
import unnamed.ToolBox;
import unnamed.CollectionUtil;
import unnamed.SellerTypeParams;
import unnamed.ExtFilterConfigHolder;

/**
 * Description: 频道筛选菜单栏
 */
public class ChannelFilterTabStrip extends LinearLayout {
    /**
     * Display type: populate() overwrites it with the configured filter's type when one exists,
     * and it picks the page layout, the tab titles and the chip target store.
     */
    private int viewType;
    /**
     * Key for looking up the filter entry in the config, also passed to each indicator's
     * loadCandyFilter.
     */
    private int filterIndex = 0;
    private boolean bigChannel;
    private Context context;
    private PtrRefreshHandler filterDoneListener;
    private ChangeListStyleListener changeListStyleListener;
    private ChannelFixedTabIndicator.OnTabClickListener itemClickListener;
    private ViewPager indicatorPager, viewPager;
    private PagerSlidingTabStrip pagerStrip;
    private ChannelFixedTabIndicator extIndicator, firstExtIndicator, secondExtIndicator;
    /**
     * Indicator pages in pager order; rebuilt by every populate() call and read by position in
     * updateIndicatorHeight and getIndicator.
     */
    private List<View> pages;
    /**
     * Snapshot taken once in the constructor; later config changes are not seen unless a new strip
     * is created.
     */
    private ExtFilterConfigResponse.ExtFilterConfigBean filterConfig;

    public ChannelFilterTabStrip(Context context) {
        this(context, null);
    }

    public ChannelFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public ChannelFilterTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout params passed to addView below are the ones
        // that apply.
        View rootView = LayoutInflater.from(context).inflate(R.layout.candy_filter_tab_strip, null);
        indicatorPager = rootView.findViewById(R.id.indicator_pager);
        pagerStrip = rootView.findViewById(R.id.pager_strip);
        // The two children must already be found here, because setBgColor dereferences both of
        // them.
        this.setBgColor(getResources().getColor(R.color.white));
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadFilterConfig();
    }


    public void setBgColor(@ColorInt int colorId) {
        pagerStrip.setBackgroundColor(colorId);
        indicatorPager.setBackgroundColor(colorId);
    }

    private void loadFilterConfig() {
        filterConfig = ExtFilterConfigHolder.getExtFilterConfig();
    }


    /**
     * All the setters below only store values and return this for chaining, so they take effect
     * only if called before populate().
     */
    public ChannelFilterTabStrip setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public ChannelFilterTabStrip setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
        return this;
    }

    public ChannelFilterTabStrip setBigChannel(boolean isBigChannel) {
        this.bigChannel = isBigChannel;
        return this;
    }

    public ChannelFilterTabStrip setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public ChannelFilterTabStrip setFilterDoneListener(PtrRefreshHandler handler) {
        this.filterDoneListener = handler;
        return this;
    }

    public ChannelFilterTabStrip setChangeListStyleListener(ChangeListStyleListener listener) {
        this.changeListStyleListener = listener;
        return this;
    }

    public ChannelFilterTabStrip setItemClickListener(ChannelFixedTabIndicator.OnTabClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    /**
     * Builds the indicator pages from the filter found at filterIndex. With no config or no
     * page-filter collection it returns early, leaving pages empty and the pager without an
     * adapter.
     */
    public void populate() {
        pages = new ArrayList<>();
        if (filterConfig == null || filterConfig.extPageFilter == null) {
            return;
        }
        CandyFilter filter = filterConfig.extPageFilter.get(filterIndex);
        if (filter != null) {
            // The configured type overrides any value given through setViewType, so the branch
            // below and setupIndicator use the config's type.
            viewType = filter.type;
        }
        IndicatorPagerAdapter adapter;
        // Type 2 gets two pages: a picker-mode indicator with "allPlaceConfig" chips (group 1),
        // then a plain place indicator that is added without setupIndicator.
        if (viewType == 2) {
            LinearLayout wrapper = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_ext_indicator, null);
            extIndicator = wrapper.findViewById(R.id.tab_indicator);
            RecyclerView extFilterLayout = wrapper.findViewById(R.id.ext_filter_layout);
            if (filter != null && filter.allPlaceConfig != null) {
                bindExtFilter(extFilterLayout, filter.allPlaceConfig.ext, 1);
            }
            setupIndicator(extIndicator, true);
            pages.add(wrapper);

            ChannelFixedTabIndicator placeIndicator = (ChannelFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.channel_indicator, null);
            pages.add(placeIndicator);

            adapter = new IndicatorPagerAdapter(pages);
            // With only two pages, a limit of 2 keeps both attached, so chip selections and
            // indicator state are not lost on swiping.
            indicatorPager.setOffscreenPageLimit(2);
        } else {
            // Every other type gets three pages: a non-picker indicator with product or combo
            // chips (group 0), a picker-mode indicator with seller chips (group 1), and a plain
            // place indicator.
            LinearLayout wrapper = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_ext_indicator, null);
            firstExtIndicator = wrapper.findViewById(R.id.tab_indicator);
            RecyclerView extFilterLayout = wrapper.findViewById(R.id.ext_filter_layout);
            // Type 9 reads its chips from the product config; every other type in this branch
            // reads them from the combo config.
            if (viewType == 9) {
                if (filter != null && filter.product != null) {
                    bindExtFilter(extFilterLayout, filter.product.ext, 0);
                }
            } else {
                if (filter != null && filter.combo != null) {
                    bindExtFilter(extFilterLayout, filter.combo.ext, 0);
                }
            }
            // Only the first indicator in this branch receives the list-style listener.
            firstExtIndicator.setChangeListStyleListener(changeListStyleListener);
            setupIndicator(firstExtIndicator, false);
            pages.add(wrapper);

            LinearLayout secondWrapper = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_ext_indicator, null);
            secondExtIndicator = secondWrapper.findViewById(R.id.tab_indicator);
            RecyclerView secondExtFilterLayout = secondWrapper.findViewById(R.id.ext_filter_layout);
            if (filter != null && filter.seller != null) {
                bindExtFilter(secondExtFilterLayout, filter.seller.ext, 1);
            }
            setupIndicator(secondExtIndicator, true);
            pages.add(secondWrapper);

            ChannelFixedTabIndicator placeIndicator = (ChannelFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.channel_indicator, null);
            pages.add(placeIndicator);

            adapter = new IndicatorPagerAdapter(pages);
            // A limit of 3 covers all three pages, so none of them is ever destroyed and rebuilt.
            indicatorPager.setOffscreenPageLimit(3);
        }
        indicatorPager.setAdapter(adapter);
        //指示器页与内容页联动
        if (viewPager != null) {
            // Height updates rely on this listener, so without a content ViewPager the height
            // stays at whatever page 0 set.
            indicatorPager.addOnPageChangeListener(new IndicatorPageChangeListener(indicatorPager, viewPager));
            pagerStrip.setViewPager(viewPager);
        }
        // Sizes the pager for page 0 immediately, since no page-selected event fires for the
        // initial page.
        updateIndicatorHeight(0);
    }

    /**
     * Chooses between a short 40dp bar and a taller 95dp bar that leaves room for the chip row. A
     * page counts as having chips only if it contains the RecyclerView, a layout manager was set
     * on it (bindExtFilter was run) and its adapter holds at least one item. Example: if
     * filter.seller is null, the second page's row was never bound, so it gets 40dp.
     */
    private void updateIndicatorHeight(int position) {
        View view = pages.get(position);
        RecyclerView extFilterLayout = view.findViewById(R.id.ext_filter_layout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorPager.getLayoutParams();
        // The layout-manager check comes first, so getAdapter() is only reached for rows that went
        // through bindExtFilter, which always sets an adapter.
        if (extFilterLayout == null || extFilterLayout.getLayoutManager() == null || extFilterLayout.getAdapter().getItemCount() == 0) {
            lp.height = ToolBox.dp2px(40.0F);
        } else {
            lp.height = ToolBox.dp2px(95.0F);
        }
        indicatorPager.setLayoutParams(lp);
    }

    /*额外筛选栏*/
    private void bindExtFilter(RecyclerView recyclerView, List<ItemBean> extFilterList, int groupType) {
        // An empty list hides the row, but the adapter is still installed, so
        // updateIndicatorHeight sees zero items and falls back to 40dp.
        if (ToolBox.isListEmpty(extFilterList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each call adds another decoration, so binding the same RecyclerView twice would stack
        // the padding.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(
                ToolBox.dp2px(15.0F),
                ToolBox.dp2px(15.0F),
                ToolBox.dp2px(10.0F)));
        // groupType (0 = topic, 1 = category) decides which query-parameter store the chip clicks
        // write to.
        ExtFilterAdapter adapter = new ExtFilterAdapter(R.layout.ext_filter_item, groupType);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(extFilterList);
    }

    /**
     * Configures one indicator. The flag turns on picker mode and picks one of two title tables
     * keyed by viewType. Example: viewType 9 without the flag gives 城市/全部分类/筛选/综合排序, while
     * viewType 2 with it gives 城市/区域/筛选/综合排序.
     */
    public void setupIndicator(ChannelFixedTabIndicator indicator, boolean isAreaOrSellSort) {
        indicator.setBigChannel(bigChannel);
        indicator.setViewType(viewType);
        indicator.setPickerMode(isAreaOrSellSort);
        String[] titles = null;
        if (isAreaOrSellSort) {
            switch (viewType) {
                case 100:
                    titles = new String[]{"城市", "商圈", "排序"};
                    break;
                case 2:
                    titles = new String[]{"城市", "区域", "筛选", "综合排序"};
                    break;
                default:
                    titles = new String[]{"城市", "区域", "综合排序", "筛选"};
                    break;

            }
        } else {
            switch (viewType) {
                case 9:
                    titles = new String[]{"城市", "全部分类", "筛选", "综合排序"};
                    break;
                case 10:
                    titles = new String[]{"城市", "商品价格", "筛选", "综合排序"};
                    break;
                case 100:
                    titles = new String[]{"城市", "排序"};
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 8:
                    titles = new String[]{"城市", "价格", "综合排序"};
                    break;
                case 11:
                    titles = new String[]{"城市", "综合排序", "筛选"};
                    break;
                case 12:
                    titles = new String[]{"城市", "综合排序", "筛选"};
                    break;
                // Types not listed in the non-picker table leave titles null, so the indicator
                // keeps whatever titles it had.
                default:
                    break;
            }
        }

        if (titles != null) {
            indicator.setTitles(titles);
        }

        // Runs after the titles and flags are set, so the filter data and popups are built on the
        // configured indicator; the listeners are then attached, and they may be null if their
        // setters were not called.
        indicator.loadCandyFilter(filterIndex);
        indicator.buildPopup();
        indicator.setOnFilterDoneListener(filterDoneListener);
        indicator.setOnItemClickListener(itemClickListener);
    }


    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return pagerStrip;
    }


    public ViewPager getIndicatorViewPager() {
        return indicatorPager;
    }

    /**
     * Looks up R.id.tab_indicator inside the page at that position; it throws if populate() has
     * not filled pages or the position is out of range.
     */
    public ChannelFixedTabIndicator getIndicator(int position) {
        return pages.get(position).findViewById(R.id.tab_indicator);
    }

    /*重置筛选项位置*/
    public void resetIndicator(int viewType, int position) {
        if (viewType == 2) {
            if (extIndicator != null) {
                extIndicator.refreshLocationData();
            }
        } else {
            if (position == 1) {
                if (firstExtIndicator != null) {
                    firstExtIndicator.refreshLocationData();
                }
            } else if (position == 2) {
                if (secondExtIndicator != null) {
                    secondExtIndicator.refreshLocationData();
                }
            }
        }
    }

    /**
     * Chip adapter that keeps its own multi-select state: layout positions mark which chips are
     * selected, and tag ids are what gets sent to the query store.
     */
    class ExtFilterAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        public static final int TYPE_TOPIC = 0;//话题
        public static final int TYPE_CATEGORY = 1;
        /**
         * A position that is absent from the map counts as unselected; a selected position maps to
         * true and is removed again on deselect.
         */
        private HashMap<Integer, Boolean> selectedPositions = new HashMap<>();
        private List<Integer> selectedTagIds = new ArrayList<>();
        private int groupType;//标签分组

        public ExtFilterAdapter(int layoutResId, int groupType) {
            super(layoutResId);
            this.groupType = groupType;
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, ItemBean item) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(item.name + "");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Toggle: a null lookup means this position is not selected yet, so it is
                    // added; otherwise it is removed.
                    if (CollectionUtil.isNull((Object) selectedPositions.get(holder.getLayoutPosition()))) {
                        selectedPositions.put(holder.getLayoutPosition(), true);
                        textView.setSelected(true);
                        selectedTagIds.add(item.tagId);
                    } else {
                        selectedPositions.remove(holder.getLayoutPosition());
                        textView.setSelected(false);
                        // The cast to Integer makes remove() drop the element equal to the tag id,
                        // not the element at that index.
                        selectedTagIds.remove((Integer) item.tagId);
                    }
                    // Each click clears "extTopics" first and writes it back only when the
                    // selection is non-empty, so deselecting the last chip leaves the key absent
                    // instead of empty.
                    if (groupType == TYPE_TOPIC) {
                        //话题
                        if (bigChannel) {
                            TopicParams.getInstance().getParams().remove("extTopics");
                        } else {
                            ChannelQueryParams.getInstance().getParams().remove("extTopics");
                        }
                        if (!ToolBox.isListEmpty(selectedTagIds)) {
                            if (bigChannel) {
                                TopicParams.getInstance().getParams().put("extTopics", selectedTagIds);
                            } else {
                                ChannelQueryParams.getInstance().getParams().put("extTopics", selectedTagIds);
                            }
                        }
                    } else {
                        // viewType is read from the outer field at click time, so group-1 chips
                        // write to the place stores for type 2 and to the seller stores for every
                        // other type.
                        if (viewType == 2) {
                            if (bigChannel) {
                                BigPlaceQueryParams.getInstance().getParams().remove("extTopics");
                                if (!ToolBox.isListEmpty(selectedTagIds)) {
                                    BigPlaceQueryParams.getInstance().getParams().put("extTopics", selectedTagIds);
                                }
                            } else {
                                PlaceQueryParams.getInstance().getParams().remove("extTopics");
                                if (!ToolBox.isListEmpty(selectedTagIds)) {
                                    PlaceQueryParams.getInstance().getParams().put("extTopics", selectedTagIds);
                                }
                            }
                        } else {
                            if (bigChannel) {
                                SellerTypeParams.getInstance().getParams().remove("extTopics");
                                if (!ToolBox.isListEmpty(selectedTagIds)) {
                                    SellerTypeParams.getInstance().getParams().put("extTopics", selectedTagIds);
                                }
                            } else {
                                SellerQueryParams.getInstance().getParams().remove("extTopics");
                                if (!ToolBox.isListEmpty(selectedTagIds)) {
                                    SellerQueryParams.getInstance().getParams().put("extTopics", selectedTagIds);
                                }
                            }
                        }
                    }
                    // Fires after every toggle, select or deselect, so the caller can reload the
                    // list with the updated parameters.
                    if (filterDoneListener != null) {
                        filterDoneListener.onFilterDone();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Serves the prebuilt page views. Each view is its own page key, which is why isViewFromObject
     * compares by identity and destroyItem removes the same view from the list.
     */
    class IndicatorPagerAdapter extends PagerAdapter {
        private List<View> views;

        public IndicatorPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View childView = views.get(position);
            container.addView(childView);
            return childView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @NBSInstrumented
    class IndicatorPageChangeListener extends LinkPageChangeListener {
        public IndicatorPageChangeListener(ViewPager sourceViewPager, ViewPager targetViewPager) {
            super(sourceViewPager, targetViewPager);
        }

        /**
         * The parent's page handling runs first, then the indicator pager is resized for the newly
         * selected page.
         */
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            super.onPageSelected(position);
            updateIndicatorHeight(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

}
