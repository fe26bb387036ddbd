package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * One button of the chat input panel's "more" area (photo, video, location, ...): its icon and
 * title, what a tap does, and the session it sends into. The panel hands each action its session
 * through setContainer before any tap.
 */
public abstract class InputAction implements Serializable {

    /**
     * Sends a message the action made; the chat screen passes one that also shows it in the list.
     */
    public interface MessageSender {
        void sendMessage(IMMessage message);
    }

    private final int iconResId;
    private final int titleId;

    private transient WeakReference<Activity> activityRef;
    private transient String account;
    private transient SessionTypeEnum sessionType;
    private transient MessageSender sender;

    protected InputAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Activity activity, String account, SessionTypeEnum sessionType, MessageSender sender) {
        this.activityRef = new WeakReference<>(activity);
        this.account = account;
        this.sessionType = sessionType;
        this.sender = sender;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public abstract void onClick();

    /**
     * Result of an activity this action started with a code from makeRequestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Without a sender from the chat screen the message goes straight to the message service.
     */
    protected void sendMessage(IMMessage message) {
        if (sender != null) {
            sender.sendMessage(message);
        } else {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }

    /**
     * The request code an activity started by this action must use. The code is returned as is,
     * so onActivityResult sees the same value.
     */
    protected int makeRequestCode(int requestCode) {
        return requestCode;
    }
}
