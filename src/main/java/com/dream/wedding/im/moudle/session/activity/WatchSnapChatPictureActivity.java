package com.dream.wedding.im.moudle.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Shows the picture of a "burn after reading" message full screen while the user holds the
 * message; destroyInstance() closes it when the finger is lifted. Screenshots are blocked.
 */
public class WatchSnapChatPictureActivity extends BaseFragmentActivity {
    private static final String INTENT_MESSAGE = "intent_message";
    private static WatchSnapChatPictureActivity instance;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchSnapChatPictureActivity.class);
        intent.putExtra(INTENT_MESSAGE, message);
        context.startActivity(intent);
    }

    /**
     * Closes the picture if it is showing. (Named destroyInstance: a static destroy() would clash
     * with Context.destroy() of the platform.)
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_watch_snapchat_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_MESSAGE);
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        ImageView imageView = (ImageView) findViewById(R.id.watch_image_view);
        imageView.setImageBitmap(BitmapFactory.decodeFile(attachment.getPath()));
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
