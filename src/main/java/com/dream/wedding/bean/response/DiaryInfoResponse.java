/*
 * Response wrapper returning one DiaryDetail through a private field with a getter and setter.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.RootPojo;

public class DiaryInfoResponse extends RootPojo {

    private DiaryDetail resp;

    public DiaryDetail getResp() {
        return resp;
    }

    public void setResp(DiaryDetail resp) {
        this.resp = resp;
    }
}
