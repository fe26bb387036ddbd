/*
 * Lazily loads the hot search keyword data once per process: it reads a cached JSON string, falls
 * back to a bundled asset file (writing it back into the cache), parses it with fastjson and keeps
 * the result in a static field for every later call.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.SearchHotWrapper;
import com.dream.wedding.bean.response.HotSearchWordsResponse;

/**
 * 热门搜索关键词缓存类
 */

public class HotSearchCache {
    private static SearchHotWrapper hotSearchWords;

    public static SearchHotWrapper getHotSearchWords() {
        // The field stays null after an empty or unparsable source, so each later call repeats the
        // whole lookup and parse.
        if (hotSearchWords == null) {
            //1. 取缓存
            String content = CacheStore.getCache("/app/api/config/getAllHotKeywordByLocationId");
            //2. 缓存中没有，读取本地json并写入缓存
            if (ToolBox.isStringEmpty(content)) {
                content = ToolBox.readAssetFile("search_keywords.json");
                CacheStore.setCache("/app/api/config/getAllHotKeywordByLocationId", content);
            }
            //3. 解析json
            if (!ToolBox.isStringEmpty(content)) {
                try {
                    HotSearchWordsResponse response = JSON.parseObject(content, HotSearchWordsResponse.class);
                    if (response != null) {
                        hotSearchWords = response.resp;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return hotSearchWords;
    }
}
