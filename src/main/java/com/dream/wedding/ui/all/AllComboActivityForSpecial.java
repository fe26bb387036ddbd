/*
 * Shows a product listing for one combo type under a four-tab drop-down menu (location, price,
 * filter, sort) above a ComboResultView. onCreate takes the type from a view intent's query
 * parameter or from an int extra, builds the views, then starts loading the filter options. The
 * menu listeners edit the shared queryParams object and mostly reload products with it, so it
 * holds the whole query state of the page. initViews must run before initData, because the
 * loader's callback writes into sortPriceView and sugarFilterView.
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
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.ComboResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.ComboLocationView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CenterMessageDialog;
import unnamed.LocationHelper;
import unnamed.NumberParser;
import unnamed.ProductListParam;
import unnamed.StatusBarHelper;
import unnamed.SugarFilterLoader;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

@NBSInstrumented
public class AllComboActivityForSpecial extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    private String title;
    private int comboType;
    private List<View> pageViews = new ArrayList<>();
    private List<ItemBean> filterItems;
    private ComboResultView resultView;
    private ComboLocationView locationView;
    private SortPriceView sortPriceView;
    private SugarFilterView sugarFilterView;
    /**
     * Listeners read this field on each event, so once onConfirm swaps in a new object, later
     * edits go to that object.
     */
    private ProductListParam queryParams = new ProductListParam();
    private SugarFilterLoader comboRequester;
    private CenterMessageDialog messageDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    @Override
    public String getPageName() {
        return pageKey;
    }

    /**
     * Field initializers run before onCreate, so readIntent and the loaders already see these
     * values; pageKey keeps its default unless comboType is 10.
     */
    private int pageIndex = 1;
    private String pageKey = "未知";

    /**
     * Passes the type in the "intent_type" extra that readIntent reads; FLAG_ACTIVITY_CLEAR_TOP
     * closes any activities above an instance already on the stack.
     */
    public static void startWithType(Activity mContext, int type) {
        Intent intent = new Intent(mContext, AllComboActivityForSpecial.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_type", type);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Reading the intent first means comboType, title and pageKey are already set when
        // super.onCreate runs.
        readIntent();
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);

        LocationHelper.loadLocations(comboType, pageIndex);
        initViews();
        initData();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A view intent takes comboType from its "type" query parameter; with no data or no such
     * parameter, comboType stays 0. Any other intent uses the "intent_type" extra, which defaults
     * to 1. Only type 10 sets a page key and title, so other types leave title null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null && ToolBox.getQueryParam(data, "type") != null) {
                comboType = NumberParser.parseInt(ToolBox.getQueryParam(data, "type"));
            }
        } else {
            comboType = getIntent().getIntExtra("intent_type", 1);
        }

        queryParams.beanId = comboType;

        if (comboType == 10) {
            this.pageKey = "findPhotocombo";
            title = "婚纱照商品";
        }

        // The query always starts at location id 2, and initData passes that id to the filter
        // loader.
        queryParams.location.locationAllName = "北京市";
        queryParams.location.locationId = 2;
        queryParams.sugarPosition = 1;

    }

    private void initData() {
        this.comboRequester = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem filterItem, boolean isPrivatePlan) {
                if (isPrivatePlan) {
                    sortPriceView.setData(filterItem.priceOption);
                }

                if (filterItem.filterItem != null) {
                    dropDownMenu.setTabVisible(2, true);
                    sugarFilterView.setData(filterItem.filterItem, queryParams);
                } else {
                    dropDownMenu.setTabVisible(2, false);
                }

                dropDownMenu.setFilterData(filterItem.ext,null);
                filterItems = filterItem.ext;
            }

            @Override
            public void onFilterEmpty(boolean isPrivatePlan) {
            }
        });
        this.comboRequester.load(comboType, pageIndex, queryParams.location.locationId);
    }


    private void initViews() {

        // The left icon returns to MainActivity and finishes this page; the right icon opens
        // search with comboType. Both clicks are throttled with a 2000 argument.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setRightIcon(R.drawable.search_black_icon)
                .setCenterText(title)
                .setLeftClickListener(new ThrottledClickListener(this, 2000) {
                    @Override
                    public void onThrottledClick(View v) {
                        MainActivity.start(AllComboActivityForSpecial.this,null);
                        finish();
                    }
                })
                .setRightClickListener(new ThrottledClickListener(this, 2000) {
                    @Override
                    public void onThrottledClick(View v) {
                        SearchActivity.start(AllComboActivityForSpecial.this, currentPage, comboType, 1);
                    }
                });

        resultView = new ComboResultView(this);
        // Sort 6 is the default, the same id as the "预约最多" entry and the value restored on a
        // location change. The first product load happens here.
        queryParams.sort = 6;
        resultView.loadProducts(queryParams);
        dropDownMenu.setOnExtFilterSelectListener(new DropDownMenu.OnExtFilterSelectListener() {
            @Override
            public void onExtFilterSelected(List<ItemBean> filterItemList) {
                queryParams.filterItemList = filterItemList;
                sugarFilterView.setSelectedItems(queryParams.filterItemList);

                if (queryParams.filterItemList.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", queryParams.filterItemList.size()), 2, true);
                } else {
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                }

                resultView.loadProducts(queryParams);
            }
        });


        locationView = new ComboLocationView(this, comboType, queryParams.location.locationId);
        locationView.setLocationData(queryParams.location);
        locationView.setOnLocationClickListener(new ComboLocationView.OnComboLocationClickListener() {
            @Override
            public void onLocationClick(int locationId, String locationName) {
                if (queryParams.location.locationId == locationId) {
                    dropDownMenu.setTabTextColored(locationName, 0, true);
                    dropDownMenu.closeMenu();
                } else {

                    queryParams.location.locationId = locationId;
                    dropDownMenu.setTabTextColored(locationName, 0, true);
                    dropDownMenu.closeMenu();

                    queryParams.filterItemList.clear();
                    queryParams.priceRangeList.clear();
                    queryParams.sort = 6;
                    dropDownMenu.setTabTextColored("价格", 1, false);
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                    dropDownMenu.setTabTextColored("预约优先", 3, false);

                    comboRequester.load(comboType, pageIndex, locationId);
                    resultView.loadProducts(queryParams);
                }
            }
        });

        sortPriceView = new SortPriceView(this);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem priceItem) {
                if (!ToolBox.isListEmpty(queryParams.priceRangeList) && queryParams.priceRangeList.get(0).equals(priceItem)) {
                    dropDownMenu.closeMenu();
                } else {
                    queryParams.priceRangeList.clear();
                    queryParams.priceRangeList.add(priceItem);
                    dropDownMenu.setTabTextColored(priceItem.content.equals("全部") ? "全部价格" : priceItem.content, true);
                    dropDownMenu.closeMenu();
                    resultView.loadProducts(queryParams);
                }
            }
        });

        sugarFilterView = new SugarFilterView(this);
        sugarFilterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onConfirm(ProductListParam pickedParams) {
                queryParams = pickedParams;
                dropDownMenu.closeMenu();
                resultView.loadProducts(queryParams);
            }

            @Override
            public void onChanged(List<ItemBean> changedItemList) {

            }

            @Override
            public void onReset(List<ItemBean> emptyItemList) {
                dropDownMenu.setFilterData(filterItems,emptyItemList);
                if (emptyItemList.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", emptyItemList.size()), 2, true);
                } else {
                    dropDownMenu.setTabTextColored("筛选", 2, false);
                }
            }
        });

        SortView sortView = new SortView(this);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sortId, String sortName) {
                if (queryParams.sort == sortId) {
                    dropDownMenu.closeMenu();
                } else {
                    queryParams.sort = sortId;
                    dropDownMenu.setTabTextColored(sortName, true);
                    dropDownMenu.closeMenu();
                    resultView.loadProducts(queryParams);
                }
            }
        });
        List<ItemBean> sortItems = new ArrayList<>();
        sortItems.add(new ItemBean(1, "综合排序"));
        sortItems.add(new ItemBean(2, "价格正序"));
        sortItems.add(new ItemBean(3, "价格倒序"));
        sortItems.add(new ItemBean(4, "最新发布"));
        sortItems.add(new ItemBean(6, "预约最多"));
        sortItems.add(new ItemBean(11, "离我最近"));
        // The entry at list position 4 has id 6, the sort value set on queryParams above.
        sortView.setDataAndSelect(sortItems, 4);

        // This order must match selectNames, because the listeners address tabs by index: 0
        // location, 1 price, 2 filter, 3 sort.
        pageViews.add(locationView);
        pageViews.add(sortPriceView);
        pageViews.add(sugarFilterView);
        pageViews.add(sortView);

        String[] selectNames = {"城市", "价格", "筛选", "预约优先"};

        dropDownMenu.setMenu(Arrays.asList(selectNames), pageViews, resultView);

        // Types 11 and 12 get fixed labels. Other types use LocationHelper's selected name when it
        // has data for the type, or else the default city.
        if (comboType == 11) {
            dropDownMenu.setTabTextColored("海外", 0, false);
        } else if (comboType == 12) {
            dropDownMenu.setTabTextColored("全部", 0, false);
        } else if (LocationHelper.hasSugarData(comboType)) {
            dropDownMenu.setTabTextColored(LocationHelper.getSelectedLocationName(), 0, false);
        } else {
            dropDownMenu.setTabTextColored("北京市", 0, false);
        }

        // the city tab is hidden on this page
        dropDownMenu.setTabVisible(0, false);

    }

    @Override
    public void onBackPressed() {
        if (dropDownMenu.isMenuOpen()) {
            dropDownMenu.closeMenu();
        } else {
            MainActivity.start(AllComboActivityForSpecial.this,null);
            finish();
        }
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
