/*
 * Cooperation record: an appointment time string and the sellers involved, each with contact,
 * location, category, table count and price.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * 合作
 */
public class SellerAppointed {
    public String appointTime;
    public List<SellerInfo> sellerList;

    /**
     * Static nested, so each seller entry can be built without a SellerAppointed instance.
     */
    public static class SellerInfo {
        public long sellerId;
        public String sellerName;
        public String phone;
        public String address;
        public String cityName;
        public String sellerCategoryFirstName;
        public int sellerCategoryFirstId;
        public String sellerCategorySecondName;
        public int table;
        public int price;
    }
}
