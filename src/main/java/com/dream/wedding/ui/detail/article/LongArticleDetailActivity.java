/*
 * Shows one long article, its comments and a two-column grid of recommended articles, and lets the
 * user follow the author, collect, praise, share and comment. The article id comes from an
 * "article_id" query parameter on a view intent or from a long extra, and must be parsed before
 * the list is built, because the header holder is created with that id. Once the list is set up,
 * one detail request fills the author header, adds the comment section as the second header, and
 * fills the grid and the collect and praise bar. A scroll listener keeps a running scroll total to
 * fade the title bar in and to show the author in it. EventBus events for new comments and praise
 * results update the stored detail; the screen registers in onCreate and unregisters in onDestroy.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LongArticleDetailData;
import com.dream.wedding.bean.response.LongArticleDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.holder.LongArticleHeaderHolder;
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
import unnamed.ArticleNavigator;

/**
 * Implements CommentClickListener so that the comment section can hand a tapped comment back here,
 * where it opens the reply dialog.
 */
@NBSInstrumented
public class LongArticleDetailActivity extends BaseFragmentActivity implements CommentClickListener {

    /**
     * 文章ID的Intent键
     */
    private static final String KEY_ARTICLE_SITUS = "articleId";

    /**
     * Tracing field that the screen's own code does not read.
     */
    public NBSTraceUnit traceUnit;

