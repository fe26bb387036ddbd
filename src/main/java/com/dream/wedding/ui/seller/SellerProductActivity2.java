/*
 * Shows one seller's products as a filterable list, with price, filter and sort tabs in a
 * drop-down menu above a ProductResultView that starts in list style. Each choice a user commits
 * is written into the shared ProductListParam and followed by a refresh. onCreate reads the ids
 * from the intent, builds the views and the default query, then starts SugarFilterLoader, whose
 * callback fills the price options and shows or hides the filter tab. Confirming the filter panel
 * replaces the query object, and all later listeners work on that replacement.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChangeListStyleListener;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ProductListParam;
import unnamed.SugarFilterLoader;

public class SellerProductActivity2 extends BaseFragmentActivity {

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

    private int beanSecondId = 3; //二级主题
    /**
     * Starting style given to both the results view and the menu. Toggling in the menu reaches the
     * results view through the listener set last in initViews.
     */
    private boolean listStyle = true;

    /**
     * The seller and business ids are stored under the keys readIntentExtras reads.
     */
    public static void start(BaseFragmentActivity context, PageRecord source, long sellerId, int businessId) {
        Intent intent = new Intent(context, SellerProductActivity2.class);
        intent.putExtra("intent_page_jump", source);
        intent.putExtra("intent_business_id", businessId);
        intent.putExtra("intent_seller_id", sellerId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having already bound titleView.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        readIntentExtras();
        setupTitle();
        // The loader callback touches views configured here, so this call has to precede
        // loadFilters.
        initViews();
        loadFilters();
    }

    private void loadFilters() {
        filterPresenter = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem item, boolean theFirstTime) {
                // Only the first delivery fills the price options, and later ones leave them
                // untouched.
                if (theFirstTime) {
                    sortPriceView.setData(item.priceOption);
                }
                // Index 1 is the filter tab, matching the order of titles and menuViews, and it is
                // hidden when no filter groups come back.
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
        // Absent extras fall back to 0.
        sellerId = getIntent().getLongExtra("intent_seller_id", 0);
        businessId = getIntent().getIntExtra("intent_business_id", 0);
    }

    private void setupTitle() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText("单品").showDivider();
    }


    private void initViews() {
        // Set before the first refresh just below. Sort 4 is the "最新发布" item, matching the third
        // tab's initial title.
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
                // Re-selecting the current first range only closes the menu. Otherwise the list is
                // replaced with just this range, the tab is relabeled ("全部" becomes "全部价格") and
                // the results reload.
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
                // Replaces the query object, so the price and sort listeners now change the
                // confirmed copy.
                filterParams = filter;
                dropDownMenu.closeMenu();
                productResultView.refresh(filterParams);
            }

            @Override
            public void onReset(List<ItemBean> itemBeans) {
                // The label always updates first, and its count is the size of the query's
                // filterItemList rather than of itemBeans. For example, three entries give
                // "筛选(3)".
                if (itemBeans.size() > 0) {
                    dropDownMenu.setTabTextColored(String.format("筛选(%s)", filterParams.filterItemList.size()), 1, true);
                } else {
                    dropDownMenu.setTabTextColored("筛选", 1, false);
                }
                // With the starting beanSecondId of 3, a reset also reloads the filter groups for
                // the current location from the passed items.
                if (filterParams.beanSecondId == 3
                        || filterParams.beanSecondId == 6) {
                    filterPresenter.load(businessId, beanSecondId, filterParams.location.locationId, itemBeans);
                }
            }

            @Override
            public void onChanged(List<ItemBean> selected) {
                // Only for these values does a change relabel the tab and reload the results
                // straight away. Other values wait for confirm.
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
                // Choosing the active sort closes the menu without a reload.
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
        // Titles and panels are matched by position, which is what makes index 1 in the loader
        // callback the filter tab.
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
        // The back press closes an open menu first, and only reaches the base class once the menu
        // is closed.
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
}
