/*
 * Stores and reads per-key entries as files in one directory, naming each file by DeviceUtils.md5
 * of the key, so any string maps to a fixed file name. Saves run on BackgroundExecutor and return
 * at once, so a read made right after a save may not see the new content yet. Reads run on the
 * caller's thread and return null when the file is missing or cannot be read. readStringIfFresh
 * also treats the file's modification time as its age and deletes entries older than the given
 * limit.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileCache {
    private static final String LOG_TAG = "bcc";

    /**
     * Created on the first save if absent. Every method resolves its entries inside this
     * directory, and it is protected so subclasses can reach it.
     */
    protected File cacheDir;

    public FileCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    // 异步保存字节数据到缓存
    public void saveBytes(final String url, final byte[] bytes) {
        // Exceptions are caught and printed inside the task, so the caller gets no signal when a
        // write fails.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream buffer = null;
                try {
                    if (!cacheDir.exists()) {
                        Logger.logInfo(LOG_TAG, "save cache make dir url=" + url);
                        cacheDir.mkdirs();
                    }
                    File file = new File(cacheDir, DeviceUtils.md5(url, false));
                    // An existing file is deleted first and FileOutputStream then creates it
                    // again, so the entry is replaced rather than appended to.
                    if (!file.exists()) {
                        Logger.logInfo(LOG_TAG, "save cache create url=" + url);
                        file.createNewFile();
                    } else {
                        file.delete();
                    }
                    buffer = new BufferedOutputStream(new FileOutputStream(file));
                    buffer.write(bytes);
                    // Stamps the current time so that readStringIfFresh measures the entry's age
                    // from this save.
                    file.setLastModified(System.currentTimeMillis());
                    Logger.logInfo(LOG_TAG, "save cache to  dir  url=" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != buffer) {
                        try {
                            buffer.flush();
                            buffer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    // 异步保存字符类型的网络数据
    public void saveString(final String url, final String result) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!cacheDir.exists()) {
                        Logger.logInfo(LOG_TAG, "save cache make dir url=" + url);
                        cacheDir.mkdirs();
                    }
                    File file = new File(cacheDir, DeviceUtils.md5(url, false));
                    if (!file.exists()) {
                        Logger.logInfo(LOG_TAG, "save cache create url=" + url);
                        file.createNewFile();
                    } else {
                        file.delete();
                    }
                    // FileWriter uses the platform default charset, and readString's new
                    // String(byte[]) uses it too, so text round-trips between these two methods.
                    BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                    try {
                        writer.write(result);
                    } finally {
                        writer.close();
                    }
                    file.setLastModified(System.currentTimeMillis());
                    Logger.logInfo(LOG_TAG, "save cache to  dir  url=" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the path for a key without touching the disk, so the file may not exist.
     */
    public File fileFor(String url) {
        return new File(cacheDir, DeviceUtils.md5(url, false));
    }

    // 读取缓存数据
    public String readString(String key) {
        // Reads the whole file into memory in 1 KB chunks. A missing file or any read error
        // returns null, and no age check is made.
        File file = new File(cacheDir, DeviceUtils.md5(key, false));
        if (file.exists()) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileInputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.close();
                return new String(out.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    public byte[] readBytes(String key) {
        File file = new File(cacheDir, DeviceUtils.md5(key, false));
        if (file.exists()) {
            // Sizes the output buffer from the file length up front and reads in 4 KB chunks.
            ByteArrayOutputStream baos = new ByteArrayOutputStream((int) file.length());
            byte bytes[] = new byte[4096];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                for (; ; ) {
                    int len = fis.read(bytes);
                    if (-1 == len) {
                        break;
                    }
                    baos.write(bytes, 0, len);
                }
                return baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when reading threw. The finally block has already closed both streams.
            return null;
        } else {
            return null;
        }
    }

    // 读取缓存数据
    public String readStringIfFresh(String key, long timeMs) {
        File file = new File(cacheDir, DeviceUtils.md5(key, false));
        // lastModified returns 0 for a missing file, so a missing entry also fails this age check
        // and returns null. For example, with timeMs 60000, a file saved 90 seconds ago is deleted
        // and null is returned, while one saved 30 seconds ago is read.
        Long fileLastModifyTime = file.lastModified();
        if ((System.currentTimeMillis() - fileLastModifyTime) > timeMs) {
            file.delete();
            return null;
        }
        if (file.exists()) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileInputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.close();
                return new String(out.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Deletes on the caller's thread, while saves are queued, so a save still pending in the
     * background can recreate the entry after this returns.
     */
    public void remove(String url) {
        File file = new File(cacheDir, DeviceUtils.md5(url, false));
        file.delete();
    }

}
