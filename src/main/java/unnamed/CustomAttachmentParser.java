/*
 * Turns the JSON stored with a custom message back into an attachment, and builds that same JSON
 * on the way out. Each payload is an envelope with an integer "type" and an optional "object".
 * parse reads the type, picks a class from CustomMsgType, then hands that class the object.
 * packData does the reverse and is used by CustomAttachment.toJson and UrlFileAttachment.toJson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachmentParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_OBJECT = "object";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // Malformed JSON throws here, and so does a missing "type" key, because the null
            // Integer cannot unbox into an int. The catch below logs the error, and parse returns
            // null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_OBJECT);
            switch (type) {
                case CustomMsgType.TYPE_GAME:
                    attachment = new GuessAttachment();
                    break;
                case CustomMsgType.TYPE_FILE:
                    // File attachments are built straight from the object and returned at once,
                    // skipping fromJson. A missing object makes the constructor throw, and the
                    // catch turns that into a null result.
                    return new UrlFileAttachment(data);
                case CustomMsgType.TYPE_OTHER:
                    attachment = new OtherAttachment();
                    break;
                case CustomMsgType.TYPE_CASE:
                case CustomMsgType.TYPE_WORK:
                case CustomMsgType.TYPE_DIARY:
                case CustomMsgType.TYPE_COMBO:
                case CustomMsgType.TYPE_PRODUCT:
                case CustomMsgType.TYPE_QUE_LIST:
                case CustomMsgType.TYPE_TEXT_1:
                case CustomMsgType.TYPE_TEXT_2:
                case CustomMsgType.TYPE_TEXT_3:
                case CustomMsgType.TYPE_TEXT_4:
                case CustomMsgType.TYPE_COUPONS:
                case CustomMsgType.TYPE_COUPONS_GET:
                case CustomMsgType.TYPE_SELLER:
                case CustomMsgType.TYPE_ACTIVE_APPOINT:
                case CustomMsgType.TYPE_COUNSELOR:
                    // All card-style codes share one class and keep their own code, so
                    // CustomMessageViewHolder can later choose the view by type.
                    attachment = new CustomObjectAttachment(type);
                    break;
                // An unknown code leaves attachment null, so parse returns null.
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            Logger.logError("xlf", e.getMessage());
        }
        return attachment;
    }

    /**
     * Example: type 30001 with data {"title":"a"} yields one JSON string holding type 30001 and
     * object {"title":"a"}. With null data the "object" key is left out, leaving only the type.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_OBJECT, data);
        }
        return object.toJSONString();
    }
}
