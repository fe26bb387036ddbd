/*
 * resp pairs a list of keyword strings with a list of PlaceRecommend cards.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * 搜索页热词接口 搜索页国内外结构数据
 */
public class SearchHomeResponse extends RootPojo{

    public RespHome resp;

    public static class RespHome {

        public List<String> placeKeyWordList;
        public List<PlaceRecommend> recommendList;
    }

    /**
     * Declared beside RespHome and used by its recommendList; type is a plain int, so values
     * outside 1 to 3 are not rejected here.
     */
    public static class PlaceRecommend {
        //场地推荐id
        public int recommendId;
        //场地推荐打开类型 1、活动 2、列表 3、详情
        public int type;
        //场地推荐描述
        public String desc;
        //场地推荐图片地址
        public String imgUrl;
    }

}
