/*
 * Splash-ad response whose resp gives the ad cycle time, the publish time and the list of banners
 * to show.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * @Description 开屏广告
 */
public class AdPopupResponse extends RootPojo {

    public AdPopupBean resp;

    public static class AdPopupBean {

        public float adCycleTime;
        public long adPublishTime;
        public List<Banner> adList;
    }
}
