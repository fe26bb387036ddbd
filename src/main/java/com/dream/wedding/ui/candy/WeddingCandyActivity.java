/*
 * Shows one of several wedding categories, chosen by the viewType extra, as a title bar over a
 * single fragment. start puts a PageRecord and viewType in the intent. onCreate reads viewType and
 * maps it to the center title, lets the base class set up, tints the status bar, and then
 * setupViews wires the search icon and commits SugarBrideDiaryFragment for viewType 13 or
 * SugarFragment otherwise. getPageName maps the same viewType to a page name. Unlike
 * SpecialPlaceMainActivity, no left-click listener is set and dispatchKeyEvent is not overridden
 * here.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.candy.newfrag.SugarBrideDiaryFragment;
import com.dream.wedding.ui.candy.newfrag.SugarFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ThrottledClickListener;

@NBSInstrumented
public class WeddingCandyActivity extends BaseFragmentActivity implements CancelAdapt {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private int viewType;
    /**
     * Stays empty when viewType matches none of the cases in readIntentExtras.
     */
    private String title = "";
    private SugarFragment sugarFragment;
    private SugarBrideDiaryFragment brideDiaryFragment;

    /**
     * @param type       1：婚礼策划、9:婚纱礼服 ,10：婚纱照
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, int type) {
        // The javadoc lists 1, 9 and 10, but readIntentExtras and getPageName also handle 2, 11,
        // 12 and 13.
        Intent intent = new Intent(activity, WeddingCandyActivity.class);
        // pageRecord is stored under intent_page_jump; within this class only view_type is read
        // back.
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("view_type", type);
        activity.startActivity(intent);
    }


    @Override
    public String getPageName() {
        // Must be kept in step with readIntentExtras: both switch on the same seven viewType
        // values.
        if (viewType == 1) {
            // 婚礼策划
            return "findScheme";
        } else if (viewType == 10) {
            // 婚纱照
            return "findPhoto";
        } else if (viewType == 9) {
            // 婚纱礼服
            return "findDress";
        } else if (viewType == 2) {
            // 婚宴场地
            return "placeLookup";
        } else if (viewType == 11) {
            // 海外婚礼
            return "overseas";
        } else if (viewType == 12) {
            // 全球旅拍
            return "travelPhoto";
        } else if (viewType == 13) {
            //新娘日记汇集
            return "diaryassemble";
        }
        // Reached for any viewType outside 1, 2, 9, 10, 11, 12 and 13, for example the 0 that a
        // missing extra gives.
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.wedding_candy_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing opens before the extras are read, and exitMethod at the end closes it after
        // setupViews.
        NBSTraceEngine.startTracing(getClass().getName());
        // Run before super.onCreate, so viewType, which getPageName depends on, is set before any
        // base-class code executes.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // titleView is non-null only after super.onCreate, because
        // WeddingCandyActivity_ViewBinding assigns it.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);// 白色背景

        disableTouch();
        setupViews();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        // There is no default case: an unlisted value such as 5 leaves title empty, yet the page
        // still gets a SugarFragment and search argument 1.
        viewType = getIntent().getIntExtra("view_type", 0);
        switch (viewType) {
            case 1:
                title = "婚礼策划";
                break;
            case 10:
                title = "婚纱照";
                break;
            case 9:
                title = "婚纱礼服";
                break;
            case 2:
                title = "婚宴场地";
                break;
            case 11:
                title = "海外婚礼";
                break;
            case 12:
                title = "全球旅拍";
                break;
            case 13:
                title = "新娘日记";
                break;
        }
    }

    private void setupViews() {
        // Only the right icon gets a listener here; the left icon keeps whatever the title view
        // does by default.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setRightIcon(R.drawable.search_black_icon)
                .setCenterText(title)
                .setRightClickListener(new ThrottledClickListener(this, 2000L) {
                    @Override
                    public void onThrottledClick(View v) {
                        // The last argument follows viewType: 2 gives 2, 13 gives 4, and every
                        // other type, for example 10, gives 1.
                        if (viewType == 2) {
                            // 婚宴场地
                            SearchActivity.start(WeddingCandyActivity.this, currentPage, viewType, 2);
                        } else if (viewType == 13) {
                            // 新娘日记
                            SearchActivity.start(WeddingCandyActivity.this, currentPage, viewType, 4);
                        } else {
                            SearchActivity.start(WeddingCandyActivity.this, currentPage, viewType, 1);
                        }
                    }
                })
        ;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On a new instance the fragment field is null, so the branch creates it; when viewType is
        // not 13 and sugarFragment already exists, nothing is committed.
        if (viewType == 13) {
            if (brideDiaryFragment == null) {
                brideDiaryFragment = SugarBrideDiaryFragment.newInstance(viewType);
            }
            transaction.add(R.id.fragment_container, brideDiaryFragment);
            transaction.replace(R.id.fragment_container, brideDiaryFragment);
            // commit is queued on the main thread, so the fragment is attached after onCreate
            // returns.
            transaction.commit();
        } else if (sugarFragment == null) {
            sugarFragment = SugarFragment.newInstanceForTab(viewType);
            transaction.add(R.id.fragment_container, sugarFragment);
            transaction.replace(R.id.fragment_container, sugarFragment);
            transaction.commit();
        }
    }
    public NBSTraceUnit traceUnit;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

        // These overrides report each lifecycle event to the NBS agent by class name before
        // calling super.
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

        // The begin and end calls wrap super.onRestart so the agent sees the whole restart.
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
