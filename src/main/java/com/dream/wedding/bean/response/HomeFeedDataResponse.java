/*
 * Home feed response whose resp is a List of ArticleBase items.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class HomeFeedDataResponse extends RootPojo {
    public List<ArticleBase> resp;
}
