/*
 * Response whose resp wraps the RecommendSpace list one object deeper, so the list is read as
 * resp.recommendSpaceList.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class RecommendSpaceListPojo extends RootPojo {
    public RecommendSpaceList resp;

    /**
     * Static nested holder, so it can be created without an outer instance.
     */
    public static class RecommendSpaceList {
        public List<RecommendSpace> recommendSpaceList;
    }
}
