/*
 * Extended city-area filter config; resp maps integer keys to CandyFilter settings.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.CandyFilter;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description 扩展城市区域配置
 */
public class ExtFilterConfigResponse extends RootPojo {

    public ExtFilterConfigBean resp;

    public static class ExtFilterConfigBean implements Serializable {

        /**
         * Keyed by Integer; for a key absent from the map, get returns null.
         */
        public Map<Integer, CandyFilter> extPageFilter;
    }
}
