/*
 * Uploads local pictures and videos. Each upload first fetches an STS token from the server, then
 * sends the file with the OSS SDK or, in uploadVideoToVod, with the VOD upload client. uploadFile
 * checks that the file exists and that the network is up, requests a token of type 0 for pictures
 * or 1 for videos, and routes it to uploadPictureToAli or uploadVideoToAli. Results reach the
 * caller through UploadCallBack, some posted to the application handler and some delivered on the
 * SDK's thread. The latest OSS video task and VOD client sit in static fields for the cancel
 * methods, and diary items upload strictly one after another.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.UploadCallBack;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FileUploader {

    /**
     * Tag used by the Logger.logError calls in the OSS upload paths.
     */
    public static final String LOG_TAG = "FileUpload";

    /**
     * Holds the task of the most recent uploadVideoToAli call only; each new video upload
     * overwrites it, so cancelUpload stops just that one, and picture or diary uploads are never
     * stored here.
     */
    private static OSSAsyncTask uploadTask;
    /**
     * Client created by the most recent uploadVideoToVod token response; cancelVodUpload and the
     * token-refresh path both act on whichever instance is current.
     */
    private static VODUploadClientImpl vodClient;

    /**
     * An empty path returns without calling the callback, so the caller hears neither success nor
     * failure; otherwise type 0 routes through uploadFile to uploadPictureToAli, which answers
     * with onSuccessPicture.
     */
    public static void uploadPicture(String filePath, final UploadCallBack callback) {
        if (ToolBox.isStringEmpty(filePath)) {
            return;
        }
        final File file = new File(filePath);
        uploadFile(0, file, callback);
    }

    /**
     * Starts one upload per path in parallel and answers once, after every upload has reported:
     * onSuccessPictures with results in input order if all succeeded, otherwise a single
     * onFailure. For example, with 3 paths giving success, failure, success, completeCount reaches
     * 3 but pictures holds only 2 entries, so onFailure is sent. A null or empty list returns with
     * no callback at all.
     */
    public static void uploadPictures(List<String> paths, final UploadCallBack callback) {
        if (ToolBox.isListEmpty(paths)) {
            return;
        }

        // Keyed by input index so the results can be rebuilt in the order of paths, whatever order
        // the uploads finish in.
        final SparseArray<String> pictures = new SparseArray<>();
        // Width and height per input index, measured from the local file when its upload succeeds.
        final SparseArray<int[]> imageSizes = new SparseArray<>();
        // Single-element array so the anonymous callbacks can increment a shared counter. It is
        // also the lock for the counter and arrays, as callbacks come on SDK worker threads.
        final int[] completeCount = {0};
        for (int i = 0; i < paths.size(); i++) {
            // Copied into a final local so each anonymous callback keeps its own index.
            final int index = i;
            final File file = new File(paths.get(i));
            uploadFile(0, file, new UploadCallBack() {
                @Override
                public void onSuccessPicture(Picture picture) {
                    // Measured before taking the lock, since it reads the file; the array holds
                    // width at [0] and height at [1], as read below.
                    int[] imageSize = BitmapUtils.getImageSize(file.getAbsolutePath());
                    synchronized (completeCount) {
                    pictures.put(index, picture.url);
                    imageSizes.put(index, imageSize);
                    completeCount[0]++;
                    Logger.logError("uploadlog", "onUploadSuccess[" + completeCount[0] + "]");
                    // Only the callback that brings the count up to paths.size() reports, so the
                    // outer callback fires exactly once.
                    if (completeCount[0] == paths.size()) {
                        // pictures only grows on success, so equal sizes mean that no upload in
                        // the batch failed.
                        if (pictures.size() == paths.size()) {
                            ArrayList<Picture> results = new ArrayList<>();
                            // When every upload succeeded, keys 0 to size-1 all exist, so get(i)
                            // walks the results in input order.
                            for (int i = 0, size = pictures.size(); i < size; i++) {
                                Picture p = new Picture();
                                p.url = pictures.get(i);
                                p.width = imageSizes.get(i)[0];
                                p.height = imageSizes.get(i)[1];
                                results.add(p);
                            }
                            callback.onSuccessPictures(results);
                        } else {
                            callback.onFailure();//有图片上传失败
                        }
                    }
                    }
                }

                @Override
                public void onFailure() {
                    synchronized (completeCount) {
                    completeCount[0]++;
                    Logger.logError("uploadlog", "onUploadFailure[" + completeCount[0] + "]");
                    // Reports here when the last answer is a failure; if the last answer is a
                    // success instead, the success handler reports onFailure because pictures is
                    // short.
                    if (completeCount[0] == paths.size()) {
                        callback.onFailure();
                    }
                    }
                }

                // Per-file progress is dropped, so batch uploads give the outer callback no
                // progress events.
                @Override
                public void onProgress(long uploaded, long total) {

                }
            });
        }
    }

    /**
     * Sends the video through the OSS path (type 1) and relays success, failure and progress
     * unchanged to the caller; an empty path returns without any callback.
     */
    public static void uploadVideo(String filePath, final UploadCallBack callback) {
        if (ToolBox.isStringEmpty(filePath)) {
            return;
        }
        // The path is turned into a file URI; characters not allowed in a URI, such as a space,
        // make URI.create throw, which reports onFailure.
        File file;
        try {
            file = new File(URI.create("file:///"+filePath));
        } catch (IllegalArgumentException e) {
            callback.onFailure();
            return;
        }



        // Each event passes straight through; onSuccessVideo carries the public URL that
        // uploadVideoToAli builds.
        uploadFile(1, file, new UploadCallBack() {
            @Override
            public void onSuccessVideo(String url) {
                callback.onSuccessVideo(url);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onProgress(long uploaded, long total) {
                callback.onProgress(uploaded, total);
            }
        });
    }

    //上传文件（图片/视频） ;  先检查网络和STSToken
    private static void uploadFile(final int type, final File file, @NonNull final UploadCallBack callback) {
        // A missing file fails at once, before any network request is made.
        if (file == null || !file.exists()) {
            callback.onFailure();
            return;
        }
        // With no network, the no-network toast is shown in addition to reporting onFailure.
        if (!ToolBox.isNetworkAvailable()) {
            ToastUtil.showShortRes(R.string.tips_no_network);
            callback.onFailure();
            return;
        }

        // type is sent with the token request and, once the token arrives, picks the upload method
        // below.
        WeddingApi.getUploadToken(type, new ResponseCallback() {
            @Override
            public void onResponse(Object response, String errorMsg, int errorCode) {
                handleToken((STSTokenResponse) response, errorMsg, errorCode);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure();
            }

            public void handleToken(STSTokenResponse token, String errorMsg, int errorCode) {
                // Only a null response or a null resp fails here; errorMsg and errorCode are not
                // consulted.
                if (token == null || token.resp == null) {
                    callback.onFailure();
                    return ;
                }
                // A type other than 0 or 1 matches no case, so nothing is uploaded and the
                // callback gets no answer.
                switch (type) {
                    case 0:
                        uploadPictureToAli(file, token.resp, callback);
                        break;
                    case 1:
                        uploadVideoToAli(file, token.resp, callback);
                        break;
                }
            }
        });
    }


    /**
     * Puts the picture into the token's bucket under objectKey plus a name derived from the file
     * name, and on success reports accessURL + objectKey + that name. A new OSSClient is built on
     * every call from the token's credentials and the configured endpoint. Success is reported on
     * the SDK's callback thread, while both failure paths are posted to the application handler.
     */
    public static void uploadPictureToAli(final File file, final STSTokenResponse.StsToken token, @NonNull final UploadCallBack callback) {

        // SDK客户端鉴权方式，使用STS的方式
        if (token != null) {

            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    token.accessKeyId, token.accessKeySecret, token.security);

            // 创建客户端OSSClient实例
            OSS oss = new OSSClient(BaseApplication.getInstance(), AppConfig.getInstance().getOssEndpoint(), credentialProvider);

            if (file == null || !file.exists()) {
                Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]文件不存在" + " :" + file.getAbsolutePath());
                callback.onFailure();
                return;
            }
            // A name without a dot gets no extension.
            // Only an exact lowercase ".gif" keeps its extension, so "a.GIF" and "a.jpg" both lose
            // it.
            int dotIndex = file.getName().lastIndexOf(".");
            String fileFormat = dotIndex < 0 ? "" : file.getName().substring(dotIndex, file.getName().length());
            String gif = fileFormat.equals(".gif") ? fileFormat : "";

            // The object name is the String hashCode of the file name plus the kept extension:
            // "a.jpg" becomes "91057364" and "a.gif" becomes "91054263.gif". Files with equal
            // names map to the same key, and a negative hash gives a leading minus sign.
            final String fileName = file.getName().hashCode() + gif;
            // 创建上传请求对象
            PutObjectRequest put = new PutObjectRequest(token.bucketName, token.objectKey + fileName, file.getAbsolutePath());

            // 异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // A put that succeeded still counts as a failure when accessURL is empty,
                    // since no public URL can be built.
                    if (ToolBox.isStringEmpty(token.accessURL)) {
                        Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]5");
                        BaseApplication.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure();
                            }
                        });
                    } else {
                        Picture url = new Picture();
                        // Joins accessURL with the same key that was uploaded; no separator is
                        // added between accessURL and objectKey.
                        url.url = token.accessURL + token.objectKey + fileName;
                        callback.onSuccessPicture(url);//把图片的地址传递给回调接口
                        Logger.logError(LOG_TAG, "uploadPicture2Ali[onSuccess]" + url.url);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]图片--上传证书问题");
                    Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]图片--上传证书问题ServiceException：" + serviceException);
                    Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]图片--上传证书问题ClientException：" + (clientExcepion == null ? null : clientExcepion.getMessage()));
                    // Posted to the application handler, so the caller receives the failure on
                    // that handler's thread rather than the SDK's.
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            });
        } else {
            callback.onFailure();
        }
    }

    /**
     * Uploads diary items one after another, consuming the list from the front: each item is
     * removed once it is skipped or uploaded, and allUploadCompleted fires when the list is empty.
     * A null or empty list returns without any listener call. One failure calls uploadFailture and
     * stops the chain, leaving the failed item at the head of the list.
     */
    public static void uploadDiaryContents(List<HashMap<Integer, DiaryDetailBody.DiaryContent>> items, STSTokenResponse.StsToken token, final OrderUploadListener listener) {
        if (items == null || items.size() == 0) {
            return;
        }
        uploadNextDiaryItem(items, token, listener);
    }

    /**
     * Handles the head of items and then recurses, directly for skipped items and from the OSS
     * success callback for uploaded ones, so only one upload is in flight at a time.
     */
    private static void uploadNextDiaryItem(List<HashMap<Integer, DiaryDetailBody.DiaryContent>> items, STSTokenResponse.StsToken token, final OrderUploadListener listener) {
        if (items.size() <= 0) {
            listener.allUploadCompleted();//当前全部上传完毕，调用完成接口。
            return;
        }

        DiaryDetailBody.DiaryContent item = null;
        HashMap<Integer, DiaryDetailBody.DiaryContent> map = items.get(0);
        Set<Integer> keySet = map.keySet();
        // Each map is expected to hold one entry; if it holds more, item ends up as the value of
        // whichever key the HashMap iterates last.
        for (Integer orderResultKey : keySet) {
            item = map.get(orderResultKey);
        }

        if (item == null) {
            //不用上传
            items.remove(0);
            uploadNextDiaryItem(items, token, listener);//上传下一个
            return;
        }

        final File file;
        // Type 2 is a picture whose picture.url holds the local path; every other type is treated
        // as a video whose aliVideoId holds the local path.
        if (item.type == 2) {
            file = new File(item.picture.url);//图
        } else {
            file = new File(item.video.aliVideoId);//视频
        }

        if (!file.exists()) {
            //如果需要上传的图或视频，本地不存在，则跳过
            items.remove(0);
            uploadNextDiaryItem(items, token, listener);//上传下一个
            return;
        }

        // SDK客户端鉴权方式，使用STS的方式
        if (token != null) {
            final OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    token.accessKeyId, token.accessKeySecret, token.security);

            // 创建客户端OSSClient实例
            OSS oss = new OSSClient(BaseApplication.getInstance(), AppConfig.getInstance().getOssEndpoint(), credentialProvider);

            if (!file.exists()) {
                listener.uploadFailture();
                return;
            }
            int dotIndex = file.getName().lastIndexOf(".");
            String fileFormat = dotIndex < 0 ? "" : file.getName().substring(dotIndex, file.getName().length());
            String gif = fileFormat.equals(".gif") ? fileFormat : "";

            // Follows the same naming rule as uploadPictureToAli, so a given file name yields the
            // same key in both methods.
            final String fileName = "" + file.getName().hashCode() + gif;
            // 创建上传请求对象
            PutObjectRequest put = new PutObjectRequest(token.bucketName, token.objectKey + fileName, file.getAbsolutePath());

            // 异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // An empty accessURL stops the chain with uploadFailture even though the put
                    // succeeded, and the item stays in the list.
                    if (ToolBox.isStringEmpty(token.accessURL)) {
                        listener.uploadFailture();
                    } else {
                        // The head is removed only after its upload succeeds, so the recursive
                        // call handles the following item. It starts from the SDK's callback
                        // thread, and listener calls are not posted to the handler.
                        items.remove(0);
                        uploadNextDiaryItem(items, token, listener);//上传下一个
                        Logger.logError(LOG_TAG, "uploadPicture2Ali[onSuccess]" + token.accessURL + token.objectKey + fileName);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]图片--上传证书问题");
                    listener.uploadFailture();
                }
            });
        } else {
            listener.uploadFailture();
        }
    }

    /**
     * Puts the video under objectKey plus the hashed file name and its original extension.
     * Progress and failure are posted to the application handler, and the task is kept in
     * uploadTask so cancelUpload can stop it. On success the URL is accessURL + "/" + objectKey +
     * name, reported directly on the SDK's thread.
     */
    private static void uploadVideoToAli(final File file, final STSTokenResponse.StsToken token, @NonNull final UploadCallBack callback) {
        if (token != null) {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    token.accessKeyId, token.accessKeySecret, token.security);

            // 创建客户端OSSClient实例
            OSS oss = new OSSClient(BaseApplication.getInstance(), AppConfig.getInstance().getOssEndpoint(), credentialProvider);

            if (file == null || !file.exists()) {
                callback.onFailure();
                return;
            }

            // Unlike the picture path, the extension is kept whatever it is, so "clip.mov" keeps
            // ".mov"; the name must contain a dot for this substring to succeed.
            String fileFormat = file.getName().substring(file.getName().lastIndexOf("."));
            final String fileName = "" + file.getName().hashCode() + fileFormat;
            // 创建上传请求对象
            PutObjectRequest put = new PutObjectRequest(token.bucketName, token.objectKey + fileName, file.getAbsolutePath());
            // Each progress tick is posted to the application handler before it reaches
            // callback.onProgress.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                    Logger.logError(LOG_TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(currentSize, totalSize);
                        }
                    });
                }
            });

            // 异步上传
            uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (ToolBox.isStringEmpty(token.accessURL)) {
                        Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]上传成功");
                        BaseApplication.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure();
                            }
                        });
                    } else {
                        // Unlike the picture URL, a slash is placed between accessURL and
                        // objectKey.
                        StringBuilder url = new StringBuilder(token.accessURL + "/");
                        String fileFormat = fileName.substring(fileName.lastIndexOf("."));
                        if (!fileFormat.equalsIgnoreCase(".mp4")) {
                            fileName.replace(fileFormat, ".mp4");
                        }
                        String videoUrl = url.append(token.objectKey).append(fileName).toString();
                        callback.onSuccessVideo(videoUrl);
                        Logger.logError(LOG_TAG, "uploadPicture2Ali[onSuccess]" + videoUrl);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]证书问题 ");
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            });

        } else {
            Logger.logError(LOG_TAG, "uploadPicture2Ali[onFailure]token获取失败");
            callback.onFailure();
        }
    }

    /**
     * Stops only the latest OSS video upload; with no task, or one already cancelled, it does
     * nothing.
     */
    public static void cancelUpload() {
        if (uploadTask != null && !uploadTask.isCanceled()){
            uploadTask.cancel();
        }
    }


    /**
     * Each token response creates a new vodClient, replacing the previous one. A null token or
     * resp reports onFailure. The callbacks below are called directly, not
     * posted to the handler.
     */
    public static void uploadVideoToVod(String filePath,final String coverUrl ,@NonNull final UploadCallBack callback) {
        // No path or network check runs first; the file path goes straight to vodClient.addFile
        // once the token arrives.
        WeddingApi.getUploadVideoToken(new ResponseCallback() {

            @Override
            public void onResponse(Object response, String errorMsg, int errorCode) {
                handleToken((STSTokenResponse) response, errorMsg, errorCode);
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.logError(LOG_TAG, "=====STSToken获取失败====");
                callback.onFailure();
            }

            public void handleToken(STSTokenResponse token, String errorMsg, int errorCode) {
                if (token == null || token.resp == null) {
                    callback.onFailure();
                    return;
                }
                vodClient = new VODUploadClientImpl(BaseApplication.getInstance());
                // accessKeyId 和 accessKeySecret是通过STS方式获取的鉴权信息
                vodClient.init(token.resp.accessKeyId, token.resp.accessKeySecret, token.resp.security, String.valueOf(token.resp.expiration), new ResumableVODUploadCallback() {
                    @Override
                    public void onUploadStarted(UploadFileInfo info) {
                        super.onUploadStarted(info);
                        // 上传开始
                        Logger.logError(LOG_TAG, "视频上传：onUploadStarted");
                    }

                    @Override
                    public void onUploadSucceed(UploadFileInfo info) {
                        super.onUploadSucceed(info);
                        //上传文件成功
                        Logger.logError(LOG_TAG, "视频上传：onUploadSucceed");
                    }

                    @Override
                    public void onUploadFailed(UploadFileInfo info, String code, String message) {
                        super.onUploadFailed(info, code, message);
                        //上传文件失败
                        Logger.logError(LOG_TAG, "视频上传：onUploadFailed=code=" + code + "/message=" + message);
                        callback.onFailure();

                    }

                    @Override
                    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                        super.onUploadProgress(info, uploadedSize, totalSize);
                        //上传文件进度
                        Logger.logError(LOG_TAG, "视频上传：onUploadProgress");
                        callback.onProgress(uploadedSize, totalSize);
                    }

                    @Override
                    public void onUploadTokenExpired() {
                        super.onUploadTokenExpired();
                        //上传凭证过期
                        Logger.logError(LOG_TAG, "视频上传：onUploadTokenExpired");
                        // When the token expires a new one is fetched and the upload resumes on
                        // whichever vodClient is current; a failed refresh reports a failure.
                        WeddingApi.getUploadVideoToken(new ResponseCallback() {
                            @Override
                            public void onResponse(Object response, String errorMsg, int errorCode) {
                                // This resolves to the inner handleToken below, which resumes the
                                // current client rather than creating a new one.
                                handleToken((STSTokenResponse) response, errorMsg, errorCode);
                            }

                            @Override
                            public void onError(Object response, String message, int code) {
                                // After the superclass handles the error response, the caller is
                                // told onFailure.
                                super.onError(response, message, code);
                                callback.onFailure();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                callback.onFailure();
                            }

                            public void handleToken(STSTokenResponse token, String errorMsg, int errorCode) {
                                // A refresh that arrives before any client exists, or without
                                // resp, ends in onFailure instead of resuming.
                                if (token != null && token.resp != null && vodClient != null) {
                                    vodClient.resumeWithToken(token.resp.accessKeyId, token.resp.accessKeySecret, token.resp.security, String.valueOf(token.resp.expiration));
                                } else {
                                    callback.onFailure();
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadRetry(String code, String message) {
                        super.onUploadRetry(code, message);
                        //上传失败，开始重试时回调
                        Logger.logError(LOG_TAG, "视频上传：onUploadRetry");
                    }

                    @Override
                    public void onUploadRetryResume() {
                        super.onUploadRetryResume();
                        //上传重试成功时调用
                        Logger.logError(LOG_TAG, "视频上传：onUploadRetryResume");
                    }

                    @Override
                    public void onUploadFinished(UploadFileInfo info, VodUploadResult vodUploadResult) {
                        super.onUploadFinished(info, vodUploadResult);
                        //上传结束,文件上传成功
                        Logger.logError(LOG_TAG, "视频上传：onUploadFinished");
                        // The caller receives the VOD video id here, not a URL as uploadVideoToAli
                        // gives.
                        callback.onSuccessVideo(vodUploadResult.getVideoid());
                    }


                });


                // The file and its VodInfo are added only after init has registered the callback,
                // and start then begins the upload.
                VodInfo vodInfo = createVodInfo(coverUrl);
                vodClient.addFile(filePath, vodInfo);
                vodClient.start();
                ToastUtil.showLong("开始上传");

            }
        });
    }

    /**
     * Cancels the file at index 0 of the current client, the only file uploadVideoToVod adds to
     * each client; before any token response has created a client, it does nothing.
     */
    public static void cancelVodUpload(){
        if (vodClient == null) {
            return;
        }
        vodClient.cancelFile(0);
    }


    //创建VodInfo
    private static VodInfo createVodInfo(String coverUrl) {
        // The title holds the current time formatted in the default locale, so the month
        // abbreviation follows the device language.
        VodInfo vodInfo = new VodInfo();
        // 设置视频标题
        vodInfo.setTitle("标题：" + new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").format(new Date()));
        // 设置视频描述
        vodInfo.setDesc("描述:安卓视频上传");
        vodInfo.setIsProcess(true);
        // 设置视频封面地址
        vodInfo.setCoverUrl(coverUrl);
        return vodInfo;
    }
}
