/*
 * Hosts the 单品 and 套餐 lists as two tabs that swap fragments in one container. The start tab and
 * default city come from the launch Intent. Fragments are created lazily, found again by
 * class-name tag after recreation, and toggled with hide and show, so each keeps its state. Back
 * closes an open drop-down menu before leaving, and the lifecycle overrides report each event to
 * the NBS agent before calling super.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class AllProductTabActivity extends BaseFragmentActivity{

    /**
     * Tab indices, matching the order of titles in initTabs and the switch cases in switchTab.
     */
    public static final int TAB_PRODUCT = 0;
    public static final int TAB_COMBO = 1;

    public NBSTraceUnit traceUnit;

    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;

    private int currentTab = TAB_PRODUCT;

    private FragmentManager fragmentManager;
    private AllProductFragment productFragment;
    private AllComboFragment comboFragment;
    private int defaultId;
    private String defaultName;

    /**
     * Without the default-city extras, readIntent yields -100 and null, so the product fragment
     * uses its own location fallback.
     */
    public static void start(BaseFragmentActivity context, PageRecord pageRecord,int tabIndex) {
        Intent intent = new Intent(context, AllProductTabActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_tab_index",tabIndex);
        context.startActivity(intent);
    }

    public static void start(BaseFragmentActivity context, PageRecord pageRecord,int tabIndex,int defaultId,String defaultName) {
        Intent intent = new Intent(context, AllProductTabActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_tab_index",tabIndex);
        intent.putExtra("defaultid",defaultId);
        intent.putExtra("defaultname",defaultName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        readIntent();
        super.onCreate(savedInstanceState);
        initBaseView();
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE,true,llTitleLayout);

        initTabs();
        NBSTraceEngine.exitMethod();
    }
    private void readIntent() {
        // Read before super.onCreate, so the values are already set when setup runs.
        currentTab = getIntent().getIntExtra("intent_tab_index", AllProductTabActivity.TAB_PRODUCT);
        defaultId = getIntent().getIntExtra("defaultid",-100);
        defaultName = getIntent().getStringExtra("defaultname");
    }

    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold these fragments; reusing them by
        // tag keeps switchTab from adding duplicates.
        productFragment = (AllProductFragment) fragmentManager.findFragmentByTag(AllProductFragment.class.getName());
        comboFragment = (AllComboFragment) fragmentManager.findFragmentByTag(AllComboFragment.class.getName());

        String[] titles = {"单品","套餐"};
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tvTitle = view.findViewById(R.id.home_tab_name);
            tvTitle.setText(title);
            TabLayout.Tab tabText = topTabLayout.newTab().setCustomView(view);
            topTabLayout.addTab(tabText);
        }
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tab.getPosition());
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The starting fragment is also shown through the direct switchTab call that follows, not
        // only through the selection listener.
        TabLayout.Tab startTab = topTabLayout.getTabAt(currentTab);
        if (startTab != null) {
            startTab.select();
        }
        switchTab(currentTab);
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_search_btn:
                //搜索
                SearchActivity.start(this, currentPage, 9, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "findDressWorks";
    }

    /**
     * Hides every existing fragment, then adds the chosen one the first time or shows it later.
     * The product fragment is created with needRec false. commitAllowingStateLoss lets the commit
     * happen even after state has been saved.
     */
    public void switchTab(int tab) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (tab) {
            case TAB_PRODUCT:
                if (productFragment == null) {
                    productFragment = AllProductFragment.newInstance(defaultId,defaultName,false);
                    ft.add(R.id.fragment_container, productFragment, AllProductFragment.class.getName());
                } else {
                    ft.show(productFragment);
                }
                break;
            case TAB_COMBO:
                if (comboFragment == null) {
                    comboFragment = AllComboFragment.newInstance();
                    ft.add(R.id.fragment_container, comboFragment, AllComboFragment.class.getName());
                } else {
                    ft.show(comboFragment);
                }
                break;
            default:
                break;
        }
        ft.commitAllowingStateLoss();
    }

    public void hideFragments(FragmentTransaction transaction) {
        if (comboFragment != null) {
            transaction.hide(comboFragment);
        }
        if (productFragment != null) {
            transaction.hide(productFragment);
        }
    }


    @Override
    public void onBackPressed() {
        // An open drop-down menu on the current tab takes the first back press; only with no menu
        // open does the activity handle back.
        if(currentTab==TAB_PRODUCT&&productFragment.getDropDownMenu()!=null&&productFragment.getDropDownMenu().isMenuOpen()){
            productFragment.getDropDownMenu().closeMenu();
        }else if(currentTab==TAB_COMBO&&comboFragment.getDropDownMenu()!=null&&comboFragment.getDropDownMenu().isMenuOpen()){
            comboFragment.getDropDownMenu().closeMenu();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_combo_tab;
    }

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
