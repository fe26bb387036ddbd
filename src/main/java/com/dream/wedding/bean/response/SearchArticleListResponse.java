/*
 * resp is a plain ArticleBase list with no count or paging field.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class SearchArticleListResponse extends RootPojo {

    public List<ArticleBase> resp;
}
