/*
 * Shows a bottom-anchored comment box for an article and posts its text through
 * WeddingApi.addComment. Callers open it with showForArticle for a top-level comment or with
 * showReply to answer a comment. Both redirect to login when the session is invalid; otherwise
 * they store the article, category and target user that submit and the response handler read
 * later. On a response the dialog closes and clears its input. A non-empty result is broadcast as
 * a NewCommentEvent and notifies the target user unless that is the current user.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.PublishCommentPojo;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

@NBSInstrumented
public class PublishCommentDialog extends Dialog implements View.OnClickListener {

    InputMethodManager inputMethodManager;
    private BaseFragmentActivity activity;
    private FontSsEdittext inputView;
    private FontSsTextView publishButton;
    private Comment replyComment; //评论的评论
    private long articleId; //评论文章ID;
    private ResponseCallback<PublishCommentPojo> callback;
    private int category;
    private long targetUserId; //被评论的用户id

    /**
     * The context must be a BaseFragmentActivity. The window is stretched to the screen width,
     * pinned to the bottom, and set to resize when the keyboard opens.
     */
    public PublishCommentDialog(Context context) {
        super(context, R.style.PublishDialog);
        activity = (BaseFragmentActivity) context;
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_publish_comment, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = BaseApplication.getScreenWidth();
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews(view);
    }

    private void initViews(View view) {
        inputView = (FontSsEdittext) view.findViewById(R.id.et_input);
        publishButton = (FontSsTextView) view.findViewById(R.id.tv_publish);
        publishButton.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested once here; each show call then asks the input method to open the
        // keyboard for this view.
        inputView.requestFocus();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_publish) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submit() {
        String comment = inputView.getText().toString();
        // Nothing happens, not even a message, when the text is empty or no positive article ID
        // has been set by a show call.
        if (!ToolBox.isStringEmpty(comment) && articleId > 0) {
            activity.showLoading("", true, false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("content", comment);
            // pid marks the post as a reply to replyComment. category is sent only when positive,
            // so 0 leaves it out.
            if (replyComment != null) {
                //评论
                params.put("pid", replyComment.id);
            }
            if (category > 0) {
                params.put("category", category);
            }
            params.put("articleId", articleId);
            WeddingApi.addComment(params, getCallback());
        }
    }


    /**
     * Built once and reused for every submit; its handlers read articleId and targetUserId from
     * the dialog's fields when a response arrives.
     */
    private ResponseCallback<PublishCommentPojo> getCallback() {
        if (callback == null) {
            callback = new ResponseCallback<PublishCommentPojo>(activity.activityChecker) {
                @Override
                public void onError(PublishCommentPojo resp, String message, int code) {
                    handleError(resp, message, code);
                }

                @Override
                public void onResponse(PublishCommentPojo resp, String message, int code) {
                    handleResponse(resp, message, code);
                }

                @Override
                public void onFailure(Throwable error) {
                    activity.dismissLoading();
                }

                // Lets the base callback handle the error first, then clears the loading
                // indicator; the dialog stays open with its text.
                public void handleError(PublishCommentPojo resp, String message, int code) {
                    super.onError(resp, message, code);
                    activity.dismissLoading();
                }

                public void handleResponse(PublishCommentPojo resp, String message, int code) {
                    // Loading and the dialog are dismissed before the body is checked. An empty
                    // response therefore still closes the box and clears its input, but posts no
                    // event or notification.
                    activity.dismissLoading();
                    dismissDialog();
                    if (resp != null && resp.resp != null) {
                        ToastUtil.showShort("评论成功");
                        //评论成功
                        EventBus.getDefault().post(new NewCommentEvent(articleId, resp.resp));
                        Logger.logError("==========","=======评论"+targetUserId+"成功======");
                        if (!UserSession.isCurrentUserId(targetUserId)) {
                            //向被评论的人发通知
                            CustomNotifier.sendCustomNotification(String.valueOf(targetUserId), "mhl_comment");
                            Logger.logError("==========","=======通知"+targetUserId + "被评论======");
                        }
                    }
                }
            };
        }
        return callback;
    }

    /**
     * Clears any earlier reply target and hint, so a reused dialog posts a top-level comment aimed
     * at targetUserId.
     */
    public void showForArticle(long articleId, long targetUserId,int category) {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(activity);
            return;
        }
        this.category = category;
        this.targetUserId = targetUserId;
        this.replyComment = null;
        inputView.setHint("");
        this.articleId = articleId;
        // Any exception from show or the keyboard request is printed, and the method returns
        // normally.
        try {
            show();
            inputMethodManager.showSoftInput(inputView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replying to one's own comment is refused with a toast; only category has changed by then. If
     * replyComment or its user is null, the hint is cleared and targetUserId keeps its previous
     * value.
     */
    public void showReply(long articleId, Comment replyComment,int category) {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(activity);
            return;
        }
        this.category = category;
        if (replyComment != null && replyComment.user != null) {
            if (UserSession.isCurrentUserId(replyComment.user.guid)) {
                ToastUtil.showLong("自己不可以给自己评论哦");
                return;
            } else {
                targetUserId = replyComment.user.guid;
                inputView.setHint("回复" + replyComment.user.nickName + "：");
            }
        } else {
            inputView.setHint("");
        }
        Logger.logError("=====2=====","======被评论用户ID====="+targetUserId);
        this.replyComment = replyComment;
        this.articleId = articleId;
        try {
            show();
            inputMethodManager.showSoftInput(inputView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the text and hint before dismissing; exceptions are printed, not thrown.
     */
    public void dismissDialog() {
        try {
            clearInput();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearInput() {
        inputView.setText("");
        inputView.setHint("");
    }
}
