/*
 * Displays one diary article. It takes an article id, or a serialized DiaryDetail, from the
 * launching intent, fetches the diary through WeddingApi and hands each part of the response to
 * the holder or adapter that owns that screen section. A scroll listener on the outer
 * NestedScrollView moves the author avatar and name from the header into the title bar as the
 * header scrolls away. Binding the author also requests that author's diary list, which fills a
 * right-hand drawer that stays locked closed until the data arrives. Follow, collect, praise and
 * comment actions go through helper classes, and their results return through callbacks and
 * EventBus events that update the cached DiaryDetail and the counters on screen.
 */
package com.dream.wedding.ui.detail.diary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.diary.DiaryMultiAdapter;
import com.dream.wedding.adapter.other.DiaryBookStickAdapter;
import com.dream.wedding.adapter.other.DiaryBoolSellerStickAdapter;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.base.widget.stick.PowerfulStickyDecoration;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.MsgEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.DiaryOtherDetail;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.DiaryDetailListResponse;
import com.dream.wedding.bean.response.DiaryDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import unnamed.ArticleLikeHelper;
import unnamed.CustomNotifier;
import unnamed.CommentClickListener;
import unnamed.DiaryCommentHolder;
import unnamed.DiaryHeaderHolder;
import unnamed.DiarySectionHolder;
import unnamed.EventReporter;
import unnamed.FocusUtils;
import unnamed.ImageLoader;
import unnamed.NumberParser;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.PublishCommentDialog;
import unnamed.RelatedProductHolder;
import unnamed.RelatedSellerHolder;
import unnamed.ResponseCallback;
import unnamed.RetryListener;
import unnamed.ToolBox;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.SimilarDiaryHolder;
import unnamed.StageIcons;
import unnamed.StatusBarHelper;
import unnamed.StickyClickListener;
import unnamed.StickyHeaderProvider;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;
import unnamed.DateUtil;

/**
 * Implements CommentClickListener so that taps on a comment in the comment section arrive in
 * onCommentClick, which opens the reply dialog.
 */
@NBSInstrumented
public class DiaryDetailActivity extends BaseFragmentActivity implements CommentClickListener {