    /**
     * One list holds everything: the article header at header index 0, the comment section at
     * header index 1, then the recommendation grid and an optional footer.
     */
    @BindView(R.id.guess_like_recyclerview)
    RecyclerView articleRecyclerView;
    @BindView(R.id.back_ibtn)
    ImageButton backIbtn;
    @BindView(R.id.to_publish_comment)
    LinearLayout toPublishComment;
    @BindView(R.id.tv_do_prise)
    FontSsTextView tvDoPrise;
    @BindView(R.id.tv_collect)
    FontSsTextView tvCollect;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.share_ibtn)
    ImageButton shareIbtn;
    @BindView(R.id.title_view)
    RelativeLayout titleView;
    /**
     * The author's name, avatar and follow button in the title bar stay hidden until the article
     * header image scrolls above titleShowOffset.
     */
    @BindView(R.id.title_nickname_view)
    FeedNameView titleNicknameView;
    @BindView(R.id.title_user_header)
    CircleImageView titleUserHeader;
    @BindView(R.id.focus_layout)
    RelativeLayout focusLayout;
    @BindView(R.id.comment_edit_layout)
    RelativeLayout commentEditLayout;

    /**
     * Created on first use and then shared by replies to comments and new top-level comments.
     */
    private PublishCommentDialog commentSender;
    /**
     * Stays null until the first successful load, which is why onEvent checks it before refreshing
     * comments.
     */
    private CommentSectionHolder commentHeaderHolder;
    /**
     * Null until the detail request succeeds; every click handler that reads it first checks it
     * for null.
     */
    private LongArticleDetailData articleDetail;
    /**
     * Keeps the comment count and list from the response so that onEvent can prepend new comments
     * and push the updated pair back to the comment section.
     */
    private LongArticleDetailResponse.LongArticleDetailDataBean detailResponseData;
    private ShareManager shareHelper;
    /**
     * Stays 0 when the intent carries neither the extra nor the query parameter.
     */
    private long articleId;
    /**
     * Set to the status bar height each time window focus changes; it is 0 before then.
     */
    private int titleShowOffset;
    /**
     * Recomputed on every scroll event from the screen width, so it follows the current screen
     * size.
     */
    private int titleFadeDistance;
    private LongArticleHeaderHolder headerHolder;
    private ArticleBaseAdapter articleAdapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Ignores fast double taps. It also writes the id into the caller's pageRecord, which changes
     * that record and requires it to be non-null, before attaching the record to the intent.
     */
    public static void start(BaseFragmentActivity mContext, long articleId, PageRecord pageRecord) {
        if (!ToolBox.isFastDoubleClick()) {
            Intent intent = new Intent(mContext, LongArticleDetailActivity.class);
            intent.putExtra(KEY_ARTICLE_SITUS, articleId);
            pageRecord.infoMap.put(KEY_ARTICLE_SITUS, articleId);
            intent.putExtra("intent_page_jump", pageRecord);
            mContext.startActivity(intent);
        }
    }

    /**
     * For a view intent the id comes from the "article_id" query parameter; when that parameter or
     * the URI is missing, articleId keeps its current value. Other intents read the long extra and
     * default to 0. A "url" extra replaces the page record with a new one named by that url.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String sThreadId = ToolBox.getQueryParam(uri, "article_id");
                if (sThreadId != null) {
                    articleId = NumberParser.parseLong(sThreadId);
                }
            }
        } else {
            articleId = intent.getLongExtra(KEY_ARTICLE_SITUS, 0);
        }
        String url = intent.getStringExtra("url");
        if (!ToolBox.isStringEmpty(url)) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.pageName = url;
            pageRecord.infoMap.put(KEY_ARTICLE_SITUS, articleId);
            intent.putExtra("intent_page_jump", pageRecord);
            // Writing the intent back keeps the new page record on the intent that getIntent
            // returns later.
            setIntent(intent);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come first because parseIntent reads getIntent(). A different article is
        // shown by recreating the screen, which parses the new intent and loads that article.
        long shownId = articleId;
        setIntent(intent);
        parseIntent();
        super.onNewIntent(intent);
        if (articleId != shownId) {
            recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace opened here is closed by exitMethod at the end of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        // Runs before super.onCreate, so the base class already sees any page record that
        // parseIntent placed on the intent.
        parseIntent();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(LongArticleDetailActivity.this, 0, true, titleView);
        // Registered before the request starts, so comment and praise events posted while it runs
        // are delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setupRecyclerView();
        loadArticle();
        // This is posted once per create with the parsed id. A new intent for the same article does
        // not post it again.
        EventBus.getDefault().post(new NewScanArticleEvent(articleId));
        NBSTraceEngine.exitMethod();
    }

    /**
     * scrollAnchorView is never added to a layout. Its scrollY serves only as a running total of
     * vertical scroll, fed by onScrolled and reset by the back-to-top button.
     */
    private void setupRecyclerView() {
        View scrollAnchorView = new View(this);
        articleRecyclerView.setHasFixedSize(true);
        articleRecyclerView.setNestedScrollingEnabled(false);
        articleRecyclerView.setFocusable(false);
        articleRecyclerView.setItemViewCacheSize(20);
        articleRecyclerView.setDrawingCacheEnabled(true);
        articleRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Two columns laid out vertically; the headers and footer are added through the adapter.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        articleRecyclerView.setLayoutManager(layoutManager);
        articleAdapter = new ArticleBaseAdapter.Builder(currentPage)
                .setPinned(true)
                .build();
        articleRecyclerView.setAdapter(articleAdapter);
        // Adds 10dp of spacing between grid items.
        articleRecyclerView.addItemDecoration(new SpaceItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), 1));
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter's data list, and the matching detail
                // screen is opened for it.
                ArticleBase article = (ArticleBase) adapter.getData().get(position);
                ArticleNavigator.open(article, LongArticleDetailActivity.this, currentPage);
            }
        });
        View header = LayoutInflater.from(this).inflate(R.layout.long_article_detail_header,
                (ViewGroup) articleRecyclerView.getParent(), false);
        // Receives articleId here, so parseIntent must already have run.
        headerHolder = new LongArticleHeaderHolder(header, this, articleId);
        headerHolder.setFocusClickListener(new FocusClickListener() {
            @Override
            public void onFocusClick() {
                toggleFocus();
            }
        });
        // Index 0 keeps the article header above the comment section that bindDetailData later
        // inserts at index 1.
        articleAdapter.addHeaderView(header, 0);

        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This jumps to the top without animating, and the running scroll total is reset
                // to match.
                scrollAnchorView.scrollTo(0, 0);
                articleRecyclerView.scrollToPosition(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        articleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Adds each dy to the anchor's scrollY so that the fade below uses total distance
                // rather than the latest delta.
                scrollAnchorView.scrollBy(0, dy);

                //判断标题栏的显示
                int[] location = new int[2];
                // Example: with titleShowOffset at 72px, a head image whose top is at y=60 on
                // screen has scrolled under the status bar, so the title author appears; at y=80
                // the author is hidden again.
                headerHolder.getHeadImage().getLocationOnScreen(location);
                if (location[1] < titleShowOffset) {
                    titleNicknameView.setVisibility(View.VISIBLE);
                    titleUserHeader.setVisibility(View.VISIBLE);
                    // The title follow button appears only after the article has loaded, when the
                    // author is not the current user and isFocused is 0.
                    if (articleDetail != null && articleDetail.user != null
                            && !UserSession.isCurrentUser(articleDetail.user)) {
                        if (articleDetail.user.isFocused == 0) {
                            focusLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    titleNicknameView.setVisibility(View.GONE);
                    titleUserHeader.setVisibility(View.GONE);
                    focusLayout.setVisibility(View.GONE);
                }

                //标题栏渐变效果
                titleFadeDistance = ToolBox.getAppScreenWidth() * 3 / 4 - StatusBarHelper.getStatusBarHeight() - ToolBox.dp2px(55.0F);
                if (scrollAnchorView.getScrollY() < titleFadeDistance) {
                    // Example: a scroll total of 286 against 573 gives alpha 286 / 573 * 255 ≈
                    // 127, a half-transparent white title bar.
                    int alpha = (int) (((float) scrollAnchorView.getScrollY() / (float) titleFadeDistance) * 255);
                    int color = Color.argb(alpha, 255, 255, 255);
                    titleView.setBackgroundColor(color);
                    StatusBarHelper.setStatusBarColorFromMarshmallow(LongArticleDetailActivity.this, color, false, titleView);
                } else {
                    titleView.setBackgroundColor(Color.WHITE);
                    StatusBarHelper.setStatusBarColorFromMarshmallow(LongArticleDetailActivity.this, Color.WHITE,
                            true, titleView);
                }
            }
        });
    }

    @OnClick({R.id.back_ibtn, R.id.to_publish_comment, R.id.tv_do_prise, R.id.tv_collect, R.id.share_ibtn,
            R.id.title_user_header, R.id.title_nickname_view, R.id.focus_layout})
    public void onViewClicked(View view) {
        // Dispatches every bound view id to its action; the praise, collect, follow and comment
        // actions each check their own preconditions.
        switch (view.getId()) {
            case R.id.back_ibtn:
                finish();
                break;
            case R.id.focus_layout:
                toggleFocus();
                break;
            case R.id.share_ibtn:
                share();
                break;
            case R.id.title_user_header:
            case R.id.title_nickname_view:
                // Authors with certificateStatus 4 open a seller page, and those whose
                // sellerCategoryFirstId is also 2 open the place page. Every other author opens
                // the user homepage, and nothing happens before the article has loaded.
                if (articleDetail != null && articleDetail.user != null) {
                    if (articleDetail.user.certificateStatus == 4) {
                        if (articleDetail.user.sellerCategoryFirstId == 2) { // 场地
                            PlaceDetailActivity.launch(this, currentPage, articleDetail.user.sellerId);
                        } else { // 非场地商家
                            SellerDetailActivity.start(this, currentPage, articleDetail.user.sellerId);
                        }
                    } else {
                        UserHomepageActivity.start(this, currentPage, articleDetail.user.guid, 1);
                    }
                }
                break;
            case R.id.to_publish_comment:
                publishComment();
                break;
            case R.id.tv_collect:
                toggleCollect();
                break;
            case R.id.tv_do_prise:
                togglePraise();
                break;
        }
    }

    /**
     * Shows the loading state. Each callback path then ends in the error, empty or content state,
     * and every path does nothing to the views once the screen is finishing.
     */
    private void loadArticle() {
        emptyView.showLoading();
        WeddingApi.getLongArticleDetail(articleId, new ResponseCallback() {

            @Override
            public void onError(Object errorResponse, String msg, int errorCode) {
                // The response object is cast to the detail response type before handling.
                handleError((LongArticleDetailResponse) errorResponse, msg, errorCode);
            }

            @Override
            public void onResponse(Object response, String msg, int code) {
                handleResponse((LongArticleDetailResponse) response, msg, code);
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isFinishing()) {
                    emptyView.showError();
                }
            }

            // Calls the parent callback's error handling before showing the error state and the
            // server message.
            public void handleError(LongArticleDetailResponse responseModel, String msg, int errorCode) {
                super.onError(responseModel, msg, errorCode);
                if (!isFinishing()) {
                    emptyView.showError();
                    ToastUtil.showLong(msg);
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (!isFinishing()) {
                    emptyView.showError();
                }
            }

            public void handleResponse(LongArticleDetailResponse responseModel, String msg, int code) {
                if (isFinishing()) {
                    return;
                }
                // A response with no resp or no articleDetail shows the empty state instead of
                // binding anything.
                if (responseModel.resp != null
                        && responseModel.resp.articleDetail != null) {
                    bindDetailData(responseModel.resp);
                    emptyView.showContent();
                } else {
                    emptyView.showEmpty();
                }
            }

        }, createHeaderEvent(articleId));
    }

    /**
     * Loads a 25dp avatar with a default placeholder, sets the certificate badge and nickname (an
     * empty string when the nickname is null), and decides whether the header's follow button is
     * shown.
     */
    private void bindAuthorInfo(User user) {
        if (user != null) {
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(user.headImage, ToolBox.dp2px(25.0F), ToolBox.dp2px(25.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .into(titleUserHeader);
            if (user != null) {
                titleNicknameView.setCertificateStatus(articleDetail.user.certificateStatus);
            }
            if (user.nickName != null) {
                titleNicknameView.setText(articleDetail.user.nickName);
            } else {
                titleNicknameView.setText("");
            }
            // The header's follow button is hidden when isFocused is exactly 1 or the author is
            // the current user.
            if (user.isFocused == 1 || UserSession.isCurrentUser(user)) {
                headerHolder.setFocusButtonVisible(false);
            } else {
                headerHolder.setFocusButtonVisible(true);
            }
        }
    }

    /**
     * Stores both the detail and the whole response, because later handlers read the detail and
     * onEvent updates the comment data.
     */
    private void bindDetailData(LongArticleDetailResponse.LongArticleDetailDataBean data) {
        articleDetail = data.articleDetail;
        detailResponseData = data;
        bindAuthorInfo(articleDetail.user);
        headerHolder.bindData(articleDetail);

        // 评论
        LayoutInflater inflater = LayoutInflater.from(LongArticleDetailActivity.this);
        View commentHeader = inflater.inflate(R.layout.ariticle_detail_header_comment,
                (ViewGroup) articleRecyclerView.getParent(), false);
        commentHeaderHolder = new CommentSectionHolder(commentHeader, currentPage);
        commentHeaderHolder.setOnCommentClickListener(this);
        // Index 1 puts the comment section directly below the article header added at index 0.
        articleAdapter.addHeaderView(commentHeader, 1);
        articleAdapter.setNewData(data.recommendList);
        if (!ToolBox.isListEmpty(data.recommendList)) {
            View footerEnd = LayoutInflater.from(LongArticleDetailActivity.this).inflate(R.layout.detail_footer_end,
                    (ViewGroup) articleRecyclerView.getParent(), false);
            // The footer is given the recycler's measured width at bind time, so it spans the list
            // rather than a single column.
            footerEnd.getLayoutParams().width = articleRecyclerView.getMeasuredWidth();
            articleAdapter.addFooterView(footerEnd);
        }
        // An article without an author passes 0 as the author guid.
        commentHeaderHolder.bind(articleDetail.articleId, articleDetail.category,
                articleDetail.user == null ? 0L : articleDetail.user.guid, data.commentCount, data.commentList);
        tvCollect.setSelected(articleDetail.isCollected == 1);
        tvCollect.setText(ToolBox.formatCount(articleDetail.collectedCount));
        // Praising is one-way: the button stops responding once isPraised is 1, and
        // onEvent(PriseEvent) makes the same change after a successful praise.
        tvDoPrise.setClickable(articleDetail.isPraised != 1);
        tvDoPrise.setSelected(articleDetail.isPraised == 1);
        tvDoPrise.setText(ToolBox.formatCount(articleDetail.praisedCount));
    }

    /**
     * Sellers (certificateStatus 4) are followed by sellerId with target type 2, and other users
     * by guid with type 1. The current isFocused value is passed so that the helper knows whether
     * to follow or unfollow.
     */
    private void toggleFocus() {
        if (articleDetail != null) {
            long targetId = articleDetail.user.certificateStatus == 4 ? articleDetail.user.sellerId : articleDetail.user.guid; //商家用sellerId
            int targetType = articleDetail.user.certificateStatus == 4 ? 2 : 1;
            FocusUtils.getInstance().toggleFocus(this, targetId, targetType,
                    articleDetail.user.isFocused, new FocusUtils.FocusCallback() {

                        @Override
                        public void onFocusResult(boolean success, boolean focusOrCancel) {
                            if (success) {
                                // focusOrCancel is true for a follow and false for an unfollow;
                                // the result is posted as a FocusEvent whose third argument
                                // records success.
                                if (focusOrCancel) {
                                    ToastUtil.showLong("\u5173\u6ce8\u6210\u529f");
                                    EventBus.getDefault().post(new FocusEvent(true, articleDetail.user.guid, true));
                                    if (!UserSession.isCurrentUserId(articleDetail.user.guid)) {
                                        // The follow notification is sent only when the author is
                                        // not the current user.
                                        CustomNotifier.sendCustomNotification(String.valueOf(articleDetail.user.guid), "mhl_fans");
                                    }
                                    focusLayout.setVisibility(View.GONE);
                                    headerHolder.setFocusButtonVisible(false);
                                    // Updating isFocused keeps the scroll listener from showing
                                    // the title follow button again.
                                    articleDetail.user.isFocused = 1;
                                } else {
                                    ToastUtil.showLong("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                                    EventBus.getDefault().post(new FocusEvent(false, articleDetail.user.guid, true));
                                    articleDetail.user.isFocused = 0;
                                    headerHolder.setFocusButtonVisible(true);
                                    // The title follow button returns only while the title author
                                    // is already visible, so it never appears on its own.
                                    if (titleUserHeader.getVisibility() == View.VISIBLE) {
                                        focusLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (focusOrCancel) {
                                    ToastUtil.showLong("\u5173\u6ce8\u5931\u8d25\uff0c\u5f85\u4f1a\u518d\u8bd5\u8bd5\u5427\uff5e");
                                    EventBus.getDefault().post(new FocusEvent(true, articleDetail.user.guid, false));
                                } else {
                                    ToastUtil.showLong("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25\uff0c\u5f85\u4f1a\u518d\u8bd5\u8bd5\u5427\uff5e");
                                    EventBus.getDefault().post(new FocusEvent(false, articleDetail.user.guid, false));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 发表评论
     */
    private void publishComment() {
        // A new top-level comment is sent to the author's guid, and only after the article has
        // loaded with an author.
        if (articleDetail != null && articleDetail.user != null) {
            openCommentById(articleDetail.user.guid);
        }
    }

    /**
     * Applies only to comments on this article that arrive after load. The comment is prepended
     * and the count raised, so a count of 3 with three comments becomes 4, with the new comment at
     * index 0; a null list is replaced by a new one first.
     */
    public void onEvent(NewCommentEvent e) {
        if (e != null && e.newComment != null
                && detailResponseData != null
                && e.aId == articleId) {
            detailResponseData.commentCount++;
            if (detailResponseData.commentList == null) {
                detailResponseData.commentList = new ArrayList<>();
            }
            detailResponseData.commentList.add(0, e.newComment);
            if (commentHeaderHolder != null) {
                commentHeaderHolder.showComments(detailResponseData.commentCount, detailResponseData.commentList);
            }
        }
    }

    @Override
    public void onCommentClick(Comment comment) {
        replyToComment(comment);
    }

    private void replyToComment(Comment comment) {
        if (commentSender == null) {
            commentSender = new PublishCommentDialog(this);
        }
        // Opens the dialog as a reply to the tapped comment on this article.
        commentSender.showReply(articleId, comment, 9);
    }

    private void openCommentById(long replyRecipientId) {
        if (commentSender == null) {
            commentSender = new PublishCommentDialog(this);
        }
        // Opens the dialog for a new comment on this article, addressed to the given recipient.
        commentSender.showForArticle(articleId, replyRecipientId, 9);
    }

    /**
     * onLikeChanged handles a successful collect (isCollected becomes 1, the count goes up and
     * CollectEvent(1) is posted), and onCollectChanged handles the reverse with CollectEvent(0).
     * When the call fails or the screen is finishing, the other branch shows a toast.
     */
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean success, long collectId) {
            if (success && !isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.post));
                if (articleDetail != null) {
                    articleDetail.isCollected = 1;
                    articleDetail.collectedCount++;
                }
                tvCollect.setSelected(true);
                tvCollect.setText(ToolBox.intToString(articleDetail.collectedCount));
                EventBus.getDefault().post(new CollectEvent(1, collectId));
                ToastUtil.showLong("\u6536\u85cf\u6210\u529f");
            } else {
                ToastUtil.showLong("\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }

        @Override
        public void onCollectChanged(boolean success, long collectId) {
            if (success && !isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.post));
                if (articleDetail != null) {
                    articleDetail.isCollected = 0;
                    articleDetail.collectedCount--;
                }
                tvCollect.setSelected(false);
                tvCollect.setText(ToolBox.intToString(articleDetail.collectedCount));
                ToastUtil.showLong("\u5df2\u53d6\u6d88\u6536\u85cf");
                EventBus.getDefault().post(new CollectEvent(0, collectId));
            } else {
                ToastUtil.showLong("\u53d6\u6d88\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
    };

    /**
     * 收藏
     */
    private void toggleCollect() {
        if (articleDetail != null) {
            // Passes the current isCollected value so that the helper picks collect or uncollect,
            // and the result comes back through collectCallback.
            ArticleLikeHelper.updatePraise(this, articleDetail.category, articleDetail.isCollected, articleId, collectCallback);
        }
    }

    /**
     * 点赞
     */
    private void togglePraise() {
        // Praise needs a valid login and ignores fast double taps. It only sends the request; the
        // count and selection change when the matching PriseEvent arrives.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(this);
            return;
        }
        if (ToolBox.isFastDoubleClick()) {
            return;
        }
        if (articleDetail != null) {
            // An article without an author sends 0 as the author id.
            long authorId = articleDetail.user != null ? articleDetail.user.guid : 0L;
            WeddingApi.addPraise(articleId, authorId);
        }
    }

    /**
     * Matches on the loaded article's id, so events that arrive before the load finishes or that
     * belong to other articles are ignored. A match raises the count by one and marks the article
     * praised.
     */
    public void onEvent(PriseEvent e) {
        if (e != null && articleDetail != null && e.articleId == articleDetail.articleId) {
            articleDetail.praisedCount++;
            articleDetail.isPraised = 1;
            tvDoPrise.setText(ToolBox.formatCount(articleDetail.praisedCount));
            // Clears the click listener so that further taps on the praise button do nothing.
            tvDoPrise.setOnClickListener(null);
            tvDoPrise.setSelected(articleDetail.isPraised == 1);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read at this point because the status bar height is used as the on-screen y threshold
        // for showing the title author.
        titleShowOffset = StatusBarHelper.getStatusBarHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops comment and praise events from reaching the screen after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享
     */
    private void share() {
        // The share manager is created on first use, even if the article has not loaded yet.
        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
        }

        if (articleDetail == null) {
            return;
        }

        // Uses an empty image url when the article has no cover image.
        String url = articleDetail.coverImg != null ? articleDetail.coverImg.url : "";
        // Reports a share click with the article id before the share dialog opens.
        EventReporter.newEvent().addEvent("shareEssayDetail")
                .addInfo("articleId", articleDetail.articleId).onClick();

        ShareContent content = ShareContent.createLongArticleShare(articleDetail.articleId, url, articleDetail.title);
        shareHelper.setShareData(content);
        shareHelper.showShareDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the share manager first, whatever the request code.
        ShareManager.onActivityResult(this, requestCode, resultCode, data);
        // With a valid login, a result for request code 114 runs toggleCollect again.
        if (UserSession.isCertificateValid()) {
            if (requestCode == 114) {
                toggleCollect();
            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name that the base screen uses for this screen.
        return "longArticleDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_article_detail;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below each report the event to the performance monitor before or
        // around the base call, and add no behaviour of their own.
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
