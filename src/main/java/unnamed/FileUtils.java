/*
 * Static helpers for files on Android storage: reading and copying bytes, turning a Uri into a
 * path, saving bitmaps and GIFs under the app's picture directories, deleting cache and temporary
 * folders, checking free space and file age, and formatting byte counts. Saves into the album
 * directory end with scanMediaFile, which asks the media scanner to index the new file. Cache
 * locations come from getCacheRoot, which prefers external storage when it is mounted. Reading and
 * copying helpers catch errors and return null, false or an empty list, while the save helpers
 * throw to the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.dream.wedding.base.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static final int KILO = 1024; // 1024
    /**
     * Threshold in megabytes for hasEnoughStorage; free space must be strictly above it.
     */
    public static final int MIN_FREE_SPACE_MB = 10;

    /** 根据path获取文件名字 */
    public static String getFileName(String path) {
        // Returns everything after the last slash, so "a/b.jpg" gives "b.jpg" and a trailing slash
        // gives an empty string. end is a length and never -1, so only a path with no slash
        // returns null.
        int start = path.lastIndexOf("/");
        int end = path.length();
        if (start != -1 && end != -1) {
            return path.substring(start + 1, end);
        } else {
            return null;
        }

    }

    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        // A missing file or any read error returns null; otherwise the file is read in 4096-byte
        // chunks until read returns -1.
        if (!(file.exists())) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream((int) file.length());
        byte[] buf = new byte[4096];
        int len = -1;
        FileInputStream bis = null;
        try {
            bis = new FileInputStream(file);
            while (-1 != (len = bis.read(buf))) {
                baos.write(buf, 0, len);
            }
            byte[] data = baos.toByteArray();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定Uri的真实路径
     */
    public static String getPathFromUri(Uri uri) {
        // Only a null Uri returns null; a content Uri with no row or no data column leaves this
        // empty string as the result.
        String path = "";
        if (null == uri) return null;
        try {
            String scheme = uri.getScheme();
            // A Uri without a scheme and a file Uri are both taken as plain paths.
            if (null == scheme) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // For content Uris the media store's data column is queried, and the first row's
                // value is used as the file path.
                Cursor cursor = BaseApplication.getInstance().getContentResolver().query(uri,
                        new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(
                                MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the Uri's own string form is returned in place of a path.
            return uri.toString();
        }
        return path;
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /*
     * 递归删除文件
     */
    public static void deleteFile(File file) {
        // Depth-first: a directory's children are deleted before the directory itself, because a
        // non-empty directory cannot be removed. For a plain file the final delete below finds
        // nothing left to remove.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * 清理临时目录
     */
    public static void clearTempDir() {
        // Does the same as deleteFile on the frame directory, removing the directory too;
        // saveFrameBitmap recreates it on its next call.
        File file = new File(AppConstants.AppPaths.FRAME_DCIM_DIR);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            }
            file.delete();
        }
    }
    /**
     * 保存图片到相册
     */
    public static void saveBitmap(Bitmap mBitmap) throws Exception {
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // write to the same file.
        String path = AppConstants.AppPaths.APP_DCIM_DIR + File.separator;
        String picName = System.currentTimeMillis() + ".jpg";
        SilentLogger.logVerbose("FileUtil saveBitmap","path = "+picName);
        File dirFile = new File(path);
        File file = new File(dirFile, picName);

        // The mkdirs result is not checked; a directory that could not be made surfaces as an
        // IOException from createNewFile.
        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        OutputStream outStream = new FileOutputStream(file);
        try {
            // The stream is closed in finally even if compress throws.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
        } finally {
            outStream.close();
        }

        // Reached only after a successful write, since any exception above leaves the method
        // first.
        scanMediaFile(file);
    }

    /**
     * 保存相框图片到相框目录
     */
    public static String saveFrameBitmap(Bitmap mBitmap,String type) throws Exception {
        // Unlike saveBitmap, the image goes to the frame directory, is not media-scanned, and its
        // full path is returned; a type of "A" gives a name like "<millis>frameA.jpg".
        String path = AppConstants.AppPaths.FRAME_DCIM_DIR + File.separator;
        String picName = System.currentTimeMillis() + "frame" + type + ".jpg";
        SilentLogger.logVerbose("FileUtil saveBitmap","path = "+picName);
        File dirFile = new File(path);
        File file = new File(dirFile, picName);

        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        OutputStream outStream = new FileOutputStream(file);
        try {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
        } finally {
            outStream.close();
        }
        return path + picName;
    }

    /**
     * 保存GIF到相册
     */
    public static void saveGif(byte[] data) throws Exception {
        // Writes the bytes unchanged, so data must already be a complete GIF.
        String path = AppConstants.AppPaths.APP_DCIM_DIR + File.separator;
        String picName = System.currentTimeMillis() + ".gif";
        File dirFile = new File(path);
        File file = new File(dirFile, picName);

        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream out = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(out);
        try {
            bos.write(data);
            // Closing bos flushes its buffer into out before the finally block closes out.
            bos.close();
        } finally {
            out.close();
        }

        scanMediaFile(file);
    }

    /**
     * 发送广播
     */
    public static void scanMediaFile(File file) {
        // Sent through the application instance, so no activity is needed.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        BaseApplication.getInstance().sendBroadcast(mediaScanIntent);
    }

    /**
     * 复制文件到相册目录并通知媒体扫描
     */
    public static void backupFile(File sourceFile, String destName) throws IOException {
        String path = AppConstants.AppPaths.APP_DCIM_DIR + File.separator;
        // The destination is the current millis followed by destName, so ".mp4" gives
        // "<millis>.mp4".
        String picName = System.currentTimeMillis() + destName;
        File dirFile = new File(path);
        File file = new File(dirFile, picName);

        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        // An IOException here propagates, as do errors during the copy below.
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fos = null;
        FileInputStream fis = null;
        boolean copied = false;
        try {
            fos = new FileOutputStream(file);
            fis = new FileInputStream(sourceFile);
            byte[] b = new byte[1024];
            int n = 0;
            while ((n = fis.read(b)) != -1) {
                fos.write(b, 0, n);
            }
            fos.flush();
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
            // The caller still receives the exception, but only after the finally block has
            // deleted the partial file.
            throw e;
        } finally {
            // Errors while closing are only logged here, so they never replace an exception
            // already leaving the copy.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
                // Only a completed copy is scanned; a partial one is removed.
                if (copied) {
                    scanMediaFile(file);
                } else {
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 缓存文件是否过期
     *
     * @param file 文件对象
     * @param days 有效时长（按小时计算）
     */
    public static boolean isFileExpired(File file, int days) {
        // days counts hours here: 24 gives 86,400,000 ms, which is one day. The product is long
        // arithmetic, so large values do not overflow. A missing file has lastModified 0, so it
        // counts as expired.
        try {
            long lastModified = file.lastModified();
            long sextDifference = System.currentTimeMillis() - lastModified;
            return sextDifference > days * 60L * 60 * 1000;
        } catch (Exception e) {
        }
        // An exception while reading the timestamp counts the file as not expired.
        return false;
    }

    /**
     * 将字符串写入文件
     */
    public static void writeStringToFile(String fileName, String data)
            throws IOException {
        // Files go into the cache directory under getCacheRoot, replacing any earlier file of the
        // same name.
        String path = getCacheRoot(BaseApplication.getInstance()) + AppConstants.AppPaths.CACHE_DIR;

        File dirFile = new File(path);
        File file = new File(dirFile, fileName);
        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        // An existing file is deleted and a missing one is created; either way the stream below
        // starts from an empty file, so it ends up holding only data.
        if (!file.exists()) {
            file.createNewFile();
        } else {
            file.delete();
        }
        FileOutputStream out = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(out);
        // getBytes uses the platform default charset, UTF-8 on Android.
        bos.write(data.getBytes());
        bos.close();
        out.close();
    }

    /**
     * 获取文件最后被修改的时间
     */
    public static long getLastModified(File file) {

        return file.lastModified();
    }

    /**
     * With external storage mounted the root is a fixed folder at the top of external storage;
     * otherwise it is the app's internal cache directory. writeStringToFile writes below it and
     * clearAllCache deletes it.
     */
    public static String getCacheRoot(Context context) {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());

        if (sdCardExist) {
            return Environment.getExternalStorageDirectory() + File.separator
                    + "mhunli";
        } else {
            return context.getCacheDir().getPath();
        }
    }

    /**
     * 手机的空闲内存空间是否还够10M以上
     */
    public static boolean hasEnoughStorage() {
        // Measures the partition holding the data directory.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        long availableBlocks = stat.getAvailableBlocks();

        // Uses blocks available to apps. Example: 5,000 blocks of 4096 bytes is 20,480,000 bytes;
        // dividing by 1024 twice with integer division gives 19, which is above 10, so the result
        // is true.
        long memory = (availableBlocks * blockSize) / KILO / KILO;
        return memory > MIN_FREE_SPACE_MB;// 大于10MB 返回true;
    }

    /**
     * Picks the largest unit reached and truncates, not rounds, to two decimals by cutting the
     * float's text two characters after the dot; the "000" padding keeps the cut in range.
     * Example: 1,572,864 bytes is 1.5, padded to "1.5000" and cut to "1.50", giving "1.50MB".
     */
    public static String formatFileSize(long fileS) {// 转换文件大小
        String fileSizeString = "";
        if (fileS >= 1024 * 1024 * 1024) {
            float j = fileS / (1024 * 1024 * 1024f);
            String f = String.valueOf(j);
            int loc = f.indexOf(".");
            f = (f + "000").substring(0, loc + 3);
            fileSizeString = f + "GB";
        } else if (fileS >= 1024 * 1024) {
            float j = fileS / (1024 * 1024f);
            String f = String.valueOf(j);
            int loc = f.indexOf(".");
            f = (f + "000").substring(0, loc + 3);
            fileSizeString = f + "MB";
        } else if (fileS >= 1024) {
            float j = fileS / (1024f);
            String f = String.valueOf(j);
            int loc = f.indexOf(".");
            f = (f + "000").substring(0, loc + 3);
            fileSizeString = f + "KB";
        } else if (fileS < 1024) {
            // Every remaining value lands here, negative ones included, shown as plain bytes.
            fileSizeString = Long.toString(fileS) + "B";
        }
        return fileSizeString;
    }

    /**
     * 格式化占用空间格式
     */
    public static String formatSizeDecimal(long fileS) {// 转换文件大小
        // Stays null for a negative size, which matches none of the branches below.
        String fileSizeString = null;
        String f = "";
        try {
            // This uses the same truncation as formatFileSize, then passes the result to
            // ToolBox.formatNumber with pattern "#,##0.0".
            if (fileS >= 1024 * 1024 * 1024) {
                float j = fileS / (1024 * 1024 * 1024f);
                f = String.valueOf(j);
                int loc = f.indexOf(".");

                f = ToolBox.formatNumber((f + "000").substring(0, loc + 3),
                        "#,##0.0");

                fileSizeString = f + "G";
            } else if (fileS >= 1024 * 1024) {
                float j = fileS / (1024 * 1024f);
                f = String.valueOf(j);
                int loc = f.indexOf(".");
                f = ToolBox.formatNumber((f + "000").substring(0, loc + 3),
                        "#,##0.0");
                fileSizeString = f + "M";
            } else if (fileS >= 1024) {
                float j = fileS / (1024f);
                f = String.valueOf(j);
                int loc = f.indexOf(".");
                f = ToolBox.formatNumber((f + "000").substring(0, loc + 3),
                        "#,##0.0");
                fileSizeString = f + "KB";
            } else if (fileS > 0 && fileS < 1024f) {
                // BigDecimal's plain string avoids scientific notation for tiny floats, and only
                // the first three characters are kept, e.g. "0.5" for 512 bytes. Any size under
                // 103 bytes starts with "0.0", and a result that parses as zero is shown as "0M".
                float j = fileS / (1024f);
                f = new BigDecimal(j).toPlainString();
                f = ToolBox.formatNumber((f + "000").substring(0, 3),
                        "#,##0.0");
                if (Float.parseFloat(f) == 0) {
                    fileSizeString = "0M";
                } else {
                    fileSizeString = f + "KB";
                }
            } else if (fileS == 0) {
                fileSizeString = "0M";
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileSizeString = "0M";
        }
        return fileSizeString;
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        // Deletes the cache root together with the folder itself, then the app's external cache
        // directory when storage is mounted.
        String dir = getCacheRoot(context);
        File file = new File(dir);
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
        // 手机外存上的缓存
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            // getExternalCacheDir can return null, hence the check.
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                deleteFile(externalCacheDir);
            }
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // A missing source skips the copy and still returns true; false comes only from a caught
        // exception.
        try {
            InputStream inStream = null;
            FileOutputStream fs = null;
            // newFile holds the source path and file the destination.
            File newFile = new File(oldPath);
            File file = new File(newPath);
            if(newFile.exists()){
                File f = file.getParentFile();
                if (!f.exists()) {
                    f.mkdirs();
                }
                // Copying a file onto itself succeeds at once; without this check the delete below
                // would remove the source.
                if (file.exists() && oldPath.equals(newPath)) {
                    return true;
                } else if (file.exists()) {
                    file.delete();
                }

                file.createNewFile();

                inStream = new FileInputStream(newFile);
                try {
                    fs = new FileOutputStream(file);
                    try {
                        int byteread = 0;
                        byte[] buffer = new byte[1024];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
            return true;
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Runs the mount command and keeps the second space-separated field of each line containing
     * "extSdCard" when it names an existing directory. Exceptions are swallowed, so failure or no
     * match gives an empty list.
     */
    public static List<String> getExternalSdCardPaths() {
        List<String> paths = new ArrayList<String>();
        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount");
            try {
                InputStream is = proc.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                String line;
                BufferedReader br = new BufferedReader(isr);
                try {
                    while ((line = br.readLine()) != null) {
                        if (line.contains("extSdCard")) {
                            String[] arr = line.split(" ");
                            String path = arr[1];
                            File file = new File(path);
                            if (file.isDirectory()) {
                                paths.add(path);
                            }
                        }
                    }
                } finally {
                    isr.close();
                }
            } finally {
                // Ends the child process whether or not reading finished.
                proc.destroy();
            }
        } catch (Exception e) {
        }
        return paths;
    }

}
