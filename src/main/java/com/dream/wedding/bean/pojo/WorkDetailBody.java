/*
 * Serializable body of a work: content nodes grouped under first-level modules, a description,
 * parameters, price data and a picture set.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class WorkDetailBody implements Serializable {
    public List<WorkModuleFirst> contentNodes;
    public String description;
    public WorkDetailParas workParas;
    public WorkPrice workPrice;
    public PictureDic pictureDic;
    public int price;

    /**
     * One first-level module: its id and name, plus the content nodes filed under it.
     */
    public static class WorkModuleFirst implements Serializable {
        public int workModule1Id;
        public String workModule1Name;
        public List<ContentNode> workContentNodes;
    }

    public static class PictureDic implements Serializable {
        public List<Picture> pictures;
        /**
         * Nothing ties count to pictures.size(), so read each on its own.
         */
        public int count;
    }

    public static class WorkPrice implements Serializable {
        public int priceRent;
        public int priceRentFlag;
        public long priceSale;
        public int priceSaleFlag;
    }
}
