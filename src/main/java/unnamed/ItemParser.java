/*
 * Static helpers that parse a JSON object into a list of text, image and link items, plus parsers
 * for percent and hexadecimal strings.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemParser {
    /**
     * A null or empty string gives null; otherwise the result records whether a percent sign was
     * present.
     */
    public static PercentValue parsePercent(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        boolean isPercent = str.contains("%");
        // All percent signs are removed after trimming, so "50%" gives value 50 with percent true.
        // Text that still fails to parse gives value 0.
        str = str.trim().replaceAll("%", "");
        int value = 0;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new PercentValue(value, isPercent);
    }

    /**
     * Reads base 16, so "ff" gives 255; a string that fails to parse, including null, returns def.
     */
    public static int parseHex(String str, int def) {
        try {
            return Integer.parseInt(str, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return def;
    }

    /**
     * Keys are visited in the JSON object's own order, and keys other than text, image and link
     * are skipped. A value may be one object or an array of objects, and each object becomes one
     * item.
     */
    public static List<ContentItem> parseItems(JSONObject root) throws JSONException {
        List<ContentItem> items = new ArrayList<>();
        Iterator<String> itr = root.keys();
        String key;
        while (itr.hasNext()) {
            key = itr.next();
            if (!isKnownType(key)) {
                continue;
            }

            Object object = root.get(key);
            if (object instanceof JSONObject) {
                addItem((JSONObject) object, key, items);
            } else if (object instanceof JSONArray) {
                addItemsFromArray((JSONArray) object, key, items);
            }
        }

        return items;
    }

    private static void addItemsFromArray(JSONArray array, String key, List<ContentItem> items)
            throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws a JSONException if any array entry is not an object, which ends
            // the whole parse.
            addItem(array.getJSONObject(i), key, items);
        }
    }

    private static void addItem(JSONObject json, String key, List<ContentItem> items)
            throws JSONException {
        ContentItem item = null;
        // The key chooses the item class, and the item then fills itself from its JSON object.
        switch (key) {
            case "text":
                item = new TextItem();
                break;
            case "image":
                item = new ImageItem();
                break;
            case "link":
                item = new LinkItem();
            default:
                break;
        }
        if (item != null && json != null) {
            item.parse(json);
            items.add(item);
        }
    }

    private static boolean isKnownType(String key) {
        return key.equals("text") || key.equals("image") || key.equals("link");
    }

    /**
     * Holds a parsed number and whether it was written as a percent.
     */
    public static class PercentValue {
        private int value;
        private boolean percent;

        PercentValue(int value, boolean percent) {
            this.value = value;
            this.percent = percent;
        }

        public int getValue() {
            return value;
        }

        public boolean isPercent() {
            return percent;
        }
    }
}
