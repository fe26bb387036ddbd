/*
 * Shows a wedding diary book. It reads an article id from the launching intent, requests the book
 * from WeddingApi, then fills a header, a two-page pager (process content and list form) and a
 * right-side catalogue drawer. bindShowRoom must run before setupCatalogue, because catalogue
 * clicks reach into the fragments list that bindShowRoom builds. Once loaded, the showRoom field
 * gates collect and share; collect results come back through collectListener, which updates the
 * icon and posts EventBus events. A scroll listener fades the title bar in as the page scrolls.
 */
package com.dream.wedding.ui.detail.diary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.DiaryShowRoom;
import com.dream.wedding.bean.pojo.DiaryShowRoomResponse;
import com.dream.wedding.ui.detail.diary.adapter.CatalogueAdapter;
import com.dream.wedding.ui.detail.diary.adapter.ShowRoomFragmentAdapter;
import com.dream.wedding.ui.detail.diary.fragment.DiaryShowRoomContentFragment;
import com.dream.wedding.ui.detail.diary.fragment.DiaryShowRoomFormFragment;
import com.dream.wedding.ui.detail.diary.holder.DiaryShowRoomHeaderHolder;
import com.dream.wedding.ui.detail.diary.widget.ForbidenScrollViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleLikeHelper;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.StageIcons;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.CollectionUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;
import unnamed.EventReporter;

