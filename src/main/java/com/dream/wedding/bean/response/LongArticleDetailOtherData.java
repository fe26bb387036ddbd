package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;

import java.util.List;

/**
 * 博客详情页 - 其他（评论，相关推荐）
 */
public class LongArticleDetailOtherData {

    /**
     * 相关推荐
     */
    public List<ArticleBase> recommendList;

    /**
     * 评论数量
     */
    public int commentCount;

    /**
     * 评论列表
     */
    public List<Comment> commentList;
}
