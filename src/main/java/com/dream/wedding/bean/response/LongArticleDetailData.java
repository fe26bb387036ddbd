/*
 * Long-article detail that extends ArticleDetail with a cover picture and a LongArticleDetailBody.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleDetail;
import com.dream.wedding.bean.pojo.LongArticleDetailBody;
import com.dream.wedding.bean.pojo.Picture;

public class LongArticleDetailData extends ArticleDetail {
    public Picture coverImg;
    public LongArticleDetailBody body;
}
