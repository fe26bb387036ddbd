/*
 * Response wrapper extending RootPojo whose resp payload is a single Topic.
 */
package com.dream.wedding.bean.pojo;

public class AllTopicHeadResponse extends RootPojo{
    public Topic resp;
}
