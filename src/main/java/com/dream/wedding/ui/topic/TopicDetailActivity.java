/*
 * Shows one topic's detail page: a collapsing header with the topic's name, description and
 * counts, and below it one tab and pager page per kind of content the topic has. onCreate reads
 * the launch extras and asks TopicDetailPresenter for the topic, and showTopic then fills the
 * header and builds the fragments, the pager and the tabs, in that order. The selected tab decides
 * which sort options the sort popup offers and whether the join button may appear. Child fragments
 * report their loads back through the TopicListener callbacks, which animate that button in and
 * out.
 */
package com.dream.wedding.ui.topic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.topic.childfragment.TopicCommodityFragment;
import com.dream.wedding.ui.topic.childfragment.TopicDiaryFragment;
import com.dream.wedding.ui.topic.childfragment.TopicPostFragment;
import com.dream.wedding.ui.topic.childfragment.TopicSellerFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FocusUtils;
import unnamed.PageRecord;
import unnamed.ScrollResetCallback;
import unnamed.SimpleCallback;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.TopicDetailPresenter;
import unnamed.TopicListener;
import unnamed.TopicSortPopup;
import unnamed.UserSession;
import unnamed.ViewUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

@NBSInstrumented
public class TopicDetailActivity extends BaseFragmentActivity implements View.OnClickListener, SimpleCallback, TopicListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_topic_hot)
    TextView tvTopicHot;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_desc_title)
    TextView topicTitleTv;
    @BindView(R.id.tv_desc_content)
    TextView topicContentTv;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.toppic_tabs)
    TabLayout toppicTabs;
    @BindView(R.id.topPic_viewPager)
    ViewPager topPicViewPager;
    @BindView(R.id.title_layout)
    Toolbar titleLayout;
    @BindView(R.id.join_layout)
    LinearLayout joinLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_focus)
    TextView titleFocusBtn;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * Trace unit for the tracing instrumentation; nothing else in this class reads it.
     */
    public NBSTraceUnit traceUnit;

    private Topic topic;
    private long topicId;
    /**
     * Built with this activity in both roles, so the presenter can report its results back here.
     */
    private TopicDetailPresenter presenter = new TopicDetailPresenter(this, this);
    /**
     * Last app bar offset handled, so repeated callbacks with the same offset are skipped.
     */
    private int lastOffset;
    private int toolbarColor;
    private String topicName;
    /**
     * Filled in parallel with fragments, so the title at index i belongs to the page at index i.
     */
    private ArrayList<String> tabTitles;
    private List<BaseLazyFragment> fragments;
    private Animation showAnim;
    private Animation hideAnim;
    /**
     * joinShowing and joinHiding track a join-button show or hide that is under way; each of
     * showJoinLayout and hideJoinLayout clears the other's flag so that only one runs.
     */
    private boolean joinShowing;
    private boolean joinHiding;
    /**
     * Created during construction on the main thread, so its delayed posts run on the UI thread;
     * it is emptied on each load event and in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Tab type ids. addTab tags tabs with them, and onTabSelected and isJoinVisibleForTab switch
     * on them.
     */
    public static final int TAB_DIARY = 1;
    public static final int TAB_POST = 2;
    public static final int TAB_COMMODITY = 3;
    public static final int TAB_SELLER = 4;
    /**
     * Tag (one of the TAB_ constants) of the tab that initTabs preselects; read from the intent
     * and 0 when absent.
     */
    private int selectedTab;
    /**
     * Passed to loadTopicHead in all mode and used as the sort type for the commodity and seller
     * fragments; 0 when the intent has no type.
     */
    private int intentType;
    /**
     * In all mode the head is loaded instead of the content, the follow button is hidden and the
     * fragments are put in filter mode.
     */
    private boolean isAllMode;
    /**
     * Type of the tab selected last, used as the key in sortSelections.
     */
    private int currentTabType;

    private TopicPostFragment postFragment;
    private TopicDiaryFragment diaryFragment;
    private TopicCommodityFragment commodityFragment;
    private TopicSellerFragment sellerFragment;

    /**
     * Maps a tab type to the index of the sort option chosen for it, so each tab keeps its own
     * choice when the user switches tabs.
     */
    private HashMap<Integer, Integer> sortSelections;

    private TopicSortPopup sortPopup;
    /**
     * Each row is {label, code}. Row 0 is the default: its code is handed to new fragments and its
     * label is shown until the user picks another.
     */
    private String[][] hotSortOptions = {{"热门", "2"}, {"最新", "3"}};
    private String[][] sellerSortOptions = {{"推荐", "1"}, {"人气", "6"}, {"信用", "7"}};
    private String[][] commoditySortOptions = {{"推荐", "1"}, {"销量", "6"}, {"低价", "2"}};
    /**
     * Empty until the first onTabSelected, which points it at one of the three tables above.
     */
    private String[][] currentSortOptions = new String[0][];

    /**
     * Launches the page for a topic and puts topicId into the record's info map, so record must
     * not be null. Fast double taps are dropped. No type extra is sent, so intentType reads 0.
     */
    public static void start(boolean isAll, BaseFragmentActivity activity, long topicId, PageRecord record, int selectTab) {
        if (ToolBox.isFastDoubleClick()) return;
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topic_all", isAll);
        intent.putExtra("topic_select", selectTab);
        record.infoMap.put("topicId", topicId);
        intent.putExtra("intent_page_jump", record);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but adds the intent type and has no double-tap guard.
     */
    public static void startWithType(boolean isAll, BaseFragmentActivity activity, long topicId, PageRecord record, int selectTab, int type) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topic_all", isAll);
        intent.putExtra("intent_type", type);
        intent.putExtra("topic_select", selectTab);
        record.infoMap.put("topicId", topicId);
        intent.putExtra("intent_page_jump", record);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_simple_list;
    }

    /**
     * parseIntent needs the views bound, since it may hide the follow button, and it must run
     * before the load because it sets topicId and isAllMode. Views are wired only after the
     * request is sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        parseIntent();
        showLoading(true);
        // All mode loads the head with intentType; otherwise the content is loaded by id alone.
        if (isAllMode) {
            presenter.loadTopicHead(topicId, intentType);
        } else {
            presenter.loadTopicContent(topicId);
        }
        initStatusBar();
        disableTouch();
        setupAppBarListener();
        initViews();
        ViewUtils.expandTouchArea(tvTopicHot, 10, 10, 10, 10);
        NBSTraceEngine.exitMethod();
    }

    /**
     * Only on KitKat and up: devices with a navigation bar get a translucent status bar plus 2 px
     * of bottom padding on the toolbar, and others are laid out to fill the whole screen.
     */
    private void initStatusBar() {
        if (ToolBox.hasNavigationBar(getWindowManager())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                titleLayout.setPadding(0, 0, 0, 2);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.BLACK, true, null);
    }

    /**
     * Creates sortSelections before any tab exists, so onTabSelected can always write to it.
     */
    private void initViews() {
        sortSelections = new HashMap<>();
        emptyView.bindView(topPicViewPager);
        sortPopup = new TopicSortPopup(this);
        // The popup reports the index the user picked, and it is stored under the current tab
        // type.
        sortPopup.setOnSortSelectListener(index -> saveSortSelection(index));
        ivBack.setOnClickListener(this);
        tvTopicHot.setOnClickListener(this);
        titleFocusBtn.setOnClickListener(this);
        joinLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        showAnim = AnimationUtils.loadAnimation(this, R.anim.join_trans_show);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.join_trans_hide);

        // When the show animation ends its flag is cleared, so a later showJoinLayout can start it
        // again.
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (joinShowing) {
                    joinShowing = false;
                }
                joinLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Hides the view only if the hide is still wanted; a showJoinLayout call during the
            // animation clears joinHiding, so the button stays visible.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (joinHiding) {
                    joinHiding = false;
                    joinLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * For example, picking index 2 on the commodity tab stores 3 -> 2, and the third commodity
     * option's label is shown the next time that tab is selected.
     */
    private void saveSortSelection(int pos) {
        sortSelections.put(currentTabType, pos);
    }

    /**
     * Missing extras fall back to 0 or false, so an intent without topicId loads topic 0.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getLongExtra("topicId", 0);
            selectedTab = intent.getIntExtra("topic_select", 0);
            intentType = intent.getIntExtra("intent_type", 0);
            isAllMode = intent.getBooleanExtra("topic_all", false);
            if (isAllMode) {
                titleFocusBtn.setVisibility(View.GONE);
            }
        }
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            onAppBarOffsetChanged(appBarLayout, verticalOffset);
        });
    }

    /**
     * AppBarLayout can report the same offset many times while settling; only real changes recolor
     * the toolbar.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (lastOffset == verticalOffset) {
            return;
        }
        lastOffset = verticalOffset;
        updateTitleAlpha(verticalOffset);
    }

    /**
     * The offset is 0 when the header is fully expanded and negative as it collapses. The title
     * text appears as soon as any collapse starts, and the toolbar fades from clear to opaque
     * white.
     */
    private void updateTitleAlpha(int verticalOffset) {
        if (verticalOffset >= 0) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(topicName);
        }
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        final float abs = Math.abs(verticalOffset * 1.0f);
        // For example, range 400 and offset -100 give alpha 100/400 = 0.25. A range of 0 with
        // offset 0 takes this branch, so there is no division by zero.
        if (abs >= totalScrollRange) {
            toolbarColor = withAlpha(getResources().getColor(R.color.white), 1f);
            toppicTabs.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            toolbarColor = withAlpha(getResources().getColor(R.color.white), abs / totalScrollRange);
            toppicTabs.setBackgroundColor(getResources().getColor(R.color.color_F7F3F3));
        }
        titleLayout.setBackgroundColor(toolbarColor);
    }

    /**
     * Keeps the RGB bits and scales the existing alpha. For 0xFFFFFFFF with alpha 0.5: 255 * 0.5 =
     * 127.5, truncated to 127 = 0x7F, so the result is 0x7FFFFFFF.
     */
    public int withAlpha(int color, float alpha) {
        int baseColor = color & 0x00FFFFFF;
        int a = ((int) (Color.alpha(color) * alpha)) << 24;
        return baseColor | a;
    }

    public long getTopicId() {
        return topicId;
    }

    /**
     * Receives the loaded topic. It drops the loading placeholders, fills the header, then builds
     * fragments, pager and tabs in order, because the pager needs the fragment list and the tabs
     * need the pager listeners.
     */
    @Override
    public void showTopic(Topic mTopic) {
        backBtn.setVisibility(View.GONE);
        bg.setVisibility(View.GONE);
        dismissLoading();
        this.topic = mTopic;
        updateFocusButton(topic.isFocused == 1);
        // No tabs exist yet when the topic first arrives, so this returns false then; it can only
        // pass if showTopic runs again.
        if (isJoinVisibleForTab(currentTabIndex)) {
            joinLayout.setVisibility(View.VISIBLE);
        }
        if (mTopic.name != null && !ToolBox.isStringEmpty(mTopic.name)) {
            topicName = mTopic.name;
            topicTitleTv.setText("#  " + topicName);
        } else {
            topicName = "";
        }
        if (!ToolBox.isStringEmpty(mTopic.desc)) {
            topicContentTv.setText(mTopic.desc);
        } else {
            topicContentTv.setVisibility(View.GONE);
        }
        if (mTopic.participantCount > 0) {
            // Only the trailing two-character label gets the 14sp size. For a count of 25 the text
            // has 5 characters, so the span covers 3..5.
            SpannableString ss = new SpannableString(mTopic.participantCount + " 参与");
            AbsoluteSizeSpan abs = new AbsoluteSizeSpan(ToolBox.sp2px(14));
            ss.setSpan(abs, ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setText(ss);
        } else {
            tvJoin.setVisibility(View.GONE);
        }
        if (mTopic.contentCount > 0) {
            SpannableString ss = new SpannableString(mTopic.contentCount + " 内容");
            AbsoluteSizeSpan abs = new AbsoluteSizeSpan(ToolBox.sp2px(14));
            ss.setSpan(abs, ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContentNum.setVisibility(View.VISIBLE);
            tvContentNum.setText(ss);
        } else {
            tvContentNum.setVisibility(View.GONE);
        }
        initFragments();
        initViewPager();
        initTabs();
    }

    /**
     * A page is added only for a content kind whose count is not zero, in the fixed order diary,
     * post, commodity, seller, and that order sets the tab positions. A topic with every count at
     * zero gets no pages, and initTabs then shows the empty view.
     */
    private void initFragments() {
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Each fragment's scroll-reset callback moves the app bar's offset back to 0, which
        // expands the header again, and does so only when the behavior is an AppBarLayout.Behavior
        // and the offset is not already 0.
        if (topic.diaryCount != 0) {
            diaryFragment = new TopicDiaryFragment();
            diaryFragment.setListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = lp.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                        if (appBarBehavior.getTopAndBottomOffset() != 0)
                            appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
            });
            diaryFragment.setHasFilter(isAllMode);
            diaryFragment.setPageTypeId(hotSortOptions[0][1]);
            fragments.add(diaryFragment);
            tabTitles.add("日记");
        }
        if (topic.cardCount != 0) {
            postFragment = new TopicPostFragment();
            postFragment.setListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = lp.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                        if (appBarBehavior.getTopAndBottomOffset() != 0)
                            appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
            });
            postFragment.setHasFilter(isAllMode);
            postFragment.setPageTypeId(hotSortOptions[0][1]);
            fragments.add(postFragment);
            tabTitles.add("帖子");
        }
        if (topic.productCount != 0) {
            commodityFragment = new TopicCommodityFragment();
            commodityFragment.setBackToTopListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = lp.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                        if (appBarBehavior.getTopAndBottomOffset() != 0)
                            appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
            });
            commodityFragment.setFilterMode(isAllMode);
            commodityFragment.setSortType(intentType);
            commodityFragment.setCategoryId(commoditySortOptions[0][1]);
            fragments.add(commodityFragment);
            tabTitles.add("商品");
        }
        if (topic.sellerCount != 0) {
            sellerFragment = new TopicSellerFragment();
            sellerFragment.setListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = lp.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                        if (appBarBehavior.getTopAndBottomOffset() != 0)
                            appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
            });
            sellerFragment.setFilterFlag(isAllMode);
            sellerFragment.setSortType(intentType);
            sellerFragment.setTopicId(sellerSortOptions[0][1]);
            fragments.add(sellerFragment);
            tabTitles.add("商家");
        }
        // Every page reports its load start, success and failure to this activity, which drives
        // the join button.
        for (BaseLazyFragment fragment : fragments) {
            fragment.setPresenter(this);
        }
    }

    /**
     * The two listeners keep pager and tabs in sync both ways, and this activity is added last so
     * that tab changes also update the sort options and the join button.
     */
    private void initViewPager() {
        TopicFragmentAdapter adapter = new TopicFragmentAdapter(getSupportFragmentManager(), fragments);
        topPicViewPager.setAdapter(adapter);
        // A limit of 5 is more than the four possible pages, so every page stays alive once
        // created.
        topPicViewPager.setOffscreenPageLimit(5);
        topPicViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toppicTabs));
        toppicTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(topPicViewPager));
        toppicTabs.addOnTabSelectedListener(this);
    }

    /**
     * Adds one tab per title, then shows either the tabs and sort button or the empty view.
     */
    private void initTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            addTab(tabTitles.get(i), R.layout.home_tab_item_14);
        }
        if (toppicTabs.getTabCount() == 0) {
            emptyView.showEmpty();
            toppicTabs.setVisibility(View.GONE);
            tvTopicHot.setVisibility(View.GONE);
        } else {
            tvTopicHot.setVisibility(View.VISIBLE);
            toppicTabs.setVisibility(View.VISIBLE);
            emptyView.showContent();
        }
        // Selects the first tab whose tag matches the requested tab type. If none matches, no
        // explicit select happens here. The select call reaches onTabSelected because that
        // listener was registered in initViewPager.
        if (!ToolBox.isListEmpty(toppicTabs.getTabs())) {
            ArrayList<TabLayout.Tab> tabs = toppicTabs.getTabs();
            for (int i = 0; i < tabs.size(); i++) {
                TabLayout.Tab tab = tabs.get(i);
                if ((Integer) tab.getTag() == selectedTab) {
                    TabLayout.Tab child = toppicTabs.getTabAt(i);
                    child.select();
                    break;
                }
            }
        }
    }

    /**
     * The tab's tag comes from its title, and the titles come from initFragments, so each tab gets
     * one of the four TAB_ constants that the casts in onTabSelected and isJoinVisibleForTab rely
     * on.
     */
    private void addTab(String tabTitle, @LayoutRes int layoutResId) {
        View custom = LayoutInflater.from(this).inflate(layoutResId, null, false);
        TextView name = (TextView) custom.findViewById(R.id.home_tab_name);
        name.setText(tabTitle);
        TabLayout.Tab child = toppicTabs.newTab().setCustomView(custom);
        switch (tabTitle) {
            case "日记":
                child.setTag(TAB_DIARY);
                break;
            case "帖子":
                child.setTag(TAB_POST);
                break;
            case "商品":
                child.setTag(TAB_COMMODITY);
                break;
            case "商家":
                child.setTag(TAB_SELLER);
                break;
        }
        toppicTabs.addTab(child);
    }

    /**
     * Sets the follow button's text and color from the follow state; called from showTopic and
     * after a successful toggle.
     */
    private void updateFocusButton(boolean isFocused) {
        if (!isFocused) {
            titleFocusBtn.setText("+ 关注");
            titleFocusBtn.setTextColor(getResources().getColor(R.color.color_ED3943));
        } else {
            titleFocusBtn.setTextColor(getResources().getColor(R.color.b3));
            titleFocusBtn.setText("已关注");
        }
    }

    /**
     * Ignored once the activity is finishing; otherwise ends the loading state and shows the text
     * as a short toast.
     */
    @Override
    public void showMessage(String message) {
        if (isFinishing()) return;
        dismissLoading();
        ToastUtil.showShort(message);
    }

    /**
     * The click handler is wrapped in enter and exit instrumentation calls, and the early return
     * from the join case makes its own exit call so the pair stays balanced.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.join_layout:
                // The join button does nothing until the topic has loaded. Without a valid session
                // it opens login. Type 2 topics go straight to publishing with an empty image
                // list; other topics first open the image picker.
                if (topic == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (UserSession.isCertificateValid()) {
                    if (topic.type == 2) {
                        PublishPostActivity.launch(this, new ArrayList<>(), topic != null ? topic : null, getCurrentPage());
                    } else {
                        openImagePicker();
                    }
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.tv_focus:
                toggleFocus();
                break;
            case R.id.tv_topic_hot:
                // The popup gets the current tab position, this tab's options and the fragment
                // list, and picks are stored through saveSortSelection.
                sortPopup.show(v, currentTabIndex, tvTopicHot, currentSortOptions, fragments);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the gallery for 1 to 30 images with camera and compression enabled; the chosen images
     * return to onActivityResult under request code 188.
     */
    private void openImagePicker() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_QQ_style)
            .maxSelectNum(30)
            .minSelectNum(1)
            .selectionMode(2)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(true)
            .enableCrop(false)
            .glideOverride(200, 200)
            .compress(true)
            .isGif(true)
            .openClickSound(true)
            .forResult(188);
    }

    /**
     * Sends the topic's current follow state to FocusUtils. On success it broadcasts a FocusEvent,
     * stores the new state on the topic and updates the button; on failure only a toast is shown.
     */
    private void toggleFocus() {
        FocusUtils.getInstance().toggleFocus(this, topic.topicId, 3, topic.isFocused, new FocusUtils.FocusCallback() {
            @Override
            public void onFocusResult(boolean success, boolean focus) {
                if (success) {
                    EventBus.getDefault().post(new FocusEvent());
                    if (focus) {
                        ToastUtil.showShort("关注成功");
                        topic.isFocused = 1;
                    } else {
                        ToastUtil.showShort("取消关注成功");
                        topic.isFocused = 0;
                    }
                    updateFocusButton(focus);
                } else {
                    ToastUtil.showShort("网络不给力，待会再试试吧～");
                }
            }
        });
    }

    /**
     * Does nothing on commodity and seller tabs. A hide that is under way is cut short by hiding
     * the view at once. The show animation runs only when the view is gone; if it is already
     * visible, joinShowing stays set until hideJoinLayout clears it.
     */
    private void showJoinLayout() {
        if (!isJoinVisibleForTab(currentTabIndex)) {
            return;
        }
        if (joinHiding) {
            joinHiding = false;
            joinLayout.setVisibility(View.GONE);
        }
        if (!joinShowing) {
            joinShowing = true;
            joinLayout.clearAnimation();
            if (joinLayout.getVisibility() == View.GONE) {
                joinLayout.setVisibility(View.VISIBLE);
                joinLayout.startAnimation(showAnim);
            }
        }
    }

    /**
     * The mirror of showJoinLayout: it cancels a show under way by forcing the view visible, then
     * animates it out, and hideAnim's end listener sets GONE.
     */
    private void hideJoinLayout() {
        if (!isJoinVisibleForTab(currentTabIndex)) {
            return;
        }
        if (joinShowing) {
            joinShowing = false;
            joinLayout.setVisibility(View.VISIBLE);
        }
        if (!joinHiding) {
            joinHiding = true;
            joinLayout.clearAnimation();
            if (joinLayout.getVisibility() == View.VISIBLE) {
                joinLayout.startAnimation(hideAnim);
            }
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of the picture picker opened in openImagePicker()
                case 188:
                    PublishPostActivity.launch(this, PictureSelector.obtainMultipleResult(data), topic, getCurrentPage());
                    break;
            }
        }
    }

    /**
     * A new load drops any delayed show left by an earlier failure, then hides the join button.
     */
    @Override
    public void onLoadStart() {
        handler.removeCallbacksAndMessages(null);
        hideJoinLayout();
    }

    /**
     * Cancels any pending delayed show and shows the button at once.
     */
    @Override
    public void onLoadSuccess() {
        handler.removeCallbacksAndMessages(null);
        showJoinLayout();
    }

    /**
     * Unlike the other two callbacks, this one does not clear earlier posts, so several failures
     * in a row queue several delayed shows.
     */
    @Override
    public void onLoadFailed() {
        // bring the join button back after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showJoinLayout();
                    }
                });
            }
        }, 2000);
    }

    /**
     * Drops pending delayed shows so none runs after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Records the tab position and type, points currentSortOptions at that tab's table, and sets
     * the sort button label. A tab type seen for the first time defaults to option 0.
     */
    @Override
    public void onTabSelected(TabLayout.Tab t) {
        currentTabIndex = t.getPosition();
        if (isJoinVisibleForTab(currentTabIndex)) {
            joinLayout.setVisibility(View.VISIBLE);
        }
        switch ((int) t.getTag()) {
            case TAB_DIARY:  // 日记
                currentSortOptions = hotSortOptions;
                currentTabType = TAB_DIARY;
                break;
            case TAB_POST:   // 帖子
                currentSortOptions = hotSortOptions;
                currentTabType = TAB_POST;
                break;
            case TAB_COMMODITY: // 商品
                currentSortOptions = commoditySortOptions;
                currentTabType = TAB_COMMODITY;
                break;
            case TAB_SELLER: // 商家
                currentSortOptions = sellerSortOptions;
                currentTabType = TAB_SELLER;
                break;
        }
        // The put ensures the lookup below cannot unbox null. For example, the first visit to the
        // seller tab stores 4 -> 0 and shows the label of sellerSortOptions[0].
        Integer pos = sortSelections.get(Integer.valueOf(currentTabType));
        if (pos == null) {
            sortSelections.put(currentTabType, 0);
        }
        sortPopup.setTitleText(tvTopicHot, currentSortOptions[sortSelections.get(Integer.valueOf(currentTabType))][0]);
    }

    /**
     * Position of the selected tab. It starts at 0 until onTabSelected runs, and the join-button
     * checks use it.
     */
    private int currentTabIndex = 0;

    /**
     * True only for diary and post tabs. For commodity and seller tabs it also hides the join
     * button as a side effect, so every caller hides the button on those tabs. With no tabs it
     * returns false.
     */
    public boolean isJoinVisibleForTab(int pos) {
        if (toppicTabs == null || toppicTabs.getTabs().size() <= 0) return false;
        TabLayout.Tab tab = toppicTabs.getTabAt(pos);
        boolean isJoinVis = false;
        switch ((Integer) tab.getTag()) {
            case TAB_DIARY:
            case TAB_POST:
                isJoinVis = true;
                break;
            case TAB_COMMODITY:
            case TAB_SELLER:
                joinLayout.setVisibility(View.GONE);
                isJoinVis = false;
                break;
        }
        return isJoinVis;
    }

    @Override
    public String getPageName() {
        return "findTopic";
    }

    @Override
    public void onTabUnselected(TabLayout.Tab p) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab p) {
    }

    /**
     * The lifecycle overrides below pair each super call with a call to the tracing
     * instrumentation or the app-state monitor, and do nothing else.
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
