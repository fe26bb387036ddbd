/*
 * Runs the search screen: an input box with live suggestions, hot-keyword tags picked by the
 * launch type, and a stored history list, all of which lead into doSearch. doSearch fills a blank
 * keyword from the hint, builds a fresh SearchResultFragment in resultContainer, flips the screen
 * from the input panel to the result view, and adds the word to history. switchSearchMode performs
 * that flip, toggling the cancel and back buttons, the keyboard, the field's focus and which panel
 * is visible. History is read from preferences as a JSON string array on a background thread and
 * written back in finish.
 */
package com.dream.wedding.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.AwSearchAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearVerticalItemDecoration;
import com.dream.wedding.bean.pojo.SearchHot;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.PreferenceHelper;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchInputHelper;
import unnamed.StatusBarHelper;
import android.text.TextUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;
import unnamed.BackgroundExecutor;
import unnamed.HotSearchLoader;

/**
 * 搜索页面
 */
@NBSInstrumented
public class SearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Launch types passed as the searchType extra; applyHintByType maps each one to a hot-keyword
     * source, and the value is also handed to the input helper and to the result fragment.
     */
    public static final int TYPE_PLAN_CASE = 1;
    public static final int TYPE_WEDDING_PLACE = 2;
    public static final int TYPE_HOST = 3;
    public static final int TYPE_PHOTO = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_MAKEUP = 8;
    public static final int TYPE_WEDDING_DRESS = 9;
    public static final int TYPE_WEDDING_PHOTOS = 10;
    public static final int TYPE_OVERSEA = 11;
    public static final int TYPE_TRAVEL_PHOTO = 12;
    public static final int TYPE_WEDDING_DIARY = 13;
    public static final int TYPE_DEFAULT_HINT = 100;
    public static final int TYPE_SEARCH_HINT = 101;
    public static final int TYPE_COMMUNITY = 102;
    public static final int TYPE_SEARCH_ITEM = 103;
    public static final int TYPE_SEARCH_RESULT = 104;
    public static final int TYPE_STORE = 105;
    public static final int TYPE_HOT_TAGS_A = 3;
    public static final int TYPE_HOT_TAGS_B = 4;
    /**
     * Tab indices of the result screen; TAB_ALL (0) is also the default for both intent extras
     * when they are absent.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_GOODS = 1;
    public static final int TAB_SELLER = 2;
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.result_container)
    FrameLayout resultContainer;
    @BindView(R.id.search_bar)
    LinearLayout searchBar;
    @BindView(R.id.tv_hot_tags)
    TextView tvHotTags;
    @BindView(R.id.all_hot_tags)
    AutoLineLayout allHotTags;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_cancel)
    View btnCancel;
    @BindView(R.id.iv_go_back)
    ImageView ivBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_clear_history)
    View tvClearHistory;
    @BindView(R.id.sv_main_search)
    View svMainSearch;
    @BindView(R.id.lv_history)
    ListView lvHistory;
    @BindView(R.id.awSearch_list)
    RecyclerView awSearchList;

    private SearchInputHelper searchHelper;

    private SearchResultFragment resultFragment;
    /**
     * True while the input panel is showing; it starts true so that cancel closes the screen
     * before any search is made.
     */
    private boolean searchMode = true;
    private int searchType;
    /**
     * Tab to open in the result fragment; showResultFragment overwrites it with the previous
     * fragment's selected tab, so a new search keeps the user on the same tab.
     */
    private int checkedTabPosition;
    private PageRecord pageJumpData;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Keyword of the last search; after doSearch it is not blank, because an empty entry falls
     * back to the hint text.
     */
    private String currentKeyword;
    private HotSearchLoader hotSearchData;

    // 用于弹出键盘
    InputMethodManager inputMethodManager;

    private SearchInputHelper.SearchCallback searchCallback;

    /**
     * Opens this screen with the page record, launch type and starting tab as extras; the extra
     * keys must match those read in readIntent.
     */
    public static void start(Context context, PageRecord pageRecord, int type, int checkedTabPosition) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("searchType", type);
        intent.putExtra("checkedTabPosition", checkedTabPosition);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, searchBar);
        disableTouch();
        // readIntent must run before initSearchList, which hands searchType and checkedTabPosition
        // to the input helper.
        readIntent();
        initSearchList();
        setupListeners();
        loadSearchHistory();
        // Created before applyHintByType, which reads from it without a null check.
        hotSearchData = new HotSearchLoader();
        applyHintByType();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "searchDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give 0 for both values; a searchType of 0 matches no case in
            // applyHintByType and lands in the default branch, which uses the home keywords.
            searchType = intent.getIntExtra("searchType", TAB_ALL);
            checkedTabPosition = intent.getIntExtra("checkedTabPosition", TAB_ALL);
            pageJumpData = (PageRecord) getIntent().getSerializableExtra("intent_page_jump");
        }
    }

    /**
     * 搜索提示和热门关键字
     */
    private void initSearchList() {
        // Focus goes to the field first so the screen opens ready for typing.
        focusSearchInput();
        awSearchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AwSearchAdapter awSearchAdapter = new AwSearchAdapter(R.layout.item_search_result);
        awSearchList.setAdapter(awSearchAdapter);
        awSearchList.addItemDecoration(new LinearVerticalItemDecoration(this));
        // Tapping a suggestion runs a search for that suggestion's text.
        awSearchAdapter.setOnItemClickListener(this::onSearchResultClick);

        searchHelper = new SearchInputHelper(this, etSearchContent, ivDelete);
        // A result shows the suggestion list with the new data; an empty outcome hides the list.
        searchCallback = new SearchInputHelper.SearchCallback() {
            @Override
            public void onResult(ArrayList<String> datas) {
                awSearchList.setVisibility(View.VISIBLE);
                awSearchAdapter.setNewData(datas);
            }

            @Override
            public void onEmpty() {
                awSearchList.setVisibility(View.GONE);
            }
        };
        // Starts the helper with the launch type and tab so suggestions match the current scope;
        // the callback above receives what it finds.
        searchHelper.search(searchType, checkedTabPosition, searchCallback);
    }

    private void onSearchResultClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter item is turned into text with String.valueOf before the search.
        doSearch(String.valueOf(adapter.getData().get(position)));
    }

    private void setupListeners() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only in result view does a tap on the field reopen input mode; there the field
                // is unfocusable, so the tap arrives here as a click instead of moving focus.
                if (!searchMode) {
                    switchSearchMode(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        svMainSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard as soon as the input panel is touched, for example while
                // scrolling the history; returning false leaves the touch for the panel's own
                // handling.
                inputMethodManager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
                return false;
            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Any of these four keyboard actions submits the trimmed text; returning true
                    // consumes the action, while any other action falls through to default
                    // handling.
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_SEARCH:
                        doSearch(etSearchContent.getText().toString().trim());
                        return true;
                    default:
                        return false;
                }


            }
        });

    }

    /**
     * 搜索关键字来源
     */
    private void applyHintByType() {
        // Chooses the hot-keyword set by searchType; TYPE_SEARCH_HINT, TYPE_SEARCH_ITEM,
        // TYPE_SEARCH_RESULT and any unmatched type all use the home set. When the chosen set is
        // null nothing is applied, so the hint and tag views keep their layout state.
        switch (searchType) {
            case TYPE_DEFAULT_HINT:
                if (hotSearchData.getAllKeywords() != null) {
                    applySearchHot(hotSearchData.getAllKeywords());
                }
                break;
            case TYPE_SEARCH_HINT:
                if (hotSearchData.getHomeKeywords() != null) {
                    applySearchHot(hotSearchData.getHomeKeywords());
                }
                break;
            case TYPE_COMMUNITY:
                if (hotSearchData.getCommunityKeywords() != null) {
                    applySearchHot(hotSearchData.getCommunityKeywords());
                }
                break;
            case TYPE_SEARCH_ITEM:
                if (hotSearchData.getHomeKeywords() != null) {
                    applySearchHot(hotSearchData.getHomeKeywords());
                }
                break;
            case TYPE_HOST:
                if (hotSearchData.getHostKeywords() != null) {
                    applySearchHot(hotSearchData.getHostKeywords());
                }
                break;
            case TYPE_PHOTO:
                if (hotSearchData.getPhotoKeywords() != null) {
                    applySearchHot(hotSearchData.getPhotoKeywords());
                }
                break;
            case TYPE_VIDEO:
                if (hotSearchData.getVideoKeywords() != null) {
                    applySearchHot(hotSearchData.getVideoKeywords());
                }
                break;
            case TYPE_WEDDING_PLACE:
                if (hotSearchData.getWeddingPlaceKeywords() != null) {
                    applySearchHot(hotSearchData.getWeddingPlaceKeywords());
                }
                break;
            case TYPE_MAKEUP:
                if (hotSearchData.getMakeupKeywords() != null) {
                    applySearchHot(hotSearchData.getMakeupKeywords());
                }
                break;
            case TYPE_WEDDING_DRESS:
                if (hotSearchData.getWeddingDressKeywords() != null) {
                    applySearchHot(hotSearchData.getWeddingDressKeywords());
                }
                break;
            case TYPE_PLAN_CASE:
                if (hotSearchData.getPlanCaseKeywords() != null) {
                    applySearchHot(hotSearchData.getPlanCaseKeywords());
                }
                break;
            case TYPE_WEDDING_PHOTOS:
                if (hotSearchData.getWeddingPhotosKeywords() != null) {
                    applySearchHot(hotSearchData.getWeddingPhotosKeywords());
                }
                break;
            case TYPE_OVERSEA:
                if (hotSearchData.getOverseaKeywords() != null) {
                    applySearchHot(hotSearchData.getOverseaKeywords());
                }
                break;
            case TYPE_TRAVEL_PHOTO:
                if (hotSearchData.getTravelPhotoKeywords() != null) {
                    applySearchHot(hotSearchData.getTravelPhotoKeywords());
                }
                break;
            case TYPE_WEDDING_DIARY:
                if (hotSearchData.getWeddingDiaryKeywords() != null) {
                    applySearchHot(hotSearchData.getWeddingDiaryKeywords());
                }
                break;
            case TYPE_SEARCH_RESULT:
                if (hotSearchData.getHomeKeywords() != null) {
                    applySearchHot(hotSearchData.getHomeKeywords());
                }
                break;
            case TYPE_STORE:
                if (hotSearchData.getStoreKeywords() != null) {
                    applySearchHot(hotSearchData.getStoreKeywords());
                }
                break;
            default:
                if (hotSearchData.getHomeKeywords() != null) {
                    applySearchHot(hotSearchData.getHomeKeywords());
                }
                break;
        }
    }

    /**
     * Sets the input hint and rebuilds the tag row from one keyword set.
     */
    private void applySearchHot(SearchHot hotSearch) {
        List<String> containData = hotSearch.keywords;
        // Hint order is this set's title, then the home set's title, then a fixed fallback when
        // the home set or its title is null. The hint matters beyond display, because doSearch and
        // switchSearchMode search for it when the field is empty.
        if (!TextUtils.isEmpty(hotSearch.title)) {
            etSearchContent.setHint(hotSearch.title);
        } else {
            SearchHot homeKeywords = hotSearchData.getHomeKeywords();
            etSearchContent.setHint(homeKeywords == null || homeKeywords.title == null ? "国潮风" : homeKeywords.title);
        }
        // A null or empty keyword list leaves the tag views as they are.
        if (!ToolBox.isListEmpty(containData)) {
            tvHotTags.setVisibility(View.VISIBLE);
            allHotTags.setVisibility(View.VISIBLE);
            // Old tags are removed first so that a repeat call does not append a second copy.
            allHotTags.removeAllViews();
            for (int i = 0; i < containData.size(); i++) {
                FontSsTextView hotTextView = (FontSsTextView) ToolBox.getLayoutInflater().inflate(R.layout.view_hot_search, allHotTags, false);
                // Each listener captures its own keyword, so tapping the third tag searches the
                // third word of the list.
                String keyword = containData.get(i);
                hotTextView.setText(keyword);
                hotTextView.setOnClickListener(new ThrottledClickListener(this) {
                    @Override
                    public void onThrottledClick(View v) {
                        doSearch(keyword);
                    }
                });
                allHotTags.addView(hotTextView);
            }
        }
    }

    private void loadSearchHistory() {
        // The adapter is attached at once, empty, so the list works before the stored history
        // arrives.
        historyAdapter = new SearchHistoryAdapter(this);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(this);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The preference read and JSON parse run off the main thread; the stored value is
                // the list written in finish.
                final List<String> history = JSON.parseArray(PreferenceHelper.getStringOrEmpty("search_history"), String.class);
                if (!ToolBox.isListEmpty(history)) {
                    // Adapter updates must happen on the main thread, so the parsed list is posted
                    // through the application's handler; a null or empty history skips the post.
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            historyAdapter.setItems(history, true);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.iv_go_back, R.id.tv_clear_history, R.id.iv_delete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Before any search this closes the screen; once a search has run it returns to
                // the result view for currentKeyword.
                if (searchMode) {
                    finish();
                } else {
                    switchSearchMode(false);
                }
                break;
            case R.id.tv_clear_history:
                if (historyAdapter != null) {
                    // Clears only the in-memory list; preferences are rewritten from it in finish.
                    historyAdapter.clearItems();
                }
                break;
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_delete:
                // Resets the helper with an empty keyword, clears the field, then hides the delete
                // icon.
                searchHelper.reset(true, "");
                etSearchContent.setText("");
                ivDelete.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view,position,SearchActivity.this);
        // ListView positions count header views, so they are subtracted to index the adapter; with
        // one header, position 3 reads history item 2.
        doSearch(historyAdapter.getItem(position - lvHistory.getHeaderViewsCount()));
        NBSActionInstrumentation.onItemClickExit();
    }

    private void doSearch(String key) {
        // Logs the jump to the result page before any state changes.
        EventReporter.newEvent()
                .addFromPage(getCurrentPage().pageName)
                .addToPage("searchResult")
                .onClick();
        currentKeyword = key;
        // A blank entry searches for the hint instead: submitting nothing while the hint reads
        // "cake" searches "cake".
        if (ToolBox.isStringEmpty(currentKeyword)) {
            currentKeyword = etSearchContent.getHint().toString().trim();
        }
        // The result fragment is built first, then the view switches to show its container, and
        // the word is saved to history last.
        showResultFragment();
        switchSearchMode(false);
        EventReporter.newEvent()
                .addEvent("searchDetailEnsure")
                .addInfo("searchValue", currentKeyword)
                .addFromPage("searchResult")
                .onClick();
        saveHistory(currentKeyword);
    }

    private void switchSearchMode(boolean isOpen) {
        // The helper receives the current tab and type on each switch, since showResultFragment
        // may have changed the tab.
        searchHelper.setParams(checkedTabPosition, searchType);
        searchMode = false;
        if (isOpen) {
            focusSearchInput();
            btnCancel.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            resultContainer.setVisibility(View.GONE);
            svMainSearch.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            inputMethodManager.showSoftInput(etSearchContent, 0);
            searchHelper.onInputChanged(true);
        } else {
            // Dropping focusability makes later taps on the field arrive as clicks, which the
            // click listener in setupListeners uses to reopen input mode.
            etSearchContent.setFocusableInTouchMode(false);
            etSearchContent.setFocusable(false);
            btnCancel.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            svMainSearch.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
            // Same hint fallback as in doSearch, for a switch that runs with a blank keyword.
            if (ToolBox.isStringEmpty(currentKeyword)) {
                currentKeyword = etSearchContent.getHint().toString().trim();
            }
            // The helper is reset with the searched word, then the word is shown in the field with
            // the cursor at its end, for example at position 4 for "cake".
            searchHelper.reset(false, currentKeyword);
            etSearchContent.setText(currentKeyword);
            etSearchContent.setSelection(currentKeyword.length());
        }
    }

    private void focusSearchInput() {
        etSearchContent.setFocusable(true);
        etSearchContent.setFocusableInTouchMode(true);
        etSearchContent.requestFocus();
    }

    private void showResultFragment() {
        // Reads the tab selected in the previous result fragment before it is replaced, so the new
        // fragment opens on the same tab.
        if (resultFragment != null) {
            checkedTabPosition = resultFragment.searchTabs.getSelectedTabPosition();
        }
        // A new fragment per search; the setters run before it is attached, so its views are built
        // from these values.
        resultFragment = new SearchResultFragment();
        resultFragment.setTabPosition(checkedTabPosition);
        resultFragment.setKeyword(currentKeyword);
        resultFragment.setSearchType(searchType);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, in which case this transaction is not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.result_container, resultFragment).commitAllowingStateLoss();
    }

    private void saveHistory(String word) {
        historyAdapter.addHistory(word);
    }

    // 按历史条数调整历史列表高度
    public void updateHistoryListHeight() {
        // Each row counts as 35dp: 4 history items give a height of 140dp, converted to pixels.
        int height = historyAdapter.getCount() * ToolBox.dp2px(35.0F);
        ViewGroup.LayoutParams lp = lvHistory.getLayoutParams();
        lp.height = height;
        lvHistory.setLayoutParams(lp);
    }

    @Override
    public void finish() {
        if (historyAdapter != null) {
            List<String> items = historyAdapter.getItems();
            if (!ToolBox.isListEmpty(items)) {
                PreferenceHelper.putString("search_history", JSON.toJSONString(items));
                PreferenceHelper.commit();
            } else {
                PreferenceHelper.remove("search_history");
                PreferenceHelper.commit();
            }
        }
        super.finish();
    }

    /**
     * These lifecycle overrides only add performance-tracing hooks around the superclass calls.
     */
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
