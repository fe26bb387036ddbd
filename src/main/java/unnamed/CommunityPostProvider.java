/*
 * Binds one community post row of an article feed: author header, post body, pictures, comment and
 * praise counts, and a delete button. The body is read from JSON, then has its text cleaned and
 * given mention and topic links. Taps on the body, a picture or an already praised icon open
 * PostDetailActivity. A delete tap goes through a confirm dialog, then WeddingApi.deleteEssay,
 * then a DeleteEvent on EventBus. The activity and deletePosition fields are shared by every row
 * this provider binds: each bind replaces activity and each delete tap replaces deletePosition.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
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
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.eventbus.DeleteEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * One instance serves every community post row, so per-row data reaches the click handlers through
 * the final parameters each listener captures, not through fields.
 */
public class CommunityPostProvider extends BaseItemProvider {
    /**
     * Replaced on every bind with the bound row's context, so the dialogs and navigation that
     * follow use the most recently bound row's activity.
     */
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The casts assume the adapter only routes ArticleBase items with WeddingBaseViewHolder
        // holders to this provider; any other type throws ClassCastException.
        bindView((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
    }

    private int feedType;
    private boolean showAuditStatus;

    public CommunityPostProvider(PageRecord pageRecord, boolean showAuditStatus, int feedType) {
        this.pageRecord = pageRecord;
        this.showAuditStatus = showAuditStatus;
        this.feedType = feedType;
    }

    public void bindView(final WeddingBaseViewHolder helper, final ArticleBase data, int position) {
        // The cast requires each row to live inside a BaseFragmentActivity.
        this.activity = ((BaseFragmentActivity) helper.itemView.getContext() );
        // Inside a seller's own detail page the author header is hidden, since the page already
        // belongs to that seller.
        if( activity instanceof SellerDetailActivity ){
            helper.setVisibleOrGone(R.id.rl_head, false);
        } else {
            helper.setVisibleOrGone(R.id.rl_head, true);
        }
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        FeedNameView tv_name = helper.getView(R.id.tv_name);
        // A tap on the avatar opens the author's page, routed through openAuthorPage.
        iv_head.setOnClickListener( (View view) -> { onAvatarClick(data, view); } );
        String url = "";
        if (data.user != null && data.user.headImage != null) {
            url = data.user.headImage;
        }
        // Without a user or head image the url stays empty, and the default head icon placeholder
        // shows while loading; the size is 20dp square.
        ImageLoader.getInstance()
                .load(OssImageUrlBuilder.getImageUrl(url,ToolBox.dp2px(20), ToolBox.dp2px(20)))
                .placeholder(R.drawable.headicon_default)
                .into(iv_head);
        if(data.user != null) {
            tv_name.setCertificateStatus(data.user.certificateStatus);
        }
        // The name is reset to an empty string when missing so a recycled row does not keep the
        // previous author's name.
        if (data.user != null && data.user.nickName != null) {
            tv_name.setText(data.user.nickName);
        } else {
            tv_name.setText("");
        }


        FontSsTextView content = helper.getView(R.id.content_tv);
        if( data.content != null ){
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // When a mention or topic span has just handled the tap, the shared clicked
                    // flag is true and the post is not opened a second time.
                    if (!ClickSpanMovementMethod.getInstance().getClicked().get()) {
                        PostDetailActivity.start(activity,data.articleId, pageRecord, false );
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // data.content holds JSON; only its inner content field is shown. A null parse result
            // or an empty inner string hides the view.
            EssayDetailBody essayDetailBody = JSON.parseObject(data.content, EssayDetailBody.class);
            if (essayDetailBody != null && !ToolBox.isStringEmpty(essayDetailBody.content)) {
                content.setVisibility(View.VISIBLE);
                // Double newlines are rewritten before HTML cleaning, and links are applied last
                // so their spans cover the final cleaned text.
                if (essayDetailBody.content.contains("\n\n")) {
                    essayDetailBody.content = ToolBox
                            .replaceDoubleNewlines(essayDetailBody.content);
                }
                essayDetailBody.content = HtmlCleaner.clean(essayDetailBody.content);
                SpannableString spannableString = new SpannableString(essayDetailBody.content);
                RichTextUtils.applyMentionAndTopicLinks(spannableString, pageRecord);
                content.setText(spannableString);
            } else {
                content.setVisibility(View.GONE);
            }
        } else {
            // Clearing the listener and text matters because row views are recycled and would
            // otherwise keep the previous post's handler.
            content.setOnClickListener(null);
            content.setText("");
            content.setVisibility(View.GONE);
        }
        ImageWrapper imageWrapper = helper.getView(R.id.image_wrapper);
        imageWrapper.setFocusable(false);
        if (ToolBox.isListEmpty(data.pictures)) {
            imageWrapper.setVisibility(View.GONE);
        } else {
            imageWrapper.setVisibility(View.VISIBLE);


            // Only a lone picture gets explicit dimensions. Multiple pictures pass 0 and 0,
            // leaving the grid layout to ImageWrapper.
            if (data.pictures.size() == 1) {
                int singleWidth = 0;
                int singleHeight = 0;
                Picture picture = data.pictures.get(0);

                // The short side is fixed at 200dp and the long side scales by aspect ratio,
                // capped at screen width minus 60dp. At density 2, an 800x400 picture gives height
                // 400px and width 800*400/400 = 800px, under a 1080px screen's cap of 960px.
                // Square pictures take this branch. A zero side in either branch leaves both sizes
                // 0.
                if (picture.width >= picture.height && picture.height != 0) {
                    singleHeight = ToolBox.dp2px(200);
                    singleWidth = picture.width * singleHeight / picture.height
                            > (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60))
                            ? ToolBox.getAppScreenWidth() - ToolBox.dp2px(60)
                            : picture.width * singleHeight / picture.height;
                } else if (picture.height >= picture.width && picture.width != 0) {
                    singleWidth = ToolBox.dp2px(200);
                    singleHeight = picture.height * singleWidth / picture.width
                            > (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60))
                            ? ToolBox.getAppScreenWidth() - ToolBox.dp2px(60)
                            : picture.height * singleWidth / picture.width;
                }
                imageWrapper.setSingleWidth(singleWidth);
                imageWrapper.setSingleHeight(singleHeight);
            } else {
                imageWrapper.setSingleWidth(0);
                imageWrapper.setSingleHeight(0);
            }
            // Every picture tap opens the post detail, whatever the index tapped.
            imageWrapper.setAdapter(new PictureBase(mContext, data.pictures) {
                @Override
                public void onImageItemClick(Context context,
                                                ImageWrapper parent,
                                                int position,
                                                List<Picture> pictures) {
                    PostDetailActivity.start(activity,data.articleId, pageRecord, false );
                }
            });
        }
        TextView commTv = helper.getView(R.id.tv_comment);
        TextView praiseTv = helper.getView(R.id.tv_appraise);
        // Counts of zero or below are both shown as formatCount(0), so a negative count never
        // shows.
        if (data.commentCount > 0) {
            commTv.setText(ToolBox.formatCount(data.commentCount));
        } else {
            commTv.setText(ToolBox.formatCount(0));
        }
        if (data.praisedCount > 0) {
            praiseTv.setText(ToolBox.formatCount(data.praisedCount));
        } else {
            praiseTv.setText(ToolBox.formatCount(0));
        }
        // isPraised 1 marks the icon selected; any other value shows it unpraised.
        praiseTv.setSelected(data.isPraised == 1);
        praiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fast double tap is ignored. A user without a valid certificate is sent to
                // login. An already praised post opens its detail instead of praising again.
                // Otherwise a praise is sent with the author's guid, or 0 when the post has no
                // user.
                if( !ToolBox.isFastDoubleClick() ){
                    if (!UserSession.isCertificateValid()) {
                        LoginActivity.start(activity);
                    } else if (data.isPraised == 1) {
                        PostDetailActivity.start(activity,data.articleId, pageRecord, false );
                    } else {
                        //点赞
                        long userId = 0;
                        if( data.user != null ){
                            userId = data.user.guid;
                        }
                        WeddingApi.addPraise(data.articleId,userId);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        if (showAuditStatus) {
            helper.setVisibleOrGone(R.id.auditStatus_layout, true);
        } else {
            helper.setVisibleOrGone(R.id.auditStatus_layout, false);
        }
        helper.getView(R.id.delete_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The layout position is read at tap time, not bind time, so it reflects any rows
                // inserted or removed since this row was bound.
                deletePosition = helper.getLayoutPosition();
                showDeleteConfirm(data.articleId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void onAvatarClick(ArticleBase article, View view) {
        openAuthorPage(article);
    }

    /**
     * Created once on first use and reused; each show reinstalls both listeners so the confirm
     * button deletes the current articleId.
     */
    private CenterMessageDialog deleteDialog;
    private int deletePosition;
    private void showDeleteConfirm(final long articleId) {
        if (deleteDialog == null) {
            deleteDialog = new CenterMessageDialog(activity);
        }
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.hideTitle();
        // Two-button dialog. The first listener only dismisses; the second dismisses and then
        // starts the delete.
        deleteDialog.showTwoButtonsWithListeners("确定要删除本篇帖子吗？删除后无法恢复！",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        deleteDialog.dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        deleteDialog.dismissDialog();
                        deleteArticle(articleId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    private void deleteArticle(long articleId) {
        // Copies the shared position now, because another delete tap before this response arrives
        // would overwrite deletePosition.
        final int position = deletePosition;
        WeddingApi.deleteEssay(articleId, new ResponseCallback() {
            @Override
            public void onError(Object o, String message, int code) {
                // Error responses go to onDeleteError, which runs the base callback's error
                // handling and then toasts the server message; onFailure shows a fixed toast
                // instead.
                onDeleteError((RootPojo) o, message, code);
            }


            @Override
            public void onResponse(Object o, String message, int code) {
                onDeleteSuccess((RootPojo) o, message, code);
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.showLong("删除失败");
            }

            public void onDeleteError(RootPojo root, String message, int code) {
                super.onError(root, message, code);
                ToastUtil.showLong(message);
            }


            public void onDeleteSuccess(RootPojo root, String message, int code) {
                ToastUtil.showLong("删除成功");
                // The success toast comes first, then the DeleteEvent carrying the position
                // captured when this delete was sent.
                deletePosition = position;
                postDeleteEvent(articleId);
            }
        });
    }

    /**
     * Reads the deletePosition field rather than a parameter, which is why onDeleteSuccess
     * restores the captured position just before calling it.
     */
    private void postDeleteEvent(long articleId){
        EventBus.getDefault().post( new DeleteEvent(deletePosition, articleId) );
    }

    private void openAuthorPage(ArticleBase data) {
        if (data == null || data.user == null)
            return;
        // certificateStatus 4 sends the tap to a seller-side page: place detail when
        // sellerCategoryFirstId is 2, seller detail otherwise. Any other status opens the user
        // homepage by guid. A null post or user does nothing.
        if (data.user.certificateStatus == 4) {
            if (data.user.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.launch(activity, activity.getCurrentPage(), data.user.sellerId );
            } else {
                SellerDetailActivity.start(activity,
                        activity.getCurrentPage(), data.user.sellerId );
            }
        } else {
            UserHomepageActivity.start(mContext, pageRecord, data.user.guid, 0);
        }
    }

    @Override
    public int viewType() {
        // Must match the type the adapter assigns to community post items, or these rows bind with
        // another provider.
        return ArticleBaseAdapter.TYPE_COMMUNITY_POST;
    }

    @Override
    public int layout() {
        return R.layout.feed_community_post_normal;
    }

}
