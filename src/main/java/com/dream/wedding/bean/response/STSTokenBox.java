/*
 * Pairs two tokens, one for images and one for videos, each held in a private field behind a
 * getter and setter.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.StsToken;

import java.io.Serializable;

public class STSTokenBox implements Serializable {

    /**
     * This StsToken is the imported pojo type, not the inner class declared in STSTokenResponse.
     */
    private StsToken imageToken;
    private StsToken videoToken;

    public StsToken getImageToken() {
        return imageToken;
    }

    public void setImageToken(StsToken imageToken) {
        this.imageToken = imageToken;
    }

    public StsToken getVideoToken() {
        return videoToken;
    }

    public void setVideoToken(StsToken videoToken) {
        this.videoToken = videoToken;
    }
}
