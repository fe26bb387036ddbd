/*
 * Seller case page; resp holds the article list and a case count.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class GetSellerCasePageResponse extends RootPojo {

    public SellerCaseData resp;

    public static class SellerCaseData{
        public List<ArticleBase> articleList;
        /**
         * Separate from articleList and need not equal its size.
         */
        public int case_count;
    }
}
