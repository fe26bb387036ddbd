/*
 * Stands in for the app's backend (which can't be had): the table of paths the app requests, each
 * with the handler that computes its answer from the store and the request. Handlers are grouped
 * by the shape they answer with (lists of sellers, products or articles; details by id; simple
 * writes; configuration) rather than written one per path.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import static backend.Views.containsId;
import static backend.Views.first;
import static backend.Views.obj;

class Routes {

    interface Handler {
        Object handle(Req r, Views v) throws Req.ApiError;
    }

    /** An answer with a message of its own (retcode 0). */
    static class Answer {
        final Object resp;
        final String msg;

        Answer(Object resp, String msg) {
            this.resp = resp;
            this.msg = msg;
        }
    }

    private static final String A = "/app/api";
    final Map<String, Handler> table = new LinkedHashMap<>();
    private final Store st;

    Routes(Store st) {
        this.st = st;
        config();
        session();
        sellers();
        products();
        articles();
        details();
        social();
        writes();
        ads();
        tools();
    }

    private void on(Handler h, String... paths) {
        for (String p : paths) {
            table.put(p.startsWith("/newIm") || p.startsWith("/pythonrrs") ? p : A + p, h);
        }
    }

    // ================================================================== filtering and paging

    /** Drops the records the request's filters exclude, sorts them as asked and gives one page. */
    List<JSONObject> select(Req r, List<JSONObject> views, String typeKey) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : views) {
            if (matches(r, v, typeKey)) {
                out.add(v);
            }
        }
        Comparator<JSONObject> order = order((int) (r.has("sort") ? r.num("sort") : r.num("orderType")));
        if (order != null) {
            out.sort(order);
        }
        return r.page(out);
    }

    private boolean matches(Req r, JSONObject v, String typeKey) {
        String text = r.text();
        if (text != null && !(contains(v, text, "title", "content", "sellerName", "nickName", "desc", "name", "typeName",
                "sellerCategoryFirstName", "cityName") || contains(v.getJSONObject("seller"), text, "sellerName"))) {
            return false;
        }
        if (r.num("locationId") > 0 && cityOf(v) > 0 && !st.inLocation(cityOf(v), (int) r.num("locationId"))) {
            return false;
        }
        long type = r.num("type");
        if (typeKey != null && type > 0 && !typeMatches(v, typeKey, type)) {
            return false;
        }
        if (r.p.get("category") instanceof JSONArray && !r.p.getJSONArray("category").isEmpty() && !containsId(r.p.getJSONArray("category"), 0)
                && v.containsKey("category") && !containsId(r.p.getJSONArray("category"), v.getLongValue("category"))) {
            return false;
        }
        for (String key : new String[]{"sellerId", "productId", "userId"}) {
            if (r.num(key) > 0 && v.getLongValue(key) != r.num(key)
                    && !("sellerId".equals(key) && inSellerList(v, r.num(key)))) {
                return false;
            }
        }
        if (r.num("topicId") > 0 && !containsId(Store.arr(v, "topicIds"), r.num("topicId"))
                && !(v.getJSONObject("phaseTopic") != null && v.getJSONObject("phaseTopic").getLongValue("topicId") == r.num("topicId"))) {
            return false;
        }
        if (r.num("channelId") > 0 && !containsId(Store.arr(v, "channelIds"), r.num("channelId"))) {
            return false;
        }
        long stage = r.num("diaryStageTopicId");
        if (stage > 0 && (v.getJSONObject("phaseTopic") == null || v.getJSONObject("phaseTopic").getLongValue("topicId") != stage)) {
            return false;
        }
        if (r.num("essenceStatus") == 2 && v.getIntValue("essenceStatus") != 2) {
            return false;
        }
        JSONArray ranges = r.p.getJSONArray("priceRanges");
        if (ranges != null && !ranges.isEmpty()) {
            boolean in = false;
            for (Object o : ranges) {
                JSONObject range = (JSONObject) o;
                long max = range.getLongValue("max");
                in |= price(v) >= range.getLongValue("min") && (max <= 0 || price(v) <= max);
            }
            if (!in) {
                return false;
            }
        }
        JSONObject groups = r.p.getJSONObject("topics");
        if (groups != null) {
            for (String group : groups.keySet()) {
                JSONArray wanted = groups.getJSONArray(group);
                boolean any = wanted.isEmpty();
                for (Object tag : wanted) {
                    any |= containsId(Store.arr(v, "tags"), ((Number) tag).longValue());
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean contains(JSONObject v, String text, String... keys) {
        if (v == null) {
            return false;
        }
        String t = text.toLowerCase();
        for (String k : keys) {
            String s = v.getString(k);
            if (s != null && s.toLowerCase().contains(t)) {
                return true;
            }
        }
        return false;
    }

    private boolean typeMatches(JSONObject v, String typeKey, long type) {
        if (v.getLongValue(typeKey) == type) {
            return true;
        }
        for (Object s : Store.arr(v, "sellerList")) {
            if (((JSONObject) s).getLongValue("sellerCategoryFirstId") == type) {
                return true;
            }
        }
        return false;
    }

    private static boolean inSellerList(JSONObject v, long sellerId) {
        for (Object s : Store.arr(v, "sellerList")) {
            if (((JSONObject) s).getLongValue("sellerId") == sellerId) {
                return true;
            }
        }
        return false;
    }

    private static int cityOf(JSONObject v) {
        if (v.getIntValue("cityId") > 0) {
            return v.getIntValue("cityId");
        }
        JSONObject seller = v.getJSONObject("seller");
        if (seller != null && seller.getIntValue("cityId") > 0) {
            return seller.getIntValue("cityId");
        }
        JSONObject user = v.getJSONObject("user");
        return user == null ? 0 : user.getIntValue("cityId");
    }

    private static long price(JSONObject v) {
        for (String k : new String[]{"price", "averagePrice", "cost", "rentPrice"}) {
            if (v.getLongValue(k) > 0) {
                return v.getLongValue(k);
            }
        }
        return 0;
    }

    /** The app's sort codes: 2/3 price up/down, 4 newest, 5 collected, 6 appointed, 7 rated,
     * 8 hottest, 9 mean price, 10 diaries, 11 nearest; others keep the store's order. */
    private static Comparator<JSONObject> order(int sort) {
        switch (sort) {
            case 2: return Comparator.comparingLong(Routes::price);
            case 3: return Comparator.comparingLong(Routes::price).reversed();
            case 4: return desc("createTime");
            case 5: return desc("collectedCount");
            case 6: return desc("appointCount");
            case 7: return (x, y) -> Float.compare(score(y), score(x));
            case 8: return (x, y) -> Long.compare(y.getLongValue("praisedCount") + y.getLongValue("readCount"),
                    x.getLongValue("praisedCount") + x.getLongValue("readCount"));
            case 9: return Comparator.comparingLong(v -> v.getLongValue("averagePrice"));
            case 10: return desc("diaryCount");
            case 11: return Comparator.comparingDouble(Routes::km);
            default: return null;
        }
    }

    private static Comparator<JSONObject> desc(String key) {
        return (x, y) -> Long.compare(y.getLongValue(key), x.getLongValue(key));
    }

    private static float score(JSONObject v) {
        return Math.max(v.getFloatValue("appraiseScore"), v.getFloatValue("score"));
    }

    private static double km(JSONObject v) {
        String d = v.getString("distances");
        if (d == null) {
            return Double.MAX_VALUE;
        }
        return d.endsWith("km") ? Double.parseDouble(d.substring(0, d.length() - 2)) : Double.parseDouble(d.substring(0, d.length() - 1)) / 1000;
    }

    // ================================================================== shared lookups

    JSONObject seller(Req r, String key) throws Req.ApiError {
        JSONObject s = st.sellers.get(r.need(key));
        if (s == null) {
            throw new Req.ApiError(Req.NOT_FOUND, "商家不存在");
        }
        return s;
    }

    JSONObject product(Req r) throws Req.ApiError {
        JSONObject p = st.products.get(r.need("productId"));
        if (p == null) {
            throw new Req.ApiError(Req.NOT_FOUND, "商品不存在");
        }
        return p;
    }

    /** A published article by "articleId", of one of the categories when any are given. */
    JSONObject article(Req r, String key, int... categories) throws Req.ApiError {
        JSONObject a = st.articles.get(r.need(key));
        if (a == null || a.getIntValue("deleted") == 1 || a.getIntValue("draft") == 1 && a.getLongValue("userId") != r.uid
                || !Store.inCategories(a, categories)) {
            throw new Req.ApiError(Req.NOT_FOUND, "内容不存在或已删除");
        }
        return a;
    }

    /** The article as a detail screen opens it: its read count goes up by one. */
    static JSONObject read(JSONObject a) {
        a.put("readCount", a.getIntValue("readCount") + 1);
        return a;
    }

    JSONObject user(Req r, long id) throws Req.ApiError {
        JSONObject u = st.users.get(id);
        if (u == null) {
            throw new Req.ApiError(Req.NOT_FOUND, "用户不存在");
        }
        return u;
    }

    List<JSONObject> articles(Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : st.liveArticles()) {
            if (test.test(a)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
        return list;
    }

    List<JSONObject> sellerRecords(Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : st.sellers.values()) {
            if (test.test(s)) {
                list.add(s);
            }
        }
        return list;
    }

    List<JSONObject> productRecords(Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : st.products.values()) {
            if (test.test(p)) {
                list.add(p);
            }
        }
        return list;
    }

    static Predicate<JSONObject> cat(int... categories) {
        return a -> Store.inCategories(a, categories);
    }

    private List<JSONObject> byIds(Map<Long, JSONObject> map, Collection<Long> ids) {
        List<JSONObject> list = new ArrayList<>();
        for (long id : ids) {
            if (map.get(id) != null) {
                list.add(map.get(id));
            }
        }
        return list;
    }

    // ================================================================== configuration

    private void config() {
        on((r, v) -> {
            JSONObject c = Views.copyOf(st.data.getJSONObject("config"));
            c.put("location", locationConfig(v));
            c.put("weddingStageConfig", Store.arr(st.data, "stages"));
            c.put("caseSpaceDict", Store.arr(st.data, "spaces"));
            c.put("weddingStrategyList", Store.arr(st.data, "strategyTypes"));
            return c;
        }, "/config/AppConfigAction_appconfig");
        on((r, v) -> st.data.getJSONObject("extFilter"), "/config/getExtPageFilter");
        on((r, v) -> st.data.getJSONObject("icons"), "/config/AppConfigAction_getPackageParamIcon");
        on((r, v) -> st.data.getJSONObject("questions"), "/seller/sellerCategoryQuestion");
        on((r, v) -> locationConfig(v), "/config/location");
        on((r, v) -> Store.arr(st.data, "stages"), "/config/getAllDiaryStage");
        on((r, v) -> {
            int root = r.num("locationId") > 0 ? (int) r.num("locationId") : 1;
            JSONObject loc = st.locations.get(root);
            if (loc == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "地区不存在");
            }
            // the shape the filters' two-column city picker (ui/all/view/place/LocationView) reads: a
            // place that is chosen as a whole (the country, a city without districts) has one child
            // that is itself; a province lists "全部" (itself) before its cities
            List<JSONObject> list = new ArrayList<>();
            if (root == 1) {
                JSONObject all = obj("locationId", 1, "locationName", "全国", "level", 1, "pLocationId", 0);
                all.put("locationList", Collections.singletonList(obj("locationId", 1, "locationName", "全国", "level", 1, "pLocationId", 0)));
                list.add(all);
            }
            for (Object child : Store.arr(loc, "locationList")) {
                int id = ((JSONObject) child).getIntValue("locationId");
                if (!sellerRecords(s -> st.inLocation(s.getIntValue("cityId"), id)
                        && (r.num("beanId") <= 0 || s.getIntValue("sellerCategoryFirstId") == r.num("beanId"))).isEmpty()) {
                    JSONObject place = v.location(id, true);
                    JSONArray cities = place.getJSONArray("locationList");
                    JSONObject self = obj("locationId", id, "locationName", cities.isEmpty() ? place.getString("locationName") : "全部",
                            "level", place.getIntValue("level"), "pLocationId", place.getIntValue("pLocationId"));
                    cities.add(0, self);
                    list.add(place);
                }
            }
            return list;
        }, "/config/getLocation");
        on((r, v) -> {
            JSONObject filters = st.data.getJSONObject("filters");
            JSONObject f = filters.getJSONObject(String.valueOf(r.num("beanId")));
            return f != null ? f : filters.getJSONObject("default");
        }, "/sugar/sugarFilterConfig");
        on((r, v) -> {
            String key = r.num("productId") > 0 ? "productId" : "sellerId";
            return obj("evaluateFilterList", v.evaluateFilters(key, r.num(key)));
        }, "/seller/SellerAction_fiterWordsV435");
        on((r, v) -> {
            Set<String> names = new LinkedHashSet<>(), halls = new LinkedHashSet<>(), styles = new LinkedHashSet<>();
            for (JSONObject s : sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") == 2)) {
                names.add(s.getString("sellerName"));
                for (Object item : Store.arr(s, "placeItems")) {
                    halls.add(((JSONObject) item).getString("categoryName"));
                }
                for (JSONObject t : v.topicsById(Store.arr(s, "featureTopicIds"))) {
                    styles.add(t.getString("name"));
                }
            }
            return obj("placeNameList", names, "placeSceneList", halls, "placeStyleList", styles);
        }, "/searchPlace/SellerPlaceKeywordsAction_searchPlaceKeyWord");
        on((r, v) -> hotWords(r), "/config/getAllHotKeywordByLocationId");
        on((r, v) -> {
            JSONObject version = Views.copyOf(st.data.getJSONObject("version"));
            String current = r.header.getString("appVersion");
            boolean newer = current != null && compareVersions(version.getString("clientVersion"), current) > 0;
            version.put("upgradeType", newer ? version.getIntValue("upgradeType") : 0);
            return version;
        }, "/user/UserInfoAction_checkVersion");
        on((r, v) -> {
            List<JSONObject> steps = articles(a -> a.getIntValue("step") > 0);
            steps.sort(Comparator.comparingInt(a -> a.getIntValue("step")));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : steps) {
                JSONArray pictures = Store.arr(a, "pictures");
                list.add(obj("articleId", a.getLongValue("articleId"), "title", a.getString("title"),
                        "desc", a.getString("content").split("\n")[0], "icon", pictures.isEmpty() ? null : Views.url(pictures.get(0))));
            }
            return obj("weddingProcess", list);
        }, "/article/ArticleAction_weddingProcess");
        on((r, v) -> {
            // this list's pages count from 0 (StrategyFragment asks 0 first, then 1, 2, ...)
            r.p.put("pageNum", r.num("pageNum") + 1);
            return obj("articleList", r.page(v.articles(articles(a -> a.getIntValue("category") == Store.LONG
                    && (r.num("typeId") <= 0 || a.getLongValue("typeId") == r.num("typeId"))))));
        }, "/article/ArticleAction_weddingEncyclopedia");
        on((r, v) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : st.topics.values()) {
                if (t.getIntValue("type") == (r.num("type") == 1 ? 1 : 2)) {
                    list.add(v.topic(t));
                }
            }
            return list;
        }, "/article/ArticleAction_noteAdsense");
    }

    private JSONObject locationConfig(Views v) {
        // the diary's place picker (LocationPicker) reads a tree: China (its provinces and cities),
        // then the overseas countries, each chosen as a whole
        List<JSONObject> place = new ArrayList<>(), home = new ArrayList<>();
        place.add(v.location(1, true));
        for (Object c : Store.arr(st.locations.get(100000), "locationList")) {
            place.add(v.location(((JSONObject) c).getIntValue("locationId"), true));
        }
        for (JSONObject loc : st.locations.values()) {
            int id = loc.getIntValue("locationId");
            if (loc.getIntValue("level") == 2 && st.inLocation(id, 1)) {
                home.add(v.location(id, true));
            }
        }
        // the China list opens with the whole country: "全国" under China's own id, whose one child is
        // itself (the city screen highlights it while China as a whole is chosen, the default, and a
        // tap applies its first child at once)
        JSONObject china = v.location(1, true);
        JSONObject all = obj("locationId", 1, "locationName", "全国", "level", 1, "pLocationId", 1);
        all.put("locationList", Collections.singletonList(obj("locationId", 1, "locationName", "全国", "level", 1, "pLocationId", 1)));
        china.getJSONArray("locationList").add(0, all);
        return obj("home", obj("china", china, "overseas", v.location(100000, true)), "place", place, "userHome", home);
    }

    /**
     * Hot words per section: the names most read in the location, of the section's kind; its title
     * (the app's search hint, searched when the box is left empty) is the first of them.
     */
    private JSONObject hotWords(Req r) {
        Object[][] sections = {{"allKeywords", 0}, {"homeKeywords", 0}, {"discoverKeywords", -1}, {"communityKeywords", -1},
                {"weddingDiaryKeywords", -2}, {"storeKeywords", -3}, {"planCaseKeywords", 1}, {"weddingPlaceKeywords", 2},
                {"hostKeywords", 3}, {"photoKeywords", 4}, {"videoKeywords", 5}, {"photoAndVideoKeywords", 4}, {"makeupKeywords", 8},
                {"weddingDressKeywords", 9}, {"weddingPhotosKeywords", 10}, {"overseaKeywords", 11}, {"travelPhotoKeywords", 12}};
        int location = (int) r.num("locationId");
        JSONObject out = new JSONObject(true);
        for (Object[] s : sections) {
            int kind = (Integer) s[1];
            List<JSONObject> source = new ArrayList<>();
            String key = "sellerName";
            if (kind >= 0) {
                source = sellerRecords(x -> (kind == 0 || x.getIntValue("sellerCategoryFirstId") == kind) && st.inLocation(x.getIntValue("cityId"), location));
            } else if (kind == -3) {
                source = productRecords(x -> true);
                key = "title";
            } else {
                for (JSONObject t : st.topics.values()) {
                    if (t.getIntValue("type") == (kind == -2 ? 1 : 2)) {
                        source.add(t);
                    }
                }
                key = "name";
            }
            source.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("readCount")).reversed());
            List<String> words = new ArrayList<>();
            for (JSONObject x : first(source, 8)) {
                words.add(x.getString(key));
            }
            out.put((String) s[0], obj("title", words.isEmpty() ? null : words.get(0), "keywords", words));
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ================================================================== sessions and profile

    private JSONObject loginAnswer(Views v, JSONObject u) {
        JSONObject view = v.user(u);
        view.put("phone", u.getString("phone"));
        view.put("token", Store.tokenFor(u.getLongValue("guid")));
        return obj("user", view);
    }

    /** A signed-in account counts as certified (1); a visitor has 5, a checked seller 4. */
    private static void certify(JSONObject u) {
        if (u.getIntValue("certificateStatus") != 4) {
            u.put("certificateStatus", 1);
        }
    }

    private void session() {
        on((r, v) -> {
            String phone = r.needStr("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Req.ApiError(Req.NOT_FOUND, "手机号格式不正确");
            }
            String code = st.issueCode(phone);
            // The code is printed to the console and repeated in msg, so a run can sign in without
            // a phone; the real service delivers it by SMS and does not put it in the answer.
            System.out.println("backend: verification code for " + phone + " is " + code);
            return new Answer(null, "验证码已发送（" + code + "）");
        }, "/user/UserInfoAction_getVerificationCode");
        on((r, v) -> {
            String phone = r.needStr("phone");
            String code = r.needStr("code");
            if (!code.equals(st.codes.get(phone))) {
                throw new Req.ApiError(Req.NOT_FOUND, "验证码错误");
            }
            st.codes.remove(phone);
            JSONObject u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(null, phone);
            }
            certify(u);
            return loginAnswer(v, u);
        }, "/user/userLogin");
        on((r, v) -> {
            String openId = r.needStr("openId");
            JSONObject u = st.userByField("openId", openId);
            if (u == null && r.has("phone")) {
                String phone = r.str("phone");
                if (!String.valueOf(r.str("code")).equals(st.codes.get(phone))) {
                    throw new Req.ApiError(Req.NOT_FOUND, "验证码错误");
                }
                st.codes.remove(phone);
                u = st.userByPhone(phone);
                if (u == null) {
                    u = st.newUser(r.str("nickName"), phone);
                    if (r.has("headImage")) {
                        u.put("headImage", r.str("headImage"));
                    }
                }
                u.put("openId", openId);
                certify(u);
            }
            if (u == null) {
                return obj("needBindPhone", 1, "user", obj("nickName", r.str("nickName"), "headImage", r.str("headImage")));
            }
            JSONObject answer = loginAnswer(v, u);
            answer.put("needBindPhone", 0);
            return answer;
        }, "/user/UserInfoAction_thirdPartyLogin");
        // the background login (bglogin) of a start without a live session opens a visitor one
        on((r, v) -> {
            JSONObject u = r.uid > 0 ? st.users.get(r.uid) : null;
            if (u == null) {
                u = st.newUser("游客" + (st.users.size() + 1), null);
                u.put("certificateStatus", 5);
            }
            return loginAnswer(v, u);
        }, "/user/activate", "/user/getVisitor", "/user/UserInfoAction_bglogin");
        on((r, v) -> {
            r.needUser();
            st.revokedTokens.add(r.header.getString("token"));
            return null;
        }, "/user/UserInfoAction_logout");
        on((r, v) -> stsToken(r, "image"), "/user/UserInfoAction_getToken");
        on((r, v) -> stsToken(r, r.has("videoId") ? "video/" + r.str("videoId") : "video"), "/user/UserInfoAction_getUploadVideoToken");
        on((r, v) -> obj("imageToken", stsToken(r, "image"), "videoToken", stsToken(r, "video")), "/user/UserInfoAction_getAllToken");
        on((r, v) -> {
            JSONObject u = user(r, r.needUser());
            String name = r.needStr("nickName");
            JSONObject other = st.userByField("nickName", name);
            if (other != null && other != u) {
                throw new Req.ApiError(Req.NOT_FOUND, "昵称已被使用");
            }
            u.put("nickName", name);
            return null;
        }, "/user/UserInfoAction_updateNickName");
        on((r, v) -> {
            user(r, r.needUser()).put("headImage", r.needStr("headImage"));
            return null;
        }, "/user/UserInfoAction_updateHeadImage");
        on((r, v) -> {
            JSONObject u = user(r, r.needUser());
            for (String k : new String[]{"headImage", "nickName", "sex", "marryDate", "birthDay", "cityId", "districtId",
                    "countryId", "provinceId"}) {
                if (r.has(k) && !(r.p.get(k) instanceof Number && r.num(k) == 0 && !"sex".equals(k))) {
                    u.put(k, r.p.get(k));
                }
            }
            if (r.p.get("prepareMatters") instanceof JSONArray) {
                u.put("userMaterList", r.p.getJSONArray("prepareMatters"));
            }
            return null;
        }, "/user/updateUserInfo");
        on((r, v) -> {
            JSONObject u = user(r, r.needUser());
            // the need's "marryDate" is a period label ("半年内"), not the user's wedding date (a
            // time the app reads as a long): kept apart
            u.put("marryPeriod", r.p.get("marryDate"));
            u.put("userNeed", r.p.get("userNeed"));
            u.put("supplyStatus", 1);
            u.put("isShowDemand", 1);
            return null;
        }, "/user/saveUserInfoNeed");
        on((r, v) -> {
            user(r, r.needUser()).put("supplyStatus", r.num("supplyStatus"));
            return null;
        }, "/user/updateUserInfoSupplyStatus");
        on((r, v) -> {
            user(r, r.needUser()).put("marryDate", r.num("marryDate"));
            return null;
        }, "/user/updateUserMarryDate");
        on((r, v) -> {
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JSONObject loc : st.locations.values()) {
                if (loc.containsKey("lat")) {
                    double d = Views.distanceKm(r.latitude, r.longitude, loc.getDoubleValue("lat"), loc.getDoubleValue("lng"));
                    if (d < best) {
                        best = d;
                        nearest = loc;
                    }
                }
            }
            if (nearest == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "无法定位");
            }
            if (r.uid > 0 && st.users.get(r.uid).getIntValue("cityId") == 0) {
                st.users.get(r.uid).put("cityId", nearest.getIntValue("locationId"));
            }
            return v.location(nearest.getIntValue("locationId"), false);
        }, "/user/UserInfoAction_uploadLocation");
        on((r, v) -> {
            long id = r.need("user_id");
            return obj("token", Store.tokenFor(id), "errorInfo", null);
        }, "/newIm/newIm/tokenQuery");
        on((r, v) -> {
            st.blocks.add(r.needUser() + ":" + r.need("user_id"));
            return null;
        }, "/newIm/newIm/imBlock");
        on((r, v) -> {
            st.blocks.remove(r.needUser() + ":" + r.need("user_id"));
            return null;
        }, "/newIm/newIm/imUnblock");
        on((r, v) -> {
            JSONArray list = r.p.getJSONArray("reportList");
            return obj("reportSize", st.data.getJSONObject("config").getIntValue("reportSize"), "received", list == null ? 0 : list.size());
        }, "/user/UserInfoAction_reportV33");
    }

    private JSONObject stsToken(Req r, String kind) {
        long now = System.currentTimeMillis();
        // The credentials are made up from a random number and belong to no cloud account. An
        // upload with them works only because oss_endpoint points back at this server, whereas
        // real STS credentials are issued and checked by the cloud provider.
        String key = Long.toHexString(Double.doubleToLongBits(Math.random()));
        return obj("accessKeyId", "STS." + key.substring(0, 8), "accessKeySecret", key, "security", Store.tokenFor(r.uid) + "." + now,
                "objectKey", kind + "/" + r.uid + "/" + now, "bucketName", "wedding-local", "host", "127.0.0.1",
                "accessURL", "img/", "status", 200, "expiration", now + 3600_000L);
    }

    // ================================================================== seller lists

    private void sellers() {
        on((r, v) -> select(r, v.sellers(sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") != 2)), "sellerCategoryFirstId"),
                "/seller/SellerAction_businessSellerListV41", "/seller/SellerAction_channelBusinessSellerList");
        on((r, v) -> {
            long date = r.num("date");
            List<JSONObject> places = sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") == 2
                    && (date <= 0 || !freeItems(s, 0, date, "lunch").isEmpty() || !freeItems(s, 0, date, "dinner").isEmpty()));
            return select(r, v.sellers(places), null);
        }, "/seller/SellerAction_placeSellerList", "/seller/SellerAction_channelPlaceSellerList");
        on((r, v) -> select(r, v.sellers(st.sellers.values()), "sellerCategoryFirstId"),
                "/search/HomeSearchAction_searchSellerList", "/seller/findSellerListByTopicId");
        on((r, v) -> {
            List<JSONObject> list = v.sellers(sellerRecords(s -> true));
            list.sort(desc("appointTotalCount"));
            r.p.remove("sort");
            return select(r, list, "sellerCategoryFirstId");
        }, "/search/getRecommendSellerList");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            List<JSONObject> list = v.sellersById(Store.arr(s, "cooperateIds"));
            list.removeIf(x -> r.num("cooperateSellerType") > 0 && x.getLongValue("sellerCategoryFirstId") != r.num("cooperateSellerType"));
            r.p.remove("sellerId");
            return select(r, list, null);
        }, "/seller/SellerAction_getPlotSellers");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            List<JSONObject> same = v.sellers(sellerRecords(x -> x != s && x.getIntValue("sellerCategoryFirstId") == s.getIntValue("sellerCategoryFirstId")));
            same.sort(Comparator.comparingDouble(x -> Math.abs(x.getLongValue("averagePrice") - s.getLongValue("averagePrice"))));
            return obj("sameSellerCount", same.size(), "sameSellerList", first(same, 6));
        }, "/seller/SellerAction_querySameSellerList");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            List<JSONObject> others = v.sellers(sellerRecords(x -> x != s && x.getIntValue("sellerCategoryFirstId") != s.getIntValue("sellerCategoryFirstId")
                    && st.inLocation(x.getIntValue("cityId"), s.getIntValue("cityId"))));
            return obj("appointedSeller", v.seller(s), "recommendSellers", first(others, 4));
        }, "/seller/SellerAction_appointSuccess");
    }

    // ================================================================== product lists

    private void products() {
        on((r, v) -> select(r, v.products(productRecords(p -> p.getIntValue("category") == 2)), null),
                "/product/searchSingleProductListV41", "/product/searchChannelSingleProductList");
        on((r, v) -> select(r, v.products(productRecords(p -> p.getIntValue("category") == 1)), "type"),
                "/product/searchComboProductListV41", "/product/searchChannelComboProductList");
        on((r, v) -> select(r, v.products(st.products.values()), "type"),
                "/search/HomeSearchAction_searchProductList", "/product/findProductListByTopicId");
        on((r, v) -> {
            List<JSONObject> list = v.products(st.products.values());
            list.sort(desc("collectedCount"));
            return select(r, list, "type");
        }, "/search/getRecommendProductList");
        on((r, v) -> select(r, v.products(st.productsOf(seller(r, "sellerId").getLongValue("sellerId"), 1)), null),
                "/seller/sellerSellerAction_getPackageList");
        on((r, v) -> {
            long owner = r.num("userId") > 0 ? r.num("userId") : r.needUser();
            JSONObject u = user(r, owner);
            r.p.remove("userId");
            List<JSONObject> list = u.getLongValue("sellerId") > 0 ? st.productsOf(u.getLongValue("sellerId"), 0)
                    : byIds(st.products, st.idsOf(st.collects, owner, "p"));
            return select(r, v.products(list), null);
        }, "/article/ArticleAction_getProductListUserId");
        on((r, v) -> select(r, v.products(byIds(st.products, st.idsOf(st.collects, r.needUser(), "p"))), null),
                "/user/CollectAction_myCollectProducts");
        on((r, v) -> {
            List<JSONObject> list = v.products(productRecords(p -> p.getIntValue("category") == 1 && p.getIntValue("type") == 10));
            if (r.path.endsWith("Rec")) {
                list.sort(desc("collectedCount"));
            }
            return obj("comboList", select(r, list, "type"));
        }, "/package/ProductPackageAction_weddingPhotoComboRec", "/package/ProductPackageAction_weddingPhotoComboList");
        on((r, v) -> {
            JSONObject p = product(r);
            List<JSONObject> similar = v.products(productRecords(x -> x != p && x.getIntValue("type") == p.getIntValue("type")));
            List<JSONObject> books = bookArticles(v, p.getLongValue("productId"));
            return obj("similarList", first(similar, 6), "similarComboList", first(similar, 6), "diaryBookCount", books.size(),
                    "diaryBookList", first(books, 4));
        }, "/product/ProductAction_diaryBooksAndSimilarSingleItemList");
        on((r, v) -> {
            JSONObject p = product(r);
            Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
            for (JSONObject x : st.productsOf(p.getLongValue("sellerId"), 2)) {
                groups.computeIfAbsent(x.getString("typeName"), k -> new ArrayList<>()).add(v.product(x));
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
                list.add(obj("name", g.getKey(), "surplus", g.getValue().size(), "relations", g.getValue(), "items", new JSONArray()));
            }
            return list;
        }, "/product/ProductAction_choicesSingleItems");
    }

    /** Diaries that name the product, as articles (with their book). */
    private List<JSONObject> bookArticles(Views v, long productId) {
        return v.articles(articles(a -> a.getIntValue("category") == Store.DIARY && a.getLongValue("productId") == productId));
    }

    // ================================================================== article lists

    private void articles() {
        on((r, v) -> select(r, v.articles(articles(cat(Store.DIARY))), "articleType"),
                "/article/searchDiaryList", "/article/searchChannelDiaryList", "/article/getAllDiaryWithLocation",
                "/topic/findDiaryListByTopicId", "/topic/findTopicJour");
        on((r, v) -> {
            List<JSONObject> list = v.articles(articles(cat(Store.DIARY)));
            list.sort((x, y) -> Integer.compare(y.getIntValue("praisedCount") + y.getIntValue("commentCount"),
                    x.getIntValue("praisedCount") + x.getIntValue("commentCount")));
            return select(r, list, null);
        }, "/article/getRecommendDiary", "/community/find_recommendsNotes");
        on((r, v) -> select(r, v.articles(articles(cat(Store.ESSAY))), null), "/topic/findCardListByTopicId");
        on((r, v) -> {
            List<JSONObject> list = v.articles(articles(cat(Store.ESSAY, Store.DIARY)));
            list.sort(desc("praisedCount"));
            return select(r, list, null);
        }, "/topic/findTopicInvite");
        on((r, v) -> select(r, v.articles(articles(a -> a.getIntValue("category") == Store.DIARY
                && !sellerIn(st.sellersOfArticle(a), 2).isEmpty())), null), "/seller/SellerAction_placeDiaryList");
        on((r, v) -> select(r, v.articles(articles(cat(Store.CASE, Store.WORK))), "articleType"),
                "/article/searchCaseList", "/article/searchChannelCaseList");
        on((r, v) -> {
            r.p.remove("type");
            return select(r, v.articles(articles(cat(Store.DIARY, Store.ESSAY, Store.LONG, Store.CASE, Store.WORK))), null);
        }, "/search/HomeSearchAction_searchArticleListV41");
        on((r, v) -> {
            Map<String, Object> p = new HashMap<>(r.p);
            r.p.put("pageSize", 4);
            JSONObject out = obj("sellerList", select(r, v.sellers(st.sellers.values()), "sellerCategoryFirstId"),
                    "productList", select(r, v.products(st.products.values()), "type"),
                    "diaryList", select(r, v.articles(articles(cat(Store.DIARY))), null),
                    "postList", select(r, v.articles(articles(cat(Store.ESSAY, Store.LONG))), null));
            r.p.clear();
            r.p.putAll(p);
            return out;
        }, "/search/compositeListV41");
        on((r, v) -> {
            String text = r.text();
            Set<String> words = new LinkedHashSet<>();
            List<String> all = new ArrayList<>();
            for (JSONObject s : st.sellers.values()) {
                all.add(s.getString("sellerName"));
            }
            for (JSONObject p : st.products.values()) {
                all.add(p.getString("title"));
            }
            for (JSONObject t : st.topics.values()) {
                all.add(t.getString("name"));
            }
            for (String w : all) {
                if (text != null && w != null && w.toLowerCase().contains(text.toLowerCase())) {
                    words.add(w);
                }
            }
            return r.page(new ArrayList<>(words));
        }, "/search/searchAssociationalWordList");
        // a seller's cases, works, posts and reviews
        on((r, v) -> select(r, v.articles(articles(cat(Store.CASE))), null), "/seller/PlaceGetMoreUndertakeCase");
        on((r, v) -> select(r, v.articles(articles(cat(Store.WORK))), null), "/seller/SellerAction_getWorksArticleList");
        on((r, v) -> select(r, v.articles(articles(cat(Store.CASE, Store.WORK))), null), "/seller/SellerAction_businessArticleListV1");
        on((r, v) -> select(r, v.articles(articles(cat(Store.ESSAY, Store.LONG))), null),
                "/seller/SellerAction_getEssayArticleList", "/seller/SellerAction_getUnshieldedEssaysArticleListV32",
                "/seller/SellerAction_queryEssayList");
        on((r, v) -> select(r, v.articles(articles(cat(Store.APPRAISE))), null), "/seller/SellerAction_queryPostsList");
        on((r, v) -> {
            long key = r.num("type") == 1 ? r.need("productId") : r.need("sellerId");
            String field = r.num("type") == 1 ? "productId" : "sellerId";
            long tag = r.num("tagId"), tagType = r.num("tagType");
            List<JSONObject> list = articles(a -> a.getIntValue("category") == Store.APPRAISE && a.getLongValue(field) == key
                    && (tagType != 1 || !Store.arr(a, "pictures").isEmpty()) && (tagType != 2 || containsId(Store.arr(a, "tags"), tag)));
            return r.page(v.articles(list));
        }, "/seller/SellerAction_queryCommentList");
        on((r, v) -> {
            long seller = seller(r, "sellerId").getLongValue("sellerId");
            r.p.remove("sellerId");
            return select(r, v.articles(articles(a -> a.getIntValue("category") == Store.DIARY && st.mentionsSeller(a, seller))), null);
        }, "/seller/SellerAction_getNewDiaryListBySellerId");
        on((r, v) -> select(r, v.articles(articles(cat(Store.DIARY))), null), "/article/ArticleAction_getNewDiaryBookList");
        on((r, v) -> {
            long productId = product(r).getLongValue("productId");
            r.p.remove("sellerId");
            return select(r, v.articles(articles(a -> a.getIntValue("category") == Store.DIARY && a.getLongValue("productId") == productId)), null);
        }, "/product/ProductAction_comboRelationDiaryList", "/product/ProductAction_singleItemRelationDiaryList");
        on((r, v) -> select(r, v.articles(articles(cat(Store.CASE, Store.WORK))), null), "/product/ProductAction_comboRelationCaseList");
        on((r, v) -> {
            r.p.put("productId", r.need("comboId"));
            return obj("articleList", select(r, v.articles(articles(cat(Store.CASE, Store.WORK))), null));
        }, "/package/PackageAction_getShowcaseListByComboId");
        // a user's own lists
        on((r, v) -> {
            long owner = r.num("userId") > 0 ? r.num("userId") : r.needUser();
            return r.page(v.articles(articles(a -> a.getLongValue("userId") == owner && Store.inCategories(a, Store.ESSAY, Store.LONG))));
        }, "/user/ReleaseEssayAction_myReleaseEssay");
        on((r, v) -> {
            long me = r.needUser();
            int type = (int) r.num("type");
            int[] categories = type == 0 ? new int[]{Store.DIARY} : type == 4 ? new int[]{Store.APPRAISE} : new int[]{Store.ESSAY, Store.LONG};
            return r.page(v.articles(articles(a -> a.getLongValue("userId") == me && Store.inCategories(a, categories))));
        }, "/user/UserReleaseAction_findMyReleaseList");
        on((r, v) -> {
            long me = r.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : st.articles.values()) {
                if (a.getLongValue("userId") == me && a.getIntValue("draft") == 1 && a.getIntValue("deleted") == 0) {
                    list.add(a);
                }
            }
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject a : list) {
                views.add(v.diaryDetail(a));
            }
            return r.page(views);
        }, "/user/bride/UserBrideNoteAction_findDraftNoteList");
        on((r, v) -> {
            int[] categories = r.num("category") == 1 ? new int[]{Store.CASE, Store.WORK} : new int[]{Store.ESSAY, Store.LONG};
            return r.page(v.articles(collected(r.needUser(), categories)));
        }, "/user/CollectAction_myCollectCaseAndEssay");
        on((r, v) -> r.page(v.articles(collected(r.needUser(), Store.DIARY))), "/article/bride/MyCollectedBrideNoteActionList");
        on((r, v) -> {
            JSONObject me = user(r, r.needUser());
            String at = "@" + me.getString("nickName");
            return r.page(v.articles(articles(a -> a.getString("content") != null && a.getString("content").contains(at))));
        }, "/user/AtMeAction_atMeList", "/article/ArticleAction_emceeservice");
        on((r, v) -> {
            long me = r.needUser();
            Set<Long> people = new LinkedHashSet<>(st.idsOf(st.focuses, me, "1"));
            Set<Long> shops = new LinkedHashSet<>(st.idsOf(st.focuses, me, "2"));
            Set<Long> subjects = new LinkedHashSet<>(st.idsOf(st.focuses, me, "3"));
            return r.page(v.articles(articles(a -> people.contains(a.getLongValue("userId")) || shops.contains(a.getLongValue("sellerId"))
                    || Views.longs(Store.arr(a, "topicIds")).stream().anyMatch(subjects::contains))));
        }, "/community/focus_notes");
        on((r, v) -> {
            JSONObject t = st.topics.get(r.need("topicId"));
            if (t == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "话题不存在");
            }
            long id = t.getLongValue("topicId");
            List<JSONObject> list = v.articles(articles(a -> containsId(Store.arr(a, "topicIds"), id) || a.getLongValue("stageTopicId") == id));
            if (r.num("type") == 1) {
                list.sort(desc("praisedCount"));
            }
            return obj("topic", v.topic(t), "articleList", r.page(list));
        }, "/article/ArticleAction_topicPage");
    }

    private List<JSONObject> collected(long user, int... categories) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : byIds(st.articles, st.idsOf(st.collects, user, "a"))) {
            if (Store.inCategories(a, categories) && a.getIntValue("deleted") == 0) {
                list.add(a);
            }
        }
        return list;
    }

    private static List<JSONObject> sellerIn(List<JSONObject> sellers, int category) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : sellers) {
            if (s.getIntValue("sellerCategoryFirstId") == category) {
                out.add(s);
            }
        }
        return out;
    }

    // ================================================================== details

    private void details() {
        on((r, v) -> v.sellerDetail(seller(r, "sellerId")),
                "/seller/SellerAction_businessDetailInfo", "/seller/SellerAction_businessDetailInfoV1",
                "/seller/SellerAction_businessHeaderInfo", "/seller/SellerAction_detailPage");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            JSONObject d = v.sellerDetail(s);
            d.put("productList", r.page(v.products(st.productsOf(s.getLongValue("sellerId"), 0))));
            return d;
        }, "/seller/SellerAction_queryProductList");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            if (s.getIntValue("sellerCategoryFirstId") != 2) {
                throw new Req.ApiError(Req.NOT_FOUND, "该商家不是场地");
            }
            return v.placeDetail(s);
        }, "/seller/SellerAction_placeDetailInfoV1");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            return v.placeItem(s, hall(s, r.need("guid")));
        }, "/seller/SellerAction_placeItemDetail");
        on((r, v) -> {
            String id = r.needStr("_id");
            for (JSONObject s : st.sellers.values()) {
                for (Object m : Store.arr(s, "menus")) {
                    if (id.equals(((JSONObject) m).getString("_id"))) {
                        return v.menu((JSONObject) m, true);
                    }
                }
            }
            throw new Req.ApiError(Req.NOT_FOUND, "菜单不存在");
        }, "/seller/SellerAction_placeMenuDetail");
        on((r, v) -> calendar(r, seller(r, "sellerId")), "/seller/SellerAction_placeItemOrders", "/seller/SellerAction_placeSearchOrder");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerPlaceId");
            List<JSONObject> list = v.pics(Store.arr(s, "pictures"));
            for (JSONObject a : st.articlesOf("sellerId", s.getLongValue("sellerId"), Store.CASE, Store.WORK)) {
                list.addAll(v.pics(Store.arr(a, "pictures")));
            }
            return list;
        }, "/seller/SellerAction_getAlbumFeedList");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            List<JSONObject> groups = new ArrayList<>();
            if (r.num("type") == 2) {
                // 新人晒图: the pictures of the couples' diaries that name the place (tagType 5, the
                // app's SellerHeadGalleryBean.TYPE_DIARY: the browser shows a diary's first row)
                for (JSONObject a : st.liveArticles()) {
                    if (a.getIntValue("category") == Store.DIARY && st.mentionsSeller(a, s.getLongValue("sellerId")) && !Store.arr(a, "pictures").isEmpty()) {
                        groups.add(obj("tagId", a.getLongValue("articleId"), "tagType", 5, "tagName", a.getString("title"),
                                "sellerAlbumList", v.articlePics(a), "hasExpand", false));
                    }
                }
                return groups;
            }
            groups.add(obj("tagId", 0, "tagType", 0, "tagName", "门店", "sellerAlbumList", v.pics(Store.arr(s, "pictures")), "hasExpand", false));
            for (Object o : Store.arr(s, "placeItems")) {
                JSONObject hall = (JSONObject) o;
                groups.add(obj("tagId", hall.getLongValue("guid"), "tagType", 1, "tagName", hall.getString("name"),
                        "sellerAlbumList", v.hallPics(s, hall), "hasExpand", false));
            }
            // cases and works: tagType 4, which the browser opens as an article (tagType 2 it leaves
            // out of the pictures it pages through)
            for (JSONObject a : st.articlesOf("sellerId", s.getLongValue("sellerId"), Store.CASE, Store.WORK)) {
                groups.add(obj("tagId", a.getLongValue("articleId"), "tagType", 4, "tagName", a.getString("title"),
                        "sellerAlbumList", v.articlePics(a), "hasExpand", false));
            }
            return groups;
        }, "/sellerPlace/SellerPlaceAction_HeaderPicture");
        // articles
        on((r, v) -> {
            JSONObject a = read(article(r, "articleId", Store.CASE));
            JSONObject d = caseLike(v, a);
            JSONObject s = st.sellers.get(a.getLongValue("sellerId"));
            if (s != null) {
                d.put("planMerchant", v.sellerDetail(s));
            }
            d.put("body", obj("caseModuleList", caseModules(v, a), "feeCategory", new JSONArray(), "caseTeamFeeList", new JSONArray(),
                    "caseWeddingInfoList", new JSONArray()));
            return obj("caseDetail", d, "otherDetail", other(v, a), "frontLetter", null);
        }, "/article/ArticleAction_allCaseDetailInfo");
        on((r, v) -> {
            JSONObject a = read(article(r, "articleId", Store.WORK, Store.CASE));
            JSONObject d = caseLike(v, a);
            JSONObject s = st.sellers.get(a.getLongValue("sellerId"));
            if (s != null) {
                d.put("sellerMerchant", v.sellerDetail(s));
            }
            JSONArray pictures = Store.arr(a, "pictures");
            d.put("body", obj("description", a.getString("content"), "price", a.getIntValue("price"),
                    "contentNodes", Collections.singletonList(obj("workModule1Id", 1, "workModule1Name", a.getString("title"),
                            "workContentNodes", v.nodes(a.getString("content"), pictures))),
                    "pictureDic", obj("pictures", v.pics(pictures), "count", pictures.size()),
                    "workPrice", obj("priceSale", a.getLongValue("price"), "priceSaleFlag", 1)));
            return obj("workDetail", d, "otherDetail", other(v, a), "frontLetter", null);
        }, "/article/ArticleAction_workDetailInfo");
        on((r, v) -> {
            JSONObject a = read(article(r, "articleId", Store.DIARY));
            long book = a.getLongValue("bookId");
            List<JSONObject> more = articles(x -> x != a && x.getIntValue("category") == Store.DIARY && x.getLongValue("bookId") == book);
            List<JSONObject> similar = articles(x -> x != a && x.getIntValue("category") == Store.DIARY && x.getLongValue("bookId") != book
                    && x.getLongValue("stageTopicId") == a.getLongValue("stageTopicId"));
            List<JSONObject> products = new ArrayList<>();
            if (st.products.get(a.getLongValue("productId")) != null) {
                products.add(v.product(st.products.get(a.getLongValue("productId"))));
            }
            return obj("diaryDetail", v.diaryDetail(a),
                    "otherDetail", obj("commentCount", st.commentsOf(a.getLongValue("articleId")).size(), "commentList", v.comments(a.getLongValue("articleId"), 5)),
                    "articleProductArray", products, "articleMoreArray", v.articles(first(more, 6)), "diaryAdvert", new JSONArray(),
                    "similarDiaryList", v.articles(first(similar, 6)));
        }, "/article/ArticleAction_getDiaryDetailInfo");
        on((r, v) -> {
            JSONObject a = read(article(r, "articleId"));
            long id = a.getLongValue("articleId");
            JSONObject d = v.articleDetail(a);
            d.put("topic", obj("content", a.getString("content"), "links", new JSONArray()));
            return obj("essayDetail", d, "commentCount", st.commentsOf(id).size(), "commentList", v.comments(id, 5),
                    "recommendList", v.articles(first(articles(x -> x != a && x.getIntValue("category") == a.getIntValue("category")), 4)));
        }, "/article/ArticleAction_postDetail");
        on((r, v) -> {
            JSONObject a = read(article(r, "articleId", Store.LONG, Store.ESSAY, Store.CASE));
            long id = a.getLongValue("articleId");
            JSONObject d = v.articleDetail(a);
            d.put("coverImg", d.get("coverImage"));
            d.put("body", obj("pictures", v.pics(Store.arr(a, "pictures")), "contentNodes", v.nodes(a.getString("content"), Store.arr(a, "pictures"))));
            return obj("articleDetail", d, "commentCount", st.commentsOf(id).size(), "commentList", v.comments(id, 5),
                    "recommendList", v.articles(first(articles(x -> x != a && x.getIntValue("category") == Store.LONG), 4)));
        }, "/article/ArticleAction_longArticleDetail");
        on((r, v) -> {
            long id = article(r, "articleId").getLongValue("articleId");
            List<JSONObject> all = st.commentsOf(id);
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject c : r.page(all)) {
                page.add(v.comment(c, true));
            }
            return obj("commentCount", all.size(), "commentList", page);
        }, "/user/CommentAction_queryCommentsByArticleId");
        on((r, v) -> {
            JSONObject a = read(article(r, "guid", Store.APPRAISE));
            long id = a.getLongValue("articleId");
            return obj("detailComment", v.articleDetail(a), "commentType", a.getIntValue("commentType"), "commentCount", st.commentsOf(id).size(),
                    "commentList", v.comments(id, 20));
        }, "/seller/SellerAction_queryDetailComment");
        on((r, v) -> {
            JSONObject a = st.articles.get(r.need("articleId"));
            if (a == null || a.getLongValue("userId") != r.needUser() || a.getIntValue("deleted") == 1) {
                throw new Req.ApiError(Req.NOT_FOUND, "草稿不存在");
            }
            return v.diaryDetail(a);
        }, "/article/bride/BrideNoteAction_getDraftNote");
        // products
        on((r, v) -> {
            JSONObject p = product(r);
            long id = p.getLongValue("productId");
            List<JSONObject> cases = articles(a -> Store.inCategories(a, Store.CASE, Store.WORK) && a.getLongValue("productId") == id);
            List<JSONObject> singles = st.productsOf(p.getLongValue("sellerId"), 2);
            List<JSONObject> appraises = st.articlesOf("productId", id, Store.APPRAISE);
            List<JSONObject> similar = v.products(productRecords(x -> x != p && x.getIntValue("category") == 1 && x.getIntValue("type") == p.getIntValue("type")));
            List<JSONObject> books = bookArticles(v, id);
            return obj("comboDetail", v.productDetail(p), "frontLetter", null,
                    "comboCaseList", obj("packageCaseCount", cases.size(), "packageCaseRespList", v.articles(first(cases, 4))),
                    "comboSingleItemList", obj("singleItemCount", singles.size(), "singleItemList", v.products(first(singles, 6))),
                    "similarComboList", first(similar, 6), "similarProductList", first(similar, 6),
                    "appraiseCount", appraises.size(), "appraiseList", v.articles(first(appraises, 3)),
                    "evaluateFilterList", v.evaluateFilters("productId", id), "diaryBookCount", books.size(), "diaryBookList", first(books, 4));
        }, "/product/ProductAction_comboDetailV40");
        on((r, v) -> {
            JSONObject p = product(r);
            long id = p.getLongValue("productId");
            List<JSONObject> appraises = st.articlesOf("productId", id, Store.APPRAISE);
            List<JSONObject> similar = v.products(productRecords(x -> x != p && x.getIntValue("category") == p.getIntValue("category")
                    && x.getIntValue("type") == p.getIntValue("type")));
            List<JSONObject> books = bookArticles(v, id);
            return obj("productDetail", v.productDetail(p), "frontLetter", null, "appraiseCount", appraises.size(),
                    "appraiseList", v.articles(first(appraises, 3)), "evaluateFilterList", v.evaluateFilters("productId", id),
                    "similarProductList", first(similar, 6), "similarList", first(similar, 6), "diaryBookCount", books.size(),
                    "diaryBookList", first(books, 4));
        }, "/product/ProductAction_weddingDressDetailV40");
        on((r, v) -> v.productDetail(product(r)), "/product/ProductAction_weddingDressDetail");
        // diary books
        on((r, v) -> showRoom(r, v), "/article/ArticleAction_getDiaryBookDetailInfo");
        on((r, v) -> {
            List<JSONObject> books = new ArrayList<>();
            for (JSONObject b : st.books.values()) {
                JSONObject view = v.book(b);
                List<JSONObject> diaries = v.diariesOfBook(b.getLongValue("bookId"));
                view.put("lastTime", diaries.isEmpty() ? 0 : diaries.get(diaries.size() - 1).getLongValue("createTime"));
                if (view.getIntValue("diaryCount") > 0 && st.inLocation(b.getIntValue("cityId"), (int) r.num("locationId"))) {
                    books.add(view);
                }
            }
            books.sort(desc("lastTime"));
            return r.page(books);
        }, "/article/ArticleAction_getDiaryBookListNew");
        on((r, v) -> {
            List<JSONObject> books = new ArrayList<>();
            for (JSONObject b : byIds(st.books, st.idsOf(st.collects, r.needUser(), "b"))) {
                books.add(v.book(b));
            }
            return r.page(books);
        }, "/article/ArticleAction_getDiaryBookListWithCollection");
        on((r, v) -> {
            user(r, r.need("userId"));
            JSONObject b = v.bookOfUser(r.num("userId"));
            return bookStages(v, b);
        }, "/article/ArticleAction_getDiaryList");
        on((r, v) -> {
            user(r, r.need("userId"));
            JSONObject b = v.bookOfUser(r.num("userId"));
            List<JSONObject> detailed = new ArrayList<>();
            if (b != null) {
                detailed = r.page(v.articles(v.diariesOfBook(b.getLongValue("bookId"))));
            }
            return obj("detailedList", detailed, "diaryBook", bookStages(v, b));
        }, "/article/ArticleAction_rightWindowContent");
        // case spaces
        on((r, v) -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : Store.arr(st.data, "spaces")) {
                JSONObject space = (JSONObject) o;
                List<JSONObject> cases = articles(a -> a.getLongValue("spaceId") == space.getLongValue("id"));
                if (!cases.isEmpty()) {
                    list.add(space(v, space, cases.get(0)));
                }
            }
            return obj("recommendSpaceList", r.page(list));
        }, "/article/ArticleAction_getCaseSpaceHomePage");
        on((r, v) -> {
            long spaceId = r.num("spaceId") > 0 ? r.num("spaceId") : r.num("caseModule3Id");
            JSONObject space = spaceOf(spaceId);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : articles(a -> Store.inCategories(a, Store.CASE, Store.WORK) && (space == null || a.getLongValue("spaceId") == spaceId)
                    && (r.num("channelPageId") <= 0 || containsId(Store.arr(a, "channelIds"), r.num("channelPageId"))))) {
                list.add(space(v, spaceOf(a.getLongValue("spaceId")), a));
            }
            return obj("articleList", r.page(list));
        }, "/article/ArticleAction_getCaseListBySpaceId", "/channel/ChannelAction_afflatus", "/article/ArticleAction_getCaseListBy3ModuleId");
        on((r, v) -> {
            JSONObject a = article(r, "articleId", Store.CASE, Store.WORK);
            // the app reads a space's article as a case (CaseDetail), a work's topics grouped too
            JSONObject d = caseLike(v, a, true);
            List<JSONObject> similar = new ArrayList<>();
            for (JSONObject x : articles(x -> x != a && x.getLongValue("spaceId") == a.getLongValue("spaceId") && a.getLongValue("spaceId") > 0)) {
                similar.add(space(v, spaceOf(x.getLongValue("spaceId")), x));
            }
            return obj("seller", v.seller(a.getLongValue("sellerId")),
                    "article", d, "body", obj("caseModuleList", caseModules(v, a)), "similarityArticleList", similar);
        }, "/article/ArticleAction_getCaseModule3InfoByArticle", "/article/ArticleAction_getCaseContentBySpaceId");
    }

    private JSONObject hall(JSONObject s, long guid) throws Req.ApiError {
        for (Object o : Store.arr(s, "placeItems")) {
            if (((JSONObject) o).getLongValue("guid") == guid) {
                return (JSONObject) o;
            }
        }
        throw new Req.ApiError(Req.NOT_FOUND, "宴会厅不存在");
    }

    /** A case or work in its detail form; a case's topics grouped as CaseDetailTopic. */
    private JSONObject caseLike(Views v, JSONObject a) {
        return caseLike(v, a, a.getIntValue("category") == Store.CASE);
    }

    /** A case or work in its detail form, its topics grouped as CaseDetailTopic when asked. */
    private JSONObject caseLike(Views v, JSONObject a, boolean groupTopics) {
        JSONObject d = v.articleDetail(a);
        if (groupTopics) {
            List<JSONObject> styles = new ArrayList<>(), places = new ArrayList<>();
            for (JSONObject t : v.topicsById(Store.arr(a, "topicIds"))) {
                (t.getIntValue("type") == 3 ? places : styles).add(t);
            }
            d.put("topics", obj("styleTopics", styles, "placeTopics", places, "mainColorTopics", new JSONArray()));
        }
        JSONObject product = st.products.get(a.getLongValue("productId"));
        if (product != null) {
            d.put("combosSummaries", v.productDetail(product));
        }
        List<JSONObject> others = st.productsOf(a.getLongValue("sellerId"), 1);
        others.remove(product);
        d.put("otherCombos", v.products(first(others, 4)));
        d.put("otherCombosCount", others.size());
        return d;
    }

    private JSONObject other(Views v, JSONObject a) {
        long id = a.getLongValue("articleId");
        return obj("commentCount", st.commentsOf(id).size(), "commentList", v.comments(id, 5), "otherRecList",
                v.articles(first(articles(x -> x != a && x.getLongValue("sellerId") == a.getLongValue("sellerId")
                        && Store.inCategories(x, Store.CASE, Store.WORK)), 4)));
    }

    /** A case's content as one module per space: its text and pictures as content nodes. */
    private List<JSONObject> caseModules(Views v, JSONObject a) {
        JSONObject space = spaceOf(a.getLongValue("spaceId"));
        JSONObject third = obj("caseModule3Id", a.getLongValue("spaceId"), "caseModule3Name", a.getString("title"),
                "caseContentNodes", v.nodes(a.getString("content"), Store.arr(a, "pictures")));
        // one second-level module (id 1: the app leaves out those of id 2)
        JSONObject second = obj("caseModule2Id", 1, "caseModule2Name", space == null ? "婚礼现场" : space.getString("name"),
                "caseModule3List", Collections.singletonList(third));
        return Collections.singletonList(obj("caseModule1Id", 1, "caseModule1Name", "案例详情",
                "caseModule2List", Collections.singletonList(second)));
    }

    private JSONObject spaceOf(long id) {
        for (Object o : Store.arr(st.data, "spaces")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject space(Views v, JSONObject space, JSONObject a) {
        JSONArray pictures = Store.arr(a, "pictures");
        return obj("name", space == null ? null : space.getString("name"), "title", a.getString("title"),
                "imgUrl", pictures.isEmpty() ? space == null ? null : space.getString("logo") : Views.url(pictures.get(0)),
                "articleId", a.getLongValue("articleId"), "spaceId", a.getLongValue("spaceId"));
    }

    private JSONObject bookStages(Views v, JSONObject b) {
        if (b == null) {
            return obj("diaryBook", obj("topics", new JSONArray()), "diaryList", new JSONArray());
        }
        Map<Long, List<JSONObject>> stages = new LinkedHashMap<>();
        for (JSONObject a : v.diariesOfBook(b.getLongValue("bookId"))) {
            stages.computeIfAbsent(a.getLongValue("stageTopicId"), k -> new ArrayList<>()).add(a);
        }
        List<JSONObject> topics = new ArrayList<>(), lists = new ArrayList<>();
        for (Map.Entry<Long, List<JSONObject>> e : stages.entrySet()) {
            JSONObject t = v.topicBrief(st.topics.get(e.getKey()));
            if (t != null) {
                topics.add(t);
            }
            lists.add(obj("topicId", e.getKey(), "name", t == null ? "日记" : t.getString("name"), "diaryList", v.articles(e.getValue())));
        }
        return obj("diaryBook", obj("topics", topics), "diaryList", lists);
    }

    private JSONObject showRoom(Req r, Views v) throws Req.ApiError {
        JSONObject b = st.books.get(r.need("diaryBookId"));
        if (b == null) {
            throw new Req.ApiError(Req.NOT_FOUND, "日记本不存在");
        }
        long id = b.getLongValue("bookId");
        JSONObject view = v.book(b);
        Map<Long, List<JSONObject>> stages = new LinkedHashMap<>();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : v.diariesOfBook(id)) {
            JSONObject d = v.diaryDetail(a);
            all.add(d);
            stages.computeIfAbsent(a.getLongValue("stageTopicId"), k -> new ArrayList<>()).add(d);
        }
        List<JSONObject> lists = new ArrayList<>();
        for (Map.Entry<Long, List<JSONObject>> e : stages.entrySet()) {
            JSONObject t = st.topics.get(e.getKey());
            lists.add(obj("name", t == null ? "日记" : t.getString("name"), "diaryList", e.getValue()));
        }
        List<JSONObject> info = new ArrayList<>();
        info.add(obj("title", "婚期", "value", b.getLongValue("weddingDate") == 0 ? null
                : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(b.getLongValue("weddingDate")))));
        info.add(obj("title", "地点", "value", b.getString("place")));
        info.add(obj("title", "花费", "value", b.getIntValue("totalMoney") + "元"));
        info.add(obj("title", "人数", "value", b.getIntValue("personCount") + "人"));
        return obj("bookId", id, "title", b.getString("title"), "coverImages", view.get("coverImages"), "user", view.get("user"),
                "marryDate", b.getLongValue("weddingDate"), "canShare", 1, "isCollected", st.has(st.collects, r.uid, "b", id) ? 1 : 0,
                "baseInfo", info, "diaryList", lists, "detailedList", all);
    }

    /** One month of a place's halls: per day and meal the free halls (orderType their count, -1 full). */
    private JSONObject calendar(Req r, JSONObject s) throws Req.ApiError {
        long guid = r.num("guid");
        if (guid > 0) {
            hall(s, guid);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set((int) r.need("year"), (int) r.need("month") - 1, 1);
        JSONObject out = new JSONObject(true);
        for (String meal : new String[]{"lunch", "dinner"}) {
            List<JSONObject> days = new ArrayList<>();
            Calendar d = (Calendar) c.clone();
            while (d.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                List<Long> free = freeItems(s, guid, d.getTimeInMillis(), meal);
                int type = free.isEmpty() ? -1 : guid > 0 ? 0 : free.size();
                days.add(obj("dayTime", d.getTimeInMillis(), "itemIds", free, "orderType", type));
                d.add(Calendar.DAY_OF_MONTH, 1);
            }
            out.put(meal, days);
        }
        return out;
    }

    /** The halls of the place (or just the one) not booked on that day for that meal. */
    List<Long> freeItems(JSONObject s, long guid, long day, String meal) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayIndex = Math.round((day - today.getTimeInMillis()) / 86400000.0);
        List<Long> free = new ArrayList<>();
        for (Object o : Store.arr(s, "placeItems")) {
            long id = ((JSONObject) o).getLongValue("guid");
            if (guid > 0 && id != guid) {
                continue;
            }
            boolean booked = false;
            for (Object b : Store.arr(st.data, "bookings")) {
                JSONObject booking = (JSONObject) b;
                booked |= booking.getLongValue("itemId") == id && booking.getLongValue("inDays") == dayIndex && meal.equals(booking.getString("meal"));
            }
            if (!booked) {
                free.add(id);
            }
        }
        return free;
    }

    // ================================================================== people and topics

    private void social() {
        on((r, v) -> {
            long id = r.num("userId") > 0 ? r.num("userId") : r.needUser();
            JSONObject u = user(r, id);
            JSONObject home = obj("user", v.user(u));
            home.put("focusedCount", st.idsOf(st.focuses, id, "1").size() + st.idsOf(st.focuses, id, "2").size() + st.idsOf(st.focuses, id, "3").size());
            home.put("fansCount", st.holdersOf(st.focuses, "1", id).size());
            home.put("essayCount", articles(a -> a.getLongValue("userId") == id && Store.inCategories(a, Store.ESSAY, Store.LONG)).size());
            home.put("diaryCount", articles(a -> a.getLongValue("userId") == id && a.getIntValue("category") == Store.DIARY).size());
            int drafts = 0, comments = 0;
            for (JSONObject a : st.articles.values()) {
                drafts += a.getLongValue("userId") == id && a.getIntValue("draft") == 1 && a.getIntValue("deleted") == 0 ? 1 : 0;
            }
            // the user's reviews (the "mine" tab's 评价 count; the app calls a review a comment)
            comments = articles(a -> a.getLongValue("userId") == id && a.getIntValue("category") == Store.APPRAISE).size();
            home.put("draftCount", id == r.uid ? drafts : 0);
            home.put("commentCount", comments);
            home.put("proviceName", v.user(u).getString("proviceName"));
            home.put("countryName", v.user(u).getString("countryName"));
            JSONObject s = st.sellers.get(u.getLongValue("sellerId"));
            if (s != null) {
                home.put("seller", v.seller(s));
                home.put("company", obj("sellerId", s.getLongValue("sellerId"), "sellerName", s.getString("sellerName"), "area", s.getString("area")));
            }
            if (r.num("showDiary") == 1) {
                List<JSONObject> diaries = articles(a -> a.getLongValue("userId") == id && a.getIntValue("category") == Store.DIARY);
                if (!diaries.isEmpty()) {
                    home.put("brideNote", v.articleDetail(diaries.get(0)));
                }
            }
            return home;
        }, "/user/HomeInfoAction_userHomeInfo");
        on((r, v) -> {
            long me = r.needUser();
            int type = (int) r.num("focusType");
            if (type == 3) {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : byIds(st.topics, st.idsOf(st.focuses, me, "3"))) {
                    list.add(v.topic(t));
                }
                return r.page(list);
            }
            if (type == 2) {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject s : byIds(st.sellers, st.idsOf(st.focuses, me, "2"))) {
                    JSONObject sv = v.seller(s);
                    JSONObject owner = v.user(s.getLongValue("userId"));
                    if (owner != null) {
                        owner.putAll(sv);
                        owner.put("isFocused", 1);
                        sv = owner;
                    }
                    list.add(sv);
                }
                return r.page(list);
            }
            return r.page(users(v, st.idsOf(st.focuses, me, "1")));
        }, "/user/FocusAction_queryUserFocusByUserIdAndFocusType");
        on((r, v) -> r.page(users(v, st.idsOf(st.focuses, r.needUser(), "1"))), "/user/FocusAction_myFocusFriends");
        on((r, v) -> {
            long me = r.needUser();
            Set<Long> fans = new LinkedHashSet<>(st.holdersOf(st.focuses, "1", me));
            JSONObject u = st.users.get(me);
            if (u != null && u.getLongValue("sellerId") > 0) {
                fans.addAll(st.holdersOf(st.focuses, "2", u.getLongValue("sellerId")));
            }
            return r.page(users(v, fans));
        }, "/user/FocusAction_queryMyfans");
        on((r, v) -> {
            String text = r.text();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : st.users.values()) {
                if (u.getLongValue("guid") != r.uid && u.getString("nickName") != null
                        && (text == null || u.getString("nickName").toLowerCase().contains(text.toLowerCase()))) {
                    list.add(v.user(u));
                }
            }
            return obj("user", r.page(list));
        }, "/search/UserSearchAction_searchAtUserList");
        on((r, v) -> {
            JSONObject u = st.userByField("nickName", r.needStr("nickname"));
            if (u == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "用户不存在");
            }
            return obj("guid", u.getLongValue("guid"), "userType", u.getLongValue("sellerId") > 0 ? 2 : 1, "sellerId", u.getLongValue("sellerId"));
        }, "/user/AtMeAction_atMe");
        on((r, v) -> messages(r, v), "/user/AllMessageAction_queryUserAllMessageByUserIdAndMessageType");
        on((r, v) -> {
            int category = (int) r.num("category");
            List<JSONObject> list = new ArrayList<>();
            if (category == 3) {
                for (JSONObject t : st.topics.values()) {
                    if (t.getIntValue("type") == 2) {
                        JSONObject tv = v.topic(t);
                        list.add(obj("topic", tv, "articleList", focusItems(v, articles(a -> containsId(Store.arr(a, "topicIds"), t.getLongValue("topicId"))), false)));
                    }
                }
                return r.page(list);
            }
            for (JSONObject u : st.users.values()) {
                long id = u.getLongValue("guid");
                boolean seller = u.getLongValue("sellerId") > 0;
                List<JSONObject> own = articles(a -> a.getLongValue("userId") == id);
                // category 1 is the 达人 tab (users), 2 the 商家 tab (sellers' accounts)
                if (id != r.uid && !st.has(st.focuses, r.uid, "1", id) && seller == (category == 2) && (seller || !own.isEmpty())) {
                    int works = 0, essays = 0;
                    for (JSONObject a : own) {
                        works += Store.inCategories(a, Store.CASE, Store.WORK) ? 1 : 0;
                        essays += Store.inCategories(a, Store.ESSAY, Store.LONG) ? 1 : 0;
                    }
                    list.add(obj("user", v.user(u), "caseWorkCount", works, "articleCount", own.size(), "essayArticleCount", essays,
                            "articleList", focusItems(v, own, category == 1)));
                }
            }
            return r.page(list);
        }, "/user/FocusRecommentAction_queryFocusRecommentInfo");
        on((r, v) -> {
            JSONObject t = st.topics.get(r.need("topicId"));
            if (t == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "话题不存在");
            }
            return v.topic(t);
        }, "/topic/findArticleTopicCorrelation");
        on((r, v) -> {
            JSONObject t = topicNamed(r.needStr("topicName"));
            if (t == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "话题不存在");
            }
            return obj("topic", v.topic(t));
        }, "/article/ArticleAction_topicTransfer");
        on((r, v) -> {
            r.needUser();
            String name = r.needStr("topicName");
            JSONObject t = topicNamed(name);
            if (t == null) {
                t = obj("topicId", st.newId(), "name", name, "type", 2, "userId", r.uid, "createTime", System.currentTimeMillis());
                st.topics.put(t.getLongValue("topicId"), t);
            }
            return v.topic(t);
        }, "/article/ArticleAction_addTopic");
        on((r, v) -> {
            String text = r.text();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : st.topics.values()) {
                if (t.getIntValue("type") == 2 && (text == null || t.getString("name").contains(text))) {
                    list.add(v.topic(t));
                }
            }
            return r.page(list);
        }, "/search/TopicSearchAction_searchTopics");
        on((r, v) -> obj("topicList", hotTopics(v, 10)), "/article/ArticleAction_getHotTopics");
        on((r, v) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : hotTopics(v, 5)) {
                if (t.getString("imgUrl") != null) {
                    list.add(t);
                }
            }
            return list;
        }, "/community/topics_banners");
    }

    private List<JSONObject> users(Views v, Collection<Long> ids) {
        List<JSONObject> list = new ArrayList<>();
        for (long id : ids) {
            JSONObject u = v.user(id);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    private List<JSONObject> focusItems(Views v, List<JSONObject> articles, boolean master) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : first(articles, 3)) {
            JSONArray pictures = Store.arr(a, "pictures");
            // a post's item carries its body (the JSON text of its content) as the title, which the
            // sellers' and topics' rows parse as the app's EssayDetailBody; the 达人 rows
            // (RecSubMasterViewAdapter) show the title as it is and open 4 case, 5 work, 6 long article, 7 post
            int c = a.getIntValue("category");
            String title = c == Store.ESSAY && !master ? v.article(a).getString("content") : a.getString("title");
            int category = !master ? c : c == Store.CASE ? 4 : c == Store.WORK ? 5 : c == Store.LONG ? 6 : c == Store.ESSAY ? 7 : 0;
            items.add(obj("itemId", a.getLongValue("articleId"), "category", category, "title", title,
                    "image", pictures.isEmpty() ? null : Views.url(pictures.get(0))));
        }
        return items;
    }

    private JSONObject topicNamed(String name) {
        String n = name.replace("#", "").trim();
        for (JSONObject t : st.topics.values()) {
            if (n.equals(t.getString("name"))) {
                return t;
            }
        }
        return null;
    }

    private List<JSONObject> hotTopics(Views v, int n) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : st.topics.values()) {
            if (t.getIntValue("type") == 2) {
                list.add(v.topic(t));
            }
        }
        list.sort(desc("contentCount"));
        return first(list, n);
    }

    /** Comments (1), praises (2) and new fans (3) addressed to the user, newest first. */
    private List<JSONObject> messages(Req r, Views v) throws Req.ApiError {
        long me = r.needUser();
        String kind = r.num("messageType") == 1 ? "comment" : r.num("messageType") == 2 ? "praise" : "focus";
        List<JSONObject> list = new ArrayList<>();
        for (int i = st.events.size() - 1; i >= 0; i--) {
            JSONObject e = st.events.get(i);
            JSONObject c = st.comments.get(e.getLongValue("commentId"));
            JSONObject parent = c == null ? null : st.comments.get(c.getLongValue("pid"));
            boolean toMe = e.getLongValue("to") == me || parent != null && parent.getLongValue("userId") == me;
            if (!kind.equals(e.getString("kind")) || !toMe || e.getLongValue("from") == me) {
                continue;
            }
            JSONObject m = obj("sendTime", e.getLongValue("time"), "sendUser", v.user(e.getLongValue("from")), "status", 1);
            JSONObject a = st.articles.get(e.getLongValue("articleId"));
            if (a != null) {
                JSONObject av = v.article(a);
                av.put("imgUrl", av.getString("coverImage"));
                av.put("simpleContent", firstLine(a.getString("content")));
                m.put("article", av);
            }
            if (c != null) {
                JSONObject mc = obj("currentCommentId", String.valueOf(c.getLongValue("id")), "currentCommentContent", c.getString("commentContent"));
                if (parent != null) {
                    JSONObject pu = st.users.get(parent.getLongValue("userId"));
                    mc.put("pCommentId", String.valueOf(parent.getLongValue("id")));
                    mc.put("pCommentUserId", parent.getLongValue("userId"));
                    mc.put("pCommenUserNickname", pu == null ? null : pu.getString("nickName"));
                    mc.put("pCommentContent", parent.getString("commentContent"));
                }
                m.put("comments", mc);
            }
            list.add(m);
        }
        return r.page(list);
    }

    // ================================================================== writes

    private void writes() {
        on((r, v) -> collect(r, r.need("articleId"), r.num("category") == 102 ? "b" : "a", true), "/user/CollectAction_addArticleByUserIdAndArticle");
        on((r, v) -> collect(r, r.need("articleId"), r.num("category") == 102 ? "b" : "a", false), "/user/CollectAction_deleteArticleByUserIdAndArticle");
        on((r, v) -> collect(r, r.need("productId"), "p", true), "/user/CollectAction_addCollectByUserIdAndProductId");
        on((r, v) -> collect(r, r.need("productId"), "p", false), "/user/CollectAction_delCollectByUserIdAndProductId");
        on((r, v) -> praise(r, "a", article(r, "articleId")), "/user/UserPraiseAtion_addPraise");
        on((r, v) -> praise(r, "p", product(r)), "/user/UserPraiseAtion_addPraiseProduct");
        on((r, v) -> focus(r, true), "/user/FocusAction_addUserFocus");
        on((r, v) -> focus(r, false), "/user/FocusAction_deleteUserFocus");
        on((r, v) -> {
            long me = r.needUser();
            JSONObject a = article(r, "articleId");
            String text = r.needStr("content");
            long pid = r.num("pid");
            if (pid > 0 && (st.comments.get(pid) == null || st.comments.get(pid).getLongValue("articleId") != a.getLongValue("articleId"))) {
                throw new Req.ApiError(Req.NOT_FOUND, "回复的评论不存在");
            }
            JSONObject c = obj("id", st.newId(), "articleId", a.getLongValue("articleId"), "userId", me, "pid", pid,
                    "commentContent", text, "createTime", System.currentTimeMillis());
            st.comments.put(c.getLongValue("id"), c);
            st.events.add(Store.event("comment", me, a.getLongValue("userId"), a.getLongValue("articleId"), c.getLongValue("id"), c.getLongValue("createTime")));
            return v.comment(c, true);
        }, "/user/CommentAction_addComment");
        on((r, v) -> {
            JSONObject a = publish(r, Store.ESSAY);
            a.put("title", firstLine(a.getString("content")));
            return v.article(a);
        }, "/article/ArticleAction_essayPublish");
        on((r, v) -> {
            JSONObject a = publish(r, Store.APPRAISE);
            if (r.num("sellerId") <= 0 && r.num("productId") <= 0) {
                throw new Req.ApiError(Req.NOT_FOUND, "缺少参数 sellerId");
            }
            JSONObject p = st.products.get(r.num("productId"));
            if (r.num("sellerId") <= 0 && p != null) {
                a.put("sellerId", p.getLongValue("sellerId"));
            }
            a.put("productId", r.num("productId"));
            a.put("score", r.p.getFloatValue("score"));
            a.put("commentType", r.num("type"));
            a.put("title", firstLine(a.getString("content")));
            return v.article(a);
        }, "/article/ArticleAction_commentPublish");
        on((r, v) -> diaryPublish(r, v), "/article/ArticleAction_diaryPublish");
        on((r, v) -> remove(r, Store.DIARY), "/article/deleteDiary");
        on((r, v) -> remove(r, Store.ESSAY, Store.LONG), "/article/deleteEssay");
        on((r, v) -> remove(r, Store.APPRAISE), "/article/deleteComment");
        on((r, v) -> {
            JSONObject a = own(r);
            if (a.getIntValue("essenceStatus") == 2) {
                throw new Req.ApiError(Req.ALREADY, "已是精华");
            }
            a.put("essenceStatus", 1);
            a.put("essenceApplyReason", r.str("applyReason"));
            return new Answer(null, "申请已提交");
        }, "/article/diaryEssenceAudit_apply", "/article/essenceArticleModify_apply");
        on((r, v) -> {
            List<Long> ids = r.ids("sellerId");
            if (ids.isEmpty()) {
                throw new Req.ApiError(Req.NOT_FOUND, "缺少参数 sellerId");
            }
            for (long id : ids) {
                if (st.sellers.get(id) == null) {
                    throw new Req.ApiError(Req.NOT_FOUND, "商家不存在");
                }
            }
            String phone = r.str("appointPhone");
            if (phone == null && r.uid > 0) {
                phone = st.users.get(r.uid).getString("phone");
            }
            if (phone == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "缺少参数 appointPhone");
            }
            JSONObject ap = Views.copyOf(r.p);
            ap.put("id", st.newId());
            ap.put("userId", r.uid);
            ap.put("sellerIds", ids);
            ap.put("appointPhone", phone);
            ap.put("time", System.currentTimeMillis());
            st.appoints.add(ap);
            return new Answer(null, "预约成功");
        }, "/seller/SellerAction_appointSellerV1", "/weddingexpo/activityAppoint");
        on((r, v) -> {
            long me = r.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (int i = st.appoints.size() - 1; i >= 0; i--) {
                JSONObject ap = st.appoints.get(i);
                if (ap.getLongValue("userId") != me) {
                    continue;
                }
                List<JSONObject> sellers = new ArrayList<>();
                for (Object id : Store.arr(ap, "sellerIds")) {
                    JSONObject s = v.seller(((Number) id).longValue());
                    if (s != null) {
                        sellers.add(obj("sellerId", s.getLongValue("sellerId"), "sellerName", s.getString("sellerName"), "phone", s.getString("phone"),
                                "address", s.getString("address"), "cityName", s.getString("cityName"), "sellerCategoryFirstId", s.getIntValue("sellerCategoryFirstId"),
                                "sellerCategoryFirstName", s.getString("sellerCategoryFirstName"), "sellerCategorySecondName", s.getString("sellerCategorySecondName"),
                                "table", s.getIntValue("tableMax"), "price", s.getIntValue("averagePrice")));
                    }
                }
                list.add(obj("appointTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(ap.getLongValue("time"))),
                        "sellerList", sellers));
            }
            return r.page(list);
        }, "/user/AppointSellerAction_userAppointSellerInfo");
        on((r, v) -> {
            long seller = r.need("sellerUserId");
            if (st.users.get(seller) == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "用户不存在");
            }
            st.events.add(Store.event("im", r.uid, seller, 0, 0, System.currentTimeMillis()));
            return null;
        }, "/seller/sendImMessage");
        on((r, v) -> {
            r.needStr("uId");
            st.events.add(Store.event("counselor", r.uid, 0, 0, 0, System.currentTimeMillis()));
            return null;
        }, "/im/counselorSendMsg");
        on((r, v) -> {
            r.needUser();
            r.need("couponId");
            String key = r.uid + ":coupon:" + r.num("couponId");
            if (!st.collects.add(key)) {
                throw new Req.ApiError(Req.ALREADY, "已领取过该优惠券");
            }
            return new Answer(null, "领取成功");
        }, "/seller/receiveCoupon");
        on((r, v) -> {
            st.events.add(Store.event("strategy", r.uid, 0, r.num("articleId"), r.num("strategyId"), System.currentTimeMillis()));
            return null;
        }, "/seller/triggerStrategy");
        on((r, v) -> {
            st.collects.add(r.uid + ":reverse:" + r.need("sellerType"));
            return null;
        }, "/reverse/confirmOperate", "/reverse/cancelOperate");
        on((r, v) -> {
            st.events.add(Store.event("sugarClick", r.uid, 0, 0, r.num("type"), System.currentTimeMillis()));
            return null;
        }, "/reverse/sugarClick", "/pythonrrs/appv295/reverseRecRefuse");
        on((r, v) -> null, "/user/UserInfoAction_reportDeviceToken", "/newIm/newIm/hisReadmsgSend");
        on((r, v) -> {
            JSONObject s = seller(r, "sellerId");
            if (s.getString("phone") == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "商家未留电话");
            }
            String user = r.str("userPhone");
            if (user == null && r.uid > 0) {
                user = st.users.get(r.uid).getString("phone");
            }
            if (user == null) {
                throw new Req.ApiError(Req.NOT_FOUND, "缺少参数 userPhone");
            }
            // the number bound for this user's calls to this seller (a privacy number, a mobile
            // number the app dials: calls to it from the user's phone reach the seller's phone)
            String key = user + ":" + s.getLongValue("sellerId");
            String number = st.callNumbers.get(key);
            if (number == null) {
                // The number is built from a counter as 170 followed by eight digits and is bound
                // to no phone line here, so dialling it reaches nobody.
                number = String.format("170%08d", st.callNumbers.size() + 1);
                st.callNumbers.put(key, number);
            }
            return obj("phone", number);
        }, "/number/getBindNumber");
    }

    private Object collect(Req r, long id, String kind, boolean add) throws Req.ApiError {
        long me = r.needUser();
        Map<Long, JSONObject> map = "p".equals(kind) ? st.products : "b".equals(kind) ? st.books : st.articles;
        if (map.get(id) == null) {
            throw new Req.ApiError(Req.NOT_FOUND, "内容不存在");
        }
        String key = me + ":" + kind + ":" + id;
        if (add ? !st.collects.add(key) : !st.collects.remove(key)) {
            throw new Req.ApiError(add ? 1 : Req.ALREADY, add ? "已收藏" : "未收藏");
        }
        return new Answer(null, add ? "收藏成功" : "已取消收藏");
    }

    private Object praise(Req r, String kind, JSONObject target) throws Req.ApiError {
        long me = r.needUser();
        long id = target.getLongValue("p".equals(kind) ? "productId" : "articleId");
        if (!st.praises.add(me + ":" + kind + ":" + id)) {
            throw new Req.ApiError(Req.ALREADY, "已经赞过了");
        }
        JSONObject seller = "p".equals(kind) ? st.sellers.get(target.getLongValue("sellerId")) : null;
        long owner = seller != null ? seller.getLongValue("userId") : target.getLongValue("userId");
        st.events.add(Store.event("praise", me, owner, "a".equals(kind) ? id : 0, 0, System.currentTimeMillis()));
        return null;
    }

    private Object focus(Req r, boolean add) throws Req.ApiError {
        long me = r.needUser();
        long id = r.need("focusObject");
        int category = (int) r.num("focusCategory");
        Map<Long, JSONObject> map = category == 1 ? st.users : category == 2 ? st.sellers : category == 3 ? st.topics : null;
        if (map == null || map.get(id) == null) {
            throw new Req.ApiError(Req.NOT_FOUND, "关注的对象不存在");
        }
        if (category == 1 && id == me) {
            throw new Req.ApiError(Req.NOT_FOUND, "不能关注自己");
        }
        String key = me + ":" + category + ":" + id;
        if (add ? !st.focuses.add(key) : !st.focuses.remove(key)) {
            throw new Req.ApiError(Req.ALREADY, add ? "已关注" : "未关注");
        }
        if (add && category == 1) {
            st.events.add(Store.event("focus", me, id, 0, 0, System.currentTimeMillis()));
        }
        return null;
    }

    /** A new article of the signed-in user from the request: text, pictures, topics, sellers, place. */
    private JSONObject publish(Req r, int category) throws Req.ApiError {
        long me = r.needUser();
        String content = r.str("content");
        JSONArray pictures = r.p.getJSONArray("pictures");
        if (content == null && (pictures == null || pictures.isEmpty()) && !r.has("aliVideoId")) {
            throw new Req.ApiError(Req.NOT_FOUND, "缺少参数 content");
        }
        JSONObject a = obj("articleId", st.newId(), "category", category, "userId", me, "content", content,
                "createTime", System.currentTimeMillis(), "address", r.str("address"));
        a.put("pictures", pictures == null ? new JSONArray() : pictures);
        if (r.has("aliVideoId")) {
            a.put("aliVideoId", r.str("aliVideoId"));
            a.put("isIncludeVideo", 1);
        }
        a.put("sellerId", r.num("sellerId"));
        JSONArray sellerIds = new JSONArray();
        sellerIds.addAll(r.ids("sellerList"));
        a.put("sellerIds", sellerIds);
        a.put("topicIds", topicIds(r.p.getJSONArray("topics")));
        a.put("cityId", st.users.get(me).getIntValue("cityId"));
        st.articles.put(a.getLongValue("articleId"), a);
        return a;
    }

    /** Topic ids from a list of topics (objects with topicId or names) or ids. */
    private JSONArray topicIds(JSONArray topics) {
        JSONArray ids = new JSONArray();
        for (Object o : topics == null ? new JSONArray() : topics) {
            if (o instanceof Number) {
                ids.add(((Number) o).longValue());
            } else if (o instanceof JSONObject && ((JSONObject) o).getLongValue("topicId") > 0) {
                ids.add(((JSONObject) o).getLongValue("topicId"));
            } else if (o instanceof JSONObject || o instanceof String) {
                JSONObject t = topicNamed(o instanceof String ? (String) o : ((JSONObject) o).getString("name"));
                if (t != null) {
                    ids.add(t.getLongValue("topicId"));
                }
            }
        }
        return ids;
    }

    private static String firstLine(String text) {
        if (text == null) {
            return null;
        }
        String line = text.split("\n")[0];
        return line.length() > 30 ? line.substring(0, 30) : line;
    }

    /** A diary saved or published (isPublish 0 keeps it a draft), new or over an own one. */
    private Object diaryPublish(Req r, Views v) throws Req.ApiError {
        long me = r.needUser();
        JSONObject a = st.articles.get(r.num("articleId"));
        if (a != null && a.getLongValue("userId") != me) {
            throw new Req.ApiError(Req.NOT_FOUND, "日记不存在");
        }
        if (a == null) {
            a = obj("articleId", st.newId(), "category", Store.DIARY, "userId", me, "createTime", System.currentTimeMillis());
        }
        JSONObject book = v.bookOfUser(me);
        if (book == null) {
            JSONObject u = st.users.get(me);
            book = obj("bookId", st.newId(), "userId", me, "title", u.getString("nickName") + "的婚礼日记", "weddingDate", u.getLongValue("marryDate"));
            st.books.put(book.getLongValue("bookId"), book);
        }
        a.put("bookId", book.getLongValue("bookId"));
        JSONArray contents = r.p.getJSONArray("contents");
        StringBuilder text = new StringBuilder();
        for (Object o : contents == null ? new JSONArray() : contents) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("type") == 1 && c.getString("text") != null) {
                text.append(text.length() > 0 ? "\n" : "").append(c.getString("text"));
            }
        }
        if (contents != null) {
            a.put("contents", contents);
        }
        a.put("content", text.length() > 0 ? text.toString() : r.str("diaryFirstRow"));
        a.put("pictures", r.p.getJSONArray("pictures") == null ? Store.arr(a, "pictures") : r.p.getJSONArray("pictures"));
        JSONArray covers = r.p.getJSONArray("diaryCoverImageList");
        if (covers != null && !covers.isEmpty()) {
            a.put("coverImage", Views.url(covers.get(0)));
            a.put("diaryCoverImageList", covers);
        }
        for (String k : new String[]{"title", "diaryTips", "summarize", "diaryTime", "mealFees", "mealFeesType", "siteFees", "isIncludeVideo"}) {
            if (r.has(k)) {
                a.put(k, r.p.get(k));
            }
        }
        if (r.num("diaryMoney") >= 0 && r.has("diaryMoney")) {
            a.put("price", r.num("diaryMoney"));
            a.put("cost", r.num("diaryMoney"));
        }
        if (r.num("weddingStage") > 0) {
            a.put("stageTopicId", r.num("weddingStage"));
        }
        if (r.num("weddingSecondStage") > 0) {
            a.put("secondStageTopicId", r.num("weddingSecondStage"));
        }
        a.put("topicIds", topicIds(r.p.getJSONArray("topics")));
        JSONArray sellerIds = new JSONArray();
        sellerIds.addAll(r.ids("sellerList"));
        a.put("sellerIds", sellerIds);
        a.put("cityId", st.users.get(me).getIntValue("cityId"));
        a.put("draft", r.num("isPublish", 1) == 1 ? 0 : 1);
        if (a.getString("title") == null) {
            a.put("title", firstLine(a.getString("content")));
        }
        st.articles.put(a.getLongValue("articleId"), a);
        return obj("articleId", a.getLongValue("articleId"), "bookId", book.getLongValue("bookId"));
    }

    private JSONObject own(Req r) throws Req.ApiError {
        long me = r.needUser();
        JSONObject a = st.articles.get(r.need("articleId"));
        if (a == null || a.getIntValue("deleted") == 1) {
            throw new Req.ApiError(Req.NOT_FOUND, "内容不存在或已删除");
        }
        if (a.getLongValue("userId") != me) {
            throw new Req.ApiError(Req.NOT_FOUND, "只能操作自己发布的内容");
        }
        return a;
    }

    private Object remove(Req r, int... categories) throws Req.ApiError {
        JSONObject a = own(r);
        if (!Store.inCategories(a, categories)) {
            throw new Req.ApiError(Req.NOT_FOUND, "内容不存在或已删除");
        }
        a.put("deleted", 1);
        return new Answer(null, "删除成功");
    }

    // ================================================================== ads

    private void ads() {
        on((r, v) -> {
            int location = (int) r.num("locationId");
            List<JSONObject> ads = new ArrayList<>();
            for (Object o : Store.arr(st.data.getJSONObject("ads"), "home")) {
                JSONObject ad = v.ad((JSONObject) o, location);
                if (!ad.getJSONArray("items").isEmpty()) {
                    ads.add(ad);
                }
            }
            return obj("sugarList", sugar(location), "bannerList", v.banners("home", location), "adList", ads);
        }, "/ad/AdAction_homePageAdvert");
        on((r, v) -> {
            int location = (int) r.num("locationId");
            List<JSONObject> places = new ArrayList<>();
            for (JSONObject s : sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") == 2 && st.inLocation(s.getIntValue("cityId"), location))) {
                places.add(v.recItem("seller", s.getLongValue("sellerId")));
            }
            return obj("bannerList", v.banners("place", location), "recPlaceList", places);
        }, "/ad/AdAction_weddingPlaceHomeData");
        on((r, v) -> {
            int type = (int) r.num("type");
            int location = (int) r.num("locationId");
            List<JSONObject> diaries = v.articles(first(articles(a -> a.getIntValue("category") == Store.DIARY
                    && (type <= 0 || !sellerIn(st.sellersOfArticle(a), type).isEmpty())), 4));
            List<JSONObject> sellers = v.sellers(first(sellerRecords(s -> (type <= 0 || s.getIntValue("sellerCategoryFirstId") == type)
                    && st.inLocation(s.getIntValue("cityId"), location)), 6));
            List<JSONObject> places = new ArrayList<>(), topics = new ArrayList<>(), books = new ArrayList<>();
            for (JSONObject s : sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") == 2 && st.inLocation(s.getIntValue("cityId"), location))) {
                places.add(v.recItem("seller", s.getLongValue("sellerId")));
            }
            for (JSONObject t : st.topics.values()) {
                if (t.getIntValue("type") == 2) {
                    topics.add(v.recItem("topic", t.getLongValue("topicId")));
                }
            }
            for (JSONObject b : st.books.values()) {
                books.add(v.book(b));
            }
            List<JSONObject> channels = new ArrayList<>();
            for (JSONObject c : st.channels.values()) {
                if (type <= 0 || c.getIntValue("beanId") == type) {
                    channels.add(Views.copyOf(c));
                }
            }
            String name = type > 0 ? v.category(type) : "婚礼";
            return obj("showDetailSugarItem", type > 0 ? 1 : 0, "diary", obj("title", name + "日记", "diaryList", diaries),
                    "topic", obj("title", "热门话题", "topicList", first(topics, 4)), "place", obj("title", "热门场地", "placeList", first(places, 4)),
                    "seller", obj("title", "推荐" + name + "商家", "sellerList", sellers), "channelList", channels,
                    "diaryNoteList", first(books, 4), "bannerList", v.banners("candy", location));
        }, "/ad/AdAction_candyAdDataList");
        on((r, v) -> {
            List<JSONObject> banners = v.banners("popup", (int) r.num("locationId"));
            long published = 0;
            for (Object o : Store.arr(st.data.getJSONObject("ads"), "banners")) {
                published = Math.max(published, ((JSONObject) o).getLongValue("publishTime"));
            }
            return obj("adCycleTime", st.data.getJSONObject("ads").getFloatValue("popupCycleHours"), "adPublishTime", published, "adList", banners);
        }, "/ad/AdAction_getAdPopupsData");
        on((r, v) -> {
            String text = r.text();
            JSONObject out = new JSONObject(true);
            for (JSONObject s : st.sellers.values()) {
                if (text != null && s.getString("sellerName").contains(text) && st.inLocation(s.getIntValue("cityId"), (int) r.num("locationId"))) {
                    out.put("seller", v.seller(s));
                    out.put("recItem", v.recItem("seller", s.getLongValue("sellerId")));
                    return out;
                }
            }
            for (JSONObject t : st.topics.values()) {
                if (text != null && t.getString("name").contains(text)) {
                    out.put("recItem", v.recItem("topic", t.getLongValue("topicId")));
                }
            }
            return out;
        }, "/ad/searchAd");
        on((r, v) -> {
            int location = (int) r.num("locationId");
            List<JSONObject> floors = new ArrayList<>();
            for (Object o : sugar(location)) {
                JSONObject item = (JSONObject) o;
                int bean = item.getIntValue("beanId");
                // a channel's sellers in the location, then its combos (category 1) and its single
                // products (2) sold there, each a floor of its own: type 1 draws places (tables and
                // lowest price), 2 other sellers (with distance), 3 combos, 4 single products
                List<JSONObject> sellers = first(sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") == bean
                        && st.inLocation(s.getIntValue("cityId"), location)), 4);
                IntFunction<List<JSONObject>> sold = c -> first(productRecords(p -> p.getIntValue("type") == bean && p.getIntValue("category") == c
                        && st.inLocation(st.sellers.get(p.getLongValue("sellerId")).getIntValue("cityId"), location)), 4);
                floor(v, floors, location, item, bean == 2 ? 1 : 2, "seller", sellers);
                floor(v, floors, location, item, 3, "product", sold.apply(1));
                floor(v, floors, location, item, 4, "product", sold.apply(2));
            }
            return floors;
        }, "/ad/getAdFloor");
        on((r, v) -> {
            int location = (int) r.num("locationId");
            JSONObject mall = st.data.getJSONObject("ads").getJSONObject("mall");
            List<JSONObject> meeting = new ArrayList<>(), notice = new ArrayList<>();
            for (Object o : Store.arr(mall, "meeting")) {
                meeting.add(v.ad((JSONObject) o, location));
            }
            for (Object o : Store.arr(mall, "notice")) {
                notice.add(v.ad((JSONObject) o, location));
            }
            // the mall's entries are the sellers' channels (categories), not the home's diary entry
            JSONArray channels = sugar(location);
            channels.removeIf(o -> v.category(((JSONObject) o).getIntValue("beanId")) == null);
            return obj("meettingPlaceAd", obj("title", mall.getString("meetingTitle"), "adBaseList", meeting),
                    "annunciationAd", obj("title", mall.getString("noticeTitle"), "adBaseList", notice), "sugarBaseList", channels);
        }, "/mall/ad/adActionSugerList", "/mall/ad/adActionMailList");
        on((r, v) -> {
            List<JSONObject> list = v.products(st.products.values());
            list.sort(desc("collectedCount"));
            return obj("title", "猜你喜欢", "productList", first(list, 10));
        }, "/mall/ad/adActionFeedList");
        on((r, v) -> {
            int location = (int) r.num("locationId");
            List<JSONObject> tabs = new ArrayList<>();
            for (Object o : Store.arr(st.data.getJSONObject("ads"), "home")) {
                JSONObject def = (JSONObject) o;
                if (!Store.arr(def, "sellers").isEmpty()) {
                    tabs.add(v.ad(def, location));
                }
            }
            return tabs;
        }, "/ad/AdAction_getSellerTabRec");
        on((r, v) -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : Store.arr(st.data, "stages")) {
                JSONObject stage = Views.copyOf((JSONObject) o);
                long id = stage.getLongValue("tagId");
                stage.put("count", articles(a -> a.getLongValue("stageTopicId") == id).size());
                list.add(stage);
            }
            return list;
        }, "/ad/getHomeDiaryStage");
        on((r, v) -> {
            long me = r.uid;
            int type = 0;
            for (Object o : Store.arr(st.data.getJSONObject("ads"), "sugar")) {
                int bean = ((JSONObject) o).getIntValue("beanId");
                if (type == 0 && v.category(bean) != null && !st.collects.contains(me + ":reverse:" + bean)
                        && st.appoints.stream().noneMatch(ap -> ap.getLongValue("userId") == me
                        && Store.arr(ap, "sellerIds").stream().anyMatch(id -> st.sellers.containsKey(((Number) id).longValue())
                        && st.sellers.get(((Number) id).longValue()).getIntValue("sellerCategoryFirstId") == bean))) {
                    type = bean;
                }
            }
            if (type == 0) {
                throw new Req.ApiError(Req.NOT_FOUND, "暂无推荐");
            }
            int kind = type;
            List<JSONObject> sellers = v.sellers(first(sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") == kind), 3));
            return obj("title", "为你推荐" + v.category(type), "sellerType", type, "confirmText", "一键预约", "cancelText", "暂不需要",
                    "sellerList", sellers, "popText", "已为你挑选" + sellers.size() + "家" + v.category(type));
        }, "/reverse/recommend");
        on((r, v) -> {
            List<JSONObject> people = new ArrayList<>();
            Set<Long> seen = new LinkedHashSet<>();
            for (int i = st.appoints.size() - 1; i >= 0 && people.size() < 20; i--) {
                long id = st.appoints.get(i).getLongValue("userId");
                if (id > 0 && seen.add(id)) {
                    people.add(v.user(id));
                }
            }
            JSONObject settings = st.data.getJSONObject("ads").getJSONObject("globalMsg");
            return obj("msgPool", r.page(people), "showDuration", settings.getIntValue("showDuration"), "frequency", settings.getJSONArray("frequency"));
        }, "/seller/getGlobalMsgPool");
    }

    /** A home floor of a channel (sugar item) with its records of one kind, if it has any. */
    private void floor(Views v, List<JSONObject> floors, int location, JSONObject item, int type, String kind, List<JSONObject> records) {
        if (records.isEmpty()) {
            return;
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject x : records) {
            items.add(v.recItem(kind, x.getLongValue(kind + "Id")));
        }
        floors.add(obj("floorLocationId", location, "floorLocationName", st.locationName(location), "floorTitle", item.getString("beanName"),
                "jumpTilte", "查看更多", "jumpSugarItem", item, "floorType", type, "sellerList", kind.equals("seller") ? v.sellers(records) : null,
                "productList", kind.equals("product") ? v.products(records) : null, "recItemList", items));
    }

    private JSONArray sugar(int location) {
        JSONArray list = new JSONArray();
        for (Object o : Store.arr(st.data.getJSONObject("ads"), "sugar")) {
            JSONObject item = Views.copyOf((JSONObject) o);
            int bean = item.getIntValue("beanId");
            item.put("hasData", sellerRecords(s -> s.getIntValue("sellerCategoryFirstId") == bean && st.inLocation(s.getIntValue("cityId"), location)).isEmpty() ? 0 : 1);
            list.add(item);
        }
        return list;
    }

    // ================================================================== tools: tasks, budget, lucky days

    private void tools() {
        on((r, v) -> {
            long me = r.needUser();
            List<JSONObject> groups = new ArrayList<>();
            for (Object o : Store.arr(st.data, "tasks")) {
                JSONObject g = (JSONObject) o;
                List<JSONObject> tasks = new ArrayList<>();
                for (Object t : Store.arr(g, "tasks")) {
                    JSONObject task = Views.copyOf((JSONObject) t);
                    boolean done = st.doneTasks.contains(me + ":" + task.getLongValue("guid"));
                    task.put("state", done ? 1 : 0);
                    task.put("isChoose", done ? 1 : 0);
                    tasks.add(task);
                }
                groups.add(obj("title", g.getString("title"), "time", g.getString("time"), "tasks", tasks));
            }
            return obj("marryDate", st.users.get(me).getLongValue("marryDate"), "list", groups);
        }, "/user/getUserTask");
        on((r, v) -> {
            long me = r.needUser();
            long id = r.need("id");
            boolean known = false;
            for (Object o : Store.arr(st.data, "tasks")) {
                for (Object t : Store.arr((JSONObject) o, "tasks")) {
                    known |= ((JSONObject) t).getLongValue("guid") == id;
                }
            }
            if (!known) {
                throw new Req.ApiError(Req.NOT_FOUND, "任务不存在");
            }
            String key = me + ":" + id;
            if (!st.doneTasks.remove(key)) {
                st.doneTasks.add(key);
            }
            return null;
        }, "/user/updateUserTask");
        on((r, v) -> {
            long me = r.needUser();
            // the budget the user saved; none yet: no stages (the app then asks for a total and
            // splits it itself)
            JSONObject saved = st.budgets.get(me);
            return saved != null ? saved : obj("totalPrice", 0, "stages", new JSONArray());
        }, "/budget/findBudget");
        on((r, v) -> {
            long me = r.needUser();
            JSONArray stages = r.p.getJSONArray("stages");
            long sum = 0;
            for (Object o : stages == null ? new JSONArray() : stages) {
                JSONObject s = (JSONObject) o;
                sum += s.getIntValue("valid") == 1 ? s.getLongValue("price") : 0;
            }
            long total = r.num("totalPrice");
            if (total <= 0) {
                throw new Req.ApiError(Req.NOT_FOUND, "缺少参数 totalPrice");
            }
            st.budgets.put(me, obj("totalPrice", total, "stages", stages == null ? new JSONArray() : stages, "usedPrice", sum));
            return null;
        }, "/budget/addOrUpdateBudget");
        on((r, v) -> {
            long me = r.needUser();
            long day = r.need("collectDate");
            Map<Long, Integer> days = st.luckyDays.computeIfAbsent(me, k -> new LinkedHashMap<>());
            if (r.num("isCollected") == 1) {
                days.put(day, 1);
            } else {
                days.remove(day);
            }
            return null;
        }, "/user/saveOrUpdateAuspiciousDay");
        on((r, v) -> {
            long me = r.num("userId") > 0 ? r.num("userId") : r.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (long day : st.luckyDays.getOrDefault(me, new HashMap<>()).keySet()) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(day);
                list.add(obj("year", c.get(Calendar.YEAR), "month", c.get(Calendar.MONTH) + 1, "day", c.get(Calendar.DAY_OF_MONTH),
                        "week", c.get(Calendar.DAY_OF_WEEK), "collectDate", day, "isCollected", 1));
            }
            list.sort(Comparator.comparingLong(x -> x.getLongValue("collectDate")));
            return list;
        }, "/user/listAuspiciousDayByUserId");
    }
}
