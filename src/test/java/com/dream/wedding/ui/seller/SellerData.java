package com.dream.wedding.ui.seller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The backend's records (stubs/backend/data.json), what the seller and place screens should show. */
public final class SellerData {

    private static JSONObject data;

    private SellerData() {
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    public static JSONObject seller(long id) {
        return first("sellers", s -> s.getLongValue("sellerId") == id);
    }

    /** The records of a kind (sellers, products, articles, ...) that pass the test, in file order. */
    public static List<JSONObject> all(String kind, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data().getJSONArray(kind)) {
            if (test.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** As all, for records a test expects on a screen: there must be some. */
    public static List<JSONObject> some(String kind, Predicate<JSONObject> test) {
        List<JSONObject> found = all(kind, test);
        if (found.isEmpty()) {
            throw new AssertionError("no such record in " + kind);
        }
        return found;
    }

    public static JSONObject first(String kind, Predicate<JSONObject> test) {
        return some(kind, test).get(0);
    }
}
