/*
 * Runs an in-app upgrade. It reads a VersionInfo from the launching intent, asks the user whether
 * to update, downloads the APK through the system DownloadManager into the public Downloads
 * directory, and hands the file to the package installer. startUpdate reuses an APK already on
 * disk, guided by the download status saved under "download_manager_id", or else enqueues a new
 * download. A broadcast receiver triggers installation when the download completes. For
 * upgradeType 1, a once-a-second timer also drives a progress dialog. On Android 8.0 and later,
 * installation may first detour through the unknown-sources settings screen, and onActivityResult
 * decides whether to finish, prompt again or retry the install.
 */
package com.dream.wedding.ui.main;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.VersionInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.PreferenceHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.CenterMessageDialog;

/**
 * 版本更新界面
 */
@NBSInstrumented
public class UpdateAppActivity extends Activity {

    public NBSTraceUnit traceUnit;

    /**
     * Set in loadVersionInfo; every later step reads its upgradeType, text, clientVersion or
     * downloadURL.
     */
    private VersionInfo versionInfo;
    /**
     * Id of the current DownloadManager request. startDownload sets it, and queryDownloadStatus
     * overwrites it from preferences, so the polling timer reads whichever was assigned last.
     */
    private long downloadId;
    /**
     * Only created for upgradeType 1; cancelled when polling sees the download end, or in
     * onDestroy.
     */
    private Timer progressTimer;
    /**
     * At most one receiver is held, because registerDownloadReceiver unregisters the previous one
     * before replacing it.
     */
    private BroadcastReceiver downloadReceiver;
    private ProgressDialog progressDialog;

    /**
     * Must name the same file that startDownload writes and installApk opens, since startUpdate
     * uses its existence to choose between reusing it and downloading again.
     */
    private String apkFilePath;
    private String apkFileName;
    /**
     * The two request codes let onActivityResult tell a return from the settings screen apart from
     * a return from the installer.
     */
    private final int manageSourcesRequestCode = 1111;
    private final int installRequestCode = 1112;
    private String downloadDirectory = Environment.DIRECTORY_DOWNLOADS;
    /**
     * Static, so one handle is shared by all instances. startDownload assigns it, and
     * queryDownloadStatus fetches it lazily while it is still null.
     */
    static DownloadManager downloadManager;



    /**
     * Passes the version data under the "data" extra, the key loadVersionInfo reads back.
     */
    public static void start(Context context, VersionInfo versionInfo) {
        Intent intent = new Intent(context, UpdateAppActivity.class);
        intent.putExtra("data", versionInfo);
        context.startActivity(intent);
    }

