/*
 * resp is a plain list of Banner entries, with no wrapper object or count.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * 婚礼场地顶部广告位
 */
public class PlaceBannerResponse extends RootPojo {

    public List<Banner> resp;
}
