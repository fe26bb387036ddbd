/*
 * Shows the comment list for one article and pages comments in through WeddingApi. The article and
 * category come from the launching intent. onCreate reads the intent, registers with EventBus,
 * wires the list and starts a refresh. Pull-down calls loadComments(true) and pull-up calls
 * loadComments(false), and commentListCallback turns each reply into list, title and empty-view
 * state. The page field is shared by loadComments, showComments and the callback: a first-page
 * load resets it to 1, and it advances only after a full page arrives. Replies to a tapped comment
 * and new comments both go through one lazily built PublishCommentDialog, and a NewCommentEvent
 * reloads from page 1.
 */
package com.dream.wedding.module.discovery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.listview.EndLoadListView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.response.MoreCommentListResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ThrottledClickListener;
import unnamed.PublishCommentDialog;
import unnamed.CommentAdapter;
import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

@NBSInstrumented
public class CommentListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2 {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.comment_list)
    EndLoadListView commentListview;
    @BindView(R.id.to_publish_comment)
    LinearLayout toPublishComment;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private CommentAdapter adapter;
    /**
     * Number of the next page to request. It is 0 until the first loadComments(true) sets it to 1.
     */
    private int page;
    /**
     * Both ids are filled in by readIntent. When the extras are missing, articleId falls back to 0
     * and categoryId to 4.
     */
    private long articleId;
    private int categoryId;
    /**
     * Built on the first reply or publish, then reused for both.
     */
    private PublishCommentDialog commentHelper;

    /**
     * Puts the ids under the keys readIntent reads back, plus the page record under
     * intent_page_jump.
     */
    public static void start(BaseFragmentActivity activity, int categoryId, long articleId, PageRecord pageRecord) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("intent_category_id", categoryId);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        // The intent must be read before setRefreshing below, because the refresh it starts calls
        // loadComments, which sends articleId.
        readIntent();
        // Registering lets onEvent receive NewCommentEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initListView();
        // Puts the list into the pull-down refresh state and fires onPullDownToRefresh, so the
        // first page loads without a user gesture.
        commentListview.setRefreshing();
        NBSTraceEngine.exitMethod();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getLongExtra("articleId", 0l);
            categoryId = intent.getIntExtra("intent_category_id", 4);
        }
    }

    private void initListView() {
        emptyView.bindView(commentListview);
        ((FrameLayout.LayoutParams) commentListview.getLayoutParams()).setMargins(ToolBox.dp2px(15.0f), 0, ToolBox.dp2px(15.0f), 0);
        adapter = new CommentAdapter(this);
        commentListview.getRefreshableView().setAdapter(adapter);
        commentListview.getRefreshableView().setOnItemClickListener(this);
        commentListview.setOnRefreshListener(this);
        commentListview.getRefreshableView().setSelection(0);
        commentListview.getRefreshableView().smoothScrollToPosition(0);
        initTitle();
    }

    private void initTitle() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText((CharSequence) "全部评论").showDivider();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (adapter != null) {
            // The code treats list positions as one ahead of adapter indices, so row 1 maps to
            // comment 0. A null item means there is nothing to reply to.
            Comment comment = adapter.getItem(position - 1);
            if (comment != null) {
                showReply(comment);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void showReply(Comment comment) {
        if (commentHelper == null) {
            commentHelper = new PublishCommentDialog(this);
        }
        // The dialog gets the article, the comment being answered and the category.
        commentHelper.showReply(articleId, comment, categoryId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadComments(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadComments(false);
    }

    /**
     * A first-page load resets page to 1; a later load reuses page as showComments left it. The
     * loading state shown here is cleared by whichever callback method handles the reply.
     */
    public void loadComments(boolean firstPage) {
        emptyView.showLoading();
        if (firstPage) {
            page = 1;
        }
        WeddingApi.getArticleComments(page, articleId, commentListCallback);
    }

    private void showComments(List<Comment> comments, int commentCount) {
        // Worked out before page is advanced below, so the adapter is told whether this batch was
        // page 1.
        boolean firstPage = page == 1;
        if (!ToolBox.isListEmpty(comments)) {
            // The title shows the total count from the response, not the number of rows loaded.
            // With 23 comments the title text is followed by （23）.
            titleView.setCenterText((CharSequence) ("全部评论（" + commentCount + "）"));
            commentListview.setNoMoreFooterVisible(false);
            // a full page of 10 means more comments may follow
            if (comments.size() == 10) {
                // Example: page 1 returns 10 items, so page becomes 2 and pull-up is enabled. If
                // page 2 then returns 4, page stays 2, pull-up is disabled and the no-more footer
                // shows.
                page++;
                commentListview.setEndLoadEnable(true);
            } else {
                commentListview.setEndLoadEnable(false);
                commentListview.setNoMoreFooterVisible(true);
            }

            adapter.setItems(comments, firstPage);
        } else {
            commentListview.setEndLoadEnable(false);
        }
    }

    /**
     * Built with activityChecker from the base class. Every method here that touches views first
     * returns if the activity is finishing.
     */
    private ResponseCallback<MoreCommentListResponse> commentListCallback = new ResponseCallback<MoreCommentListResponse>(
            activityChecker) {

        @Override
        public void onError(MoreCommentListResponse response, String msg, int code) {
            // An error reply is shown like no data: the list gets the no_fav_tips text and an
            // empty-list image.
            showEmpty(response, msg, code);
        }

        @Override
        public void onPreLoaded(String responseString, MoreCommentListResponse response) {
            handlePreLoaded(responseString, response);
        }


        @Override
        public void onResponse(MoreCommentListResponse response, String msg, int code) {
            showResponse(response, msg, code);
        }

        public void handlePreLoaded(String responseString, MoreCommentListResponse response) {
            super.onPreLoaded(responseString, response);
            int thisPage = page;
        }

        @Override
        public void onFailure(Throwable error) {
            if (CommentListActivity.this.isFinishing()) {
                return;
            }
            // The loading state and refresh spinner are cleared before the network error view is
            // set. Its retry button reloads from page 1 through retryClickListener.
            emptyView.showContent();
            commentListview.onRefreshComplete();

            ToolBox.setNetworkErrorEmptyView(
                    commentListview.getRefreshableView(), retryClickListener);
        }

        public void showEmpty(MoreCommentListResponse response, String msg, int code) {
            if (CommentListActivity.this.isFinishing()) {
                return;
            }
            emptyView.showContent();
            commentListview.onRefreshComplete();
            ToolBox.setListEmptyView(commentListview.getRefreshableView(),
                    ToolBox.getString(R.string.no_fav_tips),
                    R.drawable.nim_messages_list_empty_bg);
        }

        public void showResponse(MoreCommentListResponse response, String msg, int code) {
            if (CommentListActivity.this.isFinishing()) {
                return;
            }
            // The refresh state ends for every reply, whether empty or not.
            commentListview.onRefreshComplete();
            // A null response, a null resp or an empty list counts as no data. On page 1 that
            // shows the empty view. On a later page the earlier rows stay, pull-up is turned off
            // and the no-more footer shows.
            if (response != null
                    && response.resp != null && response.resp.commentList.size() > 0) {
                emptyView.showContent();
                showComments(response.resp.commentList, response.resp.commentCount);
            } else {
                if (page == 1) {
                    emptyView.showEmpty();
                } else {
                    emptyView.showContent();
                    commentListview.setEndLoadEnable(false);
                    commentListview.setNoMoreFooterVisible(true);
                }
            }
        }
    };
    /**
     * Used by the network error view set in onFailure, and restarts from page 1.
     */
    private ThrottledClickListener retryClickListener = new ThrottledClickListener(this) {

        @Override
        public void onThrottledClick(View v) {
            loadComments(true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.to_publish_comment)
    public void onViewClicked() {
        // Publishes as the signed-in user taken from UserSession.
        publishComment(UserSession.getUserId());
    }

    private void publishComment(long authorId) {
        if (commentHelper == null) {
            commentHelper = new PublishCommentDialog(this);
        }
        commentHelper.showForArticle(articleId, authorId, 7);
    }

    /**
     * Any posted new comment reloads from page 1, so the new entry and the updated count both
     * appear.
     */
    public void onEvent(NewCommentEvent event) {
        if (event != null) {
            loadComments(true);
        }
    }


    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Each lifecycle override from here on reports the class name to the tracing agent, then
     * defers to the base class.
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
