/*
 * Secondary case data: comments with their total count, and other recommended articles.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class CaseOtherDetail {


    //评论列表
    public List<Comment> commentList;
    public int commentCount;

    //其他的推荐
    public List<ArticleBase> otherRecList;
}
