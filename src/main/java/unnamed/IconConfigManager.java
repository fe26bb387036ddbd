/*
 * Holds a lazily loaded map from integer keys to IconValue, read from the cached config response
 * or, when no cache exists, from a bundled asset file. It also removes one parameter key from
 * product parameter lists. The holder class creates the singleton on the first getInstance call.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.bean.pojo.IconValue;
import com.dream.wedding.bean.pojo.ProductParam;
import com.dream.wedding.bean.response.IconConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconConfigManager {

    private HashMap<Integer,IconValue> iconCache;

    private IconConfigManager(){

    }

    public static IconConfigManager getInstance(){
        return SingletonHolder.INSTANCE;
    }


    public HashMap<Integer,IconValue> getIcons(){
        // Reloads whenever the map is null or empty, so an empty result is parsed again on each
        // call; a map passed to setIcons is used as is.
        if (iconCache == null || iconCache.isEmpty()){
            String json = CacheStore.getCache("/app/api/config/AppConfigAction_getPackageParamIcon");
            if (ToolBox.isStringEmpty(json)){
                json = ToolBox.readAssetFile("icon_config.json");
            }
            if (!ToolBox.isStringEmpty(json)){
                IconConfigResponse iconConfigResponse = JSON.parseObject(json,
                        IconConfigResponse.class);
                if (iconConfigResponse != null){
                    iconCache = JSON.parseObject(iconConfigResponse.getResp()
                            .toJSONString(),new TypeReference<HashMap<Integer,IconValue>>(){});
                }
            }
        }


        return iconCache;
    }

    public void setIcons(HashMap<Integer,IconValue> iconValueHashMap){
        iconCache = iconValueHashMap;
    }

    /**
     * 过滤掉key是21的数据
     */
    public List<ProductParam> filterProductParams(List<ProductParam> productParams){
        if (!ToolBox.isListEmpty(productParams)){
            List<ProductParam> param = new ArrayList<>();
            for (ProductParam productParam : productParams){
                // Entries with key 21 are left out of the copy; an empty or null list is returned
                // as it is.
                if (productParam.getKey() == 21){
                    continue;
                }
                param.add(productParam);
            }
            return param;
        }
        return productParams;
    }

    static class SingletonHolder{
        private static final IconConfigManager INSTANCE = new IconConfigManager();

        private SingletonHolder(){

        }
    }
}
