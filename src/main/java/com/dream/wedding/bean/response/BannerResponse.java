/*
 * Response wrapper whose resp nests the banner list one level down, in RespBean.bannerList.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * @Description 首页运营, 广告位
 */
public class BannerResponse extends RootPojo {

    public RespBean resp;

    public static class RespBean{
        public List<Banner> bannerList;
    }
}
