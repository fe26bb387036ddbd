/*
 * Single product detail: the ProductBase itself, intro text, appraisal count, filters and list,
 * similar products, and diary books with their count. similarProductList and similarList are two
 * distinct fields of the same type.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SingleProductDetail implements Serializable {

    public ProductBase productDetail;
    public String frontLetter;
    public int appraiseCount;
    public List<FilterItemBean> evaluateFilterList;
    public List<ArticleBase> appraiseList;
    public List<ProductBase> similarProductList;
    public List<ArticleBase> diaryBookList;
    public int diaryBookCount;
    public List<ProductBase> similarList;
}
