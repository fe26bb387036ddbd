/*
 * File attachment that reads and writes its path, md5, url and size through the custom type/object
 * envelope under TYPE_FILE. CustomAttachmentParser rebuilds it from the object part of that
 * envelope.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class UrlFileAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_SIZE = "size";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";

    public UrlFileAttachment() {
    }

    public UrlFileAttachment(JSONObject json) {
        readFields(json);
    }

    @Override
    public String toJson(boolean returnAll) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when returnAll is false and the path is non-empty,
            // and md5 only when it is non-empty. url and size are written every time.
            if (!returnAll && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachmentParser.packData(CustomMsgType.TYPE_FILE, data);
    }

    private void readFields(JSONObject json) {
        path = json.getString(KEY_PATH);
        md5 = json.getString(KEY_MD5);
        url = json.getString(KEY_URL);
        // A missing size reads as 0, and the three string fields become null when their keys are
        // absent.
        size = json.containsKey(KEY_SIZE) ? json.getLong(KEY_SIZE) : 0;
    }
}
