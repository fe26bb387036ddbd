/*
 * Shows a burn-after-reading picture message. A click on a successfully sent message starts
 * WatchSnapChatPictureActivity and sets pendingDelete. The touch listener, bound to the content
 * view in bindContentView, stops the parent from taking the gesture. On release or cancel it
 * closes that viewer and, once the attachment has been transferred, deletes the message record,
 * its files and its list item. Binding also moves the tips row above the bubble and refreshes the
 * progress cover and percentage.
 */
package unnamed;

import java.io.File;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.im.moudle.session.activity.WatchSnapChatPictureActivity;
import com.dream.wedding.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * 阅后即焚消息ViewHolder
 */
public class SnapChatMessageHolder extends MessageViewHolder {

    private ImageView snapImage;
    protected View progressCover;
    private TextView progressText;

    // 是否将触发删除事件
    private boolean pendingDelete = false;

    /**
     * Returning false leaves every event unconsumed, so the click that opens the viewer still
     * fires on this view.
     */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // From the touch down and while the finger moves, the parent may not intercept, so it
                // cannot take over the gesture as a scroll.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 允许父View拦截事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                    // 结束SnapChatMessage显示
                    WatchSnapChatPictureActivity.destroyInstance();

                    // 删除消息
                    if (pendingDelete && message.getAttachStatus() == AttachStatusEnum.transferred) {
                        // 删除数据库记录
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);

                        // 删除语音、图片
                        FileUtils.deleteFile(new File(((UrlFileAttachment) message.getAttachment()).getPath()));
                        // The cast expects a UrlFileAttachment; both the full file and its
                        // thumbnail are removed.
                        FileUtils.deleteFile(new File(((UrlFileAttachment) message.getAttachment()).getThumbPath()));

                        // The adapter item is removed after the record and files so that the list
                        // drops the message.
                        getAdapter().deleteItem(message, true);

                        // When the attachment has not been transferred, this block is skipped and
                        // pendingDelete stays true, so a later release retries the delete.
                        pendingDelete = false;
                    }
                    break;
            }

            return false;
        }
    };

    public SnapChatMessageHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentPaddingTop() {
        return 0;
    }

    @Override
    protected int getContentPaddingBottom() {
        return 0;
    }

    @Override
    protected boolean showsBubble() {
        return false;
    }


    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_snapchat;
    }

    @Override
    protected void inflateContentView() {
        snapImage = (ImageView) rootView.findViewById(R.id.message_item_snap_chat_image);
        // progressBar is a field inherited from MessageViewHolder, unlike the other views set
        // here.
        progressBar = (ProgressBar) findView(R.id.message_item_thumb_progress_bar);
        progressCover = findView(R.id.message_item_thumb_progress_cover);
        progressText = (TextView) rootView.findViewById(R.id.message_item_thumb_progress_text);
    }

    @Override
    protected void bindContentView() {
        // The listener is set on each bind, so it acts on whichever message the reused holder
        // currently shows.
        contentView.setOnTouchListener(touchListener);

        layoutTipsAndReadFlag();
        refreshStatusViews();
    }

    private void refreshStatusViews() {
        // 内容区域
        snapImage.setBackgroundResource(isLeftMessage() ? R.drawable.message_view_holder_left_snapchat
                : R.drawable.message_view_holder_right_snapchat);

        // While sending or transferring, the cover and the bar are shown; otherwise only the cover
        // is hidden, and this method leaves the bar's visibility as it was.
        if (message.getStatus() == MsgStatusEnum.sending || message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressCover.setVisibility(View.GONE);
        }

        // The percentage text is taken from the adapter's stored progress for this message on
        // every refresh.
        progressText.setText(ToolBox.formatPercent(getAdapter().getProgress(message)));
    }

    @Override
    protected boolean onContentClick() {
        // Only a successfully sent message opens the viewer, and pendingDelete then arms the
        // deletion that runs on touch release.
        if (message.getStatus() == MsgStatusEnum.success) {
            WatchSnapChatPictureActivity.start(context, message);

            pendingDelete = true;
            return true;
        }

        return false;
    }

    private void layoutTipsAndReadFlag() {
        View messageBody = findView(R.id.message_item_snap_chat_body);
        View tipsLayout = findView(R.id.message_item_tips_layout);
        View viewedLabel = findView(R.id.message_item_snap_chat_tips_label);
        View readedLabel = findView(R.id.message_item_snap_chat_readed);

        // 布局在气泡的上方
        ViewGroup messageLayout = (ViewGroup) messageBody.getParent();
        // Removing the tips row before adding it back keeps a single copy on repeated binds; it
        // goes to index 1 for incoming messages and index 0 for outgoing ones.
        messageLayout.removeView(tipsLayout);
        if (isLeftMessage()) {
            messageLayout.addView(tipsLayout, 1);
        } else {
            messageLayout.addView(tipsLayout, 0);
        }

        // 是否显示“已阅读”
        viewedLabel.setVisibility(message.getStatus() == MsgStatusEnum.success ?
                View.VISIBLE : View.GONE);

        // 是否显示“已读“
        if (!TextUtils.isEmpty(getAdapter().getReadUuid()) &&
                message.getUuid().equals(getAdapter().getReadUuid())) {
            // 对方已读
            readedLabel.setVisibility(View.VISIBLE);
        } else {
            // The read label is hidden when the adapter has no read uuid or when the recorded uuid
            // belongs to another message.
            readedLabel.setVisibility(View.GONE);
        }
    }
}
