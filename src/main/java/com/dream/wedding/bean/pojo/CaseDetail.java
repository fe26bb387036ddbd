/*
 * Case detail page extending ArticleDetail with the case body, its combo summary, the other combos
 * and their count, the planning seller and grouped topics.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class CaseDetail extends ArticleDetail implements Serializable{


    //案例主体
    public CaseDetailBody body;

    //组合
    public ProductBase combosSummaries;

    //其他组合
    public List<ProductBase> otherCombos;
    public int otherCombosCount;

    //策划卖家
    public SellerDetail planMerchant;
    //话题
    public CaseDetailTopic topics;


}
