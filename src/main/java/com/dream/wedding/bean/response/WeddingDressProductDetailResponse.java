/*
 * Keeps one ProductBase in a private resp, reachable through getResp and setResp, which store and
 * return the same reference.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * 单件礼服详情
 */
public class WeddingDressProductDetailResponse extends RootPojo{
    private ProductBase resp;

    public ProductBase getResp() {
        return resp;
    }

    public void setResp(ProductBase resp) {
        this.resp = resp;
    }


}
