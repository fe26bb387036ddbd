/*
 * Lets the user pick one seller and returns it to the caller. onCreate first loads a page from
 * getFocusSellers with focusHintTv shown. Submitting a keyboard action runs a keyword search
 * instead, and every search response hides that hint. The shared pageNum drives the rest:
 * bindSellerList replaces the list when it is 1 and appends otherwise, the load-more listener
 * increments it and picks the feed by whether focusHintTv is still visible, and a new or failed
 * search resets it to 1. Tapping a row returns its SellerBase with RESULT_OK and closes the
 * screen.
 */
package com.dream.wedding.module.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.module.publish.adapter.SearchSellerAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.LoadMoreFooterView;

/**
 * 类名: SearchSellerActivity
 * 包名: com.dream.wedding.module.publish
 * 描述:商家库
 */
@NBSInstrumented
public class SearchSellerActivity extends BaseFragmentActivity {
    /**
     * Request code passed by start, so a caller can match the result that carries the chosen
     * seller.
     */
    public static final int REQUEST_CODE_SELLER = 258;
    /**
     * Extra key for the returned row; it holds one Serializable SellerBase.
     */
    public static final String EXTRA_SELLER_LIST = "intent_seller_list";
    private InputMethodManager inputMethodManager;
    @BindView(R.id.et_search_content)
    FontSsEdittext etSearchContent;
    @BindView(R.id.btn_cancel)
    FontSsTextView btnCancel;
    @BindView(R.id.search_key_tv)
    TextView searchKeyTv;
    @BindView(R.id.none_hint_layout)
    LinearLayout noneHintLayout;
    @BindView(R.id.seller_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.focus_hint_tv)
    TextView focusHintTv;
    private SearchSellerAdapter adapter;
    /**
     * Page being requested or last bound, shared by both feeds and the load-more listener; 1 means
     * the next bind replaces the list.
     */
    private int pageNum = 1;

