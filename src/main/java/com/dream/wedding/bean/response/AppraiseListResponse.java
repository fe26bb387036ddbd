/*
 * Response wrapper whose resp is an ArrayList of ArticleBase items.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.ArrayList;

public class AppraiseListResponse extends RootPojo {

    public ArrayList<ArticleBase> resp;
}
