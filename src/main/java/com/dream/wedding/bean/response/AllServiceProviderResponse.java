/*
 * Response wrapper whose resp lists SellerBase entries for the online service providers.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

/**
 * @Description 所有在线服务商
 */
public class AllServiceProviderResponse extends RootPojo {

    public List<SellerBase> resp;
}
