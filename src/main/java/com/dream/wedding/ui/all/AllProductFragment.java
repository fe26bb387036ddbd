/*
 * Shows a filterable product list: city, price, filter and sort tabs in a DropDownMenu sit above a
 * ProductResultView. All tabs share one mutable ProductListParam, searchParams. Each listener
 * edits its part of searchParams, updates the tab label and then refreshes the results or reloads
 * filter options for the current location. Setup in onActivityCreated must run in a fixed order.
 * Arguments seed the default location, the location seeds searchParams, views are built from
 * searchParams, and the filter loader's callback then fills views that already exist.
 */
package com.dream.wedding.ui.all;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.ProductResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.LocationView;
import com.dream.wedding.ui.all.view.place.SortView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.ChangeListStyleListener;
import unnamed.LocationHelper;
import unnamed.ProductListParam;
import unnamed.SugarFilterLoader;
import unnamed.ToolBox;

/**
 * 单品 列表页
 */
public class AllProductFragment extends BaseFragment {
    /**
     * Passed to ProductListParam and every SugarFilterLoader.load call, so results and filter
     * options come from the same value.
     */
    private int beanId = 9;
    /**
     * Not reassigned in this class, so the checks against 3 and 6 in the SugarFilterView listener
     * always take the 3 branch.
     */
    private int beanSecondId = 3;

    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    /**
     * Holds -100 when the "defaultid" argument is missing; initLocation treats -100 as "no default
     * city".
     */
    private int defaultId;
    private String defaultName;

    /**
     * Decides which cached location list initViews asks LocationHelper for.
     */
    private int selectedLocationId;
    private boolean needRec;


    /**
     * Shared by every tab listener; onConfirm can replace it with the instance SugarFilterView
     * hands back, so listeners must read the field each time rather than keep a reference.
     */
    private ProductListParam searchParams = new ProductListParam();

    private List<View> tabViews = new ArrayList<>();

    private ProductResultView productResultView;
    private SugarFilterLoader productFilterLoader;
    private SugarFilterView sugarFilterView;
    private SortPriceView sortPriceView;
    private LocationView locationView;

    private boolean listType = false;
    private List<LocationItem> locationList;
    /**
     * Last ext filter options from the loader, kept so onReset can rebuild the menu's filter bar
     * without a new load.
     */
    private List<ItemBean> lastFilterItems;


    /**
     * Argument keys here must match the ones readArguments reads.
     */
    public static AllProductFragment newInstance(int defaultId, String defaultName,boolean needRec) {
        AllProductFragment fragment = new AllProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("defaultid", defaultId);
        bundle.putString("defaultname", defaultName);
        bundle.putBoolean("needrec",needRec);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initFilterLoader comes last because its callback writes into sortPriceView, sugarFilterView
     * and menu tab 2, which initViews creates.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initLocation();
        initViews();
        initFilterLoader();
    }

    private void readArguments() {
        if (null != getArguments()) {
            // The -100 fallback is the sentinel initLocation checks; needRec falls back to true.
            defaultId = getArguments().getInt("defaultid", -100);
            defaultName = getArguments().getString("defaultname");
            needRec = getArguments().getBoolean("needrec",true);
        }
    }

    /**
     * With cached picks, searchParams.location comes from LocationHelper. Otherwise the default id
     * and name are used, or id 1 with "全国" if either is missing, wrapped in a one-entry selected
     * list. Example: defaultId -100 gives locationId 1 and name "全国". selectedLocationId is 1 in
     * this branch even when a default id is used.
     */
    private void initLocation() {
        LocationHelper.loadLocations(9, beanSecondId);
        if (LocationHelper.hasSugarData(9)) {
            //引导完成 有缓存使用缓存
            LinkedList<LocationItem> sugarList = LocationHelper.selectedLocations;
            String locationAllName = LocationHelper.getSelectedLocationName();
            // Keeps whatever name ProductListParam already holds when the cached name is empty.
            if (!ToolBox.isStringEmpty(locationAllName))
                searchParams.location.locationAllName = locationAllName;
            searchParams.location.locationId = LocationHelper.getLastLocationId(sugarList);
            searchParams.location.selectedList = LocationHelper.selectedLocations;
            selectedLocationId = LocationHelper.getLastLocationId(sugarList);
        } else {
            if (defaultId == -100 || ToolBox.isStringEmpty(defaultName)) {
                searchParams.location.locationAllName = "全国";
                searchParams.location.locationId = 1;
            } else {
                searchParams.location.locationAllName = defaultName;
                searchParams.location.locationId = defaultId;
            }
            LinkedList<LocationItem> sugarList = new LinkedList<>();
            LocationItem locationItem = new LocationItem(1, searchParams.location.locationId, searchParams.location.locationAllName, searchParams.location.locationId);
            sugarList.add(locationItem);
            searchParams.location.selectedList = sugarList;
            selectedLocationId = 1;
        }
    }

