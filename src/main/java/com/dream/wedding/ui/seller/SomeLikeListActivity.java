/*
 * Shows a vertical list of related sellers passed in through the launching intent, with a page
 * title chosen by category. launch packs the seller id, category id, source page record and list
 * bean into extras. onCreate reads them back in readIntentExtras and only then builds the views in
 * setupViews, because the title and the list data come from those extras. The remaining lifecycle
 * overrides report each transition to the performance tracing agent before handing on to the
 * superclass.
 */
package com.dream.wedding.ui.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class SomeLikeListActivity extends BaseFragmentActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private SellerBaseAdapter adapter;

    private String title;
    private SameLikeResponse.SameLikeBean sameLikeBean;
    private int categoryId;
    private long sellerId;

    /**
     * Writes sellerId into the caller's page record before that record is stored in the intent, so
     * the passed record carries the id too. sameLikeBean must be non-null, since setupViews reads
     * its list directly.
     */
    public static void launch(BaseFragmentActivity activity, PageRecord source, long sellerId, int categoryId,
                              SameLikeResponse.SameLikeBean sameLikeBean) {
        Intent intent = new Intent(activity, SomeLikeListActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        source.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_category_id", categoryId);
        intent.putExtra("intent_page_jump", source);
        intent.putExtra("data", sameLikeBean);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, view setup included, falls
        // inside it; exitMethod closes it at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        setTouchEnabled(false);
        // Must come before setupViews, which needs the title and sameLikeBean set here.
        readIntentExtras();
        setupViews();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        sameLikeBean = (SameLikeResponse.SameLikeBean) intent.getSerializableExtra("data");
        sellerId =intent.getLongExtra("intent_seller_id",0);
        categoryId=intent.getIntExtra("intent_category_id",0);
        // Only category id 2 gets the venue heading. Any other value, including the 0 that a
        // missing extra yields, gets the seller heading.
        if (categoryId==2){
            title="推荐场地";
        }else {
            title="推荐商家";
        }
    }

    private void setupViews() {

        emptyView.bindView(recyclerView);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText(title).showDivider();
        // Built for the current page and in categorized mode; it is created here so onDestroy can
        // unregister its events.
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(getCurrentPage())
                .setCategorized(true).build();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The list comes straight from the intent bean, and sameSellerList fills the adapter in
        // one call.
        adapter.setNewData(sameLikeBean.sameSellerList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if onCreate stopped before setupViews. Events are unregistered whenever
        // the activity is destroyed.
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }

    @Override
    public String getPageName() {
        return "sellertogetherALL";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_cooperate_list;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override notifies the tracing agent first and then calls super; onRestart
        // also marks the end after super returns.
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
