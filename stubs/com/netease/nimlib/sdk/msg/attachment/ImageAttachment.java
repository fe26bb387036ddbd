// Stand-in for NetEase IM's ImageAttachment: a picture with its size in pixels.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class ImageAttachment extends FileAttachment {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected JSONObject toJsonObject(boolean send) {
        JSONObject json = super.toJsonObject(send);
        json.put("w", width);
        json.put("h", height);
        return json;
    }
}
