package unnamed;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

/**
 * Notification消息类型，非接收和发送的消息类型
 */
public class NotificationMessageHolder extends MessageViewHolder {

    protected TextView label;

    public NotificationMessageHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        label = (TextView) rootView.findViewById(R.id.message_item_notification_label);
    }

    /**
     * Message content wins. When it is empty, the "name" entry of the remote extension is used.
     * The default text stays if the extension is null, empty or has no "name" entry, and a
     * non-String value makes the cast throw.
     */
    @Override
    protected void bindContentView() {
        String content = "未知通知提醒";
        if (TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> map = message.getRemoteExtension();
            if (map != null && !map.isEmpty() && map.get("name") != null) {
                content = (String) map.get("name");
            }
        } else {
            content = message.getContent();
        }

        showText(content);
    }

    private void showText(String value) {
        TextLinkHelper.setLinkText(context, label, value, 0);
        // Without LinkMovementMethod, the links set by TextLinkHelper would show but not respond
        // to taps.
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
