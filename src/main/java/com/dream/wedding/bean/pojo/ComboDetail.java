/*
 * Serializable combo detail page: marketing text, combo cases, service items, similar combos and
 * products, the combo itself, and review and diary lists with their total counts.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ComboDetail implements Serializable{


    //营销语
    public String frontLetter;


    //组合案例
    public ProductCaseList comboCaseList;
    //影像服务，套餐，单品
    public ProductComboList comboSingleItemList;
    //相似套餐
    public List<ProductBase> similarComboList;

    public List<ProductBase> similarProductList;
    public ProductBase comboDetail;

    //全部评价数
    public int appraiseCount;
    //全部日记数
    public int diaryBookCount;


    //评论和日记
    public List<FilterItemBean> evaluateFilterList;
    public List<ArticleBase> appraiseList;
    public List<ArticleBase> diaryBookList;
}
