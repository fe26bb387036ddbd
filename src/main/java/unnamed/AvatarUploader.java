/*
 * Uploads a local image as the user's IM avatar, and separately updates the nickname, showing a
 * loading dialog and toasts along the way. uploadAvatar sends the file through NosService; on a
 * 200 code with a URL, it writes that URL into the AVATAR profile field through UserInfoUpdater
 * and then calls AvatarUpdateCallback. Shared singleton state ties the steps together: uploadTask
 * marks an upload in flight, timeoutHandler holds the 30-second timeout, and activity is the
 * screen the timeout dismisses and toasts on. Every result branch and the timeout end in
 * clearUploadTask, so a late timeout finds uploadTask null and does nothing.
 */
package unnamed;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;

/**
 * 上传头像的一个工具类
 */
public class AvatarUploader {
    /**
     * Created eagerly as the single instance, so its fields are shared by every caller of
     * getInstance. A second upload started before the first ends replaces the first one's task,
     * handler and activity.
     */
    private static AvatarUploader INSTANCE = new AvatarUploader();


    /**
     * Read only by onUploadTimeout. updateName also overwrites it, so it holds the Activity from
     * whichever call came last.
     */
    private BaseFragmentActivity activity;
    /**
     * 30000 ms, or 30 seconds from the start of the upload until onUploadTimeout aborts it.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * Non-null only while an upload is in flight. onUploadTimeout uses it as the in-flight flag,
     * and clearUploadTask resets it.
     */
    private AbortableFuture<String> uploadTask;
    private Handler timeoutHandler;

    public static AvatarUploader getInstance() {
        return INSTANCE;
    }

    /**
     * 上传更新头像
     *
     * @param path 头像地址
     * @param ac   上下文
     */
    public void uploadAvatar(String path, BaseFragmentActivity ac, @NonNull final AvatarUpdateCallback callback) {
        // An empty or null path returns at once, with no dialog, no timeout and no callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        activity = ac;
        File file = new File(path);
        DialogHelper.showLoading(ac, "正在上传", false);
        //设置超时时间
        if (timeoutHandler != null) {
            // Cancels a timeout left by an earlier call, so it cannot fire against this new
            // upload.
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a Looper
        // thread such as the main thread.
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        // The file is always declared as image/jpeg, whatever its real format.
        uploadTask = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        // path, ac and callback are taken from this call, not from the shared fields, so each
        // result reaches the caller that started it.
        uploadTask.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, final String url, Throwable exception) {

                // Both a 200 code and a non-empty URL are required; anything else is handled as a
                // failed upload.
                if (code == 200 && !TextUtils.isEmpty(url)) {
                    UserInfoUpdater.updateField(
                            UserInfoFieldEnum.AVATAR,
                            url,
                            new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                    // This branch reports the local path rather than the uploaded
                                    // URL, and it does not dismiss the loading dialog itself.
                                    if (code == 200) {
                                            callback.updateImHeadOk(path);
                                            clearUploadTask();
                                    } else {
                                        DialogHelper.dismissLoading(ac);
                                        ToastUtil.showShort(ToolBox.getString(R.string.update_headpic_fail));
                                        clearUploadTask();
                                    }
                                }
                            }
                    );
                } else {
                    DialogHelper.dismissLoading(ac);
                    ToastUtil.showShort(ToolBox.getString(R.string.update_headpic_fail));
                    clearUploadTask();
                }
            }

            // A pass-through override; the outcome handling written here lives in onResult.
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
            }

        });

    }

    /**
     * The timeout action armed by uploadAvatar. It reports with the user_info_update_failed
     * string, not the update_headpic_fail string that the result branches use.
     */
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {

            onUploadTimeout(R.string.user_info_update_failed);

        }
    };


    private void onUploadTimeout(int toastId) {
        // If the result was already handled, uploadTask is null and the timeout does nothing.
        if (uploadTask != null) {
            DialogHelper.dismissLoading(activity);
            uploadTask.abort();
            Toast.makeText(activity, toastId, Toast.LENGTH_SHORT).show();
            clearUploadTask();
        }
    }

    /**
     * Ends an upload: it clears the in-flight marker and removes any pending timeout so that it
     * cannot fire later.
     */
    private void clearUploadTask() {
        uploadTask = null;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }


    /**
     * 更新昵称
     *
     * @param nickName 昵称
     * @param ac       上下文关系
     */
    public void updateName(final String nickName, BaseFragmentActivity ac, @NonNull NameUpdateCallback callback) {
        // Stored even when the network check below fails, which replaces the Activity that a
        // pending avatar timeout would use.
        activity = ac;
        // With no network, only a toast is shown. No dialog opens and neither callback method
        // runs.
        if (!ToolBox.isNetworkAvailable()) {
            Toast.makeText(ac, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogHelper.showLoading(ac, "修改中...", false);

        final RequestCallbackWrapper<Void> ca = new RequestCallbackWrapper<Void>() {

            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // On 200 the caller gets the trimmed name, even though the untrimmed nickName was
                // passed to updateField. The loading dialog is not dismissed here.
                if (code == 200) {
                    if (callback != null) {
                        callback.onNameUpdated(nickName.trim());
                    }
                } else if (code == 408) {
                    if (callback != null) {
                        callback.onNameFailed();
                    }
                    Toast.makeText(ac, R.string.head_update_failed, Toast.LENGTH_SHORT).show();
                    DialogHelper.dismissLoading(ac);
                } else {
                    Toast.makeText(ac, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                    DialogHelper.dismissLoading(ac);
                    if (callback != null) {
                        callback.onNameFailed();
                    }
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
            }
        };
        // The request is sent last, after the dialog is shown and the callback is built.
        UserInfoUpdater.updateField(
                UserInfoFieldEnum.Name,
                nickName,
                ca
        );
    }

    /**
     * 昵称修改回调
     */
    public interface NameUpdateCallback {
        /**
         * Receives the trimmed name after a 200 result.
         */
        void onNameUpdated(String newName);

        /**
         * Runs for any non-200 result code.
         */
        void onNameFailed();

    }

    /**
     * 更新im头像回调
     */
    public interface AvatarUpdateCallback {
        void updateImHeadOk(String path);
    }




}
