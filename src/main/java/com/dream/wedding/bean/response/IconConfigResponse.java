/*
 * Home floating-icon config; resp stays an untyped fastjson JSONObject, read by key through
 * getResp.
 */
package com.dream.wedding.bean.response;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * @Description 获取首页浮标返回实体
 */
public class IconConfigResponse extends RootPojo {

    private JSONObject resp;

    public JSONObject getResp() {
        return resp;
    }

    public void setResp(JSONObject resp) {
        this.resp = resp;
    }
}
