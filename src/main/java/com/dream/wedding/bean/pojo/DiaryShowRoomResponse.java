/*
 * Response type that adds one DiaryShowRoom payload, kept in resp, to what RootPojo carries.
 */
package com.dream.wedding.bean.pojo;

public class DiaryShowRoomResponse extends RootPojo {

    private DiaryShowRoom resp;

    public DiaryShowRoom getResp() {
        return resp;
    }

    public void setResp(DiaryShowRoom resp) {
        this.resp = resp;
    }
}
