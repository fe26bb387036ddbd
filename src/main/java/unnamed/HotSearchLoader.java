/*
 * Fetches hot search keywords for the selected location and serves them by category.
 * requestHotSearch starts the request. When the pre-load hook gets a response with a resp, the raw
 * JSON is stored in CacheStore under the endpoint path, and a successful response notifies the
 * listener. The getters read that cached JSON and parse it on every call, or fall back to
 * HotSearchCache when the cache is empty. Every category getter except getHomeKeywords returns its
 * own set when that set holds at least one keyword, and the home set otherwise.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.bean.pojo.SearchHotWrapper;
import com.dream.wedding.bean.response.HotSearchWordsResponse;

public class HotSearchLoader {

    /**
     * Returns this so that setListener or a getter can be chained onto the call.
     */
    public HotSearchLoader requestHotSearch() {
        // The location id is read when the request is made, so each request asks for the keywords
        // of whichever location is selected at that moment.
        WeddingApi.getHotSearchWords(LocationHelper.getSelectedLocationId(), new ResponseCallback() {
            @Override
            public void onError(Object data, String message, int statusCode) {
                handleError((HotSearchWordsResponse) data, message, statusCode);
            }

            @Override
            public void onPreLoaded(String json, Object data) {
                cachePreLoaded(json, (HotSearchWordsResponse) data);
            }

            @Override
            public void onResponse(Object data, String message, int statusCode) {
                handleResponse((HotSearchWordsResponse) data, message, statusCode);
            }

            // Only notifies; the body is not stored here, because caching happens in
            // cachePreLoaded. Nothing is reported if no listener has been set.
            public void handleResponse(HotSearchWordsResponse response, String message, int statusCode) {
                if (listener != null) {
                    listener.hotSearchReqeustSuccess();
                }
            }

            public void cachePreLoaded(String json, HotSearchWordsResponse response) {
                // The parent's pre-load handling runs first. The cache is then written only when
                // the parsed response carries a resp, so a response without one leaves the
                // previous cache in place.
                super.onPreLoaded(json, response);
                if (response != null && response.resp != null) {
                    // getHotSearchWrapper reads this key back using the same literal, so the two
                    // strings must change together or the lookup stops finding the cache.
                    CacheStore.setCache("/app/api/config/getAllHotKeywordByLocationId", json);
                }
            }

            // Error responses and failures change nothing, and the getters keep serving whatever
            // was cached before.
            public void handleError(HotSearchWordsResponse response, String message, int statusCode) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

        return this;
    }

    /**
     * The callback built in requestHotSearch reads this field when the reply arrives, not when the
     * request is made. Setting it after requestHotSearch therefore still works, as long as it is
     * set before the reply.
     */
    private HotSearchListener listener;

    public void setListener(HotSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Signals only that a request succeeded; the keywords themselves are read through the getters.
     */
    public interface HotSearchListener {
        void hotSearchReqeustSuccess();
    }

    /**
     * Prefers the JSON cached by cachePreLoaded, parsed with fastjson into HotSearchWordsResponse
     * and unwrapped to resp. HotSearchCache is used only when that cached string is empty. The
     * cache is read and parsed again on every call.
     */
    public SearchHotWrapper getHotSearchWrapper() {
        SearchHotWrapper wrapper;
        if (!ToolBox.isStringEmpty(CacheStore.getCache("/app/api/config/getAllHotKeywordByLocationId"))) {
            wrapper = JSON.parseObject(CacheStore.getCache("/app/api/config/getAllHotKeywordByLocationId"), HotSearchWordsResponse.class).resp;
        } else {
            wrapper = HotSearchCache.getHotSearchWords();
        }
        return wrapper;
    }


    /**
     * Returns null instead of a fallback when the home set has no keywords, because the home set
     * is itself the fallback for every other getter.
     */
    public SearchHot getHomeKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.homeKeywords)) {
                return wrapper.homeKeywords;
            }
        }
        return null;
    }

    /**
     * If communityKeywords is null or its list is empty, the home set is returned instead, and a
     * null wrapper gives null. The home set is returned without a hasKeywords check, so it may
     * itself be empty or null.
     */
    public SearchHot getCommunityKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.communityKeywords)) {
                return wrapper.communityKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    /**
     * Each getter from here through getWeddingDiaryKeywords follows the same fallback rule and
     * differs only in which wrapper field it checks first.
     */
    public SearchHot getStoreKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.storeKeywords)) {
                return wrapper.storeKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getAllKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.allKeywords)) {
                return wrapper.allKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getWeddingPlaceKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.weddingPlaceKeywords)) {
                return wrapper.weddingPlaceKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getWeddingPhotosKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.weddingPhotosKeywords)) {
                return wrapper.weddingPhotosKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getWeddingDressKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.weddingDressKeywords)) {
                return wrapper.weddingDressKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getPlanCaseKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.planCaseKeywords)) {
                return wrapper.planCaseKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getPhotoKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.photoKeywords)) {
                return wrapper.photoKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getVideoKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.videoKeywords)) {
                return wrapper.videoKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getMakeupKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.makeupKeywords)) {
                return wrapper.makeupKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getHostKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.hostKeywords)) {
                return wrapper.hostKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getOverseaKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.overseaKeywords)) {
                return wrapper.overseaKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getTravelPhotoKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.travelPhotoKeywords)) {
                return wrapper.travelPhotoKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    public SearchHot getWeddingDiaryKeywords() {
        SearchHotWrapper wrapper = getHotSearchWrapper();
        if (wrapper != null) {
            if (hasKeywords(wrapper.weddingDiaryKeywords)) {
                return wrapper.weddingDiaryKeywords;
            }
        }
        return wrapper != null ? wrapper.homeKeywords : null;
    }

    /**
     * True only for a non-null set whose keyword list is non-null and has at least one entry. An
     * empty list counts as missing, so callers fall back.
     */
    private boolean hasKeywords(SearchHot keywords) {
        if (keywords != null && keywords.keywords != null) {
            return keywords.keywords.size() > 0;
        }
        return false;
    }


}
