/*
 * Shows a list of wedding cases for one service category, chosen by an integer type from the
 * launching intent, with a drop-down filter bar above the results for types 1, 10, 11 and 12.
 * onCreate reads the type first, which sets the title, page name and starting location inside
 * searchParams, then builds the views and, for those four types, starts a filter loader. Each tab
 * listener (location, price, filter, sort) changes the shared searchParams and then passes it to
 * CaseResultView.loadQuery to refresh the results. While registered between onCreate and
 * onDestroy, a matching DataOkEvent from EventBus hands the location tab its location data again.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.CaseResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.LocationView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.LocationHelper;
import unnamed.PageRecord;
import unnamed.ProductListParam;
import unnamed.StatusBarHelper;
import unnamed.SugarFilterLoader;
import unnamed.ToolBox;

/**
 * 更多案例
 */
@NBSInstrumented
public class AllCaseActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    private int caseType;
    /**
     * Second-level id passed to location and filter loading; initSearchParams and onEvent use the
     * literal 7 instead, so this value and those literals must stay equal.
     */
    private int beanSecondId = 7;
    private String title = "";
    /**
     * Appended to title for the header, so type 4 shows "婚礼摄影案例".
     */
    private String titleSuffix = "案例";

    /**
     * One query object shared by all tab listeners; every change to it is followed by
     * caseResultView.loadQuery(searchParams).
     */
    private ProductListParam searchParams = new ProductListParam();
    private CaseResultView caseResultView;
    /**
     * Filled in the same order as the headers array, so index i here is the panel for tab i.
     */
    private List<View> pageViews = new ArrayList<>();
    private LocationView locationView;
    private SortPriceView sortPriceView;
    private SortView sortView;
    private SugarFilterView sugarFilterView;
    /**
     * Created only in initSugarFilter, so it exists only for types 1, 10, 11 and 12; the location
     * listener that calls it is set up only for those same types.
     */
    private SugarFilterLoader filterPresenter;

    private String pageName;
    /**
     * Captured once in initViews and passed to the location tab again by onEvent.
     */
    private List<LocationItem> locationItems;
    private int defaultLocationId;

    /**
     * Tab indices match the positions in the headers array and in pageViews; setTabTextColored and
     * setTabVisible use them to address a tab.
     */
    private final int tabLocation = 0;
    private final int tabPrice = 1;
    private final int tabFilter = 2;
    private final int tabSort = 3;


    /**
     * The keys "intent_page_jump" and "intent_type" must match the reads on the receiving side;
     * readIntentExtras reads "intent_type".
     */
    public static void launch(BaseFragmentActivity activity, PageRecord record, int type) {
        Intent intent = new Intent(activity, AllCaseActivity.class);
        intent.putExtra("intent_page_jump", record);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readIntentExtras runs before super.onCreate so that caseType, title, pageName and
        // searchParams.location are set before the base class's creation runs; the bound views
        // titleView and dropDownMenu are first used only after super.onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        readIntentExtras();
        super.onCreate(savedInstanceState);
        disableTouch();
        // Registration is needed for onEvent to be called and is undone in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        // Requests location data for this type before the views are built; when a DataOkEvent for
        // this type and 7 arrives, onEvent refreshes the location tab.
        LocationHelper.loadLocations(caseType, beanSecondId);

        initViews();
        // Must follow initViews: the loader callback writes into sortPriceView and
        // sugarFilterView, which initViews creates.
        if (caseType == 1 || caseType == 11 || caseType == 10 || caseType == 12) {
            initSugarFilter();
        }
        // Closes the trace started at the top of onCreate.
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void readIntentExtras() {
        // A missing extra falls back to type 1, so the page opens as "婚礼策划" with pageName
        // "findSchemecase".
        caseType = getIntent().getIntExtra("intent_type", 1);
        switch (caseType) {
            case 1:
                title = "婚礼策划";
                pageName = "findSchemecase";
                break;
            case 3:
                pageName = "emceecase";
                title = "婚礼主持";
                break;
            case 4:
                pageName = "followshotcase";
                title = "婚礼摄影";
                break;
            case 5:
                pageName = "videocameracase";
                title = "婚礼摄像";
                break;
            case 8:
                pageName = "makeupcase";
                title = "婚礼跟妆";
                break;
            case 9:
                // Type 9 and unknown types leave pageName null, so getPageName returns null. Unknown
                // types also get an empty title, so the header reads just "案例".
                title = "婚纱礼服";
                break;
            case 10:
                pageName = "findPhotocase";
                title = "婚纱照";
                break;
            case 11:
                pageName = "overseascase";
                title = "海外婚礼";
                break;
            case 12:
                pageName = "travelPhotocase";
                title = "全球旅拍";
                break;
            default:
                title = "";
                break;
        }
        // Starting location per type: 11 is fixed to id 100000, 12 to id 0, and others reuse the
        // selection held by LocationHelper when it has data, else id 1. defaultLocationId always
        // mirrors the chosen locationId.
        if (caseType == 11) {
            searchParams.location.locationAllName = "海外";
            searchParams.location.locationId = 100000;
            LinkedList<LocationItem> selectLocation = new LinkedList<>();
            selectLocation.add(new LocationItem(1, 100000, "海外", 100000));
            searchParams.location.selectedList = selectLocation;
            defaultLocationId = 100000;
        } else if (caseType == 12){
            searchParams.location.locationAllName = "全部";
            searchParams.location.locationId = 0;
            LinkedList<LocationItem> selectLocation = new LinkedList<>();
            selectLocation.add(new LocationItem(1, 0, "全部", 0));
            searchParams.location.selectedList = selectLocation;
            defaultLocationId=0;
        } else if (LocationHelper.hasSugarData(caseType)) {
            // selectedList is assigned the same list object as LocationHelper.selectedLocations,
            // so later edits to either are seen by both.
            final LinkedList<LocationItem> locationItems = LocationHelper.selectedLocations;
            String name = LocationHelper.getSelectedLocationName();
            // An empty name leaves locationAllName at whatever ProductListParam already holds.
            if (!ToolBox.isStringEmpty(name)) {
                searchParams.location.locationAllName = name;
            }
            searchParams.location.locationId = LocationHelper.getLastLocationId(locationItems);
            searchParams.location.selectedList = LocationHelper.selectedLocations;
            defaultLocationId = LocationHelper.getLastLocationId(locationItems);
        } else {
            searchParams.location.locationAllName = "全国";
            searchParams.location.locationId = 1;
            LinkedList<LocationItem> selectLocation = new LinkedList<>();
            selectLocation.add(new LocationItem(1, searchParams.location.locationId, searchParams.location.locationAllName, searchParams.location.locationId));
            searchParams.location.selectedList = selectLocation;
            defaultLocationId = 1;
        }
    }


    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText(title + titleSuffix);
        caseResultView = new CaseResultView(this);
        sugarFilterView = new SugarFilterView(this);
        // Types outside 1, 10, 11 and 12 get an empty header list and no panels, so only the
        // result list is shown.
        if (caseType != 1 && caseType != 11 && caseType != 10 && caseType != 12) {
            dropDownMenu.reset();
            dropDownMenu.setMenu(new ArrayList<String>(), pageViews, caseResultView);
        } else {
            String headers[] = {"城市", "价格", "筛选", "综合排序"};
            locationView = new LocationView(this);
            // locationItems is built around defaultLocationId, which for type 11 is 100000.
            locationItems = LocationHelper.getCachedLocationsDefault(defaultLocationId, caseType, 2);
            locationView.setLocationData(searchParams.location, locationItems);
            locationView.setOnLocationClickListener(new LocationView.OnLocationClickListener() {
                @Override
                public void onLocationClick(LocationItem item) {
                    // Tapping the location already in use only recolors the tab and closes the
                    // menu; it skips the reload.
                    if (searchParams.location.locationId == item.locationId) {
                        dropDownMenu.setTabTextColored(item.locationName, true);
                        dropDownMenu.closeMenu();
                        return;
                    }
                    // A new location clears the price and filter selections, sets sort back to 1
                    // ("综合排序") and restores the three tab labels. It then reloads the filter
                    // options for that location and queries again.
                    searchParams.location.locationId = item.locationId;
                    dropDownMenu.setTabTextColored(item.locationName, tabLocation, true);
                    dropDownMenu.closeMenu();

                    searchParams.filterItemList.clear();
                    searchParams.priceRangeList.clear();
                    searchParams.sort = 1;
                    dropDownMenu.setTabTextColored("价格", tabPrice, false);
                    dropDownMenu.setTabTextColored("筛选", tabFilter, false);
                    dropDownMenu.setTabTextColored("综合排序", tabSort, false);
                    filterPresenter.load(caseType, beanSecondId, item.locationId);

                    caseResultView.loadQuery(searchParams);
                }
            });
            sortPriceView = new SortPriceView(this);
            sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
                @Override
                public void onPriceItemClick(RangeItem item) {
                    // Picking the price already in effect only closes the menu; the check depends
                    // on RangeItem.equals and on at most one range being held.
                    if (!ToolBox.isListEmpty(searchParams.priceRangeList) && searchParams.priceRangeList.get(0).equals(item)) {
                        dropDownMenu.closeMenu();
                        return;
                    }
                    searchParams.priceRangeList.clear();
                    searchParams.priceRangeList.add(item);
                    // The "全部" option is shown on the tab as "全部价格"; any other option shows its
                    // own content.
                    String price = item.content.equals("全部") ? "全部价格" : item.content;
                    dropDownMenu.setTabTextColored(price, true);
                    dropDownMenu.closeMenu();

                    caseResultView.loadQuery(searchParams);
                }
            });
            sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
                @Override
                public void onConfirm(ProductListParam searchParams) {
                    // Only filterItemList is taken from the panel's copy; location, price and sort
                    // in this activity's searchParams are kept.
                    AllCaseActivity.this.searchParams.filterItemList = searchParams.filterItemList;
                    caseResultView.loadQuery(AllCaseActivity.this.searchParams);
                    dropDownMenu.closeMenu();
                }

                @Override
                public void onChanged(List<ItemBean> selected) {
                    // For example, three picked items label the tab "筛选(3)" in color, and zero
                    // restores the plain "筛选".
                    if (selected.size() > 0) {
                        dropDownMenu.setTabTextColored("筛选(" + selected.size() + ")", tabFilter, true);
                    } else {
                        dropDownMenu.setTabTextColored("筛选", tabFilter, false);
                    }
                }

                @Override
                public void onReset(List<ItemBean> selected) {
                }
            });
            sortView = new SortView(this);
            sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
                @Override
                public void onSortItemClick(int sortType, String sortName) {
                    // Unlike price, choosing the current sort still triggers a new query.
                    searchParams.sort = sortType;
                    dropDownMenu.setTabTextColored(sortName, true);
                    dropDownMenu.closeMenu();
                    caseResultView.loadQuery(searchParams);
                }
            });
            // The ids become searchParams.sort; they are listed in display order, so 5 comes
            // before 4.
            List<ItemBean> sortItems = new ArrayList<>();
            sortItems.add(new ItemBean(1, "综合排序"));
            sortItems.add(new ItemBean(2, "价格正序"));
            sortItems.add(new ItemBean(5, "收藏最多"));
            sortItems.add(new ItemBean(4, "最新发布"));
            sortView.setData(sortItems);
            // Order must match headers and the tab constants tabLocation through tabSort.
            pageViews.add(locationView);
            pageViews.add(sortPriceView);
            pageViews.add(sugarFilterView);
            pageViews.add(sortView);
            dropDownMenu.setMenu(Arrays.asList(headers), pageViews, caseResultView);
        }

        // Runs after the views are built and before the first query; it also sets sort to 1 for
        // every type.
        initSearchParams();
        caseResultView.loadQuery(searchParams);
    }

    private void initSearchParams() {
        // beanId is the case type, so the filter load in initSugarFilter is keyed on caseType.
        searchParams.beanId = caseType;
        searchParams.sugarPosition = 1;
        searchParams.beanSecondId = 7;
        searchParams.sort = 1;
    }

    private void initSugarFilter() {
        filterPresenter = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterEmpty(boolean emptyFilter) {

            }

            @Override
            public void onFilterItemLoaded(SugarFilterItem item, boolean dataOnly) {
                // The price tab shows only when price options exist; otherwise it is hidden and
                // keeps its last data.
                if (!ToolBox.isListEmpty(item.priceOption)) {
                    dropDownMenu.setTabVisible(tabPrice, true);
                    sortPriceView.setData(item.priceOption);
                } else {
                    dropDownMenu.setTabVisible(tabPrice, false);
                }
                if (!ToolBox.isListEmpty(item.filterItem)) {
                    if (AllCaseActivity.this.dropDownMenu != null) {
                        AllCaseActivity.this.dropDownMenu.setTabVisible(tabFilter, true);
                    }
                    if (AllCaseActivity.this.sugarFilterView != null) {
                        AllCaseActivity.this.sugarFilterView.setData(item.filterItem,AllCaseActivity.this.searchParams);
                    }
                } else {
                    // Unlike the branch above, this dropDownMenu access has no null check.
                    AllCaseActivity.this.dropDownMenu.setTabVisible(tabFilter, false);
                }
            }
        });
        // First filter load uses the starting location chosen in readIntentExtras, for example
        // 100000 for type 11.
        filterPresenter.load(searchParams.beanId, searchParams.beanSecondId, searchParams.location.locationId);
    }

    public void onEvent(DataOkEvent event) {
        // Events for other types or other second ids are ignored, and so are all events for types
        // without tabs, where locationView stays null.
        if (event != null && event.beanId == caseType && event.beanSecondId == 7 && locationView != null) {
            locationView.setLocationData(searchParams.location, locationItems);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This override and the other lifecycle overrides below report the class name to the
        // tracing agent around the super call.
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
