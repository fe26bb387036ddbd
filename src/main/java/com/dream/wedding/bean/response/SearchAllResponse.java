/*
 * Groups one search's results by kind in resp: products, sellers, and two separate ArticleBase
 * lists, diaryList and postList.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.io.Serializable;
import java.util.List;

public class SearchAllResponse extends RootPojo{
    public searchBean resp;
    /**
     * Serializable, so the listed objects must also be serializable when it is written out.
     */
    public static class searchBean implements Serializable{
        public List<ProductBase> productList;
        public List<SellerBase> sellerList;
        public List<ArticleBase> diaryList;
        public List<ArticleBase>  postList;
    }
}
