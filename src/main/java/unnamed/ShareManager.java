/*
 * Shows a share dialog and sends the stored content to the platform the user picks, through the
 * Umeng share SDK. The dialog reports the pick to onShare. onShare makes a SharePlatform for that
 * platform, checks that it can be used, then lets it fill a ShareAction with the content. The
 * share's outcome comes back to shareListener, which shows a toast. Only a success reaches the
 * caller's ShareCallback. Content must be set with setShareData before the user picks, because
 * onShare reads shareContent when the pick arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shows the share dialog for one ShareContent and sends it, through the Umeng share SDK, to the
 * platform the user picks.
 */
public class ShareManager implements ShareDialog.OnShareListener {

    private final Activity activity;
    private ShareDialog shareDialog;
    private ShareContent shareContent;
    private ShareCallback callback;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The share SDK gets its answers from the platform apps through onActivityResult, so every
     * screen that shares hands its results on here.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public void setShareData(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void showShareDialog() {
        // A finishing or missing activity can no longer host a dialog window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is created once and reused on later calls, and its listener is set only at
        // that point.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            shareDialog.setOnShareListener(this);
        }
        shareDialog.showSafely();
    }

    @Override
    public void onShare(SHARE_MEDIA media) {
        SharePlatform platform = platformOf(media);
        // Each WeChat target checks that WeChat is installed, SINA always passes, and the other
        // platforms use their own class's check.
        if (!platform.isAvailable()) {
            // Only WEIXIN and WEIXIN_CIRCLE get the WeChat message; every other platform that
            // cannot be used, QZONE included, gets the QQ message.
            ToastUtil.showShort(media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE
                    ? "请先安装微信" : "请先安装QQ");
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(media).setCallback(shareListener);
        platform.buildShareAction(action, shareContent).share();
    }

    /**
     * A new platform object is built on every pick; none is cached.
     */
    private SharePlatform platformOf(SHARE_MEDIA media) {
        switch (media) {
            case QZONE:
                return new QzoneShareWebMedia();
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return new ShareWebMedia() {
                    @Override
                    public boolean isAvailable() {
                        return ToolBox.isWeChatInstalled();
                    }
                };
            case SINA:
                return new ShareWebMedia() {
                    @Override
                    public boolean isAvailable() {
                        return true;
                    }
                };
            case QQ:
            default:
                return new ShareWebMedia();
        }
    }

    /**
     * onStart does nothing. Error and cancel only show a toast and never call the ShareCallback.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShort("分享成功");
            if (callback != null) {
                // The channel is the enum constant's name, e.g. "WEIXIN_CIRCLE" for a share to
                // WeChat moments.
                callback.onShared(platform.name());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort("分享取消");
        }
    };

    public interface ShareCallback {
        void onShared(String channel);
    }
}
