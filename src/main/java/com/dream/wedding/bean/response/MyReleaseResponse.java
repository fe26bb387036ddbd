/*
 * Splits the payload into one separate bride-note article and a list of other articles, which may
 * be in different review states.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class MyReleaseResponse extends RootPojo {

    public MyReleaseBean resp;

    /**
     * brideNote is a single entry kept apart from articleList, not an element of it.
     */
    public static class MyReleaseBean{
        /**
         *         新娘笔记
         */
        public ArticleBase brideNote;

        /**
         * 已发表，待审核，未通过审核
         */
        public List<ArticleBase> articleList;
    }
}
