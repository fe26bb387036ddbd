// Stand-in for smallvideorecord2's OnlyCompressOverBean: the result of a compression (the output
// video, its thumbnail, whether it succeeded).
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {

    private final boolean succeed;
    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(boolean succeed, String videoPath, String picPath) {
        this.succeed = succeed;
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
