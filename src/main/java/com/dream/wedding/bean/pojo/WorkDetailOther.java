/*
 * Extra data for a work page: its comments, their total count and other recommended articles.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class WorkDetailOther {
    public List<Comment> commentList;
    public int commentCount;
    public List<ArticleBase> otherRecList;
}
