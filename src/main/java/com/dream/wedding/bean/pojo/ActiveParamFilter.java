/*
 * Serializable set of filter and paging fields; only city and province have explicit defaults.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ActiveParamFilter implements Serializable{

    /**
     * City and province start at -999, not 0, so a new filter carries -999 until a value is
     * assigned.
     */
    public int city = -999;
    public int province =-999;
    public int sellerCategoryFirst;
    public int sellerCategorySecond;
    public TopicFilter topics;
    public List<MaxOrMin> tableRanges;
    public List<Integer> placeTypes;
    public List<Integer> type;
    public List<Integer> category;
    public List<MaxOrMin> priceRanges;
    public List<Integer> leasePrice;
    public List<Integer> comboPrice;
    public int orderType;
    public int sort;
    public int pageSize;
    public int pageNum;
    public List<Integer> priceTagIds;

    /**
     * Nested static and serializable; each list holds int ids for one topic dimension and stays
     * null unless assigned.
     */
    public static class TopicFilter implements Serializable{
        public List<Integer> style;
        public List<Integer> scene;
        public List<Integer> color;
        public List<Integer> price;
        public List<Integer> second;
        public List<Integer> first;
    }

}
