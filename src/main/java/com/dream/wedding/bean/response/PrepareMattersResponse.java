/*
 * resp is a plain String rather than a structured object.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * 备婚事项接口
 */
public class PrepareMattersResponse extends RootPojo {

    public String resp;
}
