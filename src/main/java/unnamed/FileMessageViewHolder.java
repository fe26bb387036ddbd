/*
 * Shows a file message as a file name plus either a status line or a progress bar. bindContentView
 * caches the FileAttachment. If the local path is non-empty, only the size is shown; otherwise the
 * attach status chooses between a download-state line and a progress bar. Clicking the item opens
 * FileDownloadActivity for the message.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.im.moudle.session.activity.FileDownloadActivity;
import com.dream.wedding.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

/**
 * 文件消息项
 */
public class FileMessageViewHolder extends MessageViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;
    private ProgressBar progressBar;
    /**
     * Set on every bind and read by the show helpers, so they must be called after it.
     */
    private FileAttachment attachment;

    public FileMessageViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iconView = (ImageView) contentView.findViewById(R.id.message_item_file_icon_image);
        nameView = (TextView) contentView.findViewById(R.id.message_item_file_name_label);
        statusView = (TextView) contentView.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) contentView.findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    @Override
    protected void bindContentView() {
        attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        showFileName();
        // When a local path is known, only the file size is shown.
        if (!TextUtils.isEmpty(path)) {
            showSizeStatus();

        } else {
            // The def, transferred and fail statuses all show the size plus downloaded or
            // not-downloaded text. Only transferring shows the bar.
            AttachStatusEnum status = message.getAttachStatus();
            switch (status) {
                case def:
                    showDownloadState();
                    break;
                case transferred:
                    showDownloadState();
                    break;
                case transferring:
                    statusView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter's value is multiplied by 100 and truncated, so 0.456 becomes 45.
                    int progress = (int) (getMsgAdapter().getProgress(message) * 100);
                    progressBar.setProgress(progress);
                    break;
                case fail:
                    showDownloadState();
                    break;
            }
        }
    }

    /**
     * Also hides the progress bar, which may still be visible from an earlier transferring bind of
     * this holder.
     */
    private void showSizeStatus() {
        statusView.setVisibility(View.VISIBLE);
        String size = FileUtils.formatFileSize(attachment.getSize());
        statusView.setText("" + size);
        progressBar.setVisibility(View.GONE);
    }

    private void showFileName() {
        nameView.setText(attachment.getDisplayName());
    }

    private void showDownloadState() {
        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        StringBuilder statusText = new StringBuilder();
        statusText.append(FileUtils.formatFileSize(attachment.getSize()));
        statusText.append("  ");
        // The downloaded text depends on whether a file exists at the save path, not on the attach
        // status.
        if (FileUtils.fileExists(attachment.getPathForSave())) {
            statusText.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            statusText.append(context.getString(R.string.file_transfer_state_undownload));
        }
        statusView.setText(statusText.toString());
    }

    @Override
    protected void onItemClick() {
        FileDownloadActivity.start(context, message);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_f4878d_bg;
    }
}
