/*
 * Screen that shows one seller's combo packages by hosting a SellerDetailComboFragment under a
 * title bar, reusing the case screen's layout. startWithPageJump puts the seller id, a title and a
 * PageRecord into the Intent. onCreate reads the id and title back and shows the title centred
 * above a divider. It also adds a back button that finishes the activity, then places the fragment
 * in fl_content. The other lifecycle overrides only notify the NBS tracing agent.
 */
package com.dream.wedding.module.seller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.seller.fragment.SellerDetailComboFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class SellerComboActivity extends BaseFragmentActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.title_view)
    TitleView titleView;

    private SellerDetailComboFragment detailFragment;
    private long sellerId;
    /**
     * Starts empty, but readIntentExtras replaces it with the Intent extra, which is null when the
     * extra is absent.
     */
    private String title = "";

    public static void startWithPageJump(Context context, PageRecord jump, long sellerId, String title) {
        Intent intent = new Intent(context, SellerComboActivity.class);
        // The seller id also goes into the PageRecord's info map, so the record forwarded with the
        // Intent carries it.
        jump.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", jump);
        intent.putExtra("intent_title", title);
        intent.putExtra("sellerId", sellerId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        readIntentExtras();
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText((CharSequence) title)
                .setLeftClickListener(this::onBackClicked);
        // Only the seller id reaches the fragment; the title stays in the activity.
        detailFragment = SellerDetailComboFragment.newInstance(sellerId);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, detailFragment).commit();
        NBSTraceEngine.exitMethod();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void readIntentExtras() {
        sellerId = getIntent().getLongExtra("sellerId", 0L);
        // getStringExtra returns null when no title was passed, and that null overwrites the empty
        // default.
        title = getIntent().getStringExtra("intent_title");
    }

    @Override public String getPageName() {
        return "sellercomboALL";
    }

    @Override
    public int getLayoutId() {
        // Same layout as SellerCaseActivity; both screens need it to hold title_view and
        // fl_content.
        return R.layout.activity_seller_case_all;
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

    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
