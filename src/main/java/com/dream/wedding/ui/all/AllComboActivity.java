/*
 * Shows the wedding products of one type, taken from the launching intent or from a deep link's
 * "type" query parameter, under a four-tab drop-down menu of city, price, filter and sort.
 * readIntentExtras fills the shared queryParams before super.onCreate, initViews builds the tab
 * views and result view around it, and initData starts the filter-option load whose callback fills
 * the price and filter tabs. Each tab's listener edits queryParams and then calls
 * resultView.loadProducts with it. initViews must run before initData, because the loader callback
 * writes to sortPriceView without a null check. An EventBus DataOkEvent for this type pushes the
 * current location back into locationView.
 */
package com.dream.wedding.ui.all;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.dream.wedding.ui.all.view.ComboResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.ComboLocationView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.dream.wedding.ui.search.SearchActivity;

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

/**
 * 婚礼商品列表,类型:1.策划,3.主持,4.摄影,5.摄像,8.跟妆,9.礼服,10.婚纱照,11.海外婚礼,12.全球旅拍
 */
public class AllComboActivity extends BaseFragmentActivity {
    /**
     * Returns the pageKey picked in readIntentExtras; for a type outside the switch it stays "未知".
     */
    @Override
    public String getPageName() {
        return pageKey;
    }

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    private String title;
    /**
     * Set to 1 and never changed here; it is only passed as the second argument to
     * LocationHelper.loadLocations and comboRequester.load.
     */
    private int pageIndex = 1;
    private String pageKey = "未知";

    private ComboResultView resultView;
    private ComboLocationView locationView;
    private SortPriceView sortPriceView;
    private SugarFilterView sugarFilterView;
    /**
     * Caches the last sugarItem.ext from the loader so onReset can hand the same options back to
     * dropDownMenu.
     */
    private List<ItemBean> filterItems;

    private SugarFilterLoader comboRequester;
    /**
     * Stays 0 when a deep link has no "type" parameter, which falls to the switch's default branch
     * with an empty title.
     */
    private int comboType;
    /**
     * Passed to ComboLocationView: 100000 for type 11, 0 for type 12, LocationHelper's last
     * selected id when it has data, and 1 otherwise.
     */
    private int defaultLocationId;
    /**
     * The single mutable query that every tab listener edits before reloading results; onConfirm
     * replaces the reference, so listeners always read this field, not a saved copy.
     */
    private ProductListParam queryParams = new ProductListParam();

    private List<View> pageViews = new ArrayList<>();

    /**
     * defaultid and defaultname only matter in the fallback branch of readIntentExtras, when the
     * type is not 11 or 12 and LocationHelper has no data for it.
     */
    public static void startWithDefault(BaseFragmentActivity activity, PageRecord pageRecord, int type, int defaultId, String defaultName) {
        Intent intent = new Intent(activity, AllComboActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_type", type);
        intent.putExtra("defaultid", defaultId);
        intent.putExtra("defaultname", defaultName);
        activity.startActivity(intent);
    }

    /**
     * Sends no defaultid or defaultname, so unless the type is 11 or 12 or LocationHelper has
     * data, the location falls back to 全国 with id 1.
     */
    public static void startWithJump(BaseFragmentActivity activity, PageRecord pageRecord, int type) {
        Intent intent = new Intent(activity, AllComboActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }

    /**
     * Sends only the type; no PageRecord goes with it.
     */
    public static void startWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, AllComboActivity.class);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before initViews. It sets comboType, title, pageKey,
        // defaultLocationId and queryParams, which everything after it reads, including getPageName
        // if the base class calls it during setup.
        readIntentExtras();
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);

        EventBus.getDefault().register(this);
        // Asks LocationHelper to load location data for this type; onEvent handles the DataOkEvent
        // whose beanId matches comboType.
        LocationHelper.loadLocations(comboType, pageIndex);
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取跳转参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // -100 marks a missing "defaultid" extra; the fallback branch treats it like an empty
        // name.
        int locationId = getIntent().getIntExtra("defaultid", -100);
        String locationName = getIntent().getStringExtra("defaultname");

