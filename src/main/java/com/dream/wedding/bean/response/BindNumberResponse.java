/*
 * Response wrapper holding a BindNumber payload in a private field with a getter and setter.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.BindNumber;
import com.dream.wedding.bean.pojo.RootPojo;

public class BindNumberResponse extends RootPojo {

    private BindNumber resp;

    public BindNumber getResp() {
        return resp;
    }

    public void setResp(BindNumber resp) {
        this.resp = resp;
    }
}
