/*
 * Shows a filterable list of sellers of one category, taken from an intent extra or from the
 * "type" query parameter of a VIEW link. onCreate reads the intent first, which sets sellerType,
 * the title and the starting location in searchParams. It then registers for events, requests
 * location data, builds a drop-down menu of five panels over a result view, and starts loading
 * filter options. Every panel listener changes the shared searchParams and reruns
 * resultView.search with it. When a DataOkEvent for this seller type and page type arrives, the
 * city and area panels are refilled from the cached locations.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.net.Uri;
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
import com.dream.wedding.ui.all.view.SellerResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.AreaView;
import com.dream.wedding.ui.all.view.place.LocationView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.dream.wedding.ui.search.SearchActivity;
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
import unnamed.NumberParser;
import unnamed.PageRecord;
import unnamed.ProductListParam;
import unnamed.SugarFilterLoader;
import unnamed.StatusBarHelper;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

@NBSInstrumented
public class AllSellerActivity extends BaseFragmentActivity {

    /**
     * Set by AllSellerActivity_ViewBinding, which also sets it back to null on unbind.
     */
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    private SellerResultView resultView;
    private LocationView locationView;
    private AreaView areaView;
    private SortPriceView sortPriceView;
    private SugarFilterView sugarFilterView;
    /**
     * The latest ext options from the filter loader, kept so that resetting the filter panel can
     * rebuild the menu's quick filters from them.
     */
    private List<ItemBean> extItems;
    /**
     * The cached location tree for this seller type; it is read again on each matching
     * DataOkEvent.
     */
    private List<LocationItem> locationItems;
    private SugarFilterLoader sellerFilter;

    /**
     * Passed to location and filter loading and compared with event.beanSecondId; the literal 2
     * passed to getCachedLocationsDefault has the same value.
     */
    private int pageType = 2;
    /**
     * Set by parseIntent: 100000 for type 11, 0 for type 12, the last cached location id when
     * sugar data exists, and otherwise 1, even when default extras were given.
     */
    private int defaultLocationId;

    private String title;
    private int sellerType;
    /**
     * Returned as the page name; types without a switch case, such as 2, keep this value.
     */
    private String sellerTypeKey = "未知";
    /**
     * The one query object shared by all panels; onConfirm of the filter panel replaces it with a
     * new object.
     */
    private ProductListParam searchParams = new ProductListParam();
    /**
     * Its order fixes the tab indices used below: 0 city, 1 area, 2 price, 3 filter, 4 sort.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Launches without default location extras, so parseIntent uses cached sugar data if present
     * and otherwise falls back to nationwide, id 1.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, int type) {
        Intent intent = new Intent(activity, AllSellerActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }

    /**
     * defaultId and defaultName take effect only in parseIntent's last branch, and only when the
     * id is not -100 and the name is not empty.
     */
    public static void startWithDefault(BaseFragmentActivity activity, PageRecord pageRecord, int type, int defaultId, String defaultName) {
        Intent intent = new Intent(activity, AllSellerActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_type", type);
        intent.putExtra("defaultid", defaultId);
        intent.putExtra("defaultname", defaultName);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return sellerTypeKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // parseIntent touches no views, so it can run before super.onCreate, and sellerTypeKey,
        // which getPageName returns, is set before the base class runs.
        parseIntent();
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColor(this, -1, true, titleView);
        // Needed for onEvent(DataOkEvent) to be called; onDestroy undoes it.
        EventBus.getDefault().register(this);
        
        // The cached locations may not be ready when initViews reads them; the matching
        // DataOkEvent later refreshes the city and area panels.
        LocationHelper.loadLocations(sellerType, pageType);
        initViews();
        // Must follow initViews, because the filter callback writes to sortPriceView,
        // sugarFilterView and dropDownMenu.
        initFilter();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // -100 marks that no default location was passed.
        int defaultLocaionId = getIntent().getIntExtra("defaultid", -100);
        String defaultLocationName = getIntent().getStringExtra("defaultname");
        // For a VIEW link the type comes from the URI; if the parameter is missing, sellerType
        // stays 0, which falls to the switch default with an empty title.
        if(intent.getAction()!=null&&intent.getAction().equals(Intent.ACTION_VIEW)){
            Uri uri = intent.getData();
            if(uri != null&&ToolBox.getQueryParam(uri, "type")!=null) {
                sellerType = NumberParser.parseInt(ToolBox.getQueryParam(uri, "type"));
            }
        }else {
            sellerType = getIntent().getIntExtra("intent_type", 1);
        }
        // beanId carries the seller type into every search.
        searchParams.beanId = sellerType;
        switch (sellerType) {
            case 1:
                sellerTypeKey = "findSchemeseller";
                title = "婚礼策划商家";
                break;
            case 3:
                title = "婚礼主持商家";
                sellerTypeKey = "emceeseller";
                break;
            case 4:
                title = "婚礼摄影商家";
                sellerTypeKey = "followshotseller";
                break;
            case 5:
                title = "婚礼摄像商家";
                sellerTypeKey = "videocameraseller";
                break;
            case 8:
                title = "婚礼跟妆商家";
                sellerTypeKey = "makeupseller";
                break;
            case 9:
                title = "婚纱礼服商家";
                sellerTypeKey = "findDressseller";
                break;
            case 10:
                title = "婚纱照商家";
                sellerTypeKey = "findPhotoseller";
                break;
            case 11:
                title = "海外婚礼商家";
                sellerTypeKey = "overseasseller";
                break;
            case 12:
                title = "全球旅拍商家";
                sellerTypeKey = "travelPhotoseller";
                break;
            default:
                title = "";
                break;
        }

        // The starting location is chosen in this order: a fixed overseas entry for type 11, a
        // fixed id 0 entry for type 12, the helper's cached selection, and otherwise the extras or
        // nationwide.
        if (sellerType == 11) {
            searchParams.location.locationAllName = "海外";
            searchParams.location.locationId = 100000;

            LinkedList<LocationItem> selectedList = new LinkedList<>();
            selectedList.add(new LocationItem(1, 100000, "海外", 100000));
            searchParams.location.selectedList = selectedList;
            defaultLocationId = 100000;
        }else if (sellerType == 12) {
            searchParams.location.locationAllName = "全部";
            searchParams.location.locationId = 0;

            LinkedList<LocationItem> selectedList = new LinkedList<>();
            selectedList.add(new LocationItem(1, 0, "全部", 0));
            searchParams.location.selectedList = selectedList;
            defaultLocationId = 0;
        } else if (LocationHelper.hasSugarData(sellerType)){
            LinkedList<LocationItem> selectedList = LocationHelper.selectedLocations;
            String name = LocationHelper.getSelectedLocationName();
            // An empty cached name leaves locationAllName at whatever ProductListParam already
            // holds.
            if (!ToolBox.isStringEmpty(name)) {
                searchParams.location.locationAllName = name;
            }
            searchParams.location.locationId = LocationHelper.getLastLocationId(selectedList);
            // This assigns the helper's own list object, the same one held in selectedList, not a
            // new list.
            searchParams.location.selectedList = LocationHelper.selectedLocations;
            defaultLocationId = LocationHelper.getLastLocationId(selectedList);
        } else {
            // For example, startWithDefault with id 5 and a non-empty name gives locationId 5,
            // while start() leaves -100 and gives nationwide, id 1.
            if(defaultLocaionId==-100||ToolBox.isStringEmpty(defaultLocationName)){
                //设置全国
                searchParams.location.locationAllName = "全国";
                searchParams.location.locationId = 1;
            }else {
                searchParams.location.locationAllName = defaultLocationName;
                searchParams.location.locationId = defaultLocaionId;
            }
            LinkedList<LocationItem> selectedList = new LinkedList<>();
            selectedList.add(new LocationItem(1, searchParams.location.locationId,searchParams.location.locationAllName, searchParams.location.locationId));
            searchParams.location.selectedList = selectedList;
            defaultLocationId = 1;
        }

    }

    /**
     * The callback can fire more than once, because a city change calls load again with the new
     * location id.
     */
    private void initFilter() {
        sellerFilter = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem sellerFilterItem, boolean isDefault) {
                // Price options are only set from a default load, so a later per-city load keeps
                // the first price list.
                if (isDefault) {
                    sortPriceView.setData(sellerFilterItem.priceOption);
                }
                if (sellerFilterItem.filterItem != null) {
                    // Tab 3 is the filter tab; it is shown only while the loader supplies filter
                    // items.
                    dropDownMenu.setTabVisible(3, true);
                    sugarFilterView.setData(sellerFilterItem.filterItem, searchParams);
                } else {
                    dropDownMenu.setTabVisible(3, false);
                }

                extItems = sellerFilterItem.ext;
                // The menu's quick filters are rebuilt with no selection each time options arrive.
                dropDownMenu.setFilterData(sellerFilterItem.ext, null);
            }

            @Override
            public void onFilterEmpty(boolean isDefault) {

            }
        });
        sellerFilter.load(sellerType, pageType, searchParams.location.locationId);
    }

    private void initViews() {

        // The right icon opens SearchActivity for this seller type through a
        // ThrottledClickListener built with 2000.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setRightIcon(R.drawable.search_black_icon).setCenterText(title)
                .setRightClickListener(new ThrottledClickListener(this, 2000) {
                    @Override
                    public void onThrottledClick(View v) {
                        SearchActivity.start(AllSellerActivity.this, currentPage, sellerType,
                                2);
                    }
                });

        resultView = new SellerResultView(this);
        // Sort code 6 matches the "预约优先" entry at index 3 of sortItems and the initial title of
        // tab 4.
        searchParams.sort = 6;
        // The first search runs before any panel exists, using the location chosen in parseIntent.
        resultView.search(searchParams);
        dropDownMenu.setOnExtFilterSelectListener(new DropDownMenu.OnExtFilterSelectListener() {
            @Override
            public void onExtFilterSelected(List<ItemBean> filterItemList) {
                // The menu's quick selection replaces the list and is mirrored into the filter
                // panel; with 2 items the tab reads "筛选(2)".
                AllSellerActivity.this.searchParams.filterItemList = filterItemList;
                sugarFilterView.setSelectedItems(AllSellerActivity.this.searchParams.filterItemList);
                if (AllSellerActivity.this.searchParams.filterItemList.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", AllSellerActivity.this.searchParams.filterItemList.size()), 3, true);
                }else {
                    dropDownMenu.setTabTextColored("筛选", 3, false);
                }
                resultView.search(AllSellerActivity.this.searchParams);
            }
        });

        locationView = new LocationView(AllSellerActivity.this);

        // The literal 2 here has the same value as pageType.
        locationItems = LocationHelper.getCachedLocationsDefault(defaultLocationId,sellerType,2);
        locationView.setLocationData(searchParams.location, locationItems);
        locationView.setOnLocationClickListener(new LocationView.OnLocationClickListener() {
            @Override
            public void onLocationClick(LocationItem item) {
                // Picking the current city only relabels the tab and closes the menu, without a
                // new search.
                if (searchParams.location.locationId == item.locationId) {
                    dropDownMenu.setTabTextColored(item.locationName, true);
                    dropDownMenu.closeMenu();
                    return;
                }
                // Only locationId changes; locationAllName and selectedList keep their old values.
                searchParams.location.locationId = item.locationId;
                dropDownMenu.setTabTextColored(item.locationName, true);
                dropDownMenu.setTabTextColored("商圈", 1, false);
                dropDownMenu.closeMenu();
                // A new city clears the area label, price ranges and filters, and resets the sort
                // to 6, matching the "预约优先" label on tab 4.
                searchParams.filterItemList.clear();
                searchParams.priceRangeList.clear();
                searchParams.sort = 6;
                dropDownMenu.setTabTextColored("价格", 2, false);
                dropDownMenu.setTabTextColored("筛选", 3, false);
                dropDownMenu.setTabTextColored("预约优先", 4, false);
                // Filter options are reloaded for the new city before the search, and the area
                // panel is rebuilt from the city's children.
                sellerFilter.load(sellerType, pageType, item.locationId);
                resultView.search(searchParams);
                updateAreas(item);
            }
        });

        areaView = new AreaView(AllSellerActivity.this);
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaClick(int index, int areaId, String name) {
                // An area id overwrites locationId, so later searches use the area instead of the
                // city; picking the same id only closes the menu.
                if (searchParams.location.locationId == areaId) {
                    dropDownMenu.closeMenu();
                    return;
                }
                searchParams.location.locationId = areaId;
                dropDownMenu.setTabTextColored(name, 1, true);
                dropDownMenu.closeMenu();
                resultView.search(searchParams);
            }
        });

        sortPriceView = new SortPriceView(AllSellerActivity.this);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem rangeItem) {
                // Only the first range is compared, with equals; picking the range already
                // selected closes the menu without searching.
                if (!ToolBox.isListEmpty(searchParams.priceRangeList) && searchParams.priceRangeList.get(0).equals(rangeItem)) {
                    dropDownMenu.closeMenu();
                    return;
                }
                searchParams.priceRangeList.clear();
                searchParams.priceRangeList.add(rangeItem);
                //“全部”显示为“全部价格”
                dropDownMenu.setTabTextColored(rangeItem.content.equals("全部") ? "全部价格" : rangeItem.content, true);
                dropDownMenu.closeMenu();
                resultView.search(searchParams);
            }
        });

        sugarFilterView = new SugarFilterView(AllSellerActivity.this);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {

            @Override
            public void onChanged(List<ItemBean> itemBeans) {
            }

            @Override
            public void onReset(List<ItemBean> itemBeans) {
                // Reset only syncs the menu's quick filters and tab label; no search runs until
                // onConfirm.
                dropDownMenu.setFilterData(extItems, itemBeans);
                if (itemBeans.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", itemBeans.size()), 3, true);
                } else {
                    dropDownMenu.setTabTextColored("筛选", 3, false);
                }
            }

            @Override
            public void onConfirm(ProductListParam searchParams) {
                // The listeners read searchParams through the activity on every call, so they all
                // use this new object from now on.
                AllSellerActivity.this.searchParams = searchParams;
                dropDownMenu.closeMenu();
                resultView.search(AllSellerActivity.this.searchParams);
            }
        });

        SortView sortView = new SortView(AllSellerActivity.this);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String name) {
                if (searchParams.sort == sort) {
                    dropDownMenu.closeMenu();
                    return;
                }
                searchParams.sort = sort;
                dropDownMenu.setTabTextColored(name, true);
                dropDownMenu.closeMenu();
                resultView.search(searchParams);
            }
        });
        // Each ItemBean pairs a sort code with its label; index 3 passed to setDataAndSelect is
        // code 6, the sort set above.
        List<ItemBean> sortItems = new ArrayList<>();
        sortItems.add(new ItemBean(1,"综合排序"));
        sortItems.add(new ItemBean(9,"均价正序"));
        sortItems.add(new ItemBean(7,"好评优先"));
        sortItems.add(new ItemBean(6,"预约优先"));
        sortItems.add(new ItemBean(10,"日记最多"));
        sortItems.add(new ItemBean(11,"离我最近"));
        sortView.setDataAndSelect(sortItems, 3);


        pageViews.add(locationView);
        pageViews.add(areaView);
        pageViews.add(sortPriceView);
        pageViews.add(sugarFilterView);
        pageViews.add(sortView);

        String hunqingBundleTitles[] = {"城市", "商圈", "价格", "筛选", "预约优先"};
        // The titles, pageViews and tab indices must stay in the same order.
        dropDownMenu.setMenu(Arrays.asList(hunqingBundleTitles), pageViews, resultView);
        // The city tab label follows the same branch order as parseIntent; the last branch shows
        // "全国" even when default extras were used.
        if (sellerType == 11){
            dropDownMenu.setTabTextColored("海外", 0, false);
        }else if (sellerType == 12) {
            dropDownMenu.setTabTextColored("全部", 0, false);
        } else if (LocationHelper.hasSugarData(sellerType)) {
            dropDownMenu.setTabTextColored(LocationHelper.getSelectedLocationName(), 0, false);
        } else {
            dropDownMenu.setTabTextColored("全国", 0, false);
        }

        // findLocationById may return null, and updateAreas then hides the area tab.
        updateAreas(LocationHelper.findLocationById(searchParams.location.locationId,locationItems));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and leaves the activity only when no panel is open.
        if (dropDownMenu.isMenuOpen()) {
            dropDownMenu.closeMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    /**
     * EventBus calls methods named onEvent; only events whose beanId and beanSecondId match this
     * seller type and page type refresh the city and area panels.
     */
    public void onEvent(DataOkEvent event) {
        if (event != null) {
            if (event.beanId == sellerType && event.beanSecondId == pageType) {
                locationItems = LocationHelper.getCachedLocationsDefault(defaultLocationId, sellerType, 2);
                locationView.setLocationData(searchParams.location, locationItems);
                updateAreas(LocationHelper.findLocationById(searchParams.location.locationId, locationItems));
            }
        }
    }

    /**
     * A null item, or one with no child locations, hides area tab 1; otherwise the children fill
     * the area panel and the tab is shown.
     */
    public void updateAreas(LocationItem item) {
        if(item == null) {
            dropDownMenu.setTabVisible(1, false);
        } else {
            List<LocationItem> areaItems = LocationHelper.getChildLocations(item);
            // The null checks cover calls made while the views are still being built in initViews.
            if (!ToolBox.isListEmpty(areaItems) && dropDownMenu != null && areaView != null) {
                dropDownMenu.setTabVisible(1, true);
                areaView.setData(areaItems);
            } else {
                if(dropDownMenu != null)
                    dropDownMenu.setTabVisible(1, false);
            }
        }
    }


    public NBSTraceUnit _nbsTraceUnit;

    /**
     * Each lifecycle override below reports the event by class name to the tracing agent and then
     * defers to the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart is bracketed with begin and end reports around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
