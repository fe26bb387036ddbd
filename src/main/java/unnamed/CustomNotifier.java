/*
 * Defines string tags for kinds of custom message, and sends a point-to-point custom notification
 * to one account through MsgService.
 */
package unnamed;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

/**
 * 自定义通知发送工具
 */
public class CustomNotifier {
    /**
     * 私信自定义消息
     */
    public static final String TYPE_MSG = "mhl_msg";

    /**
     * 统一自定义消息
     */
    public static final String TYPE_ALL = "mhl_all";


    /**
     * 点赞自定义消息
     */
    public static final String TYPE_PRAISE = "mhl_praise";

    /**
     * 评论自定义消息
     */
    public static final String TYPE_COMMENT = "mhl_comment";

    /**
     * 关注自定义消息
     */
    public static final String TYPE_FANS = "mhl_fans";

    /**
     * @消息
     */
    public static final String TYPE_AT = "mhl_at";


    /**
     * 供外部发送自定义点对点通知的接口
     *
     * @param account 对方Account
     * @param content 消息正文
     */
    public static void sendCustomNotification(String account, String content) {
        // Sends content to a single account as a P2P session. content must be non-null, because
        // toString() is called on it.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        //设置推送配置
        CustomNotificationConfig config = new CustomNotificationConfig();
        // No push is sent, while enableUnreadCount lets the notification count toward unread.
        config.enablePush = false;
        config.enableUnreadCount = true;
        notification.setConfig(config);
        // 可选字段
        notification.setSendToOnlineUserOnly(false);
        notification.setContent(content.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
