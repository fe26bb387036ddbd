/*
 * Lazily builds one process-wide configuration. The first getConfig call reads a cached JSON
 * string and falls back to a bundled asset when the cache is empty. It parses the string with
 * fastjson and keeps the resp part in a static field. setConfig replaces that field with any
 * non-null value.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.AppConfigResponse;

public class AppConfigHolder {

    private static AppConfigResponse.AppConfigBean config;

    public static AppConfigResponse.AppConfigBean getConfig() {
        if (config == null) {
            String content = CacheStore.getCache("/app/api/config/AppConfigAction_appconfig");
            if (ToolBox.isStringEmpty(content)) {
                content = ToolBox.readAssetFile("app_config.json");
                // Seeds the cache with the asset content, so the next cold start finds it there.
                CacheStore.setCache("/app/api/config/AppConfigAction_appconfig", content);
            }
            if (!ToolBox.isStringEmpty(content)) {
                try {
                    AppConfigResponse response = JSON.parseObject(content, AppConfigResponse.class);
                    if (response != null && response.resp != null) {
                        // If parsing throws or resp is missing, config stays null and the whole
                        // load is retried on the next call.
                        config = response.resp;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    public static void setConfig(AppConfigResponse.AppConfigBean outerConfig) {
        if (outerConfig != null) {
            config = null;
            config = outerConfig;
        }
    }
}
