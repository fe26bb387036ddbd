/*
 * Shows one seller's booking screen: a map under a draggable bottom sheet that holds a seller
 * header and a list of recommended sellers. onCreate reads the seller id and an optional
 * serializable extra from the intent, asks OrderSellerPresenter to load sellers, and then sets up
 * the map, sheet, list, header, scroll listener and click listeners. The presenter answers through
 * the OrderSellerView methods. showAppointedSeller fills the title, map location and header,
 * showRecommendSellers fills the list, and showEmpty shows the empty state. The sheet's slide
 * offset controls title alpha, status bar colour and the unfold button, and touching the map moves
 * the sheet to state 4.
 */
package com.dream.wedding.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.scrollview.DistanceNestScrollView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.List;

import unnamed.OrderSellerPresenter;
import unnamed.SellerInfoViewHolder;
import unnamed.OrderSellerView;
import unnamed.SellerMapController;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

/**
 * 预定弹窗
 */

@NBSInstrumented
public class OrderBottomSheetActivity extends BaseFragmentActivity implements View.OnClickListener, OrderSellerView {

    public NBSTraceUnit traceUnit;
    @BindView(R.id.tv_float2)
    TextView tvFloat2;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.iv_unfold)
    ImageView ivUnfold;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.tv_float)
    TextView tvFloat;
    @BindView(R.id.bottomSheetLayout)
    DistanceNestScrollView bottomSheetLayout;
    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Custom sheet behaviour that takes an anchor point and numeric sheet states; it is set up in
     * initBottomSheet and driven by map touches and the unfold button.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Read from the "sellerId" extra, 0 when absent, and passed unchanged to the presenter.
     */
    private long sellerId;
    /**
     * Optional "data" extra, null when start was given null data; it goes to the header helper as
     * is.
     */
    private Serializable data;
    private SellerBaseAdapter adapter;
    private SellerInfoViewHolder headerHelper;
    private SellerMapController mapHelper;

    /**
     * Does nothing when the activity is null. A non-null data must be Serializable or the cast
     * throws ClassCastException. Null data adds no "data" extra at all, so onCreate later reads
     * null.
     */
    public static void start(BaseFragmentActivity fragmentActivity, long id, Object data) {
        if (fragmentActivity != null) {
            Intent intent = new Intent(fragmentActivity, OrderBottomSheetActivity.class);
            intent.putExtra("intent_page_jump", fragmentActivity.getCurrentPage());
            intent.putExtra("sellerId", id);
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) data);
                intent.putExtras(bundle);
            }
            fragmentActivity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts here and ends with exitMethod at the end of onCreate, so it covers the
        // whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        disableTouch();
        // The status bar starts transparent; onSlide turns it white only once the sheet is fully
        // open (offset 1).
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.TRANSPARENT, true, rl);
        // The loading state stays until the presenter calls one of the show methods.
        emptyView.showLoading();
        Intent intent = getIntent();
        sellerId = intent.getLongExtra("sellerId", 0L);
        data = intent.getSerializableExtra("data");

        OrderSellerPresenter orderSellerPresenter = new OrderSellerPresenter(this);
        // The presenter holds this activity as its view, and results come back through
        // showAppointedSeller, showRecommendSellers or showEmpty.
        orderSellerPresenter.loadOrderSellers(sellerId);

        // The saved state bundle is passed through to the map controller together with the bound
        // MapView.
        initMap(savedInstanceState);

        initBottomSheet();
        initRecyclerView();
        initHeader();
        initScrollListener();
        bindClickListeners();
        NBSTraceEngine.exitMethod();
    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(this);
        ivUnfold.setOnClickListener(this);
    }

    private void initScrollListener() {
        // The sheet's scroll view reports its scroll distance, which updateTitleVisibility
        // compares with the floating label's position.
        bottomSheetLayout.setScrollDistaceListener(this::updateTitleVisibility);
    }

    /**
     * Exactly one of the two floating labels is visible, and dx is ignored. Example: tvFloat top
     * 300 and dy 320 shows tvFloat2 and hides tvFloat; dy 100 shows tvFloat and hides tvFloat2; dy
     * 300 already counts as scrolled past.
     */
    private void updateTitleVisibility(int dx, int dy) {
        if (tvFloat.getTop() <= dy) {
            tvFloat2.setVisibility(View.VISIBLE);
            tvFloat.setVisibility(View.INVISIBLE);
        } else {
            tvFloat.setVisibility(View.VISIBLE);
            tvFloat2.setVisibility(View.INVISIBLE);
        }
    }

    private void initBottomSheet() {
        // Looks up the same view as the bound bottomSheetLayout field.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetLayout));
        mapView.getMap().setOnMapTouchListener(this::onMapTouch);
        // The anchor is 150 dp converted to pixels by ToolBox.
        bottomSheetBehavior.setAnchorPoint(ToolBox.dp2px(150.0F));
        // Uses the layout params height, because views have not been measured yet during onCreate.
        bottomSheetBehavior.setPeekHeight(ivUnfold.getLayoutParams().height);
        // Initial state 7, the same state the unfold button restores in onClick.
        bottomSheetBehavior.setSheetState(7);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            // 偏移为 0 时标题透明并显示展开按钮，为 1 时标题不透明
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Slide callbacks can still arrive while the activity is closing; they are ignored
                // then.
                if (isFinishing()) {
                    return;
                }
                // Only exact offsets 0 and 1 change alpha and status bar colour. An offset such as
                // 0.5 leaves both as they were last set.
                if (slideOffset == 0) {
                    StatusBarHelper.setStatusBarColorFromMarshmallow(OrderBottomSheetActivity.this, Color.TRANSPARENT, true, rl);
                    viewTitle.setAlpha(slideOffset);
                    tvTitle.setAlpha(slideOffset);
                } else if (slideOffset == 1) {
                    tvTitle.setAlpha(slideOffset);
                    viewTitle.setAlpha(slideOffset);
                    StatusBarHelper.setStatusBarColorFromMarshmallow(OrderBottomSheetActivity.this, Color.WHITE, true, rl);
                }
                // The unfold button is visible only at offset exactly 0; any other offset hides
                // it.
                if (ivUnfold != null) {
                    if (slideOffset == 0) {
                        ivUnfold.setVisibility(View.VISIBLE);
                    } else {
                        ivUnfold.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Every map touch event, not only a tap, moves the sheet to state 4.
     */
    private void onMapTouch(MotionEvent motionEvent) {
        bottomSheetBehavior.setSheetState(4);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The recommended list shows badges; the builder is given the current page record.
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(getCurrentPage()).setShowBadge(true).build();
        recyclerView.setAdapter(adapter);
    }

    private void initHeader() {
        headerHelper = new SellerInfoViewHolder(this, llHeader);
        // Hands the raw intent extra to the header, which may be null.
        headerHelper.setExtra(data);
    }

    private void initMap(Bundle savedInstanceState) {
        mapHelper = new SellerMapController(savedInstanceState, mapView);
    }

    @Override
    public void showAppointedSeller(SellerBase sellerBase) {
        emptyView.showContent();
        // Concatenating with "" gives a String even when sellerName is null; the text then reads
        // "null".
        tvTitle.setText(sellerBase.sellerName + "");
        // Centres the map controller on the seller's coordinates.
        mapHelper.setLocation(sellerBase.latitude, sellerBase.longitude);
        headerHelper.bindSeller(sellerBase);
    }

    @Override
    public void showRecommendSellers(List<SellerBase> list) {
        emptyView.showContent();
        // Replaces any list data with the presenter's list.
        adapter.setNewData(list);
    }

    @Override
    public void showEmpty() {
        emptyView.showEmpty();
    }

    @Override
    public String getPageName() {
        // This screen reports no page name.
        return null;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the click handling.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_unfold: {
                // Puts the sheet back in state 7, the same state set in initBottomSheet.
                bottomSheetBehavior.setSheetState(7);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bottom_sheet;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override below reports the event to the tracing instrumentation before or
        // around the super call.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
