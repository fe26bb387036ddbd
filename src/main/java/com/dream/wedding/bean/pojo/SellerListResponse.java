/*
 * Response whose resp is a list of SellerBase.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class SellerListResponse extends RootPojo {
	public List<SellerBase> resp;
}
