/*
 * Binds a community video post into a feed item with author header, rich text body, sized video
 * cover, comment and praise counts, audit status and a delete button. bindView records the
 * activity in a field, and the click handlers, the delete dialog and the author routing all launch
 * from it. Praise requires a valid session: an unpraised post calls WeddingApi.addPraise, while an
 * already praised post opens the post detail. Deleting runs in order: showDeleteDialog, then
 * deletePost calls WeddingApi.deleteEssay, and on success an EventBus DeleteEvent carries the row
 * position and article id. showAuditStatus, set at construction, decides whether the audit block
 * is shown.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.DeleteEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

public class PostVideoProvider extends BaseItemProvider {
    /**
     * Reassigned on every bind. Click handlers, the dialog and the seller routing use whichever
     * context was bound last.
     */
    private BaseFragmentActivity activity;
    /**
     * Fixed at construction and only consulted when deciding whether the audit block is visible.
     */
    private boolean showAuditStatus;
    private PageRecord pageRecord;
    /**
     * Created lazily on the first delete tap and reused afterwards. Its buttons are rewired on
     * every show.
     */
    private CenterMessageDialog deleteDialog;
    /**
     * Set to the holder's layout position when the delete button is tapped and read when the
     * DeleteEvent is posted.
     */
    private int deletePosition;
    /**
     * Recomputed on each bind just before the cover load uses it.
     */
    private int placeholderRes;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object data, int position) {
        bindView((WeddingBaseViewHolder) baseViewHolder, (ArticleBase) data, position);
    }

    public PostVideoProvider(PageRecord pageRecord,boolean showAuditStatus) {
        this.pageRecord = pageRecord;
        this.showAuditStatus = showAuditStatus;
    }

    public void bindView(final WeddingBaseViewHolder holder, final ArticleBase article, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        // The author header is hidden when the item is shown inside SellerDetailActivity and shown
        // in any other host.
        if (activity instanceof SellerDetailActivity) {
            holder.setVisibleOrGone(R.id.rl_head, false);
        } else {
            holder.setVisibleOrGone(R.id.rl_head, true);
        }

        CircleImageView headImg = (CircleImageView) holder.getView(R.id.iv_head);
        FeedNameView name =  holder.getView(R.id.tv_name);
        headImg.setOnClickListener(view -> {
            onAvatarClick(article, view);
        });

        // A missing user or head image becomes "" so the URL builder never receives null, and the
        // default head icon covers the gap.
        String headImgUrl = article.user != null && article.user.headImage != null ? article.user.headImage : "";
        ImageLoader.getInstance()
                .load(OssImageUrlBuilder.getImageUrl(headImgUrl, ToolBox.dp2px(20), ToolBox.dp2px(20)))
                .placeholder(R.drawable.headicon_default)
                .into(headImg);

        if (article.user!=null) {
            name.setCertificateStatus(article.user.certificateStatus);
        }

        if (article.user != null && article.user.nickName != null) {
            name.setText(article.user.nickName);
        } else {
            name.setText("");
        }

        FontSsTextView contentTv = (FontSsTextView) holder.getView(R.id.content_tv);
        if (article.content != null) {
            // The body opens the post detail only while the shared ClickSpanMovementMethod flag is
            // unset. It then clears the flag so the next tap is judged fresh.
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickSpanMovementMethod.getInstance().getClicked().get()) {
                        PostDetailActivity.start(activity, article.articleId,  pageRecord,true);
                    }
                    ClickSpanMovementMethod.getInstance().setClicked(false);
                }
            });
            // content holds JSON that is parsed into EssayDetailBody. A null result or an empty
            // body text hides the view.
            EssayDetailBody postBody = JSON.parseObject(article.content, EssayDetailBody.class);
            if (postBody == null ||ToolBox.isStringEmpty(postBody.content) ) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                // Double newlines are collapsed with ToolBox.replaceDoubleNewlines before HTML
                // cleaning. Mention and topic spans are added last so they apply to the final
                // text.
                if (postBody.content.contains("\n\n")) {
                    postBody.content= ToolBox.replaceDoubleNewlines(postBody.content);
                }
                postBody.content= HtmlCleaner.clean(postBody.content);
                SpannableString spanString = new SpannableString(postBody.content);

                RichTextUtils.applyMentionAndTopicLinks(spanString, pageRecord);
                contentTv.setText(spanString);
                // The custom movement method makes the spans clickable and is what sets the flag
                // checked by the click listener above.
                contentTv.setMovementMethod(ClickSpanMovementMethod.getInstance());
            }
        } else {
            // Clearing the listener, text and visibility resets a recycled view that previously
            // showed a post body.
            contentTv.setOnClickListener(null);
            contentTv.setText("");
            contentTv.setVisibility(View.GONE);
        }

        ImageView videoCoverIv = (ImageView) holder.getView(R.id.video_cover_iv);
        ViewGroup.LayoutParams params = videoCoverIv.getLayoutParams();
        // The cover spans the screen width minus 60dp with a 315:177 aspect ratio. Multiplying
        // before dividing keeps precision: a 1080px screen at density 3 gives 900, and 900 * 177 /
        // 315 = 505.
        int imgWidth = ToolBox.getAppScreenWidth() - ToolBox.dp2px(60);
        int imgHeight = imgWidth * 177 / 315 ;
        params.height = imgHeight ;
        videoCoverIv.setLayoutParams(params);

        // videoCover is preferred, then the first picture. With neither, the URL stays "".
        String coverUrl = "";
        if (!ToolBox.isStringEmpty(article.videoCover)) {
            coverUrl = article.videoCover;
        } else if (!ToolBox.isListEmpty(article.pictures)) {
            coverUrl = article.pictures.get(0).url;
        }

        // Without any cover URL the defaut_logo placeholder is used; with one, the grey
        // placeholder shows while loading.
        if(coverUrl == null || ToolBox.isStringEmpty(coverUrl)){
            placeholderRes = R.drawable.defaut_logo;
        }else{
            placeholderRes = R.drawable.default_logo_grey;
        }

        ImageLoader.getInstance()
                .load(OssImageUrlBuilder.getImageUrl(coverUrl,imgWidth,imgHeight))
                .placeholder(placeholderRes)
                .transform(new RoundedCornersTransformation(activity, 4))
                .into(videoCoverIv);

        holder.getView(R.id.video_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        ArticleNavigator.open(article, activity,pageRecord);
            }
        });


        TextView commentView = (TextView) holder.getView(R.id.tv_comment);
        TextView praiseView = (TextView) holder.getView(R.id.tv_appraise);


        // Counts of zero or below are displayed as formatCount(0), so negative values never reach
        // the text.
        if (article.commentCount > 0) {
            commentView.setText(ToolBox.formatCount(article.commentCount));
        } else {
            commentView.setText(ToolBox.formatCount(0));
        }

        if (article.praisedCount > 0) {
            praiseView.setText(ToolBox.formatCount(article.praisedCount));
        } else {
            praiseView.setText(ToolBox.formatCount(0));
        }

        // The selected state mirrors isPraised == 1 and drives the praised look of the counter.
        praiseView.setSelected(article.isPraised == 1);
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored. A missing or invalid session sends the user to
                // LoginActivity without praising.
                if (!ToolBox.isFastDoubleClick()) {
                    if (!UserSession.isCertificateValid()) {
                        LoginActivity.start(activity);
                        return;
                    }

                    // Praise here is one-way: an already praised post opens its detail instead of
                    // withdrawing the praise.
                    if (article.isPraised == 1) {
                        PostDetailActivity.start(activity, article.articleId,  pageRecord,true);
                    } else {
                        // The author's guid is sent with the praise, or 0 when the article has no
                        // user.
                        long providerGuid = 0;
                        if (article.user != null) {
                            providerGuid= article.user.guid;
                        }
                        WeddingApi.addPraise(article.articleId, providerGuid);
                    }
                }
            }
        });

        if(showAuditStatus){
            //展示审核
            holder.setVisibleOrGone(R.id.auditStatus_layout, true);
        }else{
            // With the audit block off, the separator line and the feedback text are hidden as
            // well.
            holder.setVisibleOrGone(R.id.auditStatus_layout, false);
            holder.setVisibleOrGone(R.id.line, false);
            holder.setVisibleOrGone(R.id.feedback_tv, false);

        }



        holder.getView(R.id.delete_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at tap time from the holder, not from the bind-time
                // position argument, so it reflects the row's current place in the list.
                deletePosition = holder.getLayoutPosition();
                showDeleteDialog(article.articleId);
            }
        });

        TextView auditTM = (TextView)holder.getView(R.id.audit_state_tv);
        FontSsTextView auditfeedback = (FontSsTextView)holder.getView(R.id.feedback_tv);
        View line = holder.getView(R.id.line);
