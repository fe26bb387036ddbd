// Stand-in for smallvideorecord2's JianXiCamera: holds the folder compressed videos are written to.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public class JianXiCamera {

    private static String videoCachePath;
    private static boolean debug;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
        new File(path).mkdirs();
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void initialize(boolean isDebug, String logPath) {
        debug = isDebug;
    }
}
