/*
 * Describes the article detail reply: resp holds the article object together with a comment count,
 * a comment list and recommended articles.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * 攻略详情内容接口
 */
public class LongArticleDetailResponse extends RootPojo {

    public LongArticleDetailDataBean resp;

    /**
     * Serializable, so writing it out also needs the article object and the list contents to be
     * serializable; commentCount is stored apart from commentList, not taken from its size.
     */
    public static class LongArticleDetailDataBean implements Serializable {

        /**
         * 博客实体
         */
        public LongArticleDetailData articleDetail;

        /**
         * 评论数量
         */
        public int commentCount;

        /**
         * 评论列表
         */
        public List<Comment> commentList;

        /**
         * 相关推荐
         */
        public List<ArticleBase> recommendList;
    }
}
