/*
 * Carries a banner list and a RecItem list together in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * 提供出租场地
 */
public class WeddingPlaceResponse extends RootPojo {

    public WeddingPlaceBean resp;

    /**
     * Non-static inner class, so each WeddingPlaceBean instance belongs to an enclosing
     * WeddingPlaceResponse.
     */
    public class WeddingPlaceBean {

        //活动的广告列表
        public List<Banner> bannerList;
        //活动推荐列表
        public List<RecItem> recPlaceList;

    }
}
