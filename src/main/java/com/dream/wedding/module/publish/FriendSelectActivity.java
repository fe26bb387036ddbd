/*
 * Lets the user pick one person, either from a paged list of followed friends or from a keyword
 * search, and returns that User with RESULT_OK under intent_user_selected. onCreate loads the
 * first friends page, and the search button or the Enter key switches to search mode. Both network
 * callbacks feed showUsers. The shared fields mPage, mIsSearching and mKeyword decide which
 * request the next page uses and how its results are shown. onPullUpToRefresh continues paging in
 * whichever mode is active.
 */
package com.dream.wedding.module.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.FocusUserListResponse;
import com.dream.wedding.bean.response.SearchUserListResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import unnamed.FriendsAdapter;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class FriendSelectActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private TextView mSearchButton;
    private TextView mCancelButton;
    private FontSsEdittext mSearchInput;
    /**
     * Last trimmed query submitted by startSearch; later search pages reuse it.
     */
    private String mKeyword;
    private EndLoadListView mListView;
    private View mHeaderView;
    private ListView mRealListView;
    /**
     * Set by the first search and cleared by cancel. It selects the request used for paging and
     * how results are shown, and decides whether errors update the adapter status.
     */
    private boolean mIsSearching;
    private FriendsAdapter mAdapter;
    private boolean mHasLoaded;
    /**
     * Next 1-based page to request. It is reset to 1 on a refresh or a new search and advanced
     * only after a full page arrives.
     */
    private int mPage = 1;
    private TextView mHeaderTitle;
    private InputMethodManager mInputMethodManager;

    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, int requestCode) {
        Intent intent = new Intent(activity, FriendSelectActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadUsers(true);
    }

    private void loadUsers(boolean isRefresh) {
        // mFocusUsersCallback dismisses this indicator on every outcome: response, error and
        // failure.
        showLoading("", true, true);
        if (isRefresh) {
            mPage = 1;
        }
        WeddingApi.getMyFocusFriends(mPage, mFocusUsersCallback);
    }

    private void showUsers(List<User> users) {
        // Captured before mPage is advanced below, so it describes the page just received. With
        // mPage 1 and 10 users, isFirstPage is true and mPage becomes 2.
        final boolean isFirstPage = mPage == 1;

        if (!ToolBox.isListEmpty(users)) {
            mHasLoaded = true;
            mListView.setNoMoreFooterVisible(false);
            // A full page of 10 means more results may follow
            if (users.size() == 10) {
                mPage++;
                mListView.setEndLoadEnable(true);
            } else {
                mListView.setEndLoadEnable(false);
                mListView.setNoMoreFooterVisible(true);
            }
            // Search results remove the header row, while friend results reveal the header that
            // addHeaderView left hidden.
            if (mIsSearching) {
                mRealListView.removeHeaderView(mHeaderView);
                mAdapter.setUsers(users, isFirstPage, true);
            } else {
                mHeaderView.setVisibility(View.VISIBLE);
                mHeaderTitle.setVisibility(View.VISIBLE);
                mAdapter.setUsers(users, isFirstPage, false);
            }
        } else {
            // An empty first page in search mode clears the earlier rows and the header title, and
            // an empty later page only shows the no-more footer. In friends mode an empty page
            // sets the adapter status to 1 instead.
            if (mIsSearching) {
                mListView.setEndLoadEnable(false);
                if (isFirstPage) {
                    hideHeaderTitle();
                    mAdapter.clearItems();
                } else {
                    mListView.setNoMoreFooterVisible(true);
                }
            } else {
                mAdapter.setStatus(1);
            }
        }

    }

    private void hideHeaderTitle() {
        if (mHeaderTitle != null) {
            mHeaderTitle.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        mListView = (EndLoadListView) findViewById(R.id.friend_iv_view_list);
        mSearchButton = (TextView) findViewById(R.id.btn_serach);
        mCancelButton = (TextView) findViewById(R.id.btn_cancel);
        mSearchInput = (FontSsEdittext) findViewById(R.id.et_search_content);
        mSearchInput.setHint("请输入用户名");
        mSearchButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mSearchInput.setOnKeyListener(this);
        mAdapter = new FriendsAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        // Pull gestures are disabled here; showUsers separately turns end loading on and off as
        // pages arrive.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Added after the adapter is set; the header starts hidden and is shown once friend
        // results arrive.
        addHeaderView(R.layout.search_friend_header_layout);
    }

    private void addHeaderView(int layoutId) {
        // Fixed height of 45dp, converted to pixels.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ToolBox.dp2px(45.0F));
        mHeaderView = getLayoutInflater().inflate(layoutId, mListView, false);
        mHeaderTitle = (TextView) mHeaderView.findViewById(R.id.topic_header_title);
        mHeaderView.setLayoutParams(headerParams);
        // Kept so showUsers can remove the header when search results come in.
        mRealListView = mListView.getRefreshableView();
        mRealListView.addHeaderView(mHeaderView);
        mHeaderView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so the header count is subtracted. With the
        // header present, a tap at position 1 reads adapter item 0.
        int headerCount = mListView.getRefreshableView().getHeaderViewsCount();
        position -= headerCount;
        User user = mAdapter.getItem(position);
        // In friends mode, a tap that maps to no user is ignored. In search mode the screen still
        // finishes, returning a new empty User in place of null.
        if (mIsSearching || user != null) {
            Intent intent = new Intent();
            if (user == null) {
                user = new User();
            }
            intent.putExtra("intent_user_selected", user);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void hideKeyboard() {
        mInputMethodManager.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                ToastUtil.showShort("取消");
                // Cancel leaves search mode, closes the keyboard and finishes without calling
                // setResult.
                mIsSearching = false;
                hideKeyboard();
                finish();
                break;
            case R.id.btn_serach:
                // Hides the header title before the new query so it is not shown above search
                // results.
                if (mHeaderTitle.getVisibility() == View.VISIBLE) {
                    mHeaderTitle.setVisibility(View.GONE);
                }
                startSearch();
                break;
        }
    }

    private void startSearch() {
        // Page and mode are reset before searchUsers runs, so an empty keyword still switches to
        // search mode even though searchUsers then sends no request.
        mPage = 1;
        mIsSearching = true;
        mKeyword = mSearchInput.getText().toString().trim();
        searchUsers(mKeyword);
        hideKeyboard();
    }

    private void searchUsers(String keyword) {
        if (ToolBox.isStringEmpty(keyword)) {
            return;
        }
        showLoading("", true, true);

        // Writes the trimmed query back into the field and puts the cursor at its end.
        mSearchInput.setText(keyword);
        mSearchInput.setSelection(keyword.length());
        WeddingApi.searchAtUsers(mPage, keyword, mSearchUsersCallback);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Friends are paged through loadUsers. The search pages on with mKeyword, the last
        // submitted query, so edits made since then don't change it.
        if (!mIsSearching) {
            loadUsers(false);
            return;
        }
        searchUsers(mKeyword);
    }

    /**
     * Every outcome completes the refresh and dismisses the loading indicator. onError also runs
     * the base handling through super, while onFailure does not. The adapter status is set to 0
     * only outside search mode.
     */
    ResponseCallback<FocusUserListResponse> mFocusUsersCallback = new ResponseCallback<FocusUserListResponse>(activityChecker) {
        @Override
        public void onError(FocusUserListResponse errorResponse, String errorString, int responseCode) {
            onFocusUsersError(errorResponse, errorString, responseCode);
        }

        @Override
        public void onResponse(FocusUserListResponse response, String errorString, int responseCode) {
            onFocusUsersResponse(response, errorString, responseCode);
        }

        @Override
        public void onFailure(Throwable e) {
            mListView.onRefreshComplete();
            if (!mIsSearching) {
                mAdapter.setStatus(0);
            }
            dismissLoading();
        }

        public void onFocusUsersError(FocusUserListResponse errorResponse, String errorString, int responseCode) {
            super.onError(errorResponse, errorString, responseCode);
            mListView.onRefreshComplete();
            if (!mIsSearching) {
                mAdapter.setStatus(0);
            }
            dismissLoading();
        }

        public void onFocusUsersResponse(FocusUserListResponse response, String errorString, int responseCode) {
            mListView.onRefreshComplete();
            dismissLoading();
            // The refresh and loading indicator are cleared before the null check, so they go away
            // even when the body is missing.
            if (response == null || response.resp == null) {
                return;
            }
            showUsers(response.resp);
        }
    };

    /**
     * Works like mFocusUsersCallback, except that the users come from the nested resp.user field.
     */
    ResponseCallback<SearchUserListResponse> mSearchUsersCallback = new ResponseCallback<SearchUserListResponse>(activityChecker) {
        @Override
        public void onError(SearchUserListResponse errorResponse, String errorString, int responseCode) {
            onSearchUsersError(errorResponse, errorString, responseCode);
        }

        @Override
        public void onResponse(SearchUserListResponse response, String errorString, int responseCode) {
            onSearchUsersResponse(response, errorString, responseCode);
        }

        @Override
        public void onFailure(Throwable e) {
            mListView.onRefreshComplete();
            if (!mIsSearching) {
                mAdapter.setStatus(0);
            }
            dismissLoading();
        }

        public void onSearchUsersError(SearchUserListResponse errorResponse, String errorString, int responseCode) {
            super.onError(errorResponse, errorString, responseCode);
            mListView.onRefreshComplete();
            if (!mIsSearching) {
                mAdapter.setStatus(0);
            }
            dismissLoading();
        }

        public void onSearchUsersResponse(SearchUserListResponse response, String errorString, int responseCode) {
            mListView.onRefreshComplete();
            dismissLoading();
            if (response == null || response.resp == null) {
                return;
            }
            showUsers(response.resp.user);
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 66 is the Enter key
        if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Hides the keyboard from the currently focused view, and startSearch then hides it
            // again from the search field.
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            startSearch();
        }
        // Returning false leaves the key event unconsumed, so other handling of Enter still runs.
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_select_list;
    }
}
