/*
 * Shows a drop-down filter menu above a list of combo products, with one query object,
 * filterParams, shared by every step. initLocation fills its location. initMenuViews sets defaults
 * and wires four popup views, and each popup's listener edits filterParams and calls
 * resultView.loadProducts. A SugarFilterLoader fetches the price and filter options for the
 * current location and picked items, and its callback pushes them into the price view, the filter
 * view and the menu. onActivityCreated runs these steps in a fixed order, and a DataOkEvent
 * refreshes the location popup.
 */
package com.dream.wedding.ui.all;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.ComboResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.ComboLocationView;
import com.dream.wedding.ui.all.view.place.SortView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.LocationHelper;
import unnamed.ProductListParam;
import unnamed.SugarFilterLoader;
import unnamed.ToolBox;

public class AllComboFragment extends BaseFragment {
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    private ComboLocationView locationView;
    private SortPriceView sortPriceView;
    private SugarFilterView sugarFilterView;
    private ComboResultView resultView;
    /**
     * Popup order must match tabTitles: 0 location, 1 price, 2 filter, 3 sort. setMenu pairs them
     * by position, and every tab index passed to setTabVisible or setTabTextColored relies on
     * this.
     */
    private List<View> popupViews = new ArrayList<>();
    private SugarFilterLoader comboDataLoader;
    /**
     * The ext list from the latest loader result, kept so onReset can redraw the menu's filter row
     * without a new load; null until the first callback arrives.
     */
    private List<ItemBean> lastFilterItems;
    private String[] tabTitles = {"城市", "价格", "筛选", "预约最多"};
    private ProductListParam filterParams = new ProductListParam();
    /**
     * Both ids go into every loader call and are copied into filterParams; onEvent compares
     * against the literals 9 and 1, which equal these values.
     */
    private int beanId = 9;
    private int beanSecondId = 1;

