package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to a path of the app's API, sent as a JSON post through ApiRequest. On a retcode-0
 * answer the answer's "resp" is parsed into the callback's data type and handed to onSuccess;
 * any other answer or a failed call goes to onError.
 */
public class TypedApiRequest<T> {

    private final String path;
    private final HashMap<String, Object> params = new HashMap<>();

    public TypedApiRequest(String path) {
        this.path = path;
    }

    public TypedApiRequest<T> addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Copies the entries into this request's own map; later changes to the argument do not reach
     * it.
     */
    public TypedApiRequest<T> setParams(Map<String, Object> map) {
        params.putAll(map);
        return this;
    }

    public void enqueue(final TypedResponseCallback<T> callback) {
        ApiRequest.create(path, params).postJson(RootPojo.class, new ResponseCallback<RootPojo>() {
            private T data;

            @Override
            public void onPreLoaded(String raw, RootPojo pojo) {
                // Runs on the network thread before onResponse, so the parse stays off the main
                // thread. An answer whose "resp" does not fit the type gives null data.
                try {
                    JSONObject root = JSON.parseObject(raw);
                    data = root.getObject("resp", callback.getDataType());
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }
            }

            @Override
            public void onResponse(RootPojo pojo, String message, int code) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(RootPojo pojo, String message, int code) {
                callback.onError(code, message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onError(-1, throwable == null ? null : throwable.getMessage());
            }
        });
    }
}
