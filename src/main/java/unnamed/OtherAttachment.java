package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Custom message of a type this app does not show: its body is kept as it came, so it is sent on
 * unchanged.
 */
public class OtherAttachment extends CustomAttachment {

    private String content;

    public OtherAttachment() {
        super(CustomMsgType.TYPE_OTHER);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        return content == null ? new JSONObject() : JSON.parseObject(content);
    }
}
