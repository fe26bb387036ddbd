/*
 * Response wrapper that keeps a DiaryDetailList payload private and exposes it through getResp and
 * setResp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryDetailList;
import com.dream.wedding.bean.pojo.RootPojo;

public class DiaryDetailListResponse extends RootPojo {

    private DiaryDetailList resp;

    public DiaryDetailList getResp() {
        return resp;
    }

    public void setResp(DiaryDetailList resp) {
        this.resp = resp;
    }
}
