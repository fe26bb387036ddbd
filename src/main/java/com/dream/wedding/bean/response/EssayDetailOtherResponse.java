/*
 * Essay page extras; resp bundles the comment count, the comment list, general recommendations and
 * seller-case recommendations.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * @Description  心情信息流, 心情评论列表, 心情更多推荐列表
 */
public class EssayDetailOtherResponse extends RootPojo {

    public EssayDetailOtherData resp;

    public static class EssayDetailOtherData{
        /**
         * Kept apart from commentList; nothing here ties it to that list's size.
         */
        public int commentCount;
        public List<Comment> commentList;
        public List<ArticleBase> recommendList;
        public List<ArticleBase> recommendSellerCaseList;
    }
}
