/*
 * Lazily loads the ext-page filter config. On first read it takes the JSON cached under the config
 * endpoint path, or else the bundled ext_filter.json asset, which it then writes to that cache. It
 * parses the JSON and keeps resp in a static field. setExtFilterConfig replaces the held value,
 * but only with a non-null config.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.response.ExtFilterConfigResponse;

public class ExtFilterConfigHolder {

    private static ExtFilterConfigResponse.ExtFilterConfigBean cachedConfig;

    public static ExtFilterConfigResponse.ExtFilterConfigBean getExtFilterConfig() {

        if (cachedConfig == null) {
            // If the JSON is empty or parses without resp, cachedConfig stays null and the next
            // call tries the whole load again.
            String cached = CacheStore.getCache("/app/api/config/getExtPageFilter");
            if (ToolBox.isStringEmpty(cached)) {
                cached = ToolBox.readAssetFile("ext_filter.json");
                CacheStore.setCache("/app/api/config/getExtPageFilter", cached);
            }
            if (!ToolBox.isStringEmpty(cached)) {
                ExtFilterConfigResponse response = JSON.parseObject(cached, ExtFilterConfigResponse.class);
                if (response != null && response.resp != null) {
                    cachedConfig = response.resp;
                }
            }
        }

        return cachedConfig;
    }

    public static void setExtFilterConfig(ExtFilterConfigResponse.ExtFilterConfigBean config) {
        if (config != null) {
            cachedConfig = null;
            cachedConfig = config;
        }
    }
}