    /**
     * Author avatar. It starts inside the header, the scroll listener translates it toward the
     * title bar, and tapping it opens the author's seller, place or user page.
     */
    @BindView(R.id.head_img)
    CircleImageView headImg;
    /**
     * Author name, shown with a grey " 的日记" suffix. The scroll listener translates it toward the
     * title bar along with the avatar.
     */
    @BindView(R.id.nickname_view)
    FeedNameView nameTv;
    /**
     * Follow button in the title bar. It appears only after the avatar has docked and the author
     * is another user who is not yet followed. It hides again at scroll top and after a successful
     * follow.
     */
    @BindView(R.id.focus_layout)
    RelativeLayout focusLayout;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.tv_collect)
    FontSsTextView tvCollect;
    @BindView(R.id.tv_do_prise)
    FontSsTextView tvDoPrise;
    /**
     * Bottom bar for comment, collect and praise. It is hidden when the page shows a preloaded
     * diary.
     */
    @BindView(R.id.comment_edit_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.article_list)
    RecyclerView articleRecyclerView;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.diary_layout)
    LinearLayout diaryLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.summarize_tv)
    FontSsTextView summarizeTv;
    @BindView(R.id.tips_layout)
    LinearLayout tipsLayout;
    @BindView(R.id.tips_tv)
    FontSsTextView tipsTv;
    @BindView(R.id.stage_bottom_tv)
    TextView stageBottomTv;
    @BindView(R.id.read_count_tv)
    TextView readCountTv;
    @BindView(R.id.topics_layout)
    AutoLineLayout topicsLayout;
    @BindView(R.id.relate_product_layout)
    LinearLayout relateProductLayout;
    /**
     * Outer scroll container for every section. Its listener drives both the back-to-top button
     * and the header docking animation.
     */
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.similar_diary_layout)
    LinearLayout similarDiaryLayout;
    @BindView(R.id.ad_img)
    ImageView adImg;
    /**
     * Entry that opens the diary-book drawer. loadDiaryBook shows it only when the author's diary
     * list is non-empty.
     */
    @BindView(R.id.diary_book_layout)
    FrameLayout diaryBookLayout;
    @BindView(R.id.list_hint_tv)
    TextView listHintTv;
    @BindView(R.id.diary_count_tv)
    TextView diaryCountTv;
    /**
     * Tabs at the top of the drawer: one tab for the diary list and a second only when a seller
     * list exists.
     */
    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.book_recycler_view)
    RecyclerView bookRecylerView;
    @BindView(R.id.seller_recycler_view)
    RecyclerView sellersInBookRv;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    /**
     * Locked closed in initViews and unlocked only at the end of bindDiaryBook, so the drawer
     * cannot open before its content is bound.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Scroll container holding both drawer lists. Tab selection scrolls it, and scrolling it by
     * hand selects the matching tab.
     */
    @BindView(R.id.book_scroll)
    NestedScrollView bookScroll;
    /**
     * Related-seller list in the main page, fed by setupSellerFooter either collapsed to one item
     * or fully expanded.
     */
    @BindView(R.id.seller_list)
    RecyclerView sellersRv;
    @BindView(R.id.container)
    LinearLayout bookContainer;
    @BindView(R.id.relate_seller_layout)
    LinearLayout relateSellerLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.to_publish_comment)
    LinearLayout toPublishComment;
    public NBSTraceUnit traceUnit;
    private DiaryDetail diaryDetail;
    private DiaryOtherDetail otherDetail;
    /**
     * Stays 0 when the activity is started with a preloaded diary or from a VIEW URI without an
     * articleId query parameter.
     */
    private long articleId;
    /**
     * Left-aligned count padded to width 2, then a line break. A count of 7 gives "7 篇\n日记" and a
     * count of 12 gives "12篇\n日记".
     */
    private String diaryCountFormat = "%-2d篇\n日记";
    /**
     * One comment dialog, created on first use and shared by replies and new article comments.
     */
    private PublishCommentDialog commentPoster;
    /**
     * Screen position of the avatar, captured when headerTopOffset is measured, used for the fully
     * docked translation.
     */
    private int[] headLocation;
    /**
     * Screen position of the name captured at the same measurement. The scroll listener's local
     * array of the same name is refreshed on every event, while this field keeps the measured
     * start.
     */
    private int[] nameLocation;
    private ShareManager shareManager;

    /**
     * Translation in pixels per pixel scrolled, chosen so that each view reaches its docked spot
     * exactly when the scroll equals headerTopOffset minus the status bar height.
     */
    private float headScaleX, headScaleY, nameScaleX, nameScaleY;
    /**
     * Screen y of the header title view. Zero means "not measured yet": the scroll listener
     * measures when it sees 0 and resets it to 0 whenever the scroll returns to the top.
     */
    private int headerTopOffset;
    /**
     * True when the intent carried a serialized diary. The page then binds without a network call
     * and skips the header docking animation.
     */
    private boolean hasPreloadedDiary;
    private DiaryMultiAdapter diaryAdapter;
    private DiaryHeaderHolder headerHolder;
    /**
     * Index of the drawer tab last selected by scrolling, used to avoid repeated selection calls.
     */
    private int currentTabIndex;
    /**
     * Set on touch-down in the drawer scroll and cleared on tab selection, so only user scrolls,
     * and not the smooth scroll a tab triggers, change the selected tab.
     */
    private boolean bookTouched;
    /**
     * Whether the related-seller list currently shows every seller rather than only the first.
     */
    private boolean sellerListExpanded;
    /**
     * Related-seller adapter for the main page. bindDiaryBook creates a local adapter with the
     * same name for the drawer's seller list, which does not replace this field.
     */
    private SellerBaseAdapter sellerAdapter;

    /**
     * Read from the "intent_from" extra. When true, the page scrolls to the comment section after
     * binding instead of to the top.
     */
    private boolean scrollToComment;

    /**
     * Section holders each bind one block of the page from the detail response and share
     * currentPage for page tracking.
     */
    private DiaryCommentHolder commentHolder;
    private DiarySectionHolder sectionHolder;
    private SimilarDiaryHolder similarDiaryHolder;
    private RelatedProductHolder relateProductHolder;
    private RelatedSellerHolder relateSellerHolder;

    /**
     * Opens the diary page for an article id. Besides building the intent, it writes the article
     * id and an objectType code into the caller's PageRecord.
     */
    public static void startWithArticleId(Activity activity, long articleId, PageRecord pageRecord) {
        // Repeated taps inside the fast-double-click window start nothing. The variants below have
        // no such guard.
        if (!ToolBox.isFastDoubleClick()) {
            Intent intent = new Intent(activity, DiaryDetailActivity.class);
            intent.putExtra("articleId", articleId);
            // Mutates the caller's PageRecord before it is attached to the intent.
            pageRecord.infoMap.put("articleId", articleId);
            String pName = pageRecord.pageName;
            if (!ToolBox.isStringEmpty(pName)) {
                // Maps the source page name to an objectType code: diaryDetail 5, sellerDetail 1,
                // placeDetail 2, comboDetail 3, dressSingleDetail 4. Any other name leaves
                // objectType unset.
                if (pName.equalsIgnoreCase("diaryDetail"))
                    pageRecord.infoMap.put("objectType", 5);
                else if (pName.equalsIgnoreCase("sellerDetail"))
                    pageRecord.infoMap.put("objectType", 1);
                else if (pName.equalsIgnoreCase("placeDetail"))
                    pageRecord.infoMap.put("objectType", 2);
                else if (pName.equalsIgnoreCase("comboDetail"))
                    pageRecord.infoMap.put("objectType", 3);
                else if (pName.equalsIgnoreCase("dressSingleDetail"))
                    pageRecord.infoMap.put("objectType", 4);
            }
            intent.putExtra("intent_page_jump", pageRecord);
            activity.startActivity(intent);
        }
    }

    /**
     * Same launch as startWithArticleId without the double-click guard, and it also passes
     * fromFlag as "intent_from", which handleIntent turns into scrollToComment.
     */
    public static void startWithFromFlag(Activity activity, long articleId, boolean fromFlag, PageRecord pageRecord) {
        Intent intent = new Intent(activity, DiaryDetailActivity.class);
        intent.putExtra("articleId", articleId);
        pageRecord.infoMap.put("articleId", articleId);
        String pName = pageRecord.pageName;
        if (!ToolBox.isStringEmpty(pName)) {
            if (pName.equalsIgnoreCase("diaryDetail"))
                pageRecord.infoMap.put("objectType", 5);
            else if (pName.equalsIgnoreCase("sellerDetail"))
                pageRecord.infoMap.put("objectType", 1);
            else if (pName.equalsIgnoreCase("placeDetail"))
                pageRecord.infoMap.put("objectType", 2);
            else if (pName.equalsIgnoreCase("comboDetail"))
                pageRecord.infoMap.put("objectType", 3);
            else if (pName.equalsIgnoreCase("dressSingleDetail"))
                pageRecord.infoMap.put("objectType", 4);
        }
        intent.putExtra("intent_page_jump", pageRecord);
        // A true flag makes bindDiaryDetail scroll the comment section into view.
        intent.putExtra("intent_from", fromFlag);
        activity.startActivity(intent);
    }

    /**
     * Launches with a DiaryDetail already in hand. No articleId extra is set and the PageRecord is
     * not modified, so the target runs with articleId 0 in preloaded mode.
     */
    public static void startWithPreloadedDiary(BaseFragmentActivity activity, DiaryDetail diaryDetail, PageRecord pageRecord) {
        Intent intent = new Intent(activity, DiaryDetailActivity.class);
        Bundle b = new Bundle();
        // DiaryDetail travels as a Serializable extra, and handleIntent reads it back under the
        // same key.
        b.putSerializable("diary_pre_data", diaryDetail);
        intent.putExtras(b);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        // Matches the "diaryDetail" case in the start methods, so a diary opened from this page
        // records objectType 5.
        return "diaryDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing call opens here and is closed by exitMethod at the end of onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Runs before super.onCreate so that articleId, diaryDetail and hasPreloadedDiary are
        // already set when initViews builds the adapter and initData chooses between the preloaded
        // and network paths.
        handleIntent();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true,null);
        // Initialises the stage icons that the drawer's sticky group headers look up through
        // StageIcons.getSelectedIcon.
        StageIcons.init();
        // Delivers PriseEvent and NewCommentEvent to the onEvent methods. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        disableTouch();
        initViews();
        initData();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Sets up every view, list and listener once. No data is bound here. initData and the network
     * callbacks fill the views later.
     */
    private void initViews() {
        articleRecyclerView.setFocusable(false);
        headerHolder = new DiaryHeaderHolder(headerLayout);

        // The article list sits inside the outer NestedScrollView. With nested scrolling disabled,
        // the outer view does all the scrolling and the list lays out at full height, and the
        // 40-item view cache keeps laid-out items around.
        articleRecyclerView.setHasFixedSize(true);
        articleRecyclerView.setNestedScrollingEnabled(false);
        articleRecyclerView.setFocusable(false);
        articleRecyclerView.setItemViewCacheSize(40);
        articleRecyclerView.setDrawingCacheEnabled(true);
        articleRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        articleRecyclerView.setLayoutManager(layoutManager);

        // Created with no data. The body content comes later through setNewData, and articleId has
        // to be set already because the adapter receives it here.
        diaryAdapter = new DiaryMultiAdapter(null, articleId, this);
        articleRecyclerView.setAdapter(diaryAdapter);
        // Zero spacing, so the decoration adds no gap between body items.
        int spacing = ToolBox.dp2px(0);
        LinearPaddingItemDecoration dividerDecoration = new LinearPaddingItemDecoration(0, 0, spacing);
        articleRecyclerView.addItemDecoration(dividerDecoration);

        relateSellerHolder = new RelatedSellerHolder(relateSellerLayout, currentPage);
        relateProductHolder = new RelatedProductHolder(relateProductLayout, currentPage);

        commentHolder = new DiaryCommentHolder(commentLayout, currentPage);
        commentHolder.setOnCommentClickListener(this);

        sectionHolder = new DiarySectionHolder(diaryLayout, currentPage);
        similarDiaryHolder = new SimilarDiaryHolder(similarDiaryLayout, currentPage);

        // Jumps the outer scroll straight to the top. The enter and exit calls bracket the click
        // for instrumentation.
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                scroll.scrollTo(0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Runs on every scroll of the outer view. It toggles back-to-top and, outside preloaded
        // mode, translates the avatar and name in proportion to the scroll offset until they dock
        // in the title bar.
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
                // Shows back-to-top past two screens of content below a 55dp bar. For example, a
                // 1920px screen at 3x density gives (1920 - 165) * 2 = 3510px.
                if (Math.abs(y) > (ToolBox.getAppScreenHeight() - ToolBox.dp2px(55)) * 2) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }
                // Back at the top, the cached header position is cleared so that the block below
                // measures it again, since the layout may have changed.
                if (y <= 0) {
                    headerTopOffset = 0;
                }
                if (!hasPreloadedDiary) {
                    // Fresh arrays each event. This nameLocation is a local and shadows the field,
                    // which is reached explicitly through DiaryDetailActivity.this.
                    int[] location = new int[2];
                    int[] nameLocation = new int[2];
                    // Measures positions once per reset. The divisor, headerTopOffset minus the
                    // status bar height, is the scroll distance over which the views travel.
                    if (headerTopOffset == 0) {
                        headerHolder.getTitleView().getLocationOnScreen(location);
                        headerTopOffset = location[1];
                        headImg.getLocationOnScreen(location);
                        headLocation = location;
                        // Horizontal rate that moves the avatar's left edge to 50dp. With the
                        // avatar at x=200, 50dp=150, headerTopOffset=600 and status bar 75, the
                        // rate is 50/525 ≈ 0.095px per px scrolled.
                        headScaleX = (float) (headLocation[0] - ToolBox.dp2px(50)) / (headerTopOffset - StatusBarHelper.getStatusBarHeight());
                        // Vertical rate that puts the avatar's top 15dp above the vertical center
                        // of the 55dp title bar, which sits below the status bar.
                        headScaleY = (float) ((ToolBox.dp2px(55) / 2 + StatusBarHelper.getStatusBarHeight()) - headLocation[1] - ToolBox.dp2px(15)) / (headerTopOffset - StatusBarHelper.getStatusBarHeight());
                        nameTv.getLocationOnScreen(nameLocation);
                        DiaryDetailActivity.this.nameLocation = nameLocation;
                        // Horizontal rate that moves the name's left edge to 90dp, to the right of
                        // the docked avatar.
                        nameScaleX = (float) (nameLocation[0] - ToolBox.dp2px(90)) / (headerTopOffset - StatusBarHelper.getStatusBarHeight());
                        // Vertical rate that puts the name's top 9dp above the title bar's
                        // vertical center. It is applied with a minus sign below because it is
                        // computed as start minus target.
                        nameScaleY = (float) (nameLocation[1] - ((ToolBox.dp2px(55) / 2 + StatusBarHelper.getStatusBarHeight()) - ToolBox.dp2px(9))) / (headerTopOffset - StatusBarHelper.getStatusBarHeight());
                    }
                    headImg.getLocationOnScreen(location);
                    // Below the docking distance the avatar follows the scroll proportionally. At
                    // or beyond it, the avatar is pinned at the full docked translation.
                    if (y < headerTopOffset - StatusBarHelper.getStatusBarHeight()) {
                        // While the avatar's current x is still at or right of 50dp it keeps
                        // sliding. Once it has passed that point it snaps to the docked position.
                        if (location[0] >= ToolBox.dp2px(50)) {
                            headImg.setTranslationX(-headScaleX * y);
                            headImg.setTranslationY(headScaleY * y);
                        } else {
                            headImg.setTranslationX(-(headLocation[0] - ToolBox.dp2px(50)));
                            headImg.setTranslationY((ToolBox.dp2px(55) / 2 + StatusBarHelper.getStatusBarHeight()) - headLocation[1] - ToolBox.dp2px(15));
                            // The follow button appears only when the detail and its user are
                            // loaded, the user is not the current user, and isFocused is 0.
                            if (diaryDetail != null && diaryDetail.user != null && !UserSession.isCurrentUser(diaryDetail.user) && diaryDetail.user.isFocused == 0)
                                focusLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        headImg.setTranslationX(-(headLocation[0] - ToolBox.dp2px(50)));
                        headImg.setTranslationY((ToolBox.dp2px(55) / 2 + StatusBarHelper.getStatusBarHeight()) - headLocation[1] - ToolBox.dp2px(15));
                        if (diaryDetail != null && diaryDetail.user != null && !UserSession.isCurrentUser(diaryDetail.user) && diaryDetail.user.isFocused == 0)
                            focusLayout.setVisibility(View.VISIBLE);
                    }

                    nameTv.getLocationOnScreen(nameLocation);
                    if (y < headerTopOffset - StatusBarHelper.getStatusBarHeight()) {
                        if (nameLocation[0] >= ToolBox.dp2px(90)) {
                            // Applies the proportional name translation only while it is still
                            // shorter than the full distance to 90dp, so the name never overshoots
                            // its docked x.
                            if (Math.abs(-nameScaleX * y) < Math.abs(-(DiaryDetailActivity.this.nameLocation[0] - ToolBox.dp2px(90)))) {
                                nameTv.setTranslationX(-nameScaleX * y);
                                nameTv.setTranslationY(-nameScaleY * y);
                            }
                        } else {
                            // Same docked translation as the branch beyond the docking distance,
                            // computed from the measured start position held in the field.
                            nameTv.setTranslationX(-(DiaryDetailActivity.this.nameLocation[0] - ToolBox.dp2px(90)));
                            nameTv.setTranslationY(-(DiaryDetailActivity.this.nameLocation[1] - ((ToolBox.dp2px(55) / 2 + StatusBarHelper.getStatusBarHeight()) - ToolBox.dp2px(9))));
                        }
                    } else {
                        nameTv.setTranslationX(-(DiaryDetailActivity.this.nameLocation[0] - ToolBox.dp2px(90)));
                        nameTv.setTranslationY(-(DiaryDetailActivity.this.nameLocation[1] - ((ToolBox.dp2px(55) / 2 + StatusBarHelper.getStatusBarHeight()) - ToolBox.dp2px(9))));
                    }

                    // Hidden at the very top even if an earlier event had shown it.
                    if (y <= 0) {
                        focusLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Retry from the error state shows the spinner and repeats the same detail request.
        emptyView.setRetryDataListener(new RetryListener() {
            @Override
            public void retry() {
                emptyView.showLoading();
                loadDiaryDetail();
            }
        });

        // Stays locked until bindDiaryBook has content to show.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Reports each opening of the drawer as a click event.
                EventReporter.newEvent().addEvent("diaryDetailAll").onClick();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Non-focusable, fixed size and with nested scrolling off, like the article list, because
        // it also lives inside the outer scroll view.
        sellersRv.setFocusable(false);
        sellersRv.setHasFixedSize(true);
        sellersRv.setNestedScrollingEnabled(false);
        sellersRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // Builds the adapter for the seller-in-diary item layout with a chat button. Its data
        // comes from setupSellerFooter.
        sellerAdapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(getCurrentPage())
                .setViewType(SellerBaseAdapter.VIEW_TYPE_SELLER_IN_DIARY)
                .setHasChatButton(true)
                .build();
        sellersRv.setAdapter(sellerAdapter);
        LinearPaddingItemDecoration decoration = new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(5));
        sellersRv.addItemDecoration(decoration);
        sellerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SellerBase seller = (SellerBase) adapter.getData().get(position);
                // Sellers with sellerCategoryFirstId 2 open the place page and all others the
                // generic seller page. The author header applies the same split.
                if (seller.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(DiaryDetailActivity.this, currentPage, seller.sellerId);
                } else {
                    SellerDetailActivity.start(
                            DiaryDetailActivity.this,
                            currentPage,
                            seller.sellerId);
                }
            }
        });
    }

    /**
     * Fills articleId, and the preloaded diary if present, from the current intent. It runs from
     * onCreate and again from onNewIntent.
     */
    private void handleIntent() {
        Intent params = getIntent();
        // A VIEW intent takes the id from the URI query. Without that parameter articleId keeps
        // its previous value, 0 on first launch. Preloaded data is read only for non-VIEW intents.
        if (params.getAction() != null && params.getAction().equals(Intent.ACTION_VIEW)) {
            Uri data = params.getData();
            if (data != null && ToolBox.getQueryParam(data, "articleId") != null) {
                // Parses the articleId query value through NumberParser.parseLong.
                articleId = NumberParser.parseLong(ToolBox.getQueryParam(data, "articleId"));
            }
        } else {
            // Falls back to 0 when the extra is absent, which is the case for
            // startWithPreloadedDiary.
            articleId = params.getLongExtra("articleId", 0);

            if (params.getSerializableExtra("diary_pre_data") != null) {
                diaryDetail = (DiaryDetail) params.getSerializableExtra("diary_pre_data");
                hasPreloadedDiary = true;
            }
        }
        // Read for every intent, including VIEW intents, defaulting to false.
        scrollToComment = params.getBooleanExtra("intent_from", false);
        String fromUrl = params.getStringExtra("url");
        // When a "url" extra exists, a PageRecord named "scheme" replaces any "intent_page_jump"
        // extra, and setIntent stores the updated intent so later readers see it.
        if (!ToolBox.isStringEmpty(fromUrl)) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.infoMap.put("url", fromUrl);
            pageRecord.pageName = "scheme";
            pageRecord.infoMap.put("articleId", articleId);
            params.putExtra("intent_page_jump", pageRecord);
            setIntent(params);
        }
    }

    /**
     * Replaces the stored intent before handleIntent reads it. No reload is started here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent();
        super.onNewIntent(intent);
    }

    /**
     * Chooses between binding the serialized diary directly and fetching it by id.
     */
    private void initData() {
        // Preloaded mode hides share, the bottom bar and every section that needs the network
        // response, and binds only what the DiaryDetail itself holds. bindAuthor is not called, so
        // the drawer is never loaded in this mode.
        if (hasPreloadedDiary) {
            ivShare.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.GONE);
            bindDiaryInfo(diaryDetail);
            similarDiaryLayout.setVisibility(View.GONE);
            diaryLayout.setVisibility(View.GONE);
            relateProductLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            updateTopics();
            updateRelatedSellers();
            updateTimeAndReadCount();
        } else {
            // The spinner stays until one of the request callbacks switches the empty view.
            emptyView.showLoading();
            loadDiaryDetail();
        }
    }

    /**
     * Requests the detail for articleId. Server errors show the error state, transport failures
     * and empty bodies show the empty state, and a usable body is bound before the content is
     * revealed.
     */
    private void loadDiaryDetail() {
        WeddingApi.getDiaryDetail(articleId, new ResponseCallback<DiaryDetailResponse>() {
            @Override
            public void onPreLoaded(String source, DiaryDetailResponse data) {
                super.onPreLoaded(source, data);
            }

            @Override
            public void onError(DiaryDetailResponse errorRespose, String source, int flag) {
                // Only onError calls the superclass first. The other callbacks handle the result
                // themselves.
                super.onError(errorRespose, source, flag);
                // Every callback returns early once the activity is finishing, so views are not
                // touched after teardown begins.
                if (emptyView == null || isFinishing())
                    return;
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable t) {
                if (emptyView == null || isFinishing())
                    return;
                emptyView.showEmpty();
            }

            @Override
            public void onResponse(DiaryDetailResponse response, String source, int flag) {
                if (emptyView == null || isFinishing())
                    return;
                // The isFinishing check repeats the guard above. A null response or resp counts as
                // empty.
                if (isFinishing() || response == null || response.resp == null) {
                    emptyView.showEmpty();
                    return;
                } else {
                    // Binds before showContent so the content appears already populated.
                    bindDiaryDetail(response.resp);
                    emptyView.showContent();
                }
            }
        }, createHeaderEvent(articleId));
    }

    /**
     * Binds avatar and name and starts loading the author's diary book for the drawer. A null user
     * leaves the header unchanged.
     */
    private void bindAuthor(User user) {
        if (user != null) {
            loadDiaryBook(user.guid);
            // Requests the avatar image scaled to 30dp square, with the default head icon shown
            // until it loads.
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(user.headImage, ToolBox.dp2px(30), ToolBox.dp2px(30)))
                    .placeholder(R.drawable.headicon_default)
                    .into(headImg);
            nameTv.setCertificateStatus(user.certificateStatus);
            if (user != null && user.nickName != null) {
                // Greys only the suffix. For nickname "Ann" the text is 7 characters, and the span
                // covers 3 to 7.
                SpannableString spannable = new SpannableString(user.nickName + " 的日记");
                spannable.setSpan(new
                                ForegroundColorSpan(Color.parseColor("#999999")),
                        user.nickName.length(),
                        spannable.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameTv.setText(spannable);
            } else {
                nameTv.setText("");
            }
        }
    }

    /**
     * Binds the preloaded diary: header, summary, tips and body content. It uses the flagged
     * header binding, while bindDiaryDetail calls the plain one.
     */
    private void bindDiaryInfo(DiaryDetail diaryDetail) {
        if (diaryDetail == null)
            return;
        emptyView.showContent();
        headerHolder.bindDiaryDetailWithFlag(diaryDetail, true);
        if (!ToolBox.isStringEmpty(diaryDetail.summarize)) {
            summarizeTv.setVisibility(View.VISIBLE);
            summarizeTv.setText(diaryDetail.summarize);
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            summarizeTv.setVisibility(View.GONE);
        }
        if (!ToolBox.isStringEmpty(diaryDetail.diaryTips)) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsTv.setText(diaryDetail.diaryTips);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        // Body content replaces the adapter data only when both the body and its content list
        // exist, otherwise the list keeps what it had.
        if (diaryDetail.body != null && diaryDetail.body.content != null) {
            diaryAdapter.setNewData(diaryDetail.body.content);
        }
    }

    /**
     * Binds a full network response. Nothing happens when diaryDetail is null, and onResponse
     * still reveals the empty content.
     */
    private void bindDiaryDetail(@NonNull DiaryDetailResponse.DiaryDetailBean diaryDetailBean) {
        if (diaryDetailBean.diaryDetail != null) {
            headImg.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            // The detail fields must be assigned first, because updateTopics,
            // updateTimeAndReadCount, updateRelatedSellers and the click handlers read
            // this.diaryDetail rather than the parameter.
            this.diaryDetail = diaryDetailBean.diaryDetail;
            this.otherDetail = diaryDetailBean.otherDetail;
            // Gives the seller adapter the diary before updateRelatedSellers hands it sellers.
            sellerAdapter.setDiaryDetail(this.diaryDetail);
            // A selected state stands for "already collected" or "already praised", taken from the
            // 1/0 flags, and the counts come from ToolBox.formatCount.
            tvCollect.setSelected(diaryDetailBean.diaryDetail.isCollected == 1);
            tvCollect.setText(ToolBox.formatCount(diaryDetailBean.diaryDetail.collectedCount));
            tvDoPrise.setSelected(diaryDetailBean.diaryDetail.isPraised == 1);
            tvDoPrise.setText(ToolBox.formatCount(diaryDetailBean.diaryDetail.praisedCount));
            headerHolder.bindDiaryDetail(diaryDetailBean.diaryDetail);

            if (!ToolBox.isStringEmpty(diaryDetail.summarize)) {
                summarizeTv.setVisibility(View.VISIBLE);
                summarizeTv.setText(diaryDetail.summarize);
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                summarizeTv.setVisibility(View.GONE);
            }
            if (diaryDetailBean.diaryDetail.body != null && diaryDetailBean.diaryDetail.body.content != null) {
                diaryAdapter.setNewData(diaryDetailBean.diaryDetail.body.content);
            }

            // Colors only the leading digits. For a count of 12 the span covers 0 to 2 of
            // "12篇\n日记".
            if (diaryDetail.diaryCount >= 1) {
                String s = String.format(diaryCountFormat, diaryDetail.diaryCount);
                SpannableString ss = new SpannableString(s);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ED3943)),
                        0, String.valueOf(diaryDetailBean.diaryDetail.diaryCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                diaryCountTv.setText(ss);
            } else {
                // Counts below 1 show a fixed two-line label instead of a number.
                diaryCountTv.setText("她的\n故事");
            }

            if (!ToolBox.isStringEmpty(diaryDetail.diaryTips)) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsTv.setText(diaryDetail.diaryTips);
            } else {
                tipsLayout.setVisibility(View.GONE);
            }
            // The author's guid drives loadDiaryBook, so the drawer is only ever filled on this
            // network path.
            bindAuthor(diaryDetailBean.diaryDetail.user);
            updateTopics();
            updateTimeAndReadCount();
            updateRelatedSellers();
            updateRelatedProducts(diaryDetailBean.articleProductArray);
            bindAd(diaryDetailBean.diaryAdvert);
            updateComments(diaryDetailBean);
            updateMoreDiaries(diaryDetailBean);
            updateSimilarDiaries(diaryDetailBean);

            // Waits one second before measuring, then scrolls by the comment section's screen y
            // minus 80dp, which leaves the section 80dp below the top of the screen.
            if (scrollToComment) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        commentLayout.getLocationOnScreen(location);
                        scroll.scrollBy(0, location[1] - ToolBox.dp2px(80));
                    }
                }, 1000);
            } else {
                // Otherwise it resets to the top, which also sends the header listener back to its
                // measuring state.
                scroll.scrollTo(0, 0);
            }
        }

    }

    /**
     * Shows only the first ad. An empty or null list hides the image.
     */
    private void bindAd(List<PlatformActive> ads) {
        if (ToolBox.isListEmpty(ads)) {
            adImg.setVisibility(View.GONE);
        } else {
            adImg.setVisibility(View.VISIBLE);
            // The image loads only when a URL exists, but the click listener is set either way.
            if (ads.get(0).imgUrl != null) {
                ImageLoader.getInstance().placeholder(R.color.transparent)
                        .load(ads.get(0).imgUrl)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .into(adImg);
            }
            // A tap opens the first ad's activity URL with its name and description.
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    PlatformActiveActivity.start(
                            DiaryDetailActivity.this,
                            ads.get(0).activityUrl,
                            ads.get(0).name,
                            ads.get(0).desc,
                            "",
                            currentPage);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Hides the similar-diaries section when the list is empty, otherwise its holder renders the
     * list.
     */
    private void updateSimilarDiaries(DiaryDetailResponse.DiaryDetailBean bean) {
        if (ToolBox.isListEmpty(bean.similarDiaryList)) {
            similarDiaryLayout.setVisibility(View.GONE);
        } else {
            similarDiaryLayout.setVisibility(View.VISIBLE);
            similarDiaryHolder.bind(bean.similarDiaryList);
        }
    }

    /**
     * Hides the author's other diaries when the list is empty. Otherwise the holder also receives
     * the diary count and the author.
     */
    private void updateMoreDiaries(DiaryDetailResponse.DiaryDetailBean bean) {
        if (ToolBox.isListEmpty(bean.articleMoreArray)) {
            diaryLayout.setVisibility(View.GONE);
        } else {
            diaryLayout.setVisibility(View.VISIBLE);
            sectionHolder.bind(bean.articleMoreArray, bean.diaryDetail.diaryCount, bean.diaryDetail.user);
        }
    }

    /**
     * Comment rendering is left entirely to the holder, which receives the whole response.
     */
    private void updateComments(DiaryDetailResponse.DiaryDetailBean bean) {
        this.commentHolder.bind(bean);
    }

    /**
     * Products come from the response, not from DiaryDetail. An empty list hides the section.
     */
    private void updateRelatedProducts(List<ProductBase> relatedArticles) {
        if (ToolBox.isListEmpty(relatedArticles)) {
            relateProductLayout.setVisibility(View.GONE);
        } else {
            relateProductLayout.setVisibility(View.VISIBLE);
            relateProductHolder.setProducts(relatedArticles);
        }
    }

    /**
     * The header layout and the list are shown or hidden together, and the footer is set up only
     * when at least one related merchant exists.
     */
    private void updateRelatedSellers() {
        if (ToolBox.isListEmpty(this.diaryDetail.relatedMerchant)) {
            relateSellerLayout.setVisibility(View.GONE);
            sellersRv.setVisibility(View.GONE);
        } else {
            sellersRv.setVisibility(View.VISIBLE);
            relateSellerLayout.setVisibility(View.VISIBLE);
            relateSellerHolder.bind(this.diaryDetail);
            setupSellerFooter();
        }
    }

    /**
     * Orders the sellers through the holder's sortSellers. More than one seller starts collapsed
     * to the first, with a footer that toggles between one and all.
     */
    private void setupSellerFooter() {
        final List<SellerBase> sellers = relateSellerHolder.sortSellers(diaryDetail.relatedMerchant);
        // For example, with 3 sellers the list shows 1, a tap shows 3 with the fold icon, and
        // another tap goes back to 1.
        if (sellers.size() > 1) {
            View footer = LayoutInflater.from(this)
                    .inflate(R.layout.seller_in_diary_detail_footer, (ViewGroup) sellersRv.getParent(), false);
            ViewGroup.LayoutParams lp = footer.getLayoutParams();
            lp.height = ToolBox.dp2px(20);
            // Footer is fixed at 20dp high and the screen width minus 30dp.
            lp.width = ToolBox.getAppScreenWidth() - ToolBox.dp2px(30);
            TextView stateText = (TextView) footer.findViewById(R.id.tv_state);
            ImageView stateIcon = (ImageView) footer.findViewById(R.id.icon_state);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Swaps the data first and then flips the flag, so the flag always describes
                    // what is now shown.
                    if (!sellerListExpanded) {
                        sellerAdapter.setNewData(sellers);
                        stateIcon.setImageResource(R.drawable.diary_fold);
                        stateText.setText("收起");
                    } else {
                        sellerAdapter.setNewData(sellers.subList(0, 1));
                        stateIcon.setImageResource(R.drawable.diary_unfold);
                        stateText.setText("展开");
                    }
                    sellerListExpanded = !sellerListExpanded;
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The initial collapsed state pairs with sellerListExpanded being false.
            sellerAdapter.setNewData(sellers.subList(0, 1));
            sellerAdapter.addFooterView(footer);
        } else {
            sellerAdapter.setNewData(sellers);
        }
    }

    /**
     * Shows the creation time and read count only when each is positive.
     */
    private void updateTimeAndReadCount() {
        if (diaryDetail.createTime > 0) {
            stageBottomTv.setVisibility(View.VISIBLE);
            stageBottomTv.setText("写于\n" + DateUtil.formatTime(diaryDetail.createTime));
        } else {
            stageBottomTv.setVisibility(View.GONE);
        }
        if (diaryDetail.readCount > 0) {
            readCountTv.setVisibility(View.VISIBLE);
            readCountTv.setText(ToolBox.formatCount(diaryDetail.readCount) + "浏览");
        } else {
            readCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Renders one tappable "# name" chip per topic, or hides the row when there are none.
     */
    private void updateTopics() {
        if (!ToolBox.isListEmpty(diaryDetail.topics)) {
            topicsLayout.setVisibility(View.VISIBLE);
            // Clears earlier chips so that rebinding does not duplicate them.
            topicsLayout.removeAllViews();
            for (int i = 0; i < diaryDetail.topics.size(); i++) {
                TextView topicView = (TextView) ToolBox.getActivityLayoutInflater(this).inflate(R.layout.topic_item, topicsLayout, false);
                final Topic topic = diaryDetail.topics.get(i);
                // The span 0 to 1 colors only the leading '#'.
                SpannableString s = new SpannableString("# " + topic.name);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ED3943)),
                        0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                topicView.setText(s);
                topicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Opens the topic page on its diary tab. The final topic gives each
                        // listener its own loop item.
                        TopicDetailActivity.start(false, DiaryDetailActivity.this, topic.topicId, currentPage, TopicDetailActivity.TAB_DIARY);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                topicsLayout.addView(topicView);
            }

        } else {
            topicsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Butter Knife routes every listed view's click to onViewClicked. Ids without a case in the
     * switch fall to default and do nothing.
     */
    @OnClick({
            R.id.iv_go_back,
            R.id.focus_layout,
            R.id.iv_share,
            R.id.to_publish_comment,
            R.id.tv_collect,
            R.id.tv_do_prise,
            R.id.head_img,
            R.id.nickname_view,
            R.id.diary_book_layout,
            2131296327
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.focus_layout:
                toggleFocus();
                break;
            case R.id.iv_share:
                // Share is ignored until a detail is available.
                if (this.diaryDetail != null)
                    share();
                break;
            case R.id.to_publish_comment:
                openAssessComment();
                break;
            case R.id.tv_do_prise:
                // Praise only works in one direction: it runs while isPraised is 0, and
                // onEvent(PriseEvent) also removes the view's click listener.
                if (diaryDetail != null && diaryDetail.isPraised == 0)
                    togglePraise();
                break;
            case R.id.tv_collect:
                toggleCollect();
                break;
            case R.id.nickname_view:
            case R.id.head_img:
                if (diaryDetail != null && diaryDetail.user != null) {
                    // Authors with certificateStatus 4 are treated as sellers and opened by
                    // sellerId, with category 2 going to the place page. All others open the user
                    // homepage by guid.
                    if (diaryDetail.user.certificateStatus == 4) {
                        if (diaryDetail.user.sellerCategoryFirstId == 2) {
                            PlaceDetailActivity.launch(
                                    DiaryDetailActivity.this,
                                    currentPage,
                                    diaryDetail.user.sellerId);
                        } else {
                            SellerDetailActivity.start(
                                    DiaryDetailActivity.this,
                                    currentPage,
                                    diaryDetail.user.sellerId);
                        }
                    } else {
                        UserHomepageActivity.start(DiaryDetailActivity.this,
                                currentPage,
                                diaryDetail.user.guid,
                                1);
                    }
                }
                break;
            case R.id.diary_book_layout:
                toggleDrawer();
                break;
            default:
                break;
        }
    }

    /**
     * Builds share content from the diary and shows the share dialog. The ShareManager is created
     * on first use and reused.
     */
    private void share() {
        if (shareManager == null) {
            shareManager = new ShareManager(this);
        }
        if (diaryDetail == null) return;
        String previewImg = "";
        String description = "";
        // The preview image is the first body picture. Both values stay empty strings when the
        // body has none.
        if (diaryDetail.body != null && !ToolBox.isListEmpty(diaryDetail.body.pictures)) {
            previewImg = diaryDetail.body.pictures.get(0).url;
        }
        if (diaryDetail.body != null && !ToolBox.isListEmpty(diaryDetail.body.content)) {
            // The description is the text of the first content item of type 1.
            for (DiaryDetailBody.DiaryContent content : diaryDetail.body.content) {
                if (content.type == 1) {
                    description = content.text;
                    break;
                }
            }
        }
        EventReporter.newEvent()
                .addEvent("shareDiaryDetail")
                .addInfo("articleId", diaryDetail.articleId)
                .onClick();
        ShareContent shareContent = ShareContent.createDiaryShare(diaryDetail.articleId, previewImg, diaryDetail.title, description);
        shareManager.setShareData(shareContent);
        shareManager.showShareDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded before the login check, so they reach ShareManager even when
        // the user is not logged in.
        ShareManager.onActivityResult(this, requestCode, resultCode, data);
        // The request codes below are handled only when the certificate is valid.
        if (!UserSession.isCertificateValid())
            return;
        // Code 114 retries the collect toggle and code 113 posts a MsgEvent.
        switch (requestCode) {
            case 114:
                toggleCollect();
                break;
            case 113:
                EventBus.getDefault().post(new MsgEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Follows or unfollows the author through FocusUtils using the current isFocused value, then
     * reports the result by toast and FocusEvent.
     */
    private void toggleFocus() {
        if (diaryDetail == null) {
            return;
        }
        // Only the follow direction is reported as an event.
        if (diaryDetail.user.isFocused == 0) {
            EventReporter.newEvent()
                    .addEvent("FollowDiaryDetail")
                    .addInfo("articleId", diaryDetail.articleId)
                    .onClick();
        }
        // Seller-certified authors (status 4) are followed by sellerId with type 2, others by guid
        // with type 1.
        long anthorId = diaryDetail.user.certificateStatus == 4 ? diaryDetail.user.sellerId : diaryDetail.user.guid;
        int anthorType = diaryDetail.user.certificateStatus == 4 ? 2 : 1;
        FocusUtils.getInstance().toggleFocus(this, anthorId, anthorType, diaryDetail.user.isFocused, new FocusUtils.FocusCallback() {
            @Override
            public void onFocusResult(boolean success, boolean isFocus) {
                if (success) {
                    if (isFocus) {
                        ToastUtil.showLong("关注成功");
                        // FocusEvent carries the direction, the author's guid and whether the call
                        // succeeded, for other screens listening on the bus.
                        EventBus.getDefault().post(new FocusEvent(true, diaryDetail.user.guid, true));
                        // Sends the author a custom notification unless the author is the current
                        // user.
                        if (!UserSession.isCurrentUserId(diaryDetail.user.guid)) {
                            CustomNotifier.sendCustomNotification(String.valueOf(diaryDetail.user.guid), "mhl_fans");
                        }
                        // Hides the title-bar button and marks the cached user as followed, so the
                        // scroll listener will not show the button again.
                        focusLayout.setVisibility(View.GONE);
                        diaryDetail.user.isFocused = 1;
                    } else {
                        ToastUtil.showLong("取消关注成功");
                        EventBus.getDefault().post(new FocusEvent(false, diaryDetail.user.guid, true));
                    }
                } else {
                    if (isFocus) {
                        ToastUtil.showLong("关注失败，待会再试试吧～");
                        EventBus.getDefault().post(new FocusEvent(true, diaryDetail.user.guid, false));
                    } else {
                        ToastUtil.showLong("取消关注失败，待会再试试吧～");
                        EventBus.getDefault().post(new FocusEvent(false, diaryDetail.user.guid, false));
                    }
                }
            }
        });
    }

    /**
     * Reports the tap and opens the new-comment dialog aimed at the author. Without a user, only
     * the report happens.
     */
    private void openAssessComment() {
        if (diaryDetail == null)
            return;
        EventReporter.newEvent()
                .addEvent("AssessDiaryDetail")
                .addInfo("articleId", diaryDetail.articleId)
                .onClick();
        if (diaryDetail.user != null)
            assessUser(diaryDetail.user.guid);
    }

    /**
     * Toggles collection through ArticleLikeHelper using the current isCollected. collectCallback
     * applies the outcome.
     */
    private void toggleCollect() {
        if (diaryDetail != null) {
            if (diaryDetail.isCollected == 0) {
                EventReporter.newEvent()
                        .addEvent("collectDiaryDetail")
                        .addInfo("articleId", diaryDetail.articleId)
                        .onClick();
            }
            // Passes the activity's articleId, not diaryDetail.articleId, to the helper.
            ArticleLikeHelper.updatePraise(this, diaryDetail.category, diaryDetail.isCollected, articleId, collectCallback);
        }
    }

    /**
     * Sends a praise request. The counter and the selected state are updated later in
     * onEvent(PriseEvent), not here.
     */
    private void togglePraise() {
        EventReporter.newEvent()
                .addEvent("laudDiaryDetail")
                .addInfo("articleId", diaryDetail.articleId)
                .onClick();
        // Users who are not logged in are sent to the login screen instead of praising.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(this);
        } else {
            if (ToolBox.isFastDoubleClick() || diaryDetail == null) {
                return;
            }
            // Uses 0 as the creator id when the diary has no user.
            long createBy = diaryDetail.user != null ? diaryDetail.user.guid : 0;
            WeddingApi.addPraise(articleId, createBy);
        }
    }

    /**
     * Applies a praise event for this article: count plus one, praised flag set, and further taps
     * disabled.
     */
    public void onEvent(PriseEvent event) {
        if (event != null && diaryDetail != null && event.articleId == diaryDetail.articleId) {
            diaryDetail.praisedCount += 1;
            diaryDetail.isPraised = 1;
            String number = "";
            // Caps the label. 999 becomes 1000 and shows "999+", 0 becomes 1 and shows "1".
            if (diaryDetail.praisedCount > 999) {
                number = "999+";
            } else if (diaryDetail.praisedCount > 0) {
                number = diaryDetail.praisedCount + "";
            }
            tvDoPrise.setText(number);
            // Removes the view's click listener once the article is praised.
            tvDoPrise.setOnClickListener(null);
            tvDoPrise.setSelected(diaryDetail.isPraised == 1);
        }
    }

    /**
     * Prepends a newly posted comment for this article and re-renders the comment section. It does
     * nothing before otherDetail exists, which includes preloaded mode.
     */
    public void onEvent(NewCommentEvent event) {
        if (event != null && event.newComment != null && this.otherDetail != null && event.aId == articleId) {
            otherDetail.commentCount += 1;
            // A missing list is created so the first comment can be inserted.
            if (otherDetail.commentList == null) {
                otherDetail.commentList = new ArrayList<>();
            }
            otherDetail.commentList.add(0, event.newComment);
            if (commentHolder != null) {
                commentHolder.showOtherDetail(otherDetail);
            }
        }
    }

    /**
     * Receives collect results. onLikeChanged is the collect path, setting isCollected to 1 and
     * adding one, and onCollectChanged is the uncollect path, setting it to 0 and subtracting one.
     */
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {

        @Override
        public void onLikeChanged(boolean success, long articleId) {

            if (success && !isFinishing()) {
                // Posts a PublicCollectEvent for diaries on every successful change, in both
                // directions.
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.diary));
                if (diaryDetail != null) {
                    diaryDetail.isCollected = 1;
                    diaryDetail.collectedCount += 1;
                }
                tvCollect.setSelected(true);
                tvCollect.setText(ToolBox.intToString(diaryDetail.collectedCount));
                // CollectEvent carries 1 for collected and 0 for removed, together with the
                // article id.
                EventBus.getDefault().post(new CollectEvent(1, articleId));
                ToastUtil.showLong("收藏成功");
            } else {
                ToastUtil.showLong("收藏失败，请重试");
            }

        }

        // Uncollect success reverses the cached flag and count and deselects the button.
        @Override
        public void onCollectChanged(boolean success, long articleId) {

            if (success && !isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.diary));
                if (diaryDetail != null) {
                    diaryDetail.isCollected = 0;
                    diaryDetail.collectedCount -= 1;
                }
                tvCollect.setSelected(false);
                tvCollect.setText(ToolBox.intToString(diaryDetail.collectedCount));
                ToastUtil.showLong("已取消收藏");
                EventBus.getDefault().post(new CollectEvent(0, articleId));
            } else {
                ToastUtil.showLong("取消收藏失败，请重试");
            }

        }
    };

    /**
     * Reply taps from the comment holder open the reply dialog for that comment.
     */
    @Override
    public void onCommentClick(Comment comment) {
        postComment(comment);
    }

    /**
     * Opens the shared dialog in reply mode for the given comment, with 7 passed as the fixed last
     * argument.
     */
    private void postComment(Comment comment) {
        if (commentPoster == null) {
            commentPoster = new PublishCommentDialog(this);
        }
        commentPoster.showReply(articleId, comment, 7);
    }

    /**
     * Opens the shared dialog for a new comment on the article aimed at uid, with the same fixed
     * 7.
     */
    private void assessUser(long uid) {
        if (commentPoster == null) {
            commentPoster = new PublishCommentDialog(this);
        }
        commentPoster.showForArticle(articleId, uid, 7);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. The seller adapter and the seller holder drop
        // their own event registrations as well.
        EventBus.getDefault().unregister(this);
        if (sellerAdapter != null) {
            sellerAdapter.unregisterEvents();
        }
        if (relateSellerHolder != null) {
            relateSellerHolder.unregisterBus();
        }
    }

    /**
     * Fetches the author's diaries and the related list for the drawer. Failures and errors are
     * ignored, which leaves the entry hidden or as it was and the drawer locked.
     */
    private void loadDiaryBook(long userId) {
        WeddingApi.getRightWindowDiaries(userId, new ResponseCallback<DiaryDetailListResponse>() {

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onError(DiaryDetailListResponse errorRespose, String source, int flag) {
            }

            @Override
            public void onResponse(DiaryDetailListResponse response, String source, int flag) {
                if (isFinishing())
                    return;
                // The entry is hidden when the body, the book or its diary list is missing or
                // empty.
                if (response.getResp() == null || response.getResp().getDiaryBook() == null || ToolBox.isListEmpty(response.getResp().getDiaryBook().getDiaryList())) {
                    diaryBookLayout.setVisibility(View.GONE);
                } else {
                    diaryBookLayout.setVisibility(View.VISIBLE);
                    bindDiaryBook(response.getResp().getDiaryBook(), response.getResp().getDetailedList());
                }
            }

            @Override
            public void cancel(Call call) {
                super.cancel(call);
            }

        });
    }

    /**
     * Fills the drawer: sizes it, builds one or two tabs, links tab selection and scrolling, and
     * binds the diary list with sticky stage headers and the seller list. It unlocks the drawer at
     * the end.
     */
    private void bindDiaryBook(DiaryBook diaryBook, List<ArticleBase> sellerList) {
        ViewGroup.LayoutParams lp = rightLayout.getLayoutParams();
        // The drawer is 238/375 of the screen width, for example 1080 * 238 / 375 = 685px.
        lp.width = ToolBox.getAppScreenWidth() * 238 / 375;
        // A height of -1 is MATCH_PARENT.
        lp.height = -1;
        String[] names = {"日记"};
        // The second tab, and the hint that starts its section, exist only when the seller list is
        // non-empty.
        if (ToolBox.isListEmpty(sellerList)) {
            listHintTv.setVisibility(View.GONE);
        } else {
            names = new String[]{"日记", "清单"};
            listHintTv.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < names.length; i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            TextView tv = (TextView) tabView.findViewById(R.id.home_tab_name);
            tv.setText(names[i]);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(tabView);
            topTabLayout.addTab(tab);
        }

        // Tab 0 scrolls to the top and tab 1 scrolls to the list hint. bookTouched is cleared
        // first, so that this programmatic scroll does not re-select a tab.
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                bookTouched = false;
                if (tab.getPosition() == 0) {
                    bookScroll.smoothScrollTo(0, 0);
                } else {
                    bookScroll.smoothScrollTo(0, DiaryDetailActivity.this.listHintTv.getTop());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Touch-down marks scrolls as user driven. Returning false leaves the event to the scroll
        // view.
        bookScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bookTouched = true;
                }
                return false;
            }
        });
        final String[] finalCount = names;
        bookScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (bookTouched) {
                    // Checks from the last tab down. Index 1 is chosen once scrollY passes the
                    // hint's top minus 45dp and the status bar, otherwise index 0. For example,
                    // hint top 2000, 45dp=135 and status bar 75 give a threshold of 1790.
                    for (int i = finalCount.length - 1; i >= 0; i--) {
                        if (i == 0 || scrollY > DiaryDetailActivity.this.listHintTv.getTop() - (ToolBox.dp2px(45) + StatusBarHelper.getStatusBarHeight())) {
                            selectBookTab(i);
                            break;
                        }
                    }
                }
            }
        });

        // After the first layout, the drawer's seller list is stretched to at least one screen
        // minus the status bar and tab height, so the content below the hint is tall enough for
        // the second tab's scroll to reach the hint's top.
        bookContainer.getViewTreeObserver().addOnGlobalLayoutListener(bookLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int contentHeight = ToolBox.getAppScreenHeight() - StatusBarHelper.getStatusBarHeight() - topTabLayout.getHeight();
                if (sellersInBookRv.getHeight() < contentHeight) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    lp.height = contentHeight;
                    sellersInBookRv.setLayoutParams(lp);
                }
                // Removes itself after one run. That is why the listener is stored in the
                // bookLayoutListener field while it is being registered.
                bookContainer.getViewTreeObserver().removeOnGlobalLayoutListener(bookLayoutListener);
            }
        });

        bookRecylerView.setHasFixedSize(true);
        bookRecylerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        bookRecylerView.setLayoutManager(layoutManager);
        // Diary list adapter for the drawer, shown under sticky stage headers.
        final DiaryBookStickAdapter adapter = new DiaryBookStickAdapter(R.layout.diary_book_sub_item, this);
        bookRecylerView.setAdapter(adapter);

        // Groups rows by name. Each group header is a 40dp white view with the stage icon for the
        // row's topic id, and groups are separated by a 30dp white divider.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.
                Builder
                .init(new StickyHeaderProvider() {
                    @Override
                    public String getGroupTitle(int position) {
                        // Positions beyond the data return null, so the decoration gets no title
                        // or view for them.
                        if (adapter.getData().size() > position) {
                            return adapter.getData().get(position).getName();
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (adapter.getData().size() > position) {
                            View lastStageView = getLayoutInflater().inflate(R.layout.diary_book_item_group, null, false);
                            ImageView stageIv = (ImageView) lastStageView.findViewById(R.id.stage_iv);
                            stageIv.setImageResource(StageIcons.getSelectedIcon(adapter.getData().get(position).getTopicId()));
                            TextView stageTv = (TextView) lastStageView.findViewById(R.id.wedding_stage_tv);
                            stageTv.setText(adapter.getData().get(position).getName());
                            return lastStageView;
                        }

                        return null;
                    }
                })
                .setGroupHeight(ToolBox.dp2px(40))
                .setGroupBackground(Color.parseColor("#FFFFFF"))
                .setDivideColor(Color.parseColor("#FFFFFF"))
                .setDivideHeight(ToolBox.dp2px(30))
                .setSticky(true)
                .setOnGroupClickListener(new StickyClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                    }
                })
                .build();
        bookRecylerView.addItemDecoration(decoration);
        adapter.setNewData(diaryBook.getDiaryList());

        // The drawer becomes openable only now, with both lists bound.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        sellersInBookRv.setHasFixedSize(true);
        sellersInBookRv.setNestedScrollingEnabled(false);
        sellersInBookRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // Local adapter for the drawer's seller list, separate from the sellerAdapter field used
        // in the main page.
        DiaryBoolSellerStickAdapter sellerAdapter = new DiaryBoolSellerStickAdapter(R.layout.diary_book_sub_seller_item, this);
        sellersInBookRv.setAdapter(sellerAdapter);
        sellersInBookRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.b5)
                .size(1)
                .build());
        sellerAdapter.setNewData(sellerList);

        // Starts the drawer at its first section.
        bookScroll.scrollTo(0, 0);
    }

    /**
     * Moves the tab indicator only when the index changes, then records the index.
     */
    private void selectBookTab(int index) {
        if (currentTabIndex != index) {
            topTabLayout.setScrollPosition(index, 0.0F, true);
        }
        currentTabIndex = index;
    }

    /**
     * Opens the right drawer when it is closed and closes it otherwise.
     */
    private void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first and consumes the key. Otherwise it falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the step to the instrumentation before or around the
        // superclass call.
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

    /**
     * Holds the one-shot global layout listener so that it can unregister itself from inside
     * onGlobalLayout.
     */
    ViewTreeObserver.OnGlobalLayoutListener bookLayoutListener;
}