        //外链启动
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            //支持动态连接跳转
            Uri uri = intent.getData();
            // In the ACTION_VIEW branch the "intent_type" extra is ignored; only the URI's "type"
            // parameter can set comboType.
            if (uri != null && ToolBox.getQueryParam(uri, "type") != null) {
                comboType = NumberParser.parseInt(ToolBox.getQueryParam(uri, "type"));
            }
        } else {
            // A normal launch without "intent_type" gets type 1, the planning list.
            comboType = getIntent().getIntExtra("intent_type", 1);
        }

        // beanId carries the type into every product query, and onEvent compares the event's
        // beanId with the same comboType.
        queryParams.beanId = comboType;

        //映射表
        switch (comboType) {
            // Maps each supported type to a page key and title; a type such as 2 or 7 hits
            // default, which blanks the title and leaves pageKey as "未知".
            case 1:
                pageKey = "findSchemecombo";
                title = "婚礼策划商品";
                break;
            case 3:
                pageKey = "emceecombo";
                title = "婚礼主持商品";
                break;
            case 4:
                title = "婚礼摄影商品";
                pageKey = "followshotcombo";
                break;
            case 5:
                title = "婚礼摄像商品";
                pageKey = "videocameracombo";
                break;
            case 8:
                pageKey = "makeupcombo";
                title = "婚礼跟妆商品";
                break;
            case 9:
                title = "婚纱礼服商品";
                pageKey = "findDresscombo";
                break;
            case 10:
                pageKey = "findPhotocombo";
                title = "婚纱照商品";
                break;
            case 11:
                title = "海外婚礼商品";
                pageKey = "overseascombo";
                break;
            case 12:
                title = "全球旅拍商品";
                pageKey = "travelPhotocombo";
                break;
            default:
                title = "";
                break;
        }
        //海外默认海外
        if (comboType == 11) {
            // Type 11 always starts at the single 海外 location, id 100000, whatever the extras or
            // LocationHelper hold.
            queryParams.location.locationAllName = "海外";
            queryParams.location.locationId = 100000;
            LinkedList<LocationItem> selectedList = new LinkedList<>();
            selectedList.add(new LocationItem(1, 100000, "海外", 100000));
            queryParams.location.selectedList = selectedList;
            defaultLocationId = 100000;
            //全球旅拍默认全部
        } else if (comboType == 12) {
            // Type 12 starts at 全部 with id 0, which is also the defaultLocationId given to the
            // city view.
            queryParams.location.locationAllName = "全部";
            queryParams.location.locationId = 0;
            LinkedList<LocationItem> selectedList = new LinkedList<>();
            selectedList.add(new LocationItem(1, 0, "全部", 0));
            queryParams.location.selectedList = selectedList;
            defaultLocationId = 0;
        } //已有选中的城市时，使用该城市
        else if (LocationHelper.hasSugarData(comboType)) {
            // Java assigns references, so queryParams.location.selectedList becomes the very list
            // held in LocationHelper.selectedLocations.
            LinkedList<LocationItem> selectedList = LocationHelper.selectedLocations;
            String cityName = LocationHelper.getSelectedLocationName();
            // The name is overwritten only when non-empty; otherwise locationAllName keeps its
            // prior value while the id still changes.
            if (!ToolBox.isStringEmpty(cityName)) {
                queryParams.location.locationAllName = cityName;
            }
            queryParams.location.locationId = LocationHelper.getLastLocationId(selectedList);
            queryParams.location.selectedList = LocationHelper.selectedLocations;
            defaultLocationId = LocationHelper.getLastLocationId(selectedList);
        }
        //如果参数有传
        else {
            // Example: defaultid 5 with a non-empty defaultname sets locationId 5 and that name,
            // yet selectedList still holds only 全国 (1) and defaultLocationId is 1.
            if (locationId == -100 || ToolBox.isStringEmpty(locationName)) {
                queryParams.location.locationAllName = "全国";
                queryParams.location.locationId = 1;
            } else {
                queryParams.location.locationAllName = locationName;
                queryParams.location.locationId = locationId;
            }

            LinkedList<LocationItem> selectedList = new LinkedList<>();

            selectedList.add(new LocationItem(1, 1, "全国", 1));
            queryParams.location.selectedList = selectedList;

            defaultLocationId = 1;
        }

        queryParams.sugarPosition = 1;
    }

    private void initData() {
        comboRequester = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {

            @Override
            public void onFilterItemLoaded(SugarFilterItem sugarItem, boolean hasFilter) {
                // Price options are applied only when the loader reports hasFilter; otherwise
                // sortPriceView keeps its earlier data.
                if (hasFilter) {
                    sortPriceView.setData(sugarItem.priceOption);
                }

                // Tab 2 (筛选) is shown only when the load returned filterItem data, and hidden
                // otherwise.
                if (sugarItem.filterItem != null) {
                    if (dropDownMenu != null)
                        dropDownMenu.setTabVisible(2, true);
                    if (sugarFilterView != null)
                        sugarFilterView.setData(sugarItem.filterItem, queryParams);
                } else {
                    if (dropDownMenu != null)
                        dropDownMenu.setTabVisible(2, false);
                }

                // Passing null as the selection shows the new ext options with nothing chosen.
                if (dropDownMenu != null)
                    dropDownMenu.setFilterData(sugarItem.ext, null);
                filterItems = sugarItem.ext;
            }

            @Override
            public void onFilterEmpty(boolean hasFilter) {
            }
        });
        // The first filter load uses the location chosen in readIntentExtras.
        comboRequester.load(comboType, pageIndex, queryParams.location.locationId);
    }

    private void initViews() {
        //titleView
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setRightIcon(R.drawable.search_black_icon)
                .setCenterText(title)
                .setRightClickListener(new ThrottledClickListener(this, 2000L) {
                    @Override
                    public void onThrottledClick(View view) {
                        //点击搜索
                        SearchActivity.start(AllComboActivity.this, currentPage, comboType, 1);
                    }
                });

        resultView = new ComboResultView(this);
        // Sort 6 is the id of "预约最多" in the sort list below, which setDataAndSelect(sortItems, 4)
        // selects, so the first load and the sort tab agree.
        queryParams.sort = 6;
        // The first product load runs here, before the menu is built; later loads come only from
        // tab listeners.
        resultView.loadProducts(queryParams);


        dropDownMenu.setOnExtFilterSelectListener(new DropDownMenu.OnExtFilterSelectListener() {
            @Override
            public void onExtFilterSelected(List<ItemBean> extData) {
                //筛选项点击确定后
                //刷新结果
                queryParams.filterItemList = extData;
                // Keeps the filter tab view in step with the choice made in the menu's ext filter;
                // with two items the tab reads "筛选(2)".
                sugarFilterView.setSelectedItems(queryParams.filterItemList);

                if (queryParams.filterItemList.size() > 0)
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", queryParams.filterItemList.size()), 2, true);
                else
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                resultView.loadProducts(queryParams);
            }
        });

        //城市
        locationView = new ComboLocationView(this, comboType, defaultLocationId);
        locationView.setLocationData(queryParams.location);
        locationView.setOnLocationClickListener(new ComboLocationView.OnComboLocationClickListener() {
            @Override
            public void onLocationClick(int cityId, String cityName) {
                //点击的不是当前城市，才重新加载请求城市请求,刷新结果
                if (queryParams.location.locationId == cityId) {
                    dropDownMenu.setTabTextColored(cityName, 0, true);
                    dropDownMenu.closeMenu();

                } else {
                    queryParams.location.locationId = cityId;
                    dropDownMenu.setTabTextColored(cityName, 0, true);
                    dropDownMenu.closeMenu();
                    //切换城市后，清除下面的选择项
                    queryParams.filterItemList.clear();
                    queryParams.priceRangeList.clear();
                    queryParams.sort = 6;
                    //价格,筛选，预约优先
                    dropDownMenu.setTabTextColored("价格", 1, false);
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                    dropDownMenu.setTabTextColored("预约优先", 3, false);
                    comboRequester.load(comboType, pageIndex, cityId);
                    resultView.loadProducts(queryParams);
                }
            }
        });

        //价格
        sortPriceView = new SortPriceView(this);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem rangeItem) {
                //再次点击的是同一个选中的类型，不做处理
                if (!ToolBox.isListEmpty(queryParams.priceRangeList) && queryParams.priceRangeList.get(0).equals(rangeItem)) {
                    dropDownMenu.closeMenu();
                    return;
                }

                //替换为新选中的价格区间
                queryParams.priceRangeList.clear();
                queryParams.priceRangeList.add(rangeItem);

                // "全部" is shown as "全部价格" on the tab; other ranges show their own content.
                dropDownMenu.setTabTextColored(rangeItem.content.equals("全部") ? "全部价格" : rangeItem.content, true);

                dropDownMenu.closeMenu();
                //刷新结果
                resultView.loadProducts(queryParams);
            }
        });

        //筛选
        sugarFilterView = new SugarFilterView(this);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onChanged(List<ItemBean> selectedIds) {
            }

            @Override
            public void onConfirm(ProductListParam selectedParams) {
                // From here on the listeners edit the object sugarFilterView returned, not the one
                // built in readIntentExtras.
                queryParams = selectedParams;
                dropDownMenu.closeMenu();
                resultView.loadProducts(queryParams);
            }

            @Override
            public void onReset(List<ItemBean> selectedIds) {
                // Reset only redraws the cached options with the given selection and relabels tab
                // 2; it does not change queryParams or reload products.
                dropDownMenu.setFilterData(filterItems, selectedIds);

                if (selectedIds.size() > 0)
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", selectedIds.size()), 2, true);
                else
                    dropDownMenu.setTabTextColored("筛选", 2, false);
            }
        });


        //预约优先
        SortView sortView = new SortView(this);
        //点击后重新刷新
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sortType, String content) {
                //如果再次点击的是同一个选中的类型，不做处理
                if (queryParams.sort == sortType) {
                    dropDownMenu.closeMenu();
                    return;
                }

                queryParams.sort = sortType;
                dropDownMenu.setTabTextColored(content, true);
                dropDownMenu.closeMenu();
                //刷新结果
                resultView.loadProducts(queryParams);
            }
        });
        // Sort ids are 1, 2, 3, 4, 6 and 11; list positions differ from ids, so position 4 holds
        // id 6.
        List<ItemBean> sortItems = new ArrayList<ItemBean>();
        sortItems.add(new ItemBean(1, "综合排序"));
        sortItems.add(new ItemBean(2, "价格正序"));
        sortItems.add(new ItemBean(3, "价格倒序"));
        sortItems.add(new ItemBean(4, "最新发布"));
        sortItems.add(new ItemBean(6, "预约最多"));
        sortItems.add(new ItemBean(11, "离我最近"));
        sortView.setDataAndSelect(sortItems, 4);

        pageViews.add(locationView);
        pageViews.add(sortPriceView);
        pageViews.add(sugarFilterView);
        pageViews.add(sortView);
        // Tab titles in the same order as pageViews; resultView is the content under the menu.
        List<String> list = Arrays.asList("城市", "价格", "筛选", "预约优先");
        dropDownMenu.setMenu(list, pageViews, resultView);

        // This mirrors the location branches in readIntentExtras. The last branch shows 全国 even
        // when the extras supplied a different location name.
        if (comboType == 11) {
            dropDownMenu.setTabTextColored("海外", 0, false);
        } else if (comboType == 12) {
            dropDownMenu.setTabTextColored("全部", 0, false);
        } else if (LocationHelper.hasSugarData(comboType)) {
            dropDownMenu.setTabTextColored(LocationHelper.getSelectedLocationName(), 0, false);
        } else {
            dropDownMenu.setTabTextColored("全国", 0, false);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down, and leaves the page only when none is open.
        if (dropDownMenu.isMenuOpen()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by EventBus for DataOkEvent posts; only events for this comboType with beanSecondId 1
     * refresh the city view from queryParams.location.
     */
    public void onEvent(DataOkEvent dataOkEvent) {
        if (dataOkEvent != null && dataOkEvent.beanId == comboType && dataOkEvent.beanSecondId == 1) {
            locationView.setLocationData(queryParams.location);
        }
    }

}
