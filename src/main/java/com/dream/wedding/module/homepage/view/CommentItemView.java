/*
 * Renders one comment row: avatar, nickname, a hidden relative time, body text, an optional reply
 * icon, referenced-article and referenced-comment previews, and a divider. When the comment is
 * flagged, a placeholder text replaces the body. The constructor inflates the layout and looks up
 * every child view once. setComment fills those views and keeps the Comment in a field, which
 * onClick reads later to open a seller, place or user page, or to hand the comment to the
 * registered ReplyClickListener. The hosting Context must be a BaseFragmentActivity, since it is
 * cast on construction and used for every navigation.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ReferenceArticleHolder;
import unnamed.ReferenceCommentHolder;
import unnamed.ToolBox;

@NBSInstrumented
public class CommentItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Target of setBg; the background goes on this inner frame from the inflated layout, not on
     * this LinearLayout.
     */
    private FrameLayout rootLayout;
    CircleImageView userHeader;
    TextView nameText;
    TextView timeText;
    ImageView replyIcon;
    TextView commentText;
    /**
     * Each of these views is wrapped by a holder created in findViews, and both holders are fed
     * the same Comment.
     */
    View referenceCommentView, referenceArticleView;
    ReferenceArticleHolder referenceArticleHelper;
    ReferenceCommentHolder referenceCommentHelper;
    BaseFragmentActivity activity;
    View divider;
    private LinearLayout hasDataLayout;
    private TextView noDataView;
    /**
     * The last Comment passed to setComment, null until the first bind; onClick acts on it.
     */
    private Comment comment;
    /**
     * Optional; while it is null, taps on the reply icon do nothing beyond instrumentation.
     */
    private ReplyClickListener replyClickListener;

    public CommentItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Replaces any earlier listener; passing null turns reply callbacks off.
     */
    public void setReplyClick(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    private void init(Context context) {
        // The cast throws ClassCastException for any other Context, so the view can only be built
        // inside a BaseFragmentActivity.
        activity = (BaseFragmentActivity) context;
        // Inflation attaches the layout to this view, so findViews can only run after it.
        inflate(context, R.layout.view_comment_item, this);
        setOrientation(LinearLayout.VERTICAL);
        findViews();
    }

    public void setBg(int res) {
        rootLayout.setBackgroundResource(res);
    }

    private void findViews() {
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        userHeader = (CircleImageView) findViewById(R.id.user_header);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        replyIcon = (ImageView) findViewById(R.id.tv_reply);
        commentText = (TextView) findViewById(R.id.tv_comment);
        divider = findViewById(R.id.div);
        referenceCommentView = findViewById(R.id.v_refrence_comment);
        referenceArticleView = findViewById(R.id.v_refrence_article);
        hasDataLayout = (LinearLayout) findViewById(R.id.has_data_layout);
        noDataView = (TextView) findViewById(R.id.no_data_layout);
        // The holders are built from views found just above, so this must stay after those
        // lookups.
        referenceArticleHelper = new ReferenceArticleHolder(referenceArticleView);
        referenceCommentHelper = new ReferenceCommentHolder(referenceCommentView);

        // Header and name share one handler; onClick tells them apart by comparing view identity.
        userHeader.setOnClickListener(this);
        nameText.setOnClickListener(this);
        replyIcon.setOnClickListener(this);
    }

    public void setComment(Comment comment, boolean hideDivider) {
        // This overload always passes false, so the reply icon stays hidden.
        setComment(comment, hideDivider, false);
    }

    /**
     * Stores the comment so later clicks act on the last bound one. A missing user shows the
     * default avatar and no name.
     */
    public void setComment(Comment comment, boolean hideDivider, boolean showReply) {
        // Visibility is set on every bind so a reused view does not keep the icon state from its
        // previous comment.
        replyIcon.setVisibility(showReply ? View.VISIBLE : View.GONE);
        this.comment = comment;

        if (comment != null && comment.user != null) {
            // Width and height are the same pixel value derived from 45 dp, so the requested image
            // is square; the default head icon shows until loading finishes.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(comment.user.headImage, ToolBox.dp2px(45.0F), ToolBox.dp2px(45.0F))).placeholder(R.drawable.headicon_default).into(userHeader);
            nameText.setText(comment.user.nickName);
        } else {
            userHeader.setImageResource(R.drawable.headicon_default);
            nameText.setText("");
        }
        // The formatted time is still written, but the view stays GONE, so it never shows from
        // this method.
        timeText.setVisibility(View.GONE);
        timeText.setText(DateUtil.formatRelative(comment.createTime));
        commentText.setText(comment.commentContent);

        // Both holders receive the whole Comment on every bind.
        if (referenceArticleHelper != null) referenceArticleHelper.bind(comment);
        if (referenceCommentHelper != null) referenceCommentHelper.bind(comment);
        // INVISIBLE keeps the divider's space, so rows are the same height whether or not the
        // divider shows.
        divider.setVisibility(hideDivider ? View.INVISIBLE : View.VISIBLE);

        // Either flag alone is enough; for example, status 0 with delete 1 still swaps the body
        // for the placeholder.
        if (comment.status == 1 || comment.delete == 1) {
            hasDataLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            hasDataLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == userHeader || v == nameText) {
            if (comment != null && comment.user != null) {
                // Certificate status 4 treats the user as a seller. First-level category 2 opens
                // the place page and any other category opens the seller page. Any other status
                // opens the user homepage by guid.
                if (comment.user.certificateStatus == 4) {
                    if (comment.user.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch(activity, activity.getCurrentPage(), comment.user.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, activity.getCurrentPage(), comment.user.sellerId);
                    }
                } else {
                    UserHomepageActivity.start(activity, activity.getCurrentPage(), comment.user.guid, 0);
                }

            }
        } else if (v == replyIcon) {
            // Fires only when a listener is set and the bound comment has a user.
            if (replyClickListener != null && comment != null && comment.user != null) {
                replyClickListener.onReply(comment);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Callback receiving the bound Comment when its reply icon is tapped.
     */
    public interface ReplyClickListener {
        void onReply(Comment comment);
    }
}
