/*
 * Carries a single SellerDetail object in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerDetail;

public class SellerDetailResponse extends RootPojo{

    public SellerDetail resp;
}
