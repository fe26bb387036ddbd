// Stand-in for Aliyun VOD upload's VODUploadClientImpl. start() sends the queued files in order, on
// a thread of its own, to the upload endpoint the app is set to (the "app_config" preference
// "oss_endpoint"; the VOD service's own host when unset): POST <endpoint>/vod with the file and the
// STS security token, answered by {"VideoId": ...}. It reports each file as started, its progress,
// succeeded and finished with that video id, or failed ("FileNotExist" when the file is missing,
// the HTTP status or the exception when the request fails), on the main thread. A cancelled file
// is skipped.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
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

    /**
     * Only stores the credentials in this stub; the real client also resumes an upload held up by
     * an expired token.
     */
    public void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    /**
     * The VodInfo is kept but never sent, so the video gets no title, description or cover here,
     * unlike the real SDK.
     */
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
        final String endpoint = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .getString("oss_endpoint", "https://vod.cn-shanghai.aliyuncs.com");
        final int count = files.size();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    upload(i, endpoint);
                }
            }
        }, "vod-upload").start();
    }

    private void upload(final int index, String endpoint) {
        if (cancelled.get(index) || callback == null) {
            return;
        }
        final UploadFileInfo info = files.get(index);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadStarted(info);
            }
        });
        final File file = info.getFilePath() == null ? null : new File(info.getFilePath());
        if (file == null || !file.isFile()) {
            failed(info, "FileNotExist", "file not found: " + info.getFilePath());
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(endpoint + "/vod").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(file.length());
            String type = URLConnection.guessContentTypeFromName(file.getName());
            c.setRequestProperty("Content-Type", type == null ? "application/octet-stream" : type);
            // Only the security token goes with the request; the key id and secret are not used to
            // sign it, as the real client does.
            c.setRequestProperty("x-oss-security-token", securityToken);
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    final long uploaded = sent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadProgress(info, uploaded, file.length());
                        }
                    });
                }
            }
            int status = c.getResponseCode();
            if (status != 200) {
                failed(info, String.valueOf(status), read(c.getErrorStream()));
                return;
            }
            final String videoId = JSON.parseObject(read(c.getInputStream())).getString("VideoId");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled.get(index)) {
                        callback.onUploadSucceed(info);
                        callback.onUploadFinished(info, new VodUploadResult(videoId));
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            failed(info, e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    private void failed(final UploadFileInfo info, final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(info, code, message);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
