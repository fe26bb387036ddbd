/*
 * Keeps the SelectableProduct list in a private resp reachable only through getResp and setResp;
 * the setter stores the given list reference itself.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SelectableProduct;

import java.util.List;

public class SelectableProductResponse extends RootPojo {

    private List<SelectableProduct> resp;

    public List<SelectableProduct> getResp() {
        return resp;
    }

    public void setResp(List<SelectableProduct> resp) {
        this.resp = resp;
    }
}
