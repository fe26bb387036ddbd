/*
 * Stands in for the app's backend (which can't be had): turns the records of the store into the
 * JSON the app's bean classes read (SellerBase, SellerDetail, PlaceDetailInfo, ProductBase,
 * ArticleBase and its detail kinds, User, Topic, Comment, RecItem, DiaryBookADs, ...), with the
 * counts and the collected / praised / focused flags computed for the user who asks.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class Views {

    final Store st;
    final Req r;
    final String base;

    Views(Store st, Req r, String base) {
        this.st = st;
        this.r = r;
        this.base = base;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A shallow copy (fastjson's JSONObject(Map) would wrap, not copy, the map). */
    static JSONObject copyOf(JSONObject from) {
        JSONObject to = new JSONObject(true);
        to.putAll(from);
        return to;
    }

    static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) {
            if (from.containsKey(k)) {
                to.put(k, from.get(k));
            }
        }
    }

    static boolean containsId(JSONArray a, long id) {
        for (Object o : a) {
            if (o instanceof Number && ((Number) o).longValue() == id) {
                return true;
            }
        }
        return false;
    }

    String category(int id) {
        JSONObject names = st.data.getJSONObject("categories");
        return names == null ? null : names.getString(String.valueOf(id));
    }

    // ------------------------------------------------------------------ small pieces

    /** A Picture from a stored url (or a stored picture object). */
    JSONObject pic(Object o) {
        if (o instanceof JSONObject) {
            JSONObject p = copyOf((JSONObject) o);
            if (!p.containsKey("bigUrl")) {
                p.put("bigUrl", p.getString("url"));
            }
            p.putIfAbsent("width", 750);
            p.putIfAbsent("height", 500);
            return p;
        }
        return obj("url", o, "bigUrl", o, "width", 750, "height", 500, "pictureType", 0);
    }

    List<JSONObject> pics(JSONArray urls) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : urls) {
            list.add(pic(o));
        }
        return list;
    }

    /** An article's pictures, each with the article (Picture.articleBase: the picture browser's counters and title). */
    List<JSONObject> articlePics(JSONObject article) {
        JSONObject base = article(article);
        List<JSONObject> list = pics(Store.arr(article, "pictures"));
        list.forEach(p -> p.put("articleBase", base));
        return list;
    }

    /** A hall's pictures, each with the hall (Picture.placeItem: the picture browser's hall summary). */
    List<JSONObject> hallPics(JSONObject s, JSONObject hall) {
        JSONObject item = placeItem(s, hall);
        List<JSONObject> list = pics(Store.arr(hall, "images"));
        list.forEach(p -> p.put("placeItem", item));
        return list;
    }

    static String url(Object picture) {
        return picture instanceof JSONObject ? ((JSONObject) picture).getString("url") : (String) picture;
    }

    JSONObject location(int id, boolean withChildren) {
        JSONObject loc = st.locations.get(id);
        if (loc == null) {
            return null;
        }
        JSONObject v = obj("locationId", id, "locationName", loc.getString("locationName"),
                "level", loc.getIntValue("level"), "pLocationId", loc.getIntValue("parentId"));
        if (withChildren) {
            JSONArray children = new JSONArray();
            for (Object c : Store.arr(loc, "locationList")) {
                children.add(location(((JSONObject) c).getIntValue("locationId"), true));
            }
            v.put("locationList", children);
        }
        return v;
    }

    /** cityName, provinceId, provinceName (and the other spellings) of a city id. */
    void placeNames(int cityId, JSONObject v, String provinceNameKey) {
        JSONObject city = st.locationAt(cityId, 3);
        JSONObject province = st.locationAt(cityId, 2);
        JSONObject country = st.locationAt(cityId, 1);
        v.put("cityName", city != null ? city.getString("locationName") : province != null ? province.getString("locationName") : null);
        if (province != null) {
            v.put("provinceId", province.getIntValue("locationId"));
            v.put(provinceNameKey, province.getString("locationName"));
        }
        if (country != null) {
            v.put("countryId", country.getIntValue("locationId"));
            v.put("countryName", country.getString("locationName"));
        }
    }

    String distance(JSONObject s) {
        double lat = s.getDoubleValue("latitude"), lng = s.getDoubleValue("longitude");
        if (r.latitude == 0 || r.longitude == 0 || lat == 0) {
            return null;
        }
        double km = distanceKm(r.latitude, r.longitude, lat, lng);
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    List<JSONObject> channels(JSONArray ids) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : ids) {
            JSONObject c = st.channels.get(((Number) id).longValue());
            if (c != null) {
                list.add(copyOf(c));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ users

    JSONObject user(long id) {
        JSONObject u = st.users.get(id);
        return u == null ? null : user(u);
    }

    JSONObject user(JSONObject u) {
        long id = u.getLongValue("guid");
        JSONObject v = obj("guid", id, "status", 1);
        copy(u, v, "nickName", "headImage", "sex", "cityId", "districtId", "marryDate", "birthDay", "certification",
                "certificateStatus", "supplyStatus", "userMaterList", "sellerId", "isShowDemand", "userName");
        placeNames(u.getIntValue("cityId"), v, "proviceName");
        JSONObject seller = st.sellers.get(u.getLongValue("sellerId"));
        if (seller != null) {
            v.put("sellerCategoryFirstId", seller.getIntValue("sellerCategoryFirstId"));
            v.put("sellerCategoryFirstName", category(seller.getIntValue("sellerCategoryFirstId")));
            v.put("sellerCategorySecondId", seller.getIntValue("sellerCategorySecondId"));
            v.put("sellerCategorySecondName", seller.getString("sellerCategorySecondName"));
            v.put("appraiseScore", st.scoreOf("sellerId", seller.getLongValue("sellerId")));
            v.putIfAbsent("certification", seller.getString("sellerName"));
        }
        // a seller's account is followed as its seller (focus type 2, by sellerId)
        v.put("isFocused", st.has(st.focuses, r.uid, "1", id)
                || seller != null && st.has(st.focuses, r.uid, "2", seller.getLongValue("sellerId")) ? 1 : 0);
        if (id == r.uid) {
            v.put("phone", u.getString("phone"));
        }
        return v;
    }

    // ------------------------------------------------------------------ sellers

    JSONObject seller(long id) {
        JSONObject s = st.sellers.get(id);
        return s == null ? null : seller(s);
    }

    JSONObject seller(JSONObject s) {
        long id = s.getLongValue("sellerId");
        int first = s.getIntValue("sellerCategoryFirstId");
        JSONObject v = obj("sellerId", id, "nickName", s.getString("sellerName"), "categoryId", first,
                "sellerCategoryFirstName", category(first));
        copy(s, v, "sellerName", "userId", "address", "phone", "email", "sellerCategoryFirstId", "sellerCategorySecondId",
                "sellerCategorySecondName", "cityId", "districtId", "area", "desc", "features", "recommendWords", "headImage",
                "coverImage", "averagePrice", "priceMin", "priceMax", "longitude", "latitude", "tableMax", "tableMin", "isExpro",
                "sellerDesc", "landLineNumber", "readCount", "praisedCount", "sellerActiveList", "tags", "channelIds",
                "topicIds", "createTime");
        v.put("coverImg", s.getString("coverImage"));
        v.put("detailAddress", s.getString("address"));
        placeNames(s.getIntValue("cityId"), v, "provinceName");
        v.put("inland", v.getIntValue("countryId") == 1 ? 1 : 0);
        v.put("focusedCount", st.countOf(st.focuses, "2", id));
        v.put("isFocused", st.has(st.focuses, r.uid, "2", id) ? 1 : 0);
        v.put("collectedCount", st.countOf(st.collects, "s", id));
        v.put("isCollected", st.has(st.collects, r.uid, "s", id) ? 1 : 0);
        v.put("caseCount", st.articlesOf("sellerId", id, Store.CASE, Store.WORK).size());
        int appraises = st.articlesOf("sellerId", id, Store.APPRAISE).size();
        v.put("appraiseCount", appraises);
        v.put("commentCount", appraises);
        v.put("appraiseScore", st.scoreOf("sellerId", id));
        for (JSONObject a : st.articlesOf("sellerId", id, Store.APPRAISE)) {
            if (a.getLongValue("userId") == r.uid) {
                v.put("myScore", a.getFloatValue("score"));
            }
        }
        int diaries = 0;
        for (JSONObject a : st.liveArticles()) {
            if (a.getIntValue("category") == Store.DIARY && st.mentionsSeller(a, id)) {
                diaries++;
            }
        }
        v.put("diaryCount", diaries);
        v.put("sellerMentionDiaryCount", diaries);
        List<JSONObject> combos = st.productsOf(id, 1);
        v.put("productCount", st.productsOf(id, 2).size());
        v.put("comboCount", combos.size());
        int minCombo = 0;
        for (JSONObject p : combos) {
            minCombo = minCombo == 0 ? p.getIntValue("price") : Math.min(minCombo, p.getIntValue("price"));
        }
        v.put("comboPrice", minCombo);
        int appointed = st.appointCount(id);
        v.put("appointCount", appointed);
        v.put("appointTotalCount", appointed + s.getIntValue("appointBase"));
        JSONArray menus = Store.arr(s, "menus");
        v.put("menuCount", menus.size());
        JSONArray menuList = new JSONArray();
        for (Object m : menus) {
            menuList.add(menu((JSONObject) m, false));
        }
        v.put("menuList", menuList);
        v.put("pictures", pics(Store.arr(s, "pictures")));
        v.put("storePictures", pics(Store.arr(s, "pictures")));
        v.put("videoList", pics(Store.arr(s, "videos")));
        v.put("videoCount", Store.arr(s, "videos").size());
        v.put("cooperateCount", Store.arr(s, "cooperateIds").size());
        v.put("lightLabels", channels(Store.arr(s, "channelIds")));
        List<JSONObject> services = new ArrayList<>();
        for (Object o : Store.arr(st.data, "services")) {
            if (containsId(Store.arr(s, "serviceIds"), ((JSONObject) o).getLongValue("dictId"))) {
                services.add((JSONObject) o);
            }
        }
        v.put("sellerServiceDict", services);
        v.put("distances", distance(s));
        return v;
    }

    List<JSONObject> sellers(Collection<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : list) {
            out.add(seller(s));
        }
        return out;
    }

    List<JSONObject> sellersById(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject s = st.sellers.get(((Number) id).longValue());
            if (s != null) {
                out.add(seller(s));
            }
        }
        return out;
    }

    /** SellerDetail: the seller with its cases, reviews, diaries, posts, products and team. */
    JSONObject sellerDetail(JSONObject s) {
        long id = s.getLongValue("sellerId");
        JSONObject v = seller(s);
        v.put("caseList", articles(first(st.articlesOf("sellerId", id, Store.CASE, Store.WORK), 6)));
        v.put("appraiseList", articles(first(st.articlesOf("sellerId", id, Store.APPRAISE), 3)));
        List<JSONObject> diaries = new ArrayList<>();
        for (JSONObject a : st.liveArticles()) {
            if (a.getIntValue("category") == Store.DIARY && st.mentionsSeller(a, id)) {
                diaries.add(a);
            }
        }
        v.put("diaryList", articles(first(diaries, 4)));
        List<JSONObject> essays = st.articlesOf("sellerId", id, Store.ESSAY, Store.LONG);
        v.put("essayCount", essays.size());
        v.put("essayList", articles(first(essays, 4)));
        List<JSONObject> essayPictures = new ArrayList<>();
        for (JSONObject a : essays) {
            essayPictures.addAll(pics(Store.arr(a, "pictures")));
        }
        v.put("essayPictures", essayPictures);
        v.put("cooperateList", sellersById(Store.arr(s, "cooperateIds")));
        v.put("sellerTopics", topicsById(Store.arr(s, "topicIds")));
        v.put("services", Store.arr(s, "services"));
        v.put("servicesCount", Store.arr(s, "services").size());
        v.put("otherCityService", Store.arr(s, "otherCityService"));
        v.put("productList", products(st.productsOf(id, 2)));
        v.put("comboList", products(st.productsOf(id, 1)));
        v.put("platformProductList", new JSONArray());
        List<JSONObject> team = new ArrayList<>();
        for (Object uid : Store.arr(s, "team")) {
            JSONObject u = st.users.get(((Number) uid).longValue());
            if (u != null) {
                team.add(obj("userId", u.getLongValue("guid"), "userName", u.getString("nickName"),
                        "headImage", u.getString("headImage"), "certification", u.getString("certification"),
                        "certificateStatus", 1, "cityName", v.getString("cityName"), "sellerName", s.getString("sellerName")));
            }
        }
        v.put("serviceTeam", team);
        v.put("serviceTeamCount", team.size());
        v.put("mapUrlTemplate", base + "/map");
        v.put("evaluateFilterList", evaluateFilters("sellerId", id));
        return v;
    }

    /** PlaceDetailInfo: a hotel or other place with its halls, menus, configuration and cases. */
    JSONObject placeDetail(JSONObject s) {
        long id = s.getLongValue("sellerId");
        JSONObject v = sellerDetail(s);
        v.put("sellerPlaceId", id);
        v.put("price", s.getIntValue("priceMin") + "-" + s.getIntValue("priceMax"));
        v.put("albumCount", Store.arr(s, "pictures").size());
        JSONArray items = new JSONArray();
        for (Object item : Store.arr(s, "placeItems")) {
            items.add(placeItem(s, (JSONObject) item));
        }
        v.put("placeItemList", items);
        v.put("placeItemsCount", items.size());
        v.put("sellerPlaceItemStatus", items.isEmpty() ? 0 : 1);
        v.put("sellerConfig", topicsById(Store.arr(s, "configTopicIds")));
        v.put("sellerFeatures", topicsById(Store.arr(s, "featureTopicIds")));
        return v;
    }

    JSONObject placeItem(JSONObject s, JSONObject item) {
        long guid = item.getLongValue("guid");
        JSONObject v = obj("sellerId", s.getLongValue("sellerId"));
        copy(item, v, "guid", "name", "categoryId", "categoryName", "itemFeature", "tableMax", "tableMin", "columnCount",
                "height", "locationType", "chargeMin");
        List<JSONObject> images = pics(Store.arr(item, "images"));
        v.put("images", images);
        v.put("imageSize", images.size());
        v.put("coverImage", images.isEmpty() ? s.getString("coverImage") : images.get(0).getString("url"));
        List<JSONObject> cases = new ArrayList<>();
        for (JSONObject a : st.articlesOf("sellerId", s.getLongValue("sellerId"), Store.CASE, Store.WORK)) {
            if (a.getLongValue("placeItemId") == guid) {
                cases.add(a);
            }
        }
        v.put("caseList", articles(cases));
        v.put("caseCount", cases.size());
        return v;
    }

    /** MenuBaseData, or MenuDetailData with its dishes when full. */
    JSONObject menu(JSONObject m, boolean full) {
        JSONObject v = new JSONObject(true);
        copy(m, v, "_id", "menuName", "price", "oldPrice", "menuSelectNum", "menuPicture");
        if (full) {
            copy(m, v, "remark");
            v.put("menuDetail", Store.arr(m, "menuDetail"));
        }
        return v;
    }

    JSONArray evaluateFilters(String key, long id) {
        JSONArray list = new JSONArray();
        List<JSONObject> reviews = st.articlesOf(key, id, Store.APPRAISE);
        int withPictures = 0;
        for (JSONObject a : reviews) {
            withPictures += Store.arr(a, "pictures").isEmpty() ? 0 : 1;
        }
        list.add(obj("name", "全部", "tagId", 0, "count", reviews.size(), "tagType", 0));
        list.add(obj("name", "有图", "tagId", -1, "count", withPictures, "tagType", 1));
        for (Object o : Store.arr(st.data, "evaluateTags")) {
            JSONObject tag = (JSONObject) o;
            int n = 0;
            for (JSONObject a : reviews) {
                n += containsId(Store.arr(a, "tags"), tag.getLongValue("tagId")) ? 1 : 0;
            }
            if (n > 0) {
                list.add(obj("name", tag.getString("name"), "tagId", tag.getIntValue("tagId"), "count", n, "tagType", 2));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ products

    JSONObject product(long id) {
        JSONObject p = st.products.get(id);
        return p == null ? null : product(p);
    }

    /**
     * A product's, article's or comment's "status" is its offline flag as the app reads it (1 =
     * taken down: the lists lay the "已下线" cover over it, the detail shows it unavailable): 0
     * unless the record of data.json carries its own.
     */
    JSONObject product(JSONObject p) {
        long id = p.getLongValue("productId");
        JSONObject v = obj("productId", id, "status", p.getIntValue("status"));
        copy(p, v, "title", "category", "type", "typeName", "price", "oldPrice", "rentPrice", "buyingPrice", "showPriceType",
                "sellerId", "readCount", "tags", "channelIds", "topicIds", "createTime");
        JSONArray images = Store.arr(p, "pictures");
        v.put("coverImage", pic(images.isEmpty() ? "img/product-" + id + ".jpg" : images.get(0)));
        // two covers, as the app's lists read them: 0 = the cover, 1 = the 3:4 cover of the
        // two-column feeds (the second picture when there is one)
        Object cover = images.isEmpty() ? "img/product-" + id + ".jpg" : images.get(0);
        JSONObject tall = pic(images.size() > 1 ? images.get(1) : cover);
        tall.put("width", 600);
        tall.put("height", 800);
        v.put("coverImageListNew", Arrays.asList(pic(cover), tall));
        JSONArray params = new JSONArray();
        for (Object o : Store.arr(p, "params")) {
            params.add(o);
        }
        v.put("paramsList", params);
        JSONObject s = st.sellers.get(p.getLongValue("sellerId"));
        if (s != null) {
            JSONObject sv = obj("sellerId", s.getLongValue("sellerId"), "sellerName", s.getString("sellerName"),
                    "headImage", s.getString("headImage"), "sellerCategoryFirstId", s.getIntValue("sellerCategoryFirstId"),
                    "cityId", s.getIntValue("cityId"), "phone", s.getString("phone"), "userId", s.getLongValue("userId"));
            placeNames(s.getIntValue("cityId"), sv, "provinceName");
            v.put("seller", sv);
            v.put("cityId", s.getIntValue("cityId"));
            v.put("cityName", sv.getString("cityName"));
            v.put("distances", distance(s));
            v.put("user", user(s.getLongValue("userId")));
        }
        v.put("lightLabels", channels(Store.arr(p, "channelIds")));
        v.put("activeLabels", new JSONArray());
        v.put("collectedCount", st.countOf(st.collects, "p", id));
        v.put("isCollected", st.has(st.collects, r.uid, "p", id) ? 1 : 0);
        v.put("praisedCount", st.countOf(st.praises, "p", id));
        v.put("isPraised", st.has(st.praises, r.uid, "p", id) ? 1 : 0);
        v.put("commentCount", st.articlesOf("productId", id, Store.APPRAISE).size());
        v.put("appraiseScore", st.scoreOf("productId", id));
        return v;
    }

    List<JSONObject> products(Collection<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : list) {
            out.add(product(p));
        }
        return out;
    }

    /** The product with its content (summary and detail blocks) and the seller's other items. */
    JSONObject productDetail(JSONObject p) {
        JSONObject v = product(p);
        JSONObject content = new JSONObject(true);
        content.put("setParam", Store.arr(p, "summary"));
        content.put("workInfo", obj("contentNodes", nodes(p.getString("content"), Store.arr(p, "pictures"))));
        if (p.getIntValue("category") == 2) {
            // a single item (dress) is read as a work (ProductDetailActivity / ProductBaseInfoHolder):
            // its rent and sale prices, its params as a tree (name over value), its detail blocks
            content.put("workPrice", obj("priceRent", p.getIntValue("rentPrice"), "priceRentFlag", p.getIntValue("rentPrice") > 0 ? 1 : 0,
                    "priceSale", p.getLongValue("buyingPrice"), "priceSaleFlag", p.getLongValue("buyingPrice") > 0 ? 1 : 0));
            JSONArray paras = new JSONArray();
            for (Object o : Store.arr(p, "params")) {
                JSONObject param = (JSONObject) o;
                String value = param.getString("value") + (param.getString("unit") == null ? "" : param.getString("unit"));
                paras.add(obj("treeId", param.getIntValue("key"), "treeName", param.getString("name"),
                        "subParams", Collections.singletonList(obj("treeName", value))));
            }
            content.put("workParas", obj("parasList", paras));
            content.put("contentNodes", Collections.singletonList(obj("workModule1Id", 1, "workModule1Name", p.getString("title"),
                    "workContentNodes", nodes(p.getString("content"), Store.arr(p, "pictures")))));
        }
        v.put("content", content);
        JSONObject s = st.sellers.get(p.getLongValue("sellerId"));
        if (s != null) {
            v.put("seller", seller(s));
        }
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject o : st.productsOf(p.getLongValue("sellerId"), 0)) {
            if (o != p) {
                others.add(o);
            }
        }
        v.put("sellerSelectProductList", products(others));
        v.put("detailRelationSellers", sellersById(Store.arr(p, "relatedSellerIds")));
        JSONArray album = new JSONArray();
        album.addAll(pics(Store.arr(p, "pictures")));
        v.put("albumList", album);
        return v;
    }

    /**
     * Text then picture blocks (ContentNode): type 1 text, 2 picture. A picture block carries its
     * picture both alone (diary providers read "picture") and as its group "pictureList" (the
     * graphic, case, work and long-article adapters read the group of a pictureGroupNode).
     */
    List<JSONObject> nodes(String text, JSONArray pictures) {
        List<JSONObject> nodes = new ArrayList<>();
        if (text != null) {
            for (String para : text.split("\n")) {
                if (!para.trim().isEmpty()) {
                    nodes.add(obj("type", 1, "content", para, "textContent", para, "contentNodeIntType", 1));
                }
            }
        }
        int i = 0;
        for (Object o : pictures) {
            nodes.add(obj("type", 2, "picture", pic(o), "pictureList", Collections.singletonList(pic(o)),
                    "picIndex", i++, "contentNodeIntType", 2));
        }
        return nodes;
    }

    // ------------------------------------------------------------------ articles

    JSONObject article(JSONObject a) {
        long id = a.getLongValue("articleId");
        int category = a.getIntValue("category");
        JSONObject v = obj("articleId", id, "guid", id, "baseType", 1, "status", a.getIntValue("status"), "auditStatus", 2);
        copy(a, v, "category", "articleType", "title", "content", "summarize", "createTime", "address", "score", "cost",
                "costType", "price", "essenceStatus", "diaryTips", "mealFees", "mealFeesType", "isIncludeVideo", "videoId",
                "aliVideoId", "videoCover", "videoUrl", "userId", "sellerId", "productId", "cityId", "bookId", "topicIds",
                "tags", "channelIds", "spaceId", "typeId", "commentType", "recommendation", "readCount");
        v.put("articleTypeName", category(a.getIntValue("articleType")));
        v.put("description", a.getString("content"));
        JSONArray pictures = Store.arr(a, "pictures");
        List<JSONObject> pics = pics(pictures);
        v.put("pictures", pics);
        v.put("pictureCount", pics.size());
        if (category == Store.ESSAY || category == Store.LONG) {
            // a post's (and long article's) content is its body as a JSON text (the app's
            // EssayDetailBody: text, pictures, video), which its rows and detail parse
            JSONObject body = obj("content", a.getString("content"), "pictures", pics, "pictureCount", pics.size());
            copy(a, body, "videoId", "aliVideoId", "videoUrl", "videoCover");
            v.put("content", body.toJSONString());
        }
        v.put("coverImage", a.containsKey("coverImage") ? a.getString("coverImage") : pictures.isEmpty() ? null : url(pictures.get(0)));
        if (a.containsKey("diaryCoverImageList")) {
            // a diary's three covers as its author chose them (its draft restores them)
            v.put("diaryCoverImageList", pics(Store.arr(a, "diaryCoverImageList")));
        }
        JSONObject author = user(a.getLongValue("userId"));
        if (author != null) {
            v.put("user", author);
            v.put("nickName", author.getString("nickName"));
            v.put("headImage", author.getString("headImage"));
            v.put("author", author.getString("nickName"));
            v.put("isFocused", author.getIntValue("isFocused"));
        }
        List<JSONObject> sellers = new ArrayList<>();
        for (JSONObject s : st.sellersOfArticle(a)) {
            sellers.add(seller(s));
        }
        if (!sellers.isEmpty()) {
            v.put("seller", sellers.get(0));
        }
        v.put("sellerList", sellers);
        v.put("relatedMerchant", sellers);
        JSONObject product = st.products.get(a.getLongValue("productId"));
        if (product != null) {
            JSONObject pv = product(product);
            v.put("product", pv);
            v.put("articleProduct", pv);
        }
        if (a.getIntValue("cityId") > 0) {
            v.put("cityLocation", location(a.getIntValue("cityId"), false));
        }
        if (a.getLongValue("stageTopicId") > 0) {
            v.put("phaseTopic", topicBrief(st.topics.get(a.getLongValue("stageTopicId"))));
        }
        List<JSONObject> topics = topicsById(Store.arr(a, "topicIds"));
        v.put("topics", topics);
        v.put("diaryTopicsList", topics);
        v.put("links", new JSONArray());
        v.put("collectedCount", st.countOf(st.collects, "a", id));
        v.put("isCollected", st.has(st.collects, r.uid, "a", id) ? 1 : 0);
        v.put("praisedCount", st.countOf(st.praises, "a", id));
        v.put("isPraised", st.has(st.praises, r.uid, "a", id) ? 1 : 0);
        v.put("commentCount", st.commentsOf(id).size());
        if (category == Store.DIARY) {
            String text = a.getString("content");
            v.put("diaryFirstRow", text == null ? null : text.split("\n")[0]);
            if (!v.containsKey("diaryCoverImageList") && a.getIntValue("draft") == 0) {
                // none chosen (the data's diaries): its first three pictures; a draft keeps none
                v.put("diaryCoverImageList", first(pics, 3));
            }
            v.put("diaryCount", st.articlesOf("bookId", a.getLongValue("bookId"), Store.DIARY).size());
        }
        return v;
    }

    List<JSONObject> articles(Collection<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list) {
            out.add(article(a));
        }
        return out;
    }

    /** The detail form: the cover as a Picture, as ArticleDetail and its kinds hold it. */
    JSONObject articleDetail(JSONObject a) {
        JSONObject v = article(a);
        JSONArray pictures = Store.arr(a, "pictures");
        Object cover = a.containsKey("coverImage") ? a.getString("coverImage") : pictures.isEmpty() ? null : pictures.get(0);
        v.put("coverImage", cover == null ? null : pic(cover));
        return v;
    }

    /** DiaryDetail: the diary body (text and picture blocks, or what the app published). */
    JSONObject diaryDetail(JSONObject a) {
        JSONObject v = article(a);
        v.remove("coverImage");
        v.put("userId", a.getLongValue("userId"));
        v.put("diaryTime", a.containsKey("diaryTime") ? a.getLongValue("diaryTime") : a.getLongValue("createTime"));
        JSONArray contents = a.getJSONArray("contents");
        List<JSONObject> body = new ArrayList<>();
        if (contents != null) {
            for (Object o : contents) {
                body.add((JSONObject) o);
            }
        } else {
            for (JSONObject node : nodes(a.getString("content"), Store.arr(a, "pictures"))) {
                body.add(node.getIntValue("type") == 1 ? obj("type", 1, "text", node.getString("content"))
                        : obj("type", 2, "picture", node.get("picture"), "picIndex", node.get("picIndex")));
            }
        }
        v.put("body", obj("pictures", pics(Store.arr(a, "pictures")), "content", body));
        v.put("siteFees", a.getDoubleValue("siteFees"));
        if (a.getLongValue("secondStageTopicId") > 0) {
            v.put("phaseSecondTopic", topicBrief(st.topics.get(a.getLongValue("secondStageTopicId"))));
        }
        return v;
    }

    JSONObject comment(JSONObject c, boolean withParent) {
        JSONObject v = obj("id", String.valueOf(c.getLongValue("id")), "commentContent", c.getString("commentContent"),
                "currentCommentContent", c.getString("commentContent"), "createTime", c.getLongValue("createTime"),
                "status", c.getIntValue("status"), "delete", c.getIntValue("deleted"), "user", user(c.getLongValue("userId")));
        JSONObject parent = st.comments.get(c.getLongValue("pid"));
        if (withParent && parent != null) {
            v.put("parentComment", comment(parent, false));
        }
        return v;
    }

    List<JSONObject> comments(long articleId, int max) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : first(st.commentsOf(articleId), max)) {
            out.add(comment(c, true));
        }
        return out;
    }

    // ------------------------------------------------------------------ topics, books, ads

    JSONObject topicBrief(JSONObject t) {
        if (t == null) {
            return null;
        }
        JSONObject v = new JSONObject(true);
        copy(t, v, "topicId", "name", "desc", "imgUrl", "type");
        return v;
    }

    JSONObject topic(JSONObject t) {
        long id = t.getLongValue("topicId");
        JSONObject v = topicBrief(t);
        Set<Long> people = new LinkedHashSet<>();
        int contents = 0, cards = 0, diaries = 0;
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject a : st.liveArticles()) {
            if (containsId(Store.arr(a, "topicIds"), id) || a.getLongValue("stageTopicId") == id) {
                people.add(a.getLongValue("userId"));
                contents++;
                cards += a.getIntValue("category") == Store.ESSAY ? 1 : 0;
                diaries += a.getIntValue("category") == Store.DIARY ? 1 : 0;
                top.add(a);
            }
        }
        int products = 0, sellers = 0;
        for (JSONObject p : st.products.values()) {
            products += containsId(Store.arr(p, "topicIds"), id) ? 1 : 0;
        }
        for (JSONObject s : st.sellers.values()) {
            sellers += containsId(Store.arr(s, "topicIds"), id) ? 1 : 0;
        }
        List<JSONObject> icons = new ArrayList<>();
        for (long uid : people) {
            JSONObject u = st.users.get(uid);
            if (u != null && icons.size() < 5) {
                icons.add(pic(u.getString("headImage")));
            }
        }
        v.put("participantCount", people.size());
        v.put("participantIcon", icons);
        v.put("contentCount", contents);
        v.put("cardCount", cards);
        v.put("diaryCount", diaries);
        v.put("productCount", products);
        v.put("sellerCount", sellers);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : first(top, 3)) {
            items.add(recItem("article", a.getLongValue("articleId")));
        }
        v.put("articleList", items);
        v.put("isFocused", st.has(st.focuses, r.uid, "3", id) ? 1 : 0);
        return v;
    }

    List<JSONObject> topicsById(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject t = st.topics.get(((Number) id).longValue());
            if (t != null) {
                out.add(topicBrief(t));
            }
        }
        return out;
    }

    List<JSONObject> diariesOfBook(long bookId) {
        List<JSONObject> list = st.articlesOf("bookId", bookId, Store.DIARY);
        list.sort((x, y) -> Long.compare(x.getLongValue("createTime"), y.getLongValue("createTime")));
        return list;
    }

    /** DiaryBookADs: a couple's diary book as the lists show it. */
    JSONObject book(JSONObject b) {
        long id = b.getLongValue("bookId");
        JSONObject v = obj("bookId", id, "type", 21);
        copy(b, v, "title", "marryType", "personCount", "place", "prepareMarry", "totalMoney", "weddingDate", "photoType",
                "userId", "cityId");
        List<JSONObject> diaries = diariesOfBook(id);
        List<JSONObject> covers = new ArrayList<>();
        int comments = 0, praised = 0;
        for (JSONObject a : diaries) {
            for (Object p : Store.arr(a, "pictures")) {
                if (covers.size() < 3) {
                    covers.add(pic(p));
                }
            }
            comments += st.commentsOf(a.getLongValue("articleId")).size();
            praised += st.countOf(st.praises, "a", a.getLongValue("articleId"));
        }
        v.put("coverImages", covers);
        v.put("commentCount", comments);
        v.put("praisedCount", praised);
        v.put("diaryCount", diaries.size());
        v.put("user", user(b.getLongValue("userId")));
        return v;
    }

    JSONObject bookOfUser(long userId) {
        for (JSONObject b : st.books.values()) {
            if (b.getLongValue("userId") == userId) {
                return b;
            }
        }
        return null;
    }

    /** A RecItem (the app's jump item) for a seller, article, product, topic, activity, user or book. */
    JSONObject recItem(String kind, long id) {
        switch (kind) {
            case "seller": {
                JSONObject s = st.sellers.get(id);
                return s == null ? null : obj("type", s.getIntValue("sellerCategoryFirstId") == 2 ? 2 : 1, "itemId", id,
                        "title", s.getString("sellerName"), "detail", s.getString("desc"), "image", s.getString("coverImage"),
                        "price", s.getIntValue("averagePrice"));
            }
            case "article": {
                JSONObject a = st.articles.get(id);
                if (a == null) {
                    return null;
                }
                int c = a.getIntValue("category");
                int type = c == Store.CASE ? 4 : c == Store.WORK ? 5 : c == Store.LONG ? 6 : c == Store.DIARY ? 17 : 7;
                JSONArray pictures = Store.arr(a, "pictures");
                return obj("type", type, "itemId", id, "title", a.getString("title"), "detail", a.getString("content"),
                        "image", pictures.isEmpty() ? null : url(pictures.get(0)), "price", a.getIntValue("price"),
                        "videoType", a.getIntValue("isIncludeVideo"));
            }
            case "product": {
                JSONObject p = st.products.get(id);
                JSONArray pictures = Store.arr(p, "pictures");
                return p == null ? null : obj("type", p.getIntValue("category") == 1 ? 16 : 15, "itemId", id,
                        "title", p.getString("title"), "image", pictures.isEmpty() ? null : url(pictures.get(0)),
                        "price", p.getIntValue("price"));
            }
            case "topic": {
                JSONObject t = st.topics.get(id);
                return t == null ? null : obj("type", 3, "itemId", id, "title", t.getString("name"), "detail", t.getString("desc"),
                        "image", t.getString("imgUrl"));
            }
            case "activity": {
                // a campaign: its H5 page is the page the stand-in serves for it
                JSONObject act = st.activities.get(id);
                if (act == null) {
                    return null;
                }
                JSONObject page = obj("activityUrl", base + "/activity/" + id);
                copy(act, page, "name", "desc", "type", "imgUrl");
                return obj("type", 10, "itemId", id, "title", act.getString("name"), "detail", act.getString("desc"),
                        "image", act.getString("imgUrl"), "activity", page);
            }
            case "book": {
                JSONObject b = st.books.get(id);
                return b == null ? null : obj("type", 21, "itemId", id, "title", b.getString("title"),
                        "image", book(b).getJSONArray("coverImages").isEmpty() ? null
                                : book(b).getJSONArray("coverImages").getJSONObject(0).getString("url"));
            }
            default: {
                JSONObject u = st.users.get(id);
                return u == null ? null : obj("type", 18, "itemId", id, "title", u.getString("nickName"), "image", u.getString("headImage"));
            }
        }
    }

    /** RecItems for the references of an ad definition ("sellers", "articles", ... id lists). */
    List<JSONObject> recItems(JSONObject def, int locationId) {
        List<JSONObject> items = new ArrayList<>();
        String[][] kinds = {{"sellers", "seller"}, {"articles", "article"}, {"products", "product"}, {"topics", "topic"},
                {"activities", "activity"}, {"books", "book"}, {"users", "user"}};
        for (String[] k : kinds) {
            for (Object id : Store.arr(def, k[0])) {
                long i = ((Number) id).longValue();
                if (!"seller".equals(k[1]) || st.sellers.get(i) == null || st.inLocation(st.sellers.get(i).getIntValue("cityId"), locationId)) {
                    JSONObject item = recItem(k[1], i);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    /** An ADBase from its definition: its items, and the sellers / products / books it names. */
    JSONObject ad(JSONObject def, int locationId) {
        JSONObject v = obj("adType", def.getIntValue("adType"), "title", def.getString("title"), "recTitle", def.getString("title"),
                "detail", def.getString("detail"), "isJump", 1, "adMoreType", def.getIntValue("adMoreType"));
        List<JSONObject> items = recItems(def, locationId);
        v.put("items", items);
        v.put("recItems", items);
        v.put("placeUnion", items);
        if (!items.isEmpty()) {
            v.put("adRecItem", items.get(0));
        }
        List<JSONObject> sellers = new ArrayList<>();
        for (Object id : Store.arr(def, "sellers")) {
            JSONObject s = st.sellers.get(((Number) id).longValue());
            if (s != null && st.inLocation(s.getIntValue("cityId"), locationId)) {
                sellers.add(seller(s));
            }
        }
        v.put("recSellers", sellers);
        List<JSONObject> products = new ArrayList<>();
        for (Object id : Store.arr(def, "products")) {
            JSONObject p = product(((Number) id).longValue());
            if (p != null) {
                products.add(p);
            }
        }
        v.put("recProducts", products);
        List<JSONObject> books = new ArrayList<>();
        for (Object id : Store.arr(def, "books")) {
            JSONObject b = st.books.get(((Number) id).longValue());
            if (b != null) {
                books.add(book(b));
            }
        }
        v.put("diarybookAds", books);
        return v;
    }

    /** Banners of the place, those without a location or inside the one asked for. */
    List<JSONObject> banners(String where, int locationId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Store.arr(st.data.getJSONObject("ads"), "banners")) {
            JSONObject b = (JSONObject) o;
            if (where.equals(b.getString("where")) && st.inLocation(b.getIntValue("cityId"), locationId)) {
                JSONObject v = new JSONObject(true);
                copy(b, v, "category", "picUrl", "type", "itemId");
                if (b.getLongValue("topicId") > 0) {
                    v.put("topic", topicBrief(st.topics.get(b.getLongValue("topicId"))));
                }
                list.add(v);
            }
        }
        return list;
    }

    static <T> List<T> first(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    static Set<Long> longs(JSONArray a) {
        Set<Long> set = new HashSet<>();
        for (Object o : a) {
            set.add(((Number) o).longValue());
        }
        return set;
    }
}
