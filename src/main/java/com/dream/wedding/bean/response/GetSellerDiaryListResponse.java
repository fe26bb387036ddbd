/*
 * Response wrapper whose resp is a List of ArticleBase diary items.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class GetSellerDiaryListResponse extends RootPojo {

    public List<ArticleBase> resp;
}
