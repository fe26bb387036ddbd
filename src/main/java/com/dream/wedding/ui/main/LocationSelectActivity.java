/*
 * Shows a two-tab city picker: the first tab holds a LocationChinaFragment and the second a
 * LocationOverseasFragment, inside a pager whose sliding is switched off with setSlide(false). Tab
 * selection writes the shared LocationHelper.enabled flag. When the screen is built, that flag
 * picks which page opens, unless the first saved selection's locationId replaces it. Tapping the
 * GPS location text or its label makes the current GPS location the selection, caches it as JSON,
 * posts a HomeLocationEvent carrying its name and id, and closes the screen.
 */
package com.dream.wedding.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ViewpagerAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.ui.main.fragment.LocationChinaFragment;
import com.dream.wedding.ui.main.fragment.LocationOverseasFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocationHelper;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.CacheStore;

@NBSInstrumented
public class LocationSelectActivity extends BaseFragmentActivity {
    public NBSTraceUnit nbsTraceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.tv_gps_location)
    TextView tvGpsLocation;
    @BindView(R.id.location_viewPager)
    ControlSlideViewPager locationViewPager;

    /**
     * Opens this screen with the caller's PageRecord under the "intent_page_jump" extra, which
     * the code shown here never reads back.
     */
    public static void start(Context context, PageRecord source) {
        Intent starter = new Intent(context, LocationSelectActivity.class);
        starter.putExtra("intent_page_jump", source);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        // initViews reads the bound views, so it must run after super.onCreate and the
        // status-bar call.
        initViews();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Builds the tabs, links tabs and pager in both directions, then chooses the opening page.
     * That choice comes last so the listeners attached above are already in place when the pager
     * moves.
     */
    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) "城市列表");
        String[] titles = {"国内", "海外"};
        // Tab positions follow this array's order. It must match the fragment order below, because
        // position 0 is the page tied to enabled == true.
        for (String title : titles) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView textView = view.findViewById(R.id.home_tab_name);
            textView.setText(title);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(view);
            topTabLayout.addTab(tab);
        }

        // Fragment index equals tab index: 0 for the first title, 1 for the second.
        List<BaseFragment> fragments = new ArrayList<>();
        LocationChinaFragment locationChinaFragment = new LocationChinaFragment();
        LocationOverseasFragment locationOverseasFragment = new LocationOverseasFragment();
        fragments.add(locationChinaFragment);
        fragments.add(locationOverseasFragment);

        ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        locationViewPager.setSlide(false);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // recreates either one.
        locationViewPager.setOffscreenPageLimit(2);
        locationViewPager.setAdapter(adapter);
        // These two listeners form a two-way link. Page changes move the tab indicator, and tab
        // taps move the pager.
        locationViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(topTabLayout));
        topTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(locationViewPager));
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The shared flag mirrors the selected tab: true only for position 0. Other
                // screens reading LocationHelper.enabled follow the user's tab choice.
                LocationHelper.enabled = (tab.getPosition()) == 0 ? true : false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A null name leaves whatever text the layout gives the GPS row.
        String locationName = LocationHelper.getLocationName(LocationHelper.currentLocation);
        if (locationName != null) {
            tvGpsLocation.setText(locationName);
        }
        // A non-empty saved selection overrides the flag left by earlier tab choices. A locationId
        // of 1 in the first entry opens page 0, and any other id opens page 1. Example:
        // selectedLocations = [{locationId: 7}] sets enabled to false and shows page 1. With an
        // empty list the previous flag value decides.
        if (!ToolBox.isListEmpty(LocationHelper.selectedLocations)) {
            LocationHelper.enabled = LocationHelper.selectedLocations.get(0).locationId == 1 ? true : false;
        }
        if (LocationHelper.enabled) {
            locationViewPager.setCurrentItem(0);
        } else {
            locationViewPager.setCurrentItem(1);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Bound to two views by the generated binding class. The selection is set and cached before
     * the event is posted, so that state is already updated when subscribers get the event.
     * finish() runs last.
     */
    @OnClick({R.id.tv_gps_location, R.id.tv_gps_text})
    public void onViewClicked() {
        LocationHelper.setSelectedLocation(LocationHelper.currentLocation);
        // The selection is stored as a JSON string under the "home_select_location" key.
        CacheStore.setCache("home_select_location", JSON.toJSONString(LocationHelper.currentLocation));
        EventBus.getDefault().post(new HomeLocationEvent(LocationHelper.getLocationName(LocationHelper.currentLocation), LocationHelper.getLocationId(LocationHelper.currentLocation)));
        finish();
    }

    /**
     * This and the lifecycle overrides below only report to the tracing agent around the
     * superclass call and add no screen behavior.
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
}
