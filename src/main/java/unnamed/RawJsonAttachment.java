package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Holds the body as a raw JSON string and is constructed with type 0.
 */
public class RawJsonAttachment extends CustomAttachment {

    private String content;

    public RawJsonAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = null;
        try {
            // A parse failure leaves object null, so toJson writes only the type.
            object = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return object;
    }

    public String getContent() {
        return content;
    }
}
