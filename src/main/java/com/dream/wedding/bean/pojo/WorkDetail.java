/*
 * Extends ArticleDetail with the work body, the featured and other combos, the seller and topics.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * @Description 作品实体
 */
public class WorkDetail extends ArticleDetail {
    public ProductBase combosSummaries;
    public WorkDetailBody body;
    public List<ProductBase> otherCombos;
    public SellerDetail sellerMerchant;
    public List<Topic> topics;
    public int otherCombosCount;
}
