/*
 * Shows a destination page with three tabbed lists, built from the combo, seller and case
 * fragments, each given its own query object filled from the launching intent. start packs the
 * space id, title and view type into an intent. onCreate reads them into the three
 * ProductListParam queries before the base class's onCreate runs, then wires up the title bar, the
 * filter tab strip and the ViewPager. The filter strip gets the same three query objects the
 * fragments were created with, and filter results go to whichever fragment is on screen. The outer
 * scroll view is pointed at the selected fragment, so scrolling follows the current tab.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.newfrag.SugarTabCaseFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabComboFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabSellerFragment;
import com.dream.wedding.ui.candy.view.DesFilterTabStrip;
import com.dream.wedding.ui.candy.view.DesTabIndicator;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThrottledClickListener;
import unnamed.ResultCallback;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ProductListParam;
import in.srain.cube.views.ptr.PtrHandler;

@NBSInstrumented
public class DestinationActivity extends BaseFragmentActivity implements PtrHandler {
    public NBSTraceUnit _nbsTraceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.candy_strip)
    DesFilterTabStrip candyStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;
    @BindView(R.id.scroll_view)
    MHLScrollView scrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.loading_bg)
    View loadingBg;

    /**
     * Reused buffer for the tab strip's on-screen x and y. It is refilled on every scroll, so no
     * array is allocated per event.
     */
    private int[] stripLocation = new int[2];

    /**
     * Zero until the first scroll, when it is set to the status bar height plus 55dp.
     */
    private int headerHeight;
    /**
     * Default title. readIntentExtras replaces it with the intent's title extra, which is null if
     * that extra was not supplied.
     */
    private String title = "热门目的地";
    private long spaceId;
    private int viewType;
    private int pageMode = 2;
    private List<BaseTabScrollFragment> fragments;

    /**
     * One query per tab. The same instances go to the tab fragments and to the filter strip, so
     * both work on the same objects.
     */
    private ProductListParam sellerQuery = new ProductListParam();
    private ProductListParam comboQuery = new ProductListParam();
    private ProductListParam caseQuery = new ProductListParam();

    /**
     * Writes the space id as siteID into the caller's page record before that record is put in the
     * intent. The extra keys must match the ones read in readIntentExtras.
     */
    public static void start(BaseFragmentActivity activity, PageRecord currentPage, long spaceId, String title, int viewType) {
        currentPage.infoMap.put("siteID", String.valueOf(spaceId));
        Intent intent = new Intent(activity, DestinationActivity.class);
        intent.putExtra("intent_page_jump", currentPage);
        intent.putExtra("intent_space_id", spaceId);
        intent.putExtra("intent_title", title);
        intent.putExtra("view_type", viewType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Extras are read and the queries filled before super.onCreate, so they already hold the
        // intent values when the base class's onCreate runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0xffffffff, true, titleView);
        disableTouch();
        initViews();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("intent_title");
        // If an extra is missing, spaceId and viewType both fall back to 0.
        spaceId = intent.getLongExtra("intent_space_id", 0L);
        viewType = intent.getIntExtra("view_type", 0);

        // Must run after spaceId and viewType are read, because every query copies them.
        initQueryBeans();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setRightIcon(R.drawable.search_black_icon)
                .setCenterText(title)
                .setRightClickListener(new ThrottledClickListener(this, 2000L) {
                    @Override
                    public void onThrottledClick(View v) {
                        // A viewType of 2 opens search with a last argument of 2; every other view
                        // type passes 1.
                        if(viewType==2){
                            SearchActivity.start(DestinationActivity.this, currentPage,viewType,2);
                        }else{
                            SearchActivity.start(DestinationActivity.this, currentPage,viewType,1);
                        }
                    }
                });

        setupRefreshAndScroll();

        // Titles and fragments are added in the same order: index 0 is the combo tab, 1 the seller
        // tab and 2 the case tab.
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("商家");
        titles.add("案例");

        fragments = new ArrayList<>();
        fragments.add(SugarTabComboFragment.newInstance(comboQuery));
        fragments.add(SugarTabSellerFragment.newInstance(sellerQuery));
        fragments.add(SugarTabCaseFragment.newInstance(caseQuery));

        // There are three pages, so a limit of 3 keeps every tab's fragment alive instead of
        // recreating it on swipes.
        fragmentViewpager.setOffscreenPageLimit(3);
        MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        fragmentViewpager.setAdapter(adapter);
        fragmentViewpager.setCurrentItem(0);
        // Starts with the first fragment as the scroll view's scrollable source, to match
        // setCurrentItem(0). onPageSelected keeps it in step after that.
        scrollView.getHelper().setScrollableProvider(fragments.get(0));
        candyStrip.setBgColor(getResources().getColor(R.color.white));
        candyStrip.setParams(sellerQuery, comboQuery, caseQuery)
                .setLongParam(spaceId)
                .setViewPager(fragmentViewpager)
                .setItemClickListener(new DesTabIndicator.TitleClickListener() {
                    @Override
                    public void onTitleClick(View v, int position, boolean isRepeat) {
                        // A title tap opens the filter popup of the indicator for the page now
                        // shown, at the tapped title's position.
                        candyStrip.getIndicator(fragmentViewpager.getCurrentItem()).showPopup(position);
                    }
                })
                .setFilterDoneListener(new ResultCallback() {
                    @Override
                    public void onResult(ProductListParam param) {
                        // Filter results go only to the fragment on screen; the other tabs are not
                        // notified.
                        fragments.get(fragmentViewpager.getCurrentItem()).onScrollChanged(param);
                    }
                })
                .initIndicators();

        candyStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Switches the scrollable source to the newly selected fragment, so the outer
                // scroll view follows its content.
                scrollView.getHelper().setScrollableProvider(fragments.get(position));
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Non impl
            }
        });

        // Links the content pager to the strip's own indicator pager, so paging one moves the
        // other.
        LinkPageChangeListener listener = new LinkPageChangeListener(fragmentViewpager, candyStrip.getIndicatorViewPager());
        fragmentViewpager.addOnPageChangeListener(listener);

        // The loading cover is hidden only after all views are wired.
        loadingBg.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "Destination";
    }

    /**
     * Sets this activity as the refresh handler of the pull-to-refresh frame and attaches a scroll
     * listener. checkCanDoRefresh always returns false, so the frame never starts a refresh.
     */
    private void setupRefreshAndScroll() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        scrollView.setOnScrollListener(new MHLScrollView.ScrollListener() {
            @Override
            public void onScroll(int x, int y) {

                // Computed once. For example, a 72px status bar plus dp2px(55) of 165px at density
                // 3 gives 237.
                if(headerHeight==0){
                    headerHeight=StatusBarHelper.getStatusBarHeight()+ ToolBox.dp2px(55.0F);
                }
                candyStrip.getLocationOnScreen(stripLocation);
            }
        });
    }

    /**
     * The three queries share viewType as beanId, sugarPosition 2 and the space id as location.
     * They differ only in beanSecondId and sort.
     */
    private void initQueryBeans() {
        comboQuery.beanId = viewType;
        comboQuery.sugarPosition = 2;
        comboQuery.beanSecondId = 1;
        comboQuery.sort = 1;
        // The cast to int keeps only the low 32 bits of the long spaceId.
        comboQuery.location.locationId = (int)spaceId;

        sellerQuery.beanId = viewType;
        sellerQuery.sugarPosition = 2;
        sellerQuery.beanSecondId = 2;
        sellerQuery.sort = 6;
        sellerQuery.location.locationId = (int)spaceId;

        caseQuery.beanId = viewType;
        caseQuery.sugarPosition = 2;
        caseQuery.beanSecondId = 7;
        caseQuery.sort = 1;
        caseQuery.location.locationId = (int)spaceId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.destination_activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    /**
     * Returning false blocks every pull, so onRefreshBegin is never reached.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    /**
     * These lifecycle overrides only report each stage to the performance tracing agent, before or
     * around the superclass call.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
