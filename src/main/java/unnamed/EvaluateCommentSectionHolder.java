/*
 * Fills the comment area of an evaluate detail page. bind stores the article id and the author's
 * guid. renderDetail then either writes the count and adds up to three comment rows, or clears the
 * count and shows only the header. The header row is inflated once and reused, and tapping it
 * opens a comment dialog for the stored article. Comment rows report taps to the listener set
 * through setCommentClickListener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.EvaluateDetail;
import com.dream.wedding.module.homepage.view.CommentItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * The comment section of an evaluate detail page.
 *
 */
public class EvaluateCommentSectionHolder {
    /**
     * Filled with the total commentCount, not the number of rows shown: 12 comments render as
     * "共12条" even though at most three rows appear.
     */
    private static final String commentCountFormat = "共%s条";
    private TextView commentCountView;
    private LinearLayout commentsContainer;

    private View rootView;
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    private CommentClickListener commentClickListener;
    private PublishCommentDialog assessDialog;
    private LinearLayout headerView;
    private TextView headerText;
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Set by bind and read by the header click handler at click time, so the dialog always targets
     * the most recently bound article.
     */
    private long articleId;
    private long userGuid;

    public EvaluateCommentSectionHolder(View rootView, PageRecord pageRecord) {
        this.rootView = rootView;
        this.pageRecord = pageRecord;
        // The root view's context must be a BaseFragmentActivity, or this cast throws.
        this.activity = (BaseFragmentActivity) rootView.getContext();
        initViews();
    }

    private void initViews() {
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_count);
        commentsContainer = (LinearLayout) rootView.findViewById(R.id.comments_container);
    }

    public void bind(@NonNull EvaluateDetail result) {
        articleId = result.detailComment.articleId;
        // A missing author leaves userGuid at 0 instead of throwing.
        userGuid = result.detailComment.user == null? 0 : result.detailComment.user.guid;
        renderDetail(result);
    }

    public void renderDetail(@NonNull EvaluateDetail result) {
        if (!ToolBox.isListEmpty(result.commentList)) {
            commentCountView.setText(String.format(commentCountFormat, result.commentCount));
            addCommentItems(result.commentList);
        } else {
            commentCountView.setText("");
            showEmptyComments();
        }
    }

    private void addCommentItems(List<Comment> commentList) {
        commentsContainer.removeAllViews();

        // showHeader clears the container and adds the header first, so the comment rows below are
        // appended after it.
        showHeader(activity.getResources().getString(R.string.bhfzjbrlyj));

        // Shows at most three comments: with 5 in the list, len is 3 and rows 0, 1 and 2 are
        // added.
        for (int i = 0, len = Math.min(3, commentList.size()); i < len; i++) {
            final Comment comment = commentList.get(i);
            CommentItemView commentItem = new CommentItemView
                    (commentsContainer.getContext());
            commentItem.setBg(R.color.transparent);
            // The flag is true only for the last added row: index 2 in that example, or index 0
            // when the list has one comment.
            commentItem.setComment(comment, i == len-1);
            commentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener is read at click time, so it may be set after the rows are
                    // built; with none set, taps do nothing.
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(comment);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            commentsContainer.addView(commentItem, itemLayoutParams);
        }
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    private void showEmptyComments() {
        commentsContainer.removeAllViews();

        showHeader(activity.getResources().getString(R.string.klxdygplb));
    }

    private void showHeader(String headerStr) {
        if (headerView == null) {
            headerView = (LinearLayout)
                    LayoutInflater.from(commentsContainer.getContext()).inflate(R.layout
                            .comment_first_item, null);
            // The avatar is loaded only when the header is first inflated; later calls just change
            // the text.
            ImageView headImageView = (ImageView) headerView.findViewById(R.id.header_img);
            headerText = (TextView) headerView.findViewById(R.id.tv_first);
            headerText.setText(headerStr);
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(UserSession
                    .getUserHeadpic(), ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .into(headImageView);

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EventReporter.newEvent().addEvent("AssessDiaryDetail")
                            .addInfo("articleId", articleId).onClick();

                    // One dialog is created lazily and reused for every later header tap.
                    if (assessDialog == null) {
                        assessDialog = new PublishCommentDialog(activity);
                    }
                    assessDialog.showForArticle(articleId, userGuid, 9);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            headerText.setText(headerStr);
        }

        // This mutates the shared itemLayoutParams, so comment rows added after the header use the
        // same centered gravity.
        itemLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Detaches any earlier copy of the reused header, because adding a view that already has a
        // parent throws.
        commentsContainer.removeAllViews();
        commentsContainer.addView(headerView, itemLayoutParams);
    }
}
