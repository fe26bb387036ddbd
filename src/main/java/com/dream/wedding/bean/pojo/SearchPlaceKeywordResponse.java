/*
 * Response holding three keyword lists for place search, scenes, styles and place names, inside
 * resp.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/*新增搜索场景/风格/地点三项服务端配置关键词*/
public class SearchPlaceKeywordResponse extends RootPojo {
    public KeywordResp resp;

    public static class KeywordResp {
        public List<String> placeSceneList;
        public List<String> placeStyleList;
        public List<String> placeNameList;
    }
}
