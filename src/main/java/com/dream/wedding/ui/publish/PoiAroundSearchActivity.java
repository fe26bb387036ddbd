/*
 * Lets the user pick a point of interest near their position and returns it to the calling screen
 * as an activity result. onCreate builds the list and search box, takes the last known coordinates
 * when both are positive, then runs an empty-keyword search around that centre. Each later
 * keyboard search builds a fresh query, and onPoiSearched fills the adapter only with results
 * whose query equals the current one. Tapping a row returns its PoiItem under "poi_item", while
 * the header row returns RESULT_OK with no extra. The search callback and the row click handler
 * share poiItems.
 */
package com.dream.wedding.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.LocationHelper;
import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * Search state lives in query, poiSearch and pageNum; every search replaces query, and
 * onPoiSearched compares replies against it.
 */
@NBSInstrumented
public class PoiAroundSearchActivity extends BaseFragmentActivity implements PoiSearch.OnPoiSearchListener {
    public NBSTraceUnit traceUnit;
    /**
     * Page index sent with each query; search resets it to 0 before building the query.
     */
    private int pageNum = 0;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Most recent query; onPoiSearched drops any reply whose query does not equal this one, so
     * replies to a replaced keyword are ignored when the two queries differ.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;
    /**
     * Items of the last accepted reply; the row click handler indexes into this list by data
     * position, so it has to be the list the adapter shows.
     */
    private List<PoiItem> poiItems;// poi数据

    @BindView(R.id.title_view)
    TitleView titleView;


    @BindView(R.id.search_key_edit)
    FontSsEdittext searchKeyEdit;
    private String searchKey;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private InputMethodManager inputMethodManager;
    private PoiSearchAdapter adapter;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * This is the fallback centre, kept whenever LocationHelper has no positive coordinates.
     */
    private LatLonPoint location = new LatLonPoint(39.993743, 116.472995);

    /**
     * The caller receives the outcome under requestCode: RESULT_OK with a "poi_item" extra for a
     * picked place, or RESULT_OK with no extra for the header row.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, int requestCode) {
        Intent intent = new Intent(activity, PoiAroundSearchActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initView();
        // Location is read before the first search so the initial bound is centred on the user
        // when coordinates are known.
        readLastLocation();
        // The empty keyword goes straight to search, bypassing the empty-key check in
        // searchIfValid, so the screen opens with nearby places already requested.
        search("");
        NBSTraceEngine.exitMethod();
    }

    /**
     * Both values must be positive; e.g. latitude 31.2 with longitude 0 keeps the fallback, since
     * zero counts as no fix.
     */
    private void readLastLocation() {
        if (LocationHelper.longitude > 0 && LocationHelper.latitude > 0)
            location = new LatLonPoint(LocationHelper.latitude, LocationHelper.longitude);
    }


    private void initView() {
        // The header reuses the row layout so it lines up with results, and addHeaderView places
        // it above them.
        View header = LayoutInflater.from(this).inflate(R.layout.poi_item, null);
        TextView textView = header.findViewById(R.id.poi_name);
        // ARGB colour: alpha 0x66 is 102 of 255, about 40% opacity, so this option looks dimmer
        // than the results.
        textView.setTextColor(Color.parseColor("#66ED3943"));
        textView.setText("不显示地点");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                // An Intent without "poi_item" lets the caller tell this choice apart from a
                // picked place, although both use RESULT_OK.
                setResult(Activity.RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PoiSearchAdapter(R.layout.poi_item);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter reports the position within its data, after the header, so
                // index 0 is the first PoiItem and not the header.
                PoiItem poiItem = poiItems.get(position);
                Intent intent = new Intent();
                intent.putExtra("poi_item", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        emptyView.bindView(recyclerView);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        titleView.setStyle(TitleView.STYLE_LEFT_TEXT_CENTER_TEXT_RIGHT_TEXT).setCenterText((CharSequence) "选择地点").setCenterTextColor(getResources().getColor(R.color.b1))
                .setLeftTextColor(R.color.b1).setLeftText("取消");
        searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four IME actions triggers a search and returns true to consume the
                // event; other actions return false so default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        doSearch();
                        return true;
                }
                return false;
            }
        });
    }

    private void doSearch() {
        // Trimming turns a key of only spaces into an empty one, which searchIfValid skips; the
        // keyboard is hidden either way.
        searchKey = searchKeyEdit.getText().toString().trim();
        searchIfValid(searchKey);
        hideKeyboard();
    }

    /**
     * Empty keys stop here, so only onCreate ever sends an empty-keyword search.
     */
    private void searchIfValid(String key) {
        if (ToolBox.isStringEmpty(key)) {
            return;
        }
        emptyView.showLoading();
        search(key);
    }


    private void hideKeyboard() {
        // Flags 0 hides the soft keyboard for the search box's window without requiring it to have
        // been shown implicitly.
        inputMethodManager.hideSoftInputFromWindow(searchKeyEdit.getWindowToken(), 0);
    }

    // 首次查询
    protected void search(String key) {
        // Each call starts a fresh query at page 0, and a successful reply replaces the rows
        // through setNewData rather than appending.
        emptyView.showLoading();
        pageNum = 0;
        // Keyword with empty category and city; the circular bound set below limits the area
        // instead.
        query = new PoiSearch.Query(key, "", "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(40);
        query.setPageNum(pageNum);
        // With no centre, no request is sent and the loading state stays on screen.
        if (location != null) {

            // Each call creates a new PoiSearch and registers this activity as its listener.
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The true flag asks for results ordered by distance from the centre.
            poiSearch.setBound(new PoiSearch.SearchBound(location, 5000, true));
            // 设置搜索区域为以location为圆心，其周围5000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // Rows change only on success with a non-null query equal to the current one; an empty or
        // null page leaves the previous rows in the adapter.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        adapter.setNewData(poiItems);
                    }
                }
            }
        }
        // Runs for every outcome, including error codes, so the loading state ends after each
        // reply.
        emptyView.showContent();
    }

    /**
     * Single-item lookup is not used here; the listener interface requires the method.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.poi_search_activity;
    }

    /**
     * These lifecycle overrides only report to the NBS agent around the super call, and onRestart
     * wraps super between a begin call and an end call.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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

    /**
     * Items must be PoiItem, or convert throws
     * ClassCastException.
     */
    class PoiSearchAdapter extends BaseQuickAdapter {

        public PoiSearchAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindPoi(WeddingBaseViewHolder holder, PoiItem item) {
            holder.setText(R.id.poi_name, item.getTitle());
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            // Each row shows only the place title.
            baseViewHolder.setText(R.id.poi_name, ((PoiItem) o).getTitle());
        }
    }
}
