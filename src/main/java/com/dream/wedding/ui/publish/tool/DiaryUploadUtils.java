/*
 * Uploads a diary's local pictures to OSS object storage and its videos to the VOD upload service,
 * one item at a time, and reports through an OrderUploadListener. Each list item maps a
 * caller-chosen integer key to a local path. The upload methods take the head item and either skip
 * it and recurse at once, or upload it and recurse from the success callback. So items finish in
 * list order, and the next starts only after the previous one succeeds. A failure calls
 * uploadFailture and ends the chain, with the failed item still at the head. Pictures queue in the
 * static allUrl and videos in the caller's own list. Because this state is static, a new picture
 * call replaces the queue of a run still going.
 */
package com.dream.wedding.ui.publish.tool;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.StsToken;
import com.dream.wedding.bean.response.STSTokenResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.UntaggedLogger;
import unnamed.ResponseCallback;
import unnamed.Logger;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class DiaryUploadUtils {
    /**
     * The picture queue. The head is the item in progress, removed only when it succeeds or is
     * skipped.
     */
    private static List<HashMap<Integer, String>> allUrl = new ArrayList<HashMap<Integer, String>>();

    /**
     * The latest VOD client. Each video upload replaces it, and token refresh and
     * cancelUploadVideo2Ali act on whichever client it holds at that moment.
     */
    private static VODUploadClientImpl uploader;

    public static void uploadPicsByOrder(List<HashMap<Integer, String>> picPaths, StsToken token, OrderUploadListener listener) {
        // A null or empty list returns without any listener call, so the caller receives no
        // allPicsUploadComleted in that case.
        if (picPaths == null || picPaths.size() == 0)
            return;
        allUrl.clear();
        // The items are copied, so the caller's picture list is not consumed by the removals
        // below.
        allUrl.addAll(picPaths);
        ossUploadPic(token, listener);
    }

    public static void uploadVideoByOrder(List<HashMap<Integer, String>> videoUrls, HashMap<Integer, String> coverUrl, StsToken token, OrderUploadListener listener) {
        if (videoUrls == null || videoUrls.size() == 0)
            return;
        allUrl.clear();
        // Only videoUrls itself is passed on, so the caller's list shrinks as videos finish or are
        // skipped.
        allUrl.addAll(videoUrls);
        ossUploadVideo(videoUrls, coverUrl, token, listener);
    }


    private static void ossUploadPic(final StsToken token, final OrderUploadListener listener) {
        // An empty queue means every item was uploaded or skipped; this is where the recursion
        // ends.
        if (allUrl.size() <= 0) {
            listener.allPicsUploadComleted();
            return;
        }

        String url = "";
        // Keeps the value of the last key, so each item is expected to hold one entry; for
        // example, {3: "/sd/a.jpg"} gives "/sd/a.jpg". An empty map leaves "", which the exists
        // check below skips.
        for (Integer key : allUrl.get(0).keySet()) {
            url = allUrl.get(0).get(key);
        }
        if (url == null) {
            allUrl.remove(0);
            ossUploadPic(token, listener);
            return;
        }


        // A path containing "http" counts as already remote. It is dropped with no
        // eachPicUploadCompleted call.
        if (url.contains("http")) {
            allUrl.remove(0);
            ossUploadPic(token, listener);
            return;
        }

        File file = new File(url);
        // Skips happen synchronously, so a run of skipped items deepens the recursion by one call
        // per item.
        if (!file.exists()) {
            allUrl.remove(0);
            ossUploadPic(token, listener);
            return;
        }

        // A null token fails only after the skip checks. A queue made only of remote or missing
        // items still ends with allPicsUploadComleted.
        if (token != null) {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    token.getAccessKeyId(),
                    token.getAccessKeySecret(),
                    token.getSecurity());
            // A client is built for each picture from the token's temporary credentials and the
            // configured endpoint.
            OSS oss = new OSSClient(BaseApplication.getInstance(), AppConfig.getInstance().getOssEndpoint(), credentialProvider);

            if (!file.exists()) {
                listener.uploadFailture();
                return;
            }

            // only a .gif keeps its extension in the object key
            int dotIndex = file.getName().lastIndexOf(".");
            String suffix = dotIndex < 0 ? "" : file.getName().substring(dotIndex, file.getName().length());
            if (!suffix.equals(".gif"))
                suffix = "";
            // The object key is the token's prefix plus the hashCode of the file name. "a.jpg"
            // becomes "<hash>" and "b.gif" becomes "<hash>.gif". hashCode can be negative, which
            // gives a leading minus sign. A name without a dot gets no suffix.
            final String fileName = file.getName().hashCode() + suffix;
            // The object goes into the token's bucket, under the token's key prefix followed by
            // fileName.
            PutObjectRequest put = new PutObjectRequest(token.getBucketName(),
                    token.getObjectKey() + fileName, file.getAbsolutePath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Reports the bytes sent for the current file only, so the count starts again
                    // with each picture.
                    listener.uploadProgress(currentSize);
                }
            });
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Without an access URL no public address can be formed. The success is
                    // reported as a failure, and the picture stays at the head of the queue.
                    if (ToolBox.isStringEmpty(token.getAccessURL())) {
                        listener.uploadFailture();
                        return;
                    } else {
                        // The public URL is accessURL + objectKey + fileName, given to every key
                        // in the item's map. For example, key 2 receives
                        // "<accessURL><prefix><hash>".
                        HashMap<Integer, String> picUrlMap = allUrl.remove(0);
                        for (Integer picType : picUrlMap.keySet()) {
                            listener.eachPicUploadCompleted(picType, token.getAccessURL() + token.getObjectKey() + fileName);
                        }
                    }

                    UntaggedLogger.log((Object) ("pic_size : " + allUrl.size() + "\n urls: " + allUrl));
                    // Recursing only from here means the next picture starts after this one has
                    // been stored.
                    ossUploadPic(token, listener);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // There is no retry. The chain stops, and the remaining items stay in allUrl
                    // until the next call clears it.
                    listener.uploadFailture();
                }
            });
        } else {
            listener.uploadFailture();
        }
    }

    private static void ossUploadVideo(final List<HashMap<Integer, String>> videoUrls, final HashMap<Integer, String> coverUrls, final StsToken token, final OrderUploadListener listener) {
        Logger.d("Token:", String.valueOf(token != null));
        // The video chain ends with allUploadCompleted, not with the picture completion callback.
        if (videoUrls.size() <= 0) {
            listener.allUploadCompleted();
            return;
        }

        String video_local_url = "";
        String cover_local_url = "";
        HashMap<Integer, String> stringHashMap = videoUrls.get(0);
        // Takes the same last-entry value as the picture path. The cover is looked up under the
        // same key, and it is null when coverUrls has no entry for that key.
        for (Integer key : stringHashMap.keySet()) {
            video_local_url = stringHashMap.get(key);
            cover_local_url = coverUrls.get(key);
        }
        if (video_local_url == null) {
            videoUrls.remove(0);
            ossUploadVideo(videoUrls, coverUrls, token, listener);
            return;
        }

        // A value without "/" is not treated as a local path, so it is skipped like a missing
        // file.
        if (!video_local_url.contains("/")) {
            videoUrls.remove(0);
            ossUploadVideo(videoUrls, coverUrls, token, listener);
            return;
        }

        File file = new File(video_local_url);
        if (!file.exists()) {
            videoUrls.remove(0);
            ossUploadVideo(videoUrls, coverUrls, token, listener);
            return;
        }
        if (token != null) {
            // A new client for each video is stored in the static field, so the token-refresh
            // callback and the cancel method reach the current upload.
            uploader = new VODUploadClientImpl(BaseApplication.getInstance());
            uploader.init(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurity(), token.getExpiration() + "", new ResumableVODUploadCallback() {
                @Override
                public void onUploadRetry(String code, String message) {
                    super.onUploadRetry(code, message);
                    UntaggedLogger.log((Object) "视频上传：onUploadRetry");
                }

                @Override
                public void onUploadRetryResume() {
                    super.onUploadRetryResume();
                    UntaggedLogger.log((Object) "视频上传：onUploadRetryResume");
                }

                @Override
                public void onUploadStarted(UploadFileInfo uploadFile) {
                    super.onUploadStarted(uploadFile);
                    UntaggedLogger.log((Object) "视频上传：onUploadStarted");
                }

                @Override
                public void onUploadSucceed(UploadFileInfo uploadFile) {
                    super.onUploadSucceed(uploadFile);
                    UntaggedLogger.log((Object) "视频上传：onUploadSucceed");
                }


                @Override
                public void onUploadProgress(UploadFileInfo uploadFile, long uploadedSize, long totalSize) {
                    super.onUploadProgress(uploadFile, uploadedSize, totalSize);
                    UntaggedLogger.debug("视频上传进度" + uploadedSize);
                    listener.uploadProgress(uploadedSize);
                }

                // When the upload credentials expire, a fresh video token is fetched from the
                // server and the same upload continues. If the response is empty or the client is
                // gone, the upload is reported as failed.
                @Override
                public void onUploadTokenExpired() {
                    super.onUploadTokenExpired();
                    UntaggedLogger.log((Object) "视频上传：onUploadTokenExpired");

                    WeddingApi.getUploadVideoToken(new ResponseCallback<STSTokenResponse>() {
                        @Override
                        public void onResponse(STSTokenResponse response, String msgError, int code) {
                            if (response == null || response.resp == null || uploader == null) {
                                listener.uploadFailture();
                                return;
                            }
                            // resumeWithToken continues the paused file with the new credentials,
                            // so the upload does not start over.
                            uploader.resumeWithToken(response.resp.accessKeyId, response.resp.accessKeySecret, response.resp.security, response.resp.expiration + "");
                        }

                        @Override
                        public void onError(STSTokenResponse response, String message, int code) {
                            super.onError(response, message, code);
                            listener.uploadFailture();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            listener.uploadFailture();
                        }
                    });
                }

                @Override
                public void onUploadFailed(UploadFileInfo uploadFile, String code, String message) {
                    super.onUploadFailed(uploadFile, code, message);
                    UntaggedLogger.log((Object) ("视频上传：onUploadFailed=code=" + code + "/message=" + message));
                    listener.uploadFailture();
                }

                @Override
                public void onUploadFinished(UploadFileInfo uploadFile, VodUploadResult uploadResult) {
                    super.onUploadFinished(uploadFile, uploadResult);
                    // Without a result there is no video id to report, so a finish without a
                    // result counts as a failure and the item stays at the head.
                    if (uploadResult == null) {
                        listener.uploadFailture();
                        return;
                    }
                    // The head is removed only after the upload finishes. Every key in its map
                    // receives the same video id before the next video starts.
                    HashMap<Integer, String> stringHashMap = videoUrls.remove(0);
                    for (Integer pos : stringHashMap.keySet()) {
                        listener.eachVideoUploadComleted(pos, uploadResult.getVideoid());
                    }
                    ossUploadVideo(videoUrls, coverUrls, token, listener);
                }
            });

            VodInfo vodInfo = getVodInfo(cover_local_url);
            uploader.addFile(video_local_url, vodInfo);
            // Each client is given exactly one file, so start uploads only this video.
            uploader.start();
        } else {
            listener.uploadFailture();
        }
    }

    /**
     * Uploads one video outside the queue. It does no path checks, reports the result under index
     * 0 and then calls allUploadCompleted. A null token fails at once.
     */
    public static void ossUploadVideoSingle(final String videoUrl, final String coverUrl, final StsToken token, final OrderUploadListener listener) {
        if (token != null) {
            uploader = new VODUploadClientImpl(BaseApplication.getInstance());
            uploader.init(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurity(), token.getExpiration() + "", new ResumableVODUploadCallback() {
                @Override
                public void onUploadStarted(UploadFileInfo uploadFile) {
                    super.onUploadStarted(uploadFile);
                    UntaggedLogger.log((Object) "视频上传：onUploadStarted");
                }

                @Override
                public void onUploadSucceed(UploadFileInfo uploadFile) {
                    super.onUploadSucceed(uploadFile);
                    UntaggedLogger.log((Object) "视频上传：onUploadSucceed");
                }

                @Override
                public void onUploadFailed(UploadFileInfo uploadFile, String code, String message) {
                    super.onUploadFailed(uploadFile, code, message);
                    UntaggedLogger.log((Object) ("视频上传：onUploadFailed=code=" + code + "/message=" + message));
                    listener.uploadFailture();
                }

                @Override
                public void onUploadProgress(UploadFileInfo uploadFile, long uploadedSize, long totalSize) {
                    super.onUploadProgress(uploadFile, uploadedSize, totalSize);
                    listener.uploadProgress(uploadedSize);
                }

                @Override
                public void onUploadTokenExpired() {
                    super.onUploadTokenExpired();
                    UntaggedLogger.log((Object) "视频上传：onUploadTokenExpired");

                    WeddingApi.getUploadVideoToken(new ResponseCallback<STSTokenResponse>() {
                        @Override
                        public void onResponse(STSTokenResponse response, String msgError, int code) {
                            if (response == null || response.resp == null || uploader == null) {
                                listener.uploadFailture();
                                return;
                            }
                            uploader.resumeWithToken(response.resp.accessKeyId, response.resp.accessKeySecret, response.resp.security, response.resp.expiration + "");
                        }

                        @Override
                        public void onError(STSTokenResponse response, String message, int code) {
                            super.onError(response, message, code);
                            listener.uploadFailture();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            listener.uploadFailture();
                        }
                    });
                }

                @Override
                public void onUploadRetry(String code, String message) {
                    super.onUploadRetry(code, message);
                    UntaggedLogger.log((Object) "视频上传：onUploadRetry");
                }

                @Override
                public void onUploadRetryResume() {
                    super.onUploadRetryResume();
                    UntaggedLogger.log((Object) "视频上传：onUploadRetryResume");
                }

                @Override
                public void onUploadFinished(UploadFileInfo uploadFile, VodUploadResult uploadResult) {
                    super.onUploadFinished(uploadFile, uploadResult);

                    if (uploadResult == null) {
                        listener.uploadFailture();
                        return;
                    }
                    // The index is always 0 here, since there is no list position for a single
                    // video.
                    listener.eachVideoUploadComleted(0, uploadResult.getVideoid());
                    listener.allUploadCompleted();
                }
            });
            VodInfo vodInfo = getVodInfo(coverUrl);
            uploader.addFile(videoUrl, vodInfo);
            uploader.start();
        } else {
            listener.uploadFailture();
        }
    }

    public static void cancelUploadVideo2Ali() {
        // Does nothing if no video upload has started yet.
        if (uploader == null)
            return;
        // Each client holds a single file, so index 0 is the video currently uploading on the
        // latest client.
        uploader.cancelFile(0);
    }

    /**
     * Builds upload metadata: a title with a timestamp, a fixed description, processing turned on
     * and the given cover path, which may be null. The "MMM" month uses the default locale's
     * abbreviation.
     */
    private static VodInfo getVodInfo(String coverPath) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("标题：" + new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").format(new Date()));
        vodInfo.setDesc("描述:安卓视频上传");
        vodInfo.setIsProcess(true);
        vodInfo.setCoverUrl(coverPath);
        return vodInfo;
    }
}
