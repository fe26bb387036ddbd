/*
 * Response wrapper returning a single Topic, kept private and read through getResp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

public class AddTopicResponse extends RootPojo {

    private Topic resp;

    public Topic getResp() {
        return resp;
    }

    public void setResp(Topic resp) {
        this.resp = resp;
    }
}
