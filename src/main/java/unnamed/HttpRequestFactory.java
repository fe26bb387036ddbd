/*
 * Builds the POST requests that ApiRequest enqueues, either a form body from a map or a UTF-8 JSON
 * body, optionally with an "event" header. Each request is logged at debug level with its url.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.HeaderEvent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequestFactory {
    private static final String TAG = "HQHttpRequest";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");


    /**
     * A null map gives an empty form. Keys come in HashMap order. A non-String value is sent as
     * its text, and a key with a null value is left out, as the JSON body leaves it out.
     */
    public static Request postForm(String url, HashMap<String, Object> formMap) {
        FormBody.Builder builder = new FormBody.Builder();
        if (formMap != null) {
            // An exception while encoding stops the loop. Keys already added stay, the rest are
            // lost, and the request is still built.
            try {
                Iterator<String> iterator = formMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // The value is passed through URLEncoder before FormBody.add.
                    if (formMap.get(key) != null) {
                        builder.add(key, URLEncoder.encode(String.valueOf(formMap.get(key)), "utf-8"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // okhttp's builder throws if url is not a valid http or https url.
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        Logger.logDebug(TAG, "postFormRequest [" + request.url().toString() + "]");

        return request;
    }

    public static Request postJson(String url, String json) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // The whole JSON body is logged, whereas the form log shows only the url.
        Logger.logDebug(TAG, "postJsonRequest [" + request.url().toString() + "][" + json + "]");
        return request;
    }


    public static Request postJsonWithEvent(String url, String json, HeaderEvent headerEvent) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        // addHeader appends rather than replaces, and the header value is the HeaderEvent
        // serialized with fastjson.
        Request request = new Request.Builder()
                .addHeader("event", JSON.toJSONString(headerEvent))
                .url(url)
                .post(body)
                .build();

        Logger.logDebug(TAG, "postJsonRequest [" + request.url().toString() + "][" + json + "]");
        return request;
    }


}
