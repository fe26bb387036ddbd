/*
 * Nests the RecommendSpace list at resp.articleList rather than in resp directly.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * 空间列表
 */
public class SpaceListResponse extends RootPojo {

    public SpaceList resp;

    /**
     * Serializable, so its list contents must be too when written out.
     */
    public static class SpaceList implements Serializable {

        public List<RecommendSpace> articleList;
    }
}
