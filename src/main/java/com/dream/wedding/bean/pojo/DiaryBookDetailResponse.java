/*
 * Response wrapper extending RootPojo whose private resp DiaryBook is reached through a getter and
 * setter.
 */
package com.dream.wedding.bean.pojo;

public class DiaryBookDetailResponse extends RootPojo{


    private DiaryBook resp;

    public DiaryBook getResp() {
        return resp;
    }

    public void setResp(DiaryBook resp) {
        this.resp = resp;
    }
}
