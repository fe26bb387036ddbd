/*
 * Home page top data; resp groups sugar items, banners and mixed ad slots in one Serializable
 * bean.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SugarItem;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 首页 sugar , banner, mix广告位
 */
public class HomeBannerAdvertResponse extends RootPojo {

    public HomeDataBean resp;

    /**
     * Static nested class, so it can be created and serialized without a HomeBannerAdvertResponse
     * instance.
     */
    public static class HomeDataBean implements Serializable {
        public List<SugarItem> sugarList;
        public List<Banner> bannerList;
        public List<ADBase> adList;
    }
}
