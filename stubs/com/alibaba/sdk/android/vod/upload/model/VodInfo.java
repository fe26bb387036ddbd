// Stand-in for Aliyun VOD upload's VodInfo: the title, description, cover and processing flag
// sent with an uploaded video.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    private String title;
    private String desc;
    private Boolean isProcess;
    private String coverUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
