/*
 * Opens through start(), which stores the message as a serializable extra; onCreate reads it back,
 * shows the attachment's name and formatted size, and labels the button by whether a file exists
 * at the attachment's save path. A click checks the file again and, if it is present, asks another
 * app to view it, with a toast when the file is gone or no app accepts it.
 */
package com.dream.wedding.im.moudle.session.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import unnamed.FileUtils;
import unnamed.ToastUtil;

/**
 * The file of a file message: its name and size, and a button that opens it once it is on this
 * device.
 */
public class FileDownloadActivity extends BaseFragmentActivity {
    private static final String INTENT_MESSAGE = "intent_message";

    /**
     * Callers must pass a message whose attachment is a FileAttachment; onCreate casts it and
     * would throw ClassCastException otherwise.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra(INTENT_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_file_download_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_MESSAGE);
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        ((TextView) findViewById(R.id.filename_label)).setText(attachment.getDisplayName());
        ((TextView) findViewById(R.id.filesize_label)).setText(FileUtils.formatFileSize(attachment.getSize()));
        TextView openButton = (TextView) findViewById(R.id.download_btn);
        final File file = new File(attachment.getPathForSave());
        // The label is set only once; the click handler re-checks existence, so a file deleted
        // afterwards still gets the not-downloaded toast.
        openButton.setText(file.exists() ? "打开文件" : "文件未下载");
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!file.exists()) {
                    ToastUtil.showShort("文件未下载");
                    return;
                }
                // A content uri of the app's FileProvider, typed by the file's name: the saved copy is
                // named by its md5 and has no extension.
                String name = attachment.getDisplayName();
                // With no dot, lastIndexOf gives -1 and the whole name becomes the extension;
                // "Plan.PDF" looks up "pdf". An unknown extension gives a null type, and the
                // intent then carries only the uri.
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent view = new Intent(Intent.ACTION_VIEW);
                view.setDataAndType(FileProvider.getUriForFile(FileDownloadActivity.this, "com.dream.wedding5.fileProvider", file), type);
                // Lets the receiving app read the content uri without needing its own storage
                // permission.
                view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(view);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showShort("没有可以打开该文件的应用");
                }
            }
        });
    }
}
