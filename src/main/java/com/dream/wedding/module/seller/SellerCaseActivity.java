/*
 * Screen that shows one seller's cases by hosting a SellerDetailCaseFragment under a title bar.
 * Callers launch it through startWithPageJump, which packs the seller id, the first-level category
 * id and a PageRecord into the Intent. onCreate reads those ids back, styles the title bar with a
 * close button, and adds the fragment to the fl_content container. The remaining lifecycle
 * overrides report each event to the NBS tracing agent around the superclass call.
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
import com.dream.wedding.module.seller.fragment.SellerDetailCaseFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class SellerCaseActivity extends BaseFragmentActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Launches without any extras, so readIntentExtras falls back to seller id 0 and category id
     * 0.
     */
    public static void start(BaseFragmentActivity activity) {
        activity.startActivity(new Intent(activity, SellerCaseActivity.class));
    }

    @BindView(R.id.title_view)
    TitleView titleView;

    private SellerDetailCaseFragment detailFragment;
    private long sellerId;
    private int sellerCategoryFirstId;

    public static void startWithPageJump(Context context, PageRecord jump, long sellerId, int sellerCategoryFirstId) {
        Intent intent = new Intent(context, SellerCaseActivity.class);
        intent.putExtra("sellerId", sellerId);
        // The seller id is also written into the PageRecord's info map, so the record passed on
        // carries it; a null jump throws here before anything starts.
        jump.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_page_jump", jump);
        intent.putExtra("sellerCategoryFirstId", sellerCategoryFirstId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Relies on titleView being non-null once super.onCreate returns, since it is used here
        // and again below.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        // The extras must be read before the fragment is created further down, because newInstance
        // receives them.
        readIntentExtras();
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText((CharSequence) "案例")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // The fragment is built from the ids read above and added into fl_content, which the
        // layout from getLayoutId has to contain.
        detailFragment = SellerDetailCaseFragment.newInstance(sellerId, sellerCategoryFirstId);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, detailFragment).commit();
        // Closes the trace opened by startTracing at the top of onCreate.
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        // A missing extra defaults to 0 for both ids, which is what happens when the screen is
        // opened through start.
        sellerId = getIntent().getLongExtra("sellerId", 0L);
        sellerCategoryFirstId = getIntent().getIntExtra("sellerCategoryFirstId", 0);
    }

    @Override public String getPageName() {
        // Fixed page name for this screen; it differs from the combo screen's name, although both
        // screens use the same layout.
        return "sellercaseALL";
    }

    @Override
    public int getLayoutId() {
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
        // Restart is bracketed by a begin call and an end call, unlike the other hooks, which
        // signal only before calling super.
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
