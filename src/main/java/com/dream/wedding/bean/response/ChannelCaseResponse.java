/*
 * Channel feed of cases; the ArticleBase list sits one level down, in resp.articleList.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * @Description 频道信息流(案例)
 */
public class ChannelCaseResponse extends RootPojo {

    public FeedData resp;

    public static class FeedData{

        public List<ArticleBase> articleList;
    }
}
