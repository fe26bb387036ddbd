/*
 * Response wrapper holding an ADMallList payload in a private resp field, reached only through
 * getResp and setResp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADMallList;
import com.dream.wedding.bean.pojo.RootPojo;

public class ADMaillResponse extends RootPojo {

    private ADMallList resp;

    public ADMallList getResp() {
        return resp;
    }

    public void setResp(ADMallList resp) {
        this.resp = resp;
    }
}
