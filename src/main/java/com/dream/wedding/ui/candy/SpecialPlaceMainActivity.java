/*
 * Hosts one content fragment under a title bar with a back icon and a search icon. start passes
 * viewType in the intent. onCreate reads it, lets the base class set up the page, tints the status
 * bar, and then setupViews configures the title bar and commits the fragment:
 * SugarBrideDiaryFragment when viewType is 13, SugarFragment otherwise. The title text is fixed
 * for every viewType, while the search call's last argument still depends on it. The back key is
 * swallowed, so back presses do nothing here; the left icon opens MainActivity and finishes this
 * activity.
 */
package com.dream.wedding.ui.candy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.candy.newfrag.SugarBrideDiaryFragment;
import com.dream.wedding.ui.candy.newfrag.SugarFragment;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.StatusBarHelper;
import unnamed.ThrottledClickListener;

@NBSInstrumented
public class SpecialPlaceMainActivity extends BaseFragmentActivity implements CancelAdapt {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Comes from the view_type extra, and is 0 when the extra is absent; it selects the fragment
     * and the last argument of the search call.
     */
    private int viewType;
    private String title = "";
    /**
     * Both fragment fields start null and are filled at most once, in setupViews.
     */
    private SugarFragment sugarFragment;
    private SugarBrideDiaryFragment brideDiaryFragment;

    /**
     * @param act      上下文
     * @param viewType 2代表婚宴场地, 13代表新娘日记
     */
    public static void start(Activity act, int viewType) {
        // Only viewType travels in the intent; any value other than 13, for example 5, still shows
        // a SugarFragment and searches with last argument 1.
        Intent intent = new Intent(act, SpecialPlaceMainActivity.class);
        intent.putExtra("view_type", viewType);
        act.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wedding_candy_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts first and exitMethod is the last step, so the whole onCreate body falls
        // inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        // Reading extras before super.onCreate means viewType and title are set before any
        // base-class code runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // titleView is first used only after super.onCreate, because the field stays null until
        // SpecialPlaceMainActivity_ViewBinding assigns it.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);// 白色背景

        disableTouch();
        setupViews();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        // A missing extra gives 0, which leads to the SugarFragment branch and search argument 1.
        viewType = getIntent().getIntExtra("view_type", 0);
        // The same title is used for every viewType, unlike WeddingCandyActivity, which picks the
        // title per type.
        title = "婚宴场地";
    }

    private void setupViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Opens MainActivity with a null Intent, then finish removes this page
                        // from the back stack.
                        MainActivity.start(SpecialPlaceMainActivity.this, (Intent) null);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightIcon(R.drawable.search_black_icon)
                .setCenterText(title)
                .setRightClickListener(new ThrottledClickListener(this, 2000L) {
                    @Override
                    public void onThrottledClick(View v) {
                        // The last SearchActivity.start argument follows viewType: 2 gives 2, 13
                        // gives 4, and anything else, for example 9, gives 1.
                        if (viewType == 2) {
                            // 婚宴场地
                            SearchActivity.start(SpecialPlaceMainActivity.this, currentPage, viewType, 2);
                        } else if (viewType == 13) {
                            // 新娘日记
                            SearchActivity.start(SpecialPlaceMainActivity.this, currentPage, viewType, 4);
                        } else {
                            SearchActivity.start(SpecialPlaceMainActivity.this, currentPage, viewType, 1);
                        }
                    }
                })
        ;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // setupViews runs once from onCreate on a new instance, so the fragment field is null here
        // and each branch creates its fragment; when viewType is not 13 and sugarFragment already
        // exists, nothing is committed.
        if(viewType == 13) {
            if (brideDiaryFragment == null) {
                brideDiaryFragment = SugarBrideDiaryFragment.newInstance(viewType);
            }
            transaction.add(R.id.fragment_container, brideDiaryFragment);
            transaction.replace(R.id.fragment_container, brideDiaryFragment);
            // commit schedules the transaction on the main thread, so the fragment attaches after
            // onCreate returns, not at this line.
            transaction.commit();
        }else if (sugarFragment == null) {
            sugarFragment = SugarFragment.newInstanceForTab(viewType);
            transaction.add(R.id.fragment_container, sugarFragment);
            transaction.replace(R.id.fragment_container, sugarFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up back-key events are consumed, so the default back handling never sees
        // them and the title bar's left icon is what leaves the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getPageName() {
        // This name is the same for every viewType, and it matches what WeddingCandyActivity
        // reports for viewType 2.
        return "placeLookup";
    }

    public NBSTraceUnit _nbs_trace;

    @Override

    public void onPostCreate(Bundle savedInstanceState) {

        // Each of these lifecycle overrides reports the event to the NBS agent under the class
        // name and then delegates to super.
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

        // The begin and end calls bracket super.onRestart so the agent measures the whole restart.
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
