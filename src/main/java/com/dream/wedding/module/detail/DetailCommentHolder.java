/*
 * Renders the comment section of a detail page: a count header, a prompt row that opens a comment
 * composer, up to two comments, and a link to the full comment list. bindComments stores the ids
 * of the commented item and rebuilds the container on each call. addComment inserts a new comment
 * at the front and rebinds with those stored ids, so it relies on an earlier bindComments. Taps on
 * the prompt, on a comment or on the read-more link all use the stored ids.
 */
package com.dream.wedding.module.detail;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.homepage.view.CommentItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.PublishCommentDialog;
import unnamed.ToolBox;
import unnamed.UserSession;

/**
 * <p>
 * 案例详情评论
 */
public class DetailCommentHolder {

    protected Unbinder unbinder;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_read_more)
    TextView tvReadMore;
    @BindView(R.id.comment_container)
    LinearLayout commentContainer;
    private BaseFragmentActivity activity;
    private PageRecord manager;
    /**
     * Id of the commented item, set by bindComments and passed to the composer, the comment list
     * and the comment display.
     */
    private long targetId;
    private int sourceType;
    // 发表评论弹窗，首次点击时创建
    private PublishCommentDialog dialog;
    private int commentCount;
    private long authorId;
    private long topicId;

    public DetailCommentHolder(View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        manager = activity.getCurrentPage();
        initView();
    }

    private void initView() {

    }


    public void bindComments(List<Comment> list, int total, long id, long authorId, long topicId, int type) {
        this.targetId = id;
        this.authorId = authorId;
        this.topicId = topicId;
        this.sourceType = type;
        this.commentCount = total;
        // Removing all children first keeps repeated binds from stacking rows.
        commentContainer.removeAllViews();
        // An empty or null list shows only the prompt row, with its own tip string, and hides the
        // read-more link.
        if (ToolBox.isListEmpty(list)) {
            tvReadMore.setVisibility(View.GONE);
            commentContainer.addView(createFirstItem(activity.getResources().getString(R.string.klxdygplb)));
        } else {
            commentContainer.addView(createFirstItem(activity.getResources().getString(R.string.bhfzjbrlyj)));
            // Read more appears only when the total exceeds the two comments shown inline.
            if (total > 2) {
                tvReadMore.setVisibility(View.VISIBLE);
            } else {
                tvReadMore.setVisibility(View.GONE);
            }
            // The header text is "评论（N）". Its first two characters get 14sp in color b1, and the
            // count part from index 2 to the end gets 12sp in b2. For a total of 5 the text is
            // "评论（5）".
            SpannableString string = new SpannableString(String.format("评论（%s）", total));
            string.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(14f)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12f)), 2, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.b1)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.b2)), 2, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentCount.setText(string);
            // At most two comments are shown, and the last one shown is flagged isLast; with a
            // single comment, index 0 is the last.
            int showSize = list.size() < 2 ? list.size() : 2;
            for (int i = 0; i < showSize; i++) {
                boolean isLast = (i == (showSize - 1));
                commentContainer.addView(createCommentItem(list.get(i), isLast));
            }
        }
    }

    @OnClick(R.id.tv_read_more)
    public void onViewClicked() {
        // Opens the full list with the page read at click time, not the one kept at construction.
        CommentListActivity.start(activity, sourceType, targetId, activity.getCurrentPage());
    }

    /**
     * 创建第一个item内容
     *
     * @param tip 提示语
     */
    private View createFirstItem(String tip) {
        // Inflated with no parent, because the caller adds it to commentContainer.
        View firstItem = LayoutInflater.from(activity).inflate(R.layout.comment_first_item, null);
        CircleImageView headImg = firstItem.findViewById(R.id.header_img);
        LinearLayout firstBg = firstItem.findViewById(R.id.first_bg);
        firstBg.setBackgroundResource(R.drawable.bg_round_f7f3f3_r4);
        TextView tvContent = firstItem.findViewById(R.id.tv_first);
        tvContent.setText(tip);
        // Shows the session user's head picture at 50dp square, with a default icon as
        // placeholder.
        ImageLoader.get().load(OssImageUrlBuilder.getImageUrl(UserSession.getUserHeadpic(), ToolBox.dp2px(50f), ToolBox.dp2px(50f)))
                .placeholder(R.drawable.headicon_default)
                .into(headImg);
        firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The composer dialog is created on the first tap and reused for later taps on any
                // prompt row.
                if (dialog == null) {
                    dialog = new PublishCommentDialog(activity);
                }
                dialog.showForArticle(targetId, authorId, sourceType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return firstItem;
    }

    private View createCommentItem(Comment comment, boolean isLast) {
        CommentItemView commentItemView = new CommentItemView(activity);
        commentItemView.setComment(comment, isLast);
        commentItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The hosting activity shows the tapped comment, given the commented item's id and
                // source type.
                activity.showComment(comment, targetId, sourceType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return commentItemView;
    }

    /**
     * 添加新评论 头插法
     */
    private void prependComment(Comment comment, List<Comment> list, int total, int type) {

        // A null list is replaced by a new one. Any other list is changed in place, so the caller
        // sees the inserted comment.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(0, comment);
        // The total grows by one, so with two comments and a total of 2, the new total of 3 turns
        // on read more.
        bindComments(list, total + 1, targetId, authorId, topicId, type);
    }

    /**
     * Public entry for adding a comment. It delegates to prependComment, which changes the
     * caller's list when that list is not null.
     */
    public void addComment(Comment comment, List<Comment> list, int total, int type) {
        prependComment(comment, list, total, type);
    }

    /**
     * Unbinds the ButterKnife views; a second call makes the binding throw IllegalStateException.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
