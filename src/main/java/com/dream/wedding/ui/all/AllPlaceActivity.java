/*
 * Shows a filterable list of place results under a five-tab drop-down menu (city, business area,
 * price, filter, sort), plus a picker for a schedule date. onCreate reads the launch extras and
 * picks the starting location. It then builds the tab pages and the result list, and last starts
 * the filter loader, whose callback fills the price and filter pages. Every tab listener and the
 * date picker edit one shared ProductListParam, searchCondition, and each real change ends with
 * placeResultView.refresh(searchCondition). Location data that arrives later through EventBus
 * rebuilds the city and business-area pages.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.AreaView;
import com.dream.wedding.ui.all.view.place.LocationView;
import com.dream.wedding.ui.all.view.place.PlaceResultView;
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

import unnamed.BasePickerDialog;
import unnamed.CityPicker;
import unnamed.DateUtil;
import unnamed.HotSearchLoader;
import unnamed.LocationHelper;
import unnamed.PageRecord;
import unnamed.ProductListParam;
import unnamed.StatusBarHelper;
import unnamed.SugarFilterLoader;
import unnamed.ToolBox;

@NBSInstrumented
public class AllPlaceActivity extends BaseFragmentActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.tv_search_time)
    FontSsTextView tvSearchTime;
    @BindView(R.id.tv_search_icon)
    ImageView tvSearchIcon;
    @BindView(R.id.tv_search_content)
    FontSsTextView tvSearchContent;

    public NBSTraceUnit nbsTraceUnit;

    private LocationView locationView;
    private AreaView areaView;
    private SortPriceView sortPriceView;
    private SugarFilterView sugarFilterView;
    private PlaceResultView placeResultView;
    private List<LocationItem> locationItems;
    private SugarFilterLoader filterLoader;
    /**
     * Last ext filter options delivered by the loader, kept so onReset can refill the drop-down's
     * filter bar without another load.
     */
    private List<ItemBean> extItems;

    private int defaultId;
    private String defaultName;
    /**
     * Set in initLocationState and passed to getCachedLocationsDefault to choose which cached
     * location list the city page shows.
     */
    private int locationLevel;//当前坐标等级

    //业务范围
    private int mainType = 2;
    /**
     * Passed with mainType to every filterLoader.load call; subType also goes to loadLocations in
     * onCreate.
     */
    private int subType = 2;
    /**
     * The one search state read by every listener and the date picker. onConfirm from the filter
     * page can replace the whole object, so listeners read this field at call time rather than
     * holding their own reference.
     */
    private ProductListParam searchCondition = new ProductListParam();
    /**
     * Tab pages in the same order as the titles given to setMenu: 0 city, 1 area, 2 price, 3
     * filter, 4 sort.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Fixed when the activity is created and used only as the start of the picker's allowed range.
     */
    int[] currentDate = DateUtil.getCurrentDate();//当前时间
    /**
     * Year, month and day at indexes 0 to 2, used as the picker's starting position; replaced by
     * intent extras, rewritten by setupDropDownMenu when a date is set, and updated by each pick.
     */
    int[] selectedDate = DateUtil.getCurrentDate();//选择的时间


    /**
     * Carries only the page record, so readIntentExtras finds no date and the -100 default id.
     */
    public static void launch(BaseFragmentActivity context, PageRecord pageRecord) {
        Intent intent = new Intent(context, AllPlaceActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        context.startActivity(intent);
    }

    /**
     * readIntentExtras reads indexes 0 to 2 as year, month and day, so the array needs at least
     * three entries.
     */
    public static void launchWithDate(BaseFragmentActivity context, PageRecord pageRecord, int[] intentTime) {
        Intent intent = new Intent(context, AllPlaceActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intentTime", intentTime);
        context.startActivity(intent);
    }

    /**
     * The id and name become the start location only when LocationHelper holds no selection and
     * the name is not empty.
     */
    public static void launchWithDefault(BaseFragmentActivity context, PageRecord pageRecord, int locationId, String locationName) {
        Intent intent = new Intent(context, AllPlaceActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("defaultid", locationId);
        intent.putExtra("defaultname", locationName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; onEvent is the handler this registration
        // enables.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, searchLayout);
        // Requests location data for the same 2 and subType pair that onEvent filters on.
        LocationHelper.loadLocations(2, subType);
        // Order matters: initLocationState sets locationLevel and location.locationId, which
        // setupDropDownMenu reads, and initFilterLoader comes last because its callback writes
        // into sortPriceView, sugarFilterView and dropDownMenu, which setupDropDownMenu creates.
        readIntentExtras();
        initLocationState();
        setupDropDownMenu();
        initFilterLoader();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 获取从外边带来的所有参数
     */
    private void readIntentExtras() {
        // -100 marks a missing default id; initLocationState tests for exactly this value.
        defaultId = getIntent().getIntExtra("defaultid", -100
        );
        defaultName = getIntent().getStringExtra("defaultname"
        );
        // With a launch date, the label and searchCondition.date are set here; setupDropDownMenu
        // then re-reads the date and rewrites the label with a two-digit month and day.
        if (getIntent().getIntArrayExtra("intentTime") != null) {
            selectedDate = getIntent().getIntArrayExtra("intentTime");
            int year = selectedDate[0];
            int month = selectedDate[1];
            int day = selectedDate[2];
            tvSearchTime.setText(String.format("档期 %s年%s月%s日", year, month, day));
            // Joins the parts with dots to match the yyyy.MM.dd pattern given to parseDate.
            String time = year + "." + month + "." + day;
            searchCondition.date = DateUtil.parseDate(time, "yyyy.MM.dd");
        }

    }

    /**
     * Chooses the starting location. A selection held by LocationHelper comes first. Otherwise
     * the launcher's default is used, but only when both the id and the name were given. Failing
     * that, the whole country with id 1 is used. Both fallbacks build a one-item selected list and
     * set locationLevel to 1.
     */
    private void initLocationState() {
        // Set before any refresh, so every search this page makes carries beanId 2.
        searchCondition.beanId = 2;
        //直接有位置信息，就选择该位置信息
        if (LocationHelper.hasSugarData(2)) {
            LinkedList<LocationItem> list = LocationHelper.selectedLocations;
            String locationName = LocationHelper.getSelectedLocationName();
            if (!ToolBox.isStringEmpty(locationName)) {
                searchCondition.location.locationAllName = locationName;
            }
            // Both locationLevel and locationId are taken from the last entry of the stored
            // selection.
            locationLevel = LocationHelper.getLastLocationId(list);
            searchCondition.location.locationId = LocationHelper.getLastLocationId(list);
            searchCondition.location.selectedList = LocationHelper.selectedLocations;
        } else {
            if (defaultId != -100 && !ToolBox.isStringEmpty(defaultName)) {
                searchCondition.location.locationAllName = defaultName;
                searchCondition.location.locationId = defaultId;
            } else {
                searchCondition.location.locationAllName = "全国";
                searchCondition.location.locationId = 1;
            }
            // A one-entry list so selectedList is filled in this branch too; setupDropDownMenu
            // takes the city tab's title from it.
            LinkedList<LocationItem> lastSelectedLocations = new LinkedList<>();
            lastSelectedLocations.add(
                    new LocationItem(1,
                            searchCondition.location.locationId, searchCondition.location.locationAllName,
                            searchCondition.location.locationId));
            searchCondition.location.selectedList = lastSelectedLocations;
            locationLevel = 1;
        }
    }

    /**
     * Loads price and filter options for the current location; location clicks call load again
     * with the new id, so this callback runs after each city change as well.
     */
    private void initFilterLoader() {
        filterLoader = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem item, boolean fromGet) {
                // Price options are replaced only when the callback passes fromGet; otherwise the
                // price page keeps its options.
                if (fromGet) {
                    sortPriceView.setData(item.priceOption);
                }
                // Tab 3 is the filter page; it is hidden when the location has no filter items.
                if (item.filterItem == null) {
                    dropDownMenu.setTabVisible(3, false);
                } else {
                    dropDownMenu.setTabVisible(3, true);
                    sugarFilterView.setData(item.filterItem, searchCondition);
                }
                // Ext items go to the drop-down's filter bar with no preselection, and are kept
                // for onReset.
                dropDownMenu.setFilterData(item.ext, null);
                extItems = item.ext;
            }

            @Override
            public void onFilterEmpty(boolean empty) {

            }
        });
        filterLoader.load(mainType, subType, searchCondition.location.locationId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupDropDownMenu() {
        // A stored date is split back into year, month and day so the picker opens on it; date 0
        // means no date and skips this.
        if (searchCondition != null && searchCondition.date > 0) {
            String[] time = DateUtil.formatWithPattern(searchCondition.date, "yyyy.MM.dd").split("\\.");
            selectedDate[0] = Integer.parseInt(time[0]);
            selectedDate[1] = Integer.parseInt(time[1]);
            selectedDate[2] = Integer.parseInt(time[2]);
            tvSearchTime.setText(String.format("档期 %s", DateUtil.formatWithPattern(searchCondition.date, "yyyy年MM月dd日")));
        }
        // When a hot keyword is available, its title becomes the search box hint.
        SearchHot hotSearch = new HotSearchLoader().getWeddingPlaceKeywords();
        if (hotSearch != null) {
            tvSearchContent.setHint(hotSearch.title);
        }

        //结果列表
        placeResultView = new PlaceResultView(this);
        // Sort 6 is the 预约优先 entry in the sort list below and the title of tab 4; city changes
        // reset to it.
        searchCondition.sort = 6;
        searchCondition.sugarPosition = 1;
        // First result load, made before the tabs exist, using the location from initLocationState
        // and any launch date.
        placeResultView.refresh(searchCondition);

        //筛选
        dropDownMenu.setOnExtFilterSelectListener(new DropDownMenu.OnExtFilterSelectListener() {

            // Selections from the filter bar replace the filter list and are mirrored into
            // sugarFilterView; tab 3 shows the count, so three items give 筛选(3), and none gives
            // plain 筛选.
            @Override
            public void onExtFilterSelected(List<ItemBean> filterItemList) {
                searchCondition.filterItemList = filterItemList;
                sugarFilterView.setSelectedItems(searchCondition.filterItemList);
                if (searchCondition.filterItemList.size() > 0)
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", searchCondition.filterItemList.size()), 3, true);
                else
                    dropDownMenu.setTabTextColored("筛选", 3, false);
                placeResultView.refresh(searchCondition);
            }
        });


        //位置（城市）
        locationItems = LocationHelper.getCachedLocationsDefault(locationLevel, 2, 2);
        // City page built from the cached list for locationLevel, with the current location
        // marked.
        locationView = new LocationView(this);
        locationView.setLocationData(searchCondition.location, locationItems);
        locationView.setOnLocationClickListener(new LocationView.OnLocationClickListener() {
            @Override
            public void onLocationClick(LocationItem item) {
                // Picking the city already active only recolors the tab and closes the menu;
                // nothing reloads.
                if (searchCondition.location.locationId == item.locationId) {
                    dropDownMenu.setTabTextColored(item.locationName, true);
                    dropDownMenu.closeMenu();
                    return;
                }
                searchCondition.location.locationId = item.locationId;
                dropDownMenu.setTabTextColored(item.locationName, true);
                // Tab 1 returns to its plain title because an area chosen under the old city no
                // longer applies.
                dropDownMenu.setTabTextColored("商圈", 1, false);
                dropDownMenu.closeMenu();
                // 清空优选，价格，筛选条件
                searchCondition.filterItemList.clear();
                searchCondition.priceRangeList.clear();
                searchCondition.sort = 6;
                dropDownMenu.setTabTextColored("价格", 2, false);
                dropDownMenu.setTabTextColored("筛选", 3, false);
                dropDownMenu.setTabTextColored("预约优先", 4, false);
                // Reloads filter options for the new city; the callback refills the price and
                // filter pages.
                filterLoader.load(mainType, subType, item.locationId);
                placeResultView.refresh(searchCondition);
                // Rebuilds the business-area page from the new city's children, or hides tab 1
                // when it has none.
                loadAreaList(item);

            }
        });

        //商圈
        areaView = new AreaView(this);
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaClick(int index, int id, String content) {
                // An area id is written into the same locationId as a city, so an area pick
                // narrows the search to that area; picking the same id again only closes the menu.
                if (searchCondition.location.locationId == id) {
                    dropDownMenu.closeMenu();
                    return;
                }
                searchCondition.location.locationId = id;
                dropDownMenu.setTabTextColored(content, 1, true);
                dropDownMenu.closeMenu();
                placeResultView.refresh(searchCondition);
            }

        });
        //价格
        sortPriceView = new SortPriceView(this);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem item) {
                // At most one price range is kept, since the list is cleared before each add, so
                // comparing index 0 is enough to spot a repeat pick.
                if (!ToolBox.isListEmpty(searchCondition.priceRangeList) && searchCondition.priceRangeList.get(0).equals(item)) {
                    dropDownMenu.closeMenu();
                    return;
                }
                searchCondition.priceRangeList.clear();
                searchCondition.priceRangeList.add(item);
                // The catch-all 全部 option is shown on the tab as 全部价格.
                String text = item.content.equals("全部") ? "全部价格" : item.content;
                dropDownMenu.setTabTextColored(text, true);
                dropDownMenu.closeMenu();
                placeResultView.refresh(searchCondition);
            }

        });
        //筛选
        sugarFilterView = new SugarFilterView(this);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onConfirm(ProductListParam searchCondition) {
                // The filter page hands back a condition object that replaces the field; the
                // parameter shares the field's name, so the field is named through the outer
                // instance.
                AllPlaceActivity.this.searchCondition = searchCondition;
                dropDownMenu.closeMenu();
                placeResultView.refresh(AllPlaceActivity.this.searchCondition);
            }

            @Override
            public void onReset(List<ItemBean> itemBeans) {
                // Reset refills the ext filter bar with the items the filter page still holds and
                // sets the tab 3 count the same way as an ext filter selection.
                dropDownMenu.setFilterData(extItems, itemBeans);
                if (itemBeans.size() > 0)
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", itemBeans.size()), 3, true);
                else
                    dropDownMenu.setTabTextColored("筛选", 3, false);
            }

            @Override
            public void onChanged(List<ItemBean> filterItemList) {

            }
        });

        //智能排序
        SortView sortView = new SortView(this);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int index, String content) {
                // Choosing the sort already active only closes the menu.
                if (searchCondition.sort == index) {
                    dropDownMenu.closeMenu();
                    return;
                }
                searchCondition.sort = index;
                dropDownMenu.setTabTextColored(content, true);
                dropDownMenu.closeMenu();
                placeResultView.refresh(searchCondition);

            }
        });
        // Each entry pairs a sort id with its label; the 2 given to setDataAndSelect is, counted
        // from zero, the position of the id 6 entry that matches the default sort.
        List<ItemBean> items = new ArrayList<>();
        items.add(new ItemBean(1, "综合排序"));
        items.add(new ItemBean(7, "好评优先"));
        items.add(new ItemBean(6, "预约优先"));
        items.add(new ItemBean(10, "日记最多"));
        items.add(new ItemBean(11, "离我最近"));
        sortView.setDataAndSelect(items, 2);

        // Order must match titles; the tab indexes used by the listeners above (1 area, 3 filter)
        // rely on it.
        pageViews.add(locationView);
        pageViews.add(areaView);
        pageViews.add(sortPriceView);
        pageViews.add(sugarFilterView);
        pageViews.add(sortView);
        String[] titles = {"城市", "商圈", "价格", "筛选", "预约优先"};
        dropDownMenu.setMenu(Arrays.asList(titles), pageViews, placeResultView);
        // The city tab's title becomes the name of the last selected location, when it has one.
        if (searchCondition != null && searchCondition.location != null) {
            if (!ToolBox.isStringEmpty(LocationHelper.getLastLocationName(searchCondition.location.selectedList))) {
                dropDownMenu.setTabTextColored(LocationHelper.getLastLocationName(searchCondition.location.selectedList), 0, false);
            }
        }
        // Fills or hides the business-area tab for the starting location; if findLocationById
        // returns null, loadAreaList hides tab 1.
        loadAreaList(LocationHelper.findLocationById(searchCondition.location.locationId, locationItems));

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down; only a press with the menu closed leaves the page.
        if (dropDownMenu.isMenuOpen()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only events for the 2/2 pair requested in onCreate rebuild the city list and the
     * business-area tab from fresh cached data, keeping the current location marked.
     */
    public void onEvent(DataOkEvent event) {
        if (event != null && event.beanId == 2 && event.beanSecondId == 2) {
            locationItems = LocationHelper.getCachedLocationsDefault(locationLevel, 2, 2);
            locationView.setLocationData(searchCondition.location, locationItems);
            loadAreaList(LocationHelper.findLocationById(searchCondition.location.locationId, locationItems));
        }
    }

    @Override
    public String getPageName() {
        return "placeLookupSeller";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_place;
    }

    /**
     * This override and the lifecycle overrides below report the event to the NBS tracing library,
     * then defer to the superclass.
     */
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

    @OnClick({R.id.back_btn, R.id.tv_search_time, R.id.search_bg})
    public void onViewClicked(View view) {
        // search_bg has no field, only this click; it opens SearchActivity with the inherited
        // currentPage and the same 2/2 pair.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_search_time:
                showDatePicker();
                break;
            case R.id.search_bg:
                SearchActivity.start(this, currentPage, 2, 2);
                break;
        }
    }

    /**
     * 查询二级商圈位置
     *
     * @param locationItem
     */
    public void loadAreaList(LocationItem locationItem) {
        // A null location, such as a failed lookup in the cached list, hides the business-area
        // tab.
        if (locationItem == null) {
            dropDownMenu.setTabVisible(1, false);
            return;
        }
        // The tab is shown only when the location has children; an empty or null child list hides
        // it.
        List<LocationItem> items = LocationHelper.getChildLocations(locationItem);
        // 商圈
        if (!ToolBox.isListEmpty(items) && dropDownMenu != null && areaView != null) {
            dropDownMenu.setTabVisible(1, true);
            areaView.setData(items);
        } else if (dropDownMenu != null) {
            dropDownMenu.setTabVisible(1, false);
        }
    }

    /**
     * 时间选择器
     */
    private void showDatePicker() {
        // Any open drop-down is closed before the dialog opens.
        if (dropDownMenu.isMenuOpen()) {
            dropDownMenu.closeMenu();
        }

        final CityPicker picker = new CityPicker(this, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setOffset(2);
        picker.setDividerColor(getResources().getColor(R.color.color_ED3943));
        picker.setTopLineColor(getResources().getColor(R.color.color_ED3943));
        picker.setTopLineVisible(true);
        picker.setContentPadding(10, 0);
        picker.setTextSize(15);
        // The allowed range runs from today to the same month and day five years later; the wheel
        // starts on selectedDate.
        picker.setRangeStart(currentDate[0], currentDate[1], currentDate[2]);
        picker.setRangeEnd(currentDate[0] + 5, currentDate[1], currentDate[2]);
        picker.setDefaultDate(selectedDate[0], selectedDate[1], selectedDate[2]);
        picker.setResetWhileWheel(false);
        picker.setClearVisible(true);
        // Clear sets date to 0, which the date > 0 check treats as no date, refreshes the results
        // and points selectedDate at a new array holding today.
        picker.setOnClearListener(new BasePickerDialog.OnClearListener() {
            @Override
            public void onClear() {
                tvSearchTime.setText("查询档期");
                searchCondition.date = 0;
                placeResultView.refresh(searchCondition);
                selectedDate = DateUtil.getCurrentDate();
            }
        });
        picker.setCancelTextColor(getResources().getColor(R.color.b2));
        picker.setSubmitTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setTitleTextColor(getResources().getColor(R.color.b2));
        picker.setLabelTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setPickListener(new CityPicker.DatePickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The pick writes into selectedDate in place, so the next picker opens on this
                // date.
                selectedDate[0] = Integer.parseInt(year);
                selectedDate[1] = Integer.parseInt(month);
                selectedDate[2] = Integer.parseInt(day);
                tvSearchTime.setText(String.format("档期 %s年%s月%s日", year, month, day));
                String time = year + "." + month + "." + day;
                searchCondition.date = DateUtil.parseDate(time, "yyyy.MM.dd");
                placeResultView.refresh(searchCondition);
            }
        });
        // Each wheel callback rebuilds the title as year-month-day, swapping in the value from the
        // one wheel that moved.
        picker.setWheelChangeListener(new CityPicker.WheelChangeListener() {
            @Override
            public void onItemSelected(int position, String value) {
                picker.setTitleText(value + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onItemScrolled(int position, String value) {
                picker.setTitleText(picker.getSelectedYear() + "-" + value + "-" + picker.getSelectedDay());
            }

            @Override
            public void onItemChanged(int position, String value) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + value);
            }
        });
        picker.show();
    }
}
