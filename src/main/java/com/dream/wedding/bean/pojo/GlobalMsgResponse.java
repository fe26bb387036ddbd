/*
 * RootPojo response whose resp field carries the GlobalMsg payload.
 */
package com.dream.wedding.bean.pojo;

public class GlobalMsgResponse extends RootPojo {
    public GlobalMsg resp;
}
