/*
 * Wraps the comments-and-recommendations payload of an article page in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * 攻略详情 - 推荐文章接口
 */
public class LongArticleDetailOtherResponse extends RootPojo {

    public LongArticleDetailOtherData resp;
}