    /**
     * Reloaded after every location or filter change. The callback sets price options only for
     * cached data, hides tab 2 when there are no filter items, and always pushes ext options into
     * the menu's filter bar.
     */
    private void initFilterLoader() {
        productFilterLoader = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem item, boolean sugarCache) {
                if (sugarCache) {
                    sortPriceView.setData(item.priceOption);
                }

                if (item.filterItem != null) {
                    dropDownMenu.setTabVisible(2, true);
                    sugarFilterView.setData(item.filterItem, searchParams);
                } else {
                    dropDownMenu.setTabVisible(2, false);
                }

                //筛选
                dropDownMenu.setFilterData(item.ext, searchParams.filterItemList);
                lastFilterItems = item.ext;
            }

            @Override
            public void onFilterEmpty(boolean sugarCache) {
            }
        });

        productFilterLoader.load(beanId, beanSecondId, searchParams.location.locationId);
    }

    /**
     * Sort 6 is set here to match the first entry of sortList below, which is selected with index
     * 0.
     */
    private void initViews() {
        searchParams.sugarPosition = 1;
        searchParams.beanId = beanId;
        searchParams.beanSecondId = beanSecondId;
        searchParams.sort = 6;
        //排序方式-预约最多
        productResultView = new ProductResultView(hostActivity, listType, needRec);
        productResultView.refresh(searchParams);

        // Picking from the ext filter bar replaces the filter list. It mirrors the list into
        // sugarFilterView, shows the count on tab 2 (three picks show "筛选(3)"), refreshes results
        // and reloads filter options for the new selection.
        dropDownMenu.setOnExtFilterSelectListener(new DropDownMenu.OnExtFilterSelectListener() {
            @Override
            public void onExtFilterSelected(List<ItemBean> list) {
                searchParams.filterItemList = list;
                sugarFilterView.setSelectedItems(searchParams.filterItemList);
                if (searchParams.filterItemList.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", searchParams.filterItemList.size()), 2, true);
                } else {
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                }
                productResultView.refresh(searchParams);
                productFilterLoader.load(beanId, beanSecondId, searchParams.location.locationId, list);
            }
        });

        locationList = LocationHelper.getCachedLocationsDefault(selectedLocationId, 9, 1);
        locationView = new LocationView(hostActivity);
        locationView.setLocationData(searchParams.location, locationList);
        // Clicking the current location only recolours and closes the menu. A new location clears
        // filters and price ranges, restores sort 6, resets the labels of tabs 1–3 and reloads
        // both the options and the results.
        locationView.setOnLocationClickListener(new LocationView.OnLocationClickListener() {
            @Override
            public void onLocationClick(LocationItem item) {
                if (searchParams.location.locationId == item.locationId) {
                    dropDownMenu.setTabTextColored(item.locationName, 0, true);
                    dropDownMenu.closeMenu();
                    return;
                }
                searchParams.location.locationId = item.locationId;
                dropDownMenu.setTabTextColored(item.locationName, 0, true);
                dropDownMenu.closeMenu();
                searchParams.filterItemList.clear();
                searchParams.priceRangeList.clear();
                searchParams.sort = 6;
                //排序方式-预约最多
                dropDownMenu.setTabTextColored("价格", 1, false);
                dropDownMenu.setTabTextColored("筛选", 2, false);
                dropDownMenu.setTabTextColored("预约最多", 3, false);
                productFilterLoader.load(beanId, beanSecondId, item.locationId);
                productResultView.refresh(searchParams);
            }
        });

        sortPriceView = new SortPriceView(hostActivity);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem item) {
                // Clicking the range that is already selected just closes the menu, so results
                // aren't reloaded for no change.
                if (!ToolBox.isListEmpty(searchParams.priceRangeList) && searchParams.priceRangeList.get(0).equals(item)) {
                    dropDownMenu.closeMenu();
                    return;
                }

                // Only one price range is ever kept: the list is cleared before the new item is
                // added.
                searchParams.priceRangeList.clear();
                searchParams.priceRangeList.add(item);
                dropDownMenu.setTabTextColored(item.content.equals("全部") ? "全部价格" : item.content, true);
                dropDownMenu.closeMenu();

                productResultView.refresh(searchParams);
            }
        });

        sugarFilterView = new SugarFilterView(hostActivity);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onConfirm(ProductListParam searchPram) {
                searchParams = searchPram;
                if (beanSecondId != 3 && beanSecondId != 6) {
                    updatePriceType();
                    productResultView.refresh(searchParams);
                }

                dropDownMenu.closeMenu();
            }

            @Override
            public void onReset(List<ItemBean> list) {
                // Re-syncs the ext filter bar with the reset list from lastFilterItems, updates
                // the tab 2 count label and recomputes priceType.
                searchParams.filterItemList = list;
                dropDownMenu.setFilterData(lastFilterItems, list);

                if (searchParams.filterItemList.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", searchParams.filterItemList.size()), 2, true);
                } else {
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                }

                if (beanSecondId == 3 || beanSecondId == 6) {
                    productFilterLoader.load(beanId, beanSecondId, searchParams.location.locationId, list);
                }

                updatePriceType();
            }

            @Override
            public void onChanged(List<ItemBean> list) {
                if (beanSecondId == 3 || beanSecondId == 6)
                    productResultView.refresh(searchParams);
            }
        });

        SortView sortView = new SortView(hostActivity);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String title) {
                if (searchParams.sort == sort) {
                    dropDownMenu.closeMenu();
                    dropDownMenu.setTabTextColored(title, 3, true);
                    return;
                }

                searchParams.sort = sort;
                dropDownMenu.setTabTextColored(title, 3, true);
                productResultView.refresh(searchParams);

                dropDownMenu.closeMenu();
            }
        });

        // Item ids are the sort values written into searchParams.sort by onSortItemClick.
        List<ItemBean> sortList = new ArrayList<>();
        sortList.add(new ItemBean(6, "预约最多"));
        sortList.add(new ItemBean(1, "综合排序"));
        sortList.add(new ItemBean(4, "最新发布"));
        sortList.add(new ItemBean(11, "离我最近"));
        sortList.add(new ItemBean(2, "价格正序"));
        sortList.add(new ItemBean(3, "价格倒序"));


        sortView.setDataAndSelect(sortList, 0);
        // Add order sets each tab's index, and it must match titles: 0 city, 1 price, 2 filter, 3
        // sort. The setTabTextColored and setTabVisible calls rely on these indices.
        tabViews.add(locationView);
        tabViews.add(sortPriceView);
        tabViews.add(sugarFilterView);
        tabViews.add(sortView);

        String[] titles = {"城市", "价格", "筛选", "预约优先"};
        dropDownMenu.setMenu(Arrays.asList(titles), tabViews, productResultView, 9);

        dropDownMenu.setListType(listType);
        dropDownMenu.setChangeListStyleListener(new ChangeListStyleListener() {
            @Override
            public void onListStyleChanged(boolean listStyle) {
                productResultView.setListStyle(listStyle);
            }
        });

        // Replaces the "城市" placeholder with the last selected location's name when there is one.
        if (null != searchParams && null != searchParams.location && !ToolBox.isStringEmpty(LocationHelper.getLastLocationName(searchParams.location.selectedList))) {
            dropDownMenu.setTabText(LocationHelper.getLastLocationName(searchParams.location.selectedList), 0);
        }
    }

    public DropDownMenu getDropDownMenu() {
        return dropDownMenu;
    }

    /**
     * Maps two filter tag ids to a price type. Tag 5858 alone gives 2 and tag 5857 alone gives 1.
     * Both or neither give -1. Example: filters [5858, x] set priceType 2.
     */
    private void updatePriceType() {
        boolean contain10 = false;
        boolean contain11 = false;
        for (int i = 0; i < searchParams.filterItemList.size(); i++) {
            if (searchParams.filterItemList.get(i).tagId == 5857) {
                contain11 = true;
            }
            if (searchParams.filterItemList.get(i).tagId == 5858) {
                contain10 = true;
            }
        }

        if (contain10 && !contain11) {
            searchParams.priceType = 2;
        } else if (!contain10 && contain11) {
            searchParams.priceType = 1;
        } else {
            searchParams.priceType = -1;//都不选，或一块选
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_layout;
    }
}