    public static AllComboFragment newInstance() {
        return new AllComboFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before setup and unregistered in onDestroy, so onEvent can arrive at any
        // point while the fragment lives.
        EventBus.getDefault().register(this);
        // initLocation must come first, because initMenuViews reads
        // filterParams.location.locationId for the location popup and the first product load.
        // loadComboData comes last, because its callback writes to sortPriceView and
        // sugarFilterView, which initMenuViews creates.
        initLocation();
        initMenuViews();
        loadComboData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadComboData() {
        comboDataLoader = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem sugarFilterItem, boolean priceIsChanged) {
                // Price options are replaced only when the loader reports a change, so a reload
                // caused by filter items alone keeps the current price list.
                if (priceIsChanged) {
                    sortPriceView.setData(sugarFilterItem.priceOption);
                }
                //筛选
                if (sugarFilterItem.filterItem != null) {
                    // Tab 2 is visible only when the result carries filter groups; otherwise it is
                    // hidden.
                    dropDownMenu.setTabVisible(2, true);
                    sugarFilterView.setData(sugarFilterItem.filterItem, filterParams);
                } else {
                    dropDownMenu.setTabVisible(2, false);
                }

                // The menu's extra filter row gets the new options together with the items already
                // picked, so current picks stay marked.
                dropDownMenu.setFilterData(sugarFilterItem.ext, filterParams.filterItemList);
                lastFilterItems = sugarFilterItem.ext;
            }

            @Override
            public void onFilterEmpty(boolean isLocationChanged) {

            }

        });
        // The first load uses the three-argument form, which passes no picked items.
        comboDataLoader.load(beanId, beanSecondId,filterParams.location.locationId);
    }

    private void initLocation() {
        LocationHelper.loadLocations(9, beanSecondId);
        // When cached location data exists, the location comes from the selected chain, and the
        // name is overwritten only if it is non-empty. Otherwise the fallback below uses id 1 and
        // a one-entry list named "全国".
        if (LocationHelper.hasSugarData(9)) {
            LinkedList<LocationItem> locationItems = LocationHelper.selectedLocations;
            String selectedLocationName = LocationHelper.getSelectedLocationName();
            if (!ToolBox.isStringEmpty(selectedLocationName)) {
                filterParams.location.locationAllName = selectedLocationName;
            }
            filterParams.location.locationId = LocationHelper.getLastLocationId(locationItems);
            filterParams.location.selectedList = LocationHelper.selectedLocations;
        } else {
            filterParams.location.locationAllName = "全国";
            filterParams.location.locationId = 1;
            LinkedList<LocationItem> locationItems = new LinkedList<>();
            locationItems.add(new LocationItem(1, 1, "全国", 1));
            filterParams.location.selectedList = locationItems;
        }
    }

    private void initMenuViews() {
        // Defaults are set before the loadProducts call a few lines down, so the very first
        // request already carries them. Sort 6 is the id of the "预约最多" entry in the sort list
        // further down.
        filterParams.sugarPosition = 1;
        filterParams.beanId = beanId;
        filterParams.beanSecondId = beanSecondId;
        //默认预约排序
        filterParams.sort = 6;
        //结果页
        resultView = new ComboResultView(hostActivity);
        resultView.loadProducts(filterParams);
        //筛选弹窗回调
        dropDownMenu.setOnExtFilterSelectListener(new DropDownMenu.OnExtFilterSelectListener() {
                                                      @Override
                                                      public void onExtFilterSelected(List<ItemBean> itemIds) {
                                                          // A pick in the menu's own filter row replaces the
                                                          // list and syncs the popup. The tab 2 label then
                                                          // shows a count: with 3 items it reads "筛选(3)" and
                                                          // is colored, and with 0 it returns to plain "筛选".
                                                          // After that, the results and the filter options
                                                          // reload with the new picks.
                                                          filterParams.filterItemList = itemIds;
                                                          sugarFilterView.setSelectedItems(filterParams.filterItemList);
                                                          if (filterParams.filterItemList.size() > 0) {
                                                              dropDownMenu.setTabTextColored(String.format("筛选(%s)", filterParams.filterItemList.size()), 2, true);
                                                          } else {
                                                              dropDownMenu.setTabTextColored("筛选", 2, false);
                                                          }
                                                          //load
                                                          resultView.loadProducts(filterParams);
                                                          comboDataLoader.load(beanId, beanSecondId, filterParams.location.locationId, itemIds);
                                                      }
                                                  }
        );

        locationView = new ComboLocationView(hostActivity, 9, filterParams.location.locationId);
        //listener前设置数据
        locationView.setLocationData(filterParams.location);
        locationView.setOnLocationClickListener(new ComboLocationView.OnComboLocationClickListener() {
            @Override
            public void onLocationClick(int id, String locationName) {
                // Picking the city already in use only restyles the label and closes the menu;
                // nothing reloads.
                if (filterParams.location.locationId == id) {
                    dropDownMenu.setTabTextColored(locationName, true);
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.location.locationId = id;
                dropDownMenu.setTabTextColored(locationName, true);
                dropDownMenu.closeMenu();
                //清空筛选项
                filterParams.filterItemList.clear();
                filterParams.priceRangeList.clear();
                filterParams.sort = 6;

                //index > 0 的tab置空, tab0显示选择地区
                dropDownMenu.setTabTextColored("价格", 1, false);
                dropDownMenu.setTabTextColored("筛选", 2, false);
                dropDownMenu.setTabTextColored("预约最多", 3, false);

                //load
                comboDataLoader.load(beanId, beanSecondId, id);
                //load
                resultView.loadProducts(filterParams);
            }
        });
        //SortPriceView
        sortPriceView = new SortPriceView(hostActivity);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {

            @Override
            public void onPriceItemClick(RangeItem item) {
                // Picking the price range already held (compared with RangeItem.equals) closes the
                // menu without a reload.
                if (!ToolBox.isListEmpty(filterParams.priceRangeList)
                        && filterParams.priceRangeList.get(0).equals(item)) {
                    dropDownMenu.closeMenu();
                    return;
                }
                // Cleared before adding, so this list holds at most one range when it is set from
                // here.
                filterParams.priceRangeList.clear();
                filterParams.priceRangeList.add(item);
                // The "全部" option is shown on the tab as "全部价格"; any other option shows its own
                // text.
                dropDownMenu.setTabTextColored(item.content.equals("全部") ? "全部价格" : item.content, true);
                dropDownMenu.closeMenu();
                //load
                resultView.loadProducts(filterParams);
            }
        });

        //SugarFilterView
        sugarFilterView = new SugarFilterView(hostActivity);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {

            @Override
            public void onChanged(List<ItemBean> itemIds) {
            }

            @Override
            public void onReset(List<ItemBean> itemIds) {
                // Reset takes the returned list as the picks, redraws the menu row from
                // lastFilterItems and reloads the filter options. It then recomputes priceType.
                // Results reload only when beanSecondId is 3 or 6, but the field is 1 and is never
                // reassigned here, so a reset alone leaves the list as it is.
                filterParams.filterItemList = itemIds;
                dropDownMenu.setFilterData(lastFilterItems, itemIds);
                if (filterParams.filterItemList.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", filterParams.filterItemList.size()), 2, true);
                } else {
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                }
                comboDataLoader.load(beanId, beanSecondId, filterParams.location.locationId, itemIds);
                //重置价格筛选
                updatePriceType();
                if (beanSecondId == 3 || beanSecondId == 6) {
                    resultView.loadProducts(filterParams);
                }
            }

            @Override
            public void onConfirm(ProductListParam params) {
                // Replaces the whole query object with the one from the popup. Every listener
                // reads the field, so later actions build on the confirmed object. With
                // beanSecondId at 1, the else branch runs: priceType is recomputed and the results
                // reload.
                filterParams = params;
                if (beanSecondId == 3 || beanSecondId == 6) {
                } else {
                    //价格选择
                    updatePriceType();
                    //load
                    resultView.loadProducts(filterParams);
                }
                dropDownMenu.closeMenu();
            }
        });
        SortView sortView = new SortView(hostActivity);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int id, String content) {
                // Tapping the sort already in use only closes the menu.
                if (filterParams.sort == id) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.sort = id;
                dropDownMenu.setTabTextColored(content, true);
                dropDownMenu.closeMenu();
                //load
                resultView.loadProducts(filterParams);
            }
        });
        List<ItemBean> data = new ArrayList<>();
        data.add(new ItemBean(1, "综合排序"));
        data.add(new ItemBean(2, "价格正序"));
        data.add(new ItemBean(3, "价格倒序"));
        data.add(new ItemBean(4, "最新发布"));
        data.add(new ItemBean(6, "预约最多"));
        data.add(new ItemBean(11, "离我最近"));
        //默认预约最多
        sortView.setDataAndSelect(data, 4);

        popupViews.add(locationView);
        popupViews.add(sortPriceView);
        popupViews.add(sugarFilterView);
        popupViews.add(sortView);
        // setMenu pairs each title with the popup at the same index and uses resultView as the
        // content under the menu.
        dropDownMenu.setMenu(Arrays.asList(tabTitles), popupViews, resultView);
        // Tab 0's label is set after setMenu, using the same condition initLocation used to pick
        // the location.
        if (LocationHelper.hasSugarData(9)) {
            dropDownMenu.setTabTextColored(LocationHelper.getSelectedLocationName(), 0, false);
        } else {
            dropDownMenu.setTabTextColored("全国", 0, false);
        }
    }


    public DropDownMenu getDropDownMenu() {
        return dropDownMenu;
    }

    /**
     * EventBus delivers DataOkEvent to this onEvent method. Only an event for ids 9 and 1
     * refreshes the location popup, and it does so with the current filterParams.location.
     */
    public void onEvent(DataOkEvent event) {
        if (event != null && event.beanId == 9 && event.beanSecondId == 1) {
            locationView.setLocationData(filterParams.location);
        }
    }

    /**
     * 更新价格type
     */
    private void updatePriceType() {
        //价格筛选, 中档和高档
        boolean hasMidPrice = false;
        boolean hasHighPrice = false;
        // priceType is assigned inside the loop, so the last iteration decides it. With an empty
        // filter list the loop never runs and priceType stays at the default -1.
        filterParams.priceType = -1;
        // Worked cases: tags [5858] give 2, [5857] give 1, [5857, 5858] give -1, and a list with
        // neither tag gives -1. Both flags only ever switch on, so the value after the last pass
        // reflects the whole list.
        for (int i = 0; i < filterParams.filterItemList.size(); i++) {
            if (filterParams.filterItemList.get(i).tagId == 5857) {
                hasHighPrice = true;
            }
            if (filterParams.filterItemList.get(i).tagId == 5858) {
                hasMidPrice = true;
            }
            if (hasMidPrice && !hasHighPrice) {
                filterParams.priceType = 2;
            } else if (!hasMidPrice && hasHighPrice) {
                filterParams.priceType = 1;
            } else {
                //默认
                filterParams.priceType = -1;
            }
        }
    }
}
