/*
 * Comment list with its total, a comment type code that the two constants below name as product or
 * seller, and one detailed comment held as an ArticleBase.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetail implements Serializable {

    public int commentCount;
    public List<Comment> commentList;
    /**产品评论*/
    public static final int COMMMENT_TYPE_PRODUCT = 10;

    /**商家评论*/
    public static final int COMMMENT_TYPE_SELLER = 11;

    public int commentType;

    public ArticleBase detailComment;
}
