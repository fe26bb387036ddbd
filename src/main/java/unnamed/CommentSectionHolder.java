/*
 * Renders an article's comment block inside an existing root view. bind stores the article,
 * category and user ids and then calls showComments, which draws either the comment rows or an
 * empty state. Both paths go through showHeader, which inflates a header row once and makes it the
 * container's first child. Row taps go to the listener from setOnCommentClickListener, and header
 * taps open a comment dialog that is built on first use.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.homepage.view.CommentItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 评论区holder（最多显示3条，“更多”点击进入评论列表页）
 */

@NBSInstrumented
public class CommentSectionHolder implements View.OnClickListener{

    /**
     * Filled with the total count, so 12 gives 评论（12）.
     */
    private static final String COMMENT_COUNT_FORMAT = "评论（%s）";
    private static final String VIEWED_COUNT_FORMAT = "%s人已看";

    private View rootView;
    private BaseFragmentActivity activity;

    private TextView commentMoreView;
    private TextView commentCountView;
    private TextView unusedView;
    private LinearLayout commentsContainer;

    /**
     * Header row, inflated on the first showHeader call and reused by every later bind.
     */
    private LinearLayout firstItemView;
    /**
     * One params object is shared by the header and all comment rows, so the CENTER_HORIZONTAL
     * gravity that showHeader sets on it carries over to the rows added after it.
     */
    private LinearLayout.LayoutParams layoutParams;
    private CommentClickListener commentClickListener;
    private PublishCommentDialog assessor;

    private PageRecord pageRecord;
    private long articleId;
    private int category;
    private long userId;

    public CommentSectionHolder(View rootView, PageRecord pageRecord){
        this.rootView = rootView;
        this.pageRecord = pageRecord;
        // The cast throws ClassCastException unless the root view's context is a
        // BaseFragmentActivity.
        this.activity = (BaseFragmentActivity) rootView.getContext();

        initViews();
    }

    private void initViews() {
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_count);
        commentMoreView = (TextView) rootView.findViewById(R.id.comment_more);
        commentMoreView.setOnClickListener(this);
        commentsContainer = (LinearLayout) rootView.findViewById(R.id.comments_container);
    }

    /**
     * Stores the ids that the header and more-view handlers read when tapped, then renders;
     * calling it again rebinds the same holder.
     */
    public void bind(@NonNull long articleId, int category, long userId, int commentCount,
                     List<Comment> commentList) {
        this.articleId = articleId;
        this.category = category;
        this.userId = userId;
        showComments(commentCount, commentList);
    }

    public void showComments(int commentCount, List<Comment> commentList) {
        // commentCount is the reported total and commentList may hold fewer: with 10 and a
        // two-item list the title reads 评论（10）, more shows and two rows are drawn.
        if(commentCount > 0){
            commentCountView.setText(String.format(COMMENT_COUNT_FORMAT, commentCount));
            if(commentCount > 3){
                commentMoreView.setVisibility(View.VISIBLE);
            }else{
                commentMoreView.setVisibility(View.GONE);
            }
            // commentList must be non-null on this path, because addCommentViews reads its size.
            addCommentViews(commentList);
        }else {
            commentCountView.setText("评论");
            commentMoreView.setVisibility(View.GONE);
            showEmpty();
        }
    }

    private void addCommentViews(List<Comment> commentList) {
        // Clearing here means a rebind replaces rows instead of appending them; showHeader then
        // leaves the header as the first child.
        commentsContainer.removeAllViews();
        showHeader(activity.getResources().getString(R.string.bhfzjbrlyj));

        // Five comments give showCnt 3; an empty list gives 0 and leaves only the header.
        int showCnt = Math.min(3, commentList.size());
        for (int i = 0; i < showCnt; i++) {
            final Comment comment = commentList.get(i);
            CommentItemView commentItemView = new CommentItemView(commentsContainer.getContext());
            commentItemView.setBg(R.color.transparent);
            // The flag is true only for the last row drawn, i = 2 when three are shown.
            commentItemView.setComment(comment,i == showCnt-1);
            commentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(commentClickListener != null){
                        commentClickListener.onCommentClick(comment);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            commentsContainer.addView(commentItemView, layoutParams);
        }

    }

    public void setOnCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    private void showEmpty() {
        commentsContainer.removeAllViews();
        showHeader(activity.getResources().getString(R.string.klxdygplb));
    }

    private void showHeader(String str) {
        // Inflation, avatar load and click wiring run only once; later calls just swap the text.
        if(firstItemView == null){
            firstItemView = (LinearLayout)LayoutInflater.from(commentsContainer.getContext())
                    .inflate(R.layout.comment_first_item,null);
            CircleImageView headImg = (CircleImageView) firstItemView.findViewById(R.id.header_img);
            TextView firstBtn = (TextView) firstItemView.findViewById(R.id.tv_first);
            firstBtn.setText(str);
            // Loads the UserSession head picture at 40dp square, with the default head icon shown
            // until it arrives.
            ImageLoader.getInstance().load(
                    OssImageUrlBuilder.getImageUrl(UserSession.getUserHeadpic(),
                            ToolBox.dp2px(40), ToolBox.dp2px(40)))
                    .placeholder(R.drawable.headicon_default)
                    .into(headImg);
            firstItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventReporter.newEvent()
                            .addEvent("AssessEssayDetail")
                            .addInfo("articleId", articleId)
                            .onClick();
                    if (assessor == null) {
                        assessor = new PublishCommentDialog(activity);
                    }
                    // articleId and userId are read from the fields at tap time, so they follow
                    // the latest bind.
                    assessor.showForArticle(articleId, userId, 9);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        ((TextView) firstItemView.findViewById(R.id.tv_first)).setText(str);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Removing before adding keeps addView from receiving the cached header while it still has
        // a parent, which addView rejects with an exception.
        commentsContainer.removeAllViews();
        commentsContainer.addView(firstItemView, layoutParams);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id){
            case R.id.comment_more:
                // Opens the full list for the bound category and article, passing the activity's
                // current page.
                CommentListActivity.start(activity, category, articleId, activity.getCurrentPage());
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
