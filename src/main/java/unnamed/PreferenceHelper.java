/*
 * Static wrapper over one private SharedPreferences file: init stores the preferences and a single
 * shared editor, getters read straight from the preferences, and each put, clear or remove only
 * stages a change on that editor until commit or apply writes it. init must run before any other
 * method, since all of them use the static fields it sets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.dream.wedding.bean.pojo.MatterItem;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @des    sharedPreferences封装
 */
@NBSInstrumented
public class PreferenceHelper {
    //文件名字
    private static final String PREF_NAME = "dreamwedding";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    // 提供进行初始化
    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor serves the whole process, so changes staged by any caller are written
        // together by the next commit or apply.
        editor = prefs.edit();
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static String getStringOrEmpty(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Per-user values live under the user id placed before the key, so user id "42" with key
     * "count" reads and writes "42count".
     */
    public static int getUserInt(String key, int defValue) {
        return prefs.getInt(UserSession.getUserId() + key, defValue);
    }

    public static void putUserInt(String key, int value) {
        editor.putInt(UserSession.getUserId() + key, value);
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        editor.putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
    }

    /**
     * A null or empty list returns early without staging anything, so a list already stored under
     * the key is kept; otherwise the list is serialized with Gson and stored as a string.
     */
    public static <T> void putList(String key, List<T> list) {
        //如果list为null 直接return；
        if (list == null) return;
        //如果集合的长度为0 也直接return
        if (list.size() <= 0) return;

        //将集合转化为json字符串
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson,list);
        editor.putString(key, json);
    }

    /**
     * Returns a new empty list when the key is absent; otherwise the stored JSON array is parsed
     * by fastjson into elements of the given class.
     */
    public static <T> List getList(String key, Class<MatterItem> clazz) {
        //创建容器  返回集合
        List<T> list = new ArrayList<>();

        String listString = prefs.getString(key, null);

        //字符串为null时直接返回空集合
        if (listString == null) return list;

        return PreferenceHelper.parseList(listString, clazz);
    }

    public static <T> List<T> parseList(String listString, Class<T> clazz) {
        return JSONArray.parseArray(listString, clazz);
    }

    /**
     * commit writes synchronously before returning; apply below queues the same write in the
     * background.
     */
    public static void commit() {
        editor.commit();
    }

    public static void apply() {
        editor.apply();
    }

    public static void clear() {
        editor.clear();
    }

    public static void remove(String key) {
        editor.remove(key);
    }
}
