// Stand-in for NetEase IM's FileAttachment: a file carried by a message (local path, size, md5,
// url it is reachable at, display name). A received file would be saved to getPathForSave().
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.local.LocalIm;

import java.io.File;

public class FileAttachment implements MsgAttachment {

    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** Where a downloaded copy of the file is kept: the IM file folder, named by md5 or name. */
    public String getPathForSave() {
        return new File(LocalIm.fileDir("file"), key()).getAbsolutePath();
    }

    /** Where a thumbnail of the file is kept. */
    public String getThumbPath() {
        return new File(LocalIm.fileDir("thumb"), key()).getAbsolutePath();
    }

    private String key() {
        if (md5 != null) {
            return md5;
        }
        return displayName != null ? displayName : String.valueOf(url != null ? url.hashCode() : 0);
    }

    @Override
    public String toJson(boolean send) {
        return toJsonObject(send).toJSONString();
    }

    protected JSONObject toJsonObject(boolean send) {
        JSONObject json = new JSONObject();
        if (!send && path != null) {
            json.put("path", path);
        }
        json.put("size", size);
        json.put("md5", md5);
        json.put("url", url);
        json.put("name", displayName);
        return json;
    }
}
