/*
 * Stands in for the app's backend (which can't be had): the in-memory store of the small working
 * server. It loads stubs/backend/data.json at start and keeps every later write (logins, collects,
 * focus, praise, comments, appointments, publishing, profile edits, drafts, budget, lucky days,
 * tasks) in memory for the answers that follow.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    /** Article categories, as the app's ArticleRoot numbers them. */
    static final int CASE = 4, WORK = 6, DIARY = 7, ESSAY = 8, LONG = 9, APPRAISE = 12;

    final JSONObject data;
    final Map<Long, JSONObject> users = new LinkedHashMap<>();
    final Map<Long, JSONObject> sellers = new LinkedHashMap<>();
    final Map<Long, JSONObject> products = new LinkedHashMap<>();
    final Map<Long, JSONObject> articles = new LinkedHashMap<>();
    final Map<Long, JSONObject> books = new LinkedHashMap<>();
    final Map<Long, JSONObject> topics = new LinkedHashMap<>();
    final Map<Long, JSONObject> channels = new LinkedHashMap<>();
    final Map<Long, JSONObject> comments = new LinkedHashMap<>();
    final Map<Long, JSONObject> activities = new LinkedHashMap<>();
    /** Every location of the tree by id, each with "parentId" and "level" set. */
    final Map<Integer, JSONObject> locations = new LinkedHashMap<>();

    /** Writes: "user:kind:id" keys (kind a = article, p = product, b = diary book, s = seller). */
    final Set<String> collects = new HashSet<>();
    /** "user:focusCategory:id" (1 user, 2 seller, 3 topic). */
    final Set<String> focuses = new HashSet<>();
    /** "user:kind:id" (a = article, p = product). */
    final Set<String> praises = new HashSet<>();
    /** Praise, focus and comment events, newest last, for the message lists. */
    final List<JSONObject> events = new ArrayList<>();
    final List<JSONObject> appoints = new ArrayList<>();
    final Set<String> blocks = new HashSet<>();
    final Set<String> revokedTokens = new HashSet<>();
    final Set<String> doneTasks = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    /** The privacy numbers handed out for calls: "userPhone:sellerId" -> the number that reaches the seller. */
    final Map<String, String> callNumbers = new HashMap<>();
    final Map<Long, JSONObject> budgets = new HashMap<>();
    final Map<Long, Map<Long, Integer>> luckyDays = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 900000;

    Store(JSONObject data) {
        this.data = data;
        index(users, "users", "guid");
        index(sellers, "sellers", "sellerId");
        index(products, "products", "productId");
        index(articles, "articles", "articleId");
        index(books, "diaryBooks", "bookId");
        index(topics, "topics", "topicId");
        index(channels, "channels", "channelId");
        index(comments, "comments", "id");
        index(activities, "activities", "activityId");
        for (Object o : arr(data, "locations")) {
            indexLocation((JSONObject) o, 0, 1);
        }
        for (Object o : arr(data, "focuses")) {
            focuses.add((String) o);
        }
        for (Object o : arr(data, "collects")) {
            collects.add((String) o);
        }
        for (Object o : arr(data, "praises")) {
            praises.add((String) o);
        }
        for (Object o : arr(data, "appoints")) {
            appoints.add((JSONObject) o);
        }
        long now = System.currentTimeMillis();
        for (JSONObject c : comments.values()) {
            JSONObject a = articles.get(c.getLongValue("articleId"));
            if (a != null) {
                events.add(event("comment", c.getLongValue("userId"), a.getLongValue("userId"), a.getLongValue("articleId"),
                        c.getLongValue("id"), c.getLongValue("createTime")));
            }
        }
        for (String p : praises) {
            String[] k = p.split(":");
            JSONObject a = "a".equals(k[1]) ? articles.get(Long.parseLong(k[2])) : null;
            if (a != null) {
                events.add(event("praise", Long.parseLong(k[0]), a.getLongValue("userId"), a.getLongValue("articleId"), 0,
                        a.getLongValue("createTime") + 3600000L));
            }
        }
        for (String f : focuses) {
            String[] k = f.split(":");
            if ("1".equals(k[1])) {
                events.add(event("focus", Long.parseLong(k[0]), Long.parseLong(k[2]), 0, 0, now - 86400000L));
            }
        }
        events.sort((x, y) -> Long.compare(x.getLongValue("time"), y.getLongValue("time")));
    }

    /**
     * Reads the data file: the system property "backend.data" if set, else the classpath resource
     * backend/data.json, else stubs/backend/data.json under the working folder (the project).
     */
    static Store load() throws IOException {
        String path = System.getProperty("backend.data");
        InputStream in = path != null ? new FileInputStream(path) : Store.class.getResourceAsStream("data.json");
        if (in == null) {
            File file = new File("stubs/backend/data.json");
            if (!file.exists()) {
                throw new IOException("backend data file not found: " + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new Store(JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } finally {
            in.close();
        }
    }

    private void index(Map<Long, JSONObject> map, String key, String idKey) {
        for (Object o : arr(data, key)) {
            JSONObject j = (JSONObject) o;
            map.put(j.getLongValue(idKey), j);
            nextId = Math.max(nextId, j.getLongValue(idKey) + 1);
        }
    }

    private void indexLocation(JSONObject loc, int parentId, int level) {
        loc.put("parentId", parentId);
        loc.put("level", level);
        locations.put(loc.getIntValue("locationId"), loc);
        for (Object o : arr(loc, "locationList")) {
            indexLocation((JSONObject) o, loc.getIntValue("locationId"), level + 1);
        }
    }

    static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o == null ? null : o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    synchronized long newId() {
        return nextId++;
    }

    static JSONObject event(String kind, long from, long to, long articleId, long commentId, long time) {
        JSONObject e = new JSONObject();
        e.put("kind", kind);
        e.put("from", from);
        e.put("to", to);
        e.put("articleId", articleId);
        e.put("commentId", commentId);
        e.put("time", time);
        return e;
    }

    // ------------------------------------------------------------------ locations

    /** True when the location cityId lies in (or is) the location asked for; 0 asks for none. */
    boolean inLocation(int cityId, int locationId) {
        if (locationId <= 0 || !locations.containsKey(locationId)) {
            return true;
        }
        for (int id = cityId; id > 0; ) {
            if (id == locationId) {
                return true;
            }
            JSONObject loc = locations.get(id);
            id = loc == null ? 0 : loc.getIntValue("parentId");
        }
        return false;
    }

    /** The ancestor of the city at the given level (1 country, 2 province, 3 city), or null. */
    JSONObject locationAt(int cityId, int level) {
        for (JSONObject loc = locations.get(cityId); loc != null; loc = locations.get(loc.getIntValue("parentId"))) {
            if (loc.getIntValue("level") == level) {
                return loc;
            }
        }
        return null;
    }

    String locationName(int id) {
        JSONObject loc = locations.get(id);
        return loc == null ? null : loc.getString("locationName");
    }

    // ------------------------------------------------------------------ users and sessions

    /** A token the server can check without state: the user id with a keyed hash of it. */
    static String tokenFor(long userId) {
        return userId + "-" + Integer.toHexString(("wedding-backend:" + userId).hashCode());
    }

    /** The user the token belongs to, or 0 for a missing, forged or logged-out token. */
    long userOfToken(String token) {
        if (token == null || !token.contains("-") || revokedTokens.contains(token)) {
            return 0;
        }
        try {
            long id = Long.parseLong(token.substring(0, token.indexOf('-')));
            return users.containsKey(id) && tokenFor(id).equals(token) ? id : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByField(String key, String value) {
        for (JSONObject u : users.values()) {
            if (value != null && value.equals(u.getString(key))) {
                return u;
            }
        }
        return null;
    }

    synchronized JSONObject newUser(String nickName, String phone) {
        JSONObject u = new JSONObject();
        long id = newId();
        u.put("guid", id);
        u.put("nickName", nickName != null ? nickName : "新人" + id % 10000);
        u.put("headImage", "img/user-" + id + ".png");
        u.put("phone", phone);
        u.put("cityId", 0);
        u.put("createTime", System.currentTimeMillis());
        users.put(id, u);
        return u;
    }

    /** A six-digit code for the phone (the app's login form takes six), kept until it is used (it stands in for the SMS). */
    synchronized String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    /** The last code issued for the phone and not yet used, for a test that logs in. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    // ------------------------------------------------------------------ relations

    boolean has(Set<String> set, long user, String kind, long id) {
        return user > 0 && set.contains(user + ":" + kind + ":" + id);
    }

    int countOf(Set<String> set, String kind, long id) {
        int n = 0;
        String tail = ":" + kind + ":" + id;
        for (String k : set) {
            if (k.endsWith(tail)) {
                n++;
            }
        }
        return n;
    }

    /** The ids a user collected / focused of one kind, newest write last. */
    List<Long> idsOf(Set<String> set, long user, String kind) {
        List<Long> ids = new ArrayList<>();
        String head = user + ":" + kind + ":";
        for (String k : set) {
            if (k.startsWith(head)) {
                ids.add(Long.parseLong(k.substring(head.length())));
            }
        }
        return ids;
    }

    /** The users that have the given id in the set under the kind (fans of a user, say). */
    List<Long> holdersOf(Set<String> set, String kind, long id) {
        List<Long> ids = new ArrayList<>();
        String tail = ":" + kind + ":" + id;
        for (String k : set) {
            if (k.endsWith(tail)) {
                ids.add(Long.parseLong(k.substring(0, k.indexOf(':'))));
            }
        }
        return ids;
    }

    List<JSONObject> commentsOf(long articleId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.getLongValue("articleId") == articleId && c.getIntValue("deleted") == 0) {
                list.add(c);
            }
        }
        list.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
        return list;
    }

    /** Articles that are published (not drafts, not deleted). */
    List<JSONObject> liveArticles() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : articles.values()) {
            if (a.getIntValue("deleted") == 0 && a.getIntValue("draft") == 0) {
                list.add(a);
            }
        }
        return list;
    }

    List<JSONObject> articlesOf(String key, long id, int... categories) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : liveArticles()) {
            if (a.getLongValue(key) == id && inCategories(a, categories)) {
                list.add(a);
            }
        }
        return list;
    }

    static boolean inCategories(JSONObject a, int... categories) {
        if (categories.length == 0) {
            return true;
        }
        for (int c : categories) {
            if (a.getIntValue("category") == c) {
                return true;
            }
        }
        return false;
    }

    List<JSONObject> productsOf(long sellerId, int category) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : products.values()) {
            if (p.getLongValue("sellerId") == sellerId && (category == 0 || p.getIntValue("category") == category)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Sellers named by an article: its own seller and the ones in its "sellerIds". */
    List<JSONObject> sellersOfArticle(JSONObject a) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject own = sellers.get(a.getLongValue("sellerId"));
        if (own != null) {
            list.add(own);
        }
        for (Object id : arr(a, "sellerIds")) {
            JSONObject s = sellers.get(((Number) id).longValue());
            if (s != null && !list.contains(s)) {
                list.add(s);
            }
        }
        return list;
    }

    boolean mentionsSeller(JSONObject a, long sellerId) {
        if (a.getLongValue("sellerId") == sellerId) {
            return true;
        }
        for (Object id : arr(a, "sellerIds")) {
            if (((Number) id).longValue() == sellerId) {
                return true;
            }
        }
        return false;
    }

    /** Mean score of the seller's (or product's) reviews, 0 without any. */
    float scoreOf(String key, long id) {
        float sum = 0;
        int n = 0;
        for (JSONObject a : articlesOf(key, id, APPRAISE)) {
            sum += a.getFloatValue("score");
            n++;
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10f;
    }

    int appointCount(long sellerId) {
        int n = 0;
        for (JSONObject ap : appoints) {
            if (Views.containsId(arr(ap, "sellerIds"), sellerId)) {
                n++;
            }
        }
        return n;
    }
}
