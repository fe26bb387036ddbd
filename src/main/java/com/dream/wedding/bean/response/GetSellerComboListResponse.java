/*
 * Response wrapper whose resp is a List of ProductBase combos.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class GetSellerComboListResponse extends RootPojo {

    public List<ProductBase> resp;

}
