/*
 * Carries a plain list of ArticleBase entries in resp, with no count field.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class MyPublishResponse extends RootPojo {

    public List<ArticleBase> resp;
}