    /**
     * Opens the picker for a result, so the caller gets RESULT_OK with EXTRA_SELLER_LIST when a
     * row is tapped; the page record travels under "intent_page_jump".
     */
    public static void start(BaseFragmentActivity activity, PageRecord intentRecord) {
        Intent intent = new Intent(activity, SearchSellerActivity.class);
        intent.putExtra("intent_page_jump", intentRecord);
        activity.startActivityForResult(intent, REQUEST_CODE_SELLER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before loadInitialSellers so the adapter exists when the first response is
        // bound.
        initViews();
        loadInitialSellers();
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etSearchContent.setHint("请输入商家名称关键字");
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // All four submit-style IME actions start a search and return true to consume the
                // action; any other action returns false and gets default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        String searchKey = etSearchContent.getText().toString().trim();
                        // searchKeyTv keeps the submitted key; load-more reads it back from there
                        // rather than from the editable field, which the user may have changed
                        // since.
                        searchKeyTv.setText(searchKey);
                        // Reset so bindSellerList replaces the list rather than appending to it.
                        pageNum = 1;
                        performSearch(searchKey);
                        return true;
                    default:
                        return false;
                }
            }
        });

        //seller list
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchSellerAdapter(R.layout.view_seller_item_topics);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more fires when the list scrolls to the footer; disableLoadMoreIfNotFullPage keeps
        // it off while rows don't fill the screen, and bindSellerList re-enables it on each first
        // page.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The row's SellerBase goes back as a Serializable extra, so the caller must read
                // it with the same key.
                SellerBase sellerBase = (SellerBase) adapter.getItem(position);
                bundle.putSerializable(EXTRA_SELLER_LIST, sellerBase);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                SearchSellerActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }

    private void performSearch(String searchKeyWord) {
        // Loading is shown before the request; every later path, including the empty-key return,
        // dismisses it.
        showLoading("", false, true);
        requestSearchResults(searchKeyWord);
        hideKeyboard();
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
    }

    private void requestSearchResults(String searchKeyWord) {
        // An empty key sends no request, so the list and pageNum stay as they were.
        if (ToolBox.isStringEmpty(searchKeyWord)) {
            dismissLoading();
            return;
        }
        // Writes the key back into the field and puts the cursor at its end. Load-more passes the
        // submitted key shown in searchKeyTv, which the keyboard path has already trimmed.
        etSearchContent.setText(searchKeyWord);
        etSearchContent.setSelection(searchKeyWord.length());
        HashMap<String, Object> parameters = buildSearchParams(searchKeyWord);
        requestSellerList(pageNum, parameters);
    }

    private HashMap<String, Object> buildSearchParams(String searchKeyWord) {
        HashMap<String, Object> parameters = new HashMap<>();
        // Page size is fixed at 20 and the keyword goes under "default"; pageNum is added later by
        // requestSellerList, so one builder serves every page.
        parameters.put("pageSize", 20);
        parameters.put("default", searchKeyWord);
        return parameters;
    }

    /**
     * Example: a second page for "abc" sends {pageSize=20, default=abc, pageNum=2}; the response
     * is appended and the none hint stays hidden.
     */
    public void requestSellerList(final int pageIndex, HashMap<String, Object> parameters) {
        parameters.put("pageNum", pageIndex);
        WeddingApi.searchSellers(parameters, new ResponseCallback<SellerListResponse>() {
            @Override
            public void onResponse(SellerListResponse response, String callLocation, int requestCode) {
                if (response != null) {
                    bindSellerList(response);
                }
                // Any search response switches load-more to the search feed, since
                // onLoadMoreRequested checks this hint's visibility.
                focusHintTv.setVisibility(View.GONE);
                // Only a first page can show the none hint: a null or empty first page means no
                // match, while an empty later page just ends load-more in bindSellerList.
                if (pageIndex == 1) {
                    if (response == null || ToolBox.isListEmpty(response.resp)) {
                        noneHintLayout.setVisibility(View.VISIBLE);
                    } else {
                        noneHintLayout.setVisibility(View.GONE);
                    }
                } else {
                    noneHintLayout.setVisibility(View.GONE);
                }
                dismissLoading();
            }

            @Override
            public void onError(SellerListResponse response, String callLocation, int requestCode) {
                super.onError(response, callLocation, requestCode);
                // Errors and failures reset paging and hide the list, so the next submitted search
                // starts again from page 1.
                pageNum = 1;
                mRecyclerView.setVisibility(View.INVISIBLE);
                noneHintLayout.setVisibility(View.VISIBLE);
                focusHintTv.setVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                pageNum = 1;
                mRecyclerView.setVisibility(View.INVISIBLE);
                noneHintLayout.setVisibility(View.VISIBLE);
                focusHintTv.setVisibility(View.GONE);
                dismissLoading();
            }
        });
    }

    private void loadInitialSellers() {
        showLoading("", false, true);
        // Uses the shared pageNum, so load-more on this feed requests the next page.
        WeddingApi.getFocusSellers(pageNum, new ResponseCallback<SellerListResponse>() {
            @Override
            public void onResponse(SellerListResponse response, String callLocation, int requestCode) {
                // Showing the hint marks this feed as active for the load-more listener.
                focusHintTv.setVisibility(View.VISIBLE);
                noneHintLayout.setVisibility(View.GONE);
                if (response != null) {
                    bindSellerList(response);
                }
                dismissLoading();
            }

            @Override
            public void onError(SellerListResponse response, String callLocation, int requestCode) {
                super.onError(response, callLocation, requestCode);
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoading();
            }
        });
    }

    private void bindSellerList(SellerListResponse response) {
        final List<SellerBase> sellerList = response.resp;
        // pageNum is read here, not passed in, so it must still equal the requested page when the
        // response arrives.
        boolean isReboot = pageNum == 1;
        if (isReboot) { //刷新
            if (!ToolBox.isListEmpty(sellerList)) {  //列表不为空
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter.setNewData(sellerList);
                // Re-enabled on every first page, even an empty one, so a new search can page
                // again after an earlier loadMoreEnd.
                adapter.setEnableLoadMore(true);
            } else { //列表为空
                mRecyclerView.setVisibility(View.INVISIBLE);
                adapter.setNewData(null);
                adapter.setEnableLoadMore(true);
            }
        } else {//加载更多
            // A non-empty later page clears the footer's loading state; an empty one marks the end
            // so no further page is requested.
            if (!ToolBox.isListEmpty(sellerList)) { //列表不为空
                adapter.addData(sellerList);
                adapter.loadMoreComplete();
            } else {//列表为空
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_seller;
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Incremented before the request so bindSellerList sees a page above 1 and appends.
            // Example: after the first page of a search this sets 2 and reruns
            // requestSearchResults with searchKeyTv's text.
            pageNum = pageNum + 1;
            if (focusHintTv.getVisibility() == View.VISIBLE) {
                loadInitialSellers();
            } else {
                requestSearchResults(searchKeyTv.getText().toString());
            }
        }
    }

    /**
     * Trace handle declared for the instrumentation agent; nothing in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nr_trace;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports its event to the NBS agent with the class name around
        // the super call.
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
