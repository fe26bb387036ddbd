/*
 * resp is a plain list of RecSellerUser entries with no wrapper object.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RecSellerUser;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class SellerRecommendResponse extends RootPojo {
    public List<RecSellerUser> resp;
}
