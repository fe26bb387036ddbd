// Stand-in for Aliyun player's AliyunMediaInfo: what the player knows of the prepared media
// (title, poster url, duration in ms).
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {

    private String title;
    private String postUrl;
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
