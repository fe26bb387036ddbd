// Stand-in for Aliyun player's AliyunVidSts: a source given by a VOD video id with the STS
// credentials to play it.
package com.aliyun.vodplayer.media;

public class AliyunVidSts {

    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;
    private String title;
    private boolean forceQuality;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isForceQuality() {
        return forceQuality;
    }
}