@NBSInstrumented
public class DiaryShowRoomActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Request code that, on return with a valid login, makes onActivityResult rerun the collect
     * toggle.
     */
    private static final int REQUEST_LOGIN_COLLECT = 114;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.catalogue_recycler_view)
    RecyclerView catalogueRecylerView;
    @BindView(R.id.show_room_header_root)
    LinearLayout showRoomHeaderRoot;
    @BindView(R.id.catalogue_layout)
    FrameLayout catalgueLayout;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ForbidenScrollViewPager viewPager;
    @BindView(R.id.scroll)
    MHLScrollView mScroll;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.collection_iv)
    ImageView collectionIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;

    /**
     * Built in initViews over showRoomHeaderRoot and filled later by bindShowRoom.
     */
    private DiaryShowRoomHeaderHolder headerHolder;
    /**
     * Null until the diary loads; index 0 is the content page and index 1 the list page, matching
     * the tab positions.
     */
    private List<BaseTabScrollFragment> fragments;
    /**
     * Holds -1 when the intent carries no ARTICLE_ID extra.
     */
    private long articleId;
    public static final String ARTICLE_ID = "articleId";
    /**
     * Null until a response with a body arrives; collect and share do nothing while it is null.
     */
    private DiaryShowRoom showRoom;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    /**
     * The two callbacks keep showRoom's isCollected flag, the icon's selected state and
     * CollectEvent listeners in step: onLikeChanged marks the book collected (1), onCollectChanged
     * marks it uncollected (0).
     */
    private ArticleLikeHelper.ResultCallback collectListener = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean bool, long id) {
            // The local state changes only on success while the activity is still alive. A result
            // arriving while it finishes shows no toast.
            if (isFinishing()) {
                return;
            }
            if (bool) {
                if (showRoom != null) {
                    showRoom.setIsCollected(1);
                }
                collectionIv.setSelected(true);
                EventBus.getDefault().post(new CollectEvent(1, id));
                ToastUtil.showLong("收藏成功");
            } else {
                ToastUtil.showLong("收藏失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean success, long id) {
            if (isFinishing()) {
                return;
            }
            if (success) {
                // Posted only when uncollecting succeeds, before the local flag is cleared.
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.diarybook));
                if (showRoom != null) {
                    showRoom.setIsCollected(0);
                }
                collectionIv.setSelected(false);
                ToastUtil.showLong("已取消收藏");
                EventBus.getDefault().post(new CollectEvent(0, id));
            } else {
                ToastUtil.showLong("取消收藏失败，请重试");
            }
        }
    };

    /**
     * Computed lazily on the first scroll event; 0 means not yet computed.
     */
    private int scrollRange;

    /**
     * Single handler for the four views wired in the ViewBinding class; a collect tap is ignored
     * until showRoom has loaded.
     */
    @OnClick({R.id.iv_go_back, R.id.catalogue_layout, R.id.collection_iv, R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.catalogue_layout:
                EventReporter.newEvent().addEvent("catalogClick").addInfo("diaryBookId", articleId).onClick();
                toggleCatalogue();
                break;
            case R.id.collection_iv:
                if (showRoom != null) {
                    toggleCollect();
                }
                break;
            case R.id.share_iv:
                shareDiary();
                break;
        }
    }

    private void toggleCollect() {
        if (showRoom != null) {
            EventReporter.newEvent().addEvent("collectdiarybook").addInfo("diaryBookId", articleId).onClick();
            // Hands the current collected flag and articleId to ArticleLikeHelper; the outcome
            // arrives later in collectListener, which rewrites the flag and the icon.
            ArticleLikeHelper.updatePraise(this, 102, showRoom.getIsCollected(), articleId, collectListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShareManager sees every result first, whatever the request code.
        ShareManager.onActivityResult(this, requestCode, resultCode, data);
        // The login check comes first, so a user who returns without a valid session does not get
        // the toggle retried.
        if (UserSession.isCertificateValid() && requestCode == REQUEST_LOGIN_COLLECT) {
            toggleCollect();
        }
    }

    private void toggleCatalogue() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open catalogue drawer and is consumed there; only a press with the
            // drawer closed reaches super.onKeyDown.
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, long articleId) {
        Intent intent = new Intent(activity, DiaryShowRoomActivity.class);
        // Writes the id into the caller's pageRecord.infoMap before passing the record as an
        // extra, so pageRecord must not be null and is changed in place.
        pageRecord.infoMap.put("diaryBookId", articleId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra(ARTICLE_ID, articleId);
        activity.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing brackets the whole method: startTracing runs before super.onCreate and
        // exitMethod runs at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Bound views are used right after super.onCreate, so they must be bound by then; the bar
        // starts transparent and ScrollListener tints it later.
        rlTitleContainer.setBackgroundColor(Color.TRANSPARENT);
        StageIcons.init();
        disableTouch();
        readIntentExtras();
        // initViews creates headerHolder, which bindShowRoom needs when the response arrives.
        initViews();
        requestDiary();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        articleId = getIntent().getLongExtra(ARTICLE_ID, -1);
    }

    private void requestDiary() {
        emptyView.showLoading();
        // Each callback returns early once the activity is finishing, so no view is touched after
        // finish.
        WeddingApi.getDiaryShowRoom(articleId, new ResponseCallback<DiaryShowRoomResponse>() {
            @Override
            public void onResponse(DiaryShowRoomResponse diaryShowRoomResponse, String s, int i) {
                if (isFinishing()) return;
                // A response without a body shows the empty state. A body leads to binding, and
                // bindShowRoom runs before setupCatalogue because the catalogue click handler
                // casts fragments.get(0), which setupPages creates.
                if (diaryShowRoomResponse.getResp() != null) {
                    emptyView.showContent();
                    bindShowRoom(diaryShowRoomResponse.getResp());
                    setupCatalogue(diaryShowRoomResponse.getResp());
                } else {
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onError(DiaryShowRoomResponse data, String value, int code) {
                super.onError(data, value, code);
                if (isFinishing()) return;
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable error) {
                if (isFinishing()) return;
                emptyView.showError();
            }
        });
    }

    private void setupCatalogue(DiaryShowRoom diaryShowRoom) {
        // The catalogue button appears only once data exists.
        catalgueLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
        // Drawer width scales with screen width: on a 1080-pixel screen, 1080 * 238 / 375 = 685
        // pixels, with integer division dropping the .44.
        layoutParams.width = ToolBox.getAppScreenWidth() * 238 / 375;
        layoutParams.height =  ViewGroup.LayoutParams.MATCH_PARENT;
        catalogueRecylerView.setHasFixedSize(true);
        catalogueRecylerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        catalogueRecylerView.setLayoutManager(linearLayoutManager);
        CatalogueAdapter catalogueAdapter = new CatalogueAdapter(R.layout.catalogue_item);
        catalogueRecylerView.setAdapter(catalogueAdapter);
        catalogueAdapter.setNewData(diaryShowRoom.getDiaryList());
        catalogueAdapter.setItemClickListener(new CatalogueAdapter.SubItemClickListener() {
            @Override
            public void onSubItemClick(int groupPosition, int subPosition) {
                // Closes the drawer, scrolls the outer scroll view, then asks the content fragment
                // to scroll to the chosen group and item.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                mScroll.scrollTo(0, 20000);
                ((DiaryShowRoomContentFragment)fragments.get(0)).scrollToTitle(groupPosition, subPosition);
            }
        });
    }

    private void bindShowRoom(DiaryShowRoom diaryShowRoom) {
        this.showRoom = diaryShowRoom;
        // A canShare of 0 hides the share icon; any other value shows it.
        if (diaryShowRoom.getCanShare() == 0){
            shareIv.setVisibility(View.GONE);
        } else {
            shareIv.setVisibility(View.VISIBLE);
        }
        // Icon selection mirrors isCollected == 1, the same value collectListener writes.
        collectionIv.setSelected(showRoom.getIsCollected() == 1);
        // Title text is set only when a user is present, and it stays hidden until ScrollListener
        // makes it visible.
        if (!CollectionUtil.isNull(diaryShowRoom.getUser())) {
            titleTv.setText(diaryShowRoom.getUser().nickName + "的婚礼");
            //默认隐藏标题
            titleTv.setVisibility(View.GONE);
        }

        headerHolder.bindData(diaryShowRoom);
        setupPages(diaryShowRoom);
    }

    private void initViews() {
        // mScroll gets its listener now, but its scrollable provider is set only later, in
        // setupPages.
        mScroll.setOnScrollListener(new ScrollListener());
        mScroll.setNeedsOffset(true);
        mScroll.setFullScreen(true);
        headerHolder = new DiaryShowRoomHeaderHolder(this, showRoomHeaderRoot);
        addTabs();
        // Two-way link: page swipes update the tab strip, tab taps move the pager, and this
        // activity's own listener adjusts the catalogue button and the scroll provider.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        tabs.addOnTabSelectedListener(this);
        // Locked closed means a swipe cannot open the drawer; toggleCatalogue still opens it in
        // code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void setupPages(DiaryShowRoom diaryShowRoom) {
        fragments = new ArrayList<>();
        // Page order here must match the order in addTabs, since onTabSelected indexes fragments
        // by tab position.
        fragments.add(DiaryShowRoomContentFragment.newInstance(articleId, diaryShowRoom.getDiaryList()));
        fragments.add(DiaryShowRoomFormFragment.newInstance(diaryShowRoom.getDetailedList()));
        ShowRoomFragmentAdapter pagerAdapter = new ShowRoomFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The outer scroll view starts out driving the content page.
        mScroll.getHelper().setScrollableProvider(fragments.get(0));
    }

    private void addTabs() {
        // Tab 0 is the process page and tab 1 the list page.
        addTab(tabs, "备婚过程", R.layout.home_tab_item);
        addTab(tabs, "只看清单", R.layout.home_tab_item);
    }

    private void addTab(TabLayout tabs, String name, int layoutId) {
        View view = LayoutInflater.from(this).inflate(layoutId, null, false);
        TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
        textView.setText(name);
        tabs.addTab(tabs.newTab().setCustomView(view));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The list page hides the catalogue button, since a catalogue click always scrolls the
        // content fragment at index 0.
        if (tab.getPosition() == 1) {
            catalgueLayout.setVisibility(View.GONE);
            EventReporter.newEvent().addEvent("shoppinglistClick").addInfo("diaryBookId", articleId).onClick();
        } else {
            catalgueLayout.setVisibility(View.VISIBLE);
        }
        // Switches which fragment the outer scroll view hands its scrolling to.
        mScroll.getHelper().setScrollableProvider(fragments.get(tab.getPosition()));
        View view = tab.getCustomView();
        if (null != view) {
            TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
            // The selected tab gets 15sp bold text; onTabUnselected keeps the size and clears the
            // bold.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        // Relies on each tab having a custom view, which addTab always sets.
        TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.getPaint().setFakeBoldText(false);
    }

    class ScrollListener implements MHLScrollView.ScrollListener {
        private ScrollListener() {
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onScroll(int l, int t) {
            if (scrollRange == 0) {
                // Computed once: on a 1080-pixel screen at density 3, 1080 * 5 / 7 = 771 and
                // dp2px(55) = 165, giving 606.
                scrollRange = ToolBox.getAppScreenWidth() * 5 / 7 - ToolBox.dp2px(55);
            }
            // fade the title bar in until the scroll range is reached
            if (l < scrollRange) {
                titleTv.setVisibility(View.VISIBLE);
                // Alpha is l / scrollRange scaled to 0–255: at l = 303 with a range of 606 it is
                // 127, a half-transparent white bar with a half-transparent black title; at or
                // past the range the bar is solid white.
                int alpha = (int) ((float) l / scrollRange * 255);
                int color = Color.argb(alpha, 255, 255, 255);
                rlTitleContainer.setBackgroundColor(color);
                int  titleColor = Color.argb(alpha, 0, 0, 0);
                titleTv.setTextColor(titleColor);
            } else {
                rlTitleContainer.setBackgroundColor(Color.WHITE);
                titleTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_show_room;
    }

    @Override
    public String getPageName() {
        return "diarybook";
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override notifies the monitoring agent before calling super; onRestart
        // also reports the end of the restart after super.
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

    private ShareManager shareManager;

    /*
     * 分享日记
     */
    private void shareDiary() {
        // Created on the first share tap and kept, even if showRoom has not loaded yet.
        if (shareManager == null) {
            shareManager = new ShareManager(this);
        }
        if (showRoom == null) {
            return;
        }
        // The event reports showRoom.bookId, while the share content is built from articleId.
        EventReporter.newEvent().addEvent("sharediarybook").addInfo("diaryBookId", showRoom.bookId).onClick();

        ShareContent shareContent = ShareContent.createDiaryBookShare(articleId, showRoom);
        shareManager.setShareData(shareContent);
        shareManager.showShareDialog();
    }
}
