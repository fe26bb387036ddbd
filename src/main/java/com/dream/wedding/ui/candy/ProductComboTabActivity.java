/*
 * Shows a two-tab screen that switches between a product list and a combo list inside one fragment
 * container. start() puts a page record and the starting tab index into the Intent, and onCreate
 * reads the index back before building the tabs. Both fragments are created on first use and then
 * kept: switching tabs hides both and shows the chosen one, so each keeps its state. Back presses
 * first close an open drop-down menu in the current tab's fragment. The lifecycle overrides report
 * each event to the NetworkBench agent around the base-class calls.
 */
package com.dream.wedding.ui.candy;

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
import com.dream.wedding.ui.all.AllComboFragment;
import com.dream.wedding.ui.all.AllProductFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class ProductComboTabActivity extends BaseFragmentActivity {

    /**
     * Tab positions follow the order of the titles added in initTabs: position 0 is the first
     * title and position 1 the second.
     */
    public static final int PRODUCT_TAB = 0;

    public static final int COMBO_TAB = 1;

    /**
     * Read from the Intent in onCreate and updated by the tab listener; onBackPressed uses it to
     * pick the fragment whose menu to check.
     */
    private int tabIndex = PRODUCT_TAB;

    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;
    private FragmentManager fragmentManager;
    private AllProductFragment productFragment;
    private AllComboFragment comboFragment;
    public NBSTraceUnit nbsTraceUnit;
    /**
     * tabIndex should be PRODUCT_TAB or COMBO_TAB, because selectTab adds no fragment for any
     * other value.
     */
    public static void start(BaseFragmentActivity activity, PageRecord jumpData, int tabIndex) {
        Intent intent = new Intent(activity, ProductComboTabActivity.class);
        intent.putExtra("intent_page_jump", jumpData);
        // This key must match the one readTabIndex reads.
        intent.putExtra("intent_tab_index", tabIndex);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_combo_tab;
    }

    @Override
    public String getPageName() {
        return "findDressWorks";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Reads the index before the base onCreate runs, so the field is already set when the base
        // class builds the screen.
        readTabIndex();
        super.onCreate(savedInstanceState);
        initBaseView();
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, llTitleLayout);
        initTabs();
        NBSTraceEngine.exitMethod();
    }

    private void readTabIndex() {
        // A missing extra falls back to 0, which opens the product tab.
        tabIndex = getIntent().getIntExtra("intent_tab_index", 0);
    }

    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        // Array order sets the tab positions, so it must stay in step with PRODUCT_TAB and
        // COMBO_TAB.
        String[] arrays = new String[]{"单品", "套餐"};
        for (String title : arrays) {
            // Inflating with a null parent means the layout params on the item's root are not
            // applied; the tab supplies the container.
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tvTitle = (TextView) view.findViewById(R.id.home_tab_name);
            tvTitle.setText(title);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(view);
            topTabLayout.addTab(tab);
        }
        // The initial tab is selected before the listener is attached, so this selection starts no
        // fragment transaction; the call to selectTab at the end of this method shows the fragment
        // once instead.
        TabLayout.Tab initialTab = topTabLayout.getTabAt(tabIndex);
        if (initialTab != null) {
            initialTab.select();
        }
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
                // The index is updated after the switch; both use the same position.
                tabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        selectTab(tabIndex);
    }


    /**
     * The back and search buttons share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.iv_back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_search_btn:
                SearchActivity.start(this, currentPage, 9, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs as one transaction: it hides every fragment that already exists, then adds the chosen
     * one on first use or shows it again. For example, with the product fragment already added,
     * selectTab(1) hides it and adds the combo fragment; a later selectTab(0) hides both and shows
     * the product fragment again.
     */
    public void selectTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case PRODUCT_TAB:
                if (productFragment == null) {
                    productFragment = AllProductFragment.newInstance(-100, null, true);
                    transaction.add(R.id.fragment_container, productFragment);
                } else {
                    transaction.show(productFragment);
                }
                break;

            case COMBO_TAB:
                if (comboFragment == null) {
                    comboFragment = AllComboFragment.newInstance();
                    transaction.add(R.id.fragment_container, comboFragment);
                } else {
                    transaction.show(comboFragment);
                }
                break;

            default:
                break;
        }
        // Commits even if the activity's state has already been saved, so a change made after that
        // point can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Only fragments that have been created are hidden. Hiding keeps them attached, so their views
     * and data survive a tab switch.
     */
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
        // Relies on selectTab having already created the fragment for the current index. Each open
        // menu takes one back press before the activity can finish.
        if (tabIndex == PRODUCT_TAB && productFragment.getDropDownMenu() != null && productFragment.getDropDownMenu().isMenuOpen()) {
            productFragment.getDropDownMenu().closeMenu();
            return;
        }
        if (tabIndex == COMBO_TAB && comboFragment.getDropDownMenu() != null && comboFragment.getDropDownMenu().isMenuOpen()) {
            comboFragment.getDropDownMenu().closeMenu();
            return;
        }
        super.onBackPressed();
    }
    /**
     * This and the following lifecycle overrides report to the NetworkBench agent first and then
     * call the base implementation; onRestart also sends an end event after the base call.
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
