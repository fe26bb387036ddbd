/*
 * Response wrapper that keeps its ADFeed payload private behind a getter and setter pair.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADFeed;
import com.dream.wedding.bean.pojo.RootPojo;

public class ADFeedResponse extends RootPojo {

    private ADFeed resp;

    public ADFeed getResp() {
        return resp;
    }

    public void setResp(ADFeed resp) {
        this.resp = resp;
    }
}