    private void loadVersionInfo() {
        Intent intent = getIntent();
        // A VersionInfo must be present under "data", since the following lines read its fields
        // directly.
        versionInfo = intent.getParcelableExtra("data");

        // The name embeds clientVersion, so each version downloads to its own file; clientVersion
        // "5.2.0" gives a name ending in "-5.2.0.apk".
        apkFileName = "梦婚礼-" + versionInfo.clientVersion + ".apk";

        apkFilePath = Environment.getExternalStoragePublicDirectory(downloadDirectory) + File.separator + apkFileName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing brackets the whole onCreate body, so exitMethod has to stay the last call.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, null);
        overridePendingTransition(R.anim.pop_ac_in, R.anim.pop_ac_out);
        // Version data must be loaded before showUpdateDialog, which reads upgradeType and text.
        loadVersionInfo();
        showUpdateDialog();
        NBSTraceEngine.exitMethod();
    }

    /***
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        // Clears a progress dialog left from an earlier download when the prompt is shown again
        // after a cancelled install.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        CenterMessageDialog dialog = new CenterMessageDialog(this);
        dialog.setCancelable(false);

        // upgradeType 1 offers only the update button on a non-cancellable dialog, so it cannot be
        // declined. Type 2 adds a decline button that closes the activity. Any other value calls
        // neither show method.
        if (versionInfo.upgradeType == 1) {
            dialog.showRightButton(versionInfo.text, "立即更新", v -> onUpdateClicked(dialog, v));
        } else if (versionInfo.upgradeType == 2) {//提示更新
            dialog.showTwoButtonsWithListeners(versionInfo.text, "暂不更新", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    dialog.dismissDialog();
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, "立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismissDialog();
                    startUpdate();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * 点击立即更新时调用
     */
    private void onUpdateClicked(final CenterMessageDialog dialog, View v) {
        startUpdate();
        dialog.dismissDialog();
    }

    /**
     * 开始下载
     */
    private void startUpdate() {
        // A file already at apkFilePath may come from a finished, running or failed earlier
        // download, so its recorded status decides what happens instead of a new download.
        if (FileUtils.fileExists(apkFilePath)) {//apk文件存在
            // queryDownloadStatus reports PENDING as RUNNING and unrecognised statuses as 1000. It
            // returns 0 when no row matches the saved id, and 0 falls to the default case, which
            // installs the existing file.
            int state = queryDownloadStatus();
            switch (state) {
                case DownloadManager.STATUS_RUNNING://正在下载
                case DownloadManager.STATUS_PENDING://准备下载
                    ToastUtil.showLong("正在下载中，请稍后..");
                    break;
                case DownloadManager.STATUS_FAILED://下载失败
                    ToastUtil.showLong("下载失败，请移步应用市场下载更新");
                    break;
                case DownloadManager.STATUS_PAUSED://暂停
                    ToastUtil.showLong("您已暂停下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://下载成功
                    tryInstall(true);
                    break;
                // 1000 is the value queryDownloadStatus returns for a status it does not
                // recognise.
                case 1000://未知错误
                    ToastUtil.showLong("未知错位，请移步应用市场下载更新");
                    break;
                default:
                    tryInstall(true);
                    break;
            }
            return;
        }

        // An empty downloadURL ends the update here without any message.
        if (TextUtils.isEmpty(versionInfo.downloadURL)) {
            return;
        }

        //开始下载
        try {
            if (ToolBox.isSdCardMounted()) {
                // When isNetworkConnected is false, a second prompt lets the user defer, which
                // finishes the activity, or start the download anyway.
                if (ToolBox.isNetworkConnected(BaseApplication.getInstance())) {
                    startDownload();
                } else {
                    final CenterMessageDialog c = new CenterMessageDialog(this);
                    c.setCanceledOnTouchOutside(true);
                    c.setTitle("您尚未链接WIFI，是否继续？");
                    c.hideContent();
                    c.setCancelable(false);
                    c.showTwoButtonsWithListeners("", "稍后下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            finish();
                            c.dismissDialog();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, "继续下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            startDownload();
                            c.dismissDialog();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                ToastUtil.showLong("存储卡不存在无法下载");
            }
        } catch (Exception e) {
            // Any exception from the checks or from starting the download is only logged, so the
            // user sees no message.
            Logger.logError("Exception", e.getMessage());
        }
    }

    /**
     * 开始下载,下载完成后开始安装
     */
    private void startDownload() {
        // Assigns the shared static handle that the polling timer queries.
        downloadManager = ((DownloadManager) BaseApplication.getInstance().getSystemService(DOWNLOAD_SERVICE));
        Uri uri = Uri.parse(versionInfo.downloadURL);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        // Targets the same Downloads directory and file name that apkFilePath and installApk use.
        req.setDestinationInExternalPublicDir(downloadDirectory, apkFileName);
        // Keeps the system notification visible while downloading and after it completes.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = downloadManager.enqueue(req);

        // Saving the id lets a later launch ask DownloadManager about this download through
        // queryDownloadStatus.
        PreferenceHelper.putLong("download_manager_id", downloadId);

        // The receiver captures this id, so only the completion broadcast for this request
        // triggers installation.
        registerDownloadReceiver(downloadId, UpdateAppActivity.this);

        // For upgradeType 1, a non-cancellable progress dialog covers the screen until polling
        // sees the download end. Other types only show a toast and let the download continue in
        // the background.
        if (versionInfo.upgradeType == 1) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("梦婚礼-" + versionInfo.clientVersion);
            progressDialog.setMessage("努力下载中,请等待...");

            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setSecondaryProgress(0);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The task runs on the timer's own thread, first after one second and then every
            // second.
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                public void run() {

                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                    Cursor c = downloadManager.query(query);
                    if (c != null) {
                        try {
                            if (c.moveToFirst()) {
                                //字节为单位
                                int bytesSoFar = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                int bytesTotal = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                                // Percent of bytes received, with float division so the ratio is
                                // not truncated to 0 before scaling. For example, 2,500,000 of
                                // 10,000,000 bytes gives 0.25 × 100 = 25.
                                int p = (int) ((bytesSoFar / (float) bytesTotal) * 100);
                                Logger.logError("xlf", "P=" + p);
                                progressDialog.setProgress(p);
                                // Polling stops once all bytes have arrived or the status is
                                // terminal. This only closes the dialog; installation is left to
                                // the broadcast receiver.
                                if (bytesSoFar == bytesTotal || status == DownloadManager.STATUS_FAILED
                                        || status == DownloadManager.STATUS_SUCCESSFUL) {
                                    progressDialog.dismiss();
                                    progressTimer.cancel();
                                }
                            }
                        } finally {
                            if (c != null) {
                                c.close();
                            }
                        }
                    }
                }
            }, 1000, 1000);
        } else {
            ToastUtil.showLong("开始下载..");
        }
    }


    /**
     * 注册下载广播接收
     */
    private void registerDownloadReceiver(final long downloadId, Context context) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Unregistering the old receiver first keeps only one completion receiver registered when
        // a download is started again.
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
        }

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is used when the broadcast carries no download id.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    // Resetting the saved id to 0 marks this download as handled, so later status
                    // checks no longer look up this request.
                    PreferenceHelper.putLong("download_manager_id", 0L);
                    tryInstall(true);
                }
            }
        };

        // Registered on the passed context, which every call site passes as this activity, so
        // onDestroy unregisters it.
        context.registerReceiver(downloadReceiver, filter);
    }

    /**
     * 查询下载状态
     */
    private int queryDownloadStatus() {
        // Stays 0 when the cursor has no row for the saved id.
        int status = 0;

        DownloadManager.Query query = new DownloadManager.Query();
        // Reads the id saved by startDownload, so the status survives across launches; this also
        // overwrites the downloadId field.
        downloadId = PreferenceHelper.getLong("download_manager_id", 0L);
        query.setFilterById(downloadId);
        if (downloadManager == null) {
            downloadManager = ((DownloadManager) BaseApplication.getInstance().getSystemService(DOWNLOAD_SERVICE));
        }

        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            switch (cursor.getInt(columnIndex)) {
                case DownloadManager.STATUS_PAUSED://暂停
                    status = DownloadManager.STATUS_PAUSED;
                    break;
                // PENDING is folded into RUNNING, so startUpdate shows the same in-progress toast
                // for both.
                case DownloadManager.STATUS_PENDING://准备下载
                case DownloadManager.STATUS_RUNNING://正在下载
                    status = DownloadManager.STATUS_RUNNING;
                    break;
                case DownloadManager.STATUS_FAILED://下载失败
                    status = DownloadManager.STATUS_FAILED;
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    status = DownloadManager.STATUS_SUCCESSFUL;
                    break;
                // Any status outside the five handled above maps to the 1000 sentinel.
                default://未知状态
                    status = 1000;
                    break;
            }
        }
        cursor.close();
        return status;
    }

    /**
     * 安装
     */
    private void tryInstall(boolean showPermissionDialog) {
        // canRequestPackageInstalls exists from API 26. Earlier versions go straight to the
        // installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 先判断是否有安装未知来源应用的权限
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else if (showPermissionDialog) {
                // A first attempt passes true and goes straight to the settings screen. The retry
                // from onActivityResult passes false, so a user who returns without granting the
                // permission sees an explanation instead.
                openUnknownSourcesSettings();
            } else {
                showInstallPermissionDialog();
            }
        } else {
            installApk();
        }
    }

    /**
     * 显示安装权限对话框
     */
    private void showInstallPermissionDialog() {
        final CenterMessageDialog dialog = new CenterMessageDialog(this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setTitle("安装权限");
        dialog.setCancelable(false);
        // For upgradeType 1, the only choice is to open settings. Other types can also cancel,
        // which finishes the activity.
        if (versionInfo.upgradeType == 1) {
            dialog.showRightButton("不开启此权限将无法正常安装，请在设置中开启此权限", "继续安装", new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    openUnknownSourcesSettings();
                    dialog.dismissDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            dialog.showTwoButtonsWithListeners("不开启此权限将无法正常安装，请去设置中开启此权限", "取消安装", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    finish();
                    dialog.dismissDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, "继续安装", new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    openUnknownSourcesSettings();
                    dialog.dismissDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void installApk() {
        // Rebuilds the same path as apkFilePath from the directory and file name.
        File file = new File(Environment.getExternalStoragePublicDirectory(downloadDirectory), apkFileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.dream.wedding5.fileProvider", file);//与mainifest中的authorities 一致
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // The install request code makes onActivityResult finish on RESULT_OK and show the update
        // prompt again otherwise.
        startActivityForResult(intent, installRequestCode);
    }

    /**
     * 打开安装权限管理
     */
    private void openUnknownSourcesSettings() {
        // 注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // The package: URI opens the setting for this app only; the result returns under
        // manageSourcesRequestCode.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, manageSourcesRequestCode);
    }

    /**
     * 释放资源
     */
    public void releaseResources(Context context) {
        // Releases the same resources as onDestroy, but unregisters the receiver from the context
        // given by the caller.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.logError("xlf", "requestCode=" + requestCode + "|resultCode=" + resultCode);
        // 安装后的回调
        if (requestCode == installRequestCode && resultCode == RESULT_OK) {
            // Only an install result with RESULT_OK ends the activity.
            finish();
        } else if (requestCode == installRequestCode) {//取消
            // A cancelled or failed install returns to the update prompt so the user can try
            // again.
            showUpdateDialog();
        } else {//允许安装应用返回
            // Any other request code, which here means a return from the unknown-sources settings,
            // retries the install with the explanatory dialog for a still-missing permission.
            tryInstall(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling task, which would otherwise keep querying and updating the progress
        // dialog after the activity is gone.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * These lifecycle overrides only report each event to the tracing instrumentation and then
     * delegate to the superclass.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
