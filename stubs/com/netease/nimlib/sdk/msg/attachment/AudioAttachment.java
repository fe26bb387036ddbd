// Stand-in for NetEase IM's AudioAttachment: a voice recording with its duration (ms).
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class AudioAttachment extends FileAttachment {

    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected JSONObject toJsonObject(boolean send) {
        JSONObject json = super.toJsonObject(send);
        json.put("dur", duration);
        return json;
    }
}
