/*
 * Makes the skin file available and applies it: when the file at skinFile is missing it clears
 * leftovers, downloads skinUrl to that path and loads the skin once the download completes; when
 * the file already exists the skin is loaded right away. cancelDownload returns the app to its
 * default theme through the same skin manager.
 */
package unnamed;

import java.io.File;

import skin.support.SkinCompatManager;

/**
 * 下载皮肤
 */

public class SkinDownloader {
    public static void downloadSkin(String skinFile, String skinUrl) {

        // Removes any file at skinFile and at its temp path before the new download task starts.
        if (!FileUtils.fileExists(skinFile)) {
            //删除旧的皮肤文件
            new File(skinFile).delete();
            new File(DownloadPathUtils.getTempPath(skinFile)).delete();
            new DownloadTask(skinUrl)
                    .setPath(skinFile, false)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setListener(new DownloadListener() {

                        // Every callback except completed only defers to the base listener, so a
                        // failed, paused or warned download leaves the current skin unchanged.
                        @Override
                        protected void pending(DownloadTask task, int readCount, int totalCount) {
                            super.pending(task, readCount, totalCount);
                        }

                        @Override
                        protected void progress(DownloadTask task, int readCount, int totalCount) {
                            super.progress(task, readCount, totalCount);
                        }

                        @Override
                        protected void error(DownloadTask task, Throwable e) {
                            super.error(task, e);
                        }

                        @Override
                        protected void connected(DownloadTask task, String filePath, boolean isSdcardAvailable, int readCount, int totalCount) {
                            super.connected(task, filePath, isSdcardAvailable, readCount, totalCount);
                        }

                        @Override
                        protected void paused(DownloadTask task, int readCount, int totalCount) {
                            super.paused(task, readCount, totalCount);
                        }

                        @Override
                        protected void completed(DownloadTask task) {
                            super.completed(task);
                            // The skin is applied only after the download completes; loadSkin
                            // names a fixed skin rather than skinFile, so this branch and the one
                            // below load the same skin.
                            SkinCompatManager.getInstance().loadSkin("android.skin", null, Integer.MAX_VALUE);
                        }

                        @Override
                        protected void warn(DownloadTask task) {
                            super.warn(task);
                        }
                    })
                    .start();
        } else {
            SkinCompatManager.getInstance().loadSkin("android.skin", null, Integer.MAX_VALUE);
        }
    }

    /**
     * Resets the app to its default theme via the skin manager.
     */
    public static void cancelDownload() {
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }
}
