/*
 * Attachment for every card-style code. It keeps the code given by the parser and holds the
 * payload as a CustomMsgData. parseData turns the fastjson object into a string and then into that
 * class, and packData turns it back into a JSONObject for toJson.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 通用对象类型
 */
public class CustomObjectAttachment extends CustomAttachment implements Serializable {

    public CustomObjectAttachment(int type) {
        super(type);
    }

    private CustomMsgData imObject;

    @Override
    public void parseData(JSONObject data) {
        imObject = jsonToObject(JSON.toJSONString(data), CustomMsgData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(imObject));
    }

    public CustomMsgData getData() {
        return imObject;
    }

    /**
     * Returns null for a null or empty string and for any parse failure instead of throwing, so
     * getData can yield null.
     */
    public static <T> T jsonToObject(String json, Class<T> clz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clz);
        } catch (Exception e) {
            return null;
        }
    }
}
