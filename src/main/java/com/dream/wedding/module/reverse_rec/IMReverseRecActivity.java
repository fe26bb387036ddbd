/*
 * Shows locally stored recommendation records as a list and lets the user book the sellers in each
 * one. On creation, each stored record's JSON is parsed into a RecSellerBean that carries the
 * record's ordered flag, and the result becomes the adapter data. Tapping an item's child button
 * sends one appointment request for every seller in that item. On success, the stored record and
 * the in-memory bean are both marked ordered, and the list is redrawn. recList and the adapter
 * data are parallel lists indexed by the same position, so they must be filled together.
 */
package com.dream.wedding.module.reverse_rec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.RecommendSellerResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.mhl.dao.ReverseRec;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ReverseRecStore;
import unnamed.UserSession;
import unnamed.WeddingApi;

@NBSInstrumented
public class IMReverseRecActivity extends BaseFragmentActivity {

    /**
     * Starts this screen with an empty intent, so everything shown comes from the local store in
     * loadStoredRecs.
     */
    public static void openPage(Activity from, PageRecord currentPage) {
        Intent intent = new Intent(from, IMReverseRecActivity.class);
        from.startActivity(intent);
    }

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rec_recyclerView)
    RecyclerView recRecyclerView;

    IMReverseRecAdapter adapter;
    public NBSTraceUnit traceUnit;
    /**
     * Stored records whose JSON parsed, in the same order as the adapter data, so a clicked
     * position can be mapped back to the record to persist.
     */
    private List<ReverseRec> recList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing opened here is closed by exitMethod at the end of onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // initViews must run first, because loadStoredRecs calls adapter.setNewData and the
        // adapter is created in initViews.
        initViews();
        loadStoredRecs();
        NBSTraceEngine.exitMethod();
    }

    private void loadStoredRecs() {
        // The store is read synchronously on the UI thread each time the screen is created.
        List<ReverseRec> storedList = ReverseRecStore.getReverseRecList();
        recList = new ArrayList<>();
        List<RecommendSellerResponse.RecSellerBean> beanList = new ArrayList<>();
        for (ReverseRec bean : storedList) {
            try {
                // Any exception from parsing or from copying the flag is caught and logged, and
                // the record is skipped in both lists, so they stay aligned. For example, with
                // three stored records where the second has bad JSON, both lists hold records one
                // and three at positions 0 and 1.
                RecommendSellerResponse.RecSellerBean data = JSON.parseObject(bean.getJson(), RecommendSellerResponse.RecSellerBean.class);
                // Any nonzero stored value counts as ordered; only 0 means not ordered.
                data.isOrdered = bean.getOrdered() == 0 ? false : true;
                beanList.add(data);
                // Added only after the bean was added, so a failure above never leaves recList one
                // entry longer than the adapter data.
                recList.add(bean);
            } catch (Exception e) {
                Log.e("===========", "Exception=" + e.toString());
            }
        }
        adapter.setNewData(beanList);
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).showDivider().setCenterText("新人管家");
        // The adapter starts with an empty list; the real data arrives from loadStoredRecs.
        adapter = new IMReverseRecAdapter(new ArrayList<>());
        recRecyclerView.setAdapter(adapter);
        // Items are laid out vertically in normal, not reversed, order.
        recRecyclerView.setLayoutManager(new MyLayoutManager(IMReverseRecActivity.this, OrientationHelper.VERTICAL, false));
        recRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, 0));
        // The only child view registered for clicks is the ok button in IMReverseRecItemProvider,
        // so this listener handles booking.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The handler reads recList and the adapter data at the same position, so both
                // lists are expected to line up one to one. The stored record is marked ordered
                // only once the request succeeds.
                RecommendSellerResponse.RecSellerBean bean = (RecommendSellerResponse.RecSellerBean) adapter.getData().get(position);
                List<Long> idList = new ArrayList<Long>();
                // An item whose seller list is empty still sends a request, with an empty id list.
                for(SellerBase sb : bean.recSellerList){
                    idList.add(sb.sellerId);
                }
                // The user's phone is read at click time, not when the screen opens.
                WeddingApi.appointSellers(3, idList, UserSession.getUserPhone(), new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, String s, int i) {
                        // handleSuccess is a plain method on this callback, reached only through
                        // onResponse after the cast to RootPojo.
                        handleSuccess((RootPojo) o, s, i);
                    }

                    public void handleSuccess(RootPojo resp, String url, int id) {
                        // The stored record is marked on success; only this path flips the
                        // in-memory bean and hides the button.
                        Toast.makeText(getApplicationContext(), "预约成功", Toast.LENGTH_SHORT).show();
                        // position is the value captured at click time; if the data changed before
                        // the response arrived, it indexes whatever record is now at that slot.
                        ReverseRecStore.markOrdered(recList.get(position));
                        markOrdered(position);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On failure nothing is persisted and the bean stays unordered, so the ok
                        // button remains visible and can be tapped again.
                        Toast.makeText(getApplicationContext(), "预约失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Sets the flag on the shown bean, then rebinds every row; the item provider reads isOrdered
     * and swaps the ok button for the success layout.
     */
    private void markOrdered(int position) {
        ((RecommendSellerResponse.RecSellerBean) adapter.getData().get(position)).isOrdered = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_reverse_activity;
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

    @Override
    protected void onRestart() {
        // Restart is bracketed by begin and end calls around super so the monitoring agent can
        // time it; the other lifecycle overrides report to the agent before calling super.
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
