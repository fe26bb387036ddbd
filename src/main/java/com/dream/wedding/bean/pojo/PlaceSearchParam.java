/*
 * Place search filter with a day timestamp, display text for location, price and type, a sort
 * code, a LocationParam, and lists of ids and ranges. equals and hashCode both come from toString,
 * which prints only date and the three content strings. So two params that differ only in sort,
 * listSort, location or any list compare equal and hash alike.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 过滤信息
 */

public class PlaceSearchParam implements Serializable {
    public long date;//格式为时间戳，天的时间戳格式为当天0点0分0秒
    public String locationContent;
    public String priceContent;
    public String typeRiteContent;

    /**
     * Starts at 1, and location and every list begin empty rather than null.
     */
    public int sort=1;
    public LocationParam location=new LocationParam();
    public List<Integer> placeTypeIdList=new ArrayList<>();
    public List<Integer> placeRiteIdList=new ArrayList<>();
    public List<Integer> placeConfigList=new ArrayList<>();
    public List<Integer> placeFeatureList=new ArrayList<>();
    public List<RangeItem> tableRangeList=new ArrayList<>();
    public List<RangeItem> priceRangeList=new ArrayList<>();
    public List<Integer> topics=new ArrayList<>();
    public int listSort;//排序规则

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof PlaceSearchParam)){
            return false;
        }
        PlaceSearchParam tempParam=(PlaceSearchParam)obj;
        // Compares the same text that hashCode hashes, which keeps the two methods consistent.
        if(tempParam.toString().equals(this.toString())){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Null strings print as 'null'; for example, a fresh instance prints date=0,
     * locationContent='null'.
     */
    @Override
    public String toString() {
        return "PlaceSearchParam{" +
                "date=" + date +
                ", locationContent='" + locationContent + '\'' +
                ", priceContent='" + priceContent + '\'' +
                ", typeRiteContent='" + typeRiteContent + '\'' +
                '}';
    }
}
