/*
 * Reads and writes JSON strings in a file-backed cache, and reports or clears the cache's disk
 * usage. Every entry key is web host + caller key + current user id, so entries are kept apart by
 * server and by signed-in user. saveToCache, and reads of other keys, use the CACHE_DIR folder;
 * saveToConfigCache, and reads whose key contains "AppConfigAction_appconfig", use
 * CONFIG_CACHE_DIR. Save and read exceptions are printed and swallowed, so a failure reaches the
 * caller only as a null read. clearCache targets the CACHE_DIR folder and the external cache dir,
 * not CONFIG_CACHE_DIR directly.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;

import java.io.File;

/**
 *缓存
 */
public class CacheUtils {

    private static final String TAG="CacheUtils";

    public static void saveToCache(String key,String json){
        try {
            // A new FileCache is built over the directory on each call; no instance is kept
            // between calls.
            String dir= FileUtils.getCacheRoot(BaseApplication.getInstance())
                    + AppConstants.AppPaths.CACHE_DIR;
            File file=new File(dir);
            FileCache dao=new FileCache(file);
            // A later read finds the entry only with the same key, host and user id; e.g. data
            // saved while signed out is not found after sign-in.
            dao.saveString(AppConfig.getInstance().getWebHost() + key +
                    UserSession.getUserId(), json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void saveToConfigCache(String key,String json){
        try {
            String dir= FileUtils.getCacheRoot(BaseApplication.getInstance())
                    + AppConstants.AppPaths.CONFIG_CACHE_DIR;
            File file=new File(dir);
            FileCache dao=new FileCache(file);
            dao.saveString(AppConfig.getInstance().getWebHost() + key +
                    UserSession.getUserId(), json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static <T> T getCachedObject(String key, Class<T> cls){
        // Fixed freshness window of 1000*60*60*24 = 86,400,000 ms (one day), which fits in an int.
        // Missing, stale or unparseable content yields null.
        String content=getCacheString(key, 1000 * 60 * 60 * 24);
        if (ToolBox.isStringEmpty(content)){
            return null;
        }
        try {
            return JSON.parseObject(content,cls);
        }catch (Exception e){
            return null;
        }
    }

    public static String getCacheString(String key,long cacheTime){
        try {
            //appconfig存放在配置缓存目录
            String dir= FileUtils.getCacheRoot(BaseApplication.getInstance());
            // The folder is chosen from the key text so that reads mirror the two save methods; a
            // null key falls through to CACHE_DIR.
            if (key != null && key.contains("AppConfigAction_appconfig")) {
                dir = dir + AppConstants.AppPaths.CONFIG_CACHE_DIR;
            } else {
                dir = dir + AppConstants.AppPaths.CACHE_DIR;
            }

            File file=new File(dir);
            FileCache dao=new FileCache(file);
            // cacheTime is passed through unchanged, in milliseconds as getCachedObject supplies
            // it.
            return dao.readStringIfFresh(AppConfig.getInstance().getWebHost() + key +
                    UserSession.getUserId(), cacheTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    public static String getCacheSize(Context context) throws  Exception {//获取缓存大小
        // Adds the whole tree under the cache root, including CONFIG_CACHE_DIR, and the external
        // cache dir when external storage is mounted.
        String cacheDir= FileUtils.getCacheRoot(context);
        File file = new File(cacheDir);
        long cacheSize = 0;
        if (file.exists()) {
            cacheSize += getDirSize(file);
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//外部存储
            File files = context.getExternalCacheDir();
            if (files != null && files.exists()) {
                cacheSize += getDirSize(files);
            }
        }
        return formatSize(cacheSize);
    }

    public static void clearCache(Context context){//清除缓存
        String cacheDir= FileUtils.getCacheRoot(context);
        File file = new File(cacheDir + AppConstants.AppPaths.CACHE_DIR);
        if(file.exists()){
            FileUtils.deleteFile(file);
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//外部存储
            File files = context.getExternalCacheDir();
            //清除外部存储的缓存文件夹不为null
            if (files != null && files.exists()) {
                FileUtils.deleteFile(files);
            }
        }
    }

    public static long getDirSize(File dir) throws Exception {//递归得到文件大小
        long size = 0;
        // listFiles returns null for an unreadable path; the resulting exception propagates
        // through getCacheSize's throws clause.
        File[] files = dir.listFiles();
        for(int i = 0; i < files.length; i++){
            if(files[i].isDirectory()){
                size += getDirSize(files[i]);
            }else{
                // Only plain files whose names start with "journal" are left out; directories are
                // always descended.
                if (!files[i].getName().startsWith("journal")) {// journal文件不计入大小
                    size += files[i].length();
                }
            }
        }
        return size;
    }

    public static String formatSize(long size) {//格式化大小
        String fileSizeString=null;
        try {
            // 1073741824 = 1024^3 and 1048576 = 1024^2. The value's text is padded with "000" and
            // cut two characters past the decimal point, then passed to ToolBox.formatNumber with
            // "#,##0.0". For example, 1,572,864 bytes gives 1.5, then "1.5000", then "1.50",
            // followed by "M".
            if ( size>= 1073741824) {
                float value = (size * 1.0f) / 1073741824;
                int point=String.valueOf(value).indexOf(".");
                fileSizeString=  ToolBox.formatNumber((value + "000").substring(0,point + 3),"#,##0.0")+ "G";
            }else if (size >= 1048576) {
                float value = (size * 1.0f) / 1048576;
                int point=String.valueOf(value).indexOf(".");
                fileSizeString= ToolBox.formatNumber((value + "000").substring(0,point + 3),"#,##0.0")+  "M";
            } else if (size >= 1024) {
                float value = (size * 1.0f) / 1024;
                int point=String.valueOf(value).indexOf(".");
                fileSizeString= ToolBox.formatNumber((value + "000").substring(0,point + 3),"#,##0.0")+  "KB";
            }else if (size > 0 && size < 1024) {
                // Below 1 KB the fraction of a KB is cut to three characters, e.g. 512 bytes gives
                // 0.5, then "0.5", then "KB". If it formats to zero, e.g. 10 bytes gives 0.0097…,
                // then "0.0", the text "0M" is returned instead.
                String formatted = ToolBox.formatNumber(((size*1.0f)/1024 + "000").substring(0,3),"#,##0.0");
                float parsed=Float.parseFloat(formatted);
                fileSizeString = String.valueOf(parsed == 0 ? "0M" : formatted + "KB");
            } else if(size == 0){
                fileSizeString= "0M" ;
            }
        }catch (Exception e){
            e.printStackTrace();
            fileSizeString= "0M" ;
        }
        return  fileSizeString;
    }
}
