/*
 * Keeps one SingleProductDetail in a private resp, read and written only through getResp and
 * setResp, which store the given reference directly.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SingleProductDetail;

/**
 * 单商品详情页
 */
public class SingleProductDetailResponse extends RootPojo {

    private SingleProductDetail resp;

    public SingleProductDetail getResp() {
        return resp;
    }

    public void setResp(SingleProductDetail resp) {
        this.resp = resp;
    }
}
