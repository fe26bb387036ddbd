/*
 * Exposes the same resp list both as a public field and through getResp and setResp, so both paths
 * read and write one value.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class ProductListResponse extends RootPojo {

    public List<ProductBase> getResp() {
        return resp;
    }

    public void setResp(List<ProductBase> resp) {
        this.resp = resp;
    }

    /**
     * 商品实体列表
     */
    public List<ProductBase> resp;
}
