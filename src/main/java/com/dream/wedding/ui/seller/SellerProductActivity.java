/*
 * Shows one seller's products as a filterable list: a drop-down menu with price, filter and sort
 * tabs sits above a ProductResultView. Each choice a user commits on a tab is written into the
 * shared ProductListParam, and the results are then refreshed. start packs the ids into the
 * intent, and onCreate reads them back, builds the views and the default query, then asks
 * SugarFilterLoader for price options and filter groups, whose callback fills the first two tabs.
 * Lifecycle hooks also report to the NBS instrumentation classes before delegating to the base
 * activity.
 */
package com.dream.wedding.ui.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.ProductResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChangeListStyleListener;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ProductListParam;
import unnamed.SugarFilterLoader;

@NBSInstrumented
public class SellerProductActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    private ProductListParam filterParams = new ProductListParam();
    private List<View> menuViews = new ArrayList<>();
    private SortPriceView sortPriceView;
    private long sellerId;
    private int businessId;

    private ProductResultView productResultView;
    private SugarFilterLoader filterPresenter;
    private SugarFilterView sugarFilterView;

    /**
     * Copied into the query by initViews. It equals 3, one of the two values the filter reset and
     * change callbacks test for, so with the starting query those callbacks take their reload and
     * live-refresh branches.
     */
    private int beanSecondId = 3; //二级主题
    /**
     * Passed to both ProductResultView and the menu as their starting style. The menu's toggle
     * changes the results view later through the listener at the end of initViews.
     */
    private boolean listStyle = false;

    public NBSTraceUnit _nbs_trace;

    /**
     * The ids go in under the keys that readIntentExtras reads back.
     */
    public static void start(BaseFragmentActivity context, PageRecord source, long sellerId, int businessId) {
        Intent intent = new Intent(context, SellerProductActivity.class);
        intent.putExtra("intent_page_jump", source);
        intent.putExtra("intent_business_id", businessId);
        intent.putExtra("intent_seller_id", sellerId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // titleView is used right after super.onCreate, so the base method must already have bound
        // the views.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        readIntentExtras();
        setupTitle();
        // initViews must run before loadFilters, because the loader callback writes into
        // sortPriceView, sugarFilterView and dropDownMenu, and a callback arriving before they are
        // set up would hit null.
        initViews();
        loadFilters();
        NBSTraceEngine.exitMethod();
    }

    private void loadFilters() {
        filterPresenter = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem item, boolean theFirstTime) {
                // Price options are set only on the first delivery, so later deliveries leave the
                // price tab as it is.
                if (theFirstTime) {
                    sortPriceView.setData(item.priceOption);
                }
                // Tab 1 is the filter tab, the second entry in both the titles and menuViews
                // lists. It is hidden when a response has no filter groups and shown again when a
                // later one has them.
                if (item.filterItem != null) {
                    dropDownMenu.setTabVisible(1, true);
                    sugarFilterView.setData(item.filterItem, filterParams);
                } else {
                    dropDownMenu.setTabVisible(1, false);
                }
            }

            @Override
            public void onFilterEmpty(boolean isEmpty) {
            }
        });
        filterPresenter.load(businessId, beanSecondId, 1);
    }

    private void readIntentExtras() {
        // A missing extra leaves its id at 0, and that 0 goes into the query and the filter load
        // unchanged.
        sellerId = getIntent().getLongExtra("intent_seller_id", 0);
        businessId = getIntent().getIntExtra("intent_business_id", 0);
    }

    private void setupTitle() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText("单品").showDivider();
    }


    private void initViews() {
        // These defaults must be set before the first refresh below. Sort 4 matches the "最新发布"
        // entry of the sort list, which is also the third tab's starting title.
        filterParams.location.locationId = 1;
        filterParams.sellerId = sellerId;
        filterParams.sort = 4;
        filterParams.beanId = businessId;
        filterParams.beanSecondId = beanSecondId;

        productResultView = new ProductResultView(this, listStyle, false);
        productResultView.refresh(filterParams);

        sortPriceView = new SortPriceView(this);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem content) {
                // Picking the range already in first place only closes the menu. Any other pick
                // replaces the list with that single range, relabels the tab ("全部" is shown as
                // "全部价格") and reloads, so tapping the same range twice causes one refresh.
                if (ToolBox.isListEmpty(filterParams.priceRangeList)
                        || !filterParams.priceRangeList.get(0).equals(content)) {
                    filterParams.priceRangeList.clear();
                    filterParams.priceRangeList.add(content);
                    String tabText = content.content.equals("全部") ? "全部价格" : content.content;
                    dropDownMenu.setTabTextColored(tabText, true);
                    dropDownMenu.closeMenu();
                    productResultView.refresh(filterParams);
                } else {
                    dropDownMenu.closeMenu();
                }
            }
        });

        sugarFilterView = new SugarFilterView(this);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onConfirm(ProductListParam filter) {
                // From here on, the price, sort and filter listeners change the object the filter
                // view returned, not the one built above.
                filterParams = filter;
                dropDownMenu.closeMenu();
                productResultView.refresh(filterParams);
            }

            @Override
            public void onReset(List<ItemBean> itemBeans) {
                // Reads beanSecondId from the current query, which starts at 3. In that case a
                // reset asks the loader to rebuild the filter groups for the current location from
                // the given items, and only other values fall through to relabeling the tab.
                if (filterParams.beanSecondId == 3
                        || filterParams.beanSecondId == 6) {
                    filterPresenter.load(businessId, beanSecondId, filterParams.location.locationId, itemBeans);
                } else {
                    if (itemBeans.size() > 0) {
                        // The count comes from the query's filterItemList, not from itemBeans, so
                        // two entries there give "筛选(2)".
                        dropDownMenu.setTabTextColored(String.format("筛选(%s)", filterParams.filterItemList.size()), 1, true);
                    } else {
                        dropDownMenu.setTabTextColored("筛选", 1, false);
                    }
                }
            }

            @Override
            public void onChanged(List<ItemBean> selected) {
                // For these two values a change takes effect at once, with a relabel and a reload.
                // For other values nothing happens until onConfirm.
                if (filterParams.beanSecondId == 3
                        || filterParams.beanSecondId == 6) {
                    if (selected.size() > 0) {
                        dropDownMenu.setTabTextColored(String.format("筛选(%s)", filterParams.filterItemList.size()), 1, true);
                    } else {
                        dropDownMenu.setTabTextColored("筛选", 1, false);
                    }
                    productResultView.refresh(filterParams);
                }
            }
        });

        SortView pickTimeSort = new SortView(this);
        pickTimeSort.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String title) {
                // Choosing the sort that is already active only closes the menu, with no reload.
                if (filterParams.sort == sort) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.sort = sort;
                dropDownMenu.setTabText(title);
                productResultView.refresh(filterParams);
                dropDownMenu.closeMenu();
            }
        });
        List<ItemBean> sortItemList = new ArrayList<>();
        sortItemList.add(new ItemBean(1, "综合排序"));
        sortItemList.add(new ItemBean(4, "最新发布"));
        sortItemList.add(new ItemBean(6, "预约最多"));
        sortItemList.add(new ItemBean(11, "离我最近"));
        pickTimeSort.setDataAndSelect(sortItemList, 1);

        menuViews.add(sortPriceView);
        menuViews.add(sugarFilterView);
        menuViews.add(pickTimeSort);

        dropDownMenu.setListType(listStyle);
        String[] titles = new String[]{"价格", "筛选", "最新发布"};
        // Titles and panels are paired by position, so reordering one list without the other
        // breaks the tab index 1 that the loader callback uses.
        dropDownMenu.setMenu(Arrays.asList(titles), menuViews, productResultView, 9);
        dropDownMenu.setChangeListStyleListener(new ChangeListStyleListener() {
            @Override
            public void onListStyleChanged(boolean isListStyle) {
                productResultView.setListStyle(isListStyle);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open menu takes the back press; only when the menu is closed does the press reach the
        // base class.
        if (dropDownMenu != null && dropDownMenu.isMenuOpen()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_product;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // super.onRestart is bracketed by begin and end calls so the instrumentation spans the
        // whole restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
