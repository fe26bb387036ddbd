/*
 * Response wrapper carrying a List of ArticleBase items in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class ArticleBaseListResponse extends RootPojo {

    public List<ArticleBase> resp;
}
