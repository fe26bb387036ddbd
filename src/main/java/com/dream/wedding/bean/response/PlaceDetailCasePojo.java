/*
 * Like the other reply classes here, it extends RootPojo and keeps a list of ArticleBase entries
 * in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class PlaceDetailCasePojo extends RootPojo {

    public List<ArticleBase> resp;
}
