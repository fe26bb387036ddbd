/*
 * Shows a single post. It reads an article id from a deep-link URI or from launch extras, fetches
 * the post detail once, and binds it into a two-column staggered list. The list's headers hold the
 * post info and the comment section, and its items are recommended articles. Scrolling fades the
 * title bar from transparent to white, and once the header image passes under the status bar it
 * shows the author's avatar, name and follow button. Praise, collect, follow and comment actions
 * go through helper calls, whose results come back as callbacks or EventBus events that update the
 * cached essayDetail and the bottom-bar views.
 */
package com.dream.wedding.ui.detail.article;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.EssayDetailData;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.EssayDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.holder.PostDetailHeaderInfoHolder;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.ArticleLikeHelper;
import unnamed.ArticleNavigator;
import unnamed.CommentClickListener;
import unnamed.CommentSectionHolder;
import unnamed.CustomNotifier;
import unnamed.EventReporter;
import unnamed.FocusClickListener;
import unnamed.FocusUtils;
import unnamed.ImageLoader;
import unnamed.NumberParser;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.PublishCommentDialog;
import unnamed.ResponseCallback;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

@NBSInstrumented
public class PostDetailActivity extends BaseFragmentActivity implements CommentClickListener {

    /**
     * Request code checked in onActivityResult. When a result with this code arrives and the user
     * is now logged in, the collect action is retried.
     */
    private static final int REQUEST_LOGIN_COLLECT = 114;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.back_ibtn)
    ImageButton backIbtn;

    @BindView(R.id.title_view)
    RelativeLayout titleView;

    @BindView(R.id.share_ibtn)
    ImageButton shareIbtn;
    /**
     * Created lazily on the first share tap and kept for later taps.
     */
    private ShareManager shareHelper;

    // 标题旁显示用户信息
    @BindView(R.id.title_user_header)
    ImageView titleUserHeader;

    @BindView(R.id.title_nickname_view)
    FeedNameView titleNicknameView;

    @BindView(R.id.back_to_top)
    ImageView backToTop;

    @BindView(R.id.comment_edit_layout)
    RelativeLayout commentEditLayout;

    @BindView(R.id.focus_layout)
    RelativeLayout focusLayout;

    @BindView(R.id.tv_collect)
    FontSsTextView tvCollect;

    @BindView(R.id.tv_do_prise)
    FontSsTextView tvDoPrise;

    /**
     * Built in bindEssayDetail, so it stays null until the first successful response.
     * onEvent(NewCommentEvent) checks for null for that reason.
     */
    private CommentSectionHolder commentHolder;

    @BindView(R.id.to_publish_comment)
    LinearLayout toPublishComment;

    @BindView(R.id.guess_like_recyclerview)
    RecyclerView articleRecyclerView;
    private ArticleBaseAdapter articleAdapter;

    /**
     * Built in initRecyclerView before any request is sent. The scroll listener and bindUser can
     * therefore use it without a null check.
     */
    private PostDetailHeaderInfoHolder headerHolder;
    public NBSTraceUnit _nbs_trace;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * The whole response payload, kept so that new comments can be prepended to its commentList
     * and its commentCount raised.
     */
    private EssayDetailResponse.EssayDetailDataBean detailData;
    /**
     * The post itself. It is null until the response arrives, and the click handlers return early
     * while it is null.
     */
    private EssayDetailData essayDetail;

    /**
     * Comes from the deep-link article_id parameter or from the articleId extra. It stays 0 if
     * neither is present.
     */
    private long articleId;
    /**
     * Recomputed on every scroll event from the header pager height. It is the scroll distance at
     * which the title bar becomes fully opaque.
     */
    private int scrollThreshold;

    /**
     * One comment dialog shared by replies to the article and replies to a comment, created on
     * first use.
     */
    private PublishCommentDialog commentSender;
    /**
     * Refreshed in onWindowFocusChanged. It stays 0 until the window first gains or loses focus.
     */
    private int statusBarHeight;

    /**
     * Only set on the extras path of readIntentExtras. A deep-link launch leaves it at its
     * previous value.
     */
    private boolean isVideo;

    public static void start(BaseFragmentActivity activity, long articleId, PageRecord
            jumpTarget, boolean isVideo) {
        // Repeated taps within the double-click window open nothing, so two detail pages are not
        // stacked for one tap.
        if (ToolBox.isFastDoubleClick()) return;

        Intent startIntent = new Intent(activity, PostDetailActivity.class);
        startIntent.putExtra("articleId", articleId);
        // Writes the id into the caller's own PageRecord map too, so that record carries it to the
        // new page as the intent_page_jump extra.
        jumpTarget.infoMap.put("articleId", articleId);
        startIntent.putExtra("intent_page_jump", jumpTarget);
        startIntent.putExtra("isVideo", isVideo);
        activity.startActivity(startIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Runs before super.onCreate, so articleId and any rewritten page record are already on
        // the intent when the base class's onCreate executes.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy. Between the two, the onEvent
        // methods receive praise and new-comment events.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.TRANSPARENT, true, titleView);
        // The list is built before loadData, because bindEssayDetail adds the comment header at
        // index 1 after the info header added here at index 0.
        disableTouch();

        initRecyclerView();
        loadData();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // readIntentExtras reads getIntent(), so the new intent has to be stored first or the old
        // one would be parsed again.
        setIntent(intent);
        // Only the fields are updated here. No new request is sent, so the page keeps showing the
        // previously loaded post.
        readIntentExtras();
        super.onNewIntent(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A VIEW intent is treated as a deep link and takes the id from the URI's article_id query
        // parameter. An unparsable or missing parameter leaves articleId unchanged.
        if (intent.getAction() != null && intent.getAction()
                .equals(Intent.ACTION_VIEW)) {


            Uri uri = intent.getData();

            if (uri != null) {
                String articleIdStr = ToolBox.getQueryParam(uri, "article_id");

                if (articleIdStr != null) {
                    articleId = NumberParser.parseLong(articleIdStr);
                }
            }
        } else {
            // A normal launch from start(): the id defaults to 0 and isVideo defaults to false
            // when the extras are absent.
            articleId = intent.getLongExtra("articleId", 0);
            isVideo = getIntent().getBooleanExtra("isVideo", false);
        }

        // When a url extra is present, a fresh PageRecord named after that url replaces any
        // intent_page_jump put there by start(). Its infoMap carries the id just read.
        String url = intent.getStringExtra("url");
        if (!ToolBox.isStringEmpty(url)) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.pageName = url;
            pageRecord.infoMap.put("articleId", articleId);
            intent.putExtra("intent_page_jump", pageRecord);
            setIntent(intent);
        }

    }

    private void initRecyclerView() {
        // Never attached to a window. It only serves as an accumulator, because scrollBy adds up
        // every dy so getScrollY gives the total vertical scroll of the list.
        final View placeholderView = new View(this);
        articleRecyclerView.setHasFixedSize(true);
        articleRecyclerView.setNestedScrollingEnabled(false);
        articleRecyclerView.setFocusable(false);
        articleRecyclerView.setItemViewCacheSize(20);
        articleRecyclerView.setDrawingCacheEnabled(true);
        articleRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Two columns of recommended articles. Headers and the footer span the full width, since
        // setHeaderViewAsFlow(false) is called below.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        articleRecyclerView.setLayoutManager(layoutManager);

        articleAdapter = new ArticleBaseAdapter.Builder(currentPage)
                .setPinned(true)
                .build();

        articleRecyclerView.setAdapter(articleAdapter);
        articleRecyclerView.addItemDecoration(new SpaceItemDecoration(ToolBox.dp2px(10.0F), ToolBox
                .dp2px(10.0F), 1));
        articleAdapter.setHeaderViewAsFlow(false);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View
                    view, int position) {
                // Positions from the adapter index getData() directly, the same as the
                // header-aware indexing that BaseQuickAdapter uses for item clicks.
                ArticleBase articleBase = (ArticleBase) adapter.getData().get(position);
                ArticleNavigator.open(articleBase, PostDetailActivity.this, currentPage);
            }
        });

        View headView = LayoutInflater.from(this).inflate(R.layout.post_detail_info_header,
                (ViewGroup) articleRecyclerView.getParent(), false);
        headerHolder = new PostDetailHeaderInfoHolder(headView, this);
        headerHolder.setFocusListener(new FocusClickListener() {
            @Override
            public void onFocusClick() {
                onFollowClick();
            }
        });
        // Index 0 is the post info header. The comment header is inserted at index 1 later, once
        // data arrives.
        articleAdapter.addHeaderView(headView, 0);
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                articleRecyclerView.scrollToPosition(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        articleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible position in the first column. Anything above 0 means the info
                // header has scrolled off, so the back-to-top button appears.
                int position = layoutManager.findFirstVisibleItemPositions(null)[0];
                if (position > 0) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }

                placeholderView.scrollBy(0, dy);

                int[] location = new int[2];
                headerHolder.getHeadImage().getLocationOnScreen(location);
                // Compares the header avatar's screen y with the status bar bottom. Once the
                // avatar goes under the bar, the title shows the author instead, and the follow
                // button appears only for another user who is not yet followed. Otherwise the
                // follow button keeps its current visibility.
                if (location[1] < statusBarHeight) {
                    titleNicknameView.setVisibility(View.VISIBLE);
                    titleUserHeader.setVisibility(View.VISIBLE);
                    if (essayDetail != null && essayDetail.user != null && !UserSession.isCurrentUser(essayDetail
                            .user)) {
                        if (essayDetail.user.isFocused == 0) {
                            focusLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    titleNicknameView.setVisibility(View.GONE);
                    titleUserHeader.setVisibility(View.GONE);
                    focusLayout.setVisibility(View.GONE);
                }

                // Example: pager height 600px, status bar 60px and 55dp = 165px at density 3 give
                // a threshold of 375px.
                scrollThreshold = headerHolder.getPagerHeight() - StatusBarHelper.getStatusBarHeight
                        () - ToolBox
                        .dp2px(55.0F);
                // Below the threshold, alpha grows linearly with scroll. In the example, a scroll
                // of 150px gives 150/375 = 0.4 and an alpha of 102. From the threshold on, the bar
                // is solid white and the status-bar call gets true instead of false.
                if (placeholderView.getScrollY() < scrollThreshold) {
                    float percent = placeholderView.getScrollY() / (float) scrollThreshold;
                    int color = Color.argb((int) (255 * percent), 255, 255, 255);
                    titleView.setBackgroundColor(color);
                    StatusBarHelper.setStatusBarColorFromMarshmallow(PostDetailActivity.this, color, false,
                            titleView);
                } else {
                    titleView.setBackgroundColor(Color.WHITE);
                    StatusBarHelper.setStatusBarColorFromMarshmallow(PostDetailActivity.this, Color.WHITE, true,
                            titleView);
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int
                    newState) {

            }
        });
    }

    private void loadData() {
        // The loading state stays until one of the callbacks below switches the empty view.
        emptyView.showLoading();

        WeddingApi.getPostDetail(articleId, new ResponseCallback<EssayDetailResponse>
                () {
            @Override
            public void onError(EssayDetailResponse o, final String message, int code) {
                super.onError(o, message, code);
                // Each callback checks isFinishing first, so a reply that arrives after the page
                // is closing touches no views.
                if (isFinishing()) return;
                emptyView.showError();
                ToastUtil.showShort(message);
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (isFinishing()) return;
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable e) {
                if (isFinishing()) return;
                emptyView.showError();
            }

            @Override
            public void onResponse(EssayDetailResponse response, String s, int i) {
                if (isFinishing()) return;
                // A null resp with a normal reply counts as "empty", not as an error.
                if (response.resp != null) {
                    bindEssayDetail(response.resp);
                    emptyView.showContent();
                } else {
                    emptyView.showEmpty();
                }
            }
        }, createHeaderEvent(articleId));
    }

    private void bindEssayDetail(final EssayDetailResponse.EssayDetailDataBean commonData) {
        this.essayDetail = commonData.essayDetail;
        this.detailData = commonData;

        // Receives essayDetail even when it is null. The guarded block below handles only the
        // null-safe parts.
        headerHolder.bindData(commonData.essayDetail);

        View commentHeader = LayoutInflater.from(this).inflate(R.layout
                        .ariticle_detail_header_comment,
                (ViewGroup) articleRecyclerView.getParent(), false);
        View likeTextView = commentHeader.findViewById(R.id.like_tv);
        // The "guess you like" label is hidden when there are no recommendations to head.
        if (ToolBox.isListEmpty(commonData.recommendList)) {
            likeTextView.setVisibility(View.GONE);
        }
        commentHolder = new CommentSectionHolder(commentHeader, currentPage);
        commentHolder.setOnCommentClickListener(this);
        articleAdapter.addHeaderView(commentHeader, 1);

        if (commonData.essayDetail != null) {
            bindUser(commonData.essayDetail.user);

            tvCollect.setSelected(commonData.essayDetail.isCollected == 1);
            tvCollect.setText(ToolBox.formatCount(Integer.valueOf(commonData.essayDetail.collectedCount)));
            // An already praised post gets a non-clickable praise button, so a second praise
            // cannot be sent from this view.
            tvDoPrise.setClickable(commonData.essayDetail.isPraised != 1);
            tvDoPrise.setSelected(commonData.essayDetail.isPraised == 1);
            tvDoPrise.setText(ToolBox.formatCount(Integer.valueOf(commonData.essayDetail.praisedCount)));
            // Falls back to 0 when the post has no user, so commentHolder.bind always gets a
            // primitive id.
            long userId = commonData.essayDetail.user == null ? 0 : commonData.essayDetail.user
                    .guid;
            commentHolder.bind(commonData.essayDetail.articleId, commonData.essayDetail
                    .category, userId, commonData.commentCount, commonData.commentList);

        }
        // Recommendations become the list items under both headers. A footer is added only when at
        // least one exists.
        articleAdapter.setNewData(commonData.recommendList);

        // 增加ListFooterView
        if (!ToolBox.isListEmpty(commonData.recommendList)) {
            View footView = LayoutInflater.from(this).inflate(R.layout.detail_footer_end,
                    (ViewGroup) articleRecyclerView.getParent(), false);
            articleAdapter.addFooterView(footView);
        }

    }

    /**
     * The fields are read through essayDetail.user. bindEssayDetail passes that same object in, so
     * the two refer to the same user. The header follow button is hidden when isFocused is 1 or
     * the author is the current user.
     */
    private void bindUser(User user) {
        // A null user leaves the title avatar and nickname untouched.
        if (user != null) {

            // Requests the avatar at 50dp by 50dp in pixels, the same size used for both width and
            // height.
            String s = OssImageUrlBuilder.getImageUrl(essayDetail.user.headImage, ToolBox
                    .dp2px(50.0F), ToolBox.dp2px(50.0F));

            ImageLoader.getInstance().load(s)
                    .placeholder(R.drawable.headicon_default).into(titleUserHeader);
            if (user != null) {
                titleNicknameView.setCertificateStatus(essayDetail.user.certificateStatus);
            }
            if (user.nickName != null) {
                titleNicknameView.setText(essayDetail.user.nickName);
            } else {
                titleNicknameView.setText("");
            }

            if (user.isFocused == 1 || UserSession.isCurrentUser(user)) {
                headerHolder.setFocusButtonVisible(false);
            } else {
                headerHolder.setFocusButtonVisible(true);
            }
        }
    }

    @OnClick({R.id.to_publish_comment, R.id.tv_do_prise, R.id.back_ibtn, R.id.share_ibtn, R
            .id.tv_collect, R.id.focus_layout, R.id.title_user_header, R.id.title_nickname_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.focus_layout:
                onFollowClick();
                break;
            case R.id.to_publish_comment:
                openCommentEditor();
                break;
            case R.id.tv_do_prise:
                onPraiseClick();
                break;
            case R.id.back_ibtn:
                finish();
                break;
            case R.id.share_ibtn:
                onShareClick();
                break;
            case R.id.tv_collect:
                onCollectClick();
                break;
            case R.id.title_user_header:
            case R.id.title_nickname_view:
                // Tapping the title avatar or name opens a page for the author. Certificate status
                // 4 routes by sellerId: category 2 opens the place page and other categories open
                // the seller page. Any other status opens the user homepage by guid.
                if (essayDetail != null && essayDetail.user != null) {
                    if (essayDetail.user.certificateStatus == 4) {
                        if (essayDetail.user.sellerCategoryFirstId == 2) {
                            PlaceDetailActivity.launch(this, currentPage, essayDetail.user
                                    .sellerId);
                        } else {
                            //商家用户
                            SellerDetailActivity.start(this, currentPage, essayDetail.user
                                    .sellerId);
                        }
                    } else {
                        UserHomepageActivity.start(this, currentPage, essayDetail.user.guid, 1);
                    }

                }
                break;
        }
    }

    private void openCommentEditor() {
        if (essayDetail == null) {
            return;
        }
        // The tap is reported even when the post has no user and no dialog opens.
        EventReporter.newEvent().addEvent("AssessEssayDetail").addInfo
                ("articleId", essayDetail.articleId).onClick();

        if (essayDetail.user != null) {
            // Comments on the article address its author's guid, which replyToUser receives as its
            // argument.
            replyToUser(essayDetail.user.guid);
        }
    }


    private void onCollectClick() {
        if (essayDetail == null) {
            return;
        }
        // Only a collect, not an uncollect, is reported as an event.
        if (essayDetail.isCollected == 0) {
            EventReporter.newEvent().addEvent("collectEssayDetail").addInfo
                    ("articleId", articleId).onClick();
        }
        // The current isCollected value is passed in, so the helper decides whether to collect or
        // uncollect. The result arrives on collectCallback.
        ArticleLikeHelper.updatePraise(this, essayDetail.category,
                essayDetail.isCollected, articleId, collectCallback);
    }

    private void onFollowClick() {
        if (essayDetail == null) {
            return;
        }

        if (essayDetail.user.isFocused == 0) {
            EventReporter.newEvent().addEvent("FollowEssayDetail").addInfo
                    ("articleId", articleId).onClick();
        }

        long userId;
        int focusType;
        // Certificate status 4 follows the seller record with focus type 2. All other authors are
        // followed by guid with type 1.
        if (essayDetail.user.certificateStatus == 4) {
            userId = essayDetail.user.sellerId;
            focusType = 2;
        } else {
            userId = essayDetail.user.guid;
            focusType = 1;
        }
        // The current isFocused value is passed in, so the same call toggles between follow and
        // unfollow.
        FocusUtils.getInstance().toggleFocus(this, userId, focusType, essayDetail.user.isFocused
                , new FocusUtils.FocusCallback() {
                    @Override
                    public void onFocusResult(boolean success, boolean hasFocused) {
                        // Only a successful follow changes local state: it sets isFocused to 1 and
                        // hides both follow buttons. A successful unfollow just shows a toast and
                        // posts the event.
                        if (success) {
                            if (hasFocused) {
                                ToastUtil.showShort("关注成功");
                                // FocusEvent carries the author's guid even when the follow was
                                // made by sellerId. The last argument tells listeners whether the
                                // request succeeded.
                                EventBus.getDefault().post(new FocusEvent(true, essayDetail
                                        .user.guid, true));
                                // A notification goes only to other users, never to the current
                                // user's own id.
                                if (!UserSession.isCurrentUserId(essayDetail.user.guid)) {
                                    CustomNotifier.sendCustomNotification(String.valueOf
                                            (essayDetail.user.guid), "mhl_fans");
                                }
                                focusLayout.setVisibility(View.GONE);
                                headerHolder.setFocusButtonVisible(false);
                                essayDetail.user.isFocused = 1;
                            } else {
                                ToastUtil.showShort("取消关注成功");
                                EventBus.getDefault().post(new FocusEvent(false, essayDetail
                                        .user.guid, true));
                            }
                        } else {
                            if (hasFocused) {
                                ToastUtil.showShort("关注失败，待会再试试吧～");
                                EventBus.getDefault().post(new FocusEvent(true, essayDetail
                                        .user.guid, false));
                            } else {
                                ToastUtil.showShort("取消关注失败，待会再试试吧～");
                                EventBus.getDefault().post(new FocusEvent(false, essayDetail
                                        .user.guid, false));
                            }

                        }
                    }
                });
    }

    /**
     * 点喜欢
     */
    private void onPraiseClick() {
        /* 用户行为统计 */
        EventReporter.newEvent().addEvent("laudEssayDetail").addInfo
                ("articleId", articleId).onClick();
        // A logged-out user is sent to login. The tap was already reported above.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(this);
            return;
        }

        // This method does not change the praise views. They update in onEvent(PriseEvent) when an
        // event with a matching article id arrives.
        if (ToolBox.isFastDoubleClick() || essayDetail == null) {
            return;
        }

        long ownerId = essayDetail.user != null ? essayDetail.user.guid : 0L;
        WeddingApi.addPraise(articleId, ownerId);

    }

    /**
     * Applies a praise by raising the count by one, marking the post praised, and removing the
     * button's click listener so it cannot be pressed again.
     */
    public void onEvent(PriseEvent event) {
        if (event != null) {

            if (essayDetail == null) {
                return;
            }

            // Events for other articles are ignored, because every open detail page receives them
            // through the shared bus.
            if (event.articleId == essayDetail.articleId) {
                essayDetail.praisedCount++;
                essayDetail.isPraised = 1;
                tvDoPrise.setText(ToolBox.formatCount(Integer.valueOf(essayDetail.praisedCount)));
                tvDoPrise.setOnClickListener(null);
                tvDoPrise.setSelected(essayDetail.isPraised == 1);
            }
        }
    }


    /**
     * Ignored until the response has been bound, and ignored for other article ids.
     */
    public void onEvent(NewCommentEvent event) {
        if (event != null && event.newComment != null && detailData != null) {
            if (event.aId == articleId) {
                detailData.commentCount++;
                if (detailData.commentList == null) {
                    detailData.commentList = new ArrayList<>();
                }
                // The new comment is prepended, so it shows first. For example, a count of 3
                // becomes 4 and the list is redrawn with the new comment at index 0.
                detailData.commentList.add(0, event.newComment);
                if (commentHolder != null) {
                    commentHolder.showComments(detailData.commentCount, detailData.commentList);
                }
            }
        }
    }

    /********
     * @param comment 评论被点击
     ****************************************************************/
    @Override
    public void onCommentClick(Comment comment) {
        replyToComment(comment);
    }

    private void replyToComment(Comment targetComment) {
        if (commentSender == null) {
            commentSender = new PublishCommentDialog(this);
        }

        // Reply to a comment, opened with type code 8.
        commentSender.showReply(articleId, targetComment, 8);

    }

    private void replyToUser(long sellerId) {
        if (commentSender == null) {
            commentSender = new PublishCommentDialog(this);
        }

        // Comment on the article, opened with type code 7.
        commentSender.showForArticle(articleId, sellerId, 7);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Captured here, not in onCreate, because the window is laid out by the time focus
        // changes. The scroll listener compares against this value.
        statusBarHeight = StatusBarHelper.getStatusBarHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops this destroyed page from receiving praise and comment events.
        EventBus.getDefault().unregister(this);
        headerHolder.unbind();
    }


    private void onShareClick() {

        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
        }
        if (essayDetail == null) {
            return;
        }
        String url = "";
        if (essayDetail != null && essayDetail.content != null) {
            // The post content is a JSON string that is parsed for its text, which becomes the
            // share description.
            final EssayDetailBody essayDetailBody = JSON.parseObject(essayDetail.content,
                    EssayDetailBody.class);

            // 取第一张图片
            if (essayDetail.pictures != null && !ToolBox.isListEmpty(essayDetail.pictures)) {
                url = essayDetail.pictures.get(0).url;
            }
            String desc = essayDetailBody.content;
            // Descriptions longer than 50 characters are cut to the first 50. A 120-character
            // text, for example, shares only characters 0 to 49. Empty or null text is passed
            // unchanged.
            if (!ToolBox.isStringEmpty(essayDetailBody.content) && essayDetailBody.content.length
                    () > 50) {
                desc = essayDetailBody.content.substring(0, 50);
            }


            EventReporter.newEvent().addEvent("shareEssayDetail").addInfo
                    ("articleId", essayDetail.articleId).onClick();
            ShareContent shareContent = ShareContent.createArticleShare(essayDetail.articleId, url,
                    essayDetail.user == null ? "" : essayDetail.user.nickName, desc);
            shareHelper.setShareData(shareContent);
            shareHelper.showShareDialog();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ShareManager first, whatever its request code.
        ShareManager.onActivityResult(PostDetailActivity.this, requestCode, resultCode, data);
        // The collect is retried only when login succeeded and the result belongs to the collect
        // request.
        if (UserSession.isCertificateValid() && requestCode == REQUEST_LOGIN_COLLECT) {
            onCollectClick();
        }
    }

    /*********
     * 帖子收藏回调
     **********************************************************************************************/
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean result, long aId) {

            // On failure or while finishing, only a toast is shown, and the cached state and views
            // stay unchanged.
            if (!result || isFinishing()) {
                ToastUtil.showShort("收藏失败，请重试");
                return;
            }
            EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum
                    .post));
            if (essayDetail != null) {
                // Keeps the cached post in step with the server, so the next tap passes
                // isCollected = 1 and becomes an uncollect. For example, a count of 9 becomes 10.
                essayDetail.isCollected = 1;
                essayDetail.collectedCount++;
            }
            tvCollect.setSelected(true);
            tvCollect.setText(ToolBox.formatCount(essayDetail.collectedCount));
            // Listeners get CollectEvent(1, id) after a collect and CollectEvent(0, id) after an
            // uncollect.
            EventBus.getDefault().post(new CollectEvent(1, aId));
            ToastUtil.showShort("收藏成功");
        }

        @Override
        public void onCollectChanged(boolean result, long aId) {
            if (!result || isFinishing()) {
                ToastUtil.showShort("取消收藏失败，请重试");
                return;
            }
            EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum
                    .post));
            if (essayDetail != null) {
                // The reverse of a collect: isCollected goes back to 0 and the count drops by one,
                // for example 10 to 9.
                essayDetail.isCollected = 0;
                essayDetail.collectedCount--;
            }
            tvCollect.setSelected(false);
            tvCollect.setText(ToolBox.formatCount(essayDetail.collectedCount));
            ToastUtil.showShort("已取消收藏");
            EventBus.getDefault().post(new CollectEvent(0, aId));
        }
    };


    @Override
    public String getPageName() {
        // The name under which this page is reported.
        return "essayDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_detail_new;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // NBS instrumentation wraps each lifecycle callback below around the call to super, to
        // record the activity's lifecycle timing.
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
        // Reports the activity as started and stopped, so the monitor can follow foreground and
        // background state.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
