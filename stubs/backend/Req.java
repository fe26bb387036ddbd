/*
 * Stands in for the app's backend (which can't be had): one request to the small working server,
 * with its parameters (JSON body, form body and query merged), the signed-in user taken from the
 * "weddingHeader" token, and helpers to read, check and page.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Req {

    /** An answer other than success: the code and message go into retcode and msg. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Unknown id or a missing field. */
    static final int NOT_FOUND = 1;
    /** Writes that need a signed-in user get this; -2 (session lost) the app answers by logging out. */
    static final int NEED_LOGIN = 401;
    /** Already in the state asked for (the app's focus buttons read code 4 so). */
    static final int ALREADY = 4;

    final String path;
    final JSONObject p;
    /** The app's "weddingHeader" (token, appVersion, deviceId, ...). */
    final JSONObject header;
    final long uid;
    final double latitude;
    final double longitude;

    Req(String path, JSONObject params, JSONObject header, long uid) {
        this.path = path;
        this.p = params;
        this.header = header;
        this.uid = uid;
        this.latitude = params.getDoubleValue("latitude");
        this.longitude = params.getDoubleValue("longitude");
    }

    boolean has(String key) {
        Object v = p.get(key);
        return v != null && !"".equals(v);
    }

    long num(String key) {
        return num(key, 0);
    }

    long num(String key, long def) {
        Object v = p.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof String && !((String) v).isEmpty()) {
            try {
                return (long) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /** The first non-empty string among the keys. */
    String str(String... keys) {
        for (String k : keys) {
            Object v = p.get(k);
            if (v != null && !v.toString().trim().isEmpty()) {
                return v.toString().trim();
            }
        }
        return null;
    }

    /** A number that must be there and above 0. */
    long need(String key) throws ApiError {
        long v = num(key);
        if (v <= 0) {
            throw new ApiError(NOT_FOUND, "缺少参数 " + key);
        }
        return v;
    }

    String needStr(String key) throws ApiError {
        String v = str(key);
        if (v == null) {
            throw new ApiError(NOT_FOUND, "缺少参数 " + key);
        }
        return v;
    }

    long needUser() throws ApiError {
        if (uid <= 0) {
            throw new ApiError(NEED_LOGIN, "请先登录");
        }
        return uid;
    }

    /** Ids under the key: a number, a numeric string, or a list of them. */
    List<Long> ids(String key) {
        List<Long> list = new ArrayList<>();
        Object v = p.get(key);
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                if (o instanceof Number) {
                    list.add(((Number) o).longValue());
                } else if (o instanceof JSONObject && ((JSONObject) o).containsKey("sellerId")) {
                    list.add(((JSONObject) o).getLongValue("sellerId"));
                }
            }
        } else if (num(key) != 0) {
            list.add(num(key));
        }
        return list;
    }

    int pageNum() {
        return (int) Math.max(1, num("pageNum", 1));
    }

    int pageSize() {
        return (int) Math.max(1, num("pageSize", 10));
    }

    /** One page of the list (pageNum from 1, pageSize 10 unless sent). */
    <T> List<T> page(List<T> list) {
        int from = (pageNum() - 1) * pageSize();
        if (from >= list.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize())));
    }

    /** The search text, under any of the names the app sends it with. */
    String text() {
        return str("default", "keyword", "keyWord", "searchText", "topicName");
    }
}
