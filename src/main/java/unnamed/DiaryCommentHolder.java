/*
 * Fills the diary detail comment block from a DiaryDetailBean. bind copies the article id,
 * category and author id out of the bean. When the bean carries other details, bind hands them to
 * showOtherDetail, which draws up to three comment rows or an empty state. showHeader inflates and
 * caches a header row whose tap opens a publish dialog for the author, comment rows report to the
 * CommentClickListener, and the more view opens the full list.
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
import com.dream.wedding.bean.pojo.DiaryOtherDetail;
import com.dream.wedding.bean.response.DiaryDetailResponse;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.homepage.view.CommentItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 日记详情评论区holder（最多显示3条，“更多”点击进入评论列表页）
 */

@NBSInstrumented
public class DiaryCommentHolder implements View.OnClickListener{

    /**
     * Shows the total, so 7 gives 共7条.
     */
    private static final String COMMENT_TOTAL_FORMAT = "共%s条";

    private View rootView;
    private BaseFragmentActivity activity;

    private TextView titleView;
    private TextView commentMoreView;
    private TextView commentCountView;
    private LinearLayout commentsContainer;

    /**
     * Text view of the cached header, kept so later calls can change its text without a new
     * lookup.
     */
    private TextView firstItemText;
    private LinearLayout firstItemView;

    /**
     * Shared by the header and all rows, so the gravity set in showHeader also applies to rows
     * added after it.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private CommentClickListener commentClickListener;
    private PublishCommentDialog assessor;

    private PageRecord pageRecord;
    private long articleId;
    private int category;
    /**
     * Author guid, or 0 when the diary has no user; it is passed to the publish dialog.
     */
    private long authorId;

    public DiaryCommentHolder(View rootView, PageRecord pageRecord){
        this.rootView = rootView;
        this.pageRecord = pageRecord;
        // Requires the root view's context to be a BaseFragmentActivity, otherwise the cast
        // throws.
        this.activity = (BaseFragmentActivity) rootView.getContext();

        initViews();
    }

    private void initViews() {
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_count);
        commentMoreView = (TextView) rootView.findViewById(R.id.comment_more);
        commentMoreView.setOnClickListener(this);
        commentsContainer = (LinearLayout) rootView.findViewById(R.id.comments_container);
    }

    /**
     * diaryDetailBean.diaryDetail must be non-null, as its fields are read without a check.
     */
    public void bind(@NonNull DiaryDetailResponse.DiaryDetailBean diaryDetailBean) {
        articleId = diaryDetailBean.diaryDetail.articleId;
        category = diaryDetailBean.diaryDetail.category;
        authorId = (diaryDetailBean.diaryDetail.user == null) ? 0 : diaryDetailBean.diaryDetail.user.guid;

        // Without other details the ids are still stored, but the views keep whatever the previous
        // bind drew.
        if (diaryDetailBean.otherDetail == null){
            return;
        }
        showOtherDetail(diaryDetailBean.otherDetail);
    }

    public void showOtherDetail(@NonNull DiaryOtherDetail otherDetail) {
        // With commentCount 5 the title reads 共5条, more shows and the first three list items
        // become rows.
        if(otherDetail.commentCount > 0){
            commentCountView.setText(String.format(COMMENT_TOTAL_FORMAT, otherDetail.commentCount));
            if(otherDetail.commentCount > 3){
                commentMoreView.setVisibility(View.VISIBLE);
            }else{
                commentMoreView.setVisibility(View.GONE);
            }
            addCommentViews(otherDetail.commentList);
        }else {
            // An empty title, rather than a zero total, marks the no-comment state.
            commentCountView.setText("");
            commentMoreView.setVisibility(View.GONE);
            showEmpty();
        }
    }

    private void addCommentViews(List<Comment> commentList) {
        // Clears earlier rows; showHeader clears again and adds the header, so the rows follow it.
        commentsContainer.removeAllViews();
        showHeader(activity.getResources().getString(R.string.bhfzjbrlyj));

        // commentList must be non-null whenever commentCount is positive; two items give showCnt
        // 2.
        int showCnt = Math.min(3, commentList.size());
        for (int i = 0; i < showCnt; i++) {
            final Comment comment = commentList.get(i);
            CommentItemView commentItemView = new CommentItemView(commentsContainer.getContext());
            commentItemView.setBg(R.color.transparent);
            // Only the last row drawn gets true, at i = showCnt - 1.
            commentItemView.setComment(comment,i == showCnt-1);
            commentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Taps are ignored while no listener is set.
                    if(commentClickListener != null){
                        commentClickListener.onCommentClick(comment);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            commentsContainer.addView(commentItemView, itemLayoutParams);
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
        // The first call inflates the header, loads the UserSession head picture at 50dp square
        // and wires the tap; later calls only replace the text.
        if(firstItemView == null){
            firstItemView = (LinearLayout)LayoutInflater.from(commentsContainer.getContext())
                    .inflate(R.layout.comment_first_item,null);
            ImageView headImg = (ImageView) firstItemView.findViewById(R.id.header_img);
            firstItemText = (TextView) firstItemView.findViewById(R.id.tv_first);
            firstItemText.setText(str);
            ImageLoader.getInstance().load(
                    OssImageUrlBuilder.getImageUrl(UserSession.getUserHeadpic(),
                            ToolBox.dp2px(50), ToolBox.dp2px(50)))
                    .placeholder(R.drawable.headicon_default)
                    .into(headImg);
            firstItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The tap is reported with the article id before the dialog opens.
                    EventReporter.newEvent()
                            .addEvent("AssessDiaryDetail")
                            .addInfo("articleId", articleId)
                            .onClick();
                    // One dialog per holder, built on the first tap.
                    if (assessor == null) {
                        assessor = new PublishCommentDialog(activity);
                    }
                    // articleId and authorId are read when tapped, so they reflect the most recent
                    // bind.
                    assessor.showForArticle(articleId, authorId, 9);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else{
            firstItemText.setText(str);
        }
        itemLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Clearing before adding keeps addView from receiving the cached header while it still has
        // a parent.
        commentsContainer.removeAllViews();
        commentsContainer.addView(firstItemView, itemLayoutParams);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Only comment_more is registered with this listener.
        switch (id){
            case R.id.comment_more:
                CommentListActivity.start(activity, category, articleId, activity.getCurrentPage());
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
