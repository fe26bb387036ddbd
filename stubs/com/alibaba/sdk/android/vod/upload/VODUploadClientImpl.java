// Stand-in for Aliyun VOD upload's VODUploadClientImpl. The VOD service is not reachable from this
// machine: start() takes the queued files in order and reports each as started and then failed
// ("FileNotExist" when the file is missing, otherwise "ServiceNotAvailable"), on the main thread.
// A cancelled file is skipped.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final List<Boolean> cancelled = new ArrayList<>();
    private ResumableVODUploadCallback callback;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public VODUploadClientImpl(Context context) {
        this.context = context;
    }

    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expiration,
                     ResumableVODUploadCallback callback) {
        this.callback = callback;
        resumeWithToken(accessKeyId, accessKeySecret, securityToken, expiration);
    }

    public void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
        cancelled.add(false);
    }

    public void cancelFile(int index) {
        if (index >= 0 && index < cancelled.size()) {
            cancelled.set(index, true);
        }
    }

    public void start() {
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    upload(index);
                }
            });
        }
    }

    private void upload(int index) {
        if (cancelled.get(index) || callback == null) {
            return;
        }
        UploadFileInfo info = files.get(index);
        callback.onUploadStarted(info);
        if (info.getFilePath() == null || !new File(info.getFilePath()).isFile()) {
            callback.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath());
        } else {
            callback.onUploadFailed(info, "ServiceNotAvailable", "the VOD upload service is not reachable");
        }
    }
}
