/*
 * Base for custom message attachments that carry a numeric type code. Subclasses fill themselves
 * in parseData and produce their payload in packData. fromJson and toJson wrap those two methods,
 * so each subclass serializes as the same type/object envelope built by
 * CustomAttachmentParser.packData.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Null data skips parseData, so subclass fields keep their defaults.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean returnAll) {
        // returnAll is ignored here: the output depends only on the type code and on what packData
        // returns.
        return CustomAttachmentParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
