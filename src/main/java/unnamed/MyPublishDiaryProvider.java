/*
 * Binds one of the user's own published diaries into a list row and handles its edit, delete and
 * essence-apply actions. bindItem fills the author header, phase tag, title, first row and
 * pictures, then maps auditStatus and essenceStatus to labels, feedback and the action handlers.
 * Each action records the row's layout position in clickPosition, then opens a reason dialog
 * submitted to WeddingApi, shows a pending notice, opens the editor or confirms deletion. Essence
 * and delete requests copy clickPosition when sent and post EssenceauditEvent or DeleteEvent with
 * that position and the article id. The activity and the lazily created dialogs are shared by all
 * rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.eventbus.DeleteEvent;
import com.dream.wedding.bean.eventbus.EssenceauditEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class MyPublishDiaryProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {
    /**
     * Reassigned from the row's context on every bind; dialogs, launches and resource lookups use
     * the one stored most recently.
     */
    private BaseFragmentActivity activity;
    // layout position of the item whose action was clicked last
    private int clickPosition;

    /**
     * Created on first use and reused, with its button listeners replaced each time it is shown.
     */
    private CenterMessageDialog deleteDialog;
    /**
     * One dialog shared by both pending notices; its message and button listener are reset on
     * every show.
     */
    private CenterMessageDialog pendingDialog;
    private PageRecord pageInfo;

    public MyPublishDiaryProvider(PageRecord pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_MY_PUBLISHED_DIARY;
    }

    @Override
    public int layout() {
        return R.layout.my_publish_diary_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder holder, ArticleBase data, int position) {
        bindItem(holder, data, position);
    }

    /**
     * Runs the base click handling, then opens the detail screen for the item, using the activity
     * stored at the last bind.
     */
    @Override
    public void onClick(WeddingBaseViewHolder holder, ArticleBase data, int position) {
        super.onClick(holder, data, position);
        final ArticleBase article = data;

        DiaryDetailActivity.startWithArticleId(activity, article.articleId,pageInfo);
    }

    /**
     * Requires article.user to be non-null, since the header reads its head image, nickname and
     * guid; the host context must be a BaseFragmentActivity.
     */
    public void bindItem(final WeddingBaseViewHolder holder, final ArticleBase article, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // The avatar URL is requested at 30dp square, converted to pixels, with the default head
        // icon shown until it loads.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(article.user.headImage, ToolBox.dp2px(30.0F), ToolBox.dp2px(30.0F)))
                .placeholder(R.drawable.headicon_default).into((ImageView) holder.getView(R.id.head_iv_icon));
        holder.setText(R.id.head_tv_title, article.user.nickName + "");
        // Tapping either the nickname or the avatar opens the author's homepage with the same
        // arguments.
        holder.getView(R.id.head_tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                UserHomepageActivity.start(activity,pageInfo, article.user.guid, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.getView(R.id.head_iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                UserHomepageActivity.start(activity,pageInfo, article.user.guid, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // The tag is shown only when the topic exists and its name is non-empty; its click
        // listener below is attached even when the tag is hidden.
        if (article.phaseTopic == null || ToolBox.isStringEmpty(article.phaseTopic.name)) {
            holder.setVisibleOrGone(R.id.head_tv_tag, false);
        } else {
            holder.setVisibleOrGone(R.id.head_tv_tag, true);
            holder.setText(R.id.head_tv_tag, article.phaseTopic.name);
        }
        holder.getView(R.id.head_tv_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Uses mContext rather than the activity field, with the same cast.
                HomeAllDiaryActivity.start((BaseFragmentActivity) mContext, pageInfo,article.phaseTopic.topicId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        final FontSsTextView title = (FontSsTextView) holder.getView(R.id.content_tv_title);
        holder.setText(R.id.content_tv_des, article.diaryFirstRow);

        Drawable digestDrawable = activity.getResources().getDrawable(R.drawable.digest_icon);
        digestDrawable.setBounds(0, 0, digestDrawable.getMinimumWidth(), digestDrawable.getMinimumHeight());
        DigestIconSpan digestIconSpan = new DigestIconSpan(digestDrawable);
        // An empty title sets the text to empty explicitly, so a reused view does not keep an
        // earlier title.
        if (ToolBox.isStringEmpty(article.title)) {
            title.setText("");
        } else {
            SpannableString span;
            // For essenceStatus 2, a placeholder "A" plus a space is prepended and index 0 is
            // covered by the icon span: title "Hi" becomes "A Hi", with the span on the first
            // character only and a space before the title.
            if (article.essenceStatus == 2) {
                span = new SpannableString("A" + " " + article.title);
                span.setSpan(digestIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                span = new SpannableString(article.title);
            }
            title.setText(span);
        }

        ImageWrapper imageWrapper = (ImageWrapper) holder.getView(R.id.image_wrapper);
        imageWrapper.setFocusable(false);
        if (ToolBox.isListEmpty(article.pictures)) {
            imageWrapper.setVisibility(View.GONE);
        } else {
            imageWrapper.setVisibility(View.VISIBLE);
            // Any picture tap opens the detail screen and posts NewScanArticleEvent; the tapped
            // position is not used.
            imageWrapper.setAdapter(new PictureBase(mContext, article.pictures) {
                @Override
                public void onImageItemClick(Context context, ImageWrapper parent, int position, List<Picture> pictureList) {
                    DiaryDetailActivity.startWithArticleId(activity, article.articleId,pageInfo);
                    EventBus.getDefault().post(new NewScanArticleEvent(article.articleId));
                }
            });
        }
        holder.getView(R.id.edit_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Recorded before any dialog opens, so a later delete request can read which row
                // it belongs to.
                clickPosition = holder.getLayoutPosition();
                // Checks run in order, so essenceStatus 4 wins over an auditing status:
                // auditStatus 0 with essenceStatus 4 shows the essence-pending notice. Status 2
                // with essence 2 needs a modification application, auditStatus 0 or 3 shows the
                // audit notice, and every other combination opens the editor.
                if (article.auditStatus == 2 && article.essenceStatus == 2) {
                    openApplyDialog(article.articleId, article.title, MODIFY_TYPE);
                } else if (article.essenceStatus == 4) {
                    showPendingDialog(AIONG_ESSENCE_PENDING);
                } else if (article.auditStatus == 0 || article.auditStatus == 3) {
                    showPendingDialog(AUDIT_PENDING);
                } else {
                    PublishDiaryActivity.startDiaryWithArticle(activity,pageInfo, article.articleId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        TextView auditStateTv = (TextView) holder.getView(R.id.audit_state_tv);
        TextView digestTv = (TextView) holder.getView(R.id.digest_tv);
        FontSsTextView feedbackTv = (FontSsTextView) holder.getView(R.id.feedback_tv);
        View line = holder.getView(R.id.line);
        //根据审核的状态来显示文字
        switch (article.auditStatus) {
            case 0:
            case 3:
                line.setVisibility(View.GONE);
                feedbackTv.setVisibility(View.GONE);

                digestTv.setVisibility(View.GONE);
                auditStateTv.setText("审核中");
                auditStateTv.setTextColor(activity.getResources().getColor(R.color.color_999999));
                break;
            case 2:
                line.setVisibility(View.GONE);
                feedbackTv.setVisibility(View.GONE);
                digestTv.setVisibility(View.VISIBLE);
                auditStateTv.setText("审核已通过");
                auditStateTv.setTextColor(activity.getResources().getColor(R.color.color_999999));

                // For an approved diary, essenceStatus 0 and 1 offer applying and show the last
                // essence rejection when there is text for it. 2 and 4 show their labels, with the
                // feedback already hidden above. Other values leave digestTv's text unchanged.
                switch (article.essenceStatus) {
                    case 0:
                    case 1:
                        if (!ToolBox.isStringEmpty(article.essenceFailedText)) {
                            // The feedback text is the dash-formatted failure time, a space, then
                            // the reason.
                            setFeedbackText(feedbackTv, DateUtil.formatDashDate(article.essenceFailedTime) + " " + article.essenceFailedText, ESSENCE_FEEDBACK, line);
                        } else {
                            line.setVisibility(View.GONE);
                            feedbackTv.setVisibility(View.GONE);
                        }
                        digestTv.setText("申请加精");
                        break;
                    case 2:
                        digestTv.setText("已加精");
                        break;
                    case 4:
                        digestTv.setText("加精中");
                        break;
                }
                break;
            case 1:
                digestTv.setVisibility(View.GONE);
                auditStateTv.setText("审核未通过");
                auditStateTv.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
                if (!ToolBox.isStringEmpty(article.auditFailedText)) {
                    setFeedbackText(feedbackTv, DateUtil.formatDashDate(article.auditFailedTime) + " " + article.auditFailedText, AUDIT_FEEDBACK, line);
                } else {
                    line.setVisibility(View.GONE);
                    feedbackTv.setVisibility(View.GONE);
                }
                break;
            default:
                digestTv.setVisibility(View.GONE);
        }

        //如果需要加精的状态
        if (article.auditStatus == 2 && (article.essenceStatus == 1 || article.essenceStatus == 0)) {
            digestTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    clickPosition = holder.getLayoutPosition();
                    requestEssence(article.articleId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            digestTv.setOnClickListener(null);
        }
        //删除操作
        holder.getView(R.id.delete_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clickPosition = holder.getLayoutPosition();
                if (article.auditStatus == 2 && article.essenceStatus == 2) {
                    openApplyDialog(article.articleId, article.title, DELETE_TYPE);
                } else if (article.essenceStatus == 4) {
                    showPendingDialog(AIONG_ESSENCE_PENDING);
                } else if (article.auditStatus == 0 || article.auditStatus == 3) {
                    showPendingDialog(AUDIT_PENDING);
                } else {
                    showDeleteConfirm(article.articleId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Feedback types pick the prefix in setFeedbackText, and pending types pick the message in
     * showPendingDialog, matching their switch cases 0 and 1. Apply types are sent as applyType.
     * Values overlap across groups, so each means something only to its own method.
     */
    private static final int ESSENCE_FEEDBACK = 1;
    private static final int AUDIT_FEEDBACK = 0;
    private static final int AUDIT_PENDING = 0;
    private static final int AIONG_ESSENCE_PENDING = 1;
    private static final int DELETE_TYPE = 2;
    private static final int MODIFY_TYPE = 1;

    /**
     * Created on first use and kept; each show installs a new reason listener bound to the current
     * article and apply type.
     */
    private ModifyReasonDialog applyDialog;

    /**
     * Forwards straight to showApplyDialog.
     */
    private void openApplyDialog(long articleId, String title, int type) {
        showApplyDialog(articleId, title, type);
    }

    private void showApplyDialog(final long articleId, String title, final int applyType) {
        if (applyDialog == null) {
            applyDialog = new ModifyReasonDialog(activity);
        }
        // Replacing the listener on every show keeps a reused dialog from submitting for an
        // article opened earlier.
        applyDialog.setReasonListener(new ModifyReasonDialog.ReasonListener() {
            @Override
            public void onReasonConfirmed(String reason) {
                // The request carries the article, the session user's id and nickname, articleType
                // fixed at 1, the apply type and the entered reason; the dialog is dismissed as
                // soon as the request starts, without waiting for a reply.
                final HashMap<String, Object> params = new HashMap<>();
                params.put("articleId", articleId);
                params.put("userId", UserSession.getUserId());
                params.put("nickname", UserSession.getUserNickname());
                params.put("articleType", 1);
                params.put("applyType", applyType);
                params.put("applyReason", reason);
                submitApply(params);
                applyDialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                applyDialog.dismissDialog();
            }
        });
        applyDialog.show();
    }

    private void submitApply(HashMap<String, Object> params) {
        // Success shows a toast only and posts no event. Error responses run the base error
        // handling and then toast the server message, and transport failures show a generic
        // failure toast.
        WeddingApi.modifyEssenceArticle(params, new ResponseCallback() {
            @Override
            public void onResponse(Object base, String message, int statusCode) {
                handleSuccess((RootPojo) base, message, statusCode);
            }

            @Override
            public void onError(Object base, String message, int statusCode) {
                handleError((RootPojo) base, message, statusCode);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.showLong("请求失败");
            }

            public void handleError(RootPojo baseRootPojo, String message, int statusCode) {
                super.onError(baseRootPojo, message, statusCode);
                ToastUtil.showLong(message);
            }

            public void handleSuccess(RootPojo baseRootPojo, String message, int statusCode) {
                ToastUtil.showLong("成功");
            }
        });

    }

    /**
     * Reuses one dialog with the title hidden; cancel only dismisses, while confirm dismisses
     * first and then starts the deletion for the captured id.
     */
    private void showDeleteConfirm(final long articleId) {
        if (deleteDialog == null) {
            deleteDialog = new CenterMessageDialog(activity);
        }
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.hideTitle();
        deleteDialog.showTwoButtonsWithListeners("确定要删除本篇日记吗？删除后无法恢复！", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deleteDialog.dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deleteDialog.dismissDialog();
                deleteArticle(articleId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void requestEssence(long articleId) {
        // Copied now because clickPosition changes if other rows' actions are tapped before the
        // reply arrives; the event uses this copy.
        final int requestPosition = clickPosition;
        WeddingApi.applyEssenceAudit(articleId, new ResponseCallback() {
            @Override
            public void onResponse(Object base, String message, int statusCode) {
                handleSuccess((RootPojo) base, message, statusCode);
            }

            @Override
            public void onError(Object base, String message, int statusCode) {
                handleError((RootPojo) base, message, statusCode);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.showLong("请求失败");
            }

            public void handleError(RootPojo baseRootPojo, String message, int statusCode) {
                super.onError(baseRootPojo, message, statusCode);
                ToastUtil.showLong(message);
            }

            public void handleSuccess(RootPojo baseRootPojo, String message, int statusCode) {
                // A response reaching onResponse posts EssenceauditEvent with the position
                // captured at request time and the article id; no toast is shown.
                EventBus.getDefault().post(new EssenceauditEvent(requestPosition, articleId));
            }

        });
    }

    /**
     * Reads the shared clickPosition at call time, so callers must set it to the intended row
     * first.
     */
    private void postDeleteEvent(long articleId) {
        EventBus.getDefault().post(new DeleteEvent(clickPosition, articleId));
    }

    private void deleteArticle(long articleId) {
        // Captured when the request starts, for the same reason as in requestEssence.
        final int requestPosition = clickPosition;
        WeddingApi.deleteDiary(articleId, new ResponseCallback() {
            @Override
            public void onResponse(Object base, String message, int statusCode) {
                handleSuccess((RootPojo) base, message, statusCode);
            }

            @Override
            public void onError(Object base, String message, int statusCode) {
                handleError((RootPojo) base, message, statusCode);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.showLong("删除失败");
            }

            public void handleError(RootPojo baseRootPojo, String message, int statusCode) {
                super.onError(baseRootPojo, message, statusCode);
                ToastUtil.showLong(message);
            }

            public void handleSuccess(RootPojo baseRootPojo, String message, int statusCode) {
                ToastUtil.showLong("删除成功");
                // Restores the captured row before posting, since postDeleteEvent reads the field.
                // If row 3's delete is confirmed and row 5's edit is tapped before the reply,
                // clickPosition is 5 and is reset to 3, so the DeleteEvent names row 3.
                clickPosition = requestPosition;
                postDeleteEvent(articleId);
            }
        });
    }

    /**
     * Empty text hides both the divider line and the feedback view. Otherwise both are shown, and
     * the text gets an audit or essence heading and a newline in front of it; a type other than 0
     * or 1 leaves the builder empty, so the view shows no text.
     */
    private void setFeedbackText(FontSsTextView feedbackTv, String text, int type, View line) {
        if (ToolBox.isStringEmpty(text)) {
            line.setVisibility(View.GONE);
            feedbackTv.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            feedbackTv.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            switch (type) {
                case 0:
                    builder.append("审核反馈: ");
                    builder.append("\n");
                    builder.append(text);
                    break;
                case 1:
                    builder.append("加精反馈: ");
                    builder.append("\n");
                    builder.append(text);
                    break;
            }
            feedbackTv.setText(builder);
        }
    }

    /**
     * Both cases reuse pendingDialog, clear and hide its title, and show one confirm button that
     * dismisses it; they differ only in the message. Any other type value shows nothing.
     */
    private void showPendingDialog(int type) {
        switch (type) {
            case 0:
                if (pendingDialog == null) {
                    pendingDialog = new CenterMessageDialog(activity);
                }
                pendingDialog.setCanceledOnTouchOutside(true);
                pendingDialog.setTitle("");
                pendingDialog.hideTitle();
                pendingDialog.showSingleButtonWithListener("日记正在审核中，请耐心等待", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        pendingDialog.dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case 1:
                if (null == pendingDialog) {
                    pendingDialog = new CenterMessageDialog(activity);
                }
                pendingDialog.setCanceledOnTouchOutside(true);
                pendingDialog.setTitle("");
                pendingDialog.hideTitle();
                pendingDialog.showSingleButtonWithListener("日记正在加精中，请耐心等待", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        pendingDialog.dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }
    }
}
