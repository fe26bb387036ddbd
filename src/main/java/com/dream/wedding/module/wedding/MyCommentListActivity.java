/*
 * Shows a paged list of comment messages fetched from WeddingApi.getMessages, turning each
 * PollMessagePojo into a Comment for MyCommentListAdapter and opening a reply dialog from an
 * item's reply button. onCreate sets up the title and list, then loadComments(true) fetches page
 * 1. The load-more listener advances pageIndex and calls loadComments(false). The response
 * callback either renders the page in showComments or marks the load as failed and steps pageIndex
 * back. pageIndex is the one piece of state shared by the listener, the request and its callbacks.
 * The lifecycle overrides report each event to the NBS tracing agent before running the base
 * behaviour.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.MessagePollComment;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.homepage.view.CommentItemView;
import com.dream.wedding.module.wedding.adapter.MyCommentListAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.PublishCommentDialog;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 我的评论列表
 */
@NBSInstrumented
public class MyCommentListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyCommentListAdapter adapter;

    private PublishCommentDialog replyDialog;

    /**
     * Opens this screen and passes the caller's PageRecord under the "intent_page_jump" extra.
     */
    public static void start(BaseFragmentActivity activity, PageRecord record) {
        Intent intent = new Intent(activity, MyCommentListActivity.class);
        intent.putExtra("intent_page_jump", record);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Views are touched only after super.onCreate. initList must run before
        // loadComments because the response callbacks use adapter.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        initTitle();
        initList();
        loadComments(true);
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tapping the error view starts over with loadComments(true), which resets pageIndex to 1
        // and shows the loading indicator.
        adapter = new MyCommentListAdapter.Builder().errorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadComments(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Each load-more request goes through CommentLoadMoreListener, which moves pageIndex
        // forward by one before it fetches.
        adapter.setOnLoadMoreListener(new CommentLoadMoreListener(), recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A reply click opens the dialog only when the item is a comment that points to an
                // article, because the dialog needs that article's id and category.
                Comment comment = (Comment) adapter.getItem(position);
                if (view.getId() == R.id.tv_reply) {  //回复Ta
                    if (comment != null && comment.refrenceArticle != null) {
                        showReplyDialog(comment.refrenceArticle.articleId, comment, comment.refrenceArticle.category);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, ToolBox.dp2px(10.0F),ToolBox.dp2px(10.0F)));

        // The settings below turn off item and change animations, ask for the next page five items
        // before the end, and keep up to 100 off-screen item views cached.
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        animator.setChangeDuration(0);
        // This keeps load-more off while the list doesn't fill the screen. showComments turns it
        // back on with setEnableLoadMore(true) once page 1 arrives.
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void initTitle() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("评论");
    }

    /**
     * needLoading=true means a fresh start: it resets to page 1 and shows the indicator. Load-more
     * passes false, because pageIndex has already been advanced and the footer shows progress.
     */
    private void loadComments(boolean needLoading) {
        if (needLoading) {
            pageIndex = 1;
            showLoading(true);
        }
        WeddingApi.getMessages(1, pageIndex, new ResponseCallback<PullMessageResultPojo>() {
            @Override
            public void onError(PullMessageResultPojo emptyResponse, String msg, int code) {
                handleError(emptyResponse, msg, code);
            }

            @Override
            public void onResponse(PullMessageResultPojo response, String msg, int code) {
                handleResponse(response, msg, code);
            }

            @Override
            public void onFailure(Throwable error) {
                // Returns early when the activity is finishing, so the adapter and the loading
                // indicator are left alone.
                if (isFinishing())
                    return;
                // A later page that fails marks the footer as failed and undoes the increment. For
                // example, if page 2 fails, pageIndex drops back to 1, so the next load-more
                // request asks for page 2 again. A failed first page shows the error view instead.
                if (pageIndex != 1) {
                    adapter.loadMoreFail();
                    pageIndex -= 1;
                } else
                    adapter.showErrorView();
                dismissLoading();
            }

            // Runs the base callback's onError handling first, then applies the same page rollback
            // as onFailure.
            public void handleError(PullMessageResultPojo emptyResponse, String msg, int code) {
                super.onError(emptyResponse, msg, code);
                if (isFinishing())
                    return;
                if (pageIndex != 1) {
                    adapter.loadMoreFail();
                    pageIndex -= 1;
                } else
                    adapter.showErrorView();
                dismissLoading();
            }

            public void handleResponse(PullMessageResultPojo pullMessageResultPojo, String str, int i) {
                dismissLoading();
                // If the response or its resp list is null, the indicator is still hidden but the
                // list stays as it was.
                if (pullMessageResultPojo != null && pullMessageResultPojo.resp != null) {
                    showComments(pullMessageResultPojo.resp);
                }
            }
        });

    }

    /**
     * 展示评论列表
     */
    private void showComments(List<PollMessagePojo> articles) {

        // On page 1, the list is replaced, or it is cleared and the empty view is shown. On later
        // pages, the items are appended and the footer is marked complete. An empty later page
        // marks the list as fully loaded.
        if (pageIndex == 1) {
            if (!ToolBox.isListEmpty(articles)) {
                List<Comment> comments = new ArrayList<>();
                for (PollMessagePojo article : articles) {
                    comments.add(toComment(article));
                }
                adapter.setNewData(comments);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!ToolBox.isListEmpty(articles)) {
                List<Comment> comments = new ArrayList<>();
                for (PollMessagePojo article : articles) {
                    comments.add(toComment(article));
                }
                adapter.addData(comments);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void showReplyDialog(long mArticleId, Comment comment, int category) {
        if (replyDialog == null) {
            replyDialog = new PublishCommentDialog(this);
        }
        replyDialog.showReply(mArticleId, comment, category);
    }

    /**
     * Builds a display Comment from a message. The sender becomes the author. The id and content
     * come from the message's current comment, with createTime taken from the message's sendTime
     * and delete set to 0. The parent comment and the referenced article are attached when they
     * are present. A message with no comments block yields a Comment that holds only the user and
     * the article.
     */
    public Comment toComment(PollMessagePojo article) {
        Comment comment = new Comment();
        if (article.sendUser != null) {
            comment.user = article.sendUser;
        }
        if (article.comments != null) {
            comment.id = article.comments.currentCommentId;
            comment.createTime = article.sendTime;
            comment.delete = 0;
            comment.commentContent = article.comments.currentCommentContent;
        }
        if (article.comments != null) {
            comment.parentComment = toParentComment(article.comments);
        }

        if (article.article != null) {
            comment.refrenceArticle = article.article;
        }
        return comment;
    }

    /**
     * Returns null when there is no parent comment id. Otherwise it builds a Comment from the
     * parent's id and content, with a User holding only the nickname and guid.
     */
    private Comment toParentComment(MessagePollComment comments) {
        if (comments.pCommentId == null) {
            return null;
        }
        Comment comment = new Comment();
        User user = new User();
        user.nickName = comments.pCommenUserNickname;
        user.guid = comments.pCommentUserId;
        comment.user = user;
        comment.id = comments.pCommentId;
        comment.commentContent = comments.pCommentContent;
        return comment;
    }

    /**
     * The page number of the last request, starting at 1. It is reset by loadComments(true),
     * advanced by load-more and stepped back when a later page fails.
     */
    private int pageIndex = 1;
    private final int startPage = 1;

    private CommentItemView.ReplyClickListener replyClickListener = new CommentItemView.ReplyClickListener() {
        @Override
        public void onReply(Comment comment) {
            if (comment != null && comment.refrenceArticle != null) {
                showReplyDialog(comment.refrenceArticle.articleId, comment, comment.refrenceArticle.category);
            }

        }
    };

    class CommentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private CommentLoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            pageIndex += 1;
            loadComments(false);
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
        // The restart is bracketed by begin and end calls to the tracing agent, so that it can
        // time super.onRestart.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
