/*
 * Shows the current user's fans in a pull-to-refresh list, first from a cached copy of the first
 * page and then from the server. loadData reads the cache on a background thread, hands it to the
 * main thread, and then starts a fresh request. Every server result goes through fansCallback,
 * which saves the raw text of page 0 to the cache and passes the list to appendFans. The shared
 * page counter decides both which page is requested next and whether a result replaces or extends
 * the list. Tapping a row opens a seller, place or user page, chosen from the tapped user's
 * fields.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.user.adapter.UserListAdapter;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

import unnamed.CacheUtils;
import unnamed.ResponseCallback;
import unnamed.BackgroundExecutor;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * Description:我的粉丝
 */
@NBSInstrumented
public class MyFansListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private BaseFragmentActivity activity;
    @BindView(R.id.view_list)
    EndLoadListView viewList;
    UserListAdapter adapter;
    /**
     * Next page to request, starting at 0. Refreshes reset it, only a batch of 10 or more in
     * appendFans advances it, and the callback reads it to tell a first page (0) from a later one.
     */
    private int page;
    private HashMap<String, String> params = new HashMap<>();

    public MyFansListFragment() {
    }

    public static MyFansListFragment newInstance() {
        return new MyFansListFragment();
    }

    /**
     * initActivity must run before initListView, because the adapter is built with the activity it
     * stores.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActivity();
        initListView();
        loadData();
    }


    private void initActivity() {
        activity = (BaseFragmentActivity) getActivity();
    }

    private void initListView() {
        viewList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        viewList.setOnRefreshListener(this);
        adapter = new UserListAdapter(activity);
        viewList.setAdapter(adapter);
        viewList.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_listview;
    }

    private void loadData() {
        activity.showLoading("", true, true);
        final String url = "/app/api/user/FocusAction_queryMyfans";
        // read the cached list off the UI thread, then show it and refresh from the server
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The cache is keyed by the request path, the same key handlePreLoaded writes
                // under.
                MyFocusSellerUserResponse response = CacheUtils.getCachedObject(url, MyFocusSellerUserResponse.class);
                // Posted to the main handler because the list and the loading indicator may only
                // be touched on the UI thread.
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.resp != null) {
                            // The cached page is shown as a refresh. If it held 10 or more items,
                            // page becomes 1 here, which is why loadFans(true) below must reset it
                            // to 0 before asking the server.
                            appendFans(response.resp, true);
                        }
                        activity.dismissLoading();
                        loadFans(true);
                    }
                });
            }
        });
    }

    private void loadFans(boolean refresh) {
        if (refresh) {
            page = 0;
        }
        WeddingApi.getMyFans(page, fansCallback);
    }

    /**
     * A batch under 10 items is taken as the last page: loading more is switched off and page
     * stays put. A batch of 10 or more switches loading more on and advances page; for example,
     * page 0 with 10 fans leaves page at 1 for the next pull-up. An empty batch clears the list
     * only on a refresh, so an empty later page leaves the shown items alone.
     */
    private void appendFans(List<User> fans, boolean refresh) {
        if (!ToolBox.isListEmpty(fans)) {
            if (fans.size() < 10) {
                viewList.setEndLoadEnable(false);
            } else {
                viewList.setEndLoadEnable(true);
                page++;
            }
            adapter.setItems(fans, refresh);
        } else {
            if (refresh) {
                adapter.clearItems();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadFans(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Not a refresh, so page keeps the value left by the last full batch and the next page is
        // requested.
        loadFans(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The list's header rows count in position, so they are subtracted to get the adapter
        // index.
        User user = adapter.getItem(position - viewList.getRefreshableView().getHeaderViewsCount());
        if (user != null && user != null) {
            // When certificateStatus is 4, the row opens a seller page: a place page if
            // sellerCategoryFirstId is 2, otherwise a seller detail page. Any other user opens a
            // homepage by guid.
            if (user.certificateStatus == 4) {
                if (user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), user.sellerId);
                }
            } else {
                UserHomepageActivity.start(activity, activity.getCurrentPage(), user.guid, 0);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }


    /**
     * Error and failure paths only stop the refresh spinner, so the shown list and page stay as
     * they were.
     */
    private ResponseCallback<MyFocusSellerUserResponse> fansCallback = new ResponseCallback(activityChecker) {

        @Override
        public void onError(Object o, String s, int i) {
            handleError((MyFocusSellerUserResponse) o, s, i);
        }

        @Override
        public void onPreLoaded(String result, Object o) {
            handlePreLoaded(result, (MyFocusSellerUserResponse) o);
        }

        @Override
        public void onResponse(Object o, String s, int i) {
            handleResponse((MyFocusSellerUserResponse) o, s, i);
        }

        @Override
        public void onFailure(Throwable throwable) {
            viewList.onRefreshComplete();
        }

        public void handleError(MyFocusSellerUserResponse o, String s, int i) {
            super.onError(o, s, i);
            viewList.onRefreshComplete();
        }

        public void handlePreLoaded(String result, MyFocusSellerUserResponse o) {
            super.onPreLoaded(result, o);
            // Only the first page's raw text is cached, matching what loadData shows on the next
            // open, so later pages never overwrite it.
            if (page == 0 && result != null) {
                CacheUtils.saveToCache("/app/api/user/FocusAction_queryMyfans", result);
            }
        }

        public void handleResponse(MyFocusSellerUserResponse o, String s, int i) {
            viewList.onRefreshComplete();
            if (o != null && o.resp != null) {
                // page still holds the value sent with this request, so 0 means the reply is a
                // first page and should replace the list.
                boolean refresh = page == 0;
                List<User> fans = o.resp;
                appendFans(fans, refresh);
            }
        }

    };

}