//        auditStatus 1：审核未通过，2：审核通过，3：审核中
        switch (article.auditStatus){
            case 0:
                line.setVisibility(View.GONE);
                auditfeedback.setVisibility(View.GONE);
                auditTM.setVisibility(View.GONE);
                break;
            case 1:
                auditTM.setVisibility(View.VISIBLE);
                auditTM.setText("审核未通过");
                auditTM.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
                if(ToolBox.isStringEmpty(article.auditFailedText)){
                    line.setVisibility(View.GONE);
                    auditfeedback.setVisibility(View.GONE);
                }else{
                    line.setVisibility(View.VISIBLE);
                    auditfeedback.setVisibility(View.VISIBLE);

                    // The failure time from DateUtil.formatTime and the failure text are joined
                    // with a space and shown under a "审核反馈:" heading line.
                    showAuditFeedback(auditfeedback,DateUtil.formatTime(article.auditFailedTime)+" "+article.auditFailedText,line);
                }
                break;
            case 2:
                auditTM.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                auditfeedback.setVisibility(View.GONE);
                auditTM.setText("审核已通过");
                auditTM.setTextColor(activity.getResources().getColor(R.color.color_999999));
                break;
            case 3:
                auditTM.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                auditfeedback.setVisibility(View.GONE);
                auditTM.setText("审核中");
                auditTM.setTextColor(activity.getResources().getColor(R.color.color_999999));
                break;
        }

    }

    private void onAvatarClick(ArticleBase article, View view) {
        openUserOrSeller(article);
    }

    /**
     * Hides the line and text for an empty message. Otherwise it shows both, with the message
     * placed below the heading on its own line.
     */
    private void showAuditFeedback(FontSsTextView auditfeedback, String auditFailedText,View line) {
        if (ToolBox.isStringEmpty(auditFailedText)) {
            line.setVisibility(View.GONE);
            auditfeedback.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            auditfeedback.setVisibility(View.VISIBLE);
            String backFeedText="审核反馈: "+"\n"+auditFailedText;
            auditfeedback.setText(backFeedText);
        }
    }


    /**
     * The dialog is reused, so both listeners are set again on every call and capture the
     * articleId of this call.
     */
    private void showDeleteDialog(long articleId){
        if (deleteDialog == null) {
            deleteDialog = new CenterMessageDialog(activity);
        }
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.hideTitle();
        deleteDialog.showTwoButtonsWithListeners("确定要删除本篇帖子吗？删除后无法恢复！", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
                // The dialog is dismissed before the request starts. The confirm button therefore
                // leaves the screen even though the delete outcome arrives later.
                deletePost(articleId);
            }
        });
    }

    private void deletePost(long articleId){
        // The position is copied before the request, and restored into deletePosition on success.
        // A different delete tap during the request therefore does not change which position the
        // event reports.
        final int position = deletePosition;
        WeddingApi.deleteEssay(articleId, new ResponseCallback<RootPojo>() {
            @Override
            public void onError(RootPojo rootPojo, String msg, int code) {
                // The server message is shown as given. No event is posted on an error or a
                // failure, so the row stays in the list.
                super.onError(rootPojo, msg, code);
                ToastUtil.showLong(msg);
            }

            @Override
            public void onResponse(RootPojo rootPojo, String msg, int code) {
                ToastUtil.showLong("删除成功");
                deletePosition = position;
                postDeleteEvent(articleId);
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.showLong("删除失败");
            }
        });
    }

    /**
     * Carries the position captured when the delete button was tapped and the article id.
     */
    private void postDeleteEvent(long articleId){
        // Subscribers on the default EventBus receive the event and can remove the row. This
        // provider does not touch the list itself.
        EventBus.getDefault().post(new DeleteEvent(deletePosition, articleId));
    }

    /**
     * Certificate status 4 opens a place screen for seller category 2, or a seller screen for any
     * other category, both by sellerId. Any other status opens the user homepage by guid. A null
     * article or user does nothing.
     */
    private void openUserOrSeller(ArticleBase article) {
        if (article != null && article.user != null) {
            if (article.user.certificateStatus == 4) {
                if (article.user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), article.user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), article.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext,  pageRecord, article.user.guid, 0);
            }
        }
    }

    @Override
    public int layout() {
        // Inflated by ArticleBaseAdapter for items whose type is TYPE_COMMUNITY_VIDEO_POST.
        return R.layout.feed_community_post_video;
    }
    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_COMMUNITY_VIDEO_POST;
    }

}
